/*
 * Shows one album's photos in a three-column RecyclerView grid so the user can pick one as the
 * cover. The album comes from the arguments bundle that newInstance sets. Loader id 1 fills photos
 * through CoverPickerLoaderCallbacks, which then posts a refresh and swaps the loading view for
 * the content. CoverPickerAdapter calls back into createHeaderHolder, createPhotoHolder and
 * bindPhotoHolder. Each tapped cell reports its photo to selectionListener and recolours the
 * badges collected in selectedViews, and SaveServiceCallback restarts the loader after a
 * successful save.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.ui.widget.RandomColorView;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.StorageUtils2;

import java.util.ArrayList;

/**
 * 显示单个相册所有照片的页面. 使用的是 RecyclerView(V7 support library)
 */
// 只显示，只选取，不能编辑. 仅显示当前相册照片
public class CoverPickerFragment extends Fragment {
	/**
	 * Log tag, also used by CoverPickerAdapter.
	 */
	static final String TAG = CoverPickerFragment.class.getSimpleName();
	
	/**
	 * Built from the class name as
	 * "com.dalrifen.babyshow.ui.activity.CoverPickerFragment.extra.EXTRA_ALBUM". It is shared by
	 * newInstance and onAttach.
	 */
	public static final String EXTRA_ALBUM_KEY = CoverPickerFragment.class.getName() + ".extra." + "EXTRA_ALBUM";
	
	// view attributes
	private RecyclerView recyclerView;
	private View contentView;
	private View loadingView;
	
	CoverPickerAdapter adapter;
	private android.support.v7.widget.GridLayoutManager layoutManager;
	/**
	 * Created at field initialization, so refreshes post to the looper of the thread that
	 * constructs the fragment.
	 */
	private Handler handler=new Handler();
	/**
	 * Non-null while a refresh is posted. CoverPickerRefreshRunnable clears it, so at most one refresh is
	 * queued.
	 */
	Runnable pendingRefresh=null;
	boolean loaded=false;	///< 已经加载完成
	
	private User user;
	Album album;
	ArrayList<Photo> photos=new ArrayList<Photo>();	///< 当前相册的照片
	
	/**
	 * Badge views of bound cells: bindPhotoHolder appends and scheduleRefresh clears, so after a
	 * reload it only holds badges bound since then.
	 */
	private ArrayList selectedViews=new ArrayList();	///< 选中的列表
	
	/**
	 * Must be set through setSelectionListener before any cell is tapped, because
	 * CoverPickerClickListener calls it directly.
	 */
	PhotoChosenListener selectionListener=null;

	private android.support.v4.app.LoaderManager.LoaderCallbacks loaderCallbacks = new CoverPickerLoaderCallbacks(this);

	/**
	 * Set by SaveServiceCallback just before it restarts the loader.
	 */
	boolean reloadRequested=false;
	
	private ServiceCallback serviceCallback = new SaveServiceCallback(this);
	/**
	 * onDestroy sets this receiver's callback to null.
	 */
	private SaveReceiver saveReceiver = new SaveReceiver(new Handler());

