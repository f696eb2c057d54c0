/*
 * Background job that uploads local photo files for the current user through UploadService, then
 * reports the result to an UploadProgressHandler and to analytics. Both constructors keep only
 * paths of existing files. execute runs uploadPhotos, which returns a TaskResult with code 0, and
 * onJobDone reads it. On code 0 it posts what=2 with the duplicated count, records the publication
 * with ReportManager and Umeng, and adds one more Umeng event chosen by the sort mode in
 * GlobalSettings; other codes post what=0 with the code.
 */
package com.dalrifen.babyshow.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.service.UploadService;
import com.dalrifen.babyshow.ui.UploadProgressHandler;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.JobContext;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.JobListener;
import com.dalrifen.babyshow.util.Task;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;

import java.io.File;
import java.util.ArrayList;

public class UploadPhotoTask implements Task, JobListener{

    private Album album;
    private String description;
    private String babyId;
    private ArrayList paths;
    private UploadProgressHandler handler;

    /**
     * One photo with its description and the baby album's id. The path is kept only if it names
     * an existing file, so paths may end up empty.
     */
    public UploadPhotoTask(Album album, String path, String description, String babyId){
        this.album = album;
        this.description = description;
        this.babyId = babyId;
        paths = new ArrayList();
        if(path != null && new File(path).exists())
            paths.add(path);
    }

    /**
     * This constructor leaves description null, so uploadPhotos always takes the plain upload branch.
     * Elements are cast to String, and paths that are not existing files are dropped.
     */
    public UploadPhotoTask(UploadProgressHandler handler, Album album, ArrayList paths){
        this.handler = handler;
        this.album = album;
        this.paths = new ArrayList();
        if(paths != null) {
            // The cast is unchecked, so a non-String element throws ClassCastException here, and a
            // null element makes new File throw NullPointerException.
            for (String path : (ArrayList<String>) paths) {
                if (new File(path).exists())
                    this.paths.add(path);
            }
        }
    }

    public TaskResult uploadPhotos(JobContext jc){
        Context appContext = GalleryAppImpl.getAppContext();
        Bundle data = new Bundle();
        TaskResult taskResult = new TaskResult();
        taskResult.setData(data);
        // Nothing below changes this code or adds to data, so onJobDone sees code 0 and an empty
        // Bundle from this method.
        taskResult.setCode(0);
        // The info variant runs only for exactly one path with a description given. It first
        // stores the current time in whole seconds, so 12345678 ms is stored as 12345.
        if(paths.size() == 1 && description != null){
            AppPrefs.setLocalNewAddTime(appContext, AccountUtils.getCurrentUser(appContext).getRemoteId(), (int) (System.currentTimeMillis() / 1000));
            UploadService.uploadPhotosWithInfo(appContext, appContext.getContentResolver(), AccountUtils.getCurrentUser(appContext), paths, description, babyId, album);
        }else {
            // Zero paths, several paths, or a missing description take this branch, which passes
            // no description or baby id.
            UploadService.uploadPhotos(appContext, appContext.getContentResolver(), AccountUtils.getCurrentUser(appContext), paths, album);
        }
        return taskResult;
    }

    @Override
    public void onJobDone(JobHandle handle) {
        // Both the handle and its result are null-checked; a null result sends nothing at all, not
        // even a failure message.
        if(handle != null) {
            TaskResult taskResult = (TaskResult) handle.getResult();
            if(taskResult != null) {
                int errCode = taskResult.getCode();
                Bundle bundle = taskResult.getData();

                // The count stays 0 when there is no Bundle, and Bundle.getInt also returns 0 for
                // an absent key.
                int duplicatedCount = 0;
                if(bundle != null)
                    duplicatedCount = bundle.getInt("RESULT_DATA_DUPLICATED_PHOTO_COUNT");

                if (errCode == 0) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.arg1 = duplicatedCount;

                    // Only the message depends on the handler; the analytics reports below run on
                    // every success even when the handler is null.
                    if(handler != null)
                        handler.sendMessage(msg);
                    ReportManager.report("", ReportEvent.PHOTOPROCESS_PUBLICATION_SUCCESS ,null);
                    UmengReporter.reportEventName("photoProcess_publication_success");
                    // Sort modes 0, 1 and 2 each add one more named event; any other value adds
                    // none.
                    switch (GlobalSettings.getSortMode()){
                        case 0:
                            UmengReporter.reportEventName("add_takePhoto_publication_success");
                            break;
                        case 1:
                            UmengReporter.reportEventName("add_choosePhotoList_publication_success");
                            break;
                        case 2:
                            UmengReporter.reportEventName("index_notification_findNewPhoto_publication_success");
                            break;
                        default:
                            break;
                    }


                } else {
                    // On failure no analytics are sent, and only a non-null handler gets what=0
                    // with the code in arg1.
                    if(handler != null) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.arg1 = errCode;
                        handler.sendMessage(msg);
                    }}
                }
            }
    }

    @Override
    public Object execute(JobContext jc) {
        return uploadPhotos(jc);
    }
}
