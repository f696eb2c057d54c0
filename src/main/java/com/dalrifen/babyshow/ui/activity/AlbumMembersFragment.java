/*
 * Shows an album's members in a four-column grid and offers renaming, leaving or deleting the
 * album, and removing members. onAttach reads the album from the arguments and the current user,
 * and sets isOwner by comparing the user's remote id with the album's creator. onActivityCreated
 * then starts two loaders, one reloading the album and one loading its members. Dialog and service
 * callbacks in this package use the package-visible fields and methods here. currentUser and
 * albumRemoteId are static, so every instance shares them, and the loader callbacks read them from
 * there.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.InputDialog;
import com.dalrifen.babyshow.util.AccountUtils;

import java.util.ArrayList;

public class AlbumMembersFragment extends Fragment {
    static final String TAG = AlbumMembersFragment.class.getSimpleName();
    /**
     * Both argument keys are prefixed with the full class name, which keeps them apart from other
     * keys in the same Bundle.
     */
    public static final String extraAlbumKey = AlbumMembersFragment.class.getName() + ".extra." + "EXTRA_ALBUM";
    public static final String extraAlbumRemoteIdKey = AlbumMembersFragment.class.getName() + ".extra." + "EXTRA_ALBUM_REMOTE_ID";

    /**
     * Wraps memberListAdapter and drives the grid; setEditMode and the album reload both refresh
     * it.
     */
    MemberListAdapter membersAdapter;
    /**
     * Holds the member list that MemberLoaderCallbacks sets after each load.
     */
    MemberDataAdapter memberListAdapter;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    Album album;
    static User currentUser;
    static String albumRemoteId;
    String memberCountFormat;
    String removeMemberFormat;
    /**
     * True when the current user created the album; the callbacks use it to choose dialog texts,
     * toasts and analytics events.
     */
    boolean isOwner;
    /**
     * Saved across recreation under STATE_KEY_IS_ACTION_MODE, and any touch on the grid turns it
     * off.
     */
    boolean editMode;
    InputDialog renameDialog;
    private Dialog progressDialog;
    private Dialog deleteDialog;
    private LoaderManager.LoaderCallbacks memberLoaderCallbacks  = new MemberLoaderCallbacks(this);
    private LoaderManager.LoaderCallbacks albumLoaderCallbacks = new AlbumReloadCallbacks(this);
    /**
     * Handler() binds to the looper of the thread that builds the fragment, so receiver callbacks
     * are posted there.
     */
    SaveReceiver renameReceiver = new SaveReceiver(new Handler());
    ServiceCallback renameCallback = new AlbumRenameCallback(this);
    SaveReceiver exitReceiver = new SaveReceiver(new Handler());
    ServiceCallback exitCallback = new AlbumExitCallback(this);
    /**
     * removeMember builds its per-call receiver on this main-looper handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AlbumMembersFragment newInstance(Album album) {
        AlbumMembersFragment fragment = new AlbumMembersFragment();
        Bundle args = new Bundle();
        args.putParcelable(extraAlbumKey, album);
        fragment.setArguments(args);
        return fragment;
    }

    public AlbumMembersFragment() {
    }

    /**
     * Removes one member by calling the service's photo-deletion start with a single-item
     * selection. A fresh receiver per call carries that member, so a failure toast can name it.
     */
    final void removeMember(Member member) {
        final ArrayList<Member> selection = new ArrayList<Member>();
        selection.add(member);
        final SaveReceiver mReceiver = new SaveReceiver(mainHandler);
        mReceiver.setCallback(new RemoveMemberCallback(this, selection, member));
        SaveServiceStarter.startDeletePhotos(getActivity(), currentUser, mReceiver, album, selection);
    }

    /**
     * Tells the album's members of its new photos (status 1), as the album list does after an
     * upload. The answer is not waited for.
     */
    final void notifyMembers() {
        com.android.volley.Request request = ApiRequests.sendAlbumStatus(1, currentUser, album, null, null);
        // Volley's DefaultRetryPolicy here means a 15-second timeout and zero retries, so the
        // request is tried once.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 0, 0.0F));
        RequestHelper.addRequestWithTag(request, this);
    }

    /**
     * Builds dialog type 11 with the current title. Its OK button runs RenameDialogClickListener,
     * which reads the input from renameDialog, and the rename callback reads its initial text on
     * failure, so this field must stay set until then.
     */
    final void showRenameDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(getActivity(), getActivity().getClass());
        dialogBuilder.setTitle(album.getTitle())
                .setPositiveButton(R.string.rename_album_ok,
                        new RenameDialogClickListener(this));

        renameDialog = (InputDialog)dialogBuilder
                .create(11);
        renameDialog.show();
    }

    /**
     * Cancels and clears the rename dialog; once cleared, further calls do nothing.
     */
    private void dismissRenameDialog() {
        if (null != renameDialog) {
            renameDialog.cancel();
            renameDialog = null;
        }
    }

    final void showProgressDialog() {
        // Closes any earlier progress dialog first, so at most one is referenced and none is left
        // showing.
        dismissProgressDialog();
        DialogBuilder dialogBuilder = new DialogBuilder(getActivity(), getActivity().getClass());
        progressDialog = dialogBuilder.create(3);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(getString(R.string.deleting));
        // The back key can cancel this dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    final void dismissProgressDialog() {
        if (null != progressDialog) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
    /**
     * Owners see the delete texts and non-owners the leave texts. For both, the positive button
     * runs ExitAlbumClickListener, which starts the same service delete, and the negative button's
     * listener takes no action itself.
     */
    final void leaveAlbum() {
        DialogBuilder dialogBuilder = new DialogBuilder(getActivity(), getActivity().getClass());
        dialogBuilder.setTitle(isOwner ? R.string.delete_album : R.string.leave_album)
                .setMessage(isOwner ? getString(R.string.album_delete_msg_format, album.getTitle()) : getString(R.string.album_leave_msg_format, album.getTitle()))
                .setPositiveButton(isOwner ? R.string.rename_album_ok
                        : R.string.album_delete_okbutton, new ExitAlbumClickListener(this))
                .setNegativeButton(isOwner ? R.string.rename_album_cancel
                        : R.string.album_delete_cancelbutton, new DeleteDialogCancelListener(this));

        deleteDialog = dialogBuilder
                .create(2);
        deleteDialog.show();
    }

    private void dismissDeleteDialog() {
        if (null != deleteDialog) {
            deleteDialog.cancel();
            deleteDialog = null;
        }
    }

    /**
     * Redraws the whole grid so bound rows pick up the new mode. membersAdapter must already
     * exist, which onViewCreated ensures before onActivityCreated first calls this.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        membersAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when edit mode was on and has now been turned off.
     */
    public boolean exitActionMode() {
        boolean result = false;
        if (editMode) {
            setEditMode(false);
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the saved mode. setEditMode runs either way so the adapter matches the mode.
        if (null != savedInstanceState) {
            editMode = savedInstanceState.getBoolean("STATE_KEY_IS_ACTION_MODE");
        }
        setEditMode(editMode);
        // Loader 1 reloads the album and loader 2 loads the members; after recreation, initLoader
        // reuses an existing loader with the same id instead of creating a new one.
        getLoaderManager().initLoader(1, null, albumLoaderCallbacks);
        getLoaderManager().initLoader(2, null, memberLoaderCallbacks);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The class loader must be set before getParcelable, or the Album parcelable cannot be
        // unmarshalled.
        getArguments().setClassLoader(Album.class.getClassLoader());
        album = getArguments().getParcelable(extraAlbumKey);
        albumRemoteId = getArguments().getString(extraAlbumRemoteIdKey);
        // AlbumReloadCallbacks reloads the album by this static id.
        albumRemoteId = album.getRemoteId();
        currentUser = AccountUtils.getCurrentUser(activity);
        // Both the argument album and a signed-in user are required here; if either is null, this
        // line throws.
        isOwner = currentUser.getRemoteId().equals(album.getCreator());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_album_settings, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_album_setting, container, false);
        recyclerView = (RecyclerView)convertView.findViewById(R.id.recycler_view);
        return convertView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_album_members_cancel: {
                getActivity().finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dialogs close on pause. A save that is still running can report later, and its
        // dismissProgressDialog call then finds null and does nothing.
        dismissDeleteDialog();
        dismissProgressDialog();
        dismissRenameDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called to save UI state changes at the end of the middle lifecycle (before onStop).
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onActivityCreated reads back.
        outState.putBoolean("STATE_KEY_IS_ACTION_MODE", editMode);
    }

    /**
     * View被创建，可以在这里初始化View中的Component
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapters are created here, before onActivityCreated, so setEditMode and the loader
        // callbacks find them set.
        memberListAdapter = new MemberDataAdapter(this);
        membersAdapter = new MemberListAdapter(this, memberListAdapter);
        memberCountFormat = getString(R.string.member_count_format);
        removeMemberFormat = getString(R.string.member_remove_fail_format);
        // Four columns: MemberSpanSizeLookup gives view type 1 a single cell and every other type
        // a full row of four.
        layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(membersAdapter);
        layoutManager.setSpanSizeLookup(new MemberSpanSizeLookup(this));
        // Lets any touch on the grid leave edit mode.
        recyclerView.setOnTouchListener(new ActionModeTouchListener(this));
    }
}
