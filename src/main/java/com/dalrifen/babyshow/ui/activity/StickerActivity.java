package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.data.bean.StickerItem;
import com.dalrifen.babyshow.data.cache.StickerCatalog;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.ui.activity.adapter.BackgroundAdapter;
import com.dalrifen.babyshow.ui.widget.photoeditview.EditHistory;
import com.dalrifen.babyshow.ui.widget.photoeditview.EditState;
import com.dalrifen.babyshow.ui.widget.photoeditview.IndexListener;
import com.dalrifen.babyshow.ui.widget.photoeditview.PhotoSticker;
import com.dalrifen.babyshow.ui.widget.photoeditview.StickerView;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.BitmapUtils;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;

import java.util.ArrayList;
import java.util.HashMap;

public class StickerActivity extends Activity implements View.OnClickListener {
	// Sticker catalog data
	ArrayList stickerData = new ArrayList();

	// UI Views
	Context context;
	ImageView backButton, doneButton;
	RecyclerView stickerList;
	StickerView stickerView;

	// adapter bits
	private BackgroundAdapter adapter;
	private IndexListener stickerCallback;

	// Photo editing state
	private EditState editSession;
	private Bitmap photoBitmap, currentBitmap;
	private int scaledWidth, scaledHeight, maxSize, toolbarUnits;

	/**
	 * This must run after initViews, because it needs stickerList and the prepared photoBitmap.
	 */
	private void setupAdapter() {
		stickerCallback = new StickerSelectListener(this);
		adapter = new BackgroundAdapter(this, stickerData, this.photoBitmap,
				this.stickerCallback);
		this.stickerList.setAdapter(this.adapter);
	}

	/**
	 * This fits the bitmap to the screen width and to the height left after 100 px per toolbar
	 * unit. For example, a 1080x1920 screen with 1 unit leaves 1820 px of height. A 2160x2880
	 * bitmap then gets min(0.5, 0.63) = 0.5, so it is shown at 1080x1440 with maxSize 1080. A null
	 * bitmap gives 0x0 and leaves maxSize unchanged.
	 */
	private void scaleToScreen(Bitmap photoBitmap) {
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		if (photoBitmap == null) {
			this.scaledWidth = 0;
			this.scaledHeight = 0;
		} else {
			// The earlier bitmap is recycled before the new one replaces it.
			if ((this.currentBitmap != null)
					&& !(this.currentBitmap.isRecycled()))
				this.currentBitmap.recycle();
			this.currentBitmap = photoBitmap;

			float aspectRatio = metrics.widthPixels
					/ (float) this.currentBitmap.getWidth();
			aspectRatio = Math.min(aspectRatio, (metrics.heightPixels - 100
					* this.toolbarUnits)
					/ (float) this.currentBitmap.getHeight());
			this.scaledWidth = ((int) (this.currentBitmap.getWidth() * aspectRatio));
			this.scaledHeight = ((int) (aspectRatio * this.currentBitmap
					.getHeight()));

			this.maxSize = Math.min(metrics.widthPixels, metrics.heightPixels
					- 100 * this.toolbarUnits);
			Log.i("view", this.scaledWidth + "," + this.scaledHeight);
		}
	}

	private void initViews() {
		this.backButton = ((ImageView) findViewById(R.id.btn_back));
		this.doneButton = ((ImageView) findViewById(R.id.btn_done));
		this.stickerView = ((StickerView) findViewById(R.id.pendant_view));
		this.stickerList = ((RecyclerView) findViewById(R.id.info_list));
		this.backButton.setOnClickListener(this);
		this.doneButton.setOnClickListener(this);

		// This maps sticker id to path for the sticker view. If ids repeat, the last path wins.
		HashMap stickers = new HashMap();
		for (Object data : this.stickerData) {
			StickerItem item = (StickerItem) data;
			stickers.put(item.getId(), item.getPath());
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		// The prepared bitmap replaces the original before scaling, so the sticker view's size and
		// the image it shows match.
		this.photoBitmap = BitmapUtils.prepareBitmap(this, this.photoBitmap);
		scaleToScreen(this.photoBitmap);
		this.stickerView.initStickers(this.scaledWidth,
				this.scaledHeight, density, stickers);
		this.stickerView.setImageBitmap(this.photoBitmap);

		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(0);
		this.stickerList.setLayoutManager(manager);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_done:
			// Stickers are drawn on a mutable ARGB_8888 copy, so photoBitmap itself is left
			// unchanged.
			Bitmap bm = this.photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
			this.stickerView.drawPendants(bm);
			ArrayList pendants = this.stickerView.getStickers();
			User user = AccountUtils.getCurrentUser(this);

			// Reporting and the history record happen only when the catalog is non-empty.
			// Otherwise the drawn copy is dropped and the screen just goes back.
			if (this.stickerData.size() > 0) {
				HashMap stickers = new HashMap();
				for (PhotoSticker pendant : (ArrayList<PhotoSticker>) pendants) {
					UmengReporter.reportEventWithParam("photoProcess_stickerDetails", "sticker",
							pendant.getPath());
					ReportManager.report(user.getRemoteId(),
							ReportEvent.PHOTOPROCESS_STICKERDETAILS,
							pendant.getPath());
				}
				UmengReporter.reportEventName("photoProcess_sticker");
				ReportManager.report(user.getRemoteId(),
						ReportEvent.PHOTOPROCESS_STICKER, "");

				EditHistory.getInstance().push(
						bm,
						this.editSession.getBrightness(),
						1 + this.editSession.getContrast(),
						this.editSession.getSaturation());

				// Sort modes 0 to 2 each send their own event. Any other mode sends none.
				switch (GlobalSettings.getSortMode()) {
				case 0:
					UmengReporter.reportEventName("add_takePhoto_sticker");
					break;
				case 1:
					UmengReporter.reportEventName("add_choosePhotoList_sticker");
					break;
				case 2:
					UmengReporter.reportEventName("index_notification_findNewPhoto_sticker");
					break;
				}
			}
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// make activity fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_sticker);
		context = this;
		// The catalog and edit session must be loaded before initViews, which reads both.
		stickerData = StickerCatalog.getInstance().getStickers();
		editSession = EditHistory.getInstance().current();

		this.photoBitmap = editSession.getBitmap();
		initViews();
		setupAdapter();
	}

}
