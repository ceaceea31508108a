/*
 * Edits one stored exercise action: its name, body part with main muscle, secondary muscles,
 * device, skill text and a single attached image or video. onCreate reads the action from intent
 * extras, fills the views, shows any existing media and registers listeners on CallbackRegistry
 * through which pickers and dialogs push their choices back into the shared fields. Tapping finish
 * writes the local sportarray row according to mediaType, then worker threads update or create the
 * remote record through DBUtil and upload or delete media files. After that, registered detail and
 * share listeners are told of the result and the screen closes. The static canSave flag is set
 * false when finish is tapped and set back to true at the end of several of those background
 * paths.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.Dialog.AreYouSureRemoveActionDialog;
import com.obrevio.android.onemore.Dialog.EditOrDeleteDialog;
import com.obrevio.android.onemore.Dialog.QuitEditingDialog;
import com.obrevio.android.onemore.Dialog.ShootOrChooseDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.MyApplication;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.VideoImageChoose.Compress.VideoCompressor;
import com.obrevio.android.onemore.VideoImageChoose.MediaPicker;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaEntity;
import com.obrevio.android.onemore.model.MuscleItem;
import com.obrevio.android.onemore.sync.SportDataImporter;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AutoHideIMEHelper;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.StorageDirs;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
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
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Acts as click listener for the media, finish and delete views, and as the TextureView listener
 * so that video playback can start once the texture's surface exists.
 */
@Instrumented
public class EditActionDetialsActivity extends AppCompatActivity implements View.OnClickListener, TextureView.SurfaceTextureListener {
    @BindView(R.id.drop_off_image)
    public ImageView dropOffImage;
    @BindView(R.id.finish_edit_action_text)
    public TextView finishEditActionText;
    @BindView(R.id.action_image_view)
    public ImageView actionImageView;
    @BindView(R.id.action_texture_view)
    public TextureView actionTextureView;
    @BindView(R.id.action_name_editText)
    public EditText actionNameEditText;
    @BindView(R.id.delete_action_relative)
    public RelativeLayout deleteActionRelative;
    @BindView(R.id.body_part_textView)
    public TextView bodyPartTextView;
    @BindView(R.id.sec_muscle_textView)
    public TextView secMuscleTextView;
    @BindView(R.id.device_textView)
    public TextView deviceTextView;
    @BindView(R.id.action_skill_editText)
    public EditText actionSkillEditText;
    @BindView(R.id.action_back_image)
    public ImageView actionBackImage;
    @BindView(R.id.edit_action_back_image)
    public ImageView editActionBackImage;

    /**
     * Body part name shown in bodyPartTextView; it is also sent as titleimage, and bodyPart +
     * "body" is sent as bodyimage, both locally and remotely.
     */
    private String bodyPart;
    private String skill = "";
    /**
     * Secondary muscle ids joined with "&", for example "m1&m2"; initViews splits it into
     * secMuscleIds, and it is rebuilt whenever the picker or onClose changes the selection.
     */
    private String secMuscleIdStr;
    private String deviceId;
    /**
     * Ids of the media the action had on entry; local files are found as the media dir plus id
     * plus ".mp4" or ".jpeg", and the same id names the remote object.
     */
    private String videoId;
    private String picId;
    /**
     * Paths of the media currently shown; each new pick sets one and nulls the other, and onReset
     * nulls both, which makes the media button offer shoot-or-choose instead of edit-or-delete.
     */
    private String videoPath;
    private String picPath;
    private String actionName;
    /**
     * Local onlyoneid of the action; for actions whose actionTypes is not "-1", remote calls use
     * the user id followed by this id.
     */
    private String actionId;
    /**
     * Opened in onCreate and shared by every local query and by the MethodCollectionUtil lookups
     * that take it.
     */
    private SQLiteDatabase database;
    private MediaPlayer mediaPlayer;
    private EditOrDeleteDialog editOrDeleteDialog;
    private ShootOrChooseDialog shootOrChooseDialog;

    /**
     * Set only in showExistingMedia, so they describe the media the action had on entry;
     * saveAction uses them to decide which old files and rows to remove.
     */
    private boolean hasImage = false;
    private boolean hasVideo = false;
    private QuitEditingDialog quitEditingDialog;
    /**
     * Ids and names of the selected secondary muscles, kept in step by the items listener and by
     * onClose; the names go to the plan listener.
     */
    private List<String> secMuscleIds = new ArrayList<>();
    private List<String> secMuscleNames = new ArrayList<>();
    /**
     * "-1" marks an action the user can fully edit; any other value greys out and locks the fields
     * and switches remote ids to the user-id-prefixed form.
     */
    private String actionTypes;
    private String mainMuscleId;
    private String deviceName;
    /**
     * Both use the pattern yyyy-MM-dd'T'HH:mm:ss in a fixed GMT+08 zone; changeTime is set on each
     * finish tap and uploadTime in saveAction.
     */
    private String changeTime;
    private String uploadTime;
    /**
     * Regenerated as upper-case random UUIDs on every finish tap, so a new image or video never
     * reuses the id of the old one.
     */
    private String imageUuid;
    private String videoUuid;
    private String bodyPartDisplayName;
    /**
     * Positional argument list that updateActionInfo appends to and hands to
     * DBUtil.updateActionInfo; the order of the adds is what the receiver relies on.
     */
    private List<String> updateParams = new ArrayList<>();
    private String instrumentJson = "";
    private String muscleJson = "";
    /**
     * Pending media change: "NULL" means untouched, "DELETE" comes from onReset, and "VIDEO" or
     * "IMAGE" come from a new pick; the finish handler branches on it.
     */
    private String mediaType="NULL";
    /**
     * Static, so it is shared by every instance and readable by other classes without a reference
     * to this screen.
     */
    public static boolean canSave=true;


    /**
     * 删除云端对应的媒体文件资源
     */
    private void deleteRemoteMedia(String pathName, String type) {
        // Remote deletion happens only while the network is connected; offline, a toast is shown
        // and nothing is queued. The object name is the id plus an extension, e.g. id "ABC" with
        // "VIDEO" gives "ABC.mp4"; any type other than VIDEO or IMAGE does nothing.
        if (!SQLiteHelper.getInstance(EditActionDetialsActivity.this).isNetworkConnected(this)) {   //无网络
            MyApplication.showToast(getString(R.string.zonesactivity_networkissue), Toast.LENGTH_SHORT);
        } else {  //有网络才删除网上对应的视频和图片资源。
            if (type.equals("VIDEO")) {
                MethodCollectionUtil.deleteZoneImageFromOSS(this, pathName+ ".mp4");
            } else if (type.equals("IMAGE")) {
                MethodCollectionUtil.deleteZoneImageFromOSS(this, pathName+ ".jpeg");
            }
        }
    }

