/*
 * Lets the user create a custom exercise action: a name, record method, main body part, secondary
 * muscles, device, an optional remark and at most one image or video, with unfinished input kept
 * as a draft in UserPreferences. setupViews fills the form from the saved draft and wires the
 * pickers, and CallbackRegistry listeners registered in onCreate carry results back from dialogs
 * and picker screens into the shared fields. Tapping create writes the action (and an image row,
 * if any) to the local sportarray and sportimage tables on a background thread, then posts
 * messages to the main-thread handler, which sends the action and image to the server. Media files
 * go through compression or JPEG saving and then uploadMediaAndSync, which also notifies the
 * record listeners. A TextureView plus MediaPlayer loops the chosen video as a preview, and a
 * shrunken, blurred frame fills the background image behind it.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.MyApplication;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Dialog.ChooseActionRecordNewDialog;
import com.obrevio.android.onemore.Dialog.EditOrDeleteDialog;
import com.obrevio.android.onemore.Dialog.SaveDraftDialog;
import com.obrevio.android.onemore.Dialog.ShootOrChooseDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.VideoImageChoose.Compress.VideoCompressor;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaEntity;
import com.obrevio.android.onemore.VideoImageChoose.MediaPicker;
import com.obrevio.android.onemore.model.MuscleItem;
import com.obrevio.android.onemore.sync.SportDataImporter;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.PermissionDialogHelper;
import com.obrevio.android.onemore.util.StorageDirs;
import com.obrevio.android.onemore.util.AutoHideIMEHelper;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

import jp.wasabeef.glide.transformations.internal.FastBlur;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The activity is its own click listener for the camera area, the edit pencil and the create
 * button, and its own SurfaceTextureListener so the video preview can attach to the TextureView's
 * surface once it exists.
 */
@Instrumented
public class CreateCustomizeActionActivity extends AppCompatActivity implements View.OnClickListener, TextureView.SurfaceTextureListener {
    @BindView(R.id.action_back_image)
    public ImageView actionBackImage;
    @BindView(R.id.drop_off_image)
    public ImageView dropOffImage;
    @BindView(R.id.create_textview)
    public TextView createTextView;
    @BindView(R.id.edit_action_pencil_image)
    public ImageView editActionPencilImage;
    @BindView(R.id.action_name_editText)
    public EditText actionNameEditText;
    @BindView(R.id.action_record_method_text)
    public TextView actionRecordMethodText;
    @BindView(R.id.action_record_method_image)
    public ImageView actionRecordMethodImage;
    @BindView(R.id.action_skill_textView)
    public TextView actionSkillTextView;
    @BindView(R.id.main_bodypart_textView)
    public TextView mainBodypartTextView;
    @BindView(R.id.secondary_muscle_group_textView)
    public TextView secondaryMuscleGroupTextView;
    @BindView(R.id.device_textView)
    public TextView deviceTextView;
    @BindView(R.id.device_relativeLayout)
    public RelativeLayout deviceRelativeLayout;
    @BindView(R.id.action_texture_view)
    public TextureView actionTextureView;
    @BindView(R.id.action_image_view)
    public ImageView actionImageView;
    @BindView(R.id.main_bodypart_relativeLayout)
    public RelativeLayout mainBodypartRelativeLayout;
    @BindView(R.id.record_method_relativeLayout)
    public RelativeLayout recordMethodRelativeLayout;
    @BindView(R.id.camera_relativeLayout)
    public RelativeLayout cameraRelativeLayout;
    @BindView(R.id.create_relativeLayout)
    public RelativeLayout createRelativeLayout;
    @BindView(R.id.secondary_muscle_group_relativeLayout)
    public RelativeLayout secondaryMuscleGroupRelativeLayout;
    @BindView(R.id.action_skill_relativeLayout)
    public RelativeLayout actionSkillRelativeLayout;
    /**
     * Opened in onCreate through SQLiteHelper and used by the UI thread and by every worker thread
     * started here, for lookups, inserts and upload-status updates.
     */
    private SQLiteDatabase database;
    /**
     * Record method code read from UserPreferences; refreshRecordMethod maps 1 to 4 to display
     * strings, and the value is stored in the action row's recordmethod column and passed to the
     * record listeners.
     */
    private int recordMethod;
    /**
     * Uppercase random UUID made on each create tap; it becomes the sportarray onlyoneid and the
     * sportinfo of any image row, and it is sent to the server.
     */
    private String actionId;
    private String actionName = "";
    private String actionRemark="";
    /**
     * Formatted once per create tap and reused as create time, change time and the three addtime
     * columns, so all of them match.
     */
    private String createTime;
    private String createType;
    private SharedPreferences loginPreferences;
    /**
     * Read from the "EnterWay" intent extra; "ActionLibrary" and "AddAction" decide which
     * CallbackRegistry listeners hear about a new action.
     */
    private String enterWay;
    private String instrumentId = "";
    private String bodyPartName = "";
    private String bodyPartSubName="";
    private String mainMuscleId = "";
    /**
     * Secondary muscle ids joined for storage; drafts store them split by "&", and on create they
     * are rebuilt from secMuscleIdList by MethodCollectionUtil.organizeSecMuscleGroupId.
     */
    private String secMuscleIds;
    /**
     * Secondary muscle string handed to TripleActivity as "SecMuscleInfo"; set from the draft, the
     * items-update callback or the close callback, and set to null there when no muscle is left.
     */
    private String secMuscleInfo;
    /**
     * Kept index-aligned with secMuscleNameList: every place that fills them clears both and then
     * adds one id and its name per muscle.
     */
    private List<String> secMuscleIdList = new ArrayList<>();
    private List<String> secMuscleNameList = new ArrayList<>();
    private String deviceName="";
    private boolean hasActionSkill;
    /**
     * Made from the TextureView's SurfaceTexture in onSurfaceTextureAvailable; until then
     * playVideoPreview builds a player with no output surface.
     */
    private Surface surface;
    /**
     * At most one player is held: playVideoPreview stops and releases the previous one before
     * making a new one, and the surface-destroyed callback releases it and nulls it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * videoPath and imagePath are kept mutually exclusive: each place that sets one nulls the
     * other, and the create branches rely on that to choose between video, image and neither.
     */
    private String videoPath;
    private String imagePath;
    private EditOrDeleteDialog editOrDeleteDialog;
    private SaveDraftDialog saveDraftDialog;
    private ShootOrChooseDialog shootOrChooseDialog;
    /**
     * Positional argument list for DBUtil.insertCustomizeAction, filled by handler message 0; the
     * order of the adds is the order that call receives.
     */
    private List<String> values = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * messages posted by the create worker thread are handled on the main thread, where toasts and
     * insertActionToServer run.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 is posted after the local sportarray insert and carries the video id
                // (empty when there is none) and whether an image was attached.
                case 0:
                    //insert action
                    Bundle data = msg.getData();
                    String videoId = data.getString("VideoId"); //Video id, empty if there is none
                    String haveImage = data.getString("HaveImage"); //Whether the action has an image: yes or no

