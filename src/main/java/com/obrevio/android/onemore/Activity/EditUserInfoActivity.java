/*
 * Shows the signed-in user's profile fields and lets each one be edited: avatar, nickname,
 * introduction, fitness years, gender, birthday, location and height. initViews fills every label
 * from UserPreferences, using a placeholder string when the value is empty. Each edit follows the
 * same path. It writes the new value to UserPreferences, stamps a change time formatted for
 * GMT+08, and passes the value to the listeners that ListenerRegistry or AppRegistry hand back.
 * When the network is connected, it starts a thread that calls the matching DBUtil update.
 * Nickname, introduction and location come back through onActivityResult, and picked images go
 * through handleSelectedMedia.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.DatePicker.DateFormatUtil;
import com.obrevio.android.onemore.DatePicker.DatePickerDialog2;
import com.obrevio.android.onemore.Dialog.SetHeightDialog;
import com.obrevio.android.onemore.Helper.OssUploader;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.Location.City;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.GlideImageLoader;
import com.obrevio.android.onemore.util.ImageCropUtil;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.bigkoo.pickerview.a;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.huawei.agconnect.apms.instrument.okhttp3.OkHttp3Instrumentation;
import com.luck.picture.lib.b.e_2;
import com.luck.picture.lib.basic.j_2;
import com.luck.picture.lib.basic.k_2;
import com.luck.picture.lib.e.b0;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * One onClick handles both the profile rows and the buttons inside the photo and gender dialogs,
 * choosing the action by view id. Those dialog buttons only exist once their dialog has been
 * shown.
 */
@Instrumented
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backImage;
    private RelativeLayout nicknameLayout;
    /**
     * Package-private and static, so it holds the nickname view of the most recently created
     * instance, not of any particular one.
     */
    static TextView nicknameText;
    private RelativeLayout briefLayout;
    private TextView briefText;
    /**
     * Public and static, so code outside this class can reach the avatar view of the latest
     * instance. It is replaced on every initViews.
     */
    public static CircleImageView avatarView;
    private TextView ageText;
    private RelativeLayout genderLayout;
    private TextView genderText;
    private RelativeLayout birthdayLayout;
    private TextView birthdayText;
    private RelativeLayout heightLayout;
    private TextView unitText;
    private TextView heightText;
    /**
     * Built once in initViews through initBirthdayPicker. It is shown from the birthday row and
     * released in onDestroy.
     */
    private DatePickerDialog2 birthdayPicker;
    /**
     * Parsed as integers from the stored "yyyy-MM-dd" birthday only to build the label, so a
     * stored "1995-03-07" displays its month and day as 3 and 7.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * Set only when a head image name is stored. readImg decodes the file at this path.
     */
    private String photoPath;
    private RelativeLayout locationLayout;
   /**
    * Shared by every edit handler. The background update threads read this field when they run,
    * not a copy taken when they were started.
    */
   private String lastUpdateTime;

    private SetHeightDialog heightDialog;
    /**
     * Static like nicknameText, holding the location view of the latest instance.
     */
    static TextView locationText;
    /**
     * These three are looked up again every time showPhotoDialog inflates its layout.
     */
    Button galleryButton;
    Button cameraButton;
    Button cancelPhotoButton;
    Dialog photoDialog;
    /**
     * Created in initViews with the bottom-sheet style. showGenderDialog inflates fresh content
     * into it on each opening.
     */
    private Dialog genderDialog;
    private Button manButton;
    private Button womanButton;
    private Button otherButton;
    private Button confirmGenderButton;
    /**
     * 0 means nothing chosen, and 1, 2 and 3 mean man, woman and other. confirm_gender ignores 0,
     * and dismissGenderDialog resets it to 0.
     */
    private int selectedGender = 0;
    private Calendar calendar;
    /**
     * Holds the strings "1" to "12". Every past year in dayListByMonth points to this same list
     * instance.
     */
    private List<String> monthList = new ArrayList<>();
    /**
     * Holds the years from 1980 to the current year as strings, index-aligned with dayListByMonth,
     * so index 0 is "1980".
     */
    private List<String> yearList = new ArrayList<>();
    /**
     * Holds one month list per entry of yearList. Past years get all twelve months, and the
     * current year gets only the months up to now.
     */
    private List<List<String>> dayListByMonth = new ArrayList<>();
    /**
     * Filled from the latest birthday pick with leading zeros removed, and passed to the
     * size-changed listener.
     */
    private int selectedMonth = 0;
    private int selectedDay = 0;

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
TraceManager.startActivityTrace(  getClass().getName());
        super.onCreate(savedInstanceState);
        // getColor(int) and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR need API 23, so on older devices the
        // window keeps its theme defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.very_light_gray));
            // This call replaces, rather than adds to, the flags set a few lines above. The window
            // ends up with only LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN, which gives dark status
            // icons on the light gray bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
        setContentView(R.layout.activity_edituserinfo);
        initDateLists();
        initHeightListener();
        initViews();