	/**
	 * Builds each photo cell in code: a square frame one third of the screen wide, holding a
	 * full-size RandomColorView and a top-right badge. For example, a 1080 px wide screen gives
	 * 360 px cells, 45 px badges and 22 px badge margins.
	 */
	android.support.v7.widget.RecyclerView.ViewHolder createPhotoHolder(ViewGroup parent) {
		Resources resources = getActivity().getResources();
		int spacing = resources.getDimensionPixelSize(R.dimen.share_album_padding);
    	
    	int screenWidth = StorageUtils2.getScreenWidth(getActivity());
    	int photoWidth = screenWidth / 3;
		int selectionSize = photoWidth/8;
		int selectionMargin = photoWidth/16;

    	FrameLayout containerFrame = new FrameLayout(getActivity());
		
		ImageView SelectionBadge = new ImageView(getActivity());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(selectionSize, selectionSize);
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		lp.rightMargin=selectionMargin;
		lp.topMargin=selectionMargin;
		// Ids 1 and 2 are the ones CoverPickerViewHolder looks up. Change them together.
		SelectionBadge.setId(1);
		
		ImageView colorView = new RandomColorView(getActivity());
		colorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        colorView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        colorView.setId(2);
		
		containerFrame.setLayoutParams(new ViewGroup.LayoutParams(photoWidth, photoWidth));
		containerFrame.addView(colorView);
		containerFrame.addView(SelectionBadge, lp);
		// The padding insets the photo by share_album_padding on every side inside the fixed
		// square.
		containerFrame.setPadding(spacing, spacing, spacing, spacing);
        
        CoverPickerViewHolder holder = new CoverPickerViewHolder(this, containerFrame);
        return holder;
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
		
		// Loader id 1 is shared with restartLoader; initLoader reuses a loader that already exists
		// under that id instead of starting over.
		getLoaderManager().initLoader(1, null, loaderCallbacks);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// getArguments() must be non-null, as newInstance ensures, and the class loader is set
		// first so the Album parcelable can be read back.
		getArguments().setClassLoader(Album.class.getClassLoader());
    	album = (Album) getArguments().getParcelable(EXTRA_ALBUM_KEY);
       	
        // The adapter and user are created here, before onCreateView, so onViewCreated can attach
        // the adapter.
        this.adapter = new CoverPickerAdapter(this);
        
        this.user = AccountUtils.getCurrentUser(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		// The layout must contain cover_photo_grid, loading_view and content_container, which
		// onViewCreated and the show methods rely on.
		View root = inflater.inflate(R.layout.fragment_photo_manager, container, false);
        
		recyclerView = (RecyclerView) root.findViewById(R.id.cover_photo_grid);
		
		loadingView = root.findViewById(R.id.loading_view);
		contentView = root.findViewById(R.id.content_container);
        
        return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		saveReceiver.setCallback(null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedState) {
		super.onViewCreated(view, savedState);
		
		// Three spans match the one-third cell width set in createPhotoHolder.
		layoutManager = new android.support.v7.widget.GridLayoutManager(getActivity(), 3);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));
		// Loading stays visible until CoverPickerLoaderCallbacks calls showContent.
		showLoading();
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	/**
	 * Package-visible so CoverPickerLoaderCallbacks can reveal the grid once the photos are in.
	 */
	final void showContent() {
		loadingView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The way to create this fragment: onAttach reads the album from these arguments under
	 * EXTRA_ALBUM_KEY and needs them present.
	 */
	public static CoverPickerFragment newInstance(Album album) {
		CoverPickerFragment fragment = new CoverPickerFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ALBUM_KEY, album);
        fragment.setArguments(args);
        
        return fragment;
	}

	/**
	 * Restarts the loader to reload the album's photos.
	 */
	public void restartLoader() {
		getLoaderManager().restartLoader(1, null, loaderCallbacks);
	}

	/**
	 * Gives the tapped cell's badge the selected background and every other collected badge the
	 * unselected one, comparing by identity; badges not in selectedViews are left as they are.
	 */
	void updateSelection(Bundle extras, final ImageView badgeView) {
		if (selectedViews.size()>0) {
			for (int i=0; i<selectedViews.size(); i++) {
				if (selectedViews.get(i) == badgeView) {
					((ImageView)selectedViews.get(i)).setBackgroundResource(R.drawable.cover_badge_selected);
				} else {
					((ImageView)selectedViews.get(i)).setBackgroundResource(R.drawable.cover_badge_unselected);
				}
			}
		}
	}

	public void setSelectionListener(PhotoChosenListener listener) {
		selectionListener=listener;
	}

	final android.support.v7.widget.RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
		View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_manage_placeholder, parent, false);
		return new CoverHeaderViewHolder(this, header);
	}

	public void bindPhotoHolder(CoverPickerViewHolder holder, final int position) {
		Photo photo = photos.get(position);
		AppLog.logDebug(TAG, "bindShareImageViewHolder(), state="+recyclerView.getScrollState());
		
		// Clears the old bitmap first so a recycled cell does not show the previous photo while
		// loading; the remote thumb URL wins over the local URI, and with neither the cell stays
		// empty.
		holder.colorView.setImageBitmap(null);
		if (photo.getThumbUrl() != null) {
        	ImageLoaderUtils.displayImage(photo.getThumbUrl(), holder.colorView);	// use ImageLoader
		} else if (photo.getLocalUri() != null) {
			ImageLoaderUtils.displayImage(photo.getLocalUri().toString(), holder.colorView);
		}
		
		// Each bind appends the badge so that the next selection can recolour it.
		selectedViews.add(holder.badgeView);

		// A fresh listener on each bind ties the cell to the photo it now shows.
		holder.colorView.setOnClickListener(new CoverPickerClickListener(this, photo, holder));
	}

	/**
	 * Clears the collected badges, then posts at most one CoverPickerRefreshRunnable. Calls made
	 * while one is pending share it, and its notifyDataSetChanged rebinds the cells and so refills
	 * selectedViews.
	 */
	public void scheduleRefresh() {
		selectedViews.clear();
		
		if (pendingRefresh==null) {
			pendingRefresh = new CoverPickerRefreshRunnable(this);
			handler.post(pendingRefresh);
		}
		
		if (loaded) {
		}
	}
}
