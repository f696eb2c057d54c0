/*
 * Drives the photo screens end to end under Robolectric. The screens covered are TakePhotoActivity
 * on a shadow camera whose JPEG each test sets, PhotoEditActivity, the filter, frame and sticker
 * screens, and SharedActivity posting to the server. Before each test, signIn creates an album
 * through ApiRequests, stores it with AlbumDao and records it in AppPrefs. A child screen is
 * opened by reading the intent the editor started, pausing the editor and building the child from
 * that intent. After the child confirms, the test resumes the editor before reading its picture.
 * EditHistory.getInstance() is checked against the bitmap on screen, and the undo and redo buttons
 * walk that history.
 */
package com.dalrifen.babyshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalrifen.ImageFilter.BitmapFilter;
import com.dalrifen.babyshow.JpegShadowCamera;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.event.message.AlbumQueryResult;
import com.dalrifen.babyshow.event.message.CreateAlbumResponse;
import com.dalrifen.babyshow.event.message.PhotoInfo;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.ui.widget.photoeditview.EditHistory;
import com.dalrifen.babyshow.ui.widget.photoeditview.PhotoSticker;
import com.dalrifen.babyshow.ui.widget.photoeditview.StickerView;
import com.dalrifen.babyshow.util.AppPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** Take or pick a photo, edit it with filters, frames and stickers, and publish it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditFlowTest {
    /**
     * Set anew before each test by signIn and read by the tests and helpers; the publish test
     * queries this same album on the server for the uploaded photo.
     */
    private Context context;
    private User user;
    private Album album;

    @Before
    public void signIn() throws Exception {
        // Reset runs before the sign-in so the user and album below are made afresh for every
        // test.
        TestEnv.reset();
        context = RuntimeEnvironment.getApplication();
        user = TestEnv.signIn("device-edit");
        album = new Album();
        album.setTitle("Baby");
        album.setCreator(user.getRemoteId());
        album.setDescription("");
        // The album is created on the server first; the local row then gets the remote id from the
        // response, the user id, and the local id that insertAlbum returns.
        CreateAlbumResponse created = TestEnv.offMain(() -> ApiRequests.getAlbumSync(user, album));
        album.setRemoteId(created.albumDetail.info.title);
        album.setUserId(user.getRemoteId());
        album.setId(AlbumDao.insertAlbum(album));
        AppPrefs.setBabyAlbumId(context, user.getRemoteId(), album.getRemoteId());
    }

    @Test
    public void takenPictureOpensTurnedUprightInTheEditor() {
        // JpegShadowCamera.jpeg is set before the activity is built, as the 80x60 landscape
        // picture the shutter should produce.
        JpegShadowCamera.jpeg = jpeg(Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.taken_photo_preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so every registered callback is told by hand that
        // the surface exists and measures 320x240.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 240);
        }
        camera.findViewById(R.id.flash_mode).performClick();
        // One click on the flash button is expected to switch the mode to on.
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.camera.getParameters().getFlashMode());

        camera.findViewById(R.id.shutterButton).performClick();
        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        // A fresh picture opens with cut true; the gallery test checks that a picked photo opens
        // with cut false.
        assertTrue(edit.getBooleanExtra("cut", false));
        Bitmap shown = shownBitmap(Robolectric.buildActivity(PhotoEditActivity.class, edit).setup().get(), R.id.img);
        // The landscape picture is turned a quarter, then cut to what the square preview showed.
        assertEquals(60, shown.getWidth());
        // The editor's history holds the very bitmap on screen, checked by identity rather than by
        // content.
        assertSame(shown, EditHistory.getInstance().current().getBitmap());
    }

    @Test
    public void flashButtonOnTheFrontCameraWithoutFlashKeepsTheCameraTakingPictures() {
        // Cameras 0 and 1 are registered as back and front, so the switch button has a front
        // camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // the front camera has no flash: no flash mode and none supported
        Camera.Parameters frontParams = Camera.open(1).getParameters();
        frontParams.remove("flash-mode");
        frontParams.remove("flash-mode-values");
        JpegShadowCamera.jpeg = jpeg(Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.taken_photo_preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 240);
        }

        // Switching is expected to open camera id 1, the front one.
        camera.findViewById(R.id.replace_camera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        camera.findViewById(R.id.flash_mode).performClick();
        // With flash-mode removed, the flash click must leave the mode null, and the shutter must
        // still lead to the editor.
        assertNull(camera.camera.getParameters().getFlashMode());
        camera.findViewById(R.id.shutterButton).performClick();
        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void galleryPhotoOpensInTheEditorFromTheRecentRowAndThePicker() throws Exception {
        // A single image row is inserted, so it fills the first recent thumbnail and the second
        // stays untagged.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "baby.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, 1);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor row = context.getContentResolver().query(uri, null, null, null, null)) {
            row.moveToFirst();
            // The DATA column gives the file path the store assigned; a real 30x20 JPEG is written
            // there so the editor can decode it.
            path = row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA));
        }
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(jpeg(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));
        }
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        // The test waits for thumbnail 1 to get a tag, which is how it tells that the row has been
        // filled.
        TestEnv.await(() -> camera.photoThumb1.getTag() != null);
        assertNull(camera.photoThumb2.getTag());

        camera.findViewById(R.id.photo_thumb_1).performClick();
        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(path, edit.getStringExtra("bitmapuri"));
        // A gallery photo opens uncut, so the editor shows its full width of 30 pixels.
        assertFalse(edit.getBooleanExtra("cut", true));
        assertEquals(30, shownBitmap(Robolectric.buildActivity(PhotoEditActivity.class, edit).setup().get(), R.id.img).getWidth());

        // This button sends an ACTION_PICK intent; the test answers it with the content uri of the
        // inserted row.
        camera.findViewById(R.id.ablumButton).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The uri returned from the picker must resolve to the same file path that the thumbnail
        // gave.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(path, shadowOf(camera).getNextStartedActivity().getStringExtra("bitmapuri"));
    }

    @Test
    public void blackAndWhiteFilterMakesEveryPixelGrey() throws Exception {
        // A colour with unequal channels, so a grey result can only come from the filter.
        ActivityController<PhotoEditActivity> editor = openEditor(Color.rgb(200, 40, 90));
        FilterActivity filter = (FilterActivity) startFrom(editor, R.id.filterButton);
        // Item 9 of the filter list is the black-and-white filter this test relies on.
        clickItem(filter.filterList, 9);
        filter.findViewById(R.id.actionbar_confirm).performClick();
        // The editor was paused by startFrom; resuming it is the step after which the filtered
        // picture is read.
        editor.resume();

        int[] pixels = pixels(shownBitmap(editor.get(), R.id.img));
        // Grey means red equals green equals blue in each pixel; on the 40x30 photo that is 1200
        // pixels checked.
        for (int p : pixels) {
            assertEquals(Color.red(p), Color.green(p));
            assertEquals(Color.green(p), Color.blue(p));
        }
        assertTrue(EditHistory.getInstance().current().isModified());
    }

    @Test
    public void warmFilterRaisesRedOverBlue() {
        Bitmap grey = Bitmap.createBitmap(new int[] {Color.rgb(128, 128, 128)}, 1, 1, Bitmap.Config.ARGB_8888);
        // Index 6 on mid grey 128 must give red above blue, while index -1 returns the same bitmap
        // object untouched.
        int warm = pixels(BitmapFilter.applyFilter(grey, 6))[0];
        assertTrue(Color.red(warm) > Color.blue(warm));
        assertSame(grey, BitmapFilter.applyFilter(grey, -1));
    }

    @Test
    public void frameAndStickerChangeThePictureAndUndoRestoresIt() throws Exception {
        ActivityController<PhotoEditActivity> editor = openEditor(Color.BLUE);
        // Kept to compare by identity once the undo steps have run.
        Bitmap original = shownBitmap(editor.get(), R.id.img);

        FrameActivity frame = (FrameActivity) startFrom(editor, R.id.frameButton);
        clickItem(frame.frameList, 1);
        frame.findViewById(R.id.actionbar_confirm).performClick();
        editor.resume();
        Bitmap framed = shownBitmap(editor.get(), R.id.img);
        // The picture becomes the frame's size, the frame around the window where the photo shows.
        assertEquals(720, framed.getWidth());
        assertEquals(960, framed.getHeight());
        // The corner pixel is expected to be the frame's colour, not the blue of the photo.
        assertEquals(0xFFC62828, pixels(framed)[0]);

        StickerActivity sticker = (StickerActivity) startFrom(editor, R.id.stickerButton);
        clickItem(sticker.stickerList, 0);
        // Tapping the first sticker places exactly one sticker on the view.
        assertEquals(1, sticker.stickerView.getStickers().size());
        sticker.findViewById(R.id.btn_done).performClick();
        editor.resume();
        assertNotSame(framed, shownBitmap(editor.get(), R.id.img));
        assertSame(EditHistory.getInstance().current().getBitmap(), shownBitmap(editor.get(), R.id.img));
        // After the sticker is committed, the current history entry reports a contrast of 1.
        assertEquals(1, EditHistory.getInstance().current().getContrast());

        // History now holds original, framed and stickered. Two undos go back to the original,
        // then one redo returns the framed picture, all checked by identity.
        editor.get().findViewById(R.id.undoButton).performClick();
        assertSame(framed, shownBitmap(editor.get(), R.id.img));
        editor.get().findViewById(R.id.undoButton).performClick();
        assertSame(original, shownBitmap(editor.get(), R.id.img));
        editor.get().findViewById(R.id.redoButton).performClick();
        assertSame(framed, shownBitmap(editor.get(), R.id.img));
    }

    @Test
    public void stickerFollowsTheFingerAndItsCornerScalesAndTurnsIt() throws Exception {
        StickerActivity screen = (StickerActivity) startFrom(openEditor(Color.BLUE), R.id.stickerButton);
        clickItem(screen.stickerList, 0);
        StickerView view = screen.stickerView;
        PhotoSticker sticker = (PhotoSticker) view.getStickers().get(0);
        // Drawing once before reading the sticker's corners gives them positions on this view's
        // canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        RectF before = sticker.getBounds();
        // Dragging from the sticker's centre by (10, 5) must shift its bounds by the same amounts,
        // within 0.01.
        drag(view, (sticker.getTopLeft().x + sticker.getBottomRight().x) / 2,
                (sticker.getTopLeft().y + sticker.getBottomRight().y) / 2, 10, 5);
        RectF moved = sticker.getBounds();
        assertEquals(before.left + 10, moved.left, 0.01f);
        assertEquals(before.top + 5, moved.top, 0.01f);

        // Drawing again after the move, so the handle rectangle is read at the sticker's new
        // place.
        view.draw(canvas);
        RectF corner = sticker.getBottomRightHandle();
        // Pulling the bottom-right handle by (20, -10) must both widen the sticker and rotate it
        // away from 0.
        drag(view, corner.centerX(), corner.centerY(), 20, -10);
        assertTrue(sticker.getBounds().width() > moved.width());
        assertTrue(sticker.getRotation() != 0);
    }

    @Test
    public void publishingPutsThePhotoOnTheServerWithItsCaption() throws Exception {
        ActivityController<PhotoEditActivity> editor = openEditor(Color.GREEN);
        editor.get().findViewById(R.id.nextButton).performClick();
        Intent next = shadowOf(editor.get()).getNextStartedActivity();
        // The editor's next intent is handed to SharedActivity as the publish screen.
        SharedActivity publish = Robolectric.buildActivity(SharedActivity.class, next).setup().get();
        EditText caption = (EditText) publish.findViewById(R.id.description);
        caption.setText("First steps");
        // "First steps" has 11 characters, the number the counter format is expected to show.
        assertEquals(context.getString(R.string.caption_counter, 11), publish.counterText.getText().toString());
        publish.findViewById(R.id.saveIcon).performClick();

        // After the tap, HomePageActivity must open with shared2friend set. The photo reaches the
        // server only later, so the test waits until the album lists one photo.
        publish.findViewById(R.id.action_text).performClick();
        Intent home = shadowOf(publish).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("shared2friend", false));
        TestEnv.await(() -> photosOnServer().length == 1);
        assertEquals("First steps", photosOnServer()[0].description);
    }

    @Test
    public void cameraSizeSearchWeighsTheFirstSize() {
        // Only built, not set up, so no lifecycle runs; the size methods are called directly.
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class).get();
        Camera camera = Camera.open();
        // Camera.Size is an inner class, so sizes are made through an opened camera.
        Camera.Size best = camera.new Size(1920, 1080);
        List<Camera.Size> sizes = Arrays.asList(best, camera.new Size(2048, 1536));
        // For a 1080x1920 target, both searches must pick 1920x1080 over 2048x1536; the size is
        // listed first, and the test checks that it is still weighed.
        assertSame(best, activity.chooseBestPreviewSize(sizes, 1080, 1920));
        assertSame(best, activity.chooseBestPictureSize(sizes, 1080, 1920));
    }

    /** The editor on a 40x30 photo of one colour, as TakePhotoActivity opens it for a picked photo. */
    private ActivityController<PhotoEditActivity> openEditor(int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // PNG is lossless, so every pixel the editor decodes keeps the exact colour that the pixel
        // checks compare.
        File file = new File(context.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The extras are the ones a picked gallery photo sends: a file path, cut false and isfount
        // false.
        Intent intent = new Intent(context, PhotoEditActivity.class).putExtra("bitmapuri", file.getPath())
                .putExtra("cut", false).putExtra("isfount", false);
        return Robolectric.buildActivity(PhotoEditActivity.class, intent).setup();
    }

    /**
     * Clicks a button in the editor and pauses the editor as leaving it would. It then builds and
     * sets up the activity the click started, found by the class name in the intent. A class that
     * cannot be found fails the test.
     */
    private static Activity startFrom(ActivityController<PhotoEditActivity> editor, int button) {
        editor.get().findViewById(button).performClick();
        Intent intent = shadowOf(editor.get()).getNextStartedActivity();
        editor.pause();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Scrolls the row into view, waits until its view holder exists for that adapter position,
     * then clicks the row's item view.
     */
    private static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestEnv.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * A one-finger gesture: down at (x, y), then one move and an up at (x+dx, y+dy), 10 ms apart,
     * with no meta state.
     */
    private static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * The bitmap an ImageView shows; it fails the test if the view has no drawable.
     */
    private static Bitmap shownBitmap(Activity activity, int id) {
        ImageView view = (ImageView) activity.findViewById(id);
        assertNotNull(view.getDrawable());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * All pixels row by row, with a stride equal to the width, so the index is y * width + x.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * Compresses the bitmap to JPEG bytes at quality 90, as the camera tests feed to the shadow
     * camera and write to the gallery file.
     */
    private static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Wraps the server query so it can be called inside await lambdas; any exception becomes an
     * AssertionError.
     */
    private PhotoInfo[] photosOnServer() {
        try {
            AlbumQueryResult result = TestEnv.offMain(() -> ApiRequests.getAlbumAtTime(user, album, 0));
            return result.albumDetail.photos;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
