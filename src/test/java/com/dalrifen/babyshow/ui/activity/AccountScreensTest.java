/*
 * Drives the account, baby profile and settings screens under Robolectric. It clicks views and
 * feeds results for the intents each screen starts back through ShadowActivity. It then checks the
 * current user, AppPrefs, the server and what other screens show. Background work is waited for
 * with TestEnv.await. A screen opened from another is built from the intent its opener actually
 * started, so it receives the same extras a real launch would give it. tearDown turns
 * GlobalSettings' offline mode off after each test so the next one begins online.
 */
package com.dalrifen.babyshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.TestEnv;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.ui.widget.datepicker.DatePickerDialog;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.DateFormatter;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Account info, nickname, log out, the baby profile and the settings, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @After
    public void tearDown() {
        GlobalSettings.setOfflineMode(false);
    }

    /** The gallery's answer, then the crop's 200x200 bitmap. */
    private static void pickAndCrop(Activity screen, Intent pickAnswer) {
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, pickAnswer);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Reads a view's text as a String; fails if the id is not a TextView on that screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void newNicknameAndAvatarReachTheServerAndShow() throws Exception {
        TestEnv.signIn("phone-1");
        ActivityController<AccountInfoActivity> controller = Robolectric.buildActivity(AccountInfoActivity.class).setup();
        AccountInfoActivity info = controller.get();

        info.findViewById(R.id.account_nickname_layout).performClick();
        SetUserNameActivity naming = Robolectric.buildActivity(SetUserNameActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) naming.findViewById(R.id.nickname)).setText(" Grandma ");
        naming.toolbar.getActionText().performClick();
        // The save finishes the screen only after the server answers, hence the wait.
        TestEnv.await(naming::isFinishing);
        // Pausing and resuming makes the info screen read the user again.
        controller.pause().resume();
        assertEquals("Grandma", text(info, R.id.account_nickname));

        info.findViewById(R.id.account_avatar).performClick();
        // findViewById on the sheet returns the first row's view, and that row is the one tapped.
        info.dialog.findViewById(R.id.sheet_item_background).performClick();
        pickAndCrop(info, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // String.valueOf turns a null URL into "null", so the wait keeps polling until the upload
        // has set a server URL.
        TestEnv.await(() -> String.valueOf(AccountUtils.getCurrentUser(app).getAvatarUrl()).startsWith(TestEnv.SERVER));
        // The avatar change must not overwrite the nickname saved earlier.
        assertEquals("Grandma", AccountUtils.getCurrentUser(app).getNickName());
    }

    @Test
    public void logOutRemovesTheAccountAndReturnsToWelcome() throws Exception {
        TestEnv.signIn("phone-1");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        info.findViewById(R.id.account_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();

        TestEnv.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing "page" extra fails against 4.
        assertEquals(4, next.getIntExtra("page", 0));
        assertEquals(0, AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type_passport)).length);
        assertNull(AccountUtils.getCurrentUser(app));
    }

    @Test
    public void babyProfileIsAddedThenChangedAndTheOpenHomeShowsEach() throws Exception {
        ActivityController<HomePageActivity> screen = homeWithBabyAlbum();
        HomePageActivity home = screen.get();
        BabyAccountActivity baby = babyScreen(screen);

        // The nickname through EditActivity: the first save adds the baby.
        baby.findViewById(R.id.baby_nick_layout).performClick();
        Intent toEdit = shadowOf(baby).getNextStartedActivityForResult().intent;
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.edit_txt)).setText("Mimi");
        edit.toolbar.getActionText().performClick();
        // The edit screen's result is handed back by hand, as Robolectric does not deliver it
        // between two built activities.
        shadowOf(baby).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The test takes getGender() as the baby's id; it turns above 0 once the first save has
        // added the baby.
        TestEnv.await(() -> baby.babyInfo.getGender() > 0);
        int babyId = baby.babyInfo.getGender();
        screen.resume();
        assertEquals("Mimi", text(home, R.id.baby_avatar_header_name));
        ImageView avatar = home.findViewById(R.id.parent_avatar_header_icon);
        // The avatar bitmap before any baby picture, kept to tell a later change apart.
        Bitmap noAvatar = shown(avatar);

        // Later the birthday through the date picker and a new avatar from the gallery change it.
        BabyAccountActivity again = babyScreen(screen);
        again.findViewById(R.id.baby_birth_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The fields are set directly; year 2023, month 5, day 4 must show as "2023-05-04", so
        // month is used 1-based.
        picker.year = 2023;
        picker.month = 5;
        picker.day = 4;
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.await(() -> "2023-05-04".equals(text(again, R.id.baby_birth)));
        again.findViewById(R.id.baby_img).performClick();
        // The sheet's second row: the gallery.
        View first = again.actionDialog.findViewById(R.id.sheet_item_background);
        ((ViewGroup) first.getParent().getParent()).getChildAt(1).findViewById(R.id.sheet_item_background).performClick();
        pickAndCrop(again, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        // Another value the test reads as it stands: getHeight() must start with the server URL
        // once the picture has been uploaded.
        TestEnv.await(() -> String.valueOf(again.babyInfo.getHeight()).startsWith(TestEnv.SERVER));
        // The same id as before, so the later changes updated the baby and did not add another.
        assertEquals(babyId, again.babyInfo.getGender());
        assertEquals("Mimi", text(again, R.id.baby_nick));
        assertEquals(2, again.babyInfo.getAge());

        screen.resume();
        // Home's age line is expected to match formatAgeText on getWeight() at the current time.
        assertEquals(DateFormatter.formatAgeText(app, again.babyInfo.getWeight(), System.currentTimeMillis()),
                text(home, R.id.baby_avatar_header_age_tv));
        // Waits for home to show a bitmap that is not the one held before the change.
        TestEnv.await(() -> shown(avatar) != null && shown(avatar) != noAvatar);
    }

    @Test
    public void aBirthdayDueLaterThisMonthShowsTheYearsAndElevenMonthsOnHome() throws Exception {
        ActivityController<HomePageActivity> screen = homeWithBabyAlbum();

        // Three years ago tomorrow: on most days the same month, a day after today's.
        LocalDate birth = LocalDate.now().minusYears(3).plusDays(1);
        BabyAccountActivity baby = babyScreen(screen);
        baby.findViewById(R.id.baby_birth_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.year = birth.getYear();
        // getMonthValue() is 1-based, matching how the picker's month field is used above.
        picker.month = birth.getMonthValue();
        picker.day = birth.getDayOfMonth();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.await(() -> baby.babyInfo.getGender() > 0);

        screen.resume();
        // The expected text reads two years, eleven months.
        assertEquals("2岁11个月", text(screen.get(), R.id.baby_avatar_header_age_tv));
    }

    @Test
    public void aCropThatReturnsNoBitmapLeavesTheBabyProfileOpen() {
        TestEnv.signIn("phone-1");
        // No baby album is set up here, so home opens the baby screen without one.
        BabyAccountActivity baby = babyScreen(Robolectric.buildActivity(HomePageActivity.class).setup());
        baby.findViewById(R.id.baby_img).performClick();
        View first = baby.actionDialog.findViewById(R.id.sheet_item_background);
        ((ViewGroup) first.getParent().getParent()).getChildAt(1).findViewById(R.id.sheet_item_background).performClick();
        ShadowActivity shadow = shadowOf(baby);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));

        // The crop app saved its picture elsewhere and returns extras without "data".
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtras(new Bundle()));
        assertFalse(baby.isFinishing());
    }

    /** Home, once it holds the signed-in user's baby album. */
    private ActivityController<HomePageActivity> homeWithBabyAlbum() throws Exception {
        // The album is sent through ApiRequests.getAlbumSync with the user as creator and an empty
        // description, off the main thread because the call blocks.
        final User user = TestEnv.signIn("phone-1");
        final Album album = new Album();
        album.setTitle("Our baby");
        album.setCreator(user.getRemoteId());
        album.setDescription("");
        TestEnv.offMain(() -> ApiRequests.getAlbumSync(user, album));
        ActivityController<HomePageActivity> screen = Robolectric.buildActivity(HomePageActivity.class).setup();
        // Home is ready once it has stored a non-empty baby album id for this user.
        TestEnv.await(() -> !AppPrefs.getBabyAlbumId(app, user.getRemoteId()).isEmpty());
        return screen;
    }

    /**
     * Null when the view shows no drawable or one that is not a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** The baby's screen, as a tap on home's baby name opens it. */
    private static BabyAccountActivity babyScreen(ActivityController<HomePageActivity> home) {
        home.get().findViewById(R.id.baby_avatar_header_name).performClick();
        // Home is paused, as it would be once the baby screen covers it, so a later resume
        // refreshes it.
        home.pause();
        return Robolectric.buildActivity(BabyAccountActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void switchingTheEditionSendsItAndRestarts() throws Exception {
        TestEnv.signIn("phone-1");
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_elder).performClick();
        // The confirm dialog must be accepted before the edition changes and the app restarts.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();

        TestEnv.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(FlashActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK drops the old screens, so the restart begins from FlashActivity
        // alone.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(AppPrefs.isAppType(app));
        // ModifyUserInfoCallback clears the pending flag once the server has taken the edition.
        TestEnv.await(() -> !AppPrefs.isAppTypeUpload(app));

        // A new start of the app's process: the application is created again, then the launcher.
        GlobalSettings.setOfflineMode(false);
        // Calling onCreate again and then building the launcher stands for a new start of the
        // process.
        app.onCreate();
        Robolectric.buildActivity(FlashActivity.class).setup();
        // The launcher starts home after a delay, so the main looper is advanced two seconds
        // before home's intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.leftmenu_setting_actionitem).performClick();
        SystemSettingActivity shown = Robolectric.buildActivity(SystemSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // checkbox6 marks the edition chosen before the restart.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.checkbox6).getVisibility());
        shown.findViewById(R.id.normal_layout).performClick();
        // Choosing the other edition now opens a dialog, unlike choosing the current one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void switchesStoreTheirSettingsAndTheCurrentEditionAsksNothing() {
        // No user is signed in; the switches write preferences on their own.
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        ((ToggleButton) settings.findViewById(R.id.c_noti)).setChecked(false);
        ((ToggleButton) settings.findViewById(R.id.c_shake)).setChecked(true);
        // setChecked stores each setting at once, without any save step.
        assertFalse(AppPrefs.isNewPhotoNotification(app));
        assertTrue(AppPrefs.isNewPhotoPopup(app));

        settings.findViewById(R.id.normal_layout).performClick();
        // getLatestDialog() being null shows that no dialog was opened at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
