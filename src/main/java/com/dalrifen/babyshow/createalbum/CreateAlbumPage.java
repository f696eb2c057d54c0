/*
 * Runs the screen where the user names a new album made from photos picked earlier. onStateChanged
 * builds the views and toolbar, points the selection at the photos listed in the incoming bundle,
 * and creates the handler. initViews has to run before that because the renderer lays out
 * mediaAdapter and the listeners read nameInput, gridPresenter and confirmButton. A confirm tap
 * turns the selected paths into file paths and submits a CreateAlbumTask. The task's messages come
 * back to CreateAlbumHandler, which shows or dismisses the wait dialog, queues uploads and opens
 * the new album, or reports a failure. Each listener and the handler reach the page through a
 * WeakReference, so they do not keep it alive by themselves.
 */
package com.dalrifen.babyshow.createalbum;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.ActivityState;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.app.ThemeConfig;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.data.ImageItem;
import com.dalrifen.babyshow.data.MediaPath;
import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.json.JsonUtils;
import com.dalrifen.babyshow.task.CreateAlbumTask;
import com.dalrifen.babyshow.ui.ContentPane;
import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.ui.SelectionActionHandler;
import com.dalrifen.babyshow.ui.SelectionListener;
import com.dalrifen.babyshow.ui.SelectionManager;
import com.dalrifen.babyshow.ui.SelectionModeListener;
import com.dalrifen.babyshow.ui.StateIndicatorView;
import com.dalrifen.babyshow.ui.activity.CreatAlbumActivity;
import com.dalrifen.babyshow.ui.activity.WelcomeActivity;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;
import com.dalrifen.babyshow.ui.widget.XToolbar;
import com.dalrifen.babyshow.upload.UploadManager;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.DisplayUtils2;
import com.dalrifen.babyshow.util.HomePageIntents;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

public class CreateAlbumPage extends ActivityState implements SelectionListener, SelectionModeListener {
    /**
     * The what code for showing the loading dialog; createAlbum posts it before it submits the
     * task.
     */
    private static final int MSG_UPDATE_DIALOG = -1;
    private boolean resumed = false;
    /**
     * Index hint kept from the result of request code 2 in onResult.
     */
    private int selectedIndex = 0;
    private JobHandle task;
    private JobHandle pendingTask = null;
    EditText nameInput;
    TextView titleView;
    View confirmButton;
    /**
     * Depth set in onStateChanged from 0.3 through DisplayUtils2.metersToPx; PreviewRenderer sets
     * its projection back by minus this amount.
     */
    float centerOffset;

    /**
     * Loading dialog that the handler shows for MSG_UPDATE_DIALOG and dismisses on success or
     * failure.
     */
    LoadingDialog toolbarHelper;

    /**
     * Selection over the photos from the bundle; the confirm listener reads its selected paths,
     * and it is null until initViews runs.
     */
    protected SelectionManager gridPresenter;

    /**
     * Content pane drawn while this state is active; its onLayout reads mediaAdapter and
     * centerOffset from this page.
     */
    private ContentPane renderer = new PreviewRenderer(this);
    StateIndicatorView mediaAdapter;

    private ProgressDialog progressDialog;
    /**
     * Created at the end of onStateChanged and handed to each CreateAlbumTask, so createAlbum must
     * not run before that.
     */
    private Handler handler;

    private SelectionActionHandler pickerHelper;

    /**
     * Both listeners are built with the page and attached to the toolbar in setupToolbar.
     */
    View.OnClickListener backListener = new BackClickListener(this);
    View.OnClickListener actionListener = new CreateAlbumClickListener(this);

    /**
     * Finishes the host activity without setting a result, and does nothing once the page has been
     * collected.
     */
    private static class BackClickListener implements View.OnClickListener {

        private WeakReference<CreateAlbumPage> suo;

