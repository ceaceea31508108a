/*
 * Shows a shareable poster for one recorded aerobic workout and lets the user revise its figures,
 * save the poster image or send it to other apps. onCreate reads the history id and entry mode
 * from the intent, then loadHistory fills the workout fields from the history and sportgroup
 * tables, and initViews builds the poster from them. Revisions arrive through a listener
 * registered on AppDataManager: it updates the fields, posts a redraw to the handler and writes
 * the values back through saveHistory. One database handle, opened in onCreate, serves every query
 * and update and is closed in onDestroy. loadHistory must run before initViews, which reads name
 * and createTime directly.
 */
package com.obrevio.android.onemore.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Dialog.AddOrReviseDataDialog;
import com.obrevio.android.onemore.Dialog.GetBadgeDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.databinding.ActivityAerobicPosterBinding;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.PermissionDialogHelper;
import com.obrevio.android.onemore.util.AppInstallChecker;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import gdut.bsx.share2.Share2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * Instrumented for performance tracing; the lifecycle overrides at the end wrap their super calls
 * in matching begin and end calls.
 */
@Instrumented
public class PosterAerobicActivity extends AppCompatActivity {

    /**
     * View binding for the poster layout; every view is reached through it after onCreate inflates
     * it.
     */
    ActivityAerobicPosterBinding binding;
    /**
     * Bold font loaded from assets in onCreate and applied to the six stat text views in
     * initViews.
     */
    private Typeface typeface;
    /**
     * Handle from SQLiteHelper used for the reads in loadHistory and the updates in saveHistory
     * alike; it is closed in onDestroy.
     */
    private SQLiteDatabase database;
    /**
     * historyId is the history row key (onlyoneid) taken from the intent; dateTime is the
     * activity's creation time in GMT+08, reused for the badge check, the training-day count and
     * the saved file name; changeTime is restamped on every save.
     */
    private String historyId,dateTime,changeTime;
    /**
     * enterWay decides whether the data dialog opens ("Train") and whether revisions are forwarded
     * ("History"); adjustBadges "YES" triggers the badge check; shareLinkFlag "yes" selects the
     * per-workout link; imagePath is the avatar file location.
     */
    private String enterWay,adjustBadges,shareLinkFlag,imagePath;
    /**
     * Workout values filled by loadHistory; kilocalorie, heartRate and distance stay as strings
     * and are shown as they are.
     */
    private String name,createTime,sportItem,sportGroupId,kilocalorie,heartRate,distance,weekProgramId,programId;
    /**
     * Total workout time in seconds, as the speed calculation divides it by 3600 to get hours.
     */
    private int allTime;
    /**
     * Position in the background-image cycle, from 0 to 10, advanced by the switch button.
     */
    private int clickCount = 0;
    private AddOrReviseDataDialog addDataDialog;
    private GetBadgeDialog badgeDialog;
    private List<String> badgeNames = new ArrayList<>();
    /**
     * Target component for the share intent, set by shareTo on every call.
     */
    private String sharePackageName,shareActivityName;


