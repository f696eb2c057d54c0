/*
 * RecyclerView adapter that shows local photos waiting for upload, each in a padded cell holding
 * an ImageViewForUpload. createUploadHolder inflates and pads the cell. bindUploadHolder sets the
 * photo's upload path and state, then loads its local file through ImageLoaderUtils. The
 * uploadEnabled flag is set by setUploadEnabled and reset to true by setData; it decides whether
 * photos with status 5 show the upload state.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.AppLog;

import java.util.List;

public class UploadAdapter extends RecyclerView.Adapter {

	/**
	 * Raw list whose items must be Photo objects, because every bind casts them.
	 */
	List photos;
	Context context;
	private boolean uploadEnabled = true;
	
	public UploadAdapter(Context context, List photos) {
		this.context = context;
		this.photos = photos;
	}

    @Override
    public int getItemCount() {
    	return photos.size();
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		return createUploadHolder(viewGroup, type);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindUploadHolder((UploadViewHolder) holder, position);
	}

	public void bindUploadHolder(UploadViewHolder holder, int i) {
		Photo photo = (Photo) photos.get(i);
		// Holders are recycled, so the upload path and reset are applied on every bind, before the
		// new image is loaded.
		holder.imageView.setUploadPath(photo.getLocalPath());
		holder.imageView.resetUpload();
		AppLog.logInfo("UploadAdapter", "onbindviewholder" + i + "::"
				+ photo.getLocalPath());

		String bindUrl = ((Photo) photos.get(i)).getLocalPath();
		String displayUrl = Scheme.FILE.wrap(bindUrl);

		// Status 2 always shows the upload state; status 5 only while uploads are enabled
		if ((uploadEnabled && ((Photo) photos.get(i)).getUploadStatus() == 5)
				|| ((Photo) photos.get(i)).getUploadStatus() == 2) {
			holder.imageView.setUploadEnabled(true);
		} else {
			holder.imageView.setUploadEnabled(false);
		}
		ImageLoaderUtils.displayImage(displayUrl, holder.imageView);
	}
	
	/**
	 * Only the list reference is swapped and no change notification is sent, so the caller must
	 * refresh the RecyclerView afterwards.
	 */
	public void setData(List photos) {
		this.photos = photos;
		// Replacing the data turns uploads back on and undoes an earlier setUploadEnabled(false).
		uploadEnabled = true;
		AppLog.logInfo("uploadadapter", "setdata");
	}
	public void setUploadEnabled(boolean enabled) {
		uploadEnabled = enabled;
	}
	
	public UploadViewHolder createUploadHolder(ViewGroup viewgroup, int i) {
		AppLog.logInfo("UploadAdapter", "oncreatviewholder" + i);
		// The margin_4 dimension, converted to pixels, is used as equal padding on all four sides
		// of the cell.
		int margin = context.getResources().getDimensionPixelSize(
				R.dimen.margin_4);

		LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.item_photo_upload, viewgroup, false);
		// WRAP_CONTENT params replace the ones from inflation, so the cell takes the size of the
		// square image view set up in UploadViewHolder.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		itemLayout.setPadding(margin, margin, margin, margin);
		itemLayout.setLayoutParams(params);
		
		
		UploadViewHolder holder = new UploadViewHolder(this, itemLayout);
      return holder;
	}


}