        private BackClickListener(CreateAlbumPage sf) {
            suo = new WeakReference<CreateAlbumPage>(sf);
        }
        @Override
        public void onClick(View view) {
            CreateAlbumPage sof = suo.get();
            if (sof != null) {
                ((Activity) sof.host.getContext()).finish();
            }
        }
    }

    /**
     * Handles the confirm tap, and acts only while the selection is active.
     */
    private static class CreateAlbumClickListener implements View.OnClickListener {

        private WeakReference<CreateAlbumPage> suo;

        private CreateAlbumClickListener(CreateAlbumPage sf) {
            suo = new WeakReference<CreateAlbumPage>(sf);
        }

        @Override
        public void onClick(View v) {
            CreateAlbumPage sof = suo.get();
            if (sof != null) {
                if (sof.gridPresenter.isActive()) {
                    ArrayList<MediaPath> list = sof.gridPresenter.getSelected(true);

                    String title = sof.nameInput.getText().toString();
                    // An empty selection finishes with RESULT_OK and an empty intent before the
                    // name is checked, so no album is made even when a name was typed.
                    if ( list.size() == 0 ) {
                        Activity activity = (Activity) sof.host.getContext();
                        Intent it = new Intent();
                        activity.setResult(Activity.RESULT_OK,it);
                        activity.finish();
                        return;
                    }
                    // A blank name such as "   " is ignored; the name watcher normally keeps
                    // confirm disabled in that case.
                    if( title == null || title.trim().length() == 0 ) {
                        return;
                    }
                    // createAlbum disables confirm, so a second tap cannot start another task
                    // while one is running.
                    sof.createAlbum(list, title);
                }
            }
        }
    }

    /**
     * Hears CreateAlbumTask: -1 shows the wait dialog; 1 means the album was made (obj is its local
     * id): its photos start uploading and it opens; 0 is a failure whose code is arg1, after which
     * confirm can be tapped again.
     */
    private static class CreateAlbumHandler extends Handler {

        private WeakReference<CreateAlbumPage> suo;

