/*
 * Shows the details of one exercise action: it reads the action's row from the local sportarray
 * table, fills three tabbed fragment pages, and shows either the action's saved video or its
 * newest picture over a blurred backdrop. The user can favourite the action, open the editor, or
 * shoot or pick new media. New media is first written into the app's image or video folder.
 * uploadMedia then replaces the old media, on a worker thread, in the local tables, in remote
 * storage and in the remote action records. Fields such as videoId, picPath, hasImages and
 * videoLocalName carry that state between the UI callbacks and the worker threads.
 */
package com.obrevio.android.onemore.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.Dialog.ShootOrChooseDialog;
import com.obrevio.android.onemore.Fragment.ActionPartSkillFragment;
import com.obrevio.android.onemore.Fragment.OverviewFragment;
import com.obrevio.android.onemore.Fragment.RecordFagment;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.MyApplication;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.VideoImageChoose.Compress.VideoCompressor;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaEntity;
import com.obrevio.android.onemore.VideoImageChoose.MediaPicker;
import com.obrevio.android.onemore.sync.SportDataImporter;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.StorageDirs;
import com.obrevio.android.onemore.util.TabIndicatorHelper;
import com.obrevio.android.onemore.videoplayerlibrary.FullScreenActivity;
import com.obrevio.android.onemore.videoplayerlibrary.listener.OnCompletionListener;
import com.obrevio.android.onemore.videoplayerlibrary.listener.OnNetChangeListener;
import com.obrevio.android.onemore.videoplayerlibrary.listener.OnScreenChangeListener;
import com.obrevio.android.onemore.videoplayerlibrary.listener.OnScreenOrientationListener;
import com.obrevio.android.onemore.videoplayerlibrary.player.MNViderPlayer;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

import jp.wasabeef.glide.transformations.internal.FastBlur;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Use to show use the action details
 */
