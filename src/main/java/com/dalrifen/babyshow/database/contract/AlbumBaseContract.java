package com.dalrifen.babyshow.database.contract;

/**
 * Base of provider/AlbumUris. The DAOs name the columns as literals, so it holds none.
 */
public abstract class AlbumBaseContract {
}
