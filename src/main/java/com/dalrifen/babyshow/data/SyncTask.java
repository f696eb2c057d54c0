package com.dalrifen.babyshow.data;

import com.dalrifen.babyshow.util.JobContext;
import com.dalrifen.babyshow.util.Task;

/**
 * The job of MediaSet.requestSync: getVersion reloads the set if the gallery has changed. The
 * result is the set's item count.
 */
class SyncTask implements Task {

    private final MediaSet set;

    SyncTask(MediaSet set) {
        this.set = set;
    }

    @Override
    public Object execute(JobContext jc) {
        set.getVersion();
        return Integer.valueOf(set.getItemCount());
    }
}
