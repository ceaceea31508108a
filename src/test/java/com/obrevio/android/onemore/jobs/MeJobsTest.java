/*
 * Robolectric tests that drive the Me tab of the main screen, under a tall 400 by 3000 dp
 * configuration. Each test prepares an account through the App helpers, opens the tab with openMe,
 * then follows taps into profile editing, the personal homepage, badges, sharing and the settings
 * screens. The checks read preferences, the local SQLite database and the remote user record
 * through DBUtil. Child screens started for a result are built by hand from the captured intent,
 * and their result is fed back with receiveResult so the caller's result handling runs. Private
 * helpers fill the image store for the picker, drag wheel views with synthetic touches, search
 * view trees and seed finished workouts.
 */
package com.obrevio.android.onemore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.basic.PictureSelectorActivity;
import com.obrevio.android.onemore.Activity.AboutUsActivity;
import com.obrevio.android.onemore.Activity.ApplicationIconActivity;
import com.obrevio.android.onemore.Activity.BriefIntroductionActivity;
import com.obrevio.android.onemore.Activity.ChooseCityActivity;
import com.obrevio.android.onemore.Activity.EditUserInfoActivity;
import com.obrevio.android.onemore.Activity.GeneralSettingActivity;
import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.Activity.ModifyNicknameActivity;
import com.obrevio.android.onemore.Activity.NotificationManagementActivity;
import com.obrevio.android.onemore.Activity.NumberOfBadgesActivity;
import com.obrevio.android.onemore.Activity.PersonalHomepageActivity;
import com.obrevio.android.onemore.Activity.PlusImageActivity;
import com.obrevio.android.onemore.Activity.PosterStrengthActivity;
import com.obrevio.android.onemore.Activity.PrivacyPolicyActivity;
import com.obrevio.android.onemore.Activity.SettingActivity;
import com.obrevio.android.onemore.App;
import com.obrevio.android.onemore.DatePicker.LoopView;
import com.obrevio.android.onemore.Dialog.GetBadgeDialog;
import com.obrevio.android.onemore.Fragment.HomePageFragment;
import com.obrevio.android.onemore.LocalDb;
import com.obrevio.android.onemore.MediaPickerTest;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The "Me" tab jobs, each walked from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MeJobsTest {

    /**
     * Holds the handle App.fresh returns for the current test. The workout helper and the tests'
     * execSQL calls write through it, so seeded rows must be inserted before the screen that reads
     * them is opened.
     */
    private SQLiteDatabase database;

    @Before
    public void fresh() {
        // Reassigned before every test, so each test writes through the handle from its own
        // App.fresh call and never through one kept from an earlier test.
        database = App.fresh();
    }

    private static HomePageFragment openMe(MainActivity main) throws Exception {
        ((RadioGroup) main.findViewById(R.id.h_layout)).check(R.id.found_tv);
        // Runs before App.shownTab so the tab switch has taken effect when the shown tab is read.
        // The cast on the next line throws if some other fragment is still shown.
        App.settle();
        return (HomePageFragment) App.shownTab(main);
    }

    /** Drags a wheel by dy pixels in small moves, then lets it settle. */
    private static void drag(View wheel, float dy) throws Exception {
        // Every event uses the same time t as both down time and event time. Only y changes, and x
        // stays at 20, so the gesture is a straight vertical drag.
        long t = SystemClock.uptimeMillis();
        float y = 400;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        // The loop moves 2 px per event until the distance reaches |dy|. For dy = -31, moved runs
        // 0, -2, …, -30, which is 16 moves, and y ends at 368, overshooting by 1 px. For dy = 210
        // there are 105 moves and y ends at 610. With dy = 0 the signum is 0 and the condition is
        // false at once, so only DOWN and UP are sent.
        for (float moved = 0; Math.abs(moved) < Math.abs(dy); moved += Math.signum(dy) * 2) {
            y += Math.signum(dy) * 2;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, y, 0));
        }
        // The UP is sent at the last y reached, which ends the gesture. The settle afterwards lets
        // the wheel's fling and snap finish before callers read the chosen value.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, y, 0));
        App.settle();
    }

    /**
     * Depth-first, pre-order search that returns the first match, checking the view itself before
     * its children in child order. It returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // With text null, only the type is tested. With text set, the view's text must start with
        // it, so "完成" also matches longer labels. The cast to TextView means text may only be
        // passed when type is TextView or a subclass; otherwise a ClassCastException is thrown.
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().startsWith(text))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Photos in the device's image store, one solid colour each (the picker lists them after its camera tile). */
    private static void photosInStore(int... colors) throws Exception {
        // Uses the app-specific pictures directory on external storage. mkdirs makes sure the
        // directory exists before files are written there.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File[] photos = new File[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Files are named photo0.jpg, photo1.jpg and so on, in the order the colours are
            // given.
            photos[i] = new File(dir, "photo" + i + ".jpg");
            // Each image is a 60 by 60 bitmap filled with one colour and written as a quality-90
            // JPEG. This gives the picker real, decodable files.
            Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(photos[i])) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The static files field is set before the provider is registered, so the image-store
        // provider sees this test's files. Because the field is static, a later call replaces the
        // list for every user of it.
        MediaPickerTest.ImageStore.files = photos;
        Robolectric.setupContentProvider(MediaPickerTest.ImageStore.class, MediaStore.AUTHORITY);
        // Grants READ_MEDIA_IMAGES on the shadow application so the picker can query the store
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Runs the picker the screen started for a result, taps the store's images and hands the result back. */
    private static void pickImages(AppCompatActivity screen, ShadowActivity.IntentForResult asked, int count) throws Exception {
        // The picker is built from the exact intent the screen started. Its extras, such as
        // selection mode, therefore come from the screen under test.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, asked.intent).setup().get();
        App.settle();
        View root = picker.getWindow().getDecorView();
        GridView grid = find(root, GridView.class, null);
        // Starts at grid position 1 because position 0 is the camera tile. Passing i as both
        // position and id taps the first count photos in store order.
        for (int i = 1; i <= count; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        // Only a multi-image pick taps the button labelled 完成. With one image the result code is
        // checked right after the tap, so that single tap must itself finish the picker with
        // RESULT_OK.
        if (count > 1) {
            find(root, TextView.class, "完成").performClick();
            App.settle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result intent is relayed to the calling screen under the original request
        // intent, which triggers the screen's result handling for that request.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        App.settle();
    }

    /** The intent as another activity receives it: written to a parcel and read back, so its lists are copies. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // After writing, the parcel's position is at its end. Rewinding to 0 makes
        // createFromParcel read from the start.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy no longer depends on the parcel, so the parcel can be returned to the pool
        // here.
        parcel.recycle();
        return copy;
    }

    /** A done strength workout of one set, as the session runner stores it (history keeps its start time). */
    private void workout(String id, String start, String action, float weight, int reps) {
        // The three rows are linked by id. The sportitem row is id + "i", the sportgroup row id +
        // "g" points to it through sportitem, and the history row lists it in sportsitems. All
        // three carry the same start time.
        database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid) values(?,?,?,?,?,?)",
                new Object[]{id + "i", start, "1", "0", 1, action});
        database.execSQL("insert into sportgroup(onlyoneid,createtime,sportitem,weight,number,isdo) values(?,?,?,?,?,?)",
                new Object[]{id + "g", start, id + "i", weight, reps, 1});
        // The history weight is weight × reps. For example, 60 kg × 8 stores 480, and 70 × 8
        // stores 560. alltime is fixed at 1800.
        database.execSQL("insert into history(onlyoneid,name,createtime,changetime,isdo,weight,alltime,sportsitems,type) values(?,?,?,?,?,?,?,?,?)",
                new Object[]{id, "腿日", start, start, "yes", weight * reps, 1800, id + "i", "0"});
    }

    private static List<String> launchers(Context context) {
        // setPackage restricts the MAIN/LAUNCHER query to this app's own activities, so the result
        // reflects which of its launcher entries are enabled.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            // Keeps only the simple class name after the last dot, so a name like
            // x.y.SplashActivity gives SplashActivity. A name with no dot gives index 0 and is
            // kept whole.
            names.add(info.activityInfo.name.substring(info.activityInfo.name.lastIndexOf('.') + 1));
        }
        return names;
    }

    @Test
    public void editProfile() throws Exception {
        String uuid = App.signUp();
        MainActivity main = App.throughConsent();
        HomePageFragment me = openMe(main);
        me.avatarRingImage.performClick();
        // The avatar ring on the Me tab is the entry point to profile editing. App.next fails the
        // test if that screen was not the next one started.
        EditUserInfoActivity edit = App.next(main, EditUserInfoActivity.class);

        // Nickname and introduction come back from their screens.
        App.tapRow(edit.findViewById(R.id.modifyuserinfo_nicknameLayout));
        // The nickname row starts its screen for a result. The test builds that screen from the
        // captured intent and hands its code and data back to edit.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        ModifyNicknameActivity nick = Robolectric.buildActivity(ModifyNicknameActivity.class, asked.intent).setup().get();
        ((EditText) nick.findViewById(R.id.edit_nickname)).setText("周末举铁人");
        nick.findViewById(R.id.save_textView).performClick();
        // The result is passed on exactly as the nickname screen set it, so a cancel or a missing
        // save would reach edit the same way.
        shadowOf(edit).receiveResult(asked.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());

        App.tapRow(edit.findViewById(R.id.modifyuserinfo_introductionLayout));
        asked = shadowOf(edit).getNextStartedActivityForResult();
        BriefIntroductionActivity brief = Robolectric.buildActivity(BriefIntroductionActivity.class, asked.intent).setup().get();
        ((EditText) brief.findViewById(R.id.SettingBriefIntroduction)).setText("每周三练，目标深蹲一百公斤");
        brief.findViewById(R.id.SaveIntroductionText).performClick();
        shadowOf(edit).receiveResult(asked.intent, shadowOf(brief).getResultCode(), shadowOf(brief).getResultIntent());

        // Height: the wheel starts at 165 cm and is turned up before saving.
        App.tapRow(edit.findViewById(R.id.modifyuserinfo_heightLayout));
        App.settle();
        DialogFragment heightDialog = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("SetHeightDialog");
        View heightWheel = heightDialog.getView().findViewById(R.id.heightView);
        // Draws the wheel once into a bitmap of the view's size, so it has gone through a draw
        // pass before touch events reach it.
        heightWheel.draw(new Canvas(Bitmap.createBitmap(heightWheel.getWidth(), heightWheel.getHeight(), Bitmap.Config.ARGB_8888)));
        // An upward drag of 31 px, which drag sends as 16 moves of 2 px. The assertion below only
        // requires the stored height to end above 165, not to have a particular value.
        drag(heightWheel, -31);
        heightDialog.getView().findViewById(R.id.save_button).performClick();
        App.settle();
        String height = UserPreferences.getUserHeight();
        // The stored height is the failure message, so a failing run shows which value was saved.
        assertTrue(height, Integer.parseInt(height) > 165);

        // Birthday: the year wheel is turned back from this year.
        App.tapRow(edit.findViewById(R.id.modifyuserinfo_birthdayLayout));
        App.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // A 210 px downward drag on the first LoopView found in the dialog. The assertion then
        // only checks that the stored year, the first four characters of the birthday, is before
        // the current year.
        drag(find(picker.getWindow().getDecorView(), LoopView.class, null), 210);
        // The confirm button is found by the platform's localized ok text, not by an id, so the
        // search depends on the dialog showing that string.
        find(picker.getWindow().getDecorView(), TextView.class, main.getString(android.R.string.ok)).performClick();
        App.settle();
        String birthday = UserPreferences.getBirthday();
        assertTrue(birthday, Integer.parseInt(birthday.substring(0, 4)) < Calendar.getInstance().get(Calendar.YEAR));

        // City: a municipality shows its district only.
        App.tapRow(edit.findViewById(R.id.modifyuserinfo_locationLayout));
        asked = shadowOf(edit).getNextStartedActivityForResult();
        ChooseCityActivity city = Robolectric.buildActivity(ChooseCityActivity.class, asked.intent).setup().get();
        App.settle();
        // The city list is the first RecyclerView in the screen. Tapping the municipality moves
        // the ViewPager on, and its second page, child 1, is searched for the district.
        find(find(city.getWindow().getDecorView(), RecyclerView.class, null), TextView.class, "北京市").performClick();
        App.settle();
        find(((ViewPager) city.findViewById(R.id.view_pager)).getChildAt(1), TextView.class, "海淀区").performClick();
        shadowOf(edit).receiveResult(asked.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        App.settle();
        assertEquals("海淀区", ((TextView) edit.findViewById(R.id.modifyuserinfo_location)).getText().toString());
        List<String> server = DBUtil.getUserInfo(uuid);
        // Indices 10 to 12 of the remote user record must read district, country and district. The
        // district is stored in both the first and the third place.
        assertEquals(Arrays.asList("海淀区", "中国", "海淀区"), server.subList(10, 13));

        // Gender: the sex column, which a later login and the profile sync read back.
        App.tapRow(edit.findViewById(R.id.modifyuserinfo_genderLayout));
        ShadowDialog.getLatestDialog().findViewById(R.id.female_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_gender).performClick();
        App.settle();
        // Index 18 of the remote record holds the chosen gender after confirm_gender is tapped.
        assertEquals("女", DBUtil.getUserInfo(uuid).get(18));

        // Avatar: a photo from the picker is saved under the account id and stored remotely.
        photosInStore(Color.rgb(30, 140, 90));
        edit.findViewById(R.id.modifyuserinfo_headimage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_wetch).performClick();
        asked = shadowOf(edit).getNextStartedActivityForResult();
        pickImages(edit, asked, 1);
        assertEquals(uuid, UserPreferences.getHeadImage());
        // The avatar file is written under the external files root, in the OneMore folder, named
        // by the account id with a .jpeg extension. A non-zero length shows that data was written.
        assertTrue(new File(edit.getExternalFilesDir("") + "/OneMore/" + uuid + ".jpeg").length() > 0);

        // Settles once more before reading the server record, so uploads queued by the earlier
        // steps have run.
        App.settle();
        server = DBUtil.getUserInfo(uuid);
        // The nickname is stored URL-encoded at index 16 and is decoded as UTF-8 before the
        // comparison.
        assertEquals("周末举铁人", URLDecoder.decode(server.get(16), "UTF-8"));
        assertEquals(birthday, server.get(13));
        assertEquals(height, server.get(15));
        assertEquals(uuid, server.get(14));
        // The avatar must be fetchable from remote storage under the account id plus .jpeg, the
        // same name as the local file.
        assertNotNull(MethodCollectionUtil.downLoadImageFromOOS(edit, uuid + ".jpeg"));
        assertEquals("每周三练，目标深蹲一百公斤", UserPreferences.getIntroduction());
        List<String> shown = App.texts(edit.getWindow().getDecorView(), new ArrayList<>());
        // The height is expected to be shown with a cm suffix when the unit setting is left at its
        // default.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("周末举铁人", "每周三练，目标深蹲一百公斤", height + "cm")));

        // Back on the Me tab the new name shows.
        edit.finish();
        // Finishing edit and settling brings the Me tab back, and the tab must refresh the name
        // without being reopened.
        App.settle();
        assertEquals("周末举铁人", me.userNameText.getText().toString());
    }

    @Test
    public void heightInInchesIsStoredInCentimetres() throws Exception {
        String uuid = App.signUp();
        // Sets the unit to "2" before the main screen starts, so every screen in this test begins
        // in inches.
        UserPreferences.setDanwei("2");
        MainActivity main = App.throughConsent();
        openMe(main).avatarRingImage.performClick();
        EditUserInfoActivity edit = App.next(main, EditUserInfoActivity.class);
        assertEquals(main.getString(R.string.unitOfInch), ((TextView) edit.findViewById(R.id.modifyuserinfo_heightunit)).getText().toString());
        App.tapRow(edit.findViewById(R.id.modifyuserinfo_heightLayout));
        App.settle();
        DialogFragment heightDialog = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("SetHeightDialog");
        // Saves without touching the wheel, so the wheel's starting value is what gets stored.
        heightDialog.getView().findViewById(R.id.save_button).performClick();
        App.settle();
        // 64 in, the wheel's start without a height, is 162.56 cm: 163 is kept and sent, 64in shown.
        assertEquals("163", UserPreferences.getUserHeight());
        assertEquals("64in", ((TextView) edit.findViewById(R.id.modifyuserinfo_height)).getText().toString());
        assertEquals("163", DBUtil.getUserInfo(uuid).get(15));
        // A fresh EditUserInfoActivity with no intent shows that the stored 163 cm is converted
        // back to 64in on load, not only kept from the dialog.
        EditUserInfoActivity again = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertEquals("64in", ((TextView) again.findViewById(R.id.modifyuserinfo_height)).getText().toString());
    }

    @Test
    public void personalHomepagePhotoPosts() throws Exception {
        String uuid = App.signUp();
        UserPreferences.setName("林小满");
        UserPreferences.setIntroduction("爱跑步也爱硬拉");
        MainActivity main = App.throughConsent();
        HomePageFragment me = openMe(main);
        App.tapRow(me.toHomePageRelativeLayout);
        PersonalHomepageActivity home = App.next(main, PersonalHomepageActivity.class);
        assertEquals("林小满", home.userNameText.getText().toString());
        // A new account has no posts, so the empty-zone layout shows until something is posted.
        assertEquals(View.VISIBLE, home.noZoneRelativeLayout.getVisibility());

        // Two photos are posted: each becomes a post with one image, locally and on the server.
        photosInStore(Color.rgb(200, 60, 40), Color.rgb(40, 90, 200));
        App.tapRow(home.uploadRelativeLayout);
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // Picks two photos in one go. The assertions below expect one post per photo, not one post
        // holding both.
        pickImages(home, asked, 2);
        App.settle();
        assertEquals(2, home.addImageGridView.getAdapter().getCount());
        assertEquals(View.GONE, home.noZoneRelativeLayout.getVisibility());
        // Both images must have a zoneimage row with upload "1", and each must resolve to a remote
        // post and a stored file named by its id.
        List<String> images = LocalDb.column(database, "select onlyoneid from zoneimage where upload=?", "1");
        assertEquals(2, images.size());
        assertEquals(Arrays.asList("1", "1"), LocalDb.column(database, "select upload from zone where ishide=?", "no"));
        List<String[]> posts = DBUtil.getUserDynamicDataID(uuid);
        assertEquals(2, posts.size());
        for (String image : images) {
            assertNotNull(DBUtil.getZoneIdFromZoneImage(image));
            assertNotNull(MethodCollectionUtil.downLoadImageFromOOS(home, image + ".jpeg"));
        }

        // The first photo is opened and deleted: the post is hidden locally and marked deleted remotely.
        home.addImageGridView.performItemClick(home.addImageGridView.getAdapter().getView(0, null, home.addImageGridView), 0, 0);
        asked = shadowOf(home).getNextStartedActivityForResult();
        // The viewer is given a parcelled copy of the intent, as a real separate activity would
        // get, so changes to the image list made in the viewer cannot leak back to home's own
        // list.
        PlusImageActivity viewer = Robolectric.buildActivity(PlusImageActivity.class, parcelled(asked.intent)).setup().get();
        // The counter reads position/total, so 1/2 means the tapped first image of two is shown.
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.number_of_image_text_view)).getText().toString());
        viewer.findViewById(R.id.delete_plus_image_image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textview_confirm).performClick();
        App.settle();
        // Closing the viewer sets its result, which is then relayed to home so the grid drops the
        // deleted image.
        viewer.findViewById(R.id.cancel_plus_image_text_view).performClick();
        shadowOf(home).receiveResult(asked.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        App.settle();
        assertEquals(1, home.addImageGridView.getAdapter().getCount());
        assertEquals(1, LocalDb.count(database, "zoneimage"));
        // The deleted post keeps its zone row with ishide "yes" while its image row is removed.
        // Ordering by ishide makes the expected list no before yes.
        assertEquals(Arrays.asList("no", "yes"), LocalDb.column(database, "select ishide from zone order by ishide"));
        List<String> states = new ArrayList<>();
        for (String[] post : DBUtil.getUserDynamicDataID(uuid)) {
            states.add(post[9]);
        }
        Collections.sort(states);
        // Field 9 of each remote post is its state. Sorting gives delete before no, so exactly one
        // post is marked deleted and the other is kept.
        assertEquals(Arrays.asList("delete", "no"), states);

        // One photo goes through the crop screen; its 完成 hands the crop back and the post is made.
        home.uploadRelativeLayout.performClick();
        asked = shadowOf(home).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, asked.intent).setup().get();
        App.settle();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class, null);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        find(picker.getWindow().getDecorView(), TextView.class, "完成").performClick();
        // With one image in this flow, the picker's 完成 starts the crop screen for a result instead
        // of returning straight away.
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        App.settle();
        find(cropper.getWindow().getDecorView(), TextView.class, "完成").performClick();
        // Results chain back in order: the crop result goes to the picker, and only then does the
        // picker's result go to home.
        shadowOf(picker).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        App.settle();
        shadowOf(home).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        App.settle();
        // The count is 3 because the post marked delete remains in the remote list alongside the
        // kept one and the new one.
        assertEquals(3, DBUtil.getUserDynamicDataID(uuid).size());
    }

    /** A post deleted on another phone loses its server images when the Me tab syncs. */
    @Test
    public void postDeletedElsewhereLosesItsServerImagesOnSync() throws Exception {
        String uuid = App.signUp();
        // Seeds a remote post whose last field is delete, plus one of its images, before the app
        // starts. The post exists only on the server, as if removed on another device.
        DBUtil.InsertZoneData("Z1", uuid, "2024-05-01T08:00:00", "2024-05-02T08:00:00", null, null, null, "yes", "yes", "delete");
        DBUtil.insertZoneImageData("I1", "Z1", "2024-05-01T08:00:00", "1");
        openMe(App.throughConsent());
        // Settles up to 10 times and stops early once the post has no server images. This bounds
        // the wait so a sync that never runs fails the assertion instead of hanging.
        for (int i = 0; i < 10 && !DBUtil.getZoneImageIdFromZoneId("Z1").isEmpty(); i++) {
            App.settle();
        }
        assertEquals(Collections.emptyList(), DBUtil.getZoneImageIdFromZoneId("Z1"));
    }

    @Test
    public void badgesAwardedOnThePosterAndShownOnTheWall() throws Exception {
        String uuid = App.signUp();
        // Starts from the initial badge info, which the Me tab counts as 1.
        UserPreferences.setUserBadgeString(MethodCollectionUtil.generateNewInitialBadgeInfo("new", "2024-03-01T08:00:00"));
        MainActivity main = App.throughConsent();
        HomePageFragment me = openMe(main);
        assertEquals("1", me.badgeNumText.getText().toString());

        // Two squat workouts; the second, heavier one ends with its poster.
        String squat = LocalDb.column(database, "select onlyoneid from sportarray where ishide='0' and recordmethod='2' limit 1").get(0);
        workout("H1", "2024-05-01T18:00:00", squat, 60, 8);
        workout("H2", "2024-05-03T18:30:00", squat, 70, 8);
        // The extras open the poster for the H2 history from the history path and ask it to adjust
        // badges, which is what awards them here.
        Intent posterIntent = new Intent(main, PosterStrengthActivity.class).putExtra("HistoryId", "H2")
                .putExtra("EnterWay", "MyHistory").putExtra("TrainType", "TRAIN").putExtra("AdjustBadges", "YES");
        PosterStrengthActivity poster = Robolectric.buildActivity(PosterStrengthActivity.class, posterIntent).setup().get();
        App.settle();
        List<String> told = new ArrayList<>();
        DialogFragment got = null;
        // Collects the texts of any GetBadgeDialog fragments. If several are present, got keeps
        // the last one found, and its view is used to reach the badge wall.
        for (Fragment f : poster.getSupportFragmentManager().getFragments()) {
            if (f instanceof GetBadgeDialog) {
                got = (DialogFragment) f;
                told.addAll(App.texts(f.getView(), new ArrayList<>()));
            }
        }
        String shownTold = told.toString();
        assertTrue(shownTold, shownTold.contains("【初次训练】") && shownTold.contains("【突破自我】"));
        assertTrue(shownTold, shownTold.contains(main.getString(R.string.breakself)));
        JSONObject earned = new JSONObject(UserPreferences.getUserBadgeString());
        assertTrue(!earned.getString("breakself").equals("no") && !earned.getString("first").equals("no"));
        // The count is recomputed from the preferences after the award, so the wall and the Me tab
        // are checked against the same number.
        int count = MethodCollectionUtil.calculateNumberOfBadges(UserPreferences.preferences);
        assertTrue(count >= 3);
        App.settle();
        // Both sides go through JSONObject before toString, so the comparison is on the same
        // serialisation of the local and remote badge data at index 28.
        assertEquals(earned.toString(), new JSONObject(DBUtil.getUserInfo(uuid).get(28)).toString());

        // The dialog leads to the badge wall; the new badge opens with how it is earned.
        App.tapRow(got.getView().findViewById(R.id.check_my_badge_relative));
        NumberOfBadgesActivity wall = App.next(poster, NumberOfBadgesActivity.class);
        assertEquals(String.valueOf(count), wall.badgesNumberText.getText().toString());
        GridView grid = wall.badgesGridView;
        // The adapter view at grid position 3 is clicked directly. This test expects that cell to
        // open the breakself card.
        grid.getAdapter().getView(3, null, grid).performClick();
        App.settle();
        DialogFragment detail = (DialogFragment) wall.getSupportFragmentManager().findFragmentByTag("BadegesDetialDialog");
        View card = detail.getView();
        assertEquals(main.getString(R.string.badge_breakself), ((TextView) card.findViewById(R.id.tv_badge_name)).getText().toString());
        assertEquals(main.getString(R.string.breakself), ((TextView) card.findViewById(R.id.tv_badge_detial)).getText().toString());
        // The earned value's date part before T has its dashes turned into dots, so a value like
        // YYYY-MM-DDThh:mm:ss shows as YYYY.MM.DD followed by the success text.
        assertEquals(earned.getString("breakself").split("T")[0].replace("-", ".") + main.getString(R.string.get_success),
                ((TextView) card.findViewById(R.id.tv_if_get)).getText().toString());

        // A badge not earned yet says how to earn it.
        detail.dismiss();
        // Position 7 is a badge this account has not earned, so its card shows the earning rule
        // and the not-yet-earned text instead of a date.
        grid.getAdapter().getView(7, null, grid).performClick();
        App.settle();
        card = ((DialogFragment) wall.getSupportFragmentManager().findFragmentByTag("BadegesDetialDialog")).getView();
        assertEquals(main.getString(R.string.walk), ((TextView) card.findViewById(R.id.tv_badge_detial)).getText().toString());
        assertEquals(main.getString(R.string.unsuccessful_Get), ((TextView) card.findViewById(R.id.tv_if_get)).getText().toString());

        // The Me tab counts the new badges.
        assertEquals(String.valueOf(count), me.badgeNumText.getText().toString());
    }

    @Test
    public void meTabOverviewShareAndRate() throws Exception {
        App.signUp();
        UserPreferences.setName("林小满");
        MainActivity main = App.throughConsent();
        // Own records: two favourite actions, a strength and a HIIT workout, three weigh-ins.
        database.execSQL("update sportarray set image1='1' where onlyoneid in (select onlyoneid from sportarray where ishide='0' limit 2)");
        workout("H1", "2024-05-02T07:10:00", "x", 50, 10);
        // One HIIT row plus the strength workout above gives a training-history count of 2, so
        // both kinds of history are counted.
        database.execSQL("insert into hiithistory(onlyoneid,createtime,isdo) values(?,?,?)", new Object[]{"X1", "2024-05-03T07:10:00", "yes"});
        String weight = main.getString(R.string.weight);
        // Three weigh-ins on consecutive days, each 1 lower than the last. The card shows the
        // newest, 70.5.
        for (String[] w : new String[][]{{"B1", "2024-05-01T07:00:00", "72.5"}, {"B2", "2024-05-02T07:00:00", "71.5"}, {"B3", "2024-05-03T07:00:00", "70.5"}}) {
            database.execSQL("insert into body(onlyoneid,createtime,name,number,ishide,upload) values(?,?,?,?,?,?)", new Object[]{w[0], w[1], weight, w[2], "no", "-1"});
        }
        HomePageFragment me = openMe(main);
        assertEquals("林小满", me.userNameText.getText().toString());
        assertEquals("2", me.collectionActionNumText.getText().toString());
        assertEquals("2", me.trainHistoryNumText.getText().toString());
        // The weight card: the newest weigh-in, in kg, and the trend over the three.
        assertEquals("70.5", me.weightNumText.getText().toString());
        assertEquals(main.getString(R.string.kilograms), me.weightUnitText.getText().toString());
        // The expected trend text is the average_heavier string, then the digit 3, then the
        // weight_text string, joined with no spaces.
        assertEquals(main.getString(R.string.average_heavier) + 3 + main.getString(R.string.weight_text), me.averageWeightTextView.getText().toString());

        // Share the app: with WeChat installed it goes straight to WeChat with the download link.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the messaging package on the shadow package manager, so the share dialog finds
        // it installed and targets it directly.
        shadowOf(main.getPackageManager()).installPackage(wechat);
        App.tapRow(me.shareAppRelativeLayout);
        App.settle();
        DialogFragment share = (DialogFragment) me.getChildFragmentManager().findFragmentByTag("ShareToThirdPartyDialog");
        share.getView().findViewById(R.id.share_page_to_wechat).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), sent.getComponent());
        // Only the scheme of the shared link is checked, not the full address.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));

        // Rate the app: the store opens on this app's page.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "StoreActivity";
        // Without a resolve entry for the market intent, nothing would handle it. Adding one lets
        // the tap start it, and the test checks the started intent's data only.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, store);
        App.tapRow(me.praiseEncouragementRelativeLayout);
        assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void generalSettings() throws Exception {
        String uuid = App.signUp();
        MainActivity main = App.throughConsent();
        // One weigh-in of 80 kg before the tab opens, so the unit change can be checked against a
        // known number.
        database.execSQL("insert into body(onlyoneid,createtime,name,number,ishide,upload) values(?,?,?,?,?,?)",
                new Object[]{"B1", "2024-05-01T07:00:00", main.getString(R.string.weight), "80", "no", "-1"});
        HomePageFragment me = openMe(main);
        assertEquals("80", me.weightNumText.getText().toString());
        App.tapRow(me.settingRelativeLayout);
        SettingActivity settings = App.next(main, SettingActivity.class);
        App.tapRow(settings.findViewById(R.id.setting_general_rlv));
        GeneralSettingActivity general = App.next(settings, GeneralSettingActivity.class);

        // Units: imperial; the Me tab's weight turns into pounds.
        App.tapRow(general.findViewById(R.id.text_size_layout));
        // Idles the main looper so the unit dialog is showing before its option is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        App.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.option2_layout));
        App.settle();
        assertEquals("2", UserPreferences.getDanwei());
        assertEquals(main.getString(R.string.imperial_text), ((TextView) general.findViewById(R.id.text_size_value_text)).getText().toString());
        assertEquals(main.getString(R.string.pounds), me.weightUnitText.getText().toString());
        // The expected weight is 80 × 2.2046 ≈ 176.37, passed through the same formatDouble the
        // tab uses, so only the conversion factor is under test.
        assertEquals(MethodCollectionUtil.formatDouble(80 * 2.2046f), me.weightNumText.getText().toString());

        // Auto-update of plans and plan sharing off.
        ((Switch) general.findViewById(R.id.auto_update_workout_plan_switch)).performClick();
        ((Switch) general.findViewById(R.id.share_training_switch)).performClick();
        App.settle();
        assertEquals("no", UserPreferences.getAutoUpdateTrain());
        assertEquals("no", UserPreferences.getSharePlan());
        List<String> server = DBUtil.getUserInfo(uuid);
        // Indices 4, 27 and 29 of the remote record must hold the unit and the two switch values.
        assertEquals(Arrays.asList("2", "no", "no"), Arrays.asList(server.get(4), server.get(27), server.get(29)));

        // App icon: the dark one becomes the only launcher entry, then the default again.
        App.tapRow(general.findViewById(R.id.application_icon_layout));
        ApplicationIconActivity icons = App.next(general, ApplicationIconActivity.class);
        icons.findViewById(R.id.option_dark_night).performClick();
        assertEquals(4, UserPreferences.getApplicationIcon());
        // After choosing the dark icon, querying the launcher entries shows that exactly one is
        // enabled, and it is the dark one. Choosing the main icon switches back to the single
        // default entry.
        assertEquals(Collections.singletonList("DarkNightActivity"), launchers(main));
        icons.findViewById(R.id.option_main).performClick();
        assertEquals(1, UserPreferences.getApplicationIcon());
        assertEquals(Collections.singletonList("SplashActivity"), launchers(main));
    }

    @Test
    public void voiceAndVibrationSettings() throws Exception {
        MainActivity main = App.throughConsent();
        // The shadow vibrator is taken before any tap, so the vibration from the tab tap below can
        // be observed.
        ShadowVibrator vibrator = shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE));
        HomePageFragment me = openMe(main);
        App.tapRow(main.findViewById(R.id.count_tv));
        assertTrue(vibrator.isVibrating());
        // Advances the main looper clock by one second, so the vibration from the count tab tap
        // has ended before the settings steps and the final check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        App.tapRow(me.settingRelativeLayout);
        SettingActivity settings = App.next(main, SettingActivity.class);
        App.tapRow(settings.findViewById(R.id.setting_notification_rlv));
        NotificationManagementActivity voice = App.next(settings, NotificationManagementActivity.class);

        // Every switch starts on and is turned off.
        for (int id : new int[]{R.id.sound_switch, R.id.push_switch, R.id.vibrate_switch, R.id.mention_switch}) {
            Switch toggle = voice.findViewById(id);
            assertTrue(toggle.isChecked());
            toggle.performClick();
        }
        assertEquals(Arrays.asList("no", "no", "no", "no"), Arrays.asList(UserPreferences.getIfButtonVibration(),
                UserPreferences.getBroadcastCampaign(), UserPreferences.getExerciseCountdown(), UserPreferences.getRestCountdown()));

        // The broadcast language: Taiwanese Mandarin.
        App.tapRow(voice.findViewById(R.id.container));
        App.settle();
        DialogFragment language = (DialogFragment) voice.getSupportFragmentManager().findFragmentByTag("AerobicTypeSelectDialog");
        // The language dialog is found by its fragment tag. Tapping the tw row stores "tw" and
        // updates the label on the notification screen.
        App.tapRow(language.getView().findViewById(R.id.chinese_t_w_relative));
        App.settle();
        assertEquals("tw", UserPreferences.getBroadcastLanguage());
        assertEquals(main.getString(R.string.broadcast_language_tw), ((TextView) voice.findViewById(R.id.title_label)).getText().toString());

        // The tabs no longer vibrate.
        App.tapRow(main.findViewById(R.id.train_tv));
        // Once vibration is turned off, a tab tap must leave the vibrator idle. This mirrors the
        // first tap, which vibrated.
        assertTrue(!vibrator.isVibrating());
    }

    @Test
    public void aboutAgreementsAndFeedback() throws Exception {
        MainActivity main = App.throughConsent();
        HomePageFragment me = openMe(main);
        App.tapRow(me.settingRelativeLayout);
        SettingActivity settings = App.next(main, SettingActivity.class);

        // Feedback: a mail with the device and app version.
        App.tapRow(settings.findViewById(R.id.setting_feedback_rlv));
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as its EXTRA_INTENT. It has one recipient,
        // and its text includes the version string from getVersionAndCode.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("App : v" + MethodCollectionUtil.getVersionAndCode(main)));

        App.tapRow(settings.findViewById(R.id.setting_about_rlv));
        AboutUsActivity about = App.next(settings, AboutUsActivity.class);
        // The about screen shows "V " and the plain version, unlike the feedback text, which uses
        // getVersionAndCode.
        assertEquals("V " + MethodCollectionUtil.getVersion(main), ((TextView) about.findViewById(R.id.version_text)).getText().toString());

        // The user agreement opens in the app, the privacy policy on the web.
        App.tapRow(about.findViewById(R.id.user_agreement_view));
        PrivacyPolicyActivity agreement = App.next(about, PrivacyPolicyActivity.class);
        assertEquals(main.getString(R.string.User_Agreement), ((TextView) agreement.findViewById(R.id.title_text)).getText().toString());
        assertEquals(main.getString(R.string.user_agreement_content), ((TextView) agreement.findViewById(R.id.content_text)).getText().toString());
        App.tapRow(about.findViewById(R.id.rl_privacy_policy));
        // The privacy policy opens as a VIEW intent with an https address instead of in-app. Only
        // the scheme is checked.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("https://"));

        // Copy the account name.
        App.tapRow(about.findViewById(R.id.rl_copy_account));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only a non-empty first clip item is required, so the test does not depend on the account
        // name's value.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0);
    }
}
