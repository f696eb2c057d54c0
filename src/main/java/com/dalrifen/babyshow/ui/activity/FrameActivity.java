/*
 * Lets the user place a frame over the photo at the top of the edit history and records the framed
 * result on confirm. onCreate takes the current EditState and its bitmap, binds the views, and
 * gives the history bitmap to the CoveredView. loadFrames then passes StickerCatalog's covers,
 * that bitmap and a FrameSelectListener to the adapter. Confirming with hasChanged set pushes the
 * CoveredView's picture with the editor's values, sends reports, then goes back. Back, or a
 * confirm with nothing changed, only goes back.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.data.bean.FrameBean;
import com.dalrifen.babyshow.data.cache.StickerCatalog;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;
import com.dalrifen.babyshow.ui.activity.adapter.FrameAdapter;
import com.dalrifen.babyshow.ui.widget.photoeditview.CoveredView;
import com.dalrifen.babyshow.ui.widget.photoeditview.EditHistory;
import com.dalrifen.babyshow.ui.widget.photoeditview.EditState;
import com.dalrifen.babyshow.ui.widget.photoeditview.IndexListener;
import com.dalrifen.babyshow.util.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FrameActivity extends XActionBarActivity implements OnClickListener {
	ImageView backButton;
	ImageView confirmButton;
	boolean hasChanged;
	/**
	 * Holds the photo and draws the chosen frame on it. Its getPicture result, not the plain
	 * bitmap, is what confirm stores in the history.
	 */
	CoveredView coveredView;
	RecyclerView frameList;
	private Bitmap bitmap;
	ArrayList frames=new ArrayList();;
	private FrameAdapter frameAdapter;
	private IndexListener listener;
	private EditState editor;
	FrameBean selectedFrame;
	Context context;

	private void loadFrames() {
		frames = StickerCatalog.getInstance().getCovers();
		listener = new FrameSelectListener(this);
		frameAdapter = new FrameAdapter(this, frames, bitmap, listener);
		frameList.setAdapter(frameAdapter);
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.actionbar_back);
		confirmButton = (ImageView) findViewById(R.id.actionbar_confirm);
		coveredView = (CoveredView) findViewById(R.id.cover_canvas);
		frameList = (RecyclerView) findViewById(R.id.list_actionbar_effect);

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		// The CoveredView starts from the current history entry's bitmap, the same entry onCreate
		// read into bitmap just before.
		coveredView.setNewPhoto(EditHistory.getInstance().current().getBitmap());

		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);

		frameList.setLayoutManager(manager);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back:
				onBackPressed();
				break;

			case R.id.actionbar_confirm:
				if (hasChanged) {

					// ADD TO HISTORY
					int s=editor.getSaturation();
					EditHistory.getInstance().push(coveredView.getPicture(), editor.getBrightness(), editor.getContrast(), ++s);
					
					User user = AccountUtils.getCurrentUser(this);
					// The history entry is added even with no frame selected; only the reports are
					// skipped. The frame's asset path identifies it in the report.
					if (selectedFrame != null) {
						ReportManager.report(user.getRemoteId(), ReportEvent.PHOTOPROCESS_GREATMAN,
								selectedFrame.getPath());

						HashMap map = new HashMap();
						map.put("大人物名", selectedFrame.getName());
						UmengReporter.reportEventWithParams("photoProcess_greatMan", map);

					}

					// Sort modes 0, 1 and 2 each send their own event name, and any other mode
					// sends no extra event. These run whenever hasChanged is set, whether or not a
					// frame is selected.
					switch (GlobalSettings.getSortMode()) {
						case 0:

							UmengReporter.reportEventName("add_takePhoto_greatMan");

							break;
						case 1:

							UmengReporter.reportEventName("add_choosePhotoList_greatMan");
							break;
						case 2:

							UmengReporter.reportEventName(
									"index_notification_findNewPhoto_greatMan");

							break;
					}

				}

				onBackPressed();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so these calls
		// stay ahead of it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context=this;
		setContentView(R.layout.cover_view);
		toolbar.setVisibility(View.GONE);
		// editor is read once here. Confirm later uses its brightness, contrast and saturation for
		// the pushed entry.
		editor=EditHistory.getInstance().current();
		bitmap = editor.getBitmap();
		// initViews must run before loadFrames, which sets the adapter on frameList.
		initViews();
		loadFrames();
	}
}
