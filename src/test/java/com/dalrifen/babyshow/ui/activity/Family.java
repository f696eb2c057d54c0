package com.dalrifen.babyshow.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.data.cache.AlbumViewCache;
import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.event.message.AlbumDetail;
import com.dalrifen.babyshow.event.message.CreateAlbumResponse;
import com.dalrifen.babyshow.event.message.MemberInfo;
import com.dalrifen.babyshow.event.message.PacketInfo;
import com.dalrifen.babyshow.event.message.PhotoInfo;
import com.dalrifen.babyshow.event.message.PutPhotoInitResponse;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the photo-screen tests set up through the app's own API calls and stores: albums on the
 * stand-in server kept locally as the app keeps them, and photos put on the server.
 */
final class Family {
    private Family() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The server's answer to a request the app builds, waited for off the main thread. */
    static <T> T call(Request request, RequestFuture<T> future) throws Exception {
        RequestHelper.addRequest(request);
        return TestEnv.offMain(future::get);
    }

    /** A new album of the creator on the server that the others join. */
    static Album album(User creator, User... others) throws Exception {
        return album("Baby", creator, others);
    }

    static Album album(String title, User creator, User... others) throws Exception {
        Album album = new Album();
        album.setTitle(title);
        album.setDescription("");
        album.setCreator(creator.getRemoteId());
        RequestFuture<CreateAlbumResponse> f = RequestFuture.newFuture();
        AlbumDetail d = call(ApiRequests.createAlbum(creator, album, f, f), f).albumDetail;
        album.setRemoteId(d.info.title);
        for (User u : others) {
            TestEnv.offMain(() -> ApiRequests.shareAlbumSync(u, album));
        }
        return album;
    }

    /** Stores the album with its members from the server, and the photos, as the album sync does. */
    static void keep(User owner, Album album, Photo... photos) throws Exception {
        ArrayList<Member> members = new ArrayList<>();
        for (MemberInfo info : TestEnv.offMain(() -> ApiRequests.getAlbumAtTime(owner, album, 0)).albumDetail.members) {
            Member m = new Member();
            m.setAlbumRemoteId(album.getRemoteId());
            m.setRemoteId(info.user.userId);
            m.setNickName(info.user.nickName);
            m.setAvatarUrl(info.user.avatarUrl);
            members.add(m);
        }
        AlbumRepository.getAlbumService().saveAlbumDetails(owner, album, new ArrayList(), members);
        MemberCache.getInstance().loadMembers();
        for (Photo p : photos) {
            p.setAlbumLocalId(album.getId());
            PhotoDao.insert(p);
        }
        AlbumViewCache.getInstance().createAlbumView(album);
    }

    /**
     * Home, as the launcher opens it, once it holds that many photos of the user's first album;
     * the SaveService jobs it started have run.
     */
    static HomePageActivity home(int photos) {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TestEnv.await(() -> home.albumDataManager != null && home.albumDataManager.getAllPhotos().size() == photos);
        while (TestEnv.runSaveService()) {
        }
        return home;
    }

    /**
     * The photo at that place of the album's grid, opened as the user opens it: the album list's
     * tile of the album, its page, a tap on the photo.
     */
    static PhotoViewActivity openPhoto(String albumTitle, int index) {
        AlbumListActivity albums = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        RecyclerView tiles = ((AlbumListFragment) albums.getSupportFragmentManager()
                .findFragmentById(R.id.album_listview_fragment)).recyclerView;
        TestEnv.await(() -> find(tiles, albumTitle) != null);
        View tile = find(tiles, albumTitle);
        while (tile.getParent() != tiles) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        ShareAlbumActivity page = Robolectric.buildActivity(ShareAlbumActivity.class,
                shadowOf(albums).getNextStartedActivity()).setup().get();
        TestEnv.await(() -> page.shareFragment.photosLoaded);
        while (TestEnv.runSaveService()) { // the page's sync
        }
        RecyclerView grid = page.shareFragment.recyclerView;
        List<PhotoListViewHolder> photos = new ArrayList<>();
        TestEnv.await(() -> {
            photos.clear();
            for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
                if (holder(grid, position) instanceof PhotoListViewHolder) {
                    photos.add((PhotoListViewHolder) holder(grid, position));
                }
            }
            return photos.size() > index;
        });
        tapAnimated(photos.get(index).photoImage);
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        TestEnv.await(() -> photo.photoFragment.viewPager.getChildCount() > 0);
        return photo;
    }

    /** Lays the list out whole and gives the holder at the position. */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Clicks a view whose listener acts once the click animation has run, and runs it. */
    static void tapAnimated(View view) {
        view.performClick();
        Animation animation = view.getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        animation.getTransformation(now, new Transformation());
        animation.getTransformation(now + 1000, new Transformation());
        TestEnv.await(() -> true);
    }

    private static int pictures;

    /** A small JPEG, each one a different size so that no two are the same photo. */
    static byte[] jpeg() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(8 + pictures++, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    /** A picture file on the phone. */
    static File picture(String name) throws Exception {
        File file = new File(app().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg());
        }
        return file;
    }

    /** A photo the user puts into the album in packets, as the upload queue does. */
    static Photo putPhoto(User user, Album album) throws Exception {
        return putPhoto(user, album, System.currentTimeMillis() / 1000);
    }

    /** The same, of a photo taken at that time (in seconds). */
    static Photo putPhoto(User user, Album album, long dateTaken) throws Exception {
        byte[] data = jpeg();
        Photo photo = new Photo();
        photo.setAlbumRemoteId(album.getRemoteId());
        photo.setCreator(user.getRemoteId());
        photo.setMd5("jpeg-" + pictures);
        photo.setSize(data.length);
        photo.setDateTaken(dateTaken);
        PutPhotoInitResponse r = TestEnv.offMain(() -> ApiRequests.uploadPhotoInfoSync(user, photo, 1));
        for (PacketInfo p : r.packetPosSizeList) {
            byte[] part = Arrays.copyOfRange(data, (int) p.startPosition, (int) (p.startPosition + p.packetSize));
            TestEnv.offMain(() -> ApiRequests.uploadPhotoFileSync(user, photo, 1, p, part));
        }
        PhotoInfo info = TestEnv.offMain(() -> ApiRequests.uploadPhotoInfoSync(user, photo, 1)).photoInfo;
        photo.setRemoteId(info.photoId);
        photo.setThumbUrl(info.thumbUrl);
        photo.setSampleUrl(info.sampleUrl);
        photo.setOriginUrl(info.originUrl);
        photo.setCreatedDate(info.createdDate);
        return photo;
    }

    /** Taps the row or button of a dialog that shows this text. */
    static void tap(Dialog dialog, CharSequence text) {
        View v = find(dialog.getWindow().getDecorView(), text.toString());
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
