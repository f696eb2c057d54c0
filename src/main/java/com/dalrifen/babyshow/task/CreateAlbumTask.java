/*
 * Background job that creates an album through AlbumSyncService and reports the outcome to a UI
 * Handler. execute runs createAlbum on the job thread, which wraps the service's error code and a
 * Bundle the service fills into a TaskResult. onJobDone then reads that result and posts one
 * message: code 0 gives what=1 with the new album's local id and duplicated photo count, and any
 * other code gives what=0 with the code in arg1.
 */
package com.dalrifen.babyshow.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.AlbumSyncService;
import com.dalrifen.babyshow.util.JobContext;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.JobListener;
import com.dalrifen.babyshow.util.Task;

import java.util.ArrayList;

public class CreateAlbumTask  implements Task, JobListener{

    private Handler handler;
    private ArrayList photos;
    private Album album;
    private User user;

    public CreateAlbumTask(Album album, Handler handler,User user, ArrayList photos){
        this.handler = handler;
        // A null photo list becomes an empty one, so the service is handed a list even when the
        // caller passes none.
        if(photos == null){
            this.photos = new ArrayList();
        }else {
            this.photos = photos;
        }
        this.album = album;
        this.user = user;
    }

    public TaskResult createAlbum(JobContext jc){
        Bundle data = new Bundle();
        Bundle result = new Bundle();
        // The service writes its result values into data, and its return value is the code
        // onJobDone treats as success only when it is 0.
        int errCode = AlbumSyncService.createAlbum(GalleryAppImpl.getAppContext().getContentResolver(), user, album, photos, data);
        TaskResult taskResult = new TaskResult();
        taskResult.setData(data);
        taskResult.setCode(errCode);
        return taskResult;
    }

    @Override
    public void onJobDone(JobHandle handle) {

        TaskResult taskResult = (TaskResult) handle.getResult();

        int errCode = taskResult.getCode();
        // Both values are read before the code is checked; if the service left a key unset, Bundle
        // returns 0 for it.
        long albumLocalId = taskResult.getData().getLong("RESULT_DATA_ALBUM_LOCAL_ID");
        int duplicatedCount = taskResult.getData().getInt("RESULT_DATA_DUPLICATED_PHOTO_COUNT");

        if(errCode == 0) {
            // In debug mode an extra named event is sent, while the numeric event 380011 is
            // reported on every success.
            if(GlobalSettings.isDebugMode())
                UmengReporter.reportEventName("newUser_createAlbum_success");
            UmengReporter.reportEvent(380011);
            Message msg = new Message();
            msg.what = 1;
            // The local id goes in obj as a boxed Long, and the duplicated count goes in arg1.
            msg.obj = albumLocalId;
            msg.arg1 = duplicatedCount;
            handler.sendMessage(msg);
        }else{
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = errCode;
            handler.sendMessage(msg);
        }
    }

    @Override
    public Object execute(JobContext jc) {
        return createAlbum(jc);
    }
}