                    // Nothing is sent to the server unless the login status reads 0; the local row
                    // then keeps upload "-1".
                    if (UserPreferences.getLoginStatus()==0) {
                        //If the user is currently in the logged in state
                        values.add(actionId);
                        values.add(UserPreferences.getUuid());
                        values.add(createTime); //Create time
                        values.add(createTime); //The update time defaults to the creation time
                        values.add(haveImage);
                        values.add("no");
                        values.add(createTime);
                        values.add(bodyPartName + "body"); //Muscle group picture name
                        values.add(bodyPartName); //Muscle group name
                        values.add("no");
                        values.add("-1");
                        values.add("no");
                        values.add("no");
                        //The action name needs to be encoded
                        String encodeActionName = "";
                        try {
                            encodeActionName = URLEncoder.encode(actionName, "UTF-8");
                            // URLEncoder encodes spaces as "+", so they are turned into "%20"; for
                            // example "Bench Press" becomes "Bench%20Press". A literal "+" in the
                            // name is already "%2B" and is not affected.
                            encodeActionName = encodeActionName.replace("+", "%20");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        //Action remarks need to be encoded
                        String encodeActionRemark = "";
                        try {
                            // The remark may be null when no draft remark was stored; then an
                            // empty string is sent.
                            if (actionRemark != null) {
                                encodeActionRemark = URLEncoder.encode(actionRemark, "UTF-8");
                                encodeActionRemark = encodeActionRemark.replace("+", "%20");
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        values.add(encodeActionName);
                        // The record method is read again from UserPreferences here, not taken
                        // from the recordMethod field.
                        values.add(UserPreferences.getActionRecordingMethod() + "");
                        values.add(encodeActionRemark);
                        values.add(bodyPartName);
                        values.add("");
                        values.add(videoId);//Video id added
                        // Device, secondary muscles and main muscle are looked up in the local
                        // database and turned into JSON strings for the upload.
                        String instrumentInfo = MethodCollectionUtil.changeInstrumentDateToJson(database, instrumentId);
                        String muscleInfo = MethodCollectionUtil.changeMuscleDateToJson(database, secMuscleIds);
                        String realMuscleInfo = null;
                        values.add(instrumentInfo);
                        // When the muscle JSON is not "[]", the first four characters and the last
                        // one are cut off before it is added; for a string of length n, characters
                        // 4 through n-2 are kept.
                        if (!muscleInfo.equals("[]")) {
                            realMuscleInfo = muscleInfo.substring(4, muscleInfo.length() - 1);
                            values.add(realMuscleInfo);
                        } else {
                            values.add(muscleInfo);
                        }
                        String recordingMethod = "[]";
                        values.add(recordingMethod);
                        values.add("0");
                        values.add("0");
                        String mainMuscle = MethodCollectionUtil.changeMianMuscleDateToJson(database, mainMuscleId);
                        values.add(mainMuscle);
                        // Runs on the main thread because the handler is bound to it;
                        // insertActionToServer starts its own worker thread for the network call.
                        insertActionToServer(actionId, values);
                    }
                    break;
                // Message 1 carries the id of the sportimage row that was just inserted for the
                // new action.
                case 1:
                    //insert a image
                    String imageId = msg.getData().getString("ImageId");
                    if (UserPreferences.getLoginStatus() == 0) {
                        boolean isConnected = SQLiteHelper.getInstance(CreateCustomizeActionActivity.this)
                                .isNetworkConnected(CreateCustomizeActionActivity.this);
                        if (isConnected) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The image record is sent on a worker thread; a reply of
                                    // exactly "1" marks the local sportimage row as uploaded, and
                                    // any other reply leaves upload at "-1".
                                    String insertActionImageBack = DBUtil.insertActionImage(actionId, imageId, createTime);
                                    if (insertActionImageBack.equals("1")) {
                                        String[] updateArgs = new String[]{"1", imageId};
                                        if (!(database instanceof SQLiteDatabase)) {
                                            database.execSQL("update sportimage set upload=? where onlyoneid=? "
                                                    , updateArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(database,
                                                    "update sportimage set upload=? where onlyoneid=? ", updateArgs);
                                        }
                                    }
                                }
                            }).start();
                        } else {

                            Toast.makeText(CreateCustomizeActionActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is taken as the MediaPicker result; other codes and cancelled results are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 3) {
            List<MediaEntity> mediaEntities = MediaPicker.obtainResult(data);
            if (mediaEntities != null) {
                // Each picked entity overwrites the current media, so with several picks the last
                // valid one stays shown.
                for (int i = 0; i < mediaEntities.size(); i++) {
                    MediaEntity mediaEntity = mediaEntities.get(i);
                    if (mediaEntity.isVideo()) { //Whether it is video true:yes
                        // Videos longer than 30 seconds (30 * 1000 ms) are rejected with a toast
                        // and leave the current media unchanged; for example a 45,000 ms clip is
                        // refused and a 30,000 ms clip is accepted.
                        if (mediaEntity.getDuration() <= (30 * 1000)) {
                            videoPath = mediaEntity.getPath();
                            imagePath=null;
                            actionTextureView.setVisibility(View.VISIBLE);
                            actionImageView.setVisibility(View.GONE);
                            actionBackImage.setVisibility(View.VISIBLE);
                            editActionPencilImage.setVisibility(View.VISIBLE);
                            cameraRelativeLayout.setVisibility(View.GONE);
                            showVideoThumbnail(videoPath);
                            playVideoPreview(videoPath);
                        } else {
                            Toast.makeText(CreateCustomizeActionActivity.this, getString(R.string.longer_thirty), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        imagePath = mediaEntity.getPath();
                        videoPath=null;
                        actionTextureView.setVisibility(View.GONE);
                        actionImageView.setVisibility(View.VISIBLE);
                        actionBackImage.setVisibility(View.VISIBLE);
                        editActionPencilImage.setVisibility(View.VISIBLE);
                        cameraRelativeLayout.setVisibility(View.GONE);
                        // The decoded file is passed to rotateBitmap together with its path so the
                        // shown image is corrected before it and its blurred copy are displayed.
                        Bitmap bitmap = MethodCollectionUtil.rotateBitmap(BitmapFactoryInstrumentation.decodeFile(imagePath), imagePath);
                        actionImageView.setImageBitmap(bitmap);
                        showBlurredPreview(bitmap);
                    }
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_relative_layout:
                // A new ShootOrChooseDialog is made on each tap and kept in the field so the
                // permission result for request 1020 can call launchMediaChooser on it.
                shootOrChooseDialog = new ShootOrChooseDialog();
                if (getSupportFragmentManager()!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "CreateAction");
                    shootOrChooseDialog.setArguments(bundle);
                    shootOrChooseDialog.show(getSupportFragmentManager(), "ShootOrChooseDialog");
                }
                break;
            case R.id.edit_action_pencil_image:
                editOrDeleteDialog = new EditOrDeleteDialog(CreateCustomizeActionActivity.this);
                getSupportFragmentManager();
                Bundle bundle2 = new Bundle();
                bundle2.putString("EnterWay", "CreateAction");
                // The edit dialog's title type follows which media is present; when videoPath is
                // null an image is assumed.
                if (videoPath!=null) {
                    bundle2.putString("TitleType", "VIDEO");
                } else {
                    bundle2.putString("TitleType", "IMAGE");
                }
                editOrDeleteDialog.setArguments(bundle2);
                editOrDeleteDialog.show(getSupportFragmentManager(), "EditOrDeleteDialog");
                break;
                // Reached only while createRelativeLayout is clickable, which refreshCreateButton
                // or the items-update callback enables once a name, a record method and a main
                // body part are present.
                case R.id.create_relative_layout://Create action
                    actionId= UUID.randomUUID().toString().toUpperCase();
                    if (secMuscleIdList != null && secMuscleIdList.size() > 0) {
                        secMuscleIds = MethodCollectionUtil.organizeSecMuscleGroupId(secMuscleIdList);
                    } else {
                        secMuscleIds = "";
                    }
                    // The timestamp is always formatted for the GMT+08 zone, whatever the device
                    // zone, in the form year-month-day, a literal T, then hour:minute:second.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    createTime = sdf.format(new Date());
                    // The database writes and file work run off the main thread; finish() is
                    // called right after start(), so the thread keeps using the activity's fields
                    // and database after the screen closes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // With no media, the local row gets an empty video id, message 0
                            // reports no image, and the record listeners are told here; in the
                            // media branches that is done in uploadMediaAndSync.
                            if (videoPath==null&&imagePath==null) {
                                //Insert when there are no images or videos
                                String videoId = "";
                                saveActionRecord(createTime,actionId,secMuscleIds,videoId);
                                Message msg0 = new Message();
                                msg0.what = 0;
                                Bundle data = new Bundle();
                                data.putString("VideoId", videoId); //Video id
                                data.putString("HaveImage", "no"); //Whether the action has an image: yes or no
                                msg0.setData(data);
                                handler.sendMessage(msg0);

                                // For "AddAction" both the record listener and the record-update
                                // listener are told; for "ActionLibrary" only the update listener
                                // is.
                                if (enterWay.equals("ActionLibrary")) {
                                    CallbackRegistry.OnRecordUpdateListener onRecordUpdateListener = CallbackRegistry
                                            .getInstance().getRecordUpdateListener();
                                    if (onRecordUpdateListener!=null) {
                                        onRecordUpdateListener.onRecordUpdate(actionId,actionName,bodyPartName,instrumentId,deviceName,
                                                mainMuscleId,bodyPartSubName,secMuscleIds,secMuscleIdList,secMuscleNameList,recordMethod);
                                    }
                                } else if (enterWay.equals("AddAction")) {
                                    CallbackRegistry.OnRecordListener onRecordListener = CallbackRegistry
                                            .getInstance().getRecordListener();
                                    if (onRecordListener!=null) {
                                        onRecordListener.onRecord(actionId,actionName,bodyPartName,instrumentId,deviceName,
                                                mainMuscleId,bodyPartSubName,secMuscleIds,secMuscleIdList,secMuscleNameList,recordMethod);
                                    }

                                    CallbackRegistry.OnRecordUpdateListener onRecordUpdateListener = CallbackRegistry
                                            .getInstance().getRecordUpdateListener();
                                    if (onRecordUpdateListener!=null) {
                                        onRecordUpdateListener.onRecordUpdate(actionId,actionName,bodyPartName,instrumentId,deviceName,
                                                mainMuscleId,bodyPartSubName,secMuscleIds,secMuscleIdList,secMuscleNameList,recordMethod);
                                    }
                                }
                            } else if (videoPath!=null&&imagePath==null) {
                                //Deal with videos
                                String videoId = UUID.randomUUID().toString().toUpperCase();
                                saveActionRecord(createTime,actionId,secMuscleIds,videoId);
                                Message msg0 = new Message();
                                msg0.what = 0;
                                Bundle data = new Bundle();
                                data.putString("VideoId", videoId); //Video id
                                data.putString("HaveImage", "no"); //Whether the action has an image: yes or no
                                msg0.setData(data);
                                handler.sendMessage(msg0);
                                // Compression finishes asynchronously; uploadMediaAndSync runs
                                // only from its success callback.
                                compressAndSaveVideo(videoId);
                            } else if (imagePath!=null&&videoPath==null) {
                                //Processing picture
                                String imageId = UUID.randomUUID().toString().toUpperCase();
                                saveActionRecord(createTime,actionId,secMuscleIds,"");
                                saveImageRecord(imageId,actionId,createTime);
                                Message msg0 = new Message();
                                msg0.what = 0;
                                Bundle data = new Bundle();
                                data.putString("VideoId", ""); //Video id
                                data.putString("HaveImage", "yes"); //Whether the action has an image: yes or no
                                msg0.setData(data);
                                handler.sendMessage(msg0);
                                try {
                                    // Message 1 is posted at least 500 ms after message 0, so the
                                    // image record request starts after the action insert has been
                                    // handed to the handler.
                                    Thread.sleep(500);
                                    Message msg1 = new Message();
                                    msg1.what = 1;
                                    Bundle data1 = new Bundle();
                                    data1.putString("ImageId", imageId); //Image id
                                    msg1.setData(data1);
                                    handler.sendMessage(msg1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                Bitmap bitmap =
                                        MethodCollectionUtil.rotateBitmap(BitmapFactoryInstrumentation.decodeFile(imagePath), imagePath);
                                // The image is decoded again from imagePath rather than reusing
                                // the preview bitmap, then written as JPEG and uploaded.
                                saveImageFile(imageId,bitmap);
                            }
                            // After the chosen branch has run, every draft field is cleared so the
                            // next visit starts empty.
                            UserPreferences.setDraftActionInstrumentId(null);
                            UserPreferences.setDraftActionName(null);
                            UserPreferences.setDraftActionSecMuscleId(null);
                            UserPreferences.setDraftActionRemark(null);
                            UserPreferences.setDraftActionVideoPath(null);
                            UserPreferences.setDraftActionImagePath(null);
                        }
                    }).start();
                    finish();
                    break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts the performance trace for this activity; onActivityCreateEnd at the end of
        // onCreate closes it, so anything added should go between the two.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 23 and above, the status bar is drawn white with dark icons, and the layout
        // extends behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_create_customize_action);
        SQLiteHelper sqLiteHelper = new SQLiteHelper(this);
        // One database handle is opened here and kept for the whole life of the activity.
        database = sqLiteHelper.getReadableDatabase();
        // The content is wrapped for automatic keyboard hiding before ButterKnife binds the
        // annotated views.
        AutoHideIMEHelper.wrapActivityContent(this);
        ButterKnife.bind(this);
        new SportDataImporter(this).startSync();
        // Draft values are read straight from the "UserLoginParameter" preferences file in
        // setupViews.
        loginPreferences = getSharedPreferences("UserLoginParameter",MODE_PRIVATE);
        Intent intent = getIntent();
        enterWay = intent.getStringExtra("EnterWay");
        createType = intent.getStringExtra("Create_type");

        // The placeholder state is set first so setupViews can then switch on the image or video
        // views when the draft holds media.
        showCameraPlaceholder();
        setupViews();
        // Runs after setupViews because an "AEROBIC" create type sets the record method to 1
        // there, and refreshCreateButton then reads the text this call fills in.
        refreshRecordMethod();
        refreshCreateButton();
        registerEventListeners();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Hides every media view and shows only the camera area; also used by the load callback when
     * media is removed.
     */
    private void showCameraPlaceholder() {
        actionBackImage.setVisibility(View.GONE);
        actionTextureView.setVisibility(View.GONE);
        actionImageView.setVisibility(View.GONE);
        editActionPencilImage.setVisibility(View.GONE);
        cameraRelativeLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Any code other than 1 to 4 leaves the record-method text as it was.
     */
    private void refreshRecordMethod() {
        recordMethod = UserPreferences.getActionRecordingMethod();
        if (recordMethod == 1) {
            actionRecordMethodText.setText(getString(R.string.double_record));
        } else if (recordMethod == 2) {
            actionRecordMethodText.setText(getString(R.string.failed_record));
        } else if (recordMethod == 3) {
            actionRecordMethodText.setText(getString(R.string.ceiling_record));
        } else if (recordMethod == 4) {
            actionRecordMethodText.setText(getString(R.string.before_tool_record));
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupViews() {
        dropOffImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleExit();
            }
        });
        //recordMethodRelativeLayout
        if (createType!=null&&createType.equals("AEROBIC")){
            recordMethodRelativeLayout.setClickable(false);
            actionRecordMethodImage.setVisibility(View.GONE);
            UserPreferences.setActionRecordingMethod(1);
        }else {
            recordMethodRelativeLayout.setClickable(true);
            actionRecordMethodImage.setVisibility(View.VISIBLE);
            recordMethodRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment dialogFragment = new ChooseActionRecordNewDialog(CreateCustomizeActionActivity.this);
                    if (getSupportFragmentManager()!=null) {
                        dialogFragment.show(getSupportFragmentManager(),"ChooseActionRecordNewDialog");
                    }
                }
            });
        }

        actionSkillRelativeLayout.setOnClickListener(view -> {
            Intent intent = new Intent(CreateCustomizeActionActivity.this, InputActionSkillActivity.class);
            startActivity(intent);
        });

        actionNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void afterTextChanged(Editable editable) {
                // refreshCreateButton reads the EditText directly, so it sees the new text even
                // though actionName is only updated on the next line.
                refreshCreateButton();
                actionName=editable.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        createRelativeLayout.setOnClickListener(this);

        // The body-part, secondary-muscle and device rows all open TripleActivity with the current
        // choices; only "Entrance" differs, and "BodyPartInfo" joins the body-part name and
        // main-muscle id with "&".
        mainBodypartRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateCustomizeActionActivity.this, TripleActivity.class);
                intent.putExtra("Entrance","Bodypart");
                intent.putExtra("EnterWay", "Create");
                if (bodyPartName!=null&&bodyPartName.length()>0){
                    intent.putExtra("BodyPartInfo", bodyPartName + "&" + mainMuscleId);
                }
                if (secMuscleInfo!=null&&secMuscleInfo.length()>0){
                    intent.putExtra("SecMuscleInfo",secMuscleInfo);
                }
                if (instrumentId!=null&&instrumentId.length()>0){
                    intent.putExtra("DeviceInfo",instrumentId);
                }
                startActivity(intent);
            }
        });

        secondaryMuscleGroupRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateCustomizeActionActivity.this, TripleActivity.class);
                intent.putExtra("Entrance","SecondaryMuscle");
                intent.putExtra("EnterWay", "Create");
                if (bodyPartName!=null&&bodyPartName.length()>0){
                    intent.putExtra("BodyPartInfo", bodyPartName + "&" + mainMuscleId);
                }
                if (secMuscleInfo!=null&&secMuscleInfo.length()>0){
                    intent.putExtra("SecMuscleInfo",secMuscleInfo);
                }
                if (instrumentId!=null&&instrumentId.length()>0){
                    intent.putExtra("DeviceInfo",instrumentId);
                }
                startActivity(intent);
            }
        });
        deviceRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateCustomizeActionActivity.this, TripleActivity.class);
                intent.putExtra("Entrance","Device");
                intent.putExtra("EnterWay", "Create");
                if (bodyPartName!=null&&bodyPartName.length()>0){
                    intent.putExtra("BodyPartInfo", bodyPartName + "&" + mainMuscleId);
                }
                if (secMuscleInfo!=null&&secMuscleInfo.length()>0){
                    intent.putExtra("SecMuscleInfo",secMuscleInfo);
                }
                if (instrumentId!=null&&instrumentId.length()>0){
                    intent.putExtra("DeviceInfo",instrumentId);
                }
                startActivity(intent);
            }
        });
        cameraRelativeLayout.setOnClickListener(this);
        editActionPencilImage.setOnClickListener(this);

        // The main body part always starts from the UserPreferences defaults, and the main muscle
        // id is looked up by its name in the local database.
        String loadMuscleName = UserPreferences.getActionBodyPart();
        String loadSubMuscleName = UserPreferences.getMainMuscle();
        mainBodypartTextView.setTextColor(getColor(R.color.black));
        mainBodypartTextView.setText(loadMuscleName+" ("+loadSubMuscleName+"）");
        bodyPartName=loadMuscleName;
        mainMuscleId = MethodCollectionUtil.getMuscleId(database,loadSubMuscleName);
        actionName = loginPreferences.getString("draftActionName", null);
        actionRemark =  loginPreferences.getString("draftActionRemark", null);
        secMuscleIds = loginPreferences.getString("draftActionSecMuscleId", null);
        instrumentId =  loginPreferences.getString("draftActionInsrumentId", null);
        videoPath = loginPreferences.getString("draftActionVideoPath", null);
        imagePath = loginPreferences.getString("draftActionImagePath", null);
        // An empty or missing draft name leaves the EditText as it is; the same holds for the
        // remark.
        if (actionName!=null&&actionName.length()>0){
            actionNameEditText.setTextColor(getColor(R.color.black));
            actionNameEditText.setText(actionName);
        }
        if (actionRemark!=null&&actionRemark.length()>0){
            actionSkillTextView.setTextColor(getColor(R.color.black));
            actionSkillTextView.setText(actionRemark);
        }
        // A draft video takes precedence: imagePath is nulled first, so the image block below is
        // skipped.
        if (videoPath!=null){
            imagePath = null;
            actionBackImage.setVisibility(View.VISIBLE);
            actionTextureView.setVisibility(View.VISIBLE);
            editActionPencilImage.setVisibility(View.VISIBLE);
            actionImageView.setVisibility(View.GONE);
            cameraRelativeLayout.setVisibility(View.GONE);
            File file = new File(videoPath);
            // If the draft video file no longer exists, videoPath is cleared so create treats the
            // action as having no video.
            if (file.exists()) {
                showVideoThumbnail(videoPath);
                playVideoPreview(videoPath);
            } else {
                videoPath=null;
            }
        }
        // The listener is set after the draft video may already have started; when the texture
        // becomes available, PreviewThread calls playVideoPreview again, this time with a surface.
        actionTextureView.setSurfaceTextureListener(this);
        if (imagePath!=null){
            videoPath = null;
            actionBackImage.setVisibility(View.VISIBLE);
            actionTextureView.setVisibility(View.GONE);
            actionImageView.setVisibility(View.VISIBLE);
            cameraRelativeLayout.setVisibility(View.GONE);
            editActionPencilImage.setVisibility(View.VISIBLE);
            File file = new File(imagePath);
            if (file.exists()) {
                Bitmap bitmap = MethodCollectionUtil.rotateBitmap(BitmapFactoryInstrumentation.decodeFile(imagePath), imagePath);
                actionImageView.setImageBitmap(bitmap);
                showBlurredPreview(bitmap);
            } else {
                imagePath=null;
            }
        }
        if (secMuscleIds!=null){
            secMuscleInfo = secMuscleIds;
            // Draft secondary muscles are "&"-separated ids; each id is looked up for its name,
            // and names are joined with "、". For ids "a&b" named A and B the text builds as "、A、B"
            // and substring(1) shows "A、B".
            List<String> muscleName = Arrays.asList(secMuscleIds.split("&"));
            if (muscleName!=null&&muscleName.size()>0){

                String secMuscleNameText = "";
                secMuscleIdList.clear();
                secMuscleNameList.clear();
                for (int i = 0; i < muscleName.size(); i++) {
                    secMuscleNameText = secMuscleNameText +"、"
                            +MethodCollectionUtil.getMuscleName(database,muscleName.get(i));
                    secMuscleIdList.add(muscleName.get(i));
                    secMuscleNameList.add(MethodCollectionUtil.getMuscleName(database,muscleName.get(i)));
                }
                secondaryMuscleGroupTextView.setTextColor(getColor(R.color.black));
                secondaryMuscleGroupTextView.setText(secMuscleNameText.substring(1));
            }else{
                secondaryMuscleGroupTextView.setText(getString(R.string.not_chosen));
                secondaryMuscleGroupTextView.setTextColor(getColor(R.color.grey2));
            }
        }
        if (instrumentId!=null){
            deviceName = MethodCollectionUtil.getDeviceName(database,instrumentId);
            deviceTextView.setTextColor(getColor(R.color.black));
            deviceTextView.setText(deviceName);
        }
    }

    /**
     * Enables create only when the name is non-empty, the record-method text is non-empty, and the
     * body-part text is non-empty and is not the "not chosen" string; otherwise the button is grey
     * and unclickable.
     */
    private void refreshCreateButton(){
        int actionNameEditTextLength = actionNameEditText.getText().toString().length();
        int actionRecordMethodTextLength = actionRecordMethodText.length();
        int mainBodypartTextViewLength = mainBodypartTextView.length();
        String s = mainBodypartTextView.getText().toString();
        if (actionNameEditTextLength>0&&actionRecordMethodTextLength>0&&!s.equals(getString(R.string.not_chosen))
        &&mainBodypartTextViewLength>0){
            createRelativeLayout.setBackground(getDrawable(R.drawable.btn_blue_rect_selector));
            createTextView.setTextColor(getColor(R.color.white));
            createRelativeLayout.setClickable(true);
        }else {
            createRelativeLayout.setBackground(getDrawable(R.drawable.survey_btn_gray_shape));
            createTextView.setTextColor(getColor(R.color.grey2));
            createRelativeLayout.setClickable(false);
        }
    }
    /**
     * Each setter hands one callback to the CallbackRegistry singleton; the dialogs and screens
     * this activity opens report results through these callbacks.
     */
    private void registerEventListeners() {
        CallbackRegistry.getInstance().setCountListener(new CallbackRegistry.OnCountListener() {
            @Override
            public void onCount(int count) {
                refreshRecordMethod();
            }
        });
        CallbackRegistry.getInstance().setStringListener(new CallbackRegistry.OnStringListener() {
            @Override
            public void onString(String message) {
                // An empty remark resets the skill row to its "add" placeholder and leaves
                // actionRemark unchanged.
                if (message.length()>0){
                    hasActionSkill = true;
                    actionRemark = message;
                    actionSkillTextView.setText(message);
                    actionSkillTextView.setTextColor(getColor(R.color.black));
                }else {
                    hasActionSkill = false;
                    actionSkillTextView.setText(getText(R.string.add));
                    actionSkillTextView.setTextColor(getColor(R.color.grey2));
                }
            }
        });
        CallbackRegistry.getInstance().setItemsUpdateListener(new CallbackRegistry.OnItemsUpdateListener() {
            @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
            @Override
            public void onItemsUpdate(String Bodypart, String Submuscle, String Subsubmuscle, List<MuscleItem> Secondarymuscle, String deviceId, String deviceInfo) {
                bodyPartName = Bodypart;
                bodyPartSubName = Subsubmuscle;
                mainMuscleId = Submuscle;
                secMuscleInfo = MethodCollectionUtil.listToSecMuscleIdStr(Secondarymuscle);
                mainBodypartTextView.setTextColor(getColor(R.color.black));
                mainBodypartTextView.setText(Bodypart+" ("+Subsubmuscle+"）");
                // A null or empty secondary list shows "not chosen" and leaves secMuscleIdList and
                // secMuscleNameList untouched.
                if (Secondarymuscle!=null&&Secondarymuscle.size()>0){
                    String secondaryMuscleName="";
                    secMuscleIdList.clear();
                    secMuscleNameList.clear();
                    for (int i = 0; i < Secondarymuscle.size(); i++) {
                        secondaryMuscleName = secondaryMuscleName+"、"+Secondarymuscle.get(i).getName();
                        secMuscleIdList.add(Secondarymuscle.get(i).getId());
                        secMuscleNameList.add(Secondarymuscle.get(i).getName());
                    }
                    secondaryMuscleGroupTextView.setTextColor(getColor(R.color.black));
                    secondaryMuscleGroupTextView.setText(secondaryMuscleName.substring(1));
                }else{
                    secondaryMuscleGroupTextView.setText(getString(R.string.not_chosen));
                    secondaryMuscleGroupTextView.setTextColor(getColor(R.color.grey2));
                }
                // An empty device name clears both deviceName and instrumentId, so the saved
                // action has no device.
                if (deviceInfo!=null&&deviceInfo.length()>0){
                    deviceName = deviceInfo;
                    instrumentId=deviceId;
                    deviceTextView.setTextColor(getColor(R.color.black));
                    deviceTextView.setText(deviceInfo);
                }else{
                    deviceName=null;
                    instrumentId=null;
                    deviceTextView.setText(getString(R.string.not_chosen));
                    deviceTextView.setTextColor(getColor(R.color.grey2));
                }
                // The create button is set here from the name length alone, not through
                // refreshCreateButton.
                if (actionNameEditText.getText().toString().length()==0){
                    createRelativeLayout.setBackground(getDrawable(R.drawable.survey_btn_gray_shape));
                    createTextView.setTextColor(getColor(R.color.grey2));
                    createRelativeLayout.setClickable(false);
                }else{
                    createRelativeLayout.setBackground(getDrawable(R.drawable.btn_blue_rect_selector));
                    createTextView.setTextColor(getColor(R.color.white));
                    createRelativeLayout.setClickable(true);
                }
            }
        });
        CallbackRegistry.getInstance().setSaveListener(new CallbackRegistry.OnSaveListener() {
            @Override
            public void onSave() {
                finish();
            }
        });
        CallbackRegistry.getInstance().setFinishListener(new CallbackRegistry.OnFinishListener() {
            @Override
            public void onFinish() {
                // Re-opens the shoot-or-choose dialog, replacing the field so later permission
                // results reach this new dialog.
                shootOrChooseDialog = new ShootOrChooseDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "CreateAction");
                    shootOrChooseDialog.setArguments(bundle);
                    shootOrChooseDialog.show(getSupportFragmentManager(), "ShootOrChooseDialog");
                }
            }
        });
        CallbackRegistry.getInstance().setLoadListener(new CallbackRegistry.OnLoadListener() {
            @Override
            public void onLoad() {
                // Removing the media shows the camera placeholder and clears both paths, so create
                // stores the action without media.
                showCameraPlaceholder();
                imagePath=null;
                videoPath=null;
            }
        });
        CallbackRegistry.getInstance().setSelectListener(new CallbackRegistry.OnSelectListener() {
            @Override
            public void onSelect(String videoPath,int selectType) {
                // Only select type 1 is handled, as a video; other types are ignored.
                if (selectType==1){
                    CreateCustomizeActionActivity.this.videoPath = videoPath;
                    CreateCustomizeActionActivity.this.imagePath =null;
                    actionBackImage.setVisibility(View.VISIBLE);
                    actionTextureView.setVisibility(View.VISIBLE);
                    editActionPencilImage.setVisibility(View.VISIBLE);
                    actionImageView.setVisibility(View.GONE);
                    cameraRelativeLayout.setVisibility(View.GONE);
                    showVideoThumbnail(CreateCustomizeActionActivity.this.videoPath);
                    playVideoPreview(CreateCustomizeActionActivity.this.videoPath);
                }
            }
        });

        CallbackRegistry.getInstance().setDeleteListener(new CallbackRegistry.OnDeleteListener() {
            @Override
            public void onDelete(String imagePath,int deleteType) {
                // The given path is treated as a new image: it replaces the current media, clears
                // videoPath and is decoded, rotated and blurred for display.
                CreateCustomizeActionActivity.this.imagePath = imagePath;
                videoPath=null;
                actionBackImage.setVisibility(View.VISIBLE);
                actionTextureView.setVisibility(View.GONE);
                actionImageView.setVisibility(View.VISIBLE);
                cameraRelativeLayout.setVisibility(View.GONE);
                editActionPencilImage.setVisibility(View.VISIBLE);
                Bitmap bitmap =
                        MethodCollectionUtil.rotateBitmap(BitmapFactoryInstrumentation.decodeFile(CreateCustomizeActionActivity.this.imagePath),
                                CreateCustomizeActionActivity.this.imagePath);
                actionImageView.setImageBitmap(bitmap);
                showBlurredPreview(bitmap);
            }
        });
        CallbackRegistry.getInstance().setToggleListener(new CallbackRegistry.OnToggleListener() {
            @Override
            public void onToggle(boolean save) {
                // The remark is taken from the skill row's text; the "add" placeholder counts as
                // no remark and is saved as null.
                String name = actionNameEditText.getText().toString();
                String remark = actionSkillTextView.getText().toString();
                if (actionSkillTextView.getText().toString().equals(getText(R.string.add))){
                    remark = null;
                }else{
                    remark = actionSkillTextView.getText().toString();
                }
                // secMuscleIds is rebuilt only when the list has entries; otherwise its previous
                // value is saved with the draft.
                if (secMuscleIdList != null && secMuscleIdList.size() > 0) {
                    secMuscleIds = MethodCollectionUtil.organizeSecMuscleGroupId(secMuscleIdList);
                }
                if (save){
                    UserPreferences.setDraftActionName(name);
                    UserPreferences.setDraftActionRemark(remark);
                    UserPreferences.setDraftActionInstrumentId(instrumentId);
                    UserPreferences.setDraftActionSecMuscleId(secMuscleIds);
                    // The paths are saved to match the single media kind held; when neither path
                    // is set both draft paths become null.
                    if (videoPath==null&&imagePath==null){
                        UserPreferences.setDraftActionVideoPath(null);
                        UserPreferences.setDraftActionImagePath(null);
                    }else if (videoPath!=null&&imagePath==null){
                        UserPreferences.setDraftActionVideoPath(videoPath);
                        UserPreferences.setDraftActionImagePath(null);
                    }else if (videoPath==null&&imagePath!=null){
                        UserPreferences.setDraftActionVideoPath(null);
                        UserPreferences.setDraftActionImagePath(imagePath);
                    }
                }else{
                    //Clear all drafts
                    UserPreferences.setDraftActionInstrumentId(null);
                    UserPreferences.setDraftActionName(null);
                    UserPreferences.setDraftActionSecMuscleId(null);
                    UserPreferences.setDraftActionRemark(null);
                    UserPreferences.setDraftActionVideoPath(null);
                    UserPreferences.setDraftActionImagePath(null);
                }
                finish();
            }
        });
        CallbackRegistry.getInstance().setCloseListener(new CallbackRegistry.OnCloseListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClose() {
                // Runs when the picker screen closes; selections that now match rows whose show
                // flag is "no" are dropped and the texts are refreshed.
                Cursor cursor = null;
                // If the chosen device has a row with showorhide "no", the device selection is
                // cleared and the row shows "not chosen".
                if (instrumentId != null) {
                    String[] deviceArgs = new String[]{instrumentId, "no"};
                    if (!(database instanceof SQLiteDatabase)) {
                        cursor = database.rawQuery("select onlyoneid from device where onlyoneid = ? and showorhide = ?"
                                , deviceArgs);
                    } else {
                        cursor = SQLiteInstrumentation.rawQuery(database,
                                "select onlyoneid from device where onlyoneid = ? and showorhide = ?", deviceArgs);
                    }
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            CreateCustomizeActionActivity.this.deviceName = null;
                            instrumentId = null;
                            deviceTextView.setText(getString(R.string.not_chosen));
                            deviceTextView.setTextColor(getColor(R.color.grey2));
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (secMuscleIdList != null && secMuscleIdList.size() > 0) {
                    for (int i = 0; i < secMuscleIdList.size(); i++) {
                        String[] muscleArgs = new String[]{secMuscleIdList.get(i), "no"};
                        if (!(database instanceof SQLiteDatabase)) {
                            cursor = database.rawQuery("select onlyoneid from muscle where onlyoneid = ? and showorhiden = ?"
                                    , muscleArgs);
                        } else {
                            cursor = SQLiteInstrumentation.rawQuery(database,
                                    "select onlyoneid from muscle where onlyoneid = ? and showorhiden = ?", muscleArgs);
                        }
                        // A matching row removes that id and steps i back by one, so the element
                        // shifted into slot i is checked on the next pass.
                        if (cursor!=null&&cursor.getCount()>0){
                            while (cursor.moveToNext()){
                                secMuscleIdList.remove(i);
                                i--;
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // Names are rebuilt from the remaining ids, keeping the two lists aligned and the
                // text joined with "、".
                secMuscleNameList.clear();
                if (secMuscleIdList!=null&&secMuscleIdList.size()>0){
                    secMuscleInfo = MethodCollectionUtil.idsToSecMuscleIdStr(secMuscleIdList);
                    String secondaryMuscleName = "";
                    for (int i = 0; i < secMuscleIdList.size(); i++) {
                        secondaryMuscleName = secondaryMuscleName + "、" + MethodCollectionUtil.
                                getMuscleName(database, secMuscleIdList.get(i));
                        secMuscleNameList.add(MethodCollectionUtil.getMuscleName(database,
                                secMuscleIdList.get(i)));
                    }
                    secondaryMuscleGroupTextView.setTextColor(getColor(R.color.black));
                    secondaryMuscleGroupTextView.setText(secondaryMuscleName.substring(1));
                }else{
                    secMuscleInfo = null;
                    secondaryMuscleGroupTextView.setText(getString(R.string.not_chosen));
                    secondaryMuscleGroupTextView.setTextColor(getColor(R.color.grey2));
                }
                // If the main muscle now matches a row with showorhiden "no", the body part and
                // main muscle go back to the UserPreferences defaults.
                if (mainMuscleId!=null){
                    String[] mainMuscleArgs = new String[]{mainMuscleId, "no"};
                    if (!(database instanceof SQLiteDatabase)) {
                        cursor = database.rawQuery(
                                "select onlyoneid from muscle where onlyoneid = ? and showorhiden = ?"
                                , mainMuscleArgs);
                    } else {
                        cursor = SQLiteInstrumentation.rawQuery(database,
                                "select onlyoneid from muscle where onlyoneid = ? and showorhiden = ?", mainMuscleArgs);
                    }
                    if (cursor!=null&&cursor.getCount()>0){
                        while (cursor.moveToNext()){
                            String loadSubMuscleName = UserPreferences.getMainMuscle();
                            bodyPartName  = UserPreferences.getActionBodyPart();
                            mainBodypartTextView.setTextColor(getColor(R.color.black));
                            mainBodypartTextView.setText
                                    (bodyPartName + " (" + loadSubMuscleName + "）");
                            mainMuscleId = MethodCollectionUtil.getMuscleId(database,loadSubMuscleName);
                        }
                    }
                }
                if (cursor!=null){
                    cursor.close();
                }
            }
        });

    }

    /**
     * Shrinks the bitmap to a fifth of each side (1000x800 becomes 200x160) before blurring with
     * radius 6, which keeps the blur cheap; the result fills the background image.
     */
    private void showBlurredPreview(Bitmap bitmap) {
        Bitmap blurredBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5, false);
        blurredBitmap = FastBlur.blur(blurredBitmap, 6, true);
        actionBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        actionBackImage.setImageBitmap(blurredBitmap);
    }
    /**
     * An action with no media, no name, no secondary muscles, no device and no remark exits at
     * once and clears the draft; anything else opens SaveDraftDialog, whose choice comes back
     * through the toggle callback.
     */
    private void handleExit() {
        boolean actionNameNull;
        if (actionNameEditText.getText().toString() != null) {
            actionNameNull = false;
            if (actionNameEditText.getText().toString().length() == 0) {
                actionNameNull = true;
            }
        } else {
            actionNameNull = true;
        }
        boolean actionMuscleNull, deviceNull, actionSkillNull;
        // Secondary muscles, device and remark count as empty when their text is empty or equals
        // the "not chosen" or "add" placeholder.
        if (secondaryMuscleGroupTextView.getText().toString() != null
                && secondaryMuscleGroupTextView.getText().toString().length() != 0
                && !secondaryMuscleGroupTextView.getText().toString().equals(getString(R.string.not_chosen))) {
            actionMuscleNull = false;
        } else {
            actionMuscleNull = true;
        }
        if (deviceTextView.getText().toString() != null
                && deviceTextView.getText().toString().length() != 0
                && !deviceTextView.getText().toString().equals(getString(R.string.not_chosen))) {
            deviceNull = false;
        } else {
            deviceNull = true;
        }
        if (actionSkillTextView.getText().toString() != null
                && actionSkillTextView.getText().toString().length() != 0
                && !actionSkillTextView.getText().toString().equals(getString(R.string.add))) {
            actionSkillNull = false;
        } else {
            actionSkillNull = true;
        }
        if (imagePath==null&&videoPath==null&&actionNameNull
                && actionMuscleNull&& deviceNull
                && actionSkillNull ) {
            //Drafts are set to empty
            UserPreferences.setDraftActionInstrumentId(null);
            UserPreferences.setDraftActionName(null);
            UserPreferences.setDraftActionSecMuscleId(null);
            UserPreferences.setDraftActionRemark(null);
            UserPreferences.setDraftActionVideoPath(null);
            UserPreferences.setDraftActionImagePath(null);
            finish();
        } else {
            saveDraftDialog = new SaveDraftDialog();
            getSupportFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putString("EnterWay", "Create");
            saveDraftDialog.setArguments(bundle);
            saveDraftDialog.show(getSupportFragmentManager(), "SaveDraftDialog");
        }
    }
    /**
     * A null path does nothing; otherwise any current player is stopped and released before a new
     * looping player is prepared asynchronously.
     */
    private void playVideoPreview(String videoPath) {
        if (videoPath!=null) {
            if (mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            try {
                File file = new File(videoPath);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(file.getAbsolutePath());
                // Without a surface, sound plays but nothing is drawn; the surface-available
                // callback calls this again once a surface exists.
                if (surface!=null){
                    mediaPlayer.setSurface(surface);
                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        //Keep the video's aspect ratio at the view's height
                        float videoRatio = mp.getVideoWidth() * 1.0f / mp.getVideoHeight();
                        actionTextureView.getWidth();
                        int viewHeight = actionTextureView.getHeight();
                        ViewGroup.LayoutParams para = actionTextureView.getLayoutParams();
                        para.width = (int) (viewHeight * videoRatio);
                        actionTextureView.setLayoutParams(para);

                    }
                });
                // Exceptions from setting the source or preparing are printed and leave
                // mediaPlayer holding the unprepared player.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showVideoThumbnail(String videoPath) {

        MediaMetadataRetriever media = new MediaMetadataRetriever();

        media.setDataSource(videoPath);

        // Takes the sync frame nearest to 1 microsecond, which is about the first frame, and uses
        // it only for the blurred background.
        Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            media.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scaled to a fifth of each side with filtering and blurred with radius 6, like the image
        // preview.
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5, true);
        bitmap = FastBlur.blur(bitmap, 6, true);
        actionBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        actionBackImage.setImageBitmap(bitmap);
    }

    /**
     * Uploads the action to the server and marks it as uploaded on success
     */
    private void insertActionToServer(String actionId,List<String> values){
        boolean isConnected = SQLiteHelper.getInstance(CreateCustomizeActionActivity.this)
                .isNetworkConnected(CreateCustomizeActionActivity.this);
        if (isConnected) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String insertActionBack = DBUtil.insertCustomizeAction(values);
                    if (insertActionBack.equals("1")) {
                        Object[] updateArgs = new Object[]{"1", actionId};
                        if (!(database instanceof SQLiteDatabase)) {
                            database.execSQL("update sportarray set upload=? where onlyoneid=?"
                                    , updateArgs);
                        } else {
                            SQLiteInstrumentation.execSQL(database, "update sportarray set upload=? where onlyoneid=?",
                                    updateArgs);
                        }
                    }
                }
            }).start();
        }else {
            // A toast needs a looper on the calling thread; on the main thread myLooper is already
            // the main looper, so neither prepare nor loop runs and the toast is simply shown.
            if (Looper.myLooper()==null){
                Looper.prepare();
            }
            Toast.makeText(CreateCustomizeActionActivity.this,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Looper.loop();
            }
        }

    }

    /*
    uploadType is "IMAGE" or "VIDEO"
     */
    private void uploadMediaAndSync(String uploadType,String inputPath,String onlyOne) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same listener rules as the no-media create branch: "ActionLibrary" tells the
                // update listener only, "AddAction" tells both listeners.
                if (enterWay.equals("ActionLibrary")) {
                    CallbackRegistry.OnRecordUpdateListener onRecordUpdateListener = CallbackRegistry
                            .getInstance().getRecordUpdateListener();
                    if (onRecordUpdateListener != null) {
                        onRecordUpdateListener.onRecordUpdate(actionId, actionName, bodyPartName, instrumentId,
                                deviceName, mainMuscleId, bodyPartSubName, secMuscleIds,
                                secMuscleIdList, secMuscleNameList, recordMethod);
                    }
                } else if (enterWay.equals("AddAction")) {
                    CallbackRegistry.OnRecordListener onRecordListener = CallbackRegistry
                            .getInstance().getRecordListener();
                    if (onRecordListener != null) {
                        onRecordListener.onRecord(actionId, actionName, bodyPartName, instrumentId,
                                deviceName, mainMuscleId, bodyPartSubName, secMuscleIds,
                                secMuscleIdList, secMuscleNameList, recordMethod);
                    }
                    CallbackRegistry.OnRecordUpdateListener onRecordUpdateListener = CallbackRegistry
                            .getInstance().getRecordUpdateListener();
                    if (onRecordUpdateListener != null) {
                        onRecordUpdateListener.onRecordUpdate(actionId, actionName, bodyPartName, instrumentId,
                                deviceName, mainMuscleId, bodyPartSubName, secMuscleIds,
                                secMuscleIdList, secMuscleNameList, recordMethod);
                    }
                }
                boolean isConnected = SQLiteHelper.getInstance(CreateCustomizeActionActivity.this)
                        .isNetworkConnected(CreateCustomizeActionActivity.this);
                if (isConnected) {
                    if (uploadType.equals("IMAGE")) {
                        // A one-element array lets the anonymous callback store the result string;
                        // only "onResponse" and "onFailure" are acted on.
                        final String[] getsuccessOrFaliure = new String[1];
                        AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                            @Override
                            public void onResult(String string) {
                                getsuccessOrFaliure[0] = string;
                                if (getsuccessOrFaliure[0].equals("onResponse")) {

                                    MyApplication.showToast(getString(R.string.upload_success), Toast.LENGTH_LONG);

                                    // A successful image upload also updates the image's upload
                                    // status for this action.
                                    DBUtil.updateActionImageUploadstatus(actionId, onlyOne);
                                } else if (getsuccessOrFaliure[0].equals("onFailure")) {
                                    MyApplication.showToast(getString(R.string.upload_false), Toast.LENGTH_LONG);
                                }
                            }
                        });
                        MethodCollectionUtil.uploadImageToOSSReturn(CreateCustomizeActionActivity.this,inputPath,onlyOne);
                    } else if (uploadType.equals("VIDEO")) {
                        // Videos are uploaded only while the login status reads 0; images are
                        // uploaded whenever the device is online.
                        if (UserPreferences.getLoginStatus()==0) {
                            final String[] getsuccessOrFaliure = new String[1];
                            AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                                @Override
                                public void onResult(String string) {
                                    getsuccessOrFaliure[0] = string;
                                    if (getsuccessOrFaliure[0].equals("onResponse")) {

                                        MyApplication.showToast(getString(R.string.upload_video_success), Toast.LENGTH_LONG);
                                    } else if (getsuccessOrFaliure[0].equals("onFailure")) {
                                        MyApplication.showToast(getString(R.string.upload_video_false), Toast.LENGTH_LONG);
                                    }
                                }
                            });
                            MethodCollectionUtil.uploadVideoToOSSReturn(CreateCustomizeActionActivity.this,inputPath,onlyOne);
                        }
                    }
                }
                // The folder is removed whatever the network state; it is under
                // getExternalFilesDir(""), not the StorageDirs folders this class writes to.
                String TargetPath = "/OneMoreVideo";
                String path = CreateCustomizeActionActivity.this.getExternalFilesDir("") + TargetPath;
                File file = new File(path);
                MethodCollectionUtil.deleteDirWihtFile(file);
            }
        }).start();
    }

    /**
     * The compressed file is named after saveId, the same id stored in the action row's video
     * column; the directory and file name are concatenated with no separator added.
     */
    private void compressAndSaveVideo(String saveId) {
        String nativePath = StorageDirs.getVideoDir(CreateCustomizeActionActivity.this);
        String outputPath = nativePath + saveId + ".mp4";
        VideoCompressor.compress(videoPath, outputPath, new VideoCompressor.CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(CreateCustomizeActionActivity.this, getString(R.string.upload_video_false),
                                Toast.LENGTH_LONG).show();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess() {
                        uploadMediaAndSync("VIDEO", outputPath, saveId);
                    }

                    @Override
                    public void onProgress(float percent) {

                    }
                }

        );
    }

    /**
     * The image directory is deleted if it exists and made again before the JPEG is written at
     * quality 50; the same path, with "/" inserted, is passed on for upload.
     */
    private void saveImageFile(String imageId,Bitmap bitmap) {
        try {
            String nativePath = StorageDirs.getSportImageDir(CreateCustomizeActionActivity.this);
            File dirFile = new File(nativePath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            } else {
                dirFile.delete();
                dirFile.mkdirs();
            }
            File file = new File(dirFile, imageId + ".jpeg");
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
            // Upload starts only after the stream is flushed and closed; if opening or writing the
            // file throws, nothing is uploaded.
            uploadMediaAndSync("IMAGE", nativePath+"/"+imageId+".jpeg",imageId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The second parameter is stored as the row's onlyoneid, and callers pass actionId there; a
     * null remark or instrument is first replaced by "" in the fields themselves.
     */
    private void saveActionRecord(String createTime,String muscleGroupPictureName,
                                  String secondaryMuscleGroup,String videoId) {
        ContentValues values = new ContentValues();
        if (actionRemark==null){
            actionRemark = "";
        }
        if (instrumentId==null){
            instrumentId = "";
        }
        // The "" + prefix stores null fields as the text "null" instead of failing, for example a
        // null actionName.
        values.put("name",""+actionName);
        values.put("bodypart",""+bodyPartName);
        values.put("instrument",""+instrumentId);
        values.put("createtime",""+createTime);
        values.put("changetime",""+createTime);
        values.put("ishide",0);
        values.put("initialdata","-1");
        values.put("image1",false);
        values.put("image2",false);
        values.put("image3",false);
        values.put("bodyimage",bodyPartName+"body");
        values.put("titleimage",""+bodyPartName);
        values.put("muscles",""+secondaryMuscleGroup);
        values.put("remark",""+actionRemark);
        values.put("onlyoneid",""+muscleGroupPictureName);
        values.put("recordmethod",recordMethod);
        // upload starts at "-1"; insertActionToServer sets it to "1" once the server replies "1".
        values.put("upload","-1");
        values.put("video",videoId);
        values.put("understand","");
        values.put("sportimages","");
        values.put("showorhide","no");
        values.put("addtime1",createTime);
        values.put("addtime2",createTime);
        values.put("addtime3",createTime);
        values.put("decrease","0");
        values.put("increase","0");
        values.put("mainmuscle",mainMuscleId);

        if (!(database instanceof SQLiteDatabase)) {
            database.insert("sportarray",null,values);

        } else {
            SQLiteInstrumentation.insert(database,"sportarray",null,values);
        }
    }

    /**
     * sportinfo holds the action id, linking the image row to its sportarray row; upload starts at
     * "-1" until message 1's server call succeeds.
     */
    private void saveImageRecord(String onlyOneID,String sportInfo,String createTime){
        ContentValues values = new ContentValues();
        values.put("onlyoneid",onlyOneID);
        values.put("createtime",createTime);
        values.put("sportinfo",sportInfo);
        values.put("upload","-1");

        if (!(database instanceof SQLiteDatabase)) {
            database.insert("sportimage", null, values);
        } else {
            SQLiteInstrumentation.insert(database, "sportimage", null, values);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through handleExit so unsaved input can be kept as a draft before
        // leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
            handleExit();
            return false;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is muted rather than paused while the activity is in the background, and
        // onResume restores full volume.
        if (mediaPlayer!=null){
            mediaPlayer.setVolume(0,0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 321 opens the recorder when every result is granted; an empty result array also
        // counts as granted because isOk starts true. The recorder gets its entrance from
        // ShootOrChooseDialog.enterWay.
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isOk = true;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        isOk = false;
                    }
                }
                if (isOk) {
                    Intent intent = new Intent(CreateCustomizeActionActivity.this, RecordedActivity.class);
                    intent.putExtra("EnterWay", ShootOrChooseDialog.enterWay);
                    startActivity(intent);
                } else {
                    PermissionDialogHelper.showPermissionDialog(this);
                }
            }
        }else if (requestCode==1020){
            boolean isOK = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    isOK = false;
                }
            }
            if (isOK){
                if (shootOrChooseDialog !=null){
                    shootOrChooseDialog.launchMediaChooser(CreateCustomizeActionActivity.this);
                }
            }else{
                PermissionDialogHelper.showPermissionDialog(this);
            }

        }
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        if (mediaPlayer!=null){
            mediaPlayer.setVolume(1,1);
        }
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // The surface is stored for later players, and PreviewThread calls playVideoPreview again
        // so the current video is drawn on it.
        surface = new Surface(surfaceTexture);
        new PreviewThread().start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Returning true tells the TextureView the SurfaceTexture may be released; the player is
        // released first so it stops drawing.
        return true;
    }

    /**
     * Runs playVideoPreview off the main thread; with a null videoPath it does nothing.
     */
    private class PreviewThread extends Thread{
        @Override
        public void run() {
            try {
                playVideoPreview(videoPath);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    protected void onRestart() {
        // The restart and start overrides only wrap the super call in begin and end trace calls
        // for this activity's class name.
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