AppInstrumentation.onActivityCreateEnd();
    }

    private Handler pairHandle = new Handler(){
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 0:
                    break;
            }
        }
    };



    /**
     * Registers the callback that receives a chosen height string and its change time, and
     * onDestroy clears it again. Logged-in users, and logged-out users in unit "1", have the
     * height stored as given with a "cm" label. Every path also saves the change time first and
     * turns the label black.
     */
    private void initHeightListener() {
        ListenerRegistry.getInstance().setPairListener(new ListenerRegistry.OnPairListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPair(String height, String changeTime) {
                UserPreferences.setUserInfoChangeTime(changeTime);
                // A login status of 0 is the only case where the Danwei unit setting is consulted.
                // Logged-in users always work in centimetres.
                if (UserPreferences.getLoginStatus() == 0) {
                    if (UserPreferences.getDanwei().equals("1")) {
                        UserPreferences.setUserHeight(height);
                        heightText.setText(height + "cm");
                    } else {
                        // Logged out in inch mode, height is in inches but the stored height is
                        // always centimetres: 70 in gives 70 * 2.54 + 0.5 = 178.3, truncated to
                        // 178. The label keeps the inches as entered.
                        int userheightOfIn = (int) ((Float.parseFloat(height) * 2.54f) + 0.5f);
                        UserPreferences.setUserHeight("" + userheightOfIn);
                        String heightOfin = height + "in";
                        heightText.setText(heightOfin);
                    }
                } else {
                    UserPreferences.setUserHeight(height);
                    heightText.setText(height + "cm");
                }

                heightText.setTextColor(getResources().getColor(R.color.black));
                // The thread reads the stored height when it runs, so it uploads the centimetre
                // value even when the label shows inches.
                if (SQLiteHelper.getInstance(EditUserInfoActivity.this).isNetworkConnected(EditUserInfoActivity.this)) {
                    new Thread(){
                        @Override
                        public void run(){
                            DBUtil.updateUserHeight(UserPreferences.getUuid(),UserPreferences.getUserHeight(),changeTime);
                        }
                    }.start();
                }
            }
        });
    }

    /**
     * For each picked item, scales the image through revitionImageSize with 400 and 400 and shows
     * it. It then saves it as OneMore/<uuid>.jpeg under the app's external files directory, starts
     * the upload and records the head image name. Every item writes the same file, so with several
     * items the last one is what stays on disk and on screen.
     */
    private void handleSelectedMedia(List<LocalMedia> medias) {
        for (LocalMedia media : medias) {
            String path = media.v();
            Bitmap bm = null;
            try {
                bm = MethodCollectionUtil.revitionImageSize(path,400,400);
                // setAvatarBitmap also dismisses photoDialog, so this relies on initViews having
                // created it.
                setAvatarBitmap(bm);
                // The same directory and file name are rebuilt in initViews and uploadLocalImage.
                // All three must agree, or a saved avatar is not found again on the next start.
                File file = new File(getExternalFilesDir("") + "/" + "OneMore" + "/");
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The bitmap is saved before uploadLocalImage starts its thread, so the file is on
                // disk when that thread reads it.
                MethodCollectionUtil.saveBitmapToLocal(bm, file.getAbsolutePath() + "/" + UserPreferences.getUuid() + ".jpeg");

                uploadLocalImage();
                saveHeadImageInfo();

            } catch (IOException e) {
                // An IOException skips the item and the loop goes on.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the uuid as the head image name, which is what initViews joins with ".jpeg" to find
     * the saved file. The change time uses the "yyyy-MM-ddTHH:mm:ss" pattern with the literal T,
     * pinned to GMT+08 whatever the device time zone is.
     */
    private void saveHeadImageInfo() {
        /*get date**/
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08")); //东八
        lastUpdateTime = simpleDateFormat.format(new Date());
        UserPreferences.setHeadImage(UserPreferences.getUuid());
        UserPreferences.setUserInfoChangeTime(lastUpdateTime);

        if (SQLiteHelper.getInstance(this).isNetworkConnected(this)) {

            // uploadHeadImage reads lastUpdateTime from the field, which was set just above.
            new Thread(() -> uploadHeadImage()).start();
        }
    }

    /**
     * The null check covers calls made before initViews has created the dialog.
     */
    private void dismissPhotoDialog() {
        if (photoDialog != null) photoDialog.dismiss();
    }

    /**
     * Runs only after a confirmed choice. It clears selectedGender so the next opening starts with
     * nothing chosen.
     */
    private void dismissGenderDialog() {

        genderDialog.dismiss();
        selectedGender = 0;

    }

    /**
     * Builds the two-level data for the fitness-years picker. For example, if the current month is
     * 5, the last yearList entry pairs with the list "1" to "5", and every earlier year pairs with
     * the shared twelve-month list.
     */
    private void initDateLists() {


        for(int i=1;i <=12;i++){

            monthList.add(String.valueOf(i));

        }

        //得到当前的年月
       Calendar cd = Calendar.getInstance();
       int currentYear  = cd.get(Calendar.YEAR);
       // Calendar.MONTH counts from 0, so the +1 gives months 1 to 12.
       int currentMonth = cd.get(Calendar.MONTH) + 1;

       for(int k =1980;k <= currentYear; k++){


           if (k == currentYear) {
               yearList.add(String.valueOf(k));
               List<String> months = new ArrayList<>();
               for (int mon = 1; mon <=currentMonth; mon++) {
                months.add(String.valueOf(mon));
               }

               dayListByMonth.add(months);
           } else {
               yearList.add(String.valueOf(k));
               dayListByMonth.add(monthList);
           }
       }

    }

    /**
     * Limits the picker to the range from the start time built from "1970-01-02" up to the current
     * moment. The callback turns the chosen timestamp back into a date string, then updates the
     * label, the stored birthday, the server copy and the size-changed listener.
     */
    private void initBirthdayPicker(){

        String beginTime = "1970-01-02";
        long beginTimestamp = DateFormatUtil.dateToTimestamp("" + beginTime, false);
        long endTimestamp = System.currentTimeMillis();
        birthdayPicker = new DatePickerDialog2(this, new DatePickerDialog2.Callback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDateSelected(long timestamp) {


                String dates = DateFormatUtil.timestampToDate(timestamp,false);


                // The slices assume the string starts "yyyy-MM-dd". For "1995-03-07", years is
                // "1995", months is "03" and days is "07", and the stored birthday becomes
                // "1995-03-07".
                String years = dates.substring(0,4);

                String months = dates.substring(5,7);
                String days = dates.substring(8,10);
                birthdayText.setText(years+getString(R.string.birthdayOfYear)+months+getString(R.string.birthdayOfMonth)+days+getString(R.string.birthdayOfDay));
                birthdayText.setTextColor(getResources().getColor(R.color.black));
                UserPreferences.setBirthday(years+"-"+months+"-"+days);

                /*get date**/
                String ep_Id = UserPreferences.getOnemoreId();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08")); //东八
                lastUpdateTime = simpleDateFormat.format(new Date());
                UserPreferences.setUserInfoChangeTime(lastUpdateTime);
                if (SQLiteHelper.getInstance(EditUserInfoActivity.this).isNetworkConnected(EditUserInfoActivity.this)) {
                    new Thread(){
                        @Override
                        public void run(){

                            DBUtil.updateUserBirthday(ep_Id,years+"-"+months+"-"+days,lastUpdateTime);
                        }
                    }.start();
                }

                // Finds the first non-zero character. "03" gives index 1 and so "3", while "10"
                // gives index 0 and keeps "10". For "00" the loop never breaks, the index stays 0,
                // and the whole string is parsed.
                int strLen0 = months.length();
                int strLen1 = days.length();
                char[] monthChars = months.toCharArray();
                char[] dayChars = days.toCharArray();

                int monLen = 0;
                int dayLen = 0;

                // skip leading zeros of month and day
                for(int j =0; j<strLen0;j++){

                    if('0'!=monthChars[j]){

                        monLen = j;
                        break;
                    }
                }

                for(int k =0; k<strLen1;k++){

                    if('0'!=dayChars[k]){

                        dayLen = k;
                        break;
                    }
                }

                String monthDigits = months.substring(monLen,strLen0);
                String dayDigits = days.substring(dayLen,strLen1);

                // If parsing fails, selectedMonth and selectedDay keep the values from the
                // previous pick, and those are what the listener receives.
                try {
                    selectedMonth = Integer.parseInt(monthDigits);
                    selectedDay = Integer.parseInt(dayDigits);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                ListenerRegistry.OnSizeChangedListener mOnSizeChangedListener = ListenerRegistry.getInstance().getSizeChangedListener();
                if(mOnSizeChangedListener!=null) mOnSizeChangedListener.onSizeChanged(selectedMonth,selectedDay);

            }
        },beginTimestamp,endTimestamp);

        birthdayPicker.setCancelable(false);
        birthdayPicker.setShowPreciseTime(false);
        birthdayPicker.setScrollLoop(false);
        birthdayPicker.setShowAnim(false);

    }

    /**
     * Binds every row and fills it from UserPreferences. A label turns black only when a stored
     * value exists; otherwise it shows a placeholder string. This also builds the birthday picker
     * and both dialogs, which onClick and setAvatarBitmap need later.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.userinfo_back);
        backImage.setOnClickListener(this);

        avatarView = (CircleImageView) findViewById(R.id.modifyuserinfo_headimage);
        avatarView.setOnClickListener(this);

        // The avatar falls back to a default drawable when no image name is stored or the file is
        // missing. Men and "other" get man_icon1, women get woman_icon, and an empty gender gets
        // man_icon1. A stored gender that matches none of the current localized strings sets no
        // background at all.
        if (UserPreferences.getHeadImage()!= null && UserPreferences.getHeadImage().length()>0) {


            // This is the same path that handleSelectedMedia writes to.
            photoPath = getExternalFilesDir("") + "/" + "OneMore" + "/" + UserPreferences.getHeadImage()+".jpeg";

            if (fileExists(photoPath)) {

                readImg(avatarView);
            } else {

                if(UserPreferences.getGender()!=null&&UserPreferences.getGender().length()>0){

                    if(UserPreferences.getGender().equals(getString(R.string.tab_heder_textIF_MAN))){

                        avatarView.setBackground(getResources().getDrawable(R.drawable.man_icon1));
                    }else if(UserPreferences.getGender().equals(getString(R.string.other_lable))){

                        avatarView.setBackground(getResources().getDrawable(R.drawable.man_icon1));
                    }else if(UserPreferences.getGender().equals(getString(R.string.Female_lable))){

                        avatarView.setBackground(getResources().getDrawable(R.drawable.woman_icon));
                    }

                }else if(UserPreferences.getGender()==null||UserPreferences.getGender().length()==0){

                    avatarView.setBackground(getResources().getDrawable(R.drawable.man_icon1));
                }

            }
        }else{

            if(UserPreferences.getGender()!=null&&UserPreferences.getGender().length()>0){

                if(UserPreferences.getGender().equals(getString(R.string.tab_heder_textIF_MAN))){

                    avatarView.setBackground(getResources().getDrawable(R.drawable.man_icon1));
                }else if(UserPreferences.getGender().equals(getString(R.string.other_lable))){

                    avatarView.setBackground(getResources().getDrawable(R.drawable.man_icon1));
                }else if(UserPreferences.getGender().equals(getString(R.string.Female_lable))){

                    avatarView.setBackground(getResources().getDrawable(R.drawable.woman_icon));
                }

            }else if(UserPreferences.getGender()==null||UserPreferences.getGender().length()==0){

                avatarView.setBackground(getResources().getDrawable(R.drawable.man_icon1));
            }
        }

        /*nickname*/
        nicknameLayout = (RelativeLayout) findViewById(R.id.modifyuserinfo_nicknameLayout);
        nicknameLayout.setOnClickListener(this);
        nicknameText = (TextView) findViewById(R.id.modifyuserinfo_nickname);

        if (UserPreferences.getName() != null && !UserPreferences.getName().equals("")) {
            nicknameText.setText(UserPreferences.getName());
            nicknameText.setTextColor(getResources().getColor(R.color.black));
        } else nicknameText.setText(getString(R.string.introNickname));

        /*brief introduction*/
        briefLayout = (RelativeLayout) findViewById(R.id.modifyuserinfo_introductionLayout);
        briefLayout.setOnClickListener(this);
        briefText = (TextView) findViewById(R.id.modifyuserinfo_introduction);

        if (UserPreferences.getIntroduction() != null && !UserPreferences.getIntroduction().equals("")) {
            briefText.setText(UserPreferences.getIntroduction());
            briefText.setTextColor(getResources().getColor(R.color.black));
        } else briefText.setText(getString(R.string.no_settingFitnessAge));

        /*fitness years*/
        ageText = (TextView) findViewById(R.id.modifyuserinfo_age);

        // The stored value has the shape "yyyy-M" as written by showPickerView, so the year is the
        // first four characters and the month is everything after the dash.
        if (UserPreferences.getFitnessYears() != null && !UserPreferences.getFitnessYears().equals("") && UserPreferences.getFitnessYears().length() != 0) {



            //得到当前的年月
            calendar = Calendar.getInstance();
            int currentYear  = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;


            //要设置的年月
            int setYear = Integer.parseInt(UserPreferences.getFitnessYears().substring(0,4));
            int setMonth = Integer.parseInt(UserPreferences.getFitnessYears().substring(5));


            //作同年处理
            if(setYear == currentYear){

                //同月
                if(setMonth == currentMonth){
                       ageText.setText(getString(R.string.lessMonth));
                }else {

                    ageText.setText((currentMonth - setMonth+1)+getString(R.string.birthdayOfMonth));

                }
            }else if (setYear <currentYear){

                //作大于年处理

                if(setMonth == currentMonth){
                     ageText.setText((currentYear - setYear)+getString(R.string.birthdayOfYear)+getString(R.string.lessMonth));
                }else if(setMonth < currentMonth){

                    ageText.setText((currentYear - setYear)+getString(R.string.birthdayOfYear)+(currentMonth-setMonth+1)+getString(R.string.birthdayOfMonth));
                }else if( (setMonth > currentMonth)){
                    if((currentYear - setYear)==1&&currentMonth<setMonth){

                        ageText.setText(((currentMonth+12)-setMonth+1)+getString(R.string.birthdayOfMonth));
                    }else {
                        ageText.setText((currentYear - setYear-1)+getString(R.string.birthdayOfYear)+((currentMonth+12)-setMonth+1)+getString(R.string.birthdayOfMonth));
                    }
                }
            }

            ageText.setTextColor(getResources().getColor(R.color.black));
        } else {
            ageText.setText(getString(R.string.FillInAge));
        }

        /*gender*/
        genderLayout = (RelativeLayout) findViewById(R.id.modifyuserinfo_genderLayout);
        genderLayout.setOnClickListener(this);
        genderText = (TextView) findViewById(R.id.modifyuserinfo_gender);

        if (UserPreferences.getGender() != null && !UserPreferences.getGender().equals("")) {
            genderText.setText(UserPreferences.getGender());
            genderText.setTextColor(getResources().getColor(R.color.black));
        } else genderText.setText(getString(R.string.no_settingFitnessAge));

        /*birthday*/
        birthdayLayout = (RelativeLayout) findViewById(R.id.modifyuserinfo_birthdayLayout);
        birthdayLayout.setOnClickListener(this);
        birthdayText = (TextView) findViewById(R.id.modifyuserinfo_birthday);



        // The stored birthday is split on "-" into three integers, so it must have exactly that
        // three-part form.
        if (UserPreferences.getBirthday() != null && !UserPreferences.getBirthday().equals("")) {
            String myBirth = UserPreferences.getBirthday();
            birthYear = Integer.parseInt(myBirth.split("-")[0]);
            birthMonth = Integer.parseInt(myBirth.split("-")[1]);
            birthDay = Integer.parseInt(myBirth.split("-")[2]);
            birthdayText.setText(birthYear + getString(R.string.birthdayOfYear) + birthMonth + getString(R.string.birthdayOfMonth) + birthDay + getString(R.string.birthdayOfDay));
            birthdayText.setTextColor(getResources().getColor(R.color.black));
        } else {

            birthdayText.setText(getString(R.string.no_setBirthday));

        }

        // The birthday picker and both dialogs are created here, before any click can reach them.
        initBirthdayPicker();
        photoDialog = new Dialog(this,R.style.transparentFrameWindowStyle);

        genderDialog = new Dialog(this,R.style.BottomDialogTheme);

        /*location*/
        locationLayout = (RelativeLayout) findViewById(R.id.modifyuserinfo_locationLayout);
        locationLayout.setOnClickListener(this);
        locationText = (TextView) findViewById(R.id.modifyuserinfo_location);

        // The label follows these rules. It shows the hint when all three values are null. It
        // shows the country when province and city are both null or both empty. It shows only the
        // city for the four listed provinces. Otherwise it shows province followed by city.
        if(UserPreferences.getLocationCountry()==null&&UserPreferences.getLocationProvince()==null&&UserPreferences.getLocationCity()==null){


            locationText.setText(getString(R.string.setLocationHint));

        }else {

            if(UserPreferences.getLocationProvince()==null&&UserPreferences.getLocationCity()==null&&UserPreferences.getLocationCountry()!=null){

                locationText.setText(UserPreferences.getLocationCountry()); //show country.

            }else if(UserPreferences.getLocationProvince().equals("")&&UserPreferences.getLocationCity().equals("")&&UserPreferences.getLocationCountry()!=null){

                locationText.setText(UserPreferences.getLocationCountry()); //show country.
            }else {


                if (UserPreferences.getLocationProvince().equals(getString(R.string.china_gangao)) || UserPreferences.getLocationProvince().equals(getString(R.string.china_aomen)) || UserPreferences.getLocationProvince().equals(getString(R.string.china_taiwan))||UserPreferences.getLocationProvince().equals(getString(R.string.zhixiashi1))) {

                    locationText.setText(UserPreferences.getLocationCity()); //show city.
                } else {

                    locationText.setText(UserPreferences.getLocationProvince() + UserPreferences.getLocationCity()); //show province and city.
                }
            }
            locationText.setTextColor(getResources().getColor(R.color.black));

        }

        /*Unit*/

        heightLayout = (RelativeLayout) findViewById(R.id.modifyuserinfo_heightLayout);
        heightLayout.setOnClickListener(this);
        unitText = (TextView) findViewById(R.id.modifyuserinfo_heightunit);

        // This mirrors the unit rules of the height listener. Only a logged-out user whose unit is
        // not "1" sees inches.
        if (UserPreferences.getLoginStatus() == 0) {
            if (UserPreferences.getDanwei().equals("1")) {


                unitText.setText(getString(R.string.centimeter));

            } else {

                unitText.setText(getString(R.string.unitOfInch));

            }
        } else {

            unitText.setText(getString(R.string.centimeter));

        }

        /*heigth setting*/
        heightText = (TextView) findViewById(R.id.modifyuserinfo_height);
        // The stored height is always in centimetres and converted only for display: 178 / 2.54 +
        // 0.5 = 70.58, truncated to 70, which is the inverse of the listener's conversion.
        if (UserPreferences.getUserHeight() != null && !UserPreferences.getUserHeight().equals("") && UserPreferences.getUserHeight().length() != 0) {

            if (UserPreferences.getLoginStatus() == 0) {
                if (UserPreferences.getDanwei().equals("1")) {

                    heightText.setText(UserPreferences.getUserHeight() + "cm");
                } else {

                    int userheightOfIn = (int) ((Float.parseFloat(UserPreferences.getUserHeight()) / 2.54f) + 0.5f);

                    String heightOfin = userheightOfIn + "in";

                    heightText.setText(heightOfin);

                }

            } else {

                heightText.setText(UserPreferences.getUserHeight() + "cm");

            }

            heightText.setTextColor(getResources().getColor(R.color.black));


        } else {

            heightText.setText(R.string.no_setting);
        }
    }

    /**
     * Updates the location label, the title listener and the server copy from the three chosen
     * names. It does not write UserPreferences; handleCityResult has already done that before
     * calling here.
     */
    @SuppressLint("SetTextI18n")
    private void saveLocation(String tmpProvince, String tmpProvince_city, String tmpCity) {


        //get date
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08")); //东八
        lastUpdateTime = simpleDateFormat.format(new Date());

        // For most provinces, the label is the province followed by the joined second and third
        // names. The title listener gets only the joined city part, and the upload sends the
        // country label, the province and that city part.
        if (!tmpProvince.equals(getString(R.string.china_taiwan)) && !tmpProvince.equals(getString(R.string.china_aomen)) && !tmpProvince.equals(getString(R.string.china_gangao)) && !tmpProvince.equals(getString(R.string.zhixiashi1))) {

            String ep_Id = UserPreferences.getOnemoreId();
            String loctype = getString(R.string.tab_heder_textIF_Country);
            String city = tmpProvince_city + tmpCity;
            locationText.setText(tmpProvince + city);
            ListenerRegistry.OnTitleListener mOnTitleListener = ListenerRegistry.getInstance().getTitleListener();
            if (mOnTitleListener != null) mOnTitleListener.onTitle(city);
            UserPreferences.setUserInfoChangeTime(lastUpdateTime);
            if (SQLiteHelper.getInstance(this).isNetworkConnected(this)) {
                new Thread(){
                    @Override
                    public void run(){


                        DBUtil.updateUserlocation(ep_Id,loctype,tmpProvince,city,lastUpdateTime);

                    }
                }.start();

            }


        } else {


            // Listed provinces show only the city part, also hand it to the title listener, and
            // upload the second name as the province through updateUserLocation.
            String ep_Id = UserPreferences.getOnemoreId();
            String loctype = getString(R.string.tab_heder_textIF_Country);
            locationText.setText(tmpProvince_city + tmpCity);
            ListenerRegistry.OnTitleListener mOnTitleListener = ListenerRegistry.getInstance().getTitleListener();
            if (mOnTitleListener != null) mOnTitleListener.onTitle(tmpProvince_city + tmpCity);
            UserPreferences.setUserInfoChangeTime(lastUpdateTime);

            if (SQLiteHelper.getInstance(this).isNetworkConnected(this)) {
                new Thread(){
                    @Override
                    public void run(){

                        DBUtil.updateUserLocation(ep_Id,loctype,tmpProvince_city,tmpProvince_city + tmpCity,lastUpdateTime);
                    }
                }.start();

            }

        }
        locationText.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Runs on the thread started by saveHeadImageInfo, using the uuid and the change time stamped
     * there.
     */
    private void uploadHeadImage() {

        String ep_Id = UserPreferences.getUuid();
        DBUtil.updateUserHeadImage(ep_Id, lastUpdateTime);
    }

    /**
     * The result callback of this chain passes the whole chosen list to handleSelectedMedia, and
     * cancelling does nothing.
     */
    private void openGallery() {
        k_2.a(this)
                .f(e_2.c())
                .a(new b0<LocalMedia>() {
                    @Override
                    public void a(ArrayList<LocalMedia> result) {
                        handleSelectedMedia(result);
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void openCamera() {


        // The last call passes 162, the same request code that onActivityResult handles by passing
        // the returned media to handleSelectedMedia.
        j_2  builder = k_2.a(this).g(e_2.c());

        builder.A(1);
        builder.d(false);
        builder.q(GlideImageLoader.getInstance());
        builder.a(162);

    }


    private Uri photoUri;

    /**
     * Points at crop_photo.jpg in the external files directory and is set by request codes 160 and
     * 161.
     */
    private Uri cropOutputUri;

    /**
     * A non-null list must hold at least two entries. For ["A","B","C"], the label becomes "ABC",
     * the stored province is "A", the stored city is "BC", and saveLocation receives "A", "B" and
     * "C". A null list leaves all three empty, and saveLocation still runs with them.
     */
    private void handleCityResult(Intent intent) {

        List<City> selectedCities = ChooseCityActivity.getCityListExtra(intent);

        String tmpProvince = "";
        String tmpProvince_city = "";
        String tmpCity = "";
        String manualCity = "";


        if (selectedCities != null) {
            for (int m = 0; m < selectedCities.size(); m++) {

                manualCity += selectedCities.get(m).getName();
            }
            tmpProvince = selectedCities.get(0).getName();
            tmpProvince_city = selectedCities.get(1).getName();
            if (selectedCities.size() > 2)
                tmpCity = selectedCities.get(2).getName();
        }


        locationText.setText(manualCity);
        locationText.setTextColor(getResources().getColor(R.color.black));
        // The country is always stored as the localized country label, whatever was picked.
        UserPreferences.setLocationCountry(getString(R.string.tab_heder_textIF_Country));
        UserPreferences.setLocationProvince(tmpProvince);
        UserPreferences.setLocationCity(tmpProvince_city+tmpCity);

        // saveLocation runs last and replaces the joined label set above with its own format.
        saveLocation(tmpProvince,tmpProvince_city,tmpCity);

    }

    /**
     * All three choices follow the same path; any other value does nothing. The default avatar is
     * replaced only when no head image is stored. The chosen gender, as a localized string, goes
     * to UserPreferences, the label, four registry listeners and the token handler. Each gender
     * uploads through its own DBUtil method.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setGender(int seletedItem) {
        if (seletedItem == 1) {

            if(UserPreferences.getHeadImage() == null || UserPreferences.getHeadImage().length() ==0){

                // Unlike initViews, which sets the background, this sets the image drawable.
                avatarView.setImageDrawable(getDrawable(R.drawable.man_icon1));
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08")); //东八
            lastUpdateTime = simpleDateFormat.format(new Date());

            genderText.setText(getString(R.string.tab_heder_textIF_MAN));
            genderText.setTextColor(getColor(R.color.black));

            UserPreferences.setUserInfoChangeTime(lastUpdateTime);
            UserPreferences.setGender(getString(R.string.tab_heder_textIF_MAN));

            ListenerRegistry.OnLocationListener mOnLocationListener = ListenerRegistry.getInstance().getLocationListener();

            if (mOnLocationListener != null) {
                mOnLocationListener.onLocation(getString(R.string.tab_heder_textIF_MAN));
            }

            ListenerRegistry.OnPhoneListener mOnPhoneListener = ListenerRegistry.getInstance().getPhoneListener();

            if (mOnPhoneListener != null) {
                mOnPhoneListener.onPhone(getString(R.string.tab_heder_textIF_MAN));
            }

            ListenerRegistry.OnHeadImageListener mOnHeadImageListener = ListenerRegistry.getInstance().getHeadImageListener();

            if (mOnHeadImageListener != null) {
                mOnHeadImageListener.onHeadImage(getString(R.string.tab_heder_textIF_MAN));
            }

            ListenerRegistry.OnNameListener mOnNameListener = ListenerRegistry.getInstance().getNameListener();

            if (mOnNameListener != null) {
                mOnNameListener.onName(getString(R.string.tab_heder_textIF_MAN));
            }

            String ep_Id = UserPreferences.getOnemoreId();

            if (SQLiteHelper.getInstance(this).isNetworkConnected(this)) {
                new Thread(){
                    @Override
                    public void run(){

                        DBUtil.updateUserGenderMan(ep_Id,getString(R.string.tab_heder_textIF_MAN),lastUpdateTime);
                    }
                }.start();
            }

            AppRegistry.TokenHandler mTokenHandler = AppRegistry.getInstance().getTokenHandler();
            if (mTokenHandler != null) mTokenHandler.invoke(getString(R.string.tab_heder_textIF_MAN));

        } else if (seletedItem == 2) {


            if(UserPreferences.getHeadImage() == null || UserPreferences.getHeadImage().length() ==0){

                avatarView.setImageDrawable(getResources().getDrawable(R.drawable.woman_icon));
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08")); //东八
            lastUpdateTime = simpleDateFormat.format(new Date());
            genderText.setText(getString(R.string.Female_lable));
            genderText.setTextColor(getResources().getColor(R.color.black));
            UserPreferences.setUserInfoChangeTime(lastUpdateTime);
            UserPreferences.setGender(getString(R.string.Female_lable));

            ListenerRegistry.OnLocationListener mOnLocationListener = ListenerRegistry.getInstance().getLocationListener();
            if (mOnLocationListener != null) {
                mOnLocationListener.onLocation(getString(R.string.Female_lable));
            }

            ListenerRegistry.OnPhoneListener mOnPhoneListener = ListenerRegistry.getInstance().getPhoneListener();

            if (mOnPhoneListener != null) {
                mOnPhoneListener.onPhone(getString(R.string.Female_lable));
            }

            ListenerRegistry.OnHeadImageListener mOnHeadImageListener = ListenerRegistry.getInstance().getHeadImageListener();

            if (mOnHeadImageListener != null) {
                mOnHeadImageListener.onHeadImage(getString(R.string.Female_lable));
            }

            ListenerRegistry.OnNameListener mOnNameListener = ListenerRegistry.getInstance().getNameListener();

            if (mOnNameListener != null) {
                mOnNameListener.onName(getString(R.string.Female_lable));
            }
            String ep_Id = UserPreferences.getOnemoreId();

            if (SQLiteHelper.getInstance(this).isNetworkConnected(this)) {
                new Thread(){
                    @Override
                    public void run(){

                        DBUtil.updateUserGenderWoMan(ep_Id,getString(R.string.Female_lable),lastUpdateTime);
                    }
                }.start();
            }

            AppRegistry.TokenHandler mTokenHandler = AppRegistry.getInstance().getTokenHandler();
            if (mTokenHandler != null) mTokenHandler.invoke(getString(R.string.Female_lable));
        } else if (seletedItem == 3) {

            if(UserPreferences.getHeadImage() == null || UserPreferences.getHeadImage().length() ==0){

                avatarView.setImageDrawable(getResources().getDrawable(R.drawable.man_icon1));
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08")); //东八
            lastUpdateTime = simpleDateFormat.format(new Date());
            UserPreferences.setUserInfoChangeTime(lastUpdateTime);
            UserPreferences.setGender(getString(R.string.other_lable));
            genderText.setText(getString(R.string.other_lable));
            genderText.setTextColor(getResources().getColor(R.color.black));

            ListenerRegistry.OnLocationListener mOnLocationListener = ListenerRegistry.getInstance().getLocationListener();
            if (mOnLocationListener != null) {
                mOnLocationListener.onLocation(getString(R.string.other_lable));
            }

            ListenerRegistry.OnPhoneListener mOnPhoneListener = ListenerRegistry.getInstance().getPhoneListener();

            if (mOnPhoneListener != null) {
                mOnPhoneListener.onPhone(getString(R.string.other_lable));
            }

            ListenerRegistry.OnHeadImageListener mOnHeadImageListener = ListenerRegistry.getInstance().getHeadImageListener();

            if (mOnHeadImageListener != null) {
                mOnHeadImageListener.onHeadImage(getString(R.string.other_lable));
            }

            ListenerRegistry.OnNameListener mOnNameListener = ListenerRegistry.getInstance().getNameListener();

            if (mOnNameListener != null) {
                mOnNameListener.onName(getString(R.string.other_lable));
            }
            String ep_Id = UserPreferences.getOnemoreId();
            if (SQLiteHelper.getInstance(this).isNetworkConnected(this)) {
                new Thread(){
                    @Override
                    public void run(){

                        DBUtil.updateUserGenderOther(ep_Id,getString(R.string.other_lable),lastUpdateTime);
                    }
                }.start();
            }
            AppRegistry.TokenHandler mTokenHandler = AppRegistry.getInstance().getTokenHandler();
            if (mTokenHandler != null) mTokenHandler.invoke(getString(R.string.other_lable));

        }
    }

    /**
     * Starts a thread that builds a default OkHttp request for the given url and enqueues it.
     * Failures are ignored, and a response is only closed. A new client is created on every call.
     */
    private void uploadImage(String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                requestBuilder.url(url);
                OkHttp3Instrumentation.newCall(client, OkHttp3Instrumentation.build(requestBuilder)).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                    }
                });
            }
        }).start();
    }

    /**
     * Inflates fresh content on every opening, so the three choice buttons start in their layout
     * look and must be looked up again after setContentView. Touching outside closes the dialog
     * without going through dismissGenderDialog, so selectedGender keeps any earlier choice until
     * a confirm.
     */
    private void showGenderDialog() {
        View view = View.inflate(this, R.layout.genderdialog, null);
        genderDialog.setContentView(view);
        Window window = genderDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.gender_Dialog);
        genderDialog.setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.gravity = Gravity.BOTTOM;
        genderDialog.show();

        manButton = (Button) genderDialog.findViewById(R.id.male_button);
        manButton.setOnClickListener(this);

        womanButton = (Button) genderDialog.findViewById(R.id.female_button);
        womanButton.setOnClickListener(this);
        otherButton = (Button) genderDialog.findViewById(R.id.other_button);
        otherButton.setOnClickListener(this);

        confirmGenderButton = (Button) genderDialog.findViewById(R.id.confirm_gender);
        confirmGenderButton.setOnClickListener(this);


    }

    /**
     * Besides showing the bitmap, passes it to both image listeners and closes the photo dialog.
     */
    private void setAvatarBitmap(Bitmap map) {

        /*replace the headicon*/
        avatarView.setImageBitmap(map);
        ListenerRegistry.OnImageListener mOnImageListener = ListenerRegistry.getInstance().getImageListener();
        if (mOnImageListener != null) mOnImageListener.onImage(map);
        ListenerRegistry.OnBitmapListener mOnBitmapListener = ListenerRegistry.getInstance().getBitmapListener();
        if (mOnBitmapListener != null) mOnBitmapListener.onBitmap(map);
        photoDialog.dismiss();
    }

    /**
     * Touching outside does not close this dialog, so it ends only through one of its three
     * buttons, each of which routes to onClick.
     */
    private void showPhotoDialog () {

        View view = View.inflate(this, R.layout.wetch_chatview, null);
        photoDialog.setContentView(view);
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.photo_Dialog);
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();


        galleryButton = (Button) photoDialog.findViewById(R.id.photo_browse);
        galleryButton.setOnClickListener(this);

        cameraButton = (Button) photoDialog.findViewById(R.id.photo_wetch);
        cameraButton.setOnClickListener(this);
        cancelPhotoButton = (Button) photoDialog.findViewById(R.id.wetch_cancel);
        cancelPhotoButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is -1. The nickname and introduction screens answer with result codes 2 and 3,
        // so they reach the else branches below, not this one.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 10042 is the code used when ChooseCityActivity is started from the location row.
            if (requestCode != 10042) {
                switch (requestCode) {
                    case 160: {
                        cropOutputUri = Uri.fromFile(new File(getExternalFilesDir("") + "/crop_photo.jpg"));
                        // ImageCropUtil.getPath turns the picked content uri into a file path.
                        // Here data must be non-null.
                        Uri uri = Uri.parse(ImageCropUtil.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(this, "com.obrevio.android.onemore.fileprovider", new File(uri.getPath()));
                        }
                        break;
                    }
                    case 161:
                        try {
                            // The crop target is deleted and created again empty, so each crop
                            // starts from a fresh crop_photo.jpg. The crop is started with request
                            // code 162, which is the case handled below.
                            File file = new File(getExternalFilesDir("") + "/crop_photo.jpg");
                            if (file.exists()) {
                                file.delete();
                            }
                            file.createNewFile();
                            cropOutputUri = Uri.fromFile(file);
                            ImageCropUtil.startCrop(this, photoUri, cropOutputUri, 1, 1, 480, 480, 162);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 162:
                        handleSelectedMedia(k_2.e(data));
                        break;
                    default:
                        break;
                }
            } else {
                handleCityResult(data);
            }
        } else if (requestCode == 2 && resultCode == 2) {
            // The nickname comes from the "nick" extra and goes to the homepage's nickname listener
            // and the Me tab's token listener; data must be non-null here.
            nicknameText.setText(data.getStringExtra("nick"));
            nicknameText.setTextColor(getResources().getColor(R.color.black));
            ListenerRegistry.OnNicknameListener mOnNicknameListener = ListenerRegistry.getInstance().getNicknameListener();
            if (mOnNicknameListener != null) mOnNicknameListener.onNickname(data.getStringExtra("nick"));
            ListenerRegistry.OnTokenListener mOnNicknameChangedListener = ListenerRegistry.getInstance().getTokenListener();
            if (mOnNicknameChangedListener != null) mOnNicknameChangedListener.onToken(data.getStringExtra("nick"));
        } else if (requestCode == 3 && resultCode == 3) {
            // The introduction arrives in the "brief" extra and goes to the label and to the
            // description listener; data must be non-null here.
            briefText.setText(data.getStringExtra("brief"));
            briefText.setTextColor(getResources().getColor(R.color.black));
            ListenerRegistry.OnDescriptionListener mOnBriefListener = ListenerRegistry.getInstance().getDescriptionListener();
            if (mOnBriefListener != null) mOnBriefListener.onDescription(data.getStringExtra("brief"));
        }
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        // The cases for the dialog buttons only fire after showPhotoDialog or showGenderDialog has
        // bound them.
        switch (view.getId()) {
            /*back to last page*/
            case R.id.userinfo_back:
                finish();
                break;
            /*modify nickname*/
            case R.id.modifyuserinfo_nicknameLayout:
                Intent nicknameIntent = new Intent(this, ModifyNicknameActivity.class);
                startActivityForResult(nicknameIntent, 2);
                break;
            /*modify introduction*/
            case R.id.modifyuserinfo_introductionLayout:
                Intent introductionIntent = new Intent(this, BriefIntroductionActivity.class);
                startActivityForResult(introductionIntent, 3);
                break;
            /*modify head img*/
            case R.id.modifyuserinfo_headimage:

                showPhotoDialog ();
                break;
            case R.id.photo_wetch:

               // The dialog is dismissed after the picker starts, for both the camera and gallery
               // buttons.
               openCamera();
               dismissPhotoDialog();
                break;

            case R.id.photo_browse:

                openGallery();

                dismissPhotoDialog();
                break;
            case R.id.wetch_cancel:

                dismissPhotoDialog();
                break;

            /*modify gender*/
            case R.id.modifyuserinfo_genderLayout:

                showGenderDialog();

                break;

            case R.id.male_button:
                // Choosing a gender only records the number and highlights that button while
                // graying the other two. Nothing is saved until confirm_gender.
                selectedGender = 1;
                manButton.setTextColor(getColor(R.color.timelinegreen));
                womanButton.setTextColor(getColor(R.color.lightgray));
                otherButton.setTextColor(getColor(R.color.lightgray));
                manButton.setBackgroundResource(R.drawable.circle_selected_bg);
                womanButton.setBackgroundResource(R.drawable.circle_unselected_bg);
                otherButton.setBackgroundResource(R.drawable.circle_unselected_bg);

                break;

            case R.id.female_button:
                selectedGender = 2;
                manButton.setTextColor(getColor(R.color.lightgray));
                womanButton.setTextColor(getColor(R.color.timelinegreen));
                otherButton.setTextColor(getColor(R.color.lightgray));
                manButton.setBackgroundResource(R.drawable.circle_unselected_bg);
                womanButton.setBackgroundResource(R.drawable.circle_selected_bg);
                otherButton.setBackgroundResource(R.drawable.circle_unselected_bg);

                break;

            case R.id.other_button:
                selectedGender = 3;
                manButton.setTextColor(getColor(R.color.lightgray));
                womanButton.setTextColor(getColor(R.color.lightgray));
                otherButton.setTextColor(getColor(R.color.timelinegreen));
                manButton.setBackgroundResource(R.drawable.circle_unselected_bg);
                womanButton.setBackgroundResource(R.drawable.circle_unselected_bg);
                otherButton.setBackgroundResource(R.drawable.circle_selected_bg);
                break;


            case R.id.confirm_gender:

                // A confirm with nothing chosen leaves the dialog open.
                if(selectedGender!=0) {
                    setGender(selectedGender);
                    dismissGenderDialog();
                }

                break;

            /*modify birthday*/
            case R.id.modifyuserinfo_birthdayLayout:

                // Opens the picker at the stored birthday. Without one, it passes the label's
                // current text, which is then the placeholder string.
                if (UserPreferences.getBirthday() != null && !UserPreferences.getBirthday().equals("")) {
                    String myBirth = UserPreferences.getBirthday();
                    birthdayPicker.show(myBirth);
                } else {
                    birthdayPicker.show(birthdayText.getText().toString());
                }

                break;

            /*modify height*/
            case R.id.modifyuserinfo_heightLayout:

                // Gives the height dialog its starting value under "action_initialdata". A set
                // label is parsed after removing "cm" or "in", so "178cm" gives 178 and "70in"
                // gives 70. An unset label gives 165 in unit "1" and 64 otherwise.
                heightDialog = new SetHeightDialog();

                Bundle bundle = new Bundle();
                if (!heightText.getText().toString().equals(getResources().getString(R.string.no_setting))) {

                    if (UserPreferences.getLoginStatus() != 0 || UserPreferences.getDanwei().equals("1")) {

                        bundle.putInt("action_initialdata", Integer.valueOf(heightText.getText().toString().replace("cm", "")));
                    } else {

                        bundle.putInt("action_initialdata", Integer.valueOf(heightText.getText().toString().replace("in", "")));
                    }
                } else {

                    if (UserPreferences.getDanwei().equals("1")) {

                        bundle.putInt("action_initialdata", 165);
                    } else
                        bundle.putInt("action_initialdata", 64);


                }
                heightDialog.setArguments(bundle);

                heightDialog.show(getSupportFragmentManager(), "SetHeightDialog");

                break;

            /*modify location*/
            case R.id.modifyuserinfo_locationLayout:
                // The request code 10042 sends the result to handleCityResult.
                Intent locationIntent = new Intent(this, ChooseCityActivity.class);
                startActivityForResult(locationIntent, 10042);
                break;
            default:
                break;
        }
    }

    /*
     * check weather the image is on the phone
     */
    public boolean fileExists(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /*
     * 上传本地文件的方法
     * */
    private void uploadLocalImage() {
        OssUploader ossUploader = new OssUploader(this);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String testurl = OssUploader.uploadTimestampImage(getExternalFilesDir("") + "/" + "OneMore" + "/" + UserPreferences.getUuid() + ".jpeg");
                Log.e("dev----testurl:", "" + testurl);
                uploadImage(testurl);
            }
        }).start();
    }

    /*
     * read the img from local file
     * */
    public void readImg(View view) {
        Bitmap bm = BitmapFactoryInstrumentation.decodeFile(photoPath);
        avatarView.setImageBitmap(bm);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1021 reopens the gallery and 1020 reopens the camera, and only the first grant result is
        // checked.
        if (requestCode == 1021 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        } else if (requestCode == 1020 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @SuppressLint("SetTextI18n")
    public void showPickerView(View view) {

        int yearIndex = yearList.size() - 1; // last index is the current year
        //得到当前的年月
        calendar = Calendar.getInstance();
        int currYear  = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH) + 1;
        a pvOptions = new a.a_2(this, new a.b_2() {
            @SuppressLint("SetTextI18n")
            @Override
            public void a(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String year = yearList.get(options1);
                // options2 indexes the full monthList even for the current year. This works
                // because the current year's list holds the same strings in the same order, just
                // fewer of them.
                String month = monthList.get(options2);

                int tag_year = Integer.parseInt(year);
                int tag_mon = Integer.parseInt(month);
                String ep_Id = UserPreferences.getOnemoreId();
                /*get date**/
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08")); //东八
                lastUpdateTime = simpleDateFormat.format(new Date());
                UserPreferences.setUserInfoChangeTime(lastUpdateTime);
                if (SQLiteHelper.getInstance(EditUserInfoActivity.this).isNetworkConnected(EditUserInfoActivity.this)) {


                    new Thread(){
                        @Override
                        public void run(){

                            DBUtil.updateUserFitnessYears(ep_Id,year+"-"+month,lastUpdateTime);
                        }
                    }.start();
                }

                // Stores the parsed integers, so the month loses no zeros and initViews can read
                // everything after the dash.
                UserPreferences.setFitnessYears(tag_year+"-"+tag_mon);
                if(tag_year == currYear){

                    if(tag_mon == currMonth){
                        ageText.setText(getString(R.string.lessMonth));
                    }else {

                        ageText.setText((currMonth-tag_mon+1)+getString(R.string.birthdayOfMonth));

                    }

                }else if(tag_year < currYear){

                    if(tag_mon == currMonth){
                        ageText.setText((currYear-tag_year)+getString(R.string.birthdayOfYear)+getString(R.string.lessMonth));
                    }else if(tag_mon <currMonth){
                        ageText.setText((currYear-tag_year)+getString(R.string.birthdayOfYear)+(currMonth-tag_mon+1)+getString(R.string.birthdayOfMonth));
                    }else {


                        if((currYear-tag_year)==1&&currMonth<tag_mon){

                            ageText.setText(((currMonth+12)-tag_mon+1)+getString(R.string.birthdayOfMonth));

                        }else{

                            ageText.setText((currYear-tag_year-1)+getString(R.string.birthdayOfYear)+((currMonth+12)-tag_mon+1)+getString(R.string.birthdayOfMonth));

                        }
                    }

                }

                ageText.setTextColor(getResources().getColor(R.color.black));

            }
        })
                .d0(getString(R.string.selectFitnessYears))
                .b0(0xFF373737)
                .X(getString(R.string.fitnessAge))
                .P(0xFFFFFFFF)
                .Q(getString(R.string.finishButton))
                .R(22)
                .a0(0xFFFFFFFF)
                .T(0xFFFFFFFF)
                .Y(0xFF4C4E54)
                .Z(0xFFC0C2C8)
                .S(false, true, false)
                .N(true)
                .O(false)
                .U(getString(R.string.Year_unit)+"    ",getString(R.string.Month_unit)+"       ","")
                .W(yearIndex, currMonth - 1)
                .V(false)
                .c0(18)
                .M();

        pvOptions.z(yearList,dayListByMonth);

        pvOptions.u();


    }

    @Override
    protected void onStart() {
  // Each lifecycle override wraps its super call between a begin and an end instrumentation call,
  // keeping that order.
  AppInstrumentation.onActivityStartBegin(  getClass().getName());
        super.onStart();
AppInstrumentation.onActivityStartEnd();
    }


    @Override
    protected void onResume() {
AppInstrumentation.onActivityResumeBegin(  getClass().getName());
        super.onResume();
AppInstrumentation.onActivityResumeEnd();

    }

    @Override
    protected void onRestart() {
  AppInstrumentation.onActivityRestartBegin(  getClass().getName());
        super.onRestart();
    AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onDestroy() {
        // Clearing the pair listener stops later height picks from reaching the labels of this
        // destroyed instance.
        super.onDestroy();
        birthdayPicker.onDestroy();
        ListenerRegistry.getInstance().setPairListener(null);
    }



}
