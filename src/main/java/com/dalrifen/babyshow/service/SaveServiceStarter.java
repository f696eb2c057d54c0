/*
 * Static helpers that turn each save, delete, update or cancel request into an explicit Intent for
 * SaveService and pass it to Context.startService. Every helper sets one action constant and
 * attaches the SaveReceiver under EXTRA_RECEIVER, so SaveService can tell which job to run and
 * where to report; all but startSavePhotos also attach the User. The action names and extra keys
 * come from SaveService, so the keys each helper writes must match the ones the service reads for
 * that action. No work happens here: it runs in SaveService after startService returns.
 */
package com.dalrifen.babyshow.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;

import java.util.ArrayList;

public class SaveServiceStarter {
	public static void startSave(Context context, User user,
			SaveReceiver saveReceiver) {
		// The explicit component makes SaveService the only possible target, and setAction alone
		// picks the job.
		Intent intent = new Intent(context, SaveService.class);
		intent.setAction(SaveService.ACTION_SAVE);
		intent.putExtra(SaveService.EXTRA_USER, user);
		intent.putExtra(SaveService.EXTRA_RECEIVER, saveReceiver);
		context.startService(intent);
	}

	public static void startSaveAlbum(Context context, User user,
			SaveReceiver saveReceiver, Album album) {
		Intent intent = new Intent(context, SaveService.class);
		intent.setAction(SaveService.ACTION_SAVE_ALBUM);
		intent.putExtra(SaveService.EXTRA_USER, user);
		intent.putExtra(SaveService.EXTRA_RECEIVER, saveReceiver);
		intent.putExtra(SaveService.EXTRA_ALBUM, album);
		context.startService(intent);
	}

	public static void startSaveAlbumPhotos(Context context, User user,
			SaveReceiver saveReceiver, Album album,
			ArrayList photos) {
		Intent intent = new Intent(context, SaveService.class);
		intent.setAction(SaveService.ACTION_SAVE_ALBUM_PHOTOS);
		intent.putExtra(SaveService.EXTRA_USER, user);
		intent.putExtra(SaveService.EXTRA_RECEIVER, saveReceiver);
		intent.putExtra(SaveService.EXTRA_ALBUM, album);
		// The raw ArrayList resolves to putExtra(String, Serializable), so every element must be
		// Serializable for the Intent to be written.
		intent.putExtra(SaveService.EXTRA_ALBUM_PHOTOS, photos);
		context.startService(intent);
	}

	public static void startSaveDescription(Context context, User user,
			SaveReceiver saveReceiver, String description) {
		Intent intent = new Intent(context, SaveService.class);
		intent.setAction(SaveService.ACTION_SAVE_DESCRIPTION);
		intent.putExtra(SaveService.EXTRA_USER, user);
		intent.putExtra(SaveService.EXTRA_RECEIVER, saveReceiver);
		intent.putExtra(SaveService.EXTRA_DESCRIPTION, description);
		context.startService(intent);
	}

	/**
	 * Unlike the other helpers, this sends no User and builds a Bundle so the list goes in as a
	 * Parcelable list instead of a Serializable; each element must therefore be Parcelable, and
	 * SaveReceiver must be Parcelable for putParcelable to compile.
	 */
	public static void startSavePhotos(Context context,
			SaveReceiver saveReceiver, ArrayList photos) {
		Intent intent = new Intent(context, SaveService.class);
		intent.setAction(SaveService.ACTION_SAVE_PHOTOS);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(SaveService.EXTRA_PHOTO_LIST, photos);
		bundle.putParcelable(SaveService.EXTRA_RECEIVER, saveReceiver);
		intent.putExtras(bundle);
		context.startService(intent);
	}

	/**
	 * Cancel is just another Intent to the same service, carrying the user and receiver but no
	 * payload.
	 */
	public static void startCancel(Context context, User user,
			SaveReceiver saveReceiver) {
		Intent intent = new Intent(context, SaveService.class);
		intent.setAction(SaveService.ACTION_CANCEL);
		intent.putExtra(SaveService.EXTRA_USER, user);
		intent.putExtra(SaveService.EXTRA_RECEIVER, saveReceiver);
		context.startService(intent);
	}

	/**
	 * startDeleteAlbum, startUpdateAlbum and startRemoveAlbum build identical Intents apart from
	 * the action, so only the action string tells SaveService which to do.
	 */
	public static void startDeleteAlbum(Context context, User user,
			SaveReceiver saveReceiver, Album album) {
		Intent intent = new Intent(context, SaveService.class);
		intent.setAction(SaveService.ACTION_DELETE_ALBUM);
		intent.putExtra(SaveService.EXTRA_USER, user);
		intent.putExtra(SaveService.EXTRA_RECEIVER, saveReceiver);
		intent.putExtra(SaveService.EXTRA_ALBUM, album);
		context.startService(intent);
	}

	public static void startDeletePhotos(Context context, User user,
			SaveReceiver saveReceiver, Album album,
			ArrayList photos) {
		Intent intent = new Intent(context, SaveService.class);
		intent.setAction(SaveService.ACTION_DELETE_PHOTOS);
		intent.putExtra(SaveService.EXTRA_USER, user);
		intent.putExtra(SaveService.EXTRA_RECEIVER, saveReceiver);
		intent.putExtra(SaveService.EXTRA_ALBUM, album);
		// The photos to delete use EXTRA_DELETE_PHOTOS, a different key from the
		// EXTRA_ALBUM_PHOTOS of startSaveAlbumPhotos, and also go in as a Serializable list.
		intent.putExtra(SaveService.EXTRA_DELETE_PHOTOS, photos);
		context.startService(intent);
	}

	public static void startUpdateAlbum(Context context, User user,
			SaveReceiver saveReceiver, Album album) {
		Intent intent = new Intent(context, SaveService.class);
		intent.setAction(SaveService.ACTION_UPDATE_ALBUM);
		intent.putExtra(SaveService.EXTRA_USER, user);
		intent.putExtra(SaveService.EXTRA_RECEIVER, saveReceiver);
		intent.putExtra(SaveService.EXTRA_ALBUM, album);
		context.startService(intent);
	}

	public static void startRemoveAlbum(Context context, User user,
			SaveReceiver saveReceiver, Album album) {
		Intent intent = new Intent(context, SaveService.class);
		intent.setAction(SaveService.ACTION_REMOVE_ALBUM);
		intent.putExtra(SaveService.EXTRA_USER, user);
		intent.putExtra(SaveService.EXTRA_RECEIVER, saveReceiver);
		intent.putExtra(SaveService.EXTRA_ALBUM, album);
		context.startService(intent);
	}
}