@Instrumented
public class ActionExpandActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Pager that hosts the three pages built in loadActionData; the tab layout is attached to it
     * afterwards, so the tabs take their titles from the adapter.
     */
    @BindView(R.id.action_detials_viewpager)
    public ViewPager actionDetialsViewPager;
    @BindView(R.id.action_sliding_tablayout)
    public TabLayout actionSlidingTabLayout;
    @BindView(R.id.action_name)
    public TextView actionNameTextView;
    /**
     * Tab titles in the same order as the fragments list, which is skill, record, overview;
     * getPageTitle indexes both arrays by the same position.
     */
    private String[] tabTitles;
    private List<Fragment> fragments;
    @BindView(R.id.drop_off_image)
    public ImageView dropOffImage;
    @BindView(R.id.favorite_image)
    public ImageView favoriteImage;
    @BindView(R.id.whether_collection_text)
    public TextView whetherCollectionText;
    /**
     * Readable database handle opened once in onCreate and shared by every query and write in this
     * class, including those run on uploadMedia's worker thread.
     */
    private SQLiteDatabase database;
    private ActionPartSkillFragment skillFragment;
    private RecordFagment recordFragment;
    private OverviewFragment overviewFragment;

    @BindView(R.id.video_imageView)
    public RelativeLayout videoImageView;

    @BindView(R.id.video_back_image)
    public ImageView videoBackImage;

    @BindView(R.id.mn_videoplayer)
    public MNViderPlayer mn_videoplayer;

    @BindView(R.id.iv_photo)
    public ImageView iv_photo;

    /**
     * Path of the video now on screen. It may be a file picked outside the app folders or a file
     * inside the sport video folder. It is passed to the full-screen player and to the editor.
     */
    private String videoPath;
    /**
     * Path of the picture now on screen, or null after a video is chosen or the media is deleted;
     * it is also passed to the editor.
     */
    private String picPath;

    /**
     * Id, and file base name, of the current picture; savePicture assigns a new uppercase UUID
     * here each time it saves.
     */
    private String picId;
    /**
     * Id of the current video, read from the sportarray video column and replaced by each new
     * compression. An empty or null value makes refreshMediaDisplay fall back to pictures.
     */
    private String videoId;

    @BindView(R.id.camera_relativeLayout)
    public RelativeLayout cameraRelativeLayout;
    /**
     * Kept after it is shown so that the permission result for request code 1020 can ask the same
     * dialog to open the media chooser.
     */
    private ShootOrChooseDialog shootDialog;

    private String actionName;
    /**
     * Value of the row's initialdata column. "-1" makes remote records use the bare action id; any
     * other value makes them use the user id followed by the action id.
     */
    private String actionType;
    private String actionId;
    /**
     * Body part, main muscle, secondary muscles, device and skill, loaded from the row and
     * replaced by values coming back from the editor through onDetail.
     */
    private String bodyPartId;
    private String mainMuscleId;
    private String secMuscleIds;
    private String deviceId;
    private String skill;
    /**
     * Extra that says how the screen was opened; certain values hide the edit button.
     */
    private String enterWay;

    /**
     * Scratch copies of row columns. updateActionInfo and syncActionNoChange fill them before
     * building a remote record.
     */
    private String bodyImage;
    private String bodyPart;
    private String recordName;
    private String recordMethod;
    private String remark;
    private String titleImage;
    private String instrument;
    private String muscles;
    /**
     * Overwritten by every record builder with JSON derived from the device and muscle ids.
     */
    private String instrumentJson;
    private String muscleJson;
    private String mainMuscle;
    private String decrease;
    private String increase;
    @BindView(R.id.edit_action_text)
    public TextView editActionText;

    /**
     * Raw image1 column value; "1" means the action is favourited.
     */
    private String favoriteState = "";
    /**
     * 1 while the action is favourited and 0 otherwise. The favourite tap uses it to choose which
     * way to toggle.
     */
    private int favoriteFlag = 0;
    private SQLiteHelper dbHelper;
    /**
     * Timestamp of the latest favourite tap. updateActionInfo and syncActionNoChange read it later
     * on a worker thread.
     */
    private String currentTime;
    /**
     * Ids of the action's pictures from sportimage, newest first; only the first entry is
     * displayed.
     */
    private List<String> pictureList = new ArrayList<>();

    /**
     * Path of the raw copy that copyVideo makes; compressAndUploadVideo compresses from this path
     * and deletes it.
     */
    private String compressedVideoPath;
    /**
     * Guards initVideoPlayer so the player's listeners are installed only once.
     */
    private boolean playerInitialized = false;
    /**
     * hasImages and hasVideo describe the current saved media, set when the screen opens and after
     * each save, and uploadMedia uses them to decide what to delete.
     */
    private boolean hasImages = false;
    private boolean hasVideo = false;
    /**
     * Ids of the current saved media, used to delete their files and remote objects when they are
     * replaced.
     */
    private String videoLocalName;
    private String picLocalName;
    /**
     * Last decoded picture, kept unrotated so a tap on the photo can show it enlarged.
     */
    private Bitmap picBitmap;

    /**
     * Creates the remote record for an action that has an image but no remote row yet. It reads
     * local flags from sportarray, converts them, and passes a 25-value list to
     * DBUtil.insertCustomizeAction.
     */
    @SuppressLint("Range")
    private void addCustomAction(String id, String changetime){
        Cursor cursorA;
        if (!(database instanceof SQLiteDatabase)) {
            // The instanceof test routes a non-null handle through SQLiteInstrumentation, which
            // runs the same query with tracing; the plain call runs only when the test fails.
            cursorA = database.query("sportarray", new String[]{"showorhide", "image1", "initialdata", "ishide", "recordmethod", "decrease", "increase", "mainmuscle"}, "onlyoneid = ?", new String[]{id}, null, null, null);
        } else {
            cursorA = SQLiteInstrumentation.query(database, "sportarray", new String[]{"showorhide", "image1", "initialdata", "ishide", "recordmethod", "decrease", "increase", "mainmuscle"}, "onlyoneid = ?", new String[]{id}, null, null, null);
        }
        // Defaults used when no row matches the id, so a missing row still produces a full record.
        String showorhide = "no";
        String image1 = "no";
        String initialdata = "-1";
        String ishide = "no";
        String recordmethod = "1";
        String decrease = "0";
        String increase = "0";
        String mainmuscle = "";
        // Each row overwrites the locals, so with several matches the last row's values are used.
        while (cursorA.moveToNext()){
            showorhide = cursorA.getString(cursorA.getColumnIndex("showorhide"));
            image1 = cursorA.getString(cursorA.getColumnIndex("image1"));
            initialdata = cursorA.getString(cursorA.getColumnIndex("initialdata"));
            ishide = cursorA.getString(cursorA.getColumnIndex("ishide"));
            recordmethod = cursorA.getString(cursorA.getColumnIndex("recordmethod"));
            decrease = cursorA.getString(cursorA.getColumnIndex("decrease"));
            increase = cursorA.getString(cursorA.getColumnIndex("increase"));
            mainmuscle = cursorA.getString(cursorA.getColumnIndex("mainmuscle"));
        }
        if (cursorA != null){
            cursorA.close();
        }
        // Maps the stored "1" to "yes" and anything else to "no"; for example, "0" becomes "no".
        if (image1.equals("1")){
            image1 = "yes";
        }else {
            image1 = "no";
        }
        if (ishide.equals("1")){
            ishide = "yes";
        }else {
            ishide = "no";
        }
        String understandingJson = MethodCollectionUtil.changeUnderstandingInfotoJson(database, id);

        List<String> valueList = new ArrayList<>();
        // Custom actions ("-1") keep their own id and the real change time. Other actions get the
        // user id plus the action id, for example user "u7" and action "42" give "u7" + "42",
        // together with the fixed epoch timestamp.
        if (actionType.equals("-1")) {
            valueList.add(id);
            valueList.add(UserPreferences.getUserId());
            valueList.add(changetime);
        } else {
            valueList.add(UserPreferences.getUserId() + id);
            valueList.add(UserPreferences.getUserId());
            valueList.add("1970-01-01T00:00:00");
        }

        // From here the list has a fixed order: index 3 is the change time and index 4 is the
        // "yes" that marks an image record. Then come the show/hide flag, the change time again,
        // the body-part key, the flags, and the encoded name.
        valueList.add(changetime);
        valueList.add("yes");
        valueList.add(showorhide);
        valueList.add(changetime);
        valueList.add(bodyPartId + "body");
        valueList.add(bodyPartId);
        valueList.add(image1);
        valueList.add(initialdata);
        valueList.add(ishide);
        valueList.add("no");
        String encodeActionName = "";
        String encodeSkill = "";
        try {
            // URLEncoder turns spaces into "+", which the replace turns into "%20"; "Bench Press"
            // becomes "Bench%20Press". A failure leaves both strings empty.
            encodeActionName = URLEncoder.encode(actionName, "UTF-8").replace("+", "%20");
            encodeSkill = URLEncoder.encode(skill, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }

        valueList.add(encodeActionName);
        valueList.add(recordmethod);
        valueList.add(encodeSkill);
        valueList.add(bodyPartId);
        valueList.add("");
        valueList.add("");

        // The JSON is stored in the shared fields as well as in the list, so later readers see the
        // latest conversion.
        instrumentJson = MethodCollectionUtil.changeInstrumentDateToJson(database, deviceId);
        muscleJson = MethodCollectionUtil.changeMuscleDateToJson(database, secMuscleIds);
        valueList.add(instrumentJson);
        // Keeps characters 4 up to the last one, excluded. A 12-character string keeps indexes 4
        // through 10 and loses its first four characters and its final one. An empty "[]" is
        // stored as is.
        if (!muscleJson.equals("[]")){
            valueList.add(muscleJson.substring(4, muscleJson.length()-1));
        }else {
            valueList.add(muscleJson);
        }
        valueList.add(understandingJson);
        valueList.add(decrease);
        valueList.add(increase);
        valueList.add(MethodCollectionUtil.changeMianMuscleDateToJson(database,mainmuscle));
        // Index 24, the last of the 25 values, is the main-muscle JSON.
        DBUtil.insertCustomizeAction(valueList);
    }

    /**
     * Builds the same 25-value record as addCustomAction, except that index 4 is "no" and index 18
     * carries the new video's media id instead of an empty string.
     */
    @SuppressLint("Range")
    private void addCustomVideoAction(String id, String changetime, String mediaid){
        Cursor cursorA;
        if (!(database instanceof SQLiteDatabase)) {
            cursorA = database.query("sportarray", new String[]{"showorhide", "image1", "initialdata", "ishide", "recordmethod", "decrease", "increase", "mainmuscle"}, "onlyoneid = ?", new String[]{id}, null, null, null);
        } else {
            cursorA = SQLiteInstrumentation.query(database, "sportarray", new String[]{"showorhide", "image1", "initialdata", "ishide", "recordmethod", "decrease", "increase", "mainmuscle"}, "onlyoneid = ?", new String[]{id}, null, null, null);
        }
        String showorhide = "no";
        String image1 = "no";
        String initialdata = "-1";
        String ishide = "no";
        String recordmethod = "1";
        String decrease = "0";
        String increase = "0";
        String mainmuscle = "";
        while (cursorA.moveToNext()){
            showorhide = cursorA.getString(cursorA.getColumnIndex("showorhide"));
            image1 = cursorA.getString(cursorA.getColumnIndex("image1"));
            initialdata = cursorA.getString(cursorA.getColumnIndex("initialdata"));
            ishide = cursorA.getString(cursorA.getColumnIndex("ishide"));
            recordmethod = cursorA.getString(cursorA.getColumnIndex("recordmethod"));
            decrease = cursorA.getString(cursorA.getColumnIndex("decrease"));
            increase = cursorA.getString(cursorA.getColumnIndex("increase"));
            mainmuscle = cursorA.getString(cursorA.getColumnIndex("mainmuscle"));
        }
        if (cursorA != null){
            cursorA.close();
        }
        if (image1.equals("1")){
            image1 = "yes";
        }else {
            image1 = "no";
        }
        if (ishide.equals("1")){
            ishide = "yes";
        }else {
            ishide = "no";
        }
        String understandingJson = MethodCollectionUtil.changeUnderstandingInfotoJson(database, id);

        List<String> valueList = new ArrayList<>();
        // Same id scheme as addCustomAction: the bare id for "-1", otherwise the user id prefixed
        // and the fixed epoch timestamp.
        if (actionType.equals("-1")) {
            valueList.add(id);
            valueList.add(UserPreferences.getUserId());
            valueList.add(changetime);
        } else {
            valueList.add(UserPreferences.getUserId() + id);
            valueList.add(UserPreferences.getUserId());
            valueList.add("1970-01-01T00:00:00");
        }

        valueList.add(changetime);
        valueList.add("no");
        valueList.add(showorhide);
        valueList.add(changetime);
        valueList.add(bodyPartId + "body");
        valueList.add(bodyPartId);
        valueList.add(image1);
        valueList.add(initialdata);
        valueList.add(ishide);
        valueList.add("no");
        String encodeActionName = "";
        String encodeSkill = "";
        try {
            encodeActionName = URLEncoder.encode(actionName, "UTF-8").replace("+", "%20");
            encodeSkill = URLEncoder.encode(skill, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }

        valueList.add(encodeActionName);
        valueList.add(recordmethod);
        valueList.add(encodeSkill);
        valueList.add(bodyPartId);
        valueList.add("");
        // The video's media id fills the slot that addCustomAction leaves empty.
        valueList.add(mediaid);

        instrumentJson = MethodCollectionUtil.changeInstrumentDateToJson(database, deviceId);
        muscleJson = MethodCollectionUtil.changeMuscleDateToJson(database, secMuscleIds);
        valueList.add(instrumentJson);
        if (!muscleJson.equals("[]")){
            valueList.add(muscleJson.substring(4, muscleJson.length()-1));
        }else {
            valueList.add(muscleJson);
        }
        valueList.add(understandingJson);
        valueList.add(decrease);
        valueList.add(increase);
        valueList.add(MethodCollectionUtil.changeMianMuscleDateToJson(database,mainmuscle));
        DBUtil.insertCustomizeAction(valueList);
    }

    /**
     * Sets up the window and views, reads the action and its media, then starts the player. The
     * order matters: the database and the intent extras must be ready before loadActionData, and
     * loadActionData fills videoId and pictureList, which refreshMediaDisplay reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);

        // From API 23, draws a white status bar with dark icons behind a layout that extends under
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.fragment_video_expand);
        // Binding must run before any @BindView field is touched.
        ButterKnife.bind(this);
        // Starts a SportDataImporter sync every time the screen is created.
        SportDataImporter importer = new SportDataImporter(this);
        importer.startSync();

        tabTitles = new String[] {getResources().getString(R.string.string_action_skill), getResources().getString(R.string.TrackActivity_TracksFragment_record),
                getResources().getString(R.string.ai_drill_detail_action_overview)};

        dbHelper = new SQLiteHelper(this);
        database = dbHelper.getReadableDatabase();

        // actionId keys every sportarray and sportimage query below; enterWay controls whether the
        // edit button shows.
        Intent intent1 = getIntent();
        actionName = intent1.getStringExtra("action_name");
        actionId = intent1.getStringExtra("action_id");
        enterWay = intent1.getStringExtra("enter_way");

        // An initialisation failure is only logged, so the screen still opens without the media
        // picker.
        try {
            MediaPicker.init(ActionExpandActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loads the row, tabs, favourite state and picture list; refreshMediaDisplay depends on
        // the videoId and pictureList it fills.
        loadActionData();

        // A failure while showing media or setting up the player is logged and does not stop the
        // listeners from being registered.
        try {
            refreshMediaDisplay();
            initVideoPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        registerEventListeners();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Creates the sport video folder and any missing parents before a copy is written into it;
     * errors are only logged.
     */
    private void ensureVideoDir() {
        try {
            String path = StorageDirs.getSportVideoDir(ActionExpandActivity.this);
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bitmap in a full-screen dialog with a transparent background and no padding, sized
     * MATCH_PARENT both ways and centred.
     */
    private void showEnlargedImage(Bitmap bitmap) {
        Dialog enlargeDialog = new Dialog(ActionExpandActivity.this);
        ImageView imageView = new ImageView(ActionExpandActivity.this);
        imageView.setImageBitmap(bitmap);
        enlargeDialog.setContentView(imageView);
        enlargeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = enlargeDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams ll = window.getAttributes();
        ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ll.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ll.gravity = Gravity.CENTER;
        window.setAttributes(ll);
        enlargeDialog.show();
        // Tapping the enlarged image cancels the dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enlargeDialog.cancel();
            }
        });
    }

    /**
     * Compresses sourcePath into a new UUID-named MP4 in the sport video folder. When compression
     * succeeds it deletes the source and hands the result to uploadMedia as a video.
     */
    private void compressAndUploadVideo(String sourcePath) {
        String mediaId = UUID.randomUUID().toString().toUpperCase();
        // videoId switches to the new id before compression starts, so the editor receives the new
        // id even while compression is still running.
        videoId = mediaId;
        String destinationPath = StorageDirs.getSportVideoDir(ActionExpandActivity.this) + mediaId + ".mp4";

        VideoCompressor.compress(sourcePath, destinationPath, new VideoCompressor.CompressListener() {
            @Override
            public void onStart() {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess() {
                // The source is the intermediate copy made by copyVideo; only the compressed file
                // is kept.
                MethodCollectionUtil.deleteDirWihtFile(new File(sourcePath));
                uploadMedia("VIDEO", destinationPath, mediaId);
            }

            @Override
            public void onFailure() {
                // A failed compression only shows a toast; nothing is uploaded and the stored
                // media is left unchanged.
                Toast.makeText(ActionExpandActivity.this, getString(R.string.new_sync_sync_faile), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(float percent) {
            }
        });
    }

    /**
     * Appends the extension that matches the media type to the base name and removes that object
     * with deleteZoneImageFromOSS. Types other than "VIDEO" and "IMAGE" are ignored.
     */
    private void deleteOssFile(String fileName, String mediaType) {
        if (mediaType.equals("VIDEO")) {
            MethodCollectionUtil.deleteZoneImageFromOSS(ActionExpandActivity.this, fileName + ".mp4");
        } else if (mediaType.equals("IMAGE")) {
            MethodCollectionUtil.deleteZoneImageFromOSS(ActionExpandActivity.this, fileName + ".jpeg");
        }
    }

    /**
     * Chooses what to show from the stored state: a video id takes precedence over pictures, and
     * with neither, or with a missing file, the camera placeholder is shown. It also records what
     * is shown in hasVideo, hasImages and the local names.
     */
    private void refreshMediaDisplay() {
        if (videoId != null && videoId.length() > 0) {
            hasVideo = true;
            videoLocalName = videoId;
            cameraRelativeLayout.setVisibility(View.GONE);
            iv_photo.setVisibility(View.GONE);
            mn_videoplayer.setVisibility(View.VISIBLE);
            // For example, a videoId of "ABC" resolves to the sport video folder's path followed
            // by "ABC.mp4".
            videoPath = StorageDirs.getSportVideoDir(ActionExpandActivity.this) + videoId + ".mp4";

            if (new File(videoPath).exists()) {
                // Below API 31, checks whether external storage read permission is missing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(ActionExpandActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    double fileSize = MethodCollectionUtil.getFileOrFilesSize(videoPath, 3);
                    // A size of exactly 0.0 is treated as an empty file, so the camera placeholder
                    // is shown instead of a broken player.
                    if (fileSize == 0.0) {
                        cameraRelativeLayout.setVisibility(View.VISIBLE);
                        iv_photo.setVisibility(View.GONE);
                        mn_videoplayer.setVisibility(View.GONE);
                    } else {
                        mn_videoplayer.prepareVideo(videoPath, "");
                        // The blurred backdrop is drawn only while the editor's static canSave
                        // flag is true.
                        if (EditActionDetialsActivity.canSave) {
                            showVideoThumbnail();
                        }
                    }
                } else {
                    double fileSize = MethodCollectionUtil.getFileOrFilesSize(videoPath, 3);
                    if (fileSize == 0.0) {
                        cameraRelativeLayout.setVisibility(View.VISIBLE);
                        iv_photo.setVisibility(View.GONE);
                        mn_videoplayer.setVisibility(View.GONE);
                    } else {
                        mn_videoplayer.prepareVideo(videoPath, "");
                        if (EditActionDetialsActivity.canSave) {
                            showVideoThumbnail();
                        }
                    }
                }
            } else {
                cameraRelativeLayout.setVisibility(View.VISIBLE);
                iv_photo.setVisibility(View.GONE);
                mn_videoplayer.setVisibility(View.GONE);
            }
        } else {
            // Pictures are considered only when there is no video id.
            if (pictureList.size() > 0) {
                hasImages = true;
                // Index 0 is the newest picture because the query orders by createtime descending.
                picId = pictureList.get(0);
                picLocalName = pictureList.get(0);
                cameraRelativeLayout.setVisibility(View.GONE);
                iv_photo.setVisibility(View.VISIBLE);
                mn_videoplayer.setVisibility(View.GONE);

                for (int i = 0; i < pictureList.size(); i++) {
                    String path = pictureList.get(0);
                    picPath = StorageDirs.getSportImageDir(ActionExpandActivity.this) + path + ".jpeg";
                }

                // Decodes the picture, rotates it with MethodCollectionUtil.rotateBitmap, shows
                // it, and paints the blurred copy behind it.
                if (new File(picPath).exists()) {
                    picBitmap = BitmapFactoryInstrumentation.decodeFile(picPath);
                    Bitmap rotatedBitmap = MethodCollectionUtil.rotateBitmap(picBitmap, picPath);
                    iv_photo.setImageBitmap(rotatedBitmap);
                    showBlurredBackground(rotatedBitmap);
                } else {
                    cameraRelativeLayout.setVisibility(View.VISIBLE);
                    iv_photo.setVisibility(View.GONE);
                    mn_videoplayer.setVisibility(View.GONE);
                }
            } else {
                cameraRelativeLayout.setVisibility(View.VISIBLE);
                iv_photo.setVisibility(View.GONE);
                mn_videoplayer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the action's row, builds the tab pages, shows the favourite state, collects picture
     * ids and wires click listeners. It fills actionType, videoId and the muscle, device and skill
     * fields that the record builders use later.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void loadActionData() {
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select initialdata,video,sportimages,bodypart,mainmuscle,muscles,instrument,remark from sportarray where onlyoneid=?", new String[]{actionId});
        } else {
            cursor = SQLiteInstrumentation.rawQuery(database, "select initialdata,video,sportimages,bodypart,mainmuscle,muscles,instrument,remark from sportarray where onlyoneid=?", new String[]{actionId});
        }
        // With no matching row these fields stay null.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                actionType = cursor.getString(0);
                videoId = cursor.getString(1);
                bodyPartId = cursor.getString(3);
                mainMuscleId = cursor.getString(4);
                secMuscleIds = cursor.getString(5);
                deviceId = cursor.getString(6);
                // skill is filled from the remark column (index 7).
                skill = cursor.getString(7);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        fragments = new ArrayList<>();
        skillFragment = new ActionPartSkillFragment(ActionExpandActivity.this);
        recordFragment = new RecordFagment();
        overviewFragment = new OverviewFragment();

        // One bundle carrying the action id is shared by all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("actionID", actionId);
        recordFragment.setArguments(bundle);
        overviewFragment.setArguments(bundle);

        skillFragment.setArguments(bundle);

        fragments.add(skillFragment);
        fragments.add(recordFragment);
        fragments.add(overviewFragment);

        // Fragments are created once here and returned by index; the titles come from tabTitles at
        // the same position.
        actionDetialsViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            // Returning POSITION_NONE makes the adapter rebuild every page whenever the data set
            // is notified as changed.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        actionSlidingTabLayout.setupWithViewPager(actionDetialsViewPager);
        // Posted so the margins are applied after the tab layout has created its tab views.
        actionSlidingTabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorHelper.setTabMargins(actionSlidingTabLayout, 20, 20);
            }
        });

        actionNameTextView.setText(actionName);
        dropOffImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        favoriteImage.setOnClickListener(this);
        SQLiteDatabase favoriteDb;
        Cursor cursorA;
        // Reads the image1 flag, which the favourite toggle writes; the last row read decides the
        // state.
        if (!((favoriteDb = database) instanceof SQLiteDatabase)) {
            cursorA = favoriteDb.rawQuery("select image1 from sportarray where onlyoneid=?", new String[]{actionId});
        } else {
            cursorA = SQLiteInstrumentation.rawQuery(favoriteDb, "select image1 from sportarray where onlyoneid=?", new String[]{actionId});
        }
        if (cursorA != null && cursorA.getCount() > 0) {
            while (cursorA.moveToNext()) {
                favoriteState = cursorA.getString(0);
            }
            // A stored "1" shows the filled icon and sets favoriteFlag to 1; any other value shows
            // the empty icon and sets it to 0. With no row, neither runs and favoriteFlag keeps
            // its default of 0.
            if (favoriteState.equals("1")) {
                favoriteImage.setBackgroundDrawable(getDrawable(R.drawable.select_collect));
                whetherCollectionText.setText(getString(R.string.new_checkbox_collected));
                favoriteFlag = 1;
            } else {
                favoriteImage.setBackgroundDrawable(getDrawable(R.drawable.un_select_collect));
                whetherCollectionText.setText(getString(R.string.new_checkbox_collect));
                favoriteFlag = 0;
            }
        }
        if (cursorA != null) {
            cursorA.close();
        }

        // Ordered newest first, so pictureList.get(0) is the latest picture.
        Cursor pictureCursor;
        if (!(database instanceof SQLiteDatabase)) {
            pictureCursor = database.rawQuery("select onlyoneid from sportimage where sportinfo=? order by createtime desc", new String[]{actionId});
        } else {
            pictureCursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from sportimage where sportinfo=? order by createtime desc", new String[]{actionId});
        }
        if (pictureCursor != null && pictureCursor.getCount() > 0) {
            while (pictureCursor.moveToNext()) {
                pictureList.add(pictureCursor.getString(0));
            }
        }
        if (pictureCursor != null) {
            pictureCursor.close();
        }

        // Hides the edit button for the six training and history entry paths; every other enterWay
        // shows it.
        if (enterWay.equals("StartTrain") || enterWay.equals("BlankTrain") || enterWay.equals("CreateHistory")
                || enterWay.equals("CreateTrain") || enterWay.equals("EditHistory") || enterWay.equals("EditTrain")) {
            editActionText.setVisibility(View.GONE);
        } else {
            editActionText.setVisibility(View.VISIBLE);
        }

        editActionText.setOnClickListener(this);
        cameraRelativeLayout.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
    }

    /**
     * Sets up the player's aspect ratio, battery and network monitoring, and listeners; the flag
     * makes repeated calls return at once.
     */
    private void initVideoPlayer() {
        if (playerInitialized) {
            return;
        }
        playerInitialized = true;
        // Sets a 16:9 frame.
        mn_videoplayer.setAspectRatio(16, 9);
        mn_videoplayer.setIsNeedBatteryListen(true);
        mn_videoplayer.setIsNeedNetChangeListen(true);
        mn_videoplayer.setOnCompletionListener(new OnCompletionListener() {
        });
        mn_videoplayer.setOnScreenOrientationListener(new OnScreenOrientationListener() {
            @Override
            public void onOrientationLocked() {
                Toast.makeText(ActionExpandActivity.this, getString(R.string.new_video_phone_lock_screen), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLandscapeRequired() {
                Toast.makeText(ActionExpandActivity.this, getString(R.string.share_toast_privatepleaseturnphoneheng), Toast.LENGTH_SHORT).show();
            }
        });
        mn_videoplayer.setOnNetChangeListener(new OnNetChangeListener() {
            @Override
            public void onMobileNetwork(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onNoNetwork(MediaPlayer mediaPlayer) {
                // The player reports losing the network or switching to Wi-Fi, and each is shown
                // as a long toast.
                Toast.makeText(ActionExpandActivity.this, getString(R.string.string_9), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onWifiNetwork(MediaPlayer mediaPlayer) {
                Toast.makeText(ActionExpandActivity.this, getString(R.string.string_10), Toast.LENGTH_LONG).show();
            }
        });
        // Going full screen hands the current path and playback position to FullScreenActivity, so
        // playback resumes where it was.
        mn_videoplayer.setOnScreenChangeListener(new OnScreenChangeListener() {
            @Override
            public void onFullScreen() {
                int currentPosition = mn_videoplayer.getVideoCurrentPosition();
                Intent intent = new Intent(ActionExpandActivity.this, FullScreenActivity.class);
                intent.putExtra("URL_STRING", videoPath);
                intent.putExtra("VIDEO_POSITION", currentPosition);
                startActivity(intent);
            }
        });
    }

    /**
     * Replaces the action's media with the new file, on a worker thread. It deletes the old local
     * files and remote objects, rewrites sportarray and sportimage, and, when online with account
     * state 0, updates the remote records and uploads the file. Finally it records the new media
     * in the state fields.
     */
    private void uploadMedia(String mediaType, String filePath, String mediaId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Timestamps are formatted as yyyy-MM-dd'T'HH:mm:ss in the GMT+08 zone, so a clock
                // reading of 00:30 UTC is written as 08:30.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String changeTime = dateFormat.format(new Date());
                // Image path: the new picture replaces any video as well as any older picture.
                if (mediaType.equals("IMAGE")) {
                    // Null checks rather than the has-flags decide the deletes here, so any
                    // remembered name is removed.
                    if (videoLocalName != null) {
                        String videoPath = StorageDirs.getSportVideoDir(ActionExpandActivity.this) + videoLocalName + ".mp4";
                        File file = new File(videoPath);
                        MethodCollectionUtil.deleteDirWihtFile(file);
                        deleteOssFile(videoLocalName, "VIDEO");
                    }
                    if (picLocalName != null) {
                        String imagePath = StorageDirs.getSportImageDir(ActionExpandActivity.this) + picLocalName + ".jpeg";
                        File file = new File(imagePath);
                        MethodCollectionUtil.deleteDirWihtFile(file);
                        deleteOssFile(picLocalName, "IMAGE");
                    }
                    // Clears the row's video column and stamps the change time.
                    SQLiteDatabase db;
                    if (!((db = database) instanceof SQLiteDatabase)) {
                        db.execSQL("update sportarray set changetime=?,video=? where onlyoneid=? ", new String[]{changeTime, "", actionId});
                    } else {
                        SQLiteInstrumentation.execSQL(db, "update sportarray set changetime=?,video=? where onlyoneid=? ", new String[]{changeTime, "", actionId});
                    }
                    // Offline, only a toast is shown and the remote steps are skipped; online, the
                    // remote steps run only when the account state is 0.
                    if (!SQLiteHelper.getInstance(ActionExpandActivity.this).isNetworkConnected(ActionExpandActivity.this)) {
                        MyApplication.showToast(getString(R.string.string_beijing3), 0);
                    } else if (UserPreferences.getAccountState() == 0) {
                        // An existing remote row gets its video cleared; otherwise addCustomAction
                        // creates the row. The lookup key is the bare id for "-1" and the
                        // user-prefixed id otherwise.
                        if (actionType.equals("-1")) {
                            if (DBUtil.judgeSportIsExist(UserPreferences.getUserId(), actionId) != null) {
                                DBUtil.updateSportVideoToNull(UserPreferences.getUserId(), actionId, changeTime);
                            } else {
                                addCustomAction(actionId, changeTime);
                            }
                        } else {
                            if (DBUtil.judgeSportIsExist(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId) != null) {
                                DBUtil.updateSportVideoToNull(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId, changeTime);
                            } else {
                                addCustomAction(actionId, changeTime);
                            }
                        }
                    }
                    // Earlier picture rows are removed locally and, when online, remotely before
                    // the new one is inserted.
                    if (hasImages) {
                        SQLiteDatabase db2;
                        if (!((db2 = database) instanceof SQLiteDatabase)) {
                            db2.execSQL("delete from sportimage where sportinfo=?", new Object[]{actionId});
                        } else {
                            SQLiteInstrumentation.execSQL(db2, "delete from sportimage where sportinfo=?", new Object[]{actionId});
                        }
                        if (!SQLiteHelper.getInstance(ActionExpandActivity.this).isNetworkConnected(ActionExpandActivity.this)) {
                            MyApplication.showToast(getString(R.string.string_beijing3), 0);
                        } else if (UserPreferences.getAccountState() == 0) {
                            if (actionType.equals("-1")) {
                                DBUtil.deleteSportImage(actionId, picLocalName);
                            } else {
                                DBUtil.deleteSportImage(UserPreferences.getUserId() + actionId, picLocalName);
                            }
                        }
                    }
                    // The new picture row starts with upload "-1" and is set to "1" once
                    // DBUtil.insertActionImage returns non-null.
                    SQLiteDatabase db3;
                    if (!((db3 = database) instanceof SQLiteDatabase)) {
                        db3.execSQL("insert into sportimage(onlyoneid,createtime,upload,sportinfo) values(?,?,?,?) ", new String[]{mediaId, changeTime, "-1", actionId});
                    } else {
                        SQLiteInstrumentation.execSQL(db3, "insert into sportimage(onlyoneid,createtime,upload,sportinfo) values(?,?,?,?) ", new String[]{mediaId, changeTime, "-1", actionId});
                    }
                    if (!SQLiteHelper.getInstance(ActionExpandActivity.this).isNetworkConnected(ActionExpandActivity.this)) {
                        MyApplication.showToast(getString(R.string.string_beijing3), 0);
                    } else if (UserPreferences.getAccountState() == 0) {
                        if (actionType.equals("-1")) {
                            if (DBUtil.insertActionImage(actionId, mediaId, changeTime) != null) {
                                SQLiteDatabase db4;
                                if (!((db4 = database) instanceof SQLiteDatabase)) {
                                    db4.execSQL("update sportimage set upload=? where onlyoneid=? ", new String[]{"1", mediaId});
                                } else {
                                    SQLiteInstrumentation.execSQL(db4, "update sportimage set upload=? where onlyoneid=? ", new String[]{"1", mediaId});
                                }
                            }
                        } else {
                            if (DBUtil.insertActionImage(UserPreferences.getUserId() + actionId, mediaId, changeTime) != null) {
                                SQLiteDatabase db4;
                                if (!((db4 = database) instanceof SQLiteDatabase)) {
                                    db4.execSQL("update sportimage set upload=? where onlyoneid=? ", new String[]{"1", mediaId});
                                } else {
                                    SQLiteInstrumentation.execSQL(db4, "update sportimage set upload=? where onlyoneid=? ", new String[]{"1", mediaId});
                                }
                            }
                        }
                        // The upload callback is registered before uploadImageToOSSReturn is
                        // called, so the result arrives at this callback. The array is used
                        // because the anonymous class can only write to a final holder.
                        final String[] onResponse = new String[1];
                        AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                            @Override
                            public void onResult(String response) {
                                onResponse[0] = response;
                                if (onResponse[0].equals("onResponse")) {
                                    MyApplication.showToast(getString(R.string.login_create_account_faile), 0);
                                    if (actionType.equals("-1")) {
                                        DBUtil.updateActionImageUploadstatus(actionId, mediaId);
                                    } else {
                                        DBUtil.updateActionImageUploadstatus(UserPreferences.getUserId() + actionId, mediaId);
                                    }
                                } else if (onResponse[0].equals("onFailure")) {
                                    MyApplication.showToast(getString(R.string.string_back_faile), 0);
                                }
                            }
                        });
                        MethodCollectionUtil.uploadImageToOSSReturn(ActionExpandActivity.this, filePath, mediaId);
                    }
                    // These updates run even when offline, so the next replacement deletes this
                    // image.
                    videoLocalName = null;
                    hasVideo = false;
                    picLocalName = mediaId;
                    hasImages = true;
                } else if (mediaType.equals("VIDEO")) {
                    if (hasImages) {
                        String imagePath = StorageDirs.getSportImageDir(ActionExpandActivity.this) + picLocalName + ".jpeg";
                        File file = new File(imagePath);
                        MethodCollectionUtil.deleteDirWihtFile(file);
                        deleteOssFile(picLocalName, "IMAGE");
                    }
                    if (hasVideo) {
                        String videoPath = StorageDirs.getSportVideoDir(ActionExpandActivity.this) + videoLocalName + ".mp4";
                        File file = new File(videoPath);
                        MethodCollectionUtil.deleteDirWihtFile(file);
                        deleteOssFile(videoLocalName, "VIDEO");
                    }
                    // Stores the new media id in the row's video column.
                    SQLiteDatabase db;
                    if (!((db = database) instanceof SQLiteDatabase)) {
                        db.execSQL("update sportarray set changetime=?,video=? where onlyoneid=? ", new String[]{changeTime, mediaId, actionId});
                    } else {
                        SQLiteInstrumentation.execSQL(db, "update sportarray set changetime=?,video=? where onlyoneid=? ", new String[]{changeTime, mediaId, actionId});
                    }
                    // All picture rows for the action are dropped locally, because a video
                    // replaces them.
                    SQLiteDatabase db2;
                    if (!((db2 = database) instanceof SQLiteDatabase)) {
                        db2.execSQL("delete from sportimage where sportinfo=?", new Object[]{actionId});
                    } else {
                        SQLiteInstrumentation.execSQL(db2, "delete from sportimage where sportinfo=?", new Object[]{actionId});
                    }
                    if (!SQLiteHelper.getInstance(ActionExpandActivity.this).isNetworkConnected(ActionExpandActivity.this)) {
                        MyApplication.showToast(getString(R.string.string_beijing3), 0);
                    } else if (UserPreferences.getAccountState() == 0) {
                        if (actionType.equals("-1")) {
                            DBUtil.deleteSportImage(actionId, picLocalName);
                        } else {
                            DBUtil.deleteSportImage(UserPreferences.getUserId() + actionId, picLocalName);
                        }
                        final String[] onResponse = new String[1];
                        AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                            @Override
                            public void onResult(String response) {
                                onResponse[0] = response;
                                if (onResponse[0].equals("onResponse")) {
                                    MyApplication.showToast(getString(R.string.share_handvideosendsuccess), 0);
                                } else if (onResponse[0].equals("onFailure")) {
                                    MyApplication.showToast(getString(R.string.new_sync_sync_faile), 0);
                                }
                            }
                        });
                        // Uploads the compressed file, then updates the remote row's video if the
                        // row exists, or creates it through addCustomVideoAction.
                        MethodCollectionUtil.uploadVideoToOSSReturn(ActionExpandActivity.this, filePath, mediaId);
                        if (actionType.equals("-1")) {
                            if (DBUtil.judgeSportIsExist(UserPreferences.getUserId(), actionId) != null) {
                                DBUtil.updateUserVideoInfo(UserPreferences.getUserId(), actionId, changeTime, mediaId);
                            } else {
                                addCustomVideoAction(actionId, changeTime, mediaId);
                            }
                        } else {
                            if (DBUtil.judgeSportIsExist(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId) != null) {
                                DBUtil.updateUserVideoInfo(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId, changeTime, mediaId);
                            } else {
                                addCustomVideoAction(actionId, changeTime, mediaId);
                            }
                        }
                    }
                    // The new video becomes the current media, with no image.
                    picLocalName = null;
                    hasImages = false;
                    videoLocalName = mediaId;
                    hasVideo = true;
                }
            }
        }).start();
    }

    /**
     * Registers with CallbackRegistry the listeners that other screens and dialogs use to hide
     * this screen, return edited details, or deliver new video and picture files.
     */
    private void registerEventListeners() {
        CallbackRegistry.getInstance().setHideListener(new CallbackRegistry.OnHideListener() {
            @Override
            public void onHide() {
                finish();
            }
        });
        // Receives the editor's result: it updates the name label when the name changed and copies
        // the edited fields. "VIDEO", "IMAGE" or "DELETE" then switches what is displayed; any
        // other action value only updates fields.
        CallbackRegistry.getInstance().setDetailListener(new CallbackRegistry.OnDetailListener() {
            @Override
            public void onDetail(String name, String action, String imageId, String videoIdResult, String imageUrl,
                String videoUrl, String bodyPartResult, String mainMuscleResult, String muscleResult, String instrumentResult, String skillResult) {
                if (!name.equals(actionName)) {
                    actionName = name;
                    actionNameTextView.setText(actionName);
                }

                bodyPartId = bodyPartResult;
                mainMuscleId = mainMuscleResult;
                deviceId = instrumentResult;
                secMuscleIds = muscleResult;
                skill = skillResult;

                // Shows the returned video with a blurred first frame and starts playing from 0;
                // picId is cleared.
                if (action.equals("VIDEO")) {
                    cameraRelativeLayout.setVisibility(View.GONE);
                    videoPath = videoUrl;
                    picId = null;
                    videoId = videoIdResult;
                    mn_videoplayer.setVisibility(View.VISIBLE);
                    iv_photo.setVisibility(View.GONE);
                    showVideoThumbnail();
                    mn_videoplayer.playVideo(videoPath, "", 0);
                } else if (action.equals("IMAGE")) {
                    cameraRelativeLayout.setVisibility(View.GONE);
                    picPath = imageUrl;
                    picId = imageId;
                    videoId = null;
                    mn_videoplayer.setVisibility(View.GONE);
                    iv_photo.setVisibility(View.VISIBLE);
                    picBitmap = BitmapFactoryInstrumentation.decodeFile(picPath);
                    Bitmap rotatedBitmap = MethodCollectionUtil.rotateBitmap(picBitmap, picPath);
                    iv_photo.setImageBitmap(rotatedBitmap);
                    showBlurredBackground(rotatedBitmap);
                } else if (action.equals("DELETE")) {
                    cameraRelativeLayout.setVisibility(View.VISIBLE);
                    mn_videoplayer.setVisibility(View.GONE);
                    iv_photo.setVisibility(View.GONE);
                    videoBackImage.setVisibility(View.GONE);
                    videoPath = null;
                    picPath = null;
                    picId = null;
                    videoId = null;
                }
            }
        });
        // Only operationType 1 is handled. It plays the video and then copies it, which leads to
        // compression and upload.
        CallbackRegistry.getInstance().setPlayListener(new CallbackRegistry.OnPlayListener() {
            @Override
            public void onPlay(String filePath, int operationType) {
                cameraRelativeLayout.setVisibility(View.GONE);
                if (operationType == 1) {
                    videoPath = filePath;
                    mn_videoplayer.setVisibility(View.VISIBLE);
                    iv_photo.setVisibility(View.GONE);
                    showVideoThumbnail();
                    mn_videoplayer.playVideo(videoPath, "", 0);
                    copyVideo(filePath);
                }
            }
        });
        // Only num 2 is handled: the file at textValue is shown as the picture and saved, which
        // starts an image upload.
        CallbackRegistry.getInstance().setStopListener(new CallbackRegistry.OnStopListener() {
            @Override
            public void onStop(String textValue, int num) {
                cameraRelativeLayout.setVisibility(View.GONE);
                if (num == 2) {
                    picPath = textValue;
                    mn_videoplayer.setVisibility(View.GONE);
                    iv_photo.setVisibility(View.VISIBLE);
                    picBitmap = BitmapFactoryInstrumentation.decodeFile(picPath);
                    Bitmap rotatedBitmap = MethodCollectionUtil.rotateBitmap(picBitmap, picPath);
                    iv_photo.setImageBitmap(rotatedBitmap);
                    showBlurredBackground(rotatedBitmap);
                    savePicture(rotatedBitmap);
                }
            }
        });
    }

    /**
     * Dispatches taps for the favourite toggle, the camera placeholder, the edit button and the
     * photo.
     */
    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    @Override
    public void onClick(View view) {
        SQLiteDatabase db;
        switch (view.getId()) {
            // Toggles the favourite. It updates the icon and text, shows a custom toast, writes
            // image1 and the change time locally, starts the remote update, and notifies the
            // registered launch action and tap listener.
            case R.id.search_favorite_image:
                db = dbHelper.getReadableDatabase();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                currentTime = simpleDateFormat.format(new Date());

                if (favoriteFlag == 0) {
                    favoriteImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_collect));
                    whetherCollectionText.setText(getString(R.string.new_checkbox_collected));
                    favoriteFlag = 1;

                    Toast toast = new Toast(ActionExpandActivity.this);
                    View view1 = LayoutInflater.from(ActionExpandActivity.this).inflate(R.layout.toast_collect, null);
                    toast.setView(view1);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // Custom actions also get upload "-1", which marks the local change as
                    // unsynced until updateCollectState confirms it.
                    if (actionType.equals("-1")) {
                        if (!(db instanceof SQLiteDatabase)) {
                            // The Boolean argument is bound as the integer 1 (0 for false), which
                            // loadActionData reads back as "1" (favourited).
                            db.execSQL("update sportarray set image1=? ,addtime1=?,upload=?,changetime=? where onlyoneid=?", new Object[]{true, currentTime, "-1", currentTime, actionId});
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update sportarray set image1=? ,addtime1=?,upload=?,changetime=? where onlyoneid=?", new Object[]{true, currentTime, "-1", currentTime, actionId});
                        }
                    } else {
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update sportarray set image1=? ,addtime1=?,changetime=? where onlyoneid=?", new Object[]{true, currentTime, currentTime, actionId});
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update sportarray set image1=? ,addtime1=?,changetime=? where onlyoneid=?", new Object[]{true, currentTime, currentTime, actionId});
                        }
                    }
                    // The collect label tells updateCollectState to take its collect branch;
                    // string_nocollect below takes the other branch.
                    updateCollectState(getString(R.string.new_checkbox_collect), currentTime);
                } else if (favoriteFlag == 1) {
                    favoriteImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.un_select_collect));
                    whetherCollectionText.setText(getString(R.string.new_checkbox_collect));
                    Toast toast = new Toast(ActionExpandActivity.this);
                    View view1 = LayoutInflater.from(ActionExpandActivity.this).inflate(R.layout.toast_cancle_collect, null);
                    toast.setView(view1);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    if (actionType.equals("-1")) {
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update sportarray set image1=?,addtime1=?,upload=?,changetime=? where onlyoneid=?", new Object[]{false, currentTime, "-1", currentTime, actionId});
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update sportarray set image1=?,addtime1=?,upload=?,changetime=? where onlyoneid=?", new Object[]{false, currentTime, "-1", currentTime, actionId});
                        }
                    } else {
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update sportarray set image1=?,addtime1=?,changetime=? where onlyoneid=?", new Object[]{false, currentTime, currentTime, actionId});
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update sportarray set image1=?,addtime1=?,changetime=? where onlyoneid=?", new Object[]{false, currentTime, currentTime, actionId});
                        }
                    }
                    favoriteFlag = 0;
                    updateCollectState(getString(R.string.string_nocollect), currentTime);
                }
                // Both hooks are optional and run only when registered.
                AppRegistry.LaunchAction launchAction = AppRegistry.getInstance().getLaunchAction();
                if (launchAction != null) {
                    launchAction.invoke();
                }
                ListenerRegistry.OnTapListener tapListener = ListenerRegistry.getInstance().getTapListener();
                if (tapListener != null) {
                    tapListener.onTap();
                }
                break;
            // Opens the shoot-or-choose dialog, with the entry path "ActionDetial".
            case R.id.camera_view_layout:
                shootDialog = new ShootOrChooseDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "ActionDetial");
                    shootDialog.setArguments(bundle);
                    shootDialog.show(getSupportFragmentManager(), "ShootOrChooseDialog");
                }
                break;
            // Passes the current media, ids and action fields to the editor; the device name is
            // looked up from deviceId.
            case R.id.tv_edit:
                Intent intent = new Intent(ActionExpandActivity.this, EditActionDetialsActivity.class);
                intent.putExtra("ActionPicPath", picPath);
                intent.putExtra("ActionVideoPath", videoPath);
                intent.putExtra("ActionPicId", picId);
                intent.putExtra("ActionVideoId", videoId);
                intent.putExtra("ActionId", actionId);
                intent.putExtra("ActionName", actionName);
                intent.putExtra("ActionTypes", actionType);
                intent.putExtra("ActionBodyPart", bodyPartId);
                intent.putExtra("ActionMainMuscleId", mainMuscleId);
                intent.putExtra("ActionSecMuscleIdStr", secMuscleIds);
                intent.putExtra("ActionDeviceId", deviceId);
                intent.putExtra("ActionDeviceName", MethodCollectionUtil.getInstrumentName(database, deviceId));
                intent.putExtra("ActionSkill", skill);
                startActivity(intent);
                break;
            // Enlarges the unrotated picture only when one has been decoded.
            case R.id.iv_photo:
                if (picBitmap != null) {
                    showEnlargedImage(picBitmap);
                }
                iv_photo.setDrawingCacheEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Syncs the favourite change to the remote record on a new thread, and only when online with
     * account state 0. The state label selects the collect or uncollect branch; a missing remote
     * row is created through updateActionInfo or syncActionNoChange.
     */
    public void updateCollectState(final String state, final String collectTime) {
        new Thread() {
            @Override
            public void run() {
                if (SQLiteHelper.getInstance(ActionExpandActivity.this).isNetworkConnected(ActionExpandActivity.this)) {
                    SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
                    if (UserPreferences.getAccountState() == 0) {
                        // The comparison uses the same resource string the favourite tap passes
                        // in.
                        if (state.equals(getResources().getString(R.string.new_checkbox_collect))) {
                            if (actionType.equals("-1")) {
                                if (DBUtil.judgeSportIsExist(UserPreferences.getUserId(), actionId) != null) {
                                    // For custom actions, a result of "1" marks the local row
                                    // uploaded.
                                    if (DBUtil.updateSportInfoCollect(UserPreferences.getUserId(), actionId, collectTime).equals("1")) {
                                        SQLiteDatabase db;
                                        if (!((db = readableDatabase) instanceof SQLiteDatabase)) {
                                            db.execSQL("update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                                        } else {
                                            SQLiteInstrumentation.execSQL(db, "update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                                        }
                                    }
                                } else {
                                    // With no remote row, a full record is built from the local
                                    // row with its collected slot set to "yes".
                                    updateActionInfo(actionId, actionType);
                                }
                            } else {
                                if (DBUtil.judgeSportIsExist(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId) != null) {
                                    DBUtil.updateSportInfoCollect(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId, collectTime).equals("1");
                                } else {
                                    updateActionInfo(actionId, actionType);
                                }
                            }
                        } else {
                            if (actionType.equals("-1")) {
                                if (DBUtil.judgeSportIsExist(UserPreferences.getUserId(), actionId) != null) {
                                    if (DBUtil.updateSportInfoNoCollect(UserPreferences.getUserId(), actionId, collectTime).equals("1")) {
                                        SQLiteDatabase db2;
                                        if (!((db2 = readableDatabase) instanceof SQLiteDatabase)) {
                                            db2.execSQL("update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                                        } else {
                                            SQLiteInstrumentation.execSQL(db2, "update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                                        }
                                    }
                                } else {
                                    // The uncollect path builds the record with its collected slot
                                    // set to "no".
                                    syncActionNoChange(actionId, actionType);
                                }
                            } else {
                                if (DBUtil.judgeSportIsExist(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId) != null) {
                                    DBUtil.updateSportInfoNoCollect(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId, collectTime);
                                } else {
                                    syncActionNoChange(actionId, actionType);
                                }
                            }
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Builds a 25-value remote record from the local row for an action whose remote row is
     * missing. It uses currentTime from the favourite tap and records whether any picture exists.
     * For custom actions it marks the row uploaded when the insert returns "1".
     */
    private void updateActionInfo(String actionId, String actionType) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String showMediaImage = "no";
        Cursor mediaCursor;
        if (!(db instanceof SQLiteDatabase)) {
            mediaCursor = db.rawQuery("select onlyoneid from sportimage where sportinfo=?", new String[]{actionId});
        } else {
            mediaCursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from sportimage where sportinfo=?", new String[]{actionId});
        }
        // Any picture row at all sets the has-image slot (index 4) to "yes".
        if (mediaCursor != null && mediaCursor.getCount() > 0) {
            showMediaImage = "yes";
        }
        if (mediaCursor != null) {
            mediaCursor.close();
        }
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles,mainmuscle,decrease,increase from sportarray where onlyoneid=?", new String[]{actionId});
        } else {
            cursor = SQLiteInstrumentation.rawQuery(db, "select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles,mainmuscle,decrease,increase from sportarray where onlyoneid=?", new String[]{actionId});
        }
        // Nothing is sent when the row is missing; the last matching row wins.
        if (cursor != null && cursor.getCount() > 0) {
            List<String> valueList;
            while (cursor.moveToNext()) {
                bodyImage = cursor.getString(0);
                bodyPart = cursor.getString(1);
                recordName = cursor.getString(2);
                recordMethod = cursor.getString(3);
                remark = cursor.getString(4);
                titleImage = cursor.getString(5);
                instrument = cursor.getString(6);
                muscles = cursor.getString(7);
                mainMuscle = cursor.getString(8);
                decrease = cursor.getString(9);
                increase = cursor.getString(10);
            }
            valueList = new ArrayList<>();
            if (actionType.equals("-1")) {
                valueList.add(actionId);
                valueList.add(UserPreferences.getUserId());
                valueList.add(currentTime);
            } else {
                valueList.add(UserPreferences.getUserId() + actionId);
                valueList.add(UserPreferences.getUserId());
                valueList.add("1970-01-01T00:00:00");
            }
            valueList.add(currentTime);
            valueList.add(showMediaImage);
            valueList.add("no");
            valueList.add(currentTime);
            valueList.add(bodyImage);
            valueList.add(bodyPart);
            // Index 9 is "yes", the collected flag.
            valueList.add("yes");
            // Index 10 stores "-1" for custom actions and the type value otherwise.
            if (actionType.equals("-1")) {
                valueList.add("-1");
            } else {
                valueList.add(actionType);
            }
            valueList.add("no");
            valueList.add("no");

            String encodedName = "";
            String encodedRemark = "";
            try {
                // Unlike addCustomAction, "+" is kept here, so "Bench Press" is sent as
                // "Bench+Press".
                encodedName = URLEncoder.encode(recordName, "UTF-8");
                encodedRemark = URLEncoder.encode(remark, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            valueList.add(encodedName);
            valueList.add(recordMethod);
            valueList.add(encodedRemark);
            valueList.add(titleImage);
            valueList.add("");
            valueList.add("");

            instrumentJson = MethodCollectionUtil.changeInstrumentDateToJson(database, instrument);
            muscleJson = MethodCollectionUtil.changeMuscleDateToJson(database, muscles);
            valueList.add(instrumentJson);
            if (!muscleJson.equals("[]")) {
                valueList.add(muscleJson.substring(4, muscleJson.length()-1));
            } else {
                valueList.add(muscleJson);
            }
            valueList.add(MethodCollectionUtil.changeUnderstandingInfotoJson(database, actionId));
            valueList.add(decrease);
            valueList.add(increase);
            valueList.add(MethodCollectionUtil.changeMianMuscleDateToJson(database, mainMuscle));

            // Only a "1" result for a custom action marks the local row uploaded.
            String insertResult = DBUtil.insetDeleteActionInfo(valueList);
            if (actionType.equals("-1") && insertResult.equals("1")) {
                SQLiteDatabase db1;
                if (!((db1 = db) instanceof SQLiteDatabase)) {
                    db1.execSQL("update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                } else {
                    SQLiteInstrumentation.execSQL(db1, "update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Builds the same record as updateActionInfo, with the collected slot (index 9) set to "no".
     * decrease, increase and mainMuscle are read from the same row.
     */
    private void syncActionNoChange(String actionId, String actionType) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String showMediaImage = "no";
        Cursor mediaCursor;
        if (!(db instanceof SQLiteDatabase)) {
            mediaCursor = db.rawQuery("select onlyoneid from sportimage where sportinfo=?", new String[]{actionId});
        } else {
            mediaCursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from sportimage where sportinfo=?", new String[]{actionId});
        }
        if (mediaCursor != null && mediaCursor.getCount() > 0) {
            showMediaImage = "yes";
        }
        if (mediaCursor != null) {
            mediaCursor.close();
        }
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles,mainmuscle,decrease,increase from sportarray where onlyoneid=?", new String[]{actionId});
        } else {
            cursor = SQLiteInstrumentation.rawQuery(db, "select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles,mainmuscle,decrease,increase from sportarray where onlyoneid=?", new String[]{actionId});
        }
        if (cursor != null && cursor.getCount() > 0) {
            List<String> valueList;
            while (cursor.moveToNext()) {
                bodyImage = cursor.getString(0);
                bodyPart = cursor.getString(1);
                recordName = cursor.getString(2);
                recordMethod = cursor.getString(3);
                remark = cursor.getString(4);
                titleImage = cursor.getString(5);
                instrument = cursor.getString(6);
                muscles = cursor.getString(7);
                mainMuscle = cursor.getString(8);
                decrease = cursor.getString(9);
                increase = cursor.getString(10);
            }
            valueList = new ArrayList<>();
            if (actionType.equals("-1")) {
                valueList.add(actionId);
                valueList.add(UserPreferences.getUserId());
                valueList.add(currentTime);
            } else {
                valueList.add(UserPreferences.getUserId() + actionId);
                valueList.add(UserPreferences.getUserId());
                valueList.add("1970-01-01T00:00:00");
            }
            valueList.add(currentTime);
            valueList.add(showMediaImage);
            valueList.add("no");
            valueList.add(currentTime);
            valueList.add(bodyImage);
            valueList.add(bodyPart);
            valueList.add("no");
            if (actionType.equals("-1")) {
                valueList.add("-1");
            } else {
                valueList.add(actionType);
            }
            valueList.add("no");
            valueList.add("no");

            String encodedName = "";
            String encodedRemark = "";
            try {
                encodedName = URLEncoder.encode(recordName, "UTF-8");
                encodedRemark = URLEncoder.encode(remark, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            valueList.add(encodedName);
            valueList.add(recordMethod);
            valueList.add(encodedRemark);
            valueList.add(titleImage);
            valueList.add("");
            valueList.add("");

            instrumentJson = MethodCollectionUtil.changeInstrumentDateToJson(database, instrument);
            muscleJson = MethodCollectionUtil.changeMuscleDateToJson(database, muscles);
            valueList.add(instrumentJson);
            if (!muscleJson.equals("[]")) {
                valueList.add(muscleJson.substring(4, muscleJson.length()-1));
            } else {
                valueList.add(muscleJson);
            }
            valueList.add(MethodCollectionUtil.changeUnderstandingInfotoJson(database, actionId));
            valueList.add(decrease);
            valueList.add(increase);
            valueList.add(MethodCollectionUtil.changeMianMuscleDateToJson(database, mainMuscle));

            // Same upload marking as updateActionInfo.
            String insertResult = DBUtil.insetDeleteActionInfo(valueList);
            if (actionType.equals("-1") && insertResult.equals("1")) {
                SQLiteDatabase db1;
                if (!((db1 = db) instanceof SQLiteDatabase)) {
                    db1.execSQL("update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                } else {
                    SQLiteInstrumentation.execSQL(db1, "update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Handles the media picker's result for request code 1 when it is RESULT_OK: videos are
     * copied, compressed and uploaded, and pictures are saved and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            List<MediaEntity> mediaList = MediaPicker.obtainResult(data);
            if (mediaList != null) {
                cameraRelativeLayout.setVisibility(View.GONE);
                // Each returned item is handled in turn, so the last valid item stays on screen.
                for (int i = 0; i < mediaList.size(); i++) {
                    if (mediaList.get(i).isVideo()) {
                        // A duration over 30000 is rejected with a toast; 30000 itself is
                        // accepted.
                        if (mediaList.get(i).getDuration() > 30000) {
                            Toast.makeText(ActionExpandActivity.this, getString(R.string.video_too_long_tips), Toast.LENGTH_SHORT).show();
                        } else {
                            // The copy starts first; the original path is still used for playback.
                            copyVideo(mediaList.get(i).getPath());
                            videoPath = mediaList.get(i).getPath();
                            picPath = null;
                            mn_videoplayer.setVisibility(View.VISIBLE);
                            iv_photo.setVisibility(View.GONE);
                            showVideoThumbnail();
                            mn_videoplayer.playVideo(videoPath, "", 0);
                        }
                    } else {
                        // Choosing a picture clears videoPath, then decodes, rotates, displays and
                        // saves the picture.
                        picPath = mediaList.get(i).getPath();
                        videoPath = null;
                        mn_videoplayer.setVisibility(View.GONE);
                        iv_photo.setVisibility(View.VISIBLE);
                        picBitmap = BitmapFactoryInstrumentation.decodeFile(picPath);
                        Bitmap rotatedBitmap = MethodCollectionUtil.rotateBitmap(picBitmap, picPath);
                        iv_photo.setImageBitmap(rotatedBitmap);
                        showBlurredBackground(rotatedBitmap);
                        savePicture(rotatedBitmap);
                    }
                }
            }
        }
    }

    /**
     * Draws a blurred, downscaled frame from videoPath as the backdrop; nothing is drawn when no
     * frame can be read.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("UseCompatLoadingForDrawables")
    private void showVideoThumbnail() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // Takes the sync frame closest to 1 microsecond, which is in practice the start of the
        // clip.
        Bitmap thumbnail = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (thumbnail != null) {
            int originalWidth = thumbnail.getWidth();
            int originalHeight = thumbnail.getHeight();
            // Scales down by 5 with integer division, so 1920x1080 becomes 384x216. That keeps the
            // blur cheap; the radius is 6.
            int targetWidth = originalWidth / 5;
            int targetHeight = originalHeight / 5;

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumbnail, targetWidth, targetHeight, true);
            Bitmap blurredBitmap = FastBlur.blur(scaledBitmap, 6, true);

            videoBackImage.setVisibility(View.VISIBLE);
            videoBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            videoBackImage.setImageBitmap(blurredBitmap);
        }
    }

    /**
     * Writes the bitmap as JPEG under a new uppercase UUID in the sport image folder, then starts
     * an image upload of that file. Write errors are only logged, and no upload happens in that
     * case.
     */
    public void savePicture(Bitmap bitmap) {
        picId = UUID.randomUUID().toString().toUpperCase();
        try {
            String path = StorageDirs.getSportImageDir(ActionExpandActivity.this);
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            File imageFile = new File(file, picId + ".jpeg");
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // Quality 50 trades size for detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            uploadMedia("IMAGE", path + "/" + picId + ".jpeg", picId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Copies the picked video into the app's video folder, then compresses and uploads the copy
    public void copyVideo(String sourcePath) {
        // This local id names only the raw copy; compressAndUploadVideo generates a separate id
        // for the compressed file.
        String videoId = UUID.randomUUID().toString().toUpperCase();
        compressedVideoPath = StorageDirs.getSportVideoDir(this) + videoId + ".mp4";

        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            ensureVideoDir();
            bufferedInputStream = new BufferedInputStream(new FileInputStream(sourcePath));
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(compressedVideoPath, false));
            // Copies in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = bufferedInputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, length);
            }
            // The buffered output is flushed before compression so the copy is complete on disk.
            bufferedOutputStream.flush();
            compressAndUploadVideo(compressedVideoPath);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downscales by 5 without filtering and blurs with radius 6, then shows the result behind the
     * picture; a 1000x800 image becomes 200x160.
     */
    private void showBlurredBackground(Bitmap bitmap) {
        int targetWidth = bitmap.getWidth() / 5;
        int targetHeight = bitmap.getHeight() / 5;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
        Bitmap blurredBitmap = FastBlur.blur(scaledBitmap, 6, true);

        videoBackImage.setVisibility(View.VISIBLE);
        videoBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoBackImage.setImageBitmap(blurredBitmap);
    }

    /**
     * The start, resume and restart overrides only wrap the superclass call in AppInstrumentation
     * begin and end markers.
     */
    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    /**
     * Request code 321 opens the recorder when the first permission is granted; a denial or an
     * empty result shows a centred toast instead. Request code 1020 reopens the media chooser once
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            // The 321 branch only acts from API 23 upwards.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast toast = Toast.makeText(ActionExpandActivity.this, "设置界面获取权限", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Intent intent = new Intent(this, RecordedActivity.class);
                        intent.putExtra("EnterWay", ShootOrChooseDialog.enterWay);
                        startActivity(intent);
                    }
                } else {
                    Toast toast = Toast.makeText(ActionExpandActivity.this, "设置界面获取权限", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        } else if (requestCode == 1020) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (shootDialog != null) {
                    shootDialog.launchMediaChooser(this);
                }
            }
        }
    }

    /**
     * Releases the media picker set up in onCreate, then deletes the folder
     * StorageDirs.getVideoDir returns, with its files.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPicker.release(ActionExpandActivity.this);
        String path = StorageDirs.getVideoDir(ActionExpandActivity.this);
        File file = new File(path);
        MethodCollectionUtil.deleteDirWihtFile(file);
    }

    /**
     * Pauses playback when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mn_videoplayer.pauseVideo();
    }
}
