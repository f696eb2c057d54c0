/*
 * Edits one photo loaded from the "bitmapuri" path, with an optional crop, and keeps every step in
 * the shared EditHistory singleton. The filter, frame and sticker screens it starts work against
 * that same history. onCreate clears the history and pushes the first bitmap only on a fresh
 * start; after a restore it reads the history's current entry instead. onResume redraws from the
 * current entry each time, so an entry added while another screen was on top is shown on return.
 * Undo and redo step through the history. Next stores the current entry in DisplayState, reports
 * whether anything changed and opens SharedActivity.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.DisplayState;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.ui.widget.photoeditview.EditHistory;
import com.dalrifen.babyshow.ui.widget.photoeditview.EditState;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.BitmapUtils;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;

import java.io.File;

public class PhotoEditActivity extends XActionBarActivity implements View.OnClickListener {

    /**
     * Set from the "cut" extra; true sends the decoded image through BitmapUtils.cropBitmap.
     */
    private boolean cropRequested = false;
    /**
     * True when no crop was requested; Next combines it with processed to decide "saveable".
     */
    boolean skipCrop = false;

    private ImageView photoView;
    private RelativeLayout filterButton;
    private RelativeLayout frameButton;
    private RelativeLayout stickerButton;
    private ImageView backButton;
    private TextView nextButton;
    private String imagePath;

    Context context;

    private Bitmap bitmap;
    /**
     * Set from the "isfount" extra and passed on to cropBitmap.
     */
    private boolean fromFount;
    private ImageView undoButton;
    private ImageView redoButton;
    /**
     * Recomputed on each Next from the current history entry's modified flag.
     */
    boolean processed = false;
    /**
     * Current history entry captured on Next, read for the brightness, contrast and saturation
     * handed to DisplayState.
     */
    EditState editSession;

    private void initViews() {
        this.photoView = ((ImageView) findViewById(R.id.img));
        this.filterButton = ((RelativeLayout) findViewById(R.id.filterButton));
        this.frameButton = ((RelativeLayout) findViewById(R.id.frameButton));
        this.stickerButton = ((RelativeLayout) findViewById(R.id.stickerButton));

        this.undoButton = ((ImageView) findViewById(R.id.undoButton));
        this.redoButton = ((ImageView) findViewById(R.id.redoButton));
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);

        this.filterButton.setOnClickListener(this);
        this.frameButton.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);

        this.backButton = (ImageView) findViewById(R.id.backButton);
        this.nextButton = ((TextView) findViewById(R.id.nextButton));
        this.backButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
    }

    /**
     * Each icon uses its "on" drawable when the step is possible and its "press" drawable
     * otherwise. It is called after undo, after redo and on every resume, so the buttons follow
     * the history.
     */
    public void updateUndoRedoIcons() {
        EditHistory localEditHistory = EditHistory.getInstance();
        if (localEditHistory.canUndo())
            this.undoButton.setImageResource(R.drawable.icon_revocation_on);
        else
            this.undoButton.setImageResource(R.drawable.icon_revocation_press);
        if (localEditHistory.canRedo())
            this.redoButton.setImageResource(R.drawable.icon_forward_on);
        else
            this.redoButton.setImageResource(R.drawable.icon_forward_press);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.undoButton:
                // When the entry returned by undo has no bitmap, the shown image, the field and
                // the icons are all left unchanged.
                Bitmap undoBitmap = EditHistory.getInstance().undo().getBitmap();
                if (undoBitmap != null) {
                    this.bitmap = undoBitmap;
                    this.photoView.setImageBitmap(bitmap);
                    updateUndoRedoIcons();
                }
                break;
            case R.id.redoButton:
                // Mirrors the undo case, moving forward in the history.
                Bitmap redoBitmap = EditHistory.getInstance().redo().getBitmap();
                if (redoBitmap != null) {
                    this.bitmap = redoBitmap;
                    this.photoView.setImageBitmap(bitmap);
                    updateUndoRedoIcons();
                }
                break;
            case R.id.nextButton:
            	boolean saveable;
                // imagePath comes from "bitmapuri" in onCreate; here the file is only checked for
                // existence and for its modified time.
                File localFile = new File(this.imagePath);
                // source file time in seconds, 0 when the file is missing
                long oldModelTime = localFile.exists() ? localFile.lastModified() / 1000L : 0L;
                // editSession and the store call below both read current(), so they see the same
                // entry unless the history changes in between.
                this.editSession = EditHistory.getInstance().current();

                // The bitmap handed on is the current edited one, not the original file.
                DisplayState.store(EditHistory.getInstance().current().getBitmap(), oldModelTime,
                        this.editSession.getBrightness(), this.editSession.getContrast(),
                        this.editSession.getSaturation());
                this.processed = EditHistory.getInstance().current().isModified();

                // saveable is false only when no crop was requested and nothing was modified. For
                // example, skipCrop true with processed false gives false, while a requested crop
                // or any edit gives true.
                saveable = (!this.skipCrop) || (this.processed);

                User currentUs = AccountUtils.getCurrentUser(this);

                // Each branch sends one ReportManager event and one event name for the outcome. A
                // third name is added by GlobalSettings.getSortMode(): modes 0, 1 and 2 each map
                // to their own name, and any other mode adds nothing.
                if (this.processed) {
                    ReportManager.report(currentUs.getRemoteId(), ReportEvent.PHOTOPROCESS_PROCESSDONE, null);
                    UmengReporter.reportEventName("photoProcess_processDone");
                    switch (GlobalSettings.getSortMode()) {
                        case 0:
                            UmengReporter.reportEventName("add_takePhoto_photoProcess");
                            break;
                        case 1:
                            UmengReporter.reportEventName("add_choosePhotoList_photoProcessDone");
                            break;
                        case 2:
                            UmengReporter.reportEventName("index_notification_findNewPhoto_photoProcess");
                            break;
                    }

                } else {
                    switch (GlobalSettings.getSortMode()) {
                        case 0:
                            UmengReporter.reportEventName("add_takePhoto_noProcess");
                            break;
                        case 1:
                            UmengReporter.reportEventName("add_choosePhotoList_noProcess");
                            break;
                        case 2:
                            UmengReporter.reportEventName("index_notification_findNewPhoto_noProcess");
                            break;
                    }
                    ReportManager.report(currentUs.getRemoteId(), ReportEvent.PHOTOPROCESS_NOPROCESS, null);
                    UmengReporter.reportEventName("photoProcess_noProcess");
                }

                // Only "saveable" travels in the intent; the edited bitmap and the adjustment
                // values were put into DisplayState above.
                Intent postIntent = new Intent(this.context, SharedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("saveable", saveable);
                postIntent.putExtras(bundle);
                this.context.startActivity(postIntent);

                break;
            // The filter, frame and sticker screens are started with no extras and open on top of
            // this one; onResume then shows the history's current bitmap when they return.
            case R.id.filterButton:
            	Intent intent0 = new Intent(this,FilterActivity.class);
            	startActivity(intent0);
                break;
            case R.id.frameButton:
            	Intent intent1 = new Intent(this,FrameActivity.class);
            	startActivity(intent1);
                break;
            case R.id.stickerButton:
            	Intent intent2 = new Intent(this,StickerActivity.class);
            	startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature and flags are set before setContentView, which requestWindowFeature
        // requires.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_photoedit);

        // The inherited toolbar is hidden because this layout has its own back and next buttons.
        toolbar.setVisibility(View.GONE);
        context = this;
        
        // The launching intent must carry extras, since getExtras() is used directly.
        Bundle localBundle = getIntent().getExtras();
        if (localBundle.containsKey("bitmapuri"))
        {
            this.imagePath = localBundle.getString("bitmapuri");
            // The path is registered with DisplayState at once, before any decoding.
            DisplayState.setPath(this.imagePath);
        }
        
        if (localBundle.containsKey("cut"))
            this.cropRequested = localBundle.getBoolean("cut");
        if (localBundle.containsKey("isfount"))
        {
            this.fromFount = localBundle.getBoolean("isfount");
        }
        // The "saveinstancestate" flag written in onSaveInstanceState tells a restore from a fresh
        // start. Only a fresh start clears the shared history, so edits survive recreation.
        if ((savedInstanceState == null) || (!savedInstanceState.containsKey("saveinstancestate"))
                || (!savedInstanceState.getBoolean("saveinstancestate"))) {
            EditHistory.getInstance().clear();
        }
        initViews();
        
        User user = AccountUtils.getCurrentUser(this);
        ReportManager.report(user.getRemoteId(), ReportEvent.PHOTOPROCESS_INTOPAGE,  null);
        UmengReporter.reportEventName("photoProcess_intoPage");
        // Same test as above: a fresh start decodes and seeds the history, and a restore reuses
        // what is already there.
        if ((savedInstanceState == null) || (!savedInstanceState.containsKey("saveinstancestate"))
                || (!savedInstanceState.getBoolean("saveinstancestate"))) {
            this.bitmap = BitmapUtils.decodeSampledBitmap(this.imagePath, 720, true);
            if (this.bitmap != null) {
                if (this.cropRequested) {
                	this.bitmap = BitmapUtils.cropBitmap(this.context, this.bitmap,
                            this.fromFount);
                }
                else {
                    this.skipCrop = true;
                }
                this.photoView.setImageBitmap(this.bitmap);
                // The first entry is pushed with three zero values, and it is the start point undo
                // can return to.
                EditHistory.getInstance().push(this.bitmap, 0, 0, 0);
            }
            else
            {
            	// A null decode finishes the activity without pushing any entry.
            	finish();
            }
        }
        else {
            // On restore the bitmap comes from the surviving history, and skipCrop is derived from
            // the "cut" flag alone.
            this.bitmap = EditHistory.getInstance().current().getBitmap();
            this.skipCrop = !this.cropRequested;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The field keeps its earlier bitmap when the current entry has none.
        if (EditHistory.getInstance().current().getBitmap() != null) {
            this.bitmap = EditHistory.getInstance().current().getBitmap();
        }
        this.photoView.setImageBitmap(this.bitmap);
        updateUndoRedoIcons();
    }


    @Override
    protected void onSaveInstanceState(Bundle paramBundle) {
        // onCreate looks for this flag to skip clearing and reseeding EditHistory after
        // recreation.
        paramBundle.putBoolean("saveinstancestate", true);
        super.onSaveInstanceState(paramBundle);
    }

  
}
