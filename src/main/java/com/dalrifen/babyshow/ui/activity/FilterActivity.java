/*
 * Lets the user pick a filter for the photo at the top of the edit history and records the edit on
 * confirm. onCreate takes the current EditState and its bitmap from EditHistory and binds the
 * views. loadFilters then hands StickerCatalog's filters, that bitmap and a FilterSelectListener
 * to the adapter. Confirming with hasChanged set pushes a history entry built from sourceBitmap
 * and the editor's values, sends reports, then goes back. Back, or a confirm with nothing changed,
 * only goes back.
 */
package com.dalrifen.babyshow.ui.activity;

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
import com.dalrifen.babyshow.data.bean.FilterBean;
import com.dalrifen.babyshow.data.cache.StickerCatalog;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;
import com.dalrifen.babyshow.ui.activity.adapter.FilterAdapter;
import com.dalrifen.babyshow.ui.widget.photoeditview.EditHistory;
import com.dalrifen.babyshow.ui.widget.photoeditview.EditState;
import com.dalrifen.babyshow.ui.widget.photoeditview.IndexListener;
import com.dalrifen.babyshow.util.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterActivity extends XActionBarActivity implements OnClickListener {

	ImageView backButton;
	ImageView confirmButton;
	ImageView previewImage;
	/**
	 * previewBitmap is given to the filter adapter, while sourceBitmap is shown in previewImage
	 * and pushed on confirm. Both are read from the current history entry.
	 */
	Bitmap previewBitmap;
	Bitmap sourceBitmap;
	RecyclerView filterList;
	ArrayList filters=new ArrayList();
	private FilterAdapter filterAdapter;
	private IndexListener listener;
	private EditState editor;
	boolean hasChanged;
	
	FilterBean selectedFilter;

	private void loadFilters() {
		filters = StickerCatalog.getInstance().getFilters();
		listener = new FilterSelectListener(this);
		filterAdapter = new FilterAdapter(this, filters, previewBitmap, listener);
		filterList.setAdapter(filterAdapter);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.actionbar_back);
		confirmButton = (ImageView) findViewById(R.id.actionbar_confirm);
		previewImage = (ImageView) findViewById(R.id.actionbar_preview);
		filterList = (RecyclerView) findViewById(R.id.list_actionbar_effect);

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		sourceBitmap = EditHistory.getInstance().current().getBitmap();
		previewImage.setImageBitmap(sourceBitmap);

		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);

		filterList.setLayoutManager(manager);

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
					int b=editor.getBrightness();
					EditHistory.getInstance().push(sourceBitmap, ++b, editor.getContrast(), editor.getSaturation());
					User user = AccountUtils.getCurrentUser(this);
					// The filter's id becomes a string by concatenation for the report. With no
					// filter selected, the entry is still pushed but both filter reports are
					// skipped.
					if (selectedFilter != null) {
						ReportManager.report(user.getRemoteId(), ReportEvent.PHOTOPROCESS_FILTER,
								selectedFilter.getId()+"");

						HashMap map = new HashMap();
						map.put("滤镜名", selectedFilter.getName());
						UmengReporter.reportEventWithParams("photoProcess_filter", map);

					}

					// Sort modes 0, 1 and 2 each send their own extra event name; any other value
					// sends none.
					switch (GlobalSettings.getSortMode()) {
						case 0:

							UmengReporter.reportEventName("add_takePhoto_filter");

							break;
						case 1:

							UmengReporter.reportEventName("add_choosePhotoList_filter");
							break;
						case 2:

							UmengReporter.reportEventName(
									"index_notification_findNewPhoto_filter");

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
		// The window feature and fullscreen flags are requested before setContentView, because
		// Android needs window features set before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.filter_view);
		toolbar.setVisibility(View.GONE);
		// editor must be set before any click reaches confirm, which reads its brightness,
		// contrast and saturation.
		editor=EditHistory.getInstance().current();
		previewBitmap = editor.getBitmap();
		// initViews runs first so that filterList exists and has its layout manager when
		// loadFilters sets the adapter.
		initViews();
		loadFilters();
	}
}
