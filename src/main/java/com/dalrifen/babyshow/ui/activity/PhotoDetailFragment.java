/*
 * Shows an album's photos one per page in a ViewPager, starting at an index hint, and offers a
 * per-photo menu for deleting, setting as wallpaper and saving locally. newInstance puts the album
 * and index into the arguments and sets the photo list and read-only flag directly. onCreate reads
 * the arguments and looks up the album's view model in AlbumViewCache, and onCreateView builds the
 * PhotoPagerAdapter from the list, index and view model. The package-level listener classes reach
 * back into photos, currentIndex and the dialog fields, so currentIndex must stay a valid index
 * into photos. onStop asks the view model to upload its history.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.data.cache.AlbumViewCache;
import com.dalrifen.babyshow.data.cache.AlbumViewModel;
import com.dalrifen.babyshow.data.cache.ResultListener;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.CustomDailogModel;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.photoview.HackyViewPager;
import com.dalrifen.babyshow.ui.activity.adapter.EditViewHolder;
import com.dalrifen.babyshow.ui.activity.adapter.PhotoPagerAdapter;
import com.dalrifen.babyshow.ui.widget.DialogBuilder;
import com.dalrifen.babyshow.ui.widget.ListDialog;
import com.dalrifen.babyshow.ui.widget.LoadingDialog;
import com.dalrifen.babyshow.util.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PhotoDetailFragment extends Fragment {

	public static final String EXTRA_ALBUM = PhotoDetailFragment.class.getName() + ".extra." + 
            "EXTRA_ALBUM";
	/**
	 * Set only by newInstance and not kept in the arguments, so a fragment re-created from its
	 * arguments has false here and an empty photo list.
	 */
	private boolean readOnly;
	private LoadingDialog progressDialog;
    private Dialog confirmDialog;
	Album album;
	ArrayList photos = new ArrayList<>();
	AlbumViewModel photoDataSet;
	LinkedList history = new LinkedList<>();
	Map photoCache = new HashMap<>();
	/**
	 * Index into photos for the page on screen; it starts from the index-hint argument.
	 */
	int currentIndex;
	HackyViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	Context context;
	FragmentStateListener actionListener = null;
	/**
	 * Created by MoreClickListener and dismissed by each menu item's listener.
	 */
	ListDialog moreMenuDialog;
	protected View.OnClickListener moreClickListener = new MoreClickListener(this);
	ListDialog deleteMenuDialog;
	
	public PhotoDetailFragment() {
	}

	public static PhotoDetailFragment newInstance(Album album, int photoIndex,ArrayList photos,boolean readOnly) {
		PhotoDetailFragment fragment = new PhotoDetailFragment();
		fragment.readOnly = readOnly;
		Bundle args = new Bundle();
		fragment.album = album;
		args.putParcelable(EXTRA_ALBUM, album);
		args.putInt("index-hint", photoIndex);
		fragment.setArguments(args);
		if (photos != null)
			fragment.photos = photos;
		return fragment;
	}

	final void showProgressDialog() {
        // The builder must return a LoadingDialog for this code, or the cast fails.
        progressDialog = (LoadingDialog) new DialogBuilder(getActivity(),getActivity().getClass())
        .create(3);
        // The back key can cancel it; a touch outside cannot.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(R.string.loading_message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    final void showDeleteConfirm(Photo photo) {
        int messageResId = R.string.label_delete_photo;
        // context is the activity captured in onCreate; it must be an Activity for this cast.
        DialogBuilder builder = new DialogBuilder(context,((Activity)context).getClass());
        builder.setMessage(context.getString(messageResId))
                .setPositiveButton(R.string.label_ok, new PhotoDeleteConfirmListener(this,photo))
                .setNegativeButton(R.string.label_cancel,
                		new ConfirmDialogListener(this));
        confirmDialog = builder.create(2);
        confirmDialog.show();
    }

    final void dismissProgressDialog() {
        // Nulled after cancelling, so a repeated call does nothing.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    final void dismissConfirmDialog() {
        if (confirmDialog  != null) {
            confirmDialog.cancel();
            confirmDialog  = null;
        }
    }
    
    final ArrayList buildMenuItems() {
		ArrayList items = new ArrayList<>();
		CustomDailogModel model3 = new CustomDailogModel(0);
		model3.setButtomName("删除此照片");
		model3.setButtomBgType(ListDialog.ITEM_STYLE_FIFTH);
		model3.setButtomOnclick(new DeletePhotoMenuClickListener(this));
		// The delete item is offered only when the photo has a creator and the current user made
		// the photo or owns the album. Example: with an album by A and a photo by B, user B sees
		// it and user C does not; if the photo has no creator, even A does not. Wallpaper, save
		// and cancel always follow, so the list holds three or four items.
		String creatorid = ((Photo) photos.get(currentIndex)).getCreator();
		if (creatorid != null) {
			String userid = AccountUtils.getCurrentUser(getActivity())
					.getRemoteId();
			// album.getCreator() must be non-null when this runs.
			if (album.getCreator().equals(userid) || creatorid.equals(userid))
				items.add(model3);
		}
		CustomDailogModel model4 = new CustomDailogModel(1);
		model4.setButtomName("设为手机墙纸");
		model4.setButtomBgType(ListDialog.ITEM_STYLE_FOURTH);
		model4.setButtomOnclick(new SetWallpaperListener(this));
		items.add(model4);
		CustomDailogModel model5 = new CustomDailogModel(1);
		model5.setButtomName("保存本地");
		model5.setButtomBgType(ListDialog.ITEM_STYLE_FOURTH);
		model5.setButtomOnclick(new SaveLocalListener(this));
		items.add(model5);
		CustomDailogModel model6 = new CustomDailogModel(1);
		model6.setButtomName("取消");
		model6.setButtomBgType(ListDialog.ITEM_STYLE_FOURTH);
		model6.setButtomOnclick(new CancelMenuListener(this));
		items.add(model6);

		return items;

	}
    
	public void reloadData() {
		// Takes a fresh view from the cache, re-registers dataListener on it, and pushes it into
		// the pager once the view exists. AlbumDataListener calls this on album changes.
		photoDataSet = AlbumViewCache.getInstance().createAlbumView(album);
		photoDataSet.setListener(
				dataListener);
		if(pagerAdapter != null){
			pagerAdapter.setPhotoStore(photoDataSet);
			pagerAdapter.notifyDataSetChanged();
		}
	}
	
	public void setCurrentIndex(int position){
		// Positions at or past photos.size() are ignored, and the pager jumps without animation.
		// Needs onCreateView to have run.
		if(position < photos.size()){
			currentIndex = position;
			pagerAdapter.setCurrentIndex(currentIndex);
			viewPager.setCurrentItem(currentIndex, false);
		}
	}
	
	public void showDeleteMenu(final MediaItem item){
		// Two entries: delete hands the item to ItemActionClickListener, and cancel goes to
		// DeleteMenuDismissListener.
		ArrayList items = new ArrayList<>();
		CustomDailogModel model3 = new CustomDailogModel();
		model3.setButtomName("删除");
		model3.setButtomBgType(ListDialog.ITEM_STYLE_FIRST);
		model3.setButtomOnclick(new ItemActionClickListener(this,item));
		items.add(model3);
		
		CustomDailogModel model5 = new CustomDailogModel();
		model5.setButtomName("取消");
		model5.setButtomBgType(ListDialog.ITEM_STYLE_SECOND);
		model5.setButtomOnclick(new DeleteMenuDismissListener(this));
		items.add(model5);
		deleteMenuDialog = new ListDialog(getActivity(), items);
		deleteMenuDialog.show();
	}
	
	/**
	 * Puts the given photo in place of the current page's photo.
	 */
	public void replacePhoto(Photo photo){
		photos.set(currentIndex, photo);
		// The adapter gets the list again before it is notified, so it picks up the replaced
		// photo.
		pagerAdapter.setData(photos,context,readOnly);
		pagerAdapter.notifyDataSetChanged();
	}

	public void updateFavoriteView(EditViewHolder holder, Boolean favorite){
		// favorite is unboxed here, so a null value throws.
		if (favorite) {
			holder.bottomLayout.setBackgroundDrawable(getActivity()
					.getResources().getDrawable(R.drawable.bottom_selected));
			holder.coverImage
					.setImageResource(R.drawable.screening_btn_favorite_selected);
		} else {
			holder.bottomLayout.setBackgroundDrawable(getActivity()
					.getResources().getDrawable(R.drawable.bottom_background));
			holder.coverImage
					.setImageResource(R.drawable.screening_btn_favorite);
		}
	}
	
	public void setActionListener(FragmentStateListener listener){
		actionListener = listener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		context = getActivity();
		album = getArguments().getParcelable(EXTRA_ALBUM);
		// getInt returns 0 when the hint is missing.
		currentIndex = getArguments().getInt("index-hint");
		// May be null when the cache holds no view for this album; onCreateView tries again.
		photoDataSet = AlbumViewCache.getInstance().getAlbumView(album);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.photo_view_item, container, false);
		pagerAdapter = new PhotoPagerAdapter();
		pagerAdapter.setData(photos,context,readOnly);
		pagerAdapter.setCurrentIndex(currentIndex);
		pagerAdapter.setPhotoStore(photoDataSet);
		viewPager = (HackyViewPager) view.findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		if(photoDataSet == null)
			photoDataSet = AlbumViewCache.getInstance().getAlbumView(album);
		if(photoDataSet != null) {
			photoDataSet.setListener(dataListener);
			pagerAdapter.setPhotoStore(photoDataSet);
		}
		pagerAdapter.notifyDataSetChanged(); 
		// The pager already starts at page 0, so for index 0 the page listener is called directly
		// to run its first-page handling.
		if(currentIndex != 0)
			viewPager.setCurrentItem(currentIndex, false);
		else
			pageChangeListener.onPageSelected(0);
		return view;
	}
	
	
    /**
     * Initialised at construction, before onCreate, and each one is bound to this fragment.
     */
    Handler handler= new ResultMessageHandler(this);
	ResultListener dataListener= new ActivityItemUpdater(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new PagerPageChangeListener(this); 
	
	@Override
	public void onStop(){
		super.onStop();
		if(photoDataSet != null)
			photoDataSet.uploadHistory();
	}
}
