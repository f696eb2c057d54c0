/*
 * Reports one sync's outcome: a success flag plus added, updated and removed lists, each starting
 * empty.
 */
package com.dalrifen.babyshow.data.cache;

import java.util.ArrayList;
import java.util.List;

public class PhotoSocialState {
    public boolean success = false;
    public List added = new ArrayList();
    public List updated = new ArrayList();
    public List removed = new ArrayList();

    public PhotoSocialState() {
    }
}
