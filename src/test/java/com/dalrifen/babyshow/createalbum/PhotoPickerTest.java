package com.dalrifen.babyshow.createalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.AppProvider;
import com.dalrifen.babyshow.app.DisplayState;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.event.message.AlbumAllInfoResponse;
import com.dalrifen.babyshow.event.message.AlbumDetail;
import com.dalrifen.babyshow.event.message.PhotoInfo;
import com.dalrifen.babyshow.json.JsonUtils;
import com.dalrifen.babyshow.media.MediaPathHelper;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.AlbumSyncService;
import com.dalrifen.babyshow.ui.GLRootView;
import com.dalrifen.babyshow.ui.activity.AlbumListActivity;
import com.dalrifen.babyshow.ui.activity.CreatAlbumActivity;
import com.dalrifen.babyshow.ui.activity.InsertPhotoActivity;
import com.dalrifen.babyshow.ui.activity.PreviewAlbumActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The picker pages as on a device: the test plays the GL thread (renderer callbacks with a GL that
 * draws nothing and counts the rectangles drawn), taps go through the GL root's dispatchTouchEvent,
 * and the gallery holds two photos of each of two days.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * Seconds in a day; gallery times are in seconds, like DATE_MODIFIED.
     */
    private static final long DAY = 24 * 3600;
    /**
     * Rectangles drawn in the current frame; drawUntil sets it to 0 before each frame.
     */
    private static int draws;
    /**
     * Implements GL11 as well, so casts to GL11 succeed. Each call returns a default (false, 0, 0f
     * or null), and each glDrawArrays call counts as one rectangle.
     */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class[] {GL10.class, GL11.class}, (proxy, method, args) -> {
                if (method.getName().equals("glDrawArrays")) {
                    draws++;
                }
                Class<?> type = method.getReturnType();
                if (type == boolean.class) {
                    return false;
                }
                if (type == int.class) {
                    return 0;
                }
                // float needs a boxed 0f; void and object returns get null.
                return type == float.class ? (Object) 0f : null;
            });

    private Application app;
    private User user;
    /** The gallery's files, newest first: [0] and [1] of one day ("today"), [2] and [3] of the day before. */
    private final List<File> files = new ArrayList<File>();
    /**
     * DATE_MODIFIED of each gallery photo in seconds, in the same order as files and uris.
     */
    private final List<Integer> modified = new ArrayList<Integer>();
    private final List<Uri> uris = new ArrayList<Uri>();

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        app = RuntimeEnvironment.getApplication();
        user = TestEnv.signIn("device-picker");
        Calendar noon = Calendar.getInstance();
        // A fixed noon, so subtracting at most three minutes keeps photos 0 and 1 on one date and
        // photos 2 and 3 on the one before.
        noon.set(2024, Calendar.MAY, 2, 12, 0, 0);
        long today = noon.getTimeInMillis() / 1000;
        for (int i = 0; i < 4; i++) {
            // i=0..3 give today, today-60, today-DAY-120 and today-DAY-180, with widths 200, 240,
            // 280 and 320.
            addGalleryPhoto("photo" + i + ".jpg", today - (i / 2) * DAY - i * 60, 200 + 40 * i);
        }
    }

    @Test
    public void pickedDayAndPhotoGoIntoTheAlbum() {
        // a photo published earlier in the app's life leaves its time with the editor's state
        DisplayState.store(null, 1000, 0, 0, 0);
        Activity activity = openInsertPhoto().get();
        GLRootView root = startGl(activity);

        // the day before by its caption, then the first day's second photo
        Grid grid = new Grid(activity.getResources(), root, R.dimen.photo_page_top_height);
        // The day-before caption picks photos 2 and 3; column 1 of day 0 adds photo 1, giving 3.
        tap(root, root.getWidth() / 2, grid.caption(1));
        tap(root, grid.column(1), grid.photoRow(0));
        assertEquals("3", selectedCount(activity));

        // Reports an active connected Wi-Fi network before Done starts the upload.
        useWifi();
        activity.findViewById(R.id.tv_Done).performClick();
        // The upload is asynchronous, so the main looper is idled until the server lists 3 photos.
        TestEnv.await(() -> serverPhotos("Family").size() == 3);
        assertEquals(modified(1, 2, 3), serverPhotos("Family"));
    }

    @Test
    public void previewedPhotosBecomeANewAlbum() {
        // the create tile of the album list, in the standard edition
        Activity albums = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        String create = app.getString(R.string.action_add_album);
        // The list fills in asynchronously, so the test waits until a view shows the create text.
        TestEnv.await(() -> tapTarget(albums.getWindow().getDecorView(), create) != null);
        tapTarget(albums.getWindow().getDecorView(), create).performClick();
        Intent opened = shadowOf(albums).getNextStartedActivity();
        assertEquals(CreatAlbumActivity.class.getName(), opened.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(CreatAlbumActivity.class, opened).setup().get();
        // the pages draw their own bars, with none of the platform's above them
        assertNull(((AppCompatActivity) activity).getSupportActionBar());
        activity.findViewById(R.id.create_guide_page).performClick();
        GLRootView root = startGl(activity);

        // a long press on a photo picks its day; the grid scrolls to its end for the second photo of
        // the day before, which is below the screen
        Grid grid = new Grid(activity.getResources(), root, R.dimen.album_row_height_landscape);
        longPress(root, grid.column(0), grid.photoRow(0));
        // end is how far the middle of the day-before row lies below the height left above the
        // slot label. With an illustrative row at 1500, cell 300, height 1600 and offset 100, end
        // is 1500+150-1500 = 150. The drag goes one cell further, and the tap at photoRow(1) - end
        // expects the grid to stop scrolled by end.
        int end = grid.photoRow(1) + grid.cell / 2
                - (root.getHeight() - activity.getResources().getDimensionPixelSize(R.dimen.album_slot_label_offset));
        drag(root, grid.column(2), grid.photoRow(0), grid.column(2), grid.photoRow(0) - end - grid.cell);
        // Draws a frame so the scrolled grid is laid out before the tap lands.
        drawUntil(root, 1);
        tap(root, grid.column(1), grid.photoRow(1) - end);
        activity.findViewById(R.id.action_text).performClick();
        drawUntil(root, 1);
        activity.findViewById(R.id.photo_preview_album).performClick();

        // The picker started the preview for a result, so it is read from the for-result queue.
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PreviewAlbumActivity.class.getName(), preview.getComponent().getClassName());
        ActivityController<PreviewAlbumActivity> controller = Robolectric.buildActivity(PreviewAlbumActivity.class, preview).setup();
        ((EditText) controller.get().findViewById(R.id.name_edit_view)).setText("Holiday");
        controller.get().findViewById(R.id.tabs).findViewById(R.id.action_text).performClick();
        // the album is made on the server with the photos, which upload from where they were stored
        TestEnv.await(() -> serverPhotos("Holiday") != null && serverPhotos("Holiday").size() == 3);
        // Photos 0 and 1 come from the long-pressed day; photo 3 is the day before's second photo,
        // tapped after scrolling.
        assertEquals(modified(0, 1, 3), serverPhotos("Holiday"));
        List<String> stored = new ArrayList<String>();
        // The album's local rows, found through its server id, must carry the gallery files' own
        // paths; both lists are sorted so order does not matter.
        for (Photo photo : PhotoDao.getByAlbumLocalId(AlbumDao.queryByRemoteId(remoteId("Holiday")).getId())) {
            stored.add(photo.getLocalPath());
        }
        stored.sort(null);
        assertEquals(paths(0, 1, 3), stored);
    }

    @Test
    public void dayCaptionFollowsItsPhotos() {
        Activity activity = openInsertPhoto().get();
        GLRootView root = startGl(activity);
        Grid grid = new Grid(activity.getResources(), root, R.dimen.photo_page_top_height);

        tap(root, root.getWidth() / 2, grid.caption(0));
        assertEquals("2", selectedCount(activity));
        // one photo of the day off: the caption is no longer checked, so its tap picks the day again
        tap(root, grid.column(0), grid.photoRow(0));
        assertEquals("1", selectedCount(activity));
        tap(root, root.getWidth() / 2, grid.caption(0));
        assertEquals("2", selectedCount(activity));
        // A second tap on a fully checked caption clears the day.
        tap(root, root.getWidth() / 2, grid.caption(0));
        assertEquals("0", selectedCount(activity));
    }

    @Test
    public void photosWithoutAModifiedTimeGoUnderTheDaysTheyWereTaken() throws Exception {
        // the scanner left date_modified 0: one photo taken two days after the gallery's newest, two the day after
        long today = modified.get(0);
        for (int i = 0; i < 3; i++) {
            // undated0 lands two days after today, and undated1 and undated2 one day after minus
            // one and two minutes. This makes two new days above the original ones.
            Uri uri = TestEnv.galleryPhoto("undated" + i + ".jpg", today + (i == 0 ? 2 : 1) * DAY - i * 60, 400 + i);
            ContentValues unmodified = new ContentValues();
            // Set after insert because galleryPhoto writes DATE_MODIFIED too; DATE_TAKEN keeps
            // modified * 1000.
            unmodified.put(MediaStore.Images.Media.DATE_MODIFIED, 0);
            app.getContentResolver().update(uri, unmodified, null, null);
        }
        Activity activity = openInsertPhoto().get();
        GLRootView root = startGl(activity);
        Grid grid = new Grid(activity.getResources(), root, R.dimen.photo_page_top_height);

        // Day 0 is now undated0 alone, giving 1; day 1 holds the other two, giving 1 + 2 = 3.
        tap(root, root.getWidth() / 2, grid.caption(0));
        assertEquals("1", selectedCount(activity));
        tap(root, root.getWidth() / 2, grid.caption(1));
        assertEquals("3", selectedCount(activity));
    }

    @Test
    public void backAfterTurningThePhoneClosesThePickerOnce() {
        ActivityController<InsertPhotoActivity> controller = openInsertPhoto();
        // Recreate plays a rotation; one back press afterwards must finish the new activity.
        controller.recreate();
        startGl(controller.get());

        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void photoTurnedOffInThePhotoPageStaysOutOfTheNewAlbum() {
        Activity activity = Robolectric.buildActivity(CreatAlbumActivity.class).setup().get();
        GLRootView root = startGl(activity);
        Grid grid = new Grid(activity.getResources(), root, R.dimen.album_row_height_landscape);
        // The long press picks both photos of day 0, so the photo page opened next shows two
        // picked photos.
        longPress(root, grid.column(0), grid.photoRow(0));
        activity.findViewById(R.id.action_text).performClick();
        drawUntil(root, 1);

        // swipe to the second photo and turn it off
        int middle = root.getHeight() / 2;
        // A right-to-left swipe across the middle, from 4/5 to 1/5 of the width.
        drag(root, root.getWidth() * 4 / 5, middle, root.getWidth() / 5, middle);
        drawUntil(root, 1);
        // Turning off the shown second photo leaves 1 of the 2 picked.
        activity.findViewById(R.id.action_image).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.photo_count)).getText().toString());
        activity.findViewById(R.id.photo_preview_album).performClick();

        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The media-path extra is a JSON list holding only photo 0's gallery path.
        assertEquals(Arrays.asList(galleryPath(0)), JsonUtils.fromJson(preview.getStringExtra("media-path")));
    }

    /** Where the grid's rows are, as its measurer lays them out below the page's top offset. */
    private static class Grid {
        final int gap;
        final int cell;
        final int header;
        final int top;

        Grid(Resources res, GLRootView root, int topDimen) {
            gap = res.getDimensionPixelSize(R.dimen.album_cell_gap);
            int columns = res.getInteger(R.integer.album_rows_port);
            // For example, width 1080, 4 columns and gap 4 give cell (1080 - 12) / 4 = 267.
            cell = (root.getWidth() - (columns - 1) * gap) / columns;
            // Each day caption's height: 34 dp in pixels, rounded.
            header = Math.round(34 * res.getDisplayMetrics().density);
            // title and camera tile above the days
            top = res.getDimensionPixelSize(topDimen) + 2 * gap + cell + header;
        }

        int column(int column) {
            // Middle of a column; with cell 267 and gap 4, column 1 is at 271 + 133 = 404.
            return column * (cell + gap) + cell / 2;
        }

        /** Middle of the caption of day (0 the newest); each day has one row of photos. */
        int caption(int day) {
            // Each day takes a header, a gap, one row of cells and a gap; the caption's middle is
            // half a header into that block.
            return top + day * (header + gap + cell + gap) + header / 2;
        }

        int photoRow(int day) {
            // Past the day's header and one gap, then half a cell down.
            return top + day * (header + gap + cell + gap) + header + gap + cell / 2;
        }
    }

    /** The add-photos screen of an album made on the server, as the album screens open it. */
    private ActivityController<InsertPhotoActivity> openInsertPhoto() {
        Album album = new Album();
        album.setTitle("Family");
        album.setDescription("");
        album.setCreator(user.getRemoteId());
        // createAlbum runs through offMain, on its own thread while the main looper is idled.
        TestEnv.offMain(() -> AlbumSyncService.createAlbum(app.getContentResolver(), user, album, new ArrayList(), new Bundle()));
        Intent intent = new Intent(app, InsertPhotoActivity.class);
        intent.putExtra("media-path", MediaPathHelper.getMediaPath());
        intent.putExtra("album_obj", album);
        intent.putExtra("show_notify_option", true);
        return Robolectric.buildActivity(InsertPhotoActivity.class, intent).setup();
    }

    /** The view that shows the text, or its nearest parent that takes taps; null when none shows it. */
    private static View tapTarget(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Walks up to the nearest ancestor with a click listener, which the caller then
            // clicks.
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Depth-first through children in order; the first match found is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tapTarget(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String selectedCount(Activity activity) {
        TextView count = (TextView) activity.findViewById(R.id.tv_selectPhotoCount);
        // The label is hidden when nothing is picked, which reads as "0".
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "0";
    }

    private String galleryPath(int index) {
        // The path as the app's data manager names it, the same form the media-path extra holds.
        return ((AppProvider) app).getDataManager().findPathByUri(uris.get(index)).toString();
    }

    private GLRootView startGl(Activity activity) {
        GLRootView root = (GLRootView) activity.findViewById(R.id.gl_root_view);
        // Plays the GL thread: the surface is created and sized to the view before any frame is
        // drawn.
        root.onSurfaceCreated(GL, null);
        root.onSurfaceChanged(GL, root.getWidth(), root.getHeight());
        // the background, then the title, the camera tile, two captions and four photos
        drawUntil(root, 9);
        return root;
    }

    /** Draws frames until one draws at least the given number of rectangles. */
    private static void drawUntil(GLRootView root, int rectangles) {
        TestEnv.await(() -> {
            // Counting restarts per frame, and await idles the looper between frames so loading
            // work can finish.
            draws = 0;
            root.onDrawFrame(GL);
            return draws >= rectangles;
        });
    }

    private static void tap(GLRootView root, int x, int y) {
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        // dispatch idles only tasks already due, so no long-press timeout passes between down and
        // up.
        touch(root, MotionEvent.ACTION_UP, x, y);
    }

    /** Drags slowly enough not to fling. */
    private static void drag(GLRootView root, int fromX, int fromY, int toX, int toY) {
        long down = SystemClock.uptimeMillis();
        dispatch(root, down, down, MotionEvent.ACTION_DOWN, fromX, fromY);
        // Reaches the target at 100 ms, holds there until 600 ms and lifts at 700 ms.
        dispatch(root, down, down + 100, MotionEvent.ACTION_MOVE, toX, toY);
        dispatch(root, down, down + 600, MotionEvent.ACTION_MOVE, toX, toY);
        dispatch(root, down, down + 700, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void longPress(GLRootView root, int x, int y) {
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        // Advancing the clock by a second lets the long-press timeout fire before the finger
        // lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(root, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(GLRootView root, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        dispatch(root, now, now, action, x, y);
    }

    private static void dispatch(GLRootView root, long downTime, long time, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        // Runs what the touch posted, so its effects are visible when dispatch returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void useWifi() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void addGalleryPhoto(String name, long modified, int width) throws IOException {
        Uri uri = TestEnv.galleryPhoto(name, modified, width);
        Cursor cursor = app.getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        files.add(file);
        // Kept as int, to compare equal with the server's dateModified values in the lists.
        this.modified.add((int) modified);
        uris.add(uri);
    }

    private List<Integer> modified(int... indexes) {
        List<Integer> times = new ArrayList<Integer>();
        for (int i : indexes) {
            times.add(modified.get(i));
        }
        // Sorted like serverPhotos, so the comparison ignores upload order.
        times.sort(null);
        return times;
    }

    private List<String> paths(int... indexes) {
        List<String> paths = new ArrayList<String>();
        for (int i : indexes) {
            paths.add(files.get(i).getPath());
        }
        paths.sort(null);
        return paths;
    }

    private AlbumDetail serverAlbum(String title) {
        AlbumAllInfoResponse response = TestEnv.offMain(() -> ApiRequests.getTimeSync(user, 0));
        for (AlbumDetail detail : response.albumDetails) {
            // Matches the title against info.cover; remoteId returns info.title as the album's id.
            if (title.equals(detail.info.cover)) {
                return detail;
            }
        }
        return null;
    }

    private String remoteId(String title) {
        return serverAlbum(title).info.title;
    }

    /**
     * When the photos the server holds in the user's album of that title were last changed (in
     * order); null without such an album.
     */
    private List<Integer> serverPhotos(String title) {
        AlbumDetail album = serverAlbum(title);
        if (album == null) {
            return null;
        }
        List<Integer> times = new ArrayList<Integer>();
        for (PhotoInfo photo : album.photos) {
            times.add(photo.dateModified);
        }
        times.sort(null);
        return times;
    }
}
