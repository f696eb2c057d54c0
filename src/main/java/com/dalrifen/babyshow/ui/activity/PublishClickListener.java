/*
 * Publish handler for the photo editing screen. It reports analytics events named by the current
 * sort mode. It then saves the edited bitmap to a file or reuses the path in DisplayState, and
 * queues an upload of that file with the caption into the user's baby album. Last it returns to
 * the home page, clearing activities above it. When sharing is checked, the home intent gets a
 * shared2friend flag and share events are reported too.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.DisplayState;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.task.UploadPhotoTask;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.BitmapUtils;
import com.dalrifen.babyshow.util.TaskExecutor;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;

import java.util.HashMap;

class PublishClickListener implements View.OnClickListener {

	final SharedActivity activity;

	PublishClickListener(SharedActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		UmengReporter.reportEventName("newUser_done");

		// Sort modes 0, 1 and 2 each pick an event name; any other value reports nothing here.
		switch (GlobalSettings.getSortMode()) {
		case 0: {
			UmengReporter.reportEventName("add_takePhoto_publication");
		}
			break;
		case 1: {
			UmengReporter
					.reportEventName("add_choosePhotoList_publication");
		}
			break;
		case 2: {
			UmengReporter
					.reportEventName("index_notification_findNewPhoto_publication");
		}
			break;
		default:
			break;
		}

		// 保存图片, 或直接取图片file路径
		if (activity.saveable) {
			// The bitmap is written at quality 100 under fileName, and the resulting path is what
			// the upload below uses.
			activity.filePath = BitmapUtils
					.saveBitmap(activity.context,
							activity.fileName,
							DisplayState.getBitmap(), 100);
		} else {
			// Otherwise the path recorded in DisplayState is uploaded as it is.
			activity.filePath = DisplayState
					.getPath();
		}

		// The user's remote id keys the reports and the baby album lookup below.
		User user = AccountUtils.getCurrentUser(activity.context);
		ReportManager.report(user.getRemoteId(),
				ReportEvent.PHOTOPROCESS_PUBLICATION, null);

		// 埋点
		HashMap<String, String> map = new HashMap<String, String>();
		// The three parameters hold DisplayState's width, height and rotation as strings.
		map.put("滤镜",
				"" + DisplayState.getWidth());
		map.put("贴纸",
				"" + DisplayState.getHeight());
		map.put("大人物",
				"" + DisplayState.getRotation());
		UmengReporter.reportEventWithParams("photoProcess_publication", map);

		// Caption events fire only for a non-empty caption; a null getText is checked first.
		if (activity.captionInput.getText() != null && !activity.captionInput.getText().toString().isEmpty()) {
			switch (GlobalSettings.getSortMode()) {
			case 0: {
				UmengReporter.reportEventName("add_takePhoto_inputDescription");
			}
				break;
			case 1: {
				UmengReporter.reportEventName("add_choosePhotoList_inputDescription");
			}
				break;
			case 2: {
				UmengReporter.reportEventName("index_notification_findNewPhoto_inputDescription");
			}
				break;
			default:
				break;
			}

			ReportManager.report(user.getRemoteId(),
					ReportEvent.PHOTOPROCESS_INPUTDESCRIPTION, null);
			UmengReporter.reportEventName("photoProcess_inputDescription");
		}

		// The album id stored in prefs for this user gives the album row, and the upload task
		// receives both the album and the id.
		String babyId = AppPrefs.getBabyAlbumId(activity.context,
				user.getRemoteId());
		Album album = AlbumDao.queryByRemoteId(babyId);
		// 开始上传
		UploadPhotoTask uploadTask = new UploadPhotoTask(album,
				activity.filePath, activity.captionInput.getText().toString(),
				babyId);
		// submit receives the task as both of its arguments.
		TaskExecutor taskExecutor = new TaskExecutor();
		taskExecutor.submit(uploadTask, uploadTask);

		// 返回HomePageActivity
		Intent intent = new Intent(activity.context, HomePageActivity.class);
		// CLEAR_TOP closes the activities above an existing HomePageActivity instead of stacking a
		// new one on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// checked is the share toggle flag that ShareToggleClickListener flips.
		if (activity.checked) {
			switch (GlobalSettings.getSortMode()) {
			case 0:
				UmengReporter
						.reportEventName("add_takePhoto_share");
				break;
			case 1:
				UmengReporter
						.reportEventName("add_choosePhotoList_share");
				break;
			case 2:
				UmengReporter
						.reportEventName("index_notification_findNewPhoto_share");
				break;
			default:
				break;
			}
			intent.putExtra("shared2friend", true);
			ReportManager.report(user.getRemoteId(),
					ReportEvent.PHOTOPROCESS_SHARE, null);
			UmengReporter.reportEventName("photoProcess_share");
		}
		// By this point the upload is already queued on the executor.
		activity.context.startActivity(intent);
    }
}
