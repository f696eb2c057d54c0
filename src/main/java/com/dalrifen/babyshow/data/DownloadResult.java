package com.dalrifen.babyshow.data;

import java.io.InputStream;

/**
 * A stream open on a file of the DownloadCache, which the reader closes.
 */
public class DownloadResult {

    public InputStream stream;

    DownloadResult(InputStream stream) {
        this.stream = stream;
    }
}
