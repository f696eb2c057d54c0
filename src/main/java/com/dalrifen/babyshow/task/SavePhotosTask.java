/*
 * Background job that passes the values of a photo map to AlbumSyncService.removePhotos for the
 * current user and album, then reports the returned code to a Handler. execute runs savePhotos on
 * the job thread. onJobDone sends what=1 for code 0 and what=0 with the code in arg1 otherwise,
 * and a null result is reported as code 1.
 */
package com.dalrifen.babyshow.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.AlbumSyncService;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.JobContext;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.JobListener;
import com.dalrifen.babyshow.util.Task;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class SavePhotosTask implements Task, JobListener{
    private Activity activity;
    private Handler handler;
    private Album album;
    private Map photos;

    public SavePhotosTask(Activity act, Handler handler, Album album, Map photos){
        this.activity = act;
        this.handler = handler;
        this.album = album;
        this.photos = photos;
    }
    public Integer savePhotos(JobContext jc){
       Object object = AccountUtils.getCurrentUser(activity);
       ArrayList arrayList = new ArrayList(0);
       Set entries = photos.entrySet();
       // Only the map's values are used, in entry-set order; each must be a Photo or the cast
       // throws, and the keys are ignored.
       for(Object entry: entries){
            Map.Entry entry1 = (Map.Entry)entry;
            arrayList.add((Photo) entry1.getValue());
       }
       // The current user is looked up with the activity as context and cast to User.
       User user = (User) object;
       return AlbumSyncService.removePhotos(activity.getContentResolver(), user, album, arrayList);
    }
    @Override
    public void onJobDone(JobHandle handle) {
        if(handle.getResult() != null){
            int code = (Integer)handle.getResult();
            if(code == 0){
                // Every send is guarded, so a null handler silently drops the outcome in all
                // branches.
                if(handler != null){
                    handler.sendEmptyMessage(1);
                }
            }else{
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = code;
                if(handler != null){
                    handler.sendMessage(msg);
                }
            }
        }else{
            // A missing result is turned into a failure message with arg1 set to 1.
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = 1;
            if(handler != null){
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public Object execute(JobContext jc) {
        return savePhotos(jc);
    }
}
