/*
 * Final registration step: the user picks the male or female tile, and Next turns the list passed
 * from the previous screen into a new user profile. With a network connection, datainsertdb starts
 * a background thread that sends the profile to DBUtil, looks up the server id, fills
 * UserPreferences, writes the starting body entry through insertbody and calls any listeners
 * registered in ListenerRegistry and AppRegistry. The Next handler then closes the earlier
 * registration and login screens and this one. Both timestamps are taken once in onCreate, so the
 * profile and the body entry share the same creation time.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

@Instrumented
public class RegistrationThreeActivity extends AppCompatActivity implements View.OnClickListener{
    private CircleImageView awatarcireimageview;
    private ImageView backimagev;
    private RelativeLayout malerlv,femalerlv;
    private ImageView maleimagv,femaleimagv,mimagv,fimagv;
    private TextView maletv, femaletv;
    private Button nextbtn;
    /**
     * Entries from the previous screen, read by position: 0 name, 1 a flag choosing avatar and
     * introduction, 2 a flag that picks Gender and whether values are converted, 3 a
     * dash-separated birthday, 4 height, 5 weight, 6 the value stored as BMI and target weight.
     * onClick appends spot at the end.
     */
    private ArrayList<String> registrationData = new ArrayList<>();
    /**
     * Both are formatted in onCreate as yyyy-MM-dd'T'HH:mm:ss in the fixed GMT+08 zone, whatever
     * the device time zone is; insertbody splits updatetimes at 'T' to get the date part.
     */
    private String createtimes, updatetimes;
    private SQLiteHelper myDbHelper;
    /**
     * Profile values passed in userParams; those still empty strings are sent empty. spot is "1"
     * for the male tile (the default) and "2" for the female tile, set in onClick.
     */
    private String uuid = "", name = "", Gender = "1", Homeland = "", Address = "", Birthday = "",
                  Carry = "", Blood = "", Illness = "", Allergy = "", Height = "", Telephone = "",
                  Email = "", introduction = "", headshot = "", OS = "h-12348-567", followstatus = "",
                  weight = "", BMI = "", aftertime = "", spot = "1", AppVs = "", Remark = "";
    /**
     * Server-side user id, filled by getUserOneMoreId on the background thread; the userParams
     * array is built while this is still 0, so the profile sent to DBUtil carries 0.
     */
    private int oneuser = 0;

    /**
     * Replaces the day's BMI body entry with the given weight and tries to upload it. It selects
     * every row named R.string.BMI whose createtime starts with the date part of updatetimes and
     * deletes each by onlyoneid, then inserts a new row with a fresh upper-case UUID, upload "0"
     * and ishide "no". With a network connection it sends the row through DBUtil.InsertBodyData,
     * and only when that returns "1" does it set upload to "1". The database is closed at the end.
     * It is called from the worker thread in datainsertdb.
     */
    private void insertbody(String weight, String updatetimes){
        String uu = UUID.randomUUID().toString().toUpperCase();
        SQLiteDatabase db = myDbHelper.getReadableDatabase();
        // For yyyy-MM-dd'T'HH:mm:ss, time[0] is the yyyy-MM-dd part, and the LIKE pattern time[0]
        // + "%" matches a createtime at any hour of that day.
        String time[] = updatetimes.split("T");
        String sql1 = "select " + "onlyoneid " + "from " + "body" + " where " + "name" + "=? " + "and " + "createtime" + " like ?";
        Cursor body;
        if (!(db instanceof SQLiteDatabase)) {
            body = db.rawQuery(sql1, new String[]{getString(R.string.BMI), time[0] + "%"});
        } else {
            body = SQLiteInstrumentation.rawQuery(db, sql1, new String[]{getString(R.string.BMI), time[0] + "%"});
        }
        // Deleting every match before the insert leaves the new row as the only BMI entry for that
        // date prefix.
        if (body != null && body.getCount() > 0) {
            while (body.moveToNext()) {
                String code = body.getString(0);
                String sql3 = "delete from body where onlyoneid=? and name=?";
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql3, new String[]{code, getString(R.string.BMI)});
                } else {
                    SQLiteInstrumentation.execSQL(db, sql3, new String[]{code, getString(R.string.BMI)});
                }
            }
        }
        if (body != null) {
            body.close();
        }
        // upload starts at "0" so the row reads as not yet sent until the server call below
        // returns "1".
        String sql2 = "insert into body(onlyoneid,createtime,name,number,upload,ishide) values(?,?,?,?,?,?)";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql2, new Object[]{uu, updatetimes, getString(R.string.BMI), weight, "0", "no"});
        } else {
            SQLiteInstrumentation.execSQL(db, sql2, new Object[]{uu, updatetimes, getString(R.string.BMI), weight, "0", "no"});
        }
        SQLiteHelper dbhelper = myDbHelper.getInstance(RegistrationThreeActivity.this);
        if (dbhelper.isNetworkConnected(RegistrationThreeActivity.this)) {
            String id = DBUtil.InsertBodyData(uu, UserPreferences.getUuid(), updatetimes, getString(R.string.BMI), weight);
            if (id.equals("1")) {
                String sq4 = "update body set upload=? where onlyoneid=?";
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sq4, new String[]{"1", uu});
                } else {
                    SQLiteInstrumentation.execSQL(db, sq4, new String[]{"1", uu});
                }
            }
        }
        db.close();
    }


    /**
     * Sets up the white status bar, reads the list under the key "registrationData", takes both
     * timestamps and binds the views. The activity trace starts before super.onCreate and the end
     * of create is reported last, so the trace covers the whole method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // This call replaces the visibility flags set above, leaving light status bar icons
            // with fullscreen layout.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_registraion_three);
        myDbHelper=new SQLiteHelper(getApplicationContext());
        Intent intent = getIntent();
        registrationData.clear();
        // The field now holds the intent's list; initview reads index 1 at once and datainsertdb
        // reads up to index 6, so the previous screen must supply at least that many entries.
        registrationData = intent.getStringArrayListExtra ("registrationData");

        // createtimes and updatetimes come from two separate Date objects, so they differ only if
        // a second boundary passes between the calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        createtimes = sdf.format(new Date());
        updatetimes = sdf.format(new Date());

        initview();
        AppInstrumentation.onActivityCreateEnd();
    }



    /**
     * Binds the views and makes this activity the click listener for back, both side tiles and
     * Next. Index 1 equal to "false" shows the round launcher avatar; any other value shows
     * ic_jixiangwu.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initview(){
        awatarcireimageview = findViewById(R.id.avatar_three_cirv);
        if(registrationData.get(1).equals("false")){
            awatarcireimageview.setBackground(getResources().getDrawable(R.mipmap.ic_launcher_round));
        }
        else {
            awatarcireimageview.setBackground(getResources().getDrawable(R.mipmap.ic_jixiangwu));
        }
        backimagev = findViewById(R.id.registrationthreeactivity_back_imagev);
        backimagev.setOnClickListener(this);

        malerlv = findViewById(R.id.reg_three_maleside_rlv);
        malerlv.setOnClickListener(this);
        maleimagv = findViewById(R.id.reg_three_maleside_imagev);
        maletv = findViewById(R.id.reg_three_maleside_tv);
        mimagv = findViewById(R.id.reg_three_select_male_imagev);

        femalerlv = findViewById(R.id.reg_three_femaleside_rlv);
        femalerlv.setOnClickListener(this);
        femaleimagv = findViewById(R.id.reg_three_femaleside_imagev);
        femaletv = findViewById(R.id.reg_three_femaleside_tv);
        fimagv = findViewById(R.id.reg_three_select_female_imagev);

        nextbtn = findViewById(R.id.reg_three_next_btn);
        nextbtn.setOnClickListener(this);

    }

    /**
     * Builds the new user's profile from registrationData and, only with a network connection,
     * hands it to a worker thread. A fresh upper-case UUID identifies the user. Index 1 "false"
     * picks the common introduction text, anything else the other one. Index 2 "false" sets Gender
     * "1" and keeps height, weight and BMI as given; any other value sets Gender "2" and converts
     * them.
     */
    private void datainsertdb(){
        uuid = UUID.randomUUID().toString().toUpperCase();
        name = registrationData.get(0);
        if(registrationData.get(1).equals("false")) {
            introduction = getString(R.string.first_common_of_introduction);
        }
        else {
            introduction = getString(R.string.first_big_of_introduction);
        }
        if(registrationData.get(2).equals("false")) {
            Gender = "1";
        }
        else {
            Gender = "2";
        }
        // Birthday keeps only the first three dash-separated parts; a value with fewer than three
        // parts throws ArrayIndexOutOfBoundsException here.
        String[] str = registrationData.get(3).split("-");
        Birthday = str[0] + "-" + str[1] + "-" + str[2];
        if(Gender.equals("1")){
            Height = registrationData.get(4);
            weight = registrationData.get(5);
            BMI = registrationData.get(6);
        }
        else {
            // Imperial input: inches to centimetres, pounds to kilograms
            Height = "" + (int) (Float.parseFloat(registrationData.get(4)) * 2.54f + 0.5f);
            // Example: height 70 gives 70 × 2.54 + 0.5 = 178.3, cast to 178, so the added 0.5
            // rounds to the nearest whole number; weight 150 gives 150 / 2.2046 ≈ 68.04 before
            // formatDoubleTwo formats it.
            weight = MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(registrationData.get(5)) / 2.2046f);
            // The value at index 6 goes through the same pound-to-kilogram division as weight.
            BMI = MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(registrationData.get(6)) / 2.2046f);
        }
        // aftertime starts equal to createtimes; it is stored as the target-weight change time and
        // seeds the badge string from generateNewInitialBadgeInfo.
        aftertime = createtimes;
        String AppV = MethodCollectionUtil.generateNewInitialBadgeInfo("new", aftertime);

        // Positional parameters for DBUtil.insertRegisterNewUser, so reordering them changes which
        // value lands where; oneuser is boxed here while still 0, and later changes to the field
        // do not reach this array.
        final Object[] userParams = new Object[]{uuid, name, createtimes, updatetimes, Gender, oneuser, Homeland, Address, Carry,
                Blood, Illness, Allergy, Telephone, Birthday, Email, Height, headshot, followstatus, introduction, AppVs, OS,
                Remark, weight, BMI, aftertime, spot, "", "yes", AppV, "yes"};

        SQLiteHelper dbhelper = myDbHelper.getInstance(this);
        // When no network is connected, nothing is written here, and onClick leaves the
        // registration screens open.
        if(dbhelper.isNetworkConnected(this)){
            // Keeps the DBUtil calls and database writes off the main thread.
            new Thread(){
                @Override
                public void run() {
                    DBUtil.insertRegisterNewUser(userParams);

                    // The lookup by uuid comes after the insert, and its result is stored in
                    // UserPreferences as a string.
                    oneuser = DBUtil.getUserOneMoreId(uuid);
                    UserPreferences.setUuid(uuid);
                    UserPreferences.setName(name);
                    // Status 0 is the value SettingActivity checks to show the sign-out button and
                    // open account settings.
                    UserPreferences.setLoginStatus(0);
                    UserPreferences.setIntroduction(introduction + "");
                    UserPreferences.setBirthday(Birthday + "");
                    UserPreferences.setInitialWeight(weight);
                    // The value read from index 6 as BMI is stored as the target weight.
                    UserPreferences.setTargetWeight(BMI);
                    UserPreferences.setCreateTime(createtimes);
                    UserPreferences.setUserTargetWeightChangeTime(aftertime);
                    UserPreferences.setUserHeight(Height);

                    // Clears any stored values for these optional profile fields.
                    UserPreferences.setHeadImage(null);
                    UserPreferences.setHomeland(null);
                    UserPreferences.setAddress(null);
                    UserPreferences.setCarry(null);
                    UserPreferences.setBlood(null);
                    UserPreferences.setIllness(null);
                    UserPreferences.setAllergy(null);
                    UserPreferences.setGender(Gender);
                    UserPreferences.setUserHeight(Height);
                    UserPreferences.setOnemoreId(String.valueOf(oneuser));
                    UserPreferences.setNewUserFlag("yes");
                    UserPreferences.setUserShowAllRecord(OS);
                    UserPreferences.setUserBadgeString(AppV);
                    UserPreferences.setAddressUpdate("yes");

                    RegistrationThreeActivity.this.setResult(Activity.RESULT_OK);

                    // Runs after UserPreferences.setUuid, so UserPreferences.getUuid() inside
                    // insertbody already returns the new user's uuid when the body row is
                    // uploaded.
                    insertbody(weight,updatetimes);
                    // Each registered callback is called only if set; the address and name
                    // listeners both receive the introduction text.
                    ListenerRegistry.OnSaveListener listener = ListenerRegistry.getInstance().getSaveListener();
                    if (listener != null) {
                        listener.onSave();
                    }
                    AppRegistry.LoadMoreHandler loadMoreHandler = AppRegistry.getInstance().getLoadMoreHandler();
                    if(loadMoreHandler != null){
                        loadMoreHandler.onRefresh();
                    }
                    ListenerRegistry.OnAddressListener addressListener = ListenerRegistry.getInstance().getAddressListener();
                    if(addressListener != null){
                        addressListener.onAddress(introduction);
                    }
                    ListenerRegistry.OnNameListener nameListener = ListenerRegistry.getInstance().getNameListener();
                    if(nameListener != null){
                        nameListener.onName(introduction);
                    }
                }
            }.start();
        }
    }

    /**
     * The two side tiles set spot to "1" or "2" and swap selected and unselected background, icon,
     * text colour and check mark. Next does nothing without a network connection; otherwise it
     * appends spot, starts the profile save, then finishes the earlier registration and login
     * screens and this one. datainsertdb returns once its thread has started, so these finish
     * calls run while the save may still be in progress. Back only finishes this screen.
     */
    @SuppressLint({"ResourceAsColor", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reg_three_maleside_rlv:
                spot = "1";
                malerlv.setBackground(getResources().getDrawable(R.drawable.selected_rectangle));
                maleimagv.setImageDrawable(getResources().getDrawable(R.drawable.male));
                maletv.setTextColor(getResources().getColor(R.color.selected));
                mimagv.setVisibility(View.VISIBLE);

                femalerlv.setBackground(getResources().getDrawable(R.drawable.unselected));
                femaleimagv.setImageDrawable(getResources().getDrawable(R.drawable.nomal_female));
                femaletv.setTextColor(getResources().getColor(R.color.unselect));
                fimagv.setVisibility(View.GONE);
                break;
            case R.id.reg_three_femaleside_rlv:
                spot = "2";
                malerlv.setBackground(getResources().getDrawable(R.drawable.unselected));
                maleimagv.setImageDrawable(getResources().getDrawable(R.drawable.nomal_male));
                maletv.setTextColor(getResources().getColor(R.color.unselect));
                mimagv.setVisibility(View.GONE);

                femalerlv.setBackground(getResources().getDrawable(R.drawable.selected_rectangle));
                femaleimagv.setImageDrawable(getResources().getDrawable(R.drawable.female));
                femaletv.setTextColor(getResources().getColor(R.color.selected));
                fimagv.setVisibility(View.VISIBLE);
                break;
            case R.id.reg_three_next_btn:
                if(!myDbHelper.getInstance(this).isNetworkConnected(this)){
                    break;
                }
                // Appended only after the network check, so a press without a connection leaves
                // the list unchanged.
                registrationData.add(""+spot);

                datainsertdb();
                (new RegistrationTwoActivity()).instance.finish();
                (new RegistrationOneActivity()).instance.finish();
                if (LoginMethodActivity.instance != null) LoginMethodActivity.instance.finish();
                if (LoginMethodActivity.instance != null) LoginMethodActivity.instance.finish();
                if (InputPhoneNumberActivity.instance != null) InputPhoneNumberActivity.instance.finish();
                GetNewcodeActivity.instance.finish();
                finish();

                break;
            case R.id.registrationthreeactivity_back_imagev:
                finish();
                break;
        }
    }


    /**
     * Each lifecycle override places the super call between the instrumentation begin and end
     * calls for that phase.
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
}