        private CreateAlbumHandler(CreateAlbumPage sf) {
            suo = new WeakReference<CreateAlbumPage>(sf);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the page is collected are dropped.
            CreateAlbumPage sof = suo.get();
            if (sof == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_DIALOG:
                    sof.toolbarHelper.show();
                    break;
                case 1:
                    sof.toolbarHelper.dismiss();
                    // The photos AlbumSyncService.createAlbum stored with the album go to the
                    // upload queue, as the upload screen hands on the photos it lists.
                    Album album = AlbumDao.queryById((Long) msg.obj);
                    User user = AccountUtils.getCurrentUser(sof.host.getContext());
                    for (Photo photo : PhotoDao.getByAlbumLocalId(album.getId())) {
                        UploadManager.getInstance().uploadPhoto(album, user, photo);
                    }
                    // Adds the current user as a member of the new album, then opens its home page
                    // and finishes this activity.
                    sof.addFriendFromAlbum((Long) msg.obj);
                    break;
                case 0:
                    sof.toolbarHelper.dismiss();
                    sof.confirmButton.setEnabled(true);
                    Context context = sof.host.getContext();
                    switch (msg.arg1) {
                        case 200000:
                            ToastHelper.getInstance().show(R.string.create_create_failed);
                            break;
                        case 300000:
                            ToastHelper.getInstance().show(R.string.create_create_failed_trick_device);
                            // NEW_TASK together with CLEAR_TASK starts the welcome screen in a
                            // cleared task, so this screen and the ones under it close.
                            Intent intent = new Intent(context, WelcomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                            break;
                        default:
                            ToastHelper.getInstance().show(R.string.create_create_failed_default);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps confirm enabled only while the name has non-blank text, checked after each edit:
     * "Spring" enables it, while "" or "   " disables it.
     */
    private static class AlbumNameWatcher implements TextWatcher {

        private WeakReference<CreateAlbumPage> suo;

        private AlbumNameWatcher(CreateAlbumPage sf) {
            suo = new WeakReference<CreateAlbumPage>(sf);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            CreateAlbumPage sof = suo.get();
            if (sof != null) {
                if (s == null) {
                    sof.confirmButton.setEnabled(false);
                } else {
                    if (s.toString().trim().length() == 0)
                        sof.confirmButton.setEnabled(false);
                    else
                        sof.confirmButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Builds a Member from the current user's profile and the album's local and remote ids, adds
     * it to MemberCache and logs the user's album count. It then starts the album's home page and
     * finishes the activity. The album and the current user must both exist, because their fields
     * are read directly.
     */
    private void addFriendFromAlbum(long albumId) {
        Activity activity = (Activity) this.host;
        Intent intent = new Intent();
        Album album = (Album) AlbumRepository.getAlbumService().getById(albumId);
        User user = AccountUtils.getCurrentUser(this.host.getContext());
        Member member = new Member();
        member.setAlbumLocalId(album.getId());
        member.setAlbumRemoteId(album.getRemoteId());
        member.setNickName(user.getNickName());
        member.setRemoteId(user.getRemoteId());
        member.setCountry(user.getCountry());
        member.setProvince(user.getProvince());
        member.setCity(user.getCity());
        member.setAvatarUrl(user.getAvatarUrl());
        MemberCache.getInstance().addMember(member);
        AppLog.logDebug("PreviewPage",
                "friendCount "
                        + AlbumRepository.getFriendService()
                        .countAlbumsOf(AccountUtils.getCurrentUser(this.host.getContext())));
        activity.startActivity(HomePageIntents.createHomePageIntent(this.host.getContext(), album));
        activity.finish();
    }

    /**
     * Starts creating an album called name from the selected paths; each list entry is cast to
     * MediaPath, so the list must hold only those.
     */
    private void createAlbum(ArrayList list, String name) {
        confirmButton.setEnabled(false);
        // The dialog is shown through the same handler the task later reports to.
        handler.sendEmptyMessage(MSG_UPDATE_DIALOG);

        // The task takes the photos' files; a path whose photo is gone from the gallery is left
        // out.
        ArrayList files = new ArrayList();
        for (Object path : list) {
            Object item = host.getDataManager().getMediaObject((MediaPath) path);
            if (item instanceof ImageItem) {
                files.add(((ImageItem) item).getFilePath());
            }
        }

        // The current user supplies the creator id and is also handed to the task.
        User user = AccountUtils.getCurrentUser(GalleryAppImpl.getAppContext());

        // The new Album carries only the title, an empty description and the creator; the file
        // list goes to the task separately.
        Album album = new Album();
        album.setTitle(name);
        album.setDescription("");
        album.setCreator(user.getRemoteId());

        CreateAlbumTask createTask = new CreateAlbumTask(album, handler, user, files);
        // The task runs on the host's runtime and reports back through handler.
        host.getAppRuntime().submit(createTask, createTask);
    }

    private void restoreSelection(Bundle savedState) {
        GlLock glLock = GlLock.getInstance(host);
        if (savedState != null) {
            int[] center = savedState.getIntArray("set-center");
        }
        Random random = new Random();
    }

    private void refreshGallery() {
        GlLock glLock = GlLock.getInstance(host);

    }

    /**
     * Builds the widgets in an order the page relies on. mediaAdapter exists before the renderer
     * lays out. gridPresenter exists before the confirm listener can read it. setupToolbar assigns
     * confirmButton before any user edit reaches the name watcher.
     */
    private void initViews() {
        mediaAdapter = new StateIndicatorView((Context) host);
        renderer.addComponent(mediaAdapter);
        Activity activity = (Activity)host;
        toolbarHelper = (LoadingDialog)new DialogBuilder(activity, CreatAlbumActivity.class).create(3);
        titleView = (TextView) activity.findViewById(R.id.title_text);
        nameInput = (EditText) activity.findViewById(R.id.name_edit_view);
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        // The name field takes focus with the cursor placed at the start.
        nameInput.requestFocus();
        nameInput.setSelection(0);
        nameInput.addTextChangedListener(new AlbumNameWatcher(this));
        gridPresenter = new SelectionManager(host, false);
        gridPresenter.setSelectionListener(this);
        pickerHelper = new SelectionActionHandler((Context) host, gridPresenter);
        ThemeConfig.getInstance((Context) host);
        setupToolbar();
    }

    /**
     * Leaves the screen as canceled: the soft keyboard for the name field is hidden first, then
     * the activity finishes with RESULT_CANCELED.
     */
    @Override
    protected void register() {
        Activity activity = (Activity) host;
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    protected void onResult(int requestCode, int resultCode, Intent result) {
        switch (requestCode) {
            case 2:
                // For request 2, a null result leaves selectedIndex unchanged.
                if (result != null) {
                    selectedIndex = result.getIntExtra("index-hint", 0);
                    refreshGallery();
                    return;
                }
                return;
            case 3:
                restoreSelection(null);
                return;
            default:
                return;
        }
    }

    /**
     * Sets the page up from its start bundle; a null bundle becomes empty, so no data source is
     * set and auto-select stays off.
     */
    @Override
    protected void onStateChanged(Bundle bundle, Bundle savedState) {
        centerOffset = DisplayUtils2.metersToPx(0.3f);
        if (bundle == null) {
            bundle = new Bundle();
        }
        initViews();
        host.getContext();
        // The chosen photos come as a JSON list of their paths; they are the set the selection
        // covers.
        String paths = bundle.getString("media-path");
        if (paths != null) {
            // Each path is followed by a comma, so paths a and b give /cluster/{a,b,}/newalbum/,
            // and an empty list gives /cluster/{}/newalbum/.
            StringBuilder cluster = new StringBuilder("/cluster/{");
            for (String path : JsonUtils.fromJson(paths)) {
                cluster.append(path).append(',');
            }
            gridPresenter.setDataSource(host.getDataManager().getMediaSet(cluster.append("}/newalbum/").toString()));
        }
        // auto-select-all starts selection mode straight away; the confirm listener does nothing
        // until selection is active.
        if (bundle.getBoolean("auto-select-all")) {
            gridPresenter.beginSelection();
        }

        // The handler is made last, after the views and the data source are in place.
        handler = new CreateAlbumHandler(this);
    }

    @Override
    public void onItemSelectionChanged(MediaPath path, boolean selected) {
        int count = gridPresenter.getSelectedCount();
    }

    /**
     * Marks the page as not resumed and cancels any jobs it still holds; a running task is waited
     * on before its progress dialog is dismissed.
     */
    @Override
    protected void onHide() {
        super.onHide();
        resumed = false;


        JobHandle oldTask = this.task;
        if (oldTask != null) {
            oldTask.cancel();
            oldTask.await();
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
    }

    /**
     * Modes 2 and 3 redraw the pane; other modes change nothing.
     */
    @Override
    public void onSelectionModeChanged(int mode) {
        switch (mode) {
            case 2:
                renderer.invalidate();
                break;
            case 3:
                renderer.invalidate();
                break;
        }

    }

    /**
     * Marks the page resumed and installs the renderer as the content pane each time the page
     * becomes active.
     */
    @Override
    protected void onActive() {
        super.onActive();
        resumed = true;
        setContentPane(renderer);
    }

    @Override
    protected void requestFinish() {
        super.requestFinish();
    }

    /**
     * Sets the toolbar title and action text. The action text view becomes confirmButton and
     * starts album creation, while the back button finishes the activity.
     */
    protected void setupToolbar() {
        Activity activity = (Activity) host;
        XToolbar toolbar = (XToolbar) activity.findViewById(R.id.tabs);
        toolbar.setBarOptionType(92);
        toolbar.setTitle(R.string.create_album_tab);
        toolbar.setActionText(R.string.accept);

        confirmButton = toolbar.getActionText();
        confirmButton.setOnClickListener(actionListener);
        toolbar.setBackOnClickListener(backListener);
    }
}