    /**
     * Redraws the stats from the fields when it gets message 0, so callers must update the fields
     * before sending the message.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String changeToString = MethodCollectionUtil.changeInTimeToString(allTime);
                    binding.timeText.setText(changeToString);
                    // A null or empty value leaves that view's text unchanged from the layout.
                    if (heartRate!=null&&heartRate.length()>0){
                        binding.heartRateText.setText(heartRate);
                    }
                    if (distance!=null&&distance.length()>0){
                        binding.distanceText.setText(distance);
                    }
                    if (kilocalorie!=null&&kilocalorie.length()>0){
                        binding.kcalText.setText(kilocalorie);
                    }
                    // Speed is distance per hour: allTime 1800 and distance "5" give hour 0.5 and
                    // speed 10, then formatDouble formats it. distance must parse as a float here.
                    if (distance!=null&&distance.length()>0){
                        float hour =(float) allTime/3600;
                        float speed =Float.parseFloat(distance)/hour;
                        String changeDistanceDouble = MethodCollectionUtil.formatDouble(speed);
                        binding.speedText.setText(changeDistanceDouble);
                    }
                    break;
            }
        }
    };


    /**
     * Requested with code 1020 only on API levels where saveOrRequestPermission checks storage
     * access.
     */
    String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @SuppressLint({"ResourceAsColor", "InvalidWakeLockTag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and ends with onActivityCreateEnd as the last
        // step of this method.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Lets the window draw the system bar backgrounds so the status bar color set below takes
        // effect.
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION flags:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Lays content out under the status bar and switches its icons to the dark style to suit
        // the white bar color.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorFFFFFF));

        binding = ActivityAerobicPosterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Akrobat-ExtraBold.ttf");

        SQLiteHelper dbHelper = new SQLiteHelper(this);
        database = dbHelper.getReadableDatabase();

        // Read once here; the QR code and the copy-link button both branch on this value.
        shareLinkFlag = UserPreferences.getSharePlan();

        // Formats the current time as "yyyy-MM-ddTHH:mm:ss" in the GMT+08 zone whatever the device
        // zone is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        dateTime = sdf.format(new Date());

        // Any extra missing from the intent leaves its field null.
        if (getIntent()!=null){
            historyId = getIntent().getStringExtra("AerobicHistoryId");
            enterWay = getIntent().getStringExtra("EnterWay");
            adjustBadges = getIntent().getStringExtra("AdjustBadges");
        }

        // Must run before initViews and showAddDataDialog, which read the loaded fields.
        loadHistory();

        initViews();

        // After a training session the revise dialog opens at once, prefilled with the loaded
        // values.
        if (enterWay.equals("Train")){
            showAddDataDialog();
        }

        if (adjustBadges!=null&&adjustBadges.equals("YES")){
            try {
                badgeNames = MethodCollectionUtil.judgingBadges(database, this, dateTime);//判断数据库,如果有新徽章,进行添加
                // One GetBadgeDialog is shown for each new badge name, each with the date part of
                // dateTime taken before the "T".
                if (badgeNames.size()>0) {
                    for (int i = 0; i < badgeNames.size(); i++) {
                        badgeDialog=new GetBadgeDialog();
                        FragmentManager fragmentManager=getSupportFragmentManager();
                        if (fragmentManager != null){
                            Bundle args = new Bundle();
                            args.putString("EnterBadgeName", badgeNames.get(i));
                            args.putString("GetTime", dateTime.split("T")[0]);
                            badgeDialog.setArguments(args);
                            badgeDialog.show(fragmentManager,"GetBadgeDialog");
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON failure in the badge check only prints a trace; the poster still opens
                // without badge dialogs.
                e.printStackTrace();
            }
        }

        // Registered after initViews, so the handler's redraw finds the views already bound.
        registerResultCallback();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed after super.onDestroy; no query or update may run on this handle after this
        // point.
        database.close();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1020 is the code used by requestStoragePermission; a grant saves the poster at once, and
        // a denial or empty result does nothing.
        switch (requestCode) {
            case 1020: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    savePosterImage();
                }
                return;
            }

        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regenerates the QR bitmap on every focus change, gaining or losing focus.
        refreshQrCode();
    }

    /**
     * Receives the values confirmed in AddOrReviseDataDialog and applies them to this poster.
     */
    private void registerResultCallback() {
        AppDataManager.getInstance().setPosterReviseListener(new AppDataManager.PosterReviseListener() {
            @Override
            public void onReviseComplete(int time, String distance, String heartRate,String kcal) {
                // Fields are overwritten before the message is sent, so the handler draws the new
                // values.
                allTime = time;
                PosterAerobicActivity.this.distance = distance;
                PosterAerobicActivity.this.heartRate = heartRate;
                PosterAerobicActivity.this.kilocalorie = kcal;

                Message message = new Message();
                message.what = 0;
                PosterAerobicActivity.this.handler.sendMessage(message);

                // When opened from history, the revised figures are also passed to the history
                // share listener, if one is set.
                if (enterWay.equals("History")){
                    AppDataManager.HistoryShareListener historyShareListener = AppDataManager.getInstance().getHistoryShareListener();
                    if (historyShareListener != null) {
                        historyShareListener.onDataRevised(time, distance, heartRate,kcal);
                    }
                }
                // Persists the revised values after the redraw has been queued.
                saveHistory();

            }
        });
    }

    /**
     * Writes the current fields back: distance and time go to the sportgroup row found by
     * loadHistory, and time, calories and heart rate go to the history row with a fresh
     * changeTime, before the helper propagates the change for historyId.
     */
    private void saveHistory() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        changeTime = sdf.format(new Date());

        String updateSportsDbSql = "update sportgroup set distance=?,sporttime=? where onlyoneid=?";
        Object[] sportsBindArgs = new Object[]{distance, allTime, sportGroupId};
        SQLiteInstrumentation.execSQL(database, updateSportsDbSql, sportsBindArgs);

        String updateHisSql = "update history set changetime = ?,alltime = ?,kilocalorie = ?,heartrate=? where onlyoneid=?";
        Object[] histbindArgs = new Object[]{changeTime,allTime,kilocalorie,heartRate,historyId};
        SQLiteInstrumentation.execSQL(database, updateHisSql, histbindArgs);

        MethodCollectionUtil.changeAerobicHisToDatabase(this, database,historyId, changeTime);

    }

    /**
     * Decodes the avatar file at imagePath, which initViews sets and checks for existence before
     * calling this.
     */
    public void readImg(View view) {
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(imagePath);
        binding.headImage.setImageBitmap(bitmap); /* 将Bitmap设定到ImageView */
    }

    /**
     * Fills the workout fields from the history row with key historyId, then finds the distance in
     * sportgroup by the row's sport item.
     */
    private void loadHistory() {


        String sqlString = "select name,alltime,kilocalorie,heartrate,createtime,sportsitems,remark,weekprogramid,programid from history where onlyoneid=?";
        String[] temp = new String[]{historyId};
        Cursor cursor = SQLiteInstrumentation.rawQuery(database,sqlString, temp);
        if (cursor != null && cursor.getCount() > 0) {
            // If several rows match, the values of the last row are kept.
            while (cursor.moveToNext()) {
                name = cursor.getString(0);
                allTime = cursor.getInt(1);
                kilocalorie = cursor.getString(2);
                heartRate = cursor.getString(3);
                createTime = cursor.getString(4);
                sportItem = cursor.getString(5);
                String remark = cursor.getString(6);
                weekProgramId = cursor.getString(7);
                programId = cursor.getString(8);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // The lookup is by sportItem, not by history id; the last matching row supplies both
        // sportGroupId, later used by saveHistory, and distance.
        String sportSqlString = "select onlyoneid, distance from sportgroup where sportitem=?";
        String[] sportTemp = new String[]{sportItem};
        Cursor sportCursor = SQLiteInstrumentation.rawQuery(database,sportSqlString, sportTemp);
        if (sportCursor!=null&&sportCursor.getCount()>0){
            while (sportCursor.moveToNext()){
                sportGroupId = sportCursor.getString(0);
                distance = sportCursor.getString(1);
            }
        }

        // Defaults keep later code off null: distance "0" still parses in the handler, giving
        // speed 0.
        if (distance==null){
            distance="0";
        }

        if (weekProgramId==null){
            weekProgramId="";
        }
        if (programId==null){
            programId="";
        }

        if (sportCursor != null) {
            sportCursor.close();
        }

    }

    /**
     * Builds a 58dp square QR code (UTF-8, error correction "L", no margin, accent color on white)
     * and shows it in qrCodeImage.
     */
    private void refreshQrCode() {
        int width = MethodCollectionUtil.dip2px(PosterAerobicActivity.this, 58.0F);
        int height = MethodCollectionUtil.dip2px(PosterAerobicActivity.this, 58.0F);
        String characterSet = "UTF-8";  //  编码
        String errorCorrectionLevel = "L";  //  容错等级
        String margin = "0";  //  边距
        Bitmap bitmap = null;
        // With login status 0 and sharing enabled, the code encodes the share link built from
        // historyId followed by "1"; otherwise it encodes a fixed link.
        if (UserPreferences.getLoginStatus()==0&&shareLinkFlag.equals("yes")){
            bitmap = MethodCollectionUtil.createQRCodeBitmap("https://link.example/omshare.php?share=" + historyId+"1", width, height, characterSet, errorCorrectionLevel, margin, getResources().getColor(R.color.colorAccent), Color.WHITE);
        }else {
            bitmap = MethodCollectionUtil.createQRCodeBitmap("https://url.cloud.huawei.com/j9X07K0u8o", width, height, characterSet, errorCorrectionLevel, margin, getResources().getColor(R.color.colorAccent), Color.WHITE);
        }
        binding.qrCodeImage.setImageBitmap(bitmap);//设置二维码
    }

    /**
     * Sets up the buttons, the user name and avatar, the date and training-day text, and the share
     * targets, then posts the first stats redraw.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    private void initViews() {

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts on the default image, which matches clickCount 0.
        binding.switchImage.setImageDrawable(getDrawable(R.drawable.yun0));

        binding.switchImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks 1 to 10 show the ten alternate images in order; click 11 goes back to the
                // default and resets the count to 0, so the cycle repeats every 11 clicks.
                clickCount++;
                if (clickCount==1){
                    binding.switchImage.setImageDrawable(getDrawable(R.drawable.pao0));
                }
                else if (clickCount==2){
                    binding.switchImage.setImageDrawable(getDrawable(R.drawable.pao1));
                } else if (clickCount==3) {
                    binding.switchImage.setImageDrawable(getDrawable(R.drawable.pao2));
                }else if (clickCount==4) {
                    binding.switchImage.setImageDrawable(getDrawable(R.drawable.pao3));
                }else if (clickCount==5) {
                    binding.switchImage.setImageDrawable(getDrawable(R.drawable.pao4));
                }else if (clickCount==6) {
                    binding.switchImage.setImageDrawable(getDrawable(R.drawable.pao5));
                }else if (clickCount==7) {
                    binding.switchImage.setImageDrawable(getDrawable(R.drawable.pao6));
                }else if (clickCount==8) {
                    binding.switchImage.setImageDrawable(getDrawable(R.drawable.pao7));
                }else if (clickCount==9) {
                    binding.switchImage.setImageDrawable(getDrawable(R.drawable.pao8));
                }else if (clickCount==10) {
                    binding.switchImage.setImageDrawable(getDrawable(R.drawable.pao9));
                }else if (clickCount==11) {
                    binding.switchImage.setImageDrawable(getDrawable(R.drawable.yun0));
                    clickCount=0;
                }
            }
        });

        binding.timeText.setTypeface(typeface);
        binding.distanceText.setTypeface(typeface);
        binding.statText.setTypeface(typeface);
        binding.heartRateText.setTypeface(typeface);
        binding.kcalText.setTypeface(typeface);
        binding.speedText.setTypeface(typeface);

        // Shows the stored name, else the stored phone number, else hides the name view.
        if (UserPreferences.getName() != null && UserPreferences.getName().length() != 0) {
            binding.userNameText.setVisibility(View.VISIBLE);
            binding.userNameText.setText(UserPreferences.getName());
        } else if (UserPreferences.getPhoneNumber() != null && UserPreferences.getPhoneNumber().length() != 0) {
            binding.userNameText.setVisibility(View.VISIBLE);
            binding.userNameText.setText(UserPreferences.getPhoneNumber());
        } else {
            binding.userNameText.setVisibility(View.GONE);
        }

        // With login status 0 and a stored head image name, the avatar is loaded from "<external
        // files dir>/OneMore/<name>.jpeg" when that file exists.
        if (UserPreferences.getLoginStatus()==0){
            if (UserPreferences.getHeadImage() != null && UserPreferences.getHeadImage().length() != 0) {
                imagePath = this.getExternalFilesDir("") + "/OneMore/" + UserPreferences.getHeadImage()+".jpeg";
                boolean isexist = MethodCollectionUtil.fileIsExists(imagePath);
                if (isexist){
                    readImg(binding.headImage);
                }else {
                    // Otherwise a gender drawable is used: "man" only when the stored gender
                    // equals R.string.man, and "woman" when it differs or is null.
                    if (UserPreferences.getGender() != null) {
                        if (!UserPreferences.getGender().equals(getString(R.string.man))) {
                            binding.headImage.setBackground(getResources().getDrawable(R.drawable.woman));
                        } else {
                            binding.headImage.setBackground(getResources().getDrawable(R.drawable.man));
                        }
                    }else {
                        binding.headImage.setBackground(getResources().getDrawable(R.drawable.woman));
                    }
                }

            } else {
                if (UserPreferences.getGender() != null) {
                    if (!UserPreferences.getGender().equals(getString(R.string.man))) {
                        binding.headImage.setBackground(getResources().getDrawable(R.drawable.woman));
                    } else {
                        binding.headImage.setBackground(getResources().getDrawable(R.drawable.man));
                    }
                }else {
                    binding.headImage.setBackground(getResources().getDrawable(R.drawable.woman));
                }
            }
        }else {
            // Any other login status always shows the default "woman" drawable.
            binding.headImage.setBackground(getResources().getDrawable(R.drawable.woman));
        }

        // The helper counts training days from the database up to dateTime.
        long trainingDays = MethodCollectionUtil.judgeTrainingDays(database,dateTime);
        binding.trainingDaysText.setText(getString(R.string.SinceTheBeginningOf) + " " + trainingDays +" "+getString(R.string.Days));

        binding.nameText.setText(name);
        // Shows the date part of createTime (before the "T") followed by the weekday the helper
        // returns for it.
        String temp = createTime.split("T")[0] + " " + MethodCollectionUtil.getWeek(createTime.split("T")[0]);
        binding.dateText.setText(temp);

        // First redraw of the stats from the values loaded by loadHistory.
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);

        binding.copyLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareLinck;
                String showString;
                // Uses the same condition as refreshQrCode, so the copied link matches what the QR
                // code encodes; the toast text tells which of the two was copied.
                if (UserPreferences.getLoginStatus() == 0&&shareLinkFlag.equals("yes")){
                    shareLinck=getString(R.string.fx1Link)+historyId+"1";
                    showString=getString(R.string.CopyLinkSuccessfully);
                }else {
                    shareLinck="https://url.cloud.huawei.com/j9X07K0u8o";
                    showString=getString(R.string.CopyTheLinkToTheInvitationCode);
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cmb.setPrimaryClip(ClipData.newPlainText("Label", shareLinck));
                Toast.makeText(PosterAerobicActivity.this, showString, Toast.LENGTH_LONG).show();
            }
        });
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrRequestPermission();
            }
        });
        // A share button is shown and wired only when the helper reports its target app as
        // installed; the "MORE" button below is always wired.
        if (AppInstallChecker.isWeChatInstalled(this)) {
            binding.wechatLayout.setVisibility(View.VISIBLE);
            binding.momentsLayout.setVisibility(View.VISIBLE);
            binding.wechatButton.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onClick(View view) {
                    String type = "WECHAT";
                    shareTo(type);
                }
            });
            binding.momentsButton.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onClick(View view) {
                    String type = "MOMENTS";
                    shareTo(type);
                }
            });
        } else {
            binding.wechatLayout.setVisibility(View.GONE);
            binding.momentsLayout.setVisibility(View.GONE);
        }
        if (AppInstallChecker.isQQInstalled(this)) {
            binding.qqLayout.setVisibility(View.VISIBLE);
            binding.qqButton.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onClick(View view) {
                    String type = "QQ";
                    shareTo(type);
                }
            });
        } else {
            binding.qqLayout.setVisibility(View.GONE);

        }
        if (AppInstallChecker.isQzoneInstalled(this)) {
            binding.qzoneLayout.setVisibility(View.VISIBLE);
            binding.qzoneButton.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onClick(View view) {
                    String type = "KONGJIAN";
                    shareTo(type);
                }
            });
        } else {
            binding.qzoneLayout.setVisibility(View.GONE);
        }
        if (AppInstallChecker.isWeiboInstalled(this)) {
            binding.weiboLayout.setVisibility(View.VISIBLE);
            binding.weiboButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = "WEIBO";
                    shareTo(type);
                }
            });
        } else {
            binding.weiboLayout.setVisibility(View.GONE);
        }
        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onClick(View view) {
                String type = "MORE";
                shareTo(type);
            }
        });
    }

    /**
     * Maps the type key to a target package and activity, renders the poster to a bitmap, inserts
     * it into MediaStore and hands the resulting image URI to Share2 for a system share.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void shareTo(String type) {
        if (type.equals("WECHAT")) {
            sharePackageName ="com.tencent.mm";
            shareActivityName ="com.tencent.mm.ui.tools.ShareImgUI";
        } else if (type.equals("MOMENTS")) {
            sharePackageName ="com.tencent.mm";
            shareActivityName ="com.tencent.mm.ui.tools.ShareToTimeLineUI";
        } else if (type.equals("QQ")) {
            sharePackageName ="com.tencent.mobileqq";
            shareActivityName ="com.tencent.mobileqq.activity.JumpActivity";
        } else if (type.equals("KONGJIAN")) {
            sharePackageName = "com.qzone";
            shareActivityName = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
        } else if (type.equals("WEIBO")) {
            sharePackageName = "com.sina.weibo";
            shareActivityName = "com.sina.weibo.composerinde.ComposerDispatchActivity";
        } else if (type.equals("MORE")) {
            // "MORE" clears both fields, so no specific app is named for the share.
            sharePackageName = null;
            shareActivityName = null;
        }
        // If the poster cannot be rendered, nothing is shared.
        Bitmap shareBitmap = MethodCollectionUtil.viewToBitmap(binding.posterLayout);

        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sd.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // Display name: the current GMT+08 time with "T", "-" and ":" removed, i.e. yyyyMMddHHmmss
        // digits, followed by "strength.jpg".
        String date = sd.format(new Date()).replace("T", "").replace("-", "").replace(":", "")+"strength.jpg";
        if (shareBitmap!=null){
            String url = MediaStore.Images.Media.insertImage(PosterAerobicActivity.this.getContentResolver(), shareBitmap, date, null);//保存后图片的地址
            // insertImage returns null on failure; the drawing cache is still released before
            // returning.
            if (url == null) {
                binding.posterLayout.destroyDrawingCache();
                return;
            }
            Uri uri_s = Uri.parse(url);
            Share2.Builder setItems = new Share2.Builder(this);
            setItems.setContentType("image/*");
            setItems.setShareFileUri(uri_s);
            setItems.setShareToComponent(sharePackageName,shareActivityName);
            setItems.setTitle("");
            Share2 shareHelper = setItems.build();
            shareHelper.shareBySystem();

            // Releases the poster's drawing cache once the share has been started.
            binding.posterLayout.destroyDrawingCache();
        }

    }

    /**
     * Opens the revise dialog in "POSTER" mode with the currently loaded time, distance, heart
     * rate and calories; the confirmed values come back through registerResultCallback.
     */
    private void showAddDataDialog() {
        addDataDialog=new AddOrReviseDataDialog();
        FragmentManager fragmentManager=getSupportFragmentManager();
        if (fragmentManager != null){
            Bundle bundle = new Bundle();
            bundle.putString("EnterWay", "POSTER");
            bundle.putInt("HisAllTime",allTime);
            bundle.putString("HisDistance",distance);
            bundle.putString("HisHeartraet",heartRate);
            bundle.putString("HisKcal",kilocalorie);

            addDataDialog.setArguments(bundle);
            addDataDialog.show(fragmentManager,"AddOrReviseDataDialog");
        }
    }

    private void saveOrRequestPermission() {
        // Storage permission is checked only from API 23 (M) up to, but not including, API 31 (S);
        // outside that range the poster is saved directly.
        int versionCode = Build.VERSION.SDK_INT;
        if(versionCode >= Build.VERSION_CODES.M && versionCode < Build.VERSION_CODES.S) { // 判断手机系统版本号
            if (ContextCompat.checkSelfPermission(PosterAerobicActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(PosterAerobicActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // 有文件读取存储权限
                savePosterImage();
            } else {
                // Permission is not granted
                if (ActivityCompat.shouldShowRequestPermissionRationale(PosterAerobicActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // When a rationale is due, only the helper's rationale dialog is shown; no
                    // request is made from this branch.
                    PermissionDialogHelper.showRationale(this);
                } else {
                    // Permission is missing and must be requested.
                    requestStoragePermission();
                }
            }

        }else {
            savePosterImage();
        }
    }

    /**
     * The result arrives in onRequestPermissionsResult under code 1020.
     */
    private void requestStoragePermission() {
        int requestCode = 1020;
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, requestCode);
    }

    /**
     * Renders the poster and saves it through the helper under a name derived from dateTime, so
     * every save in one session uses the same file name.
     */
    private void savePosterImage(){
        Bitmap shareBitmap = MethodCollectionUtil.viewToBitmap(binding.posterLayout);
        if (shareBitmap != null) {
            // dateTime "yyyy-MM-ddTHH:mm:ss" becomes yyyyMMddHHmmss digits followed by
            // "aerobic.jpg".
            String fileName = dateTime.replace("T","").replace("-","").replace(":","")+"aerobic.jpg";
            boolean result = MethodCollectionUtil.saveAerobicBitmap(PosterAerobicActivity.this, shareBitmap, fileName);
            // Only a successful save shows a toast; a failed save gives no message.
            if (result) {
                Toast.makeText(PosterAerobicActivity.this, getString(R.string.SaveSuccessfully), Toast.LENGTH_SHORT).show();
            }
        }

        binding.posterLayout.destroyDrawingCache();//保存之后，释放缓存
    }

    @Override
    protected void onStart() {
        // Begin and end instrumentation calls wrap super.onStart; the same pattern applies to
        // onResume and onRestart below.
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }
}