    /**
     * 展现已有媒体文件
     */
    private void showExistingMedia() {
        // A non-empty video path wins over a picture path, so if both extras are set only the
        // video is shown; hasVideo is set before the file is checked for existence.
        if (videoPath != null && videoPath.length() > 0) {
            hasVideo = true;
            actionImageView.setVisibility(View.GONE);
            actionBackImage.setVisibility(View.VISIBLE);
            actionTextureView.setVisibility(View.VISIBLE);
            if (new File(videoPath).exists()) {
                // A zero size means an empty file; videoPath is then cleared so the media button
                // treats the action as having no media.
                double actionVideoSize = MethodCollectionUtil.getFileOrFilesSize(videoPath, 3);
                if (actionVideoSize == 0) {
                    videoPath = null;
                    actionBackImage.setVisibility(View.GONE);
                    actionTextureView.setVisibility(View.GONE);
                } else {
                    // The texture's surface may not exist yet at this point;
                    // onSurfaceTextureAvailable calls playVideo again once it does.
                    playVideo(videoPath);
                    loadVideoThumbnail(videoPath);
                }
            } else {
                actionImageView.setVisibility(View.GONE);
                actionTextureView.setVisibility(View.GONE);
                actionBackImage.setVisibility(View.GONE);
            }
        } else if (picPath != null && picPath.length() > 0) {
            hasImage = true;
            actionImageView.setVisibility(View.VISIBLE);
            actionBackImage.setVisibility(View.VISIBLE);
            actionTextureView.setVisibility(View.GONE);
            if (new File(picPath).exists()) {
                // The decoded bitmap is passed with its path to rotateBitmap, and the same result
                // feeds both the image view and the blurred background.
                Bitmap bmp = MethodCollectionUtil.rotateBitmap(BitmapFactory.decodeFile(picPath), picPath);
                actionImageView.setImageBitmap(bmp);
                setBlurredBackground(bmp);
            } else {
                actionImageView.setVisibility(View.GONE);
                actionTextureView.setVisibility(View.GONE);
                actionBackImage.setVisibility(View.GONE);
            }
        } else {
            // Neither path is set, so all three media views stay hidden.
            actionTextureView.setVisibility(View.GONE);
            actionImageView.setVisibility(View.GONE);
            actionBackImage.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化界面内容和点击事件
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        // The close icon opens the same QuitEditingDialog with EnterWay "Edit" that the hardware
        // back key opens in onKeyDown.
        dropOffImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitEditingDialog = new QuitEditingDialog();
                getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("EnterWay", "Edit");
                quitEditingDialog.setArguments(bundle);
                quitEditingDialog.show(getSupportFragmentManager(), "QuitEditingDialog");
            }
        });
        editActionBackImage.setOnClickListener(this);
        finishEditActionText.setOnClickListener(this);
        // Relies on onCreate having already copied the intent extras into the fields; initViews is
        // called only after that.
        actionNameEditText.setText(actionName);

        // With a main muscle id the label reads "bodyPart（muscle name）" using full-width brackets;
        // a null or empty id shows the body part alone.
        if (mainMuscleId == null) {
            bodyPartTextView.setText(bodyPart);
        } else if (mainMuscleId.length()==0) {
            bodyPartTextView.setText(bodyPart);
        } else {
            bodyPartTextView.setText(bodyPart + "（" + MethodCollectionUtil.getSingleMuscleStr(database, mainMuscleId) + "）");
        }

        // Splits the "&"-joined string into secMuscleIds, e.g. "a&b&c" adds three ids; a null or
        // empty string adds none.
        if (secMuscleIdStr != null && secMuscleIdStr.length() > 0) {
            for (int i = 0; i < secMuscleIdStr.split("&").length; i++) {
                secMuscleIds.add(secMuscleIdStr.split("&")[i]);
            }
        }
        // The lookup gets the raw id string even when it is null; an empty or null name result
        // shows the grey placeholder text instead.
        String secMuscle = MethodCollectionUtil.getSecMuscleName(database, secMuscleIdStr);
        if (secMuscle != null && secMuscle.length() > 0) {
            secMuscleTextView.setText(secMuscle);
            secMuscleTextView.setTextColor(getColor(R.color.blackDefaultColor));
        } else {
            secMuscleTextView.setTextColor(getColor(R.color.secondaryTextColor));
            secMuscleTextView.setText(getString(R.string.Edit_Action_secMuscle_defalutText));
        }

        // This local deviceName shadows the field, so the field keeps the value from the
        // ActionDeviceName extra.
        String deviceName = MethodCollectionUtil.getDeviceName(database, deviceId);
        if (deviceName != null && deviceName.length() > 0) {
            deviceTextView.setText(deviceName);
            deviceTextView.setTextColor(getColor(R.color.blackDefaultColor));
        } else {
            deviceTextView.setTextColor(getColor(R.color.secondaryTextColor));
            deviceTextView.setText(getString(R.string.Edit_Action_secMuscle_defalutText));
        }

        actionSkillEditText.setText(skill);
        // Only custom actions ("-1") can be edited; for other types the text views are disabled so
        // the pickers set below never receive clicks, and all fields turn grey.
        if (actionTypes.equals("-1")) {
            actionNameEditText.setFocusable(true);
            bodyPartTextView.setEnabled(true);
            secMuscleTextView.setEnabled(true);
            deviceTextView.setEnabled(true);
            actionSkillEditText.setEnabled(true);

            actionNameEditText.setTextColor(getColor(R.color.blackDefaultColor));
            bodyPartTextView.setTextColor(getColor(R.color.blackDefaultColor));

            actionSkillEditText.setTextColor(getColor(R.color.blackDefaultColor));
        } else {
            actionNameEditText.setFocusable(false);
            bodyPartTextView.setEnabled(false);
            secMuscleTextView.setEnabled(false);
            deviceTextView.setEnabled(false);
            actionSkillEditText.setFocusable(false);

            actionNameEditText.setTextColor(getColor(R.color.ColorTextGray));
            bodyPartTextView.setTextColor(getColor(R.color.ColorTextGray));
            secMuscleTextView.setTextColor(getColor(R.color.ColorTextGray));
            deviceTextView.setTextColor(getColor(R.color.ColorTextGray));
            actionSkillEditText.setTextColor(getColor(R.color.ColorTextGray));
        }
        // The three pickers open TripleActivity with identical extras except Entrance and
        // ParameterType. Since startActivity is used rather than startActivityForResult, the
        // choice comes back through the OnItemsListener registered in onCreate. BodyPartInfo is
        // "bodyPart&mainMuscleId", e.g. "chest&m7"; a null main muscle id turns into the text
        // "null".
        bodyPartTextView.setOnClickListener(new View.OnClickListener() {//选择部位
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditActionDetialsActivity.this, TripleActivity.class);
                intent.putExtra("EnterWay", "Edit");
                intent.putExtra("Entrance", "Bodypart");
                intent.putExtra("ParameterType", "BODYPART"); //参数类型
                intent.putExtra("BodyPartInfo",bodyPart+"&"+mainMuscleId);
                intent.putExtra("SecMuscleInfo", secMuscleIdStr);//次要肌肉
                intent.putExtra("DeviceInfo", deviceId);//设备
                startActivity(intent);
            }
        });

        // Same extras as the body part picker; Entrance and ParameterType select the secondary
        // muscle list.
        secMuscleTextView.setOnClickListener(new View.OnClickListener() {//选择次要肌肉
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditActionDetialsActivity.this, TripleActivity.class);
                intent.putExtra("EnterWay", "Edit");
                intent.putExtra("Entrance", "SecondaryMuscle");
                intent.putExtra("ParameterType", "SECMUSCLE"); //参数类型
                intent.putExtra("BodyPartInfo",bodyPart+"&"+mainMuscleId);
                intent.putExtra("SecMuscleInfo", secMuscleIdStr);//次要肌肉
                intent.putExtra("DeviceInfo", deviceId);//设备
                startActivity(intent);
            }
        });

        // Same extras again; Entrance and ParameterType select the device list.
        deviceTextView.setOnClickListener(new View.OnClickListener() {//选择设备
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditActionDetialsActivity.this, TripleActivity.class);
                intent.putExtra("EnterWay", "Edit");
                intent.putExtra("Entrance", "Device");
                intent.putExtra("ParameterType", "DEVICE"); //参数类型
                intent.putExtra("BodyPartInfo",bodyPart+"&"+mainMuscleId);
                intent.putExtra("SecMuscleInfo", secMuscleIdStr);//次要肌肉
                intent.putExtra("DeviceInfo", deviceId);//设备
                startActivity(intent);
            }
        });
        deleteActionRelative.setOnClickListener(EditActionDetialsActivity.this);
        // Keeps actionName in step with the text box, storing null for empty text; the finish
        // handler reads the text again before validating, so this is not the only source.
        actionNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    actionName = s.toString();
                } else {
                    actionName = null;
                }

            }
        });
        // An empty skill box stores "" rather than null, so later URL encoding and SQL binding
        // always get a string.
        actionSkillEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    skill = s.toString();
                } else {
                    skill = "";
                }

            }
        });
        // Once attached, the TextureView calls onSurfaceTextureAvailable when its surface is
        // ready, which starts playback of videoPath.
        actionTextureView.setSurfaceTextureListener(EditActionDetialsActivity.this);
    }

    private void syncActionNoChange(){
        // Runs on a worker thread from the finish handler when mediaType is "NULL"; "NOCHANGE"
        // makes updateActionInfo resend the existing video id and image flag.
        updateActionInfo("NOCHANGE","");
        return;
    }

    private void saveImageAction(String imageUuid,String speFilePath) {
        // Runs on its own thread started by saveAction. If the action had a picture on entry, its
        // local sportimage rows are removed first and, when online, the remote row too, keyed by
        // actionId for custom actions and by user id plus actionId otherwise.
        if (hasImage) {
            String deletQuery = "delete from sportimage where sportinfo=?";
            database.execSQL(deletQuery, new Object[]{actionId});
            if (!SQLiteHelper.getInstance(EditActionDetialsActivity.this).isNetworkConnected(this)) {   //无网络
                MyApplication.showToast(getString(R.string.zonesactivity_networkissue), Toast.LENGTH_SHORT);
            } else {
                if (actionTypes.equals("-1")) {
                    DBUtil.deleteSportImage(actionId, picId);
                } else {
                    DBUtil.deleteSportImage(UserPreferences.getUserId() + actionId, picId);
                }
            }
        }

        // The new row starts with upload "-1" and is switched to "1" only when the remote insert
        // below returns a non-null result.
        String query = "insert into sportimage(onlyoneid,createtime,upload,sportinfo) values(?,?,?,?) ";
        database.execSQL(query, new Object[]{imageUuid, uploadTime, "-1", actionId});
        // "IMAGE" makes the remote action record carry an empty video id and an image flag of
        // "yes".
        updateActionInfo("IMAGE", imageUuid);  //更新运动表中的记录。

        if (!SQLiteHelper.getInstance(EditActionDetialsActivity.this).isNetworkConnected(this)) {   //无网络
            MyApplication.showToast(getString(R.string.zonesactivity_networkissue), Toast.LENGTH_SHORT);
        } else {      //有网络的情況下才能插入到网上去。
            if (actionTypes.equals("-1")) {  //自定义的动作
                String result = DBUtil.insertActionImage(actionId, imageUuid, uploadTime);
                if (result != null) {
                    String updateImage = "update sportimage set upload=? where onlyoneid=? ";
                    database.execSQL(updateImage, new Object[]{"1", imageUuid});
                }
            } else {  //系统中的动作的照片
                String result = DBUtil.insertActionImage(UserPreferences.getUserId() + actionId, imageUuid, uploadTime);
                if (result != null) {
                    String updateImage = "update sportimage set upload=? where onlyoneid=? ";
                    database.execSQL(updateImage, new Object[]{"1", imageUuid});
                }
            }


            // The one-element array lets the anonymous callback store the status. The callback is
            // registered before uploadImageToOSSReturn starts, and on "onResponse" it also marks
            // the remote image row as uploaded, using the same id rule as above.
            final String[] result = new String[1];
            AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                @Override
                public void onResult(String status) {
                    result[0] = status;
                    if (result[0].equals("onResponse")) {
                        MyApplication.showToast(getString(R.string.upload_photo_success), Toast.LENGTH_SHORT);
                        if (actionTypes.equals("-1")) {
                            DBUtil.updateActionImageUploadstatus(actionId, imageUuid);
                        } else {
                            DBUtil.updateActionImageUploadstatus(UserPreferences.getUserId() + actionId, imageUuid);
                        }
                    } else if (result[0].equals("onFailure")) {
                        MyApplication.showToast(getString(R.string.upload_photo_failure), Toast.LENGTH_SHORT);
                    }
                }
            });
            MethodCollectionUtil.uploadImageToOSSReturn(this, speFilePath, imageUuid);

        }
    }

    private void saveVideoAction(String videoUuid) {
        // Only the action record is updated here; the compressed file itself is uploaded by
        // saveAction.
        updateActionInfo("VIDEO", videoUuid);//更新动作信息。
    }

    private void saveAction(String mediaType,String mediaId,String speFilePath) {
        // Runs on the worker thread started by saveActionAsync, so the plan listener is called off
        // the main thread, before any media is processed.
        CallbackRegistry.OnPlanListener planListener = CallbackRegistry.getInstance().getPlanListener();
        if (planListener != null) {
            planListener.onPlan(actionId,actionName,bodyPart,secMuscleIdStr,secMuscleNames,deviceId,deviceName,mainMuscleId,bodyPartDisplayName);
        }
        // The timestamp is always formatted in GMT+08 whatever the device's own time zone, in the
        // same pattern as changeTime.
        SimpleDateFormat backSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        backSdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        uploadTime = backSdf.format(new Date());

        // A new image replaces whatever existed on entry: the old video and old picture are
        // deleted by their original ids, both locally and remotely, before saveImageAction runs on
        // a further thread.
        if (mediaType.equals("IMAGE")) {  //有选择新的照片
            if (videoId != null) { //原来的是视频，那么删除本地的视频和云端的视频资源。
                String filePath = StorageDirs.getVideoDir(this) + videoId + ".mp4";
                MethodCollectionUtil.deleteDirWihtFile(new File(filePath));
                deleteRemoteMedia(videoId, "VIDEO");

            }
            if (picId != null) { //原来的是照片，那么删除本地的原来的图片和云端的图片资源。
                String filePath = StorageDirs.getSportImageDir(this)+ picId + ".jpeg";
                MethodCollectionUtil.deleteDirWihtFile(new File(filePath));
                deleteRemoteMedia(picId, "IMAGE");
            }
            Thread imageThread = new Thread(() -> saveImageAction(mediaId,speFilePath));
            imageThread.start();
        } else if (mediaType.equals("VIDEO")) {
            // This branch uses the entry flags hasImage and hasVideo, not the id extras, to decide
            // which old files to remove.
            if (hasImage) {   //原来的是图片，那么删除本地的原来的图片和云端的图片资源。
                String filePath = StorageDirs.getSportImageDir(this) + picId + ".jpeg";
                MethodCollectionUtil.deleteDirWihtFile(new File(filePath));
                deleteRemoteMedia(picId, "IMAGE");
            }
            if (hasVideo) {//原来的是视频，那么删除本地的视频和云端的视频资源。
                String filePath = StorageDirs.getVideoDir(this) + videoId + ".mp4";
                MethodCollectionUtil.deleteDirWihtFile(new File(filePath));
                deleteRemoteMedia(videoId, "VIDEO");
            }
            // When the action had a picture, its sportimage rows go too, because the remote record
            // will say image "no" once the video is saved.
            if (hasImage) {  //原来有照片的话，要删除。
                String deletQuery = "delete from sportimage where sportinfo=?";
                database.execSQL(deletQuery, new Object[]{actionId});
                if (!SQLiteHelper.getInstance(EditActionDetialsActivity.this).isNetworkConnected(this)) {   //无网络
                    MyApplication.showToast(getString(R.string.zonesactivity_networkissue), Toast.LENGTH_SHORT);
                } else {
                    if (actionTypes.equals("-1")) {
                        DBUtil.deleteSportImage(actionId, picId); //删除照片表的照片
                    } else {
                        DBUtil.deleteSportImage(UserPreferences.getUserId() + actionId, picId);//删除系统动作的照片
                    }
                }
            }
            Thread vedioThread = new Thread(() -> saveVideoAction(mediaId)); //存储视频信息
            vedioThread.start();
            if (!SQLiteHelper.getInstance(EditActionDetialsActivity.this).isNetworkConnected(this)) {   //无网络
                MyApplication.showToast(getString(R.string.zonesactivity_networkissue), Toast.LENGTH_SHORT);
            } else {
                // The video upload runs only when the sync state is 0, the same condition under
                // which updateActionInfo talks to the server.
                if (UserPreferences.getSyncState()==0) {
                    final String[] result = new String[1];
                    AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                        @Override
                        public void onResult(String status) {
                            result[0] = status;
                            if (result[0].equals("onResponse")) {
                                MyApplication.showToast(getString(R.string.upload_video_success), Toast.LENGTH_SHORT);
                            } else if (result[0].equals("onFailure")) {
                                MyApplication.showToast(getString(R.string.upload_video_failure), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                    MethodCollectionUtil.uploadVideoToOSSReturn(this, speFilePath, mediaId);
                }
            }
        }
        // Set as soon as the threads have been started, not when their work completes.
        canSave=true;
    }

    private void saveActionAsync(String mediaType,String speFilePath,String mediaId) {
        // Note the argument order: saveActionAsync("IMAGE", path, id) calls saveAction("IMAGE",
        // id, path), so the id and the path swap places between the two signatures.
        new Thread(()-> saveAction(mediaType,mediaId,speFilePath)).start();
    }

    private void updateActionInfo(String type, String onlyId) { //注意：type="NOCHANGE"是修改其他的项目而没有更新媒体项目；type=""仅仅只是删除媒体项目。
            // Works only while online and only when the sync state is 0. The existence check uses
            // actionId for custom actions and user id plus actionId otherwise; a non-null answer
            // updates the remote record, and a null one creates it with insertCustomizeAction.
            if (!SQLiteHelper.getInstance(EditActionDetialsActivity.this).isNetworkConnected(this)) {   //无网络
                MyApplication.showToast(getString(R.string.zonesactivity_networkissue), Toast.LENGTH_SHORT);
            } else {
                if (UserPreferences.getSyncState() == 0) {
                    String num = null;
                    if (actionTypes.equals("-1")) {
                        num = DBUtil.judgeSportIsExist(UserPreferences.getUserId(), actionId);
                    } else {
                        num = DBUtil.judgeSportIsExist(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId);
                    }

                    // Parameter order: remote id, user id, changeTime, encoded name,
                    // bodyPart+"body", bodyPart, encoded remark, bodyPart, instrument JSON, muscle
                    // JSON, main muscle JSON, video id, image flag.
                    if (num != null) {  //这个动作存在进行相关的更新；反之创建相关的动作。
                        if (actionTypes.equals("-1")) {
                            updateParams.add(actionId);
                        } else {
                            updateParams.add(UserPreferences.getUserId() + actionId);
                        }
                        updateParams.add(UserPreferences.getUserId());
                        updateParams.add(changeTime);
                        String name_two = "";
                        try {
                            // URL encoding turns spaces into "+", and the replace turns those into
                            // "%20", e.g. "Push Up" becomes "Push+Up" and then "Push%20Up".
                            name_two = URLEncoder.encode(actionName, "UTF-8");
                            name_two = name_two.replace("+", "%20");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String remark_two = "";
                        try {
                            if (skill != null) {
                                remark_two = URLEncoder.encode(skill, "UTF-8");
                                remark_two = remark_two.replace("+", "%20");
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        updateParams.add(name_two);
                        updateParams.add(bodyPart + "body");
                        updateParams.add(bodyPart);

                        updateParams.add(remark_two);
                        updateParams.add(bodyPart);

                        instrumentJson = MethodCollectionUtil.changeInstrumentDateToJson(database, deviceId); // 器械
                        muscleJson = MethodCollectionUtil.changeMuscleDateToJson(database, secMuscleIdStr);

                        updateParams.add(instrumentJson);
                        // An empty muscle JSON "[]" is sent unchanged; any other value is cut with
                        // substring(4, length - 1) before it is sent.
                        if (!muscleJson.equals("[]")) {
                            updateParams.add(muscleJson.substring(4, muscleJson.length() - 1));
                        } else {
                            updateParams.add(muscleJson);
                        }

                        updateParams.add(MethodCollectionUtil.changeMianMuscleDateToJson(database, mainMuscleId));
                        // Video id and image flag per type: VIDEO sends (onlyId, "no"); "" sends
                        // ("", "no"); NOCHANGE sends videoId when it is longer than 10 characters
                        // else "", and "yes" when picId is longer than 10 characters else "no";
                        // IMAGE sends ("", "yes").
                        if (type.equals("VIDEO")) {
                            updateParams.add(onlyId);
                            updateParams.add("no");
                        } else if (type.equals("")) { //视频被删除
                            updateParams.add("");
                            updateParams.add("no");
                        } else if (type.equals("NOCHANGE")) {
                            if (videoId != null && videoId.length() > 10) {
                                updateParams.add(videoId);
                            } else {
                                updateParams.add("");
                            }
                            if (picId != null && picId.length() > 10) {
                                updateParams.add("yes");
                            } else {
                                updateParams.add("no");
                            }
                        } else if (type.equals("IMAGE")) {
                            updateParams.add("");
                            updateParams.add("yes");
                        }
                        DBUtil.updateActionInfo(updateParams);//更新动作信息

                    } else {
                        // Here the server has no record, so a full record is built from the local
                        // sportarray row.
                        insertCustomizeAction(actionId);
                    }
                    // Reached only on the online, sync-state-0 path; offline calls leave canSave
                    // as it was.
                    canSave=true;
                }
         }
    }

    private void playVideo(final String speVideoPath) {
        // Any earlier player is stopped and released first, so at most one player is tied to this
        // activity's texture.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(speVideoPath);
            Surface surface = new Surface(actionTextureView.getSurfaceTexture());
            mediaPlayer.setSurface(surface);//设置播放的内容是在哪个空间显示
            surface.release();
            // Looping keeps the preview running, and prepareAsync below defers the start to
            // onPrepared.
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    mp.start();
                    // The width is derived from the view's height and the video's aspect ratio,
                    // e.g. a 1920×1080 video gives a scale of about 1.778, so a 540 px high
                    // texture becomes 960 px wide.
                    float scale = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                    int textureWidth = actionTextureView.getWidth();
                    int textureHeight = actionTextureView.getHeight();
                    ViewGroup.LayoutParams params = actionTextureView.getLayoutParams();
                    params.width = (int) ((float) textureHeight * scale);
                    actionTextureView.setLayoutParams(params);
                }
            });
            // Any exception from the data source or the surface is printed and leaves no video
            // playing.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param filename 文件名
     * @param bm       图片
     */
    private void saveBitmapToFile(String filename, Bitmap bm) { //保存图片
        try {
            // Writes the bitmap as JPEG at quality 50 into the sport image directory as filename +
            // ".jpeg", then starts the IMAGE save with that path and with filename as the media
            // id.
            String path=StorageDirs.getSportImageDir(this);
            File dirFile = new File(path);
            if (!dirFile.exists()) {  //文件夹路径不存在
                dirFile.mkdirs();//创建文件夹路径（包括多级的文件夹路径）
            }else{
                dirFile.delete();
            }
            // mkdirs runs again so the directory exists before the output stream is opened.
            dirFile.mkdirs();
            File file = new File(dirFile, filename + ".jpeg");
            FileOutputStream outStream = new FileOutputStream(file);

            bm.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
            outStream.flush();
            outStream.close();
            // If writing throws, this line is never reached and no save is started.
            saveActionAsync("IMAGE",path+"/"+filename+".jpeg",filename);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 压缩选择的视频，成功后保存
     */
    private void compressAndUploadVideo(String videoId) {
        // The compressed copy of videoPath is written to the video directory under the new UUID.
        // Only on success does the save continue; on failure a toast is shown, while the local row
        // already points at the new video id set by the finish handler.
        String filePath = StorageDirs.getVideoDir(this) + videoId+ ".mp4";
        VideoCompressor.compress(videoPath, filePath, new VideoCompressor.CompressListener() {
            @Override
            public void onSuccess() {
                saveActionAsync("VIDEO",filePath,videoId);
            }

            @Override
            public void onFailure() {
                Toast.makeText(EditActionDetialsActivity.this,getString(R.string.upload_video_failure),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(float percent) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onStart() {
            }
        });
    }




    private void insertCustomizeAction(String id) {  //传入的应该是原来的动作

        // Defaults are used when the action has no local row; with several rows, the last one read
        // wins.
        String showorHideType = "no";
        String image1 = "no";
        String initialdata = "-1";
        String isHide = "no";
        String recordmethod = "1";
        String decrease = "0";
        String increase = "0";
        String videoUrl = "";
        String query = "select showorhide,image1,initialdata,ishide,recordmethod,decrease,increase,video from sportarray where onlyoneid = ?";
        Cursor cursor = database.rawQuery(query, new String[]{id});
        while (cursor.moveToNext()) {
            showorHideType = cursor.getString(cursor.getColumnIndex("showorhide"));
            image1 = cursor.getString(cursor.getColumnIndex("image1"));
            initialdata = cursor.getString(cursor.getColumnIndex("initialdata"));
            isHide = cursor.getString(cursor.getColumnIndex("ishide"));
            recordmethod = cursor.getString(cursor.getColumnIndex("recordmethod"));
            decrease = cursor.getString(cursor.getColumnIndex("decrease"));
            increase = cursor.getString(cursor.getColumnIndex("increase"));
            videoUrl = cursor.getString(cursor.getColumnIndex("video"));
        }

        cursor.close();
        // images becomes "yes" when at least one sportimage row belongs to the action.
        String images = "no";
        query = "select onlyoneid from sportimage where sportinfo = ?";
        cursor = database.rawQuery(query, new String[]{id});
        while (cursor.moveToNext()) {
            images = "yes";
        }
        if (cursor != null) {
            cursor.close();
        }
        // Local "1" maps to "yes" and any other value to "no"; isHide is mapped the same way.
        if (image1.equals("1")) {
            image1 = "yes";
        } else {
            image1 = "no";
        }
        if (isHide.equals("1")) {
            isHide = "yes";
        } else {
            isHide = "no";
        }
        String understand = MethodCollectionUtil.changeUnderstandingInfotoJson(database,id);
        List<String> params = new ArrayList<>();
        // Custom actions send (id, user id, changeTime); system actions send (user id + id, user
        // id, a fixed constant timestamp in place of changeTime). The list continues in the order
        // the remote insert expects.
        if(actionTypes.equals("-1")){
            params.add(id);
            params.add(UserPreferences.getUserId() );
            params.add(changeTime);
        }else{
            params.add(UserPreferences.getUserId() +id);
            params.add(UserPreferences.getUserId() );
            params.add("1970-01-01T00:00:00");
        }
        params.add(changeTime);
        params.add(images);
        params.add(showorHideType);
        params.add(changeTime);
        params.add(bodyPart+"body" );
        params.add(bodyPart);
        params.add(image1);
        params.add(initialdata);
        params.add(isHide);
        params.add("no");
        String name_two = "";
        try {
            // Name and remark are read straight from the text boxes, not from the fields, and
            // encoded with spaces as "%20".
            name_two = URLEncoder.encode(actionNameEditText.getText().toString(), "UTF-8");
            name_two = name_two.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String remark_two = "";
        try {
            remark_two = URLEncoder.encode(actionSkillEditText.getText().toString(), "UTF-8");
            remark_two = remark_two.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.add(name_two);
        params.add(recordmethod);
        params.add(remark_two);
        params.add(bodyPart);
        // Description is sent as an empty string.
        params.add("");  //添加描述
        params.add(videoUrl);

        instrumentJson = MethodCollectionUtil.changeInstrumentDateToJson(database,deviceId);
        muscleJson =  MethodCollectionUtil.changeMuscleDateToJson(database,secMuscleIdStr);
        params.add(instrumentJson);

        // Same "[]" rule as in updateActionInfo: the empty list goes as is, anything else is cut
        // with substring(4, length - 1).
        if(!muscleJson.equals("[]")){
            params.add(muscleJson.substring(4, muscleJson.length()-1));
        }else{
            params.add(muscleJson);
        }
        params.add(understand);
        params.add(decrease);
        params.add(increase);
        params.add( MethodCollectionUtil.changeMianMuscleDateToJson(database,mainMuscleId));
        DBUtil.insertCustomizeAction(params);
    }

    /**
     * 设置背景
     */
    private void setBlurredBackground(Bitmap bitmap) {
        try {
            // The bitmap is scaled to a fifth of each side before blurring with radius 6, e.g.
            // 1000×800 becomes 200×160, which is 1/25 of the pixels to blur; the view's
            // CENTER_CROP scales it back up. Any exception, such as from a null bitmap, leaves the
            // old background.
            Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5, false);
            bitmap = FastBlur.blur(inputBitmap, 6, true);
            actionBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            actionBackImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取视频的一帧作为模糊背景
     */
    private void loadVideoThumbnail(String videoPath) {
        // getFrameAtTime takes microseconds, so time 1 asks for the sync frame nearest the very
        // start; this bitmap is scaled with filtering on, unlike the image path.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap != null) {
                Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5, true);
                Bitmap returnBitmap = FastBlur.blur(inputBitmap, 6, true);
                actionBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                actionBackImage.setImageBitmap(returnBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs in finally so the retriever is freed whether or not a frame was
                // read.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with RESULT_OK carries picker results. Each entity overwrites the paths
        // and mediaType in turn, so with several selections the last accepted one wins.
        if (Activity.RESULT_OK == resultCode && requestCode == 2) {//本地数据的回传
            List<MediaEntity> select = MediaPicker.obtainResult(data);
            if (select != null) {
                for (int i = 0; i < select.size(); i++) {
                    if (select.get(i).isVideo()) { //选择的是视频
                        // Durations are compared with 30 * 1000 = 30000: a 30000 clip is accepted,
                        // a 45000 clip only shows a toast and keeps the earlier selection.
                        if (select.get(i).getDuration() <= 30 * 1000) {
                            videoPath = select.get(i).getPath();
                            picPath = null;
                            mediaType="VIDEO";
                            actionTextureView.setVisibility(View.VISIBLE);
                            actionImageView.setVisibility(View.GONE);
                            loadVideoThumbnail(videoPath);
                            playVideo(videoPath);
                        }else{
                            Toast.makeText(EditActionDetialsActivity.this,getString(R.string.onactivityreult_video_request),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        picPath = select.get(i).getPath();
                        videoPath = null;
                        mediaType="IMAGE";
                        actionTextureView.setVisibility(View.GONE);
                        actionImageView.setVisibility(View.VISIBLE);
                        Bitmap bitmap = MethodCollectionUtil.rotateBitmap(BitmapFactory.decodeFile(picPath), picPath);
                        actionImageView.setImageBitmap(bitmap);
                        setBlurredBackground(bitmap);
                    }
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirmation dialog receives Enter_Way "EditAction" and the current action name.
            case R.id.delete_action_relative:  //删除动作
                AreYouSureRemoveActionDialog areYouSureRemoveActionDialog=new AreYouSureRemoveActionDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Enter_Way", "EditAction");
                    bundle.putString("action_name", actionName);
                    areYouSureRemoveActionDialog.setArguments(bundle);
                    areYouSureRemoveActionDialog.show(getSupportFragmentManager(), "AreYouSureRemoveActionDialog");
                }
                break;
            case R.id.finish_edit_action_text:   //完成处理
                // canSave is cleared at the start of every finish tap, before validation.
                canSave=false;
                actionName = actionNameEditText.getText().toString();
                // An empty name or an empty body part label shows a toast and keeps the screen
                // open without saving.
                if (actionName.length()==0) {
                    Toast.makeText(this, this.getString(R.string.Edit_Action_Actionname_Alter), Toast.LENGTH_LONG).show();
                }else if(bodyPartTextView.getText().toString().length()==0){
                    Toast.makeText(this, getString(R.string.Edit_Action_BodyPartText_notnull), Toast.LENGTH_LONG).show();
                }
                else {
                    // changeTime uses the same GMT+08 pattern as uploadTime and is sent as the
                    // action's change time.
                    SimpleDateFormat backSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    backSdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    changeTime= backSdf.format(new Date());
                    // Both UUIDs are generated on every tap; only the one that matches mediaType
                    // ends up as a file name.
                    videoUuid = UUID.randomUUID().toString().toUpperCase();
                    imageUuid = UUID.randomUUID().toString().toUpperCase();//这个图片的id要区别于原来的图片的id。
                    // With unchanged media the video column is left untouched, the sync runs as
                    // "NOCHANGE", and the plan listener is called here because saveAction is never
                    // reached on this path.
                    if (mediaType.equals("NULL")) { //视频媒体资源没有改变
                        String updateQuery = "update sportarray set name=?,bodypart=?,instrument=?,muscles=?,remark=?,titleimage=? ,bodyimage=? ,changetime=?,mainmuscle=? where onlyoneid=?";
                        database.execSQL(updateQuery, new Object[]{actionName, bodyPart, deviceId, secMuscleIdStr, skill, bodyPart, bodyPart+"body", changeTime,mainMuscleId, actionId});
                        Thread imageThread = new Thread(() -> syncActionNoChange());
                        imageThread.start();
                        CallbackRegistry.OnPlanListener planListener = CallbackRegistry.getInstance().getPlanListener();
                        if (planListener != null) {
                            planListener.onPlan(actionId, actionName, bodyPart, secMuscleIdStr,secMuscleNames,deviceId,deviceName,mainMuscleId,bodyPartDisplayName);
                        }
                    } else if (mediaType.equals("DELETE")) {//视频媒体资源被删除
                        String updateQuery = "update sportarray set name=?,bodypart=?,instrument=?,muscles=?,remark=?,titleimage=? ,bodyimage=? ,changetime=?,mainmuscle=?,video=? where onlyoneid=?";
                        database.execSQL(updateQuery, new Object[]{actionName, bodyPart, deviceId, secMuscleIdStr, skill, bodyPart, bodyPart+"body", changeTime, mainMuscleId,"",actionId});

                        String deletQuery = "delete from sportimage where sportinfo=?";
                        database.execSQL(deletQuery, new Object[]{actionId});

                        Thread imageThread = new Thread(new Runnable() {
                            @Override
                            public void run() {  //在其他线程处理耗时较长的事宜
                                updateActionInfo("", "");//更新动作信息。
                                if(videoId!=null){
                                    String filePath = StorageDirs.getVideoDir(EditActionDetialsActivity.this)+videoId+".mp4";
                                    MethodCollectionUtil.deleteDirWihtFile(new File(filePath));
                                }
                                if(picId!=null){
                                    String filePath = StorageDirs.getSportImageDir(EditActionDetialsActivity.this)+ picId + ".jpeg";
                                    MethodCollectionUtil.deleteDirWihtFile(new File(filePath));
                                }
                                        if (!SQLiteHelper.getInstance(EditActionDetialsActivity.this).isNetworkConnected(EditActionDetialsActivity.this)) {   //无网络
                                            MyApplication.showToast(getString(R.string.zonesactivity_networkissue), Toast.LENGTH_SHORT);
                                        } else {  //删除网上的照片和视频
                                            if (UserPreferences.getSyncState()==0) {
                                                if (videoId != null) {
                                                    deleteRemoteMedia(videoId, "VIDEO");
                                                }
                                                if (picId != null) {
                                                    deleteRemoteMedia(picId, "IMAGE");
                                                }
                                                if (actionTypes.equals("-1")) {
                                                    DBUtil.deleteSportImage(actionId, picId); //删除照片表的照片
                                                } else {
                                                    DBUtil.deleteSportImage(UserPreferences.getUserId() + actionId, picId);//删除系统动作的照片
                                                }
                                            }
                                        }
                                canSave=true;
                             }
                        });
                        imageThread.start();
                    } else if (mediaType.equals("VIDEO")) {//有选择新的视频
                        String updateQuery = "update sportarray set name=?,bodypart=?,instrument=?,muscles=?,remark=?,titleimage=? ,bodyimage=? ,changetime=?,mainmuscle=? ,video=? where onlyoneid=?";
                        database.execSQL(updateQuery, new Object[]{actionName, bodyPart, deviceId, secMuscleIdStr, skill, bodyPart, bodyPart+"body", changeTime, mainMuscleId,videoUuid, actionId});
                        compressAndUploadVideo(videoUuid);
                    } else if (mediaType.equals("IMAGE")) {//有选择新的照片
                        String updateQuery = "update sportarray set name=?,bodypart=?,instrument=?,muscles=?,remark=?,titleimage=? ,bodyimage=? ,changetime=?,mainmuscle=?,video=?  where onlyoneid=?";
                        database.execSQL(updateQuery, new Object[]{actionName, bodyPart, deviceId, secMuscleIdStr, skill, bodyPart, bodyPart+"body", changeTime, mainMuscleId,"",actionId});
                        Bitmap bitmap = MethodCollectionUtil.rotateBitmap(BitmapFactory.decodeFile(picPath), picPath);
                        saveBitmapToFile(imageUuid, bitmap);
                    }
                    // Listeners get both UUIDs whatever mediaType is, and the screen finishes
                    // immediately, before the background work has completed.
                    CallbackRegistry.OnDetailListener detailListener= CallbackRegistry.getInstance().getDetailListener();
                    if(detailListener!=null){
                        detailListener.onDetail(actionName,mediaType,imageUuid,videoUuid,picPath,videoPath,bodyPart,mainMuscleId,secMuscleIdStr,deviceId,skill);
                    }
                    CallbackRegistry.OnShareListener shareListener= CallbackRegistry.getInstance().getShareListener();
                    if(shareListener!=null){
                        shareListener.onShare(bodyPart,mainMuscleId,secMuscleIdStr,skill);
                    }
                    finish();


                }
                break;
            // With no media the user is offered shoot or choose; otherwise the edit-or-delete
            // dialog gets TitleType "VIDEO" when a video path exists, else "IMAGE".
            case R.id.edit_action_back_image: //编辑动作的媒体
                if (videoPath == null && picPath == null) {
                    shootOrChooseDialog = new ShootOrChooseDialog();
                    getSupportFragmentManager();
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "EditAction");
                    shootOrChooseDialog.setArguments(bundle);
                    shootOrChooseDialog.show(getSupportFragmentManager(), "ShootOrChooseDialog");
                } else {
                    editOrDeleteDialog = new EditOrDeleteDialog(EditActionDetialsActivity.this);
                    getSupportFragmentManager();
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "EditAction");
                    if (videoPath != null) {  //这里视频不为空，那么要传入TitleType的值为"VIDEO";
                        bundle.putString("TitleType", "VIDEO");
                    } else {
                        bundle.putString("TitleType", "IMAGE");
                    }
                    editOrDeleteDialog.setArguments(bundle);
                    editOrDeleteDialog.show(getSupportFragmentManager(), "EditOrDeleteDialog");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity trace is started before super.onCreate so that the whole creation is
        // measured.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // From API 23 the status bar is white with dark icons, and the content is laid out behind
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        setContentView(R.layout.activity_edit_action_detials);
        // A sport data sync is started before the intent extras are read.
        new SportDataImporter(EditActionDetialsActivity.this).startSync();

        AutoHideIMEHelper.wrapActivityContent(this);

        // The database must be open before initViews, which runs muscle and device lookups against
        // it.
        database = new SQLiteHelper(this).getReadableDatabase();

        // Views are bound before the extras are read and before initViews touches them.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        picPath = intent.getStringExtra("ActionPicPath");   //图片
        videoPath = intent.getStringExtra("ActionVideoPath");  //视频
        picId = intent.getStringExtra("ActionPicId");
        videoId = intent.getStringExtra("ActionVideoId");
        actionId = intent.getStringExtra("ActionId");
        actionName = intent.getStringExtra("ActionName");
        actionTypes=intent.getStringExtra("ActionTypes");
        bodyPart = intent.getStringExtra("ActionBodyPart");//单个的部位，列如胸部，背部之类的。
        mainMuscleId=intent.getStringExtra("ActionMainMuscleId");
        secMuscleIdStr = intent.getStringExtra("ActionSecMuscleIdStr");//ID 中间用 &链接
        deviceId = intent.getStringExtra("ActionDeviceId");//单个，也有可能为空。
        deviceName= intent.getStringExtra("ActionDeviceName");
        skill = intent.getStringExtra("ActionSkill");

        // initViews runs before showExistingMedia, which registers nothing but assumes the views
        // are bound.
        initViews();
        showExistingMedia();
        //开启callback
        CallbackRegistry.getInstance().setItemsListener(new CallbackRegistry.OnItemsListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItems(String newBodyPart, String newMainMuscleId,String newBodyPartDisplay,List<MuscleItem> newSecMuscleIds, String newDeviceId, String newDeviceName) {
                // Picker result: the label becomes "part（display name）". Muscle names are joined
                // with a leading "、" that substring(1) removes, e.g. ["A","B"] gives "、A、B" and
                // then "A、B". An empty list shows the placeholder, and an empty device name clears
                // both device fields.
                bodyPart = newBodyPart;
                mainMuscleId=newMainMuscleId;
                bodyPartDisplayName=newBodyPartDisplay;
                secMuscleIdStr=MethodCollectionUtil.listToSecMuscleIdStr(newSecMuscleIds);
                bodyPartTextView.setText(newBodyPart+"（"+newBodyPartDisplay+"）");
                if (newSecMuscleIds != null && newSecMuscleIds.size() > 0) {
                    secMuscleIds.clear();
                    secMuscleNames.clear();
                    String muscleName = "";
                    for (int i = 0; i < newSecMuscleIds.size(); i++) {
                        muscleName += "、" + newSecMuscleIds.get(i).getName();
                        secMuscleIds.add(newSecMuscleIds.get(i).getId());
                        secMuscleNames.add(newSecMuscleIds.get(i).getName());
                    }
                    secMuscleTextView.setTextColor(getColor(R.color.blackDefaultColor));
                    secMuscleTextView.setText(muscleName.substring(1));
                } else {
                    secMuscleTextView.setText(getString(R.string.Edit_Action_secMuscle_defalutText));
                    secMuscleTextView.setTextColor(getColor(R.color.secondaryTextColor));
                }
                if (newDeviceName != null && newDeviceName.length() > 0) {
                    deviceName=newDeviceName;
                    deviceId=newDeviceId;
                    deviceTextView.setTextColor(getColor(R.color.blackDefaultColor));
                    deviceTextView.setText(newDeviceName);
                } else {
                    deviceName=null;
                    deviceId = null;
                    deviceTextView.setText(getString(R.string.Edit_Action_secMuscle_defalutText));
                    deviceTextView.setTextColor(getColor(R.color.secondaryTextColor));
                }
            }
        });

        // Notifies the hide listener and the text listener (with actionId) if they are registered,
        // then closes this screen.
        CallbackRegistry.getInstance().setShowListener(new CallbackRegistry.OnShowListener() {
            @Override
            public void onShow() {
                CallbackRegistry.OnHideListener hideListener=CallbackRegistry.getInstance().getHideListener();
                if(hideListener!=null){
                    hideListener.onHide();
                }
                CallbackRegistry.OnTextListener textListener=  CallbackRegistry.getInstance().getTextListener();
                if(textListener!=null){
                    textListener.onText(actionId);
                }
                finish();
            }
        });

        // Marks the media for deletion on save; the player is only stopped, and clearing both
        // paths makes the next media tap offer shoot or choose.
        CallbackRegistry.getInstance().setResetListener(new CallbackRegistry.OnResetListener() {
            @Override
            public void onReset() {
                mediaType="DELETE";
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                videoPath = null;
                picPath = null;
                actionImageView.setVisibility(View.GONE);
                actionTextureView.setVisibility(View.GONE);
                actionBackImage.setVisibility(View.GONE);
            }
        });

        // Reopens the shoot-or-choose dialog with EnterWay "EditAction".
        CallbackRegistry.getInstance().setRemoveListener(new CallbackRegistry.OnRemoveListener() {
            @Override
            public void onRemove() {
                shootOrChooseDialog = new ShootOrChooseDialog();
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "EditAction");
                    shootOrChooseDialog.setArguments(bundle);
                    shootOrChooseDialog.show(getSupportFragmentManager(), "ShootOrChooseDialog");
                }

            }
        });


        // Only mediaType 1 is taken, as a video; the parameter shadows the field, which is why the
        // field is written through EditActionDetialsActivity.this.
        CallbackRegistry.getInstance().setEditListener(new CallbackRegistry.OnEditListener() { //选择视频的回调
            @Override
            public void onEdit(String mediaPath, int mediaType) {  //视频类型为1
                if(mediaType==1){
                EditActionDetialsActivity.this.videoPath = mediaPath;
                EditActionDetialsActivity.this.picPath = null;
                EditActionDetialsActivity.this.mediaType="VIDEO";
                actionBackImage.setVisibility(View.VISIBLE);
                actionTextureView.setVisibility(View.VISIBLE);
                actionImageView.setVisibility(View.GONE);
                loadVideoThumbnail(videoPath);
                playVideo(videoPath);}
            }
        });

        // Only mediaType 2 is taken, as an image, which is decoded, rotated, shown and used for
        // the blurred background.
        CallbackRegistry.getInstance().setAddListener(new CallbackRegistry.OnAddListener() {  //选择类型为2
            @Override
            public void onAdd(String mediaPath, int mediaType) {
                if(mediaType==2){
                    EditActionDetialsActivity.this.picPath = mediaPath;
                    EditActionDetialsActivity.this.videoPath = null;
                    EditActionDetialsActivity.this.mediaType="IMAGE";
                    actionBackImage.setVisibility(View.VISIBLE);
                    actionTextureView.setVisibility(View.GONE);
                    actionImageView.setVisibility(View.VISIBLE);
                    Bitmap bitmap =MethodCollectionUtil.rotateBitmap(BitmapFactory.decodeFile(picPath),picPath);
                    actionImageView.setImageBitmap(bitmap);
                    setBlurredBackground(bitmap);
                }
            }
        });

        // Closes the screen with no save.
        CallbackRegistry.getInstance().setUpdateListener(new CallbackRegistry.OnUpdateListener() {
            @Override
            public void onUpdate() {
                finish();
            }
        });

        // Brings the selection in line with items now hidden: a device whose showorhide is "no" is
        // cleared from the field and the label.
        CallbackRegistry.getInstance().setCloseListener(new CallbackRegistry.OnCloseListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClose() {
                Cursor acursor=null;

                 if(deviceId!=null){  //设备被隐藏时清空所选设备
                    acursor = database.rawQuery("select onlyoneid from device where onlyoneid = ? and showorhide = ?", new String[]{deviceId, "no"});
                    if(acursor!=null&&acursor.getCount()>0){
                        while (acursor.moveToNext()) {
                            deviceName=null;
                            deviceId = null;
                            deviceTextView.setText(getString(R.string.Edit_Action_secMuscle_defalutText));
                            deviceTextView.setTextColor(getColor(R.color.secondaryTextColor));
                        }
                    }
                    if (acursor != null) {
                        acursor.close();
                    }
                    }
                // Hidden muscles are removed in place; i-- makes the loop check the element that
                // moves into the freed slot, e.g. [a,b,c] with b hidden removes b at i=1, goes
                // back to i=0, then checks c at i=1.
                if (secMuscleIds !=null && secMuscleIds.size()>0) {  //次要肌肉有选定的情况，移除被隐藏的肌肉
                     for (int i = 0; i < secMuscleIds.size(); i++) {
                         acursor = database.rawQuery("select onlyoneid from muscle where onlyoneid = ? and showorhiden = ?", new String[]{secMuscleIds.get(i), "no"});
                          if (acursor != null && acursor.getCount() > 0) {
                            while (acursor.moveToNext()) {
                                secMuscleIds.remove(i);
                                i--;
                            }
                          }
                          if (acursor != null) {
                              acursor.close();
                          }
                      }
                }
                    // Names and the "&" string are rebuilt from the surviving ids; with none left,
                    // secMuscleIdStr becomes null and the placeholder shows.
                    secMuscleNames.clear();
                if (secMuscleIds !=null && secMuscleIds.size()>0) {
                    secMuscleIdStr= MethodCollectionUtil.idsToSecMuscleIdStr(secMuscleIds);
                    String muscleName="";
                    for (int i = 0; i < secMuscleIds.size(); i++) {
                        muscleName += "、" + MethodCollectionUtil.getMuscleName(database,secMuscleIds.get(i));
                        secMuscleNames.add( MethodCollectionUtil.getMuscleName(database,secMuscleIds.get(i)));
                     }
                    secMuscleTextView.setTextColor(getColor(R.color.blackDefaultColor));
                    secMuscleTextView.setText(muscleName.substring(1));

                }else {
                    secMuscleIdStr=null;
                    secMuscleTextView.setText(getString(R.string.Edit_Action_secMuscle_defalutText));
                    secMuscleTextView.setTextColor(getColor(R.color.secondaryTextColor));
                }
                // A hidden main muscle is replaced by the body part and muscle name stored in
                // UserPreferences, and the id is looked up again from that name.
                if(mainMuscleId!=null){
                    acursor = database.rawQuery("select onlyoneid from muscle where onlyoneid = ? and showorhiden = ?", new String[]{mainMuscleId, "no"});
                    if(acursor!=null&&acursor.getCount()>0){
                        while (acursor.moveToNext()) {
                            String muscleTitle =UserPreferences.getMainMuscle();  //关于主要肌肉的名称
                            bodyPart= UserPreferences.getActionBodyPart();//部位名称
                            bodyPartTextView.setTextColor(getColor(R.color.blackDefaultColor));
                            bodyPartTextView.setText(bodyPart+" (" + muscleTitle+"）");
                            mainMuscleId=MethodCollectionUtil.getMuscleId(database,muscleTitle);  //重新为mainMuscleId赋值。
                        }
                    }

                }
                // Closes the last cursor opened in this callback.
                if(acursor!=null){
                    acursor.close();
                }
            }
        });
        AppInstrumentation.onActivityCreateEnd();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 手机上虚拟按钮退出时候的弹窗处理。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the quit dialog instead of closing directly; false is returned for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitEditingDialog = new QuitEditingDialog();
            getSupportFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putString("EnterWay", "Edit");
            quitEditingDialog.setArguments(bundle);
            quitEditingDialog.show(getSupportFragmentManager(), "QuitEditingDialog");
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only mutes the player, so the video keeps looping silently until onResume
        // restores full volume.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 321: when granted, RecordedActivity opens with the dialog's static enterWay; a
        // denial or an empty result shows a centred toast.
        if (requestCode == 321) {//录制权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast toast = Toast.makeText(this, "设置界面获取权限", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Intent intent = new Intent(EditActionDetialsActivity.this, RecordedActivity.class);
                        intent.putExtra("EnterWay", ShootOrChooseDialog.enterWay);
                        startActivity(intent);
                    }
                } else {
                    Toast toast = Toast.makeText(this, "设置界面获取权限", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        } else if (requestCode == 1020) {//本地权限
            // Request 1020: when granted, the media chooser opens through the dialog created
            // earlier, if one exists.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (shootOrChooseDialog != null) {
                    shootOrChooseDialog.launchMediaChooser(this);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // The instrumentation begin and end calls wrap super.onResume, and volume goes back to
        // full after the silent pause.
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1, 1);
        }
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
        // Plays the current videoPath; any exception it causes is caught inside playVideo.
        playVideo(videoPath);//播放视频
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells the TextureView that the SurfaceTexture may be released now.
        mediaPlayer.stop();
        mediaPlayer.release(); //释放资源
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
    @Override
    protected void onRestart() {
        // The instrumentation begin and end calls wrap the framework restart.
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onStart() {
        // The instrumentation begin and end calls wrap the framework start.
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
