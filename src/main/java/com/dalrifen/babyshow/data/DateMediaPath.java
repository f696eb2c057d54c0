package com.dalrifen.babyshow.data;

/**
 * Paths of the day buckets of the time view, e.g. "/local/time/2016-05-01". The day of a photo is
 * that of date_modified, or of datetaken when date_modified is null or 0, in local time.
 */
public class DateMediaPath {

    /** SQL for a row's day, as the bucket queries of ClusterAlbumSetForTime group it. */
    static final String DAY_COLUMN = "case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch','localtime')"
            + " else date(date_modified,'unixepoch','localtime') end";

    public static MediaPath forDate(String date) {
        return MediaPath.fromString(DataManager.TIME_SET_PATH).getChild(date);
    }
}
