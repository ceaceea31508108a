/*
 * Runs a timed interval workout for one HIIT or stretch plan stored in the local SQLite database,
 * then records it as history. queryMyPlan loads the plan row and its items, sorts them by creation
 * time and repeats them once per round into hiitItemList. Two one-second Timers post messages to a
 * main-thread Handler that only exists once MyService is bound: message 0 advances the overall
 * clock, and message 1 counts down the current item and moves Current_item forward. The skip,
 * pause and lock buttons change the same shared fields (Current_item, thistime, sumtime,
 * click_lock, click_pause). On finish, saveHistory writes item and history rows and uploads them
 * on a background thread, while loadPlanList picks the next plan of the day for week-program
 * navigation.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Dialog.CancelTainingDialog;
import com.obrevio.android.onemore.Dialog.FinishOnGoingHiitDialog;
import com.obrevio.android.onemore.Dialog.NextPlanDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Service.MyService;
import com.obrevio.android.onemore.model.HiitItem;
import com.obrevio.android.onemore.model.HistoryItem;
import com.obrevio.android.onemore.model.TrainPlanItem;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.StatusBarUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Every field below is read and written on the main thread: by lifecycle methods, click handling
 * and the Handler created in MyConnection. The only exceptions are the Timer threads, which read
 * just timer_status, thistime_status and handler, and the upload thread in saveHistory.
 */
@Instrumented
public class StartHiitPlanActivity extends AppCompatActivity implements View.OnClickListener ,
        CancelTainingDialog.CancelListener{
    private LinearLayout Main_Lin;
    private TextView timer;
    private TextView total_time;
    private Button StopPlan;
    private TextView Plan_Name;
    private TextView Round_Number;
    private TextView Item_Number;
    private RelativeLayout ly_leftbottom;
    private TextView this_action_name;
    private TextView This_name;
    private TextView This_time;
    private TextView tv_fourteen;
    private TextView next_name;
    private TextView next_time;
    private ImageView action_lock;
    private ImageView action_pause;

    /**
     * Opened in onCreate and used for every query and insert in this class, including the inserts
     * and the upload-flag update made by saveHistory and its background thread.
     */
    private SQLiteDatabase db;
    /**
     * Filled in from the bound service's IBinder on the first countdown message. It is then passed
     * to the tick methods, which speak through static MyService.SpeechBinder calls.
     */
    private MyService.SpeechBinder speechBinder;

    /**
     * Set to an empty string when the activity is not started from a week program. loadPlanList
     * and saveHistory branch on its length, so it must never be left null.
     */
    private String weekprogramid="";

    // 周计划是否为文件夹
    private String isfolder="no";


    private CancelTainingDialog cancelTainingDialog;
    private FinishOnGoingHiitDialog finishOnGoingHiitDialog;
    private MyConnection connection;     //服务连接桥梁
    /**
     * Null until onServiceConnected runs. Both TimerTasks test it and drop their tick while it is
     * null, so time does not advance before the service is bound.
     */
    private Handler handler;

    private Intent musicIntent;

    /**
     * The plan's onlyoneid from the starting Intent. It selects the hiit row in queryMyPlan, is
     * excluded from the next-plan candidates in loadPlanList and is stored as hiitid in
     * week-program history.
     */
    private String Hiit_Plan_ID;
    /**
     * After onCreate this always holds "0" or "1". It is written to the history type column and
     * mapped back to a TrainType extra in openPoster.
     */
    private String Hiit_Plan_Type;
    private String Current_Hiit_Plan_Name;
    private String Hiit_Plan_Remark;
    private String hiititemid;
    /**
     * The item ids of one round, split on "&" from the plan's hiititemid column. itemnum is their
     * count and drives the "item x/y" labels, even when an id has no matching hiititem row.
     */
    private String[] itemid;
    private int itemnum;
    private String totalstring;
    /**
     * The full play order: one round of items from the database, followed by copies for each extra
     * round. Current_item indexes it, and each entry's createTime is overwritten with the moment
     * that entry starts.
     */
    private List<HiitItem> hiitItemList=new ArrayList<>();
    /**
     * A sorted copy of one round, used only as the template for the extra rounds. The copies
     * therefore do not share objects with entries whose createTime or realTime change during play.
     */
    private List<HistoryItem> hiitItemListForHistory=new ArrayList<>();
    /**
     * Seconds left on the current item. It is reset to the item's planned time when the item
     * starts and decremented by each countdown message.
     */
    private int thistime=0;
    private int sumtime;//计划总时间(秒)
    private int elapsedtime;//已计时的秒数
    /**
     * Sum of the planned times of the items already passed. showItem adds one item per advance.
     */
    private int passedtime=0;//已经过的动作计划时间之和
    /**
     * Total of the real seconds of the saved items. It is reset to zero before each save and
     * accumulated inside saveHistory.
     */
    private int alltime=0;
    /**
     * New hiititem ids joined as "&id1&id2...". The leading "&" is stripped with substring(1)
     * wherever the value is stored or uploaded.
     */
    private String allitemid="";
    /**
     * Index into hiitItemList of the item now counting down. It only increases, by one, on a skip
     * or when a countdown reaches zero.
     */
    private int Current_item=0;
    /**
     * Number of rounds read from the plan. It multiplies sumtime and sets how many extra copies of
     * the round are appended.
     */
    private int round=0;
    private String This_name_str="";
    private String This_time_str="";
    private String Ser_item_Str="";
    private String next_time_str="";
    private String this_high_low="";
    private String ser_high_low="";
    private String Color_theme="";//当前颜色主题:WHITE、BLUE或YELLOW
    private int click_lock=0;//0为解锁,1为锁定
    private int click_pause=0;//0为正在进行,1为暂停

    /**
     * Posts message what=timeMsg (0) once a second for the elapsed clock. Each startService call
     * replaces it with a new Timer.
     */
    private Timer timer_handler;
    private TimerTask timerTask;
    private boolean timer_status=true;//true时发送计时消息
    private int timeMsg=0;

    /**
     * Posts message what=thistimeMsg (1) once a second for the per-item countdown. It is replaced
     * on each startService call, like timer_handler.
     */
    private Timer thistime_handler;
    private TimerTask thistime_task;
    private boolean thistime_status=true;
    private int thistimeMsg=1;

    /**
     * The EnterWay extra this screen was opened with. It is forwarded unchanged to whichever
     * activity onNavigate starts next.
     */
    private String Enter_Way="";

    private Typeface typeface;
    private NextPlanDialog nextPlanDialog;

    /**
     * Plans of the current week program that are scheduled for today and not yet recorded today,
     * sorted oldest first. Its first entry becomes the plan offered after this one.
     */
    private List<TrainPlanItem> trainPlanItemList=new ArrayList<>();
    /**
     * Read from the weekprogram row. finishItem shows the next-plan dialog only when this equals
     * "yes" and a next plan exists.
     */
    private String Auto_Start_Next;

    /**
     * Filled only when the next plan is of kind TRAIN, and forwarded as train_name and
     * train_remark. For AEROBIC, Pathway_Train_Name stays null in what onNavigate sends.
     */
    private String Pathway_Train_Name;
    private String Pathway_Train_Remark;

    /**
     * Id and kind of the earliest remaining plan. They stay null when loadPlanList finds no
     * candidate, or when there is no week program.
     */
    private String first_trainplan_id;
    private String plankind;

    /**
     * A partial wake lock, acquired in onCreate and released in onDestroy, so the CPU and the
     * Timers keep running while the screen is off.
     */
    private PowerManager.WakeLock wakeLock;


    /**
     * Sets up the window, the wake lock, the Intent extras and the database. It then registers
     * four AppDataManager callbacks that later dialogs trigger, and finally loads views and data,
     * binds the service and starts the timers, in that order.
     */
    @SuppressLint({"NewApi", "InvalidWakeLockTag"})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the activity trace that AppInstrumentation.onActivityCreateEnd closes at the end
        // of this method.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);


        // The light status bar flag needs API 23, hence the M check. The second
        // setSystemUiVisibility call replaces the flags set by the first, so the window ends with
        // LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.recording_white_bg));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.start_hiit_lay);

        // Acquired without a timeout, so it stays held until onDestroy releases it.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyTag");
        wakeLock.acquire();

        // Used only to bind MyService; the service is never started with startService here.
        musicIntent = new Intent(StartHiitPlanActivity.this, MyService.class);

        Enter_Way = getIntent().getStringExtra("EnterWay");
        Hiit_Plan_ID=getIntent().getStringExtra("hiit_plan_id");
        Hiit_Plan_Type = getIntent().getStringExtra("hiit_plan_type");
        weekprogramid = getIntent().getStringExtra("WeekProgramId");
        // Normalised to an empty string so that the later .length() calls and the SQL bind
        // arguments never see null.
        if (weekprogramid == null)
        {
            weekprogramid = "";
        }
        // Maps the extra to the stored type code. A missing or empty extra, or "HIIT", gives "0";
        // any other value, for example "STRETCH", gives "1". onNavigate relies on this when it
        // restarts this activity with plankind.
        if (Hiit_Plan_Type == null || Hiit_Plan_Type.length() == 0)
        {
            Hiit_Plan_Type = "0";
        }
        else
        {
            if (Hiit_Plan_Type.equals("HIIT"))
            {
                Hiit_Plan_Type = "0";
            }
            else
            {
                Hiit_Plan_Type = "1";
            }
        }
        // A new helper instance per activity. The background upload in saveHistory uses
        // SQLiteHelper.getInstance instead, only for its network check.
        SQLiteHelper sqLiteHelper=new SQLiteHelper(StartHiitPlanActivity.this);
        db = sqLiteHelper.getReadableDatabase();

        // On finish, the current item's real time becomes planned minus remaining; for example, a
        // 30-second item with 12 seconds left is recorded as 18. finishItem then saves items
        // 0..Current_item, and the timers are stopped.
        AppDataManager.getInstance().setHiitFinishCallback(new AppDataManager.HiitFinishCallback() {
            @Override
            public void onFinish() {
                int desc = hiitItemList.get(Current_item).getTime() - thistime;
                hiitItemList.get(Current_item).setRealTime(desc);

                finishItem(Current_item);

                stopService();
            }
        });



        // Runs when the stop dialog is dismissed without finishing. The stop button has already
        // cancelled both Timers, so they are recreated only when the user had not paused before
        // pressing stop.
        AppDataManager.getInstance().setCancelCallback(new AppDataManager.CancelCallback() {
            @Override
            public void onCancel() {

                if (click_pause==1)
                {
                    stopService();
                }
                else
                {
                    startService();
                }

            }
        });

        // Saves the workout and opens the poster screen, which also finishes this activity.
        AppDataManager.getInstance().setOnHiitNextListener(new AppDataManager.OnHiitNextListener() {
            @Override
            public void onNext() {
                recordAndStart();
            }
        });

        // Saves history first, then starts the activity that matches plankind with
        // first_trainplan_id, and finishes. It depends on loadPlanList having set plankind,
        // because plankind.equals is called directly.
        AppDataManager.getInstance().setOnNavigateCallback(new AppDataManager.OnNavigateCallback() {
            @Override
            public void onNavigate() {

                recordHistory();
                if (plankind.equals("TRAIN"))
                {
                    List<String> trainitemlist = new ArrayList<>();


                    String sportitemid = null;
                    // db is declared as SQLiteDatabase, so this and every similar ternary in the
                    // class takes the SQLiteInstrumentation branch whenever db is non-null. If
                    // several rows match, the last one's sportitemid wins.
                    Cursor cursor = (!(db instanceof SQLiteDatabase) ? db.query("trainprogram",new String[]{"sportitemid"},"onlyoneid = ?",new String[]{first_trainplan_id},null,null,null) : SQLiteInstrumentation.query(db,"trainprogram",new String[]{"sportitemid"},"onlyoneid = ?",new String[]{first_trainplan_id},null,null,null));
                    while (cursor.moveToNext()){
                        sportitemid=cursor.getString(cursor.getColumnIndex("sportitemid"));
                    }
                    cursor.close();
                    if (sportitemid != null)
                    {
                        // sportitemid holds the train program's item ids joined by "&". It is sent
                        // as a list, and the list stays empty when no row matched.
                        trainitemlist.addAll(Arrays.asList(sportitemid.split("&")));
                    }

                    Intent intent = new Intent();
                    intent.putExtra("EnterWay", Enter_Way);
                    intent.putExtra("trainPlanId", first_trainplan_id);
                    intent.putExtra("WeekProgramId", weekprogramid);
                    intent.putExtra("train_name", Pathway_Train_Name);
                    intent.putExtra("train_remark", Pathway_Train_Remark);
                    intent.putStringArrayListExtra("train_sport_item_id", (ArrayList<String>)trainitemlist);
                    intent.setClass(StartHiitPlanActivity.this, StartStrengthTrainActivity.class);
                    // The Intent is started only when it resolves to an activity, and a rare
                    // ActivityNotFoundException is swallowed. finish() below still runs either
                    // way.
                    if (getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }

                }
                else if (plankind.equals("AEROBIC"))
                {
                    // The aerobic screen uses its own extra keys: Enter_Way is fixed to
                    // "WeekPlan", and this screen's entry way travels as Enter_Type.
                    Intent intent = new Intent(StartHiitPlanActivity.this, IndoorAerobicTrainingActivity.class);
                    intent.putExtra("Enter_Way","WeekPlan");
                    intent.putExtra("AerobicTrainName", Pathway_Train_Name);
                    intent.putExtra("AerobicTrainId", first_trainplan_id);
                    intent.putExtra("Week_ID", weekprogramid);
                    intent.putExtra("Enter_Type", Enter_Way);
                    startActivity(intent);
                }
                else if (plankind.equals("HIIT") || plankind.equals("STRETCH"))
                {
                    Intent intent = new Intent();
                    intent.putExtra("EnterWay", Enter_Way);
                    intent.putExtra("hiit_plan_id", first_trainplan_id);
                    intent.putExtra("WeekProgramId", weekprogramid);
                    intent.putExtra("hiit_plan_type", plankind);
                    intent.setClass(StartHiitPlanActivity.this, StartHiitPlanActivity.class);
                    if (getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                }

                // Runs for every plan kind, and also when no branch matched, so this screen always
                // closes after navigation.
                finish();
            }
        });

        // bindView must run before queryMyPlan, which writes into the views. loadPlanList must
        // finish before any finish path reads first_trainplan_id. Ticks from startService are
        // dropped until bindService's connection creates the handler.
        bindView();        //控件实例化
        loadPlanList();
        queryMyPlan();//获取计划中的数据
        connection = new MyConnection(); //创建服务连接桥梁
        bindService(musicIntent,connection,BIND_AUTO_CREATE);//绑定服务
        startService();//启动计时器
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Looks up every view, applies the bundled font to the three time displays and registers this
     * activity as click listener for stop, skip, lock and pause.
     */
    @SuppressLint("SetTextI18n")
    private void bindView() {
        // Loaded once per activity from assets and shared by timer, total_time, This_time and
        // next_time.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Akrobat-ExtraBold.ttf");
        Main_Lin = findViewById(R.id.mainrlinear);
        timer = findViewById(R.id.timer);
        timer.setTypeface(typeface);
        total_time = findViewById(R.id.total_time);
        total_time.setTypeface(typeface);
        StopPlan = findViewById(R.id.stop_plan);
        StopPlan.setOnClickListener(this);
        Plan_Name = findViewById(R.id.plan_name);
        Round_Number = findViewById(R.id.round_number);
        Item_Number = findViewById(R.id.item_number);
        ly_leftbottom = findViewById(R.id.ly_leftbottom);//点击下一动作区域
        ly_leftbottom.setOnClickListener(this);
        this_action_name = findViewById(R.id.this_action_name);
        This_name = findViewById(R.id.this_name);//当前动作名称
        This_time = findViewById(R.id.this_time);//当前动作时间
        This_time.setTypeface(typeface);
        tv_fourteen = findViewById(R.id.tv_fourteen);//下一动作固定文字
        next_name = findViewById(R.id.next_name);//下一动作名称
        next_time = findViewById(R.id.next_time);//下一动作时间
        next_time.setTypeface(typeface);
        action_lock = findViewById(R.id.action_lock);
        action_pause = findViewById(R.id.action_pause);
        action_lock.setOnClickListener(this);
        action_pause.setOnClickListener(this);
    }

    /**
     * Collects today's still-pending plans of the current week program into trainPlanItemList and
     * records the earliest one as the next plan. It also sets isfolder and Auto_Start_Next from
     * the weekprogram row. Without a week program, the list stays empty and first_trainplan_id
     * stays null.
     */
    private void loadPlanList() {


        trainPlanItemList.clear();

        // Timestamps are formatted in GMT+08. Now_Time.split("T")[0] keeps only the day part, and
        // appending "%" makes the LIKE match any createtime on that day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String Now_Time = df.format(new Date());

        // A day-of-week token that is later tested with contains() against each plan's xingqi
        // column.
        String nowDayOfWeek = MethodCollectionUtil.judgeTheDayOfTheWeek(this);

        List<String> finish_or_delete_programs_list = new ArrayList<>();

        // Ids of HIIT plans already recorded today for this week program; the hiitid column is at
        // cursor index 1. With an empty weekprogramid this matches history stored without a week
        // program, but the list is only used inside the block below, which requires one.
        Cursor cursor_7 = (!(db instanceof SQLiteDatabase) ? db.rawQuery("select onlyoneid,hiitid  from hiithistory where weekprogramid=? and createtime like ?", new String[]{weekprogramid,Now_Time.split("T")[0]+"%"}) : SQLiteInstrumentation.rawQuery(db, "select onlyoneid,hiitid  from hiithistory where weekprogramid=? and createtime like ?", new String[]{weekprogramid,Now_Time.split("T")[0]+"%"}));
        if (cursor_7 != null && cursor_7.getCount() > 0) {
            while (cursor_7.moveToNext()) {

                finish_or_delete_programs_list.add(cursor_7.getString(1));

            }
        }
        if (cursor_7 != null)
        {
            cursor_7.close();
        }

        // Same check on the history table, collecting programid so that train programs done today
        // are excluded too.
        Cursor cursor_1 = (!(db instanceof SQLiteDatabase) ? db.rawQuery("select onlyoneid,programid  from history where weekprogramid=? and createtime like ?", new String[]{weekprogramid,Now_Time.split("T")[0]+"%"}) : SQLiteInstrumentation.rawQuery(db, "select onlyoneid,programid  from history where weekprogramid=? and createtime like ?", new String[]{weekprogramid,Now_Time.split("T")[0]+"%"}));
        if (cursor_1 != null && cursor_1.getCount() > 0) {
            while (cursor_1.moveToNext()) {

                finish_or_delete_programs_list.add(cursor_1.getString(1));

            }
        }
        if (cursor_1 != null)
        {
            cursor_1.close();
        }

        if (weekprogramid != null && weekprogramid.length() > 0)
        {
            // isfolder and Auto_Start_Next are overwritten from the row, so with several rows the
            // last one wins. trainprogramid and hiitid are "&"-joined id lists.
            Cursor cursor2 = (!(db instanceof SQLiteDatabase) ? db.rawQuery("select trainprogramid,hiitid,isfolder,autostartnext  from weekprogram where onlyoneid=?", new String[]{weekprogramid}) : SQLiteInstrumentation.rawQuery(db, "select trainprogramid,hiitid,isfolder,autostartnext  from weekprogram where onlyoneid=?", new String[]{weekprogramid}));
            if (cursor2 != null && cursor2.getCount() > 0) {
                while (cursor2.moveToNext()) {
                    String trainprogramid = cursor2.getString(0);
                    String hiitid = cursor2.getString(1);
                    isfolder = cursor2.getString(2);
                    Auto_Start_Next = cursor2.getString(3);

                    List<String> trainprogramidlist = new ArrayList<>();
                    List<String> hiitidlist = new ArrayList<>();
                    // Null or empty id columns leave the lists empty, so their loops below do
                    // nothing.
                    if (trainprogramid != null && trainprogramid.length() > 0) {
                        trainprogramidlist = Arrays.asList(trainprogramid.split("&"));
                    }
                    if (hiitid != null && hiitid.length() > 0) {
                        hiitidlist = Arrays.asList(hiitid.split("&"));
                    }

                    if (trainprogramidlist != null && trainprogramidlist.size() > 0)
                    {
                        for (int i = 0; i < trainprogramidlist.size(); i++)
                        {
                            // Each train program id is looked up on its own. A type of "1" marks
                            // it AEROBIC and anything else, including null, marks it TRAIN;
                            // onNavigate switches on this.
                            Cursor cursor4 = (!(db instanceof SQLiteDatabase) ? db.rawQuery("select onlyoneid,createtime,name,remark,xingqi,type from trainprogram where onlyoneid=?", new String[]{trainprogramidlist.get(i)}) : SQLiteInstrumentation.rawQuery(db, "select onlyoneid,createtime,name,remark,xingqi,type from trainprogram where onlyoneid=?", new String[]{trainprogramidlist.get(i)}));
                            if (cursor4 != null && cursor4.getCount() > 0) {
                                while (cursor4.moveToNext()) {

                                    String train_program_id = cursor4.getString(0);
                                    String train_program_create_time = cursor4.getString(1);
                                    String train_program_name = cursor4.getString(2);
                                    String train_program_remark = cursor4.getString(3);
                                    String train_program_week = cursor4.getString(4);
                                    String train_program_is_Aerobic = cursor4.getString(5);
                                    TrainPlanItem trainPlanItem = new TrainPlanItem();
                                    trainPlanItem.setOnlyOneId(train_program_id);
                                    if (train_program_is_Aerobic != null && train_program_is_Aerobic.equals("1"))
                                    {
                                        trainPlanItem.setPlanType("AEROBIC");
                                    }
                                    else
                                    {
                                        trainPlanItem.setPlanType("TRAIN");
                                    }
                                    trainPlanItem.setCreateTime(train_program_create_time);
                                    trainPlanItem.setName(train_program_name);
                                    trainPlanItem.setRemark(train_program_remark);
                                    trainPlanItem.setWeekDays(train_program_week);

                                    // A program is kept only when its weekday string contains
                                    // today's token and its id is not among today's recorded
                                    // programs.
                                    if (train_program_week.contains(nowDayOfWeek))
                                    {
                                        if (!finish_or_delete_programs_list.contains(train_program_id))
                                        {
                                            trainPlanItemList.add(trainPlanItem);
                                        }
                                    }

                                }
                            }
                            if (cursor4 != null)
                            {
                                cursor4.close();
                            }
                        }
                    }
                    if (hiitidlist != null && hiitidlist.size() > 0)
                    {
                        for (int i = 0; i < hiitidlist.size(); i++)
                        {
                            // HIIT and stretch plans share the hiit table. A type of "1" becomes
                            // STRETCH and anything else becomes HIIT.
                            Cursor cursor6 = (!(db instanceof SQLiteDatabase) ? db.rawQuery("select onlyoneid,createtime,name,xingqi,type from hiit where onlyoneid=?", new String[]{hiitidlist.get(i)}) : SQLiteInstrumentation.rawQuery(db, "select onlyoneid,createtime,name,xingqi,type from hiit where onlyoneid=?", new String[]{hiitidlist.get(i)}));
                            if (cursor6 != null && cursor6.getCount() > 0) {
                                while (cursor6.moveToNext()) {

                                    String hiit_id = cursor6.getString(0);
                                    String hiit_create_time = cursor6.getString(1);
                                    String hiit_name = cursor6.getString(2);
                                    String hiit_week = cursor6.getString(3);
                                    String hiit_type = cursor6.getString(4);
                                    TrainPlanItem trainPlanItem = new TrainPlanItem();
                                    trainPlanItem.setOnlyOneId(hiit_id);
                                    if (hiit_type != null && hiit_type.equals("1"))
                                    {
                                        trainPlanItem.setPlanType("STRETCH");
                                    }
                                    else
                                    {
                                        trainPlanItem.setPlanType("HIIT");
                                    }
                                    trainPlanItem.setCreateTime(hiit_create_time);
                                    trainPlanItem.setName(hiit_name);
                                    trainPlanItem.setWeekDays(hiit_week);

                                    if (hiit_week.contains(nowDayOfWeek))
                                    {
                                        if (!finish_or_delete_programs_list.contains(hiit_id))
                                        {
                                            // The plan being played now is left out, so it is
                                            // never offered as the next plan while it runs.
                                            if (!hiit_id.equals(Hiit_Plan_ID))
                                            {
                                                trainPlanItemList.add(trainPlanItem);
                                            }
                                        }
                                    }

                                }
                            }
                            if (cursor6 != null)
                            {
                                cursor6.close();
                            }
                        }
                    }
                }
            }
            if (cursor2 != null)
            {
                cursor2.close();
            }


            if (trainPlanItemList != null)
            {
                // Sorts by comparing createtime strings. For the "yyyy-MM-dd'T'HH:mm:ss" format,
                // string order matches time order, so index 0 is the oldest plan.
                Collections.sort(trainPlanItemList, new Comparator<TrainPlanItem>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public int compare(TrainPlanItem o1, TrainPlanItem o2) {
                        return o1.getCreateTime().compareTo(o2.getCreateTime());
                    }
                });
            }



            if (trainPlanItemList != null && trainPlanItemList.size() > 0)
            {

                // Only the oldest candidate is kept for navigation. Name and remark are copied
                // only for TRAIN, since only that branch of onNavigate sends both.
                first_trainplan_id = trainPlanItemList.get(0).getOnlyOneId();
                plankind = trainPlanItemList.get(0).getPlanType();
                if (plankind.equals("TRAIN"))
                {
                    Pathway_Train_Name = trainPlanItemList.get(0).getName();
                    Pathway_Train_Remark = trainPlanItemList.get(0).getRemark();
                }

            }
        }



    }

    /**
     * Loads the plan row and its items, builds the full round-expanded play list and shows totals,
     * labels and the first item. It needs bindView to have run, and it sets thistime for the first
     * countdown.
     */
    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    private void queryMyPlan() {
        hiitItemList.clear();


        Cursor cursor = (!(db instanceof SQLiteDatabase) ? db.rawQuery("select alltime,round,remark,hiititemid,name from hiit where onlyoneid=?", new String[]{Hiit_Plan_ID}) : SQLiteInstrumentation.rawQuery(db,"select alltime,round,remark,hiititemid,name from hiit where onlyoneid=?", new String[]{Hiit_Plan_ID}));
        if (cursor != null && cursor.getCount()>0)
        {
            while (cursor.moveToNext())
            {
                // With several matching rows, the last one's values are kept.
                sumtime=cursor.getInt(0);
                round=cursor.getInt(1);
                Hiit_Plan_Remark=cursor.getString(2);
                hiititemid=cursor.getString(3);
                Current_Hiit_Plan_Name=cursor.getString(4);
            }
        }
        if (cursor != null)
        {
            cursor.close();
        }

        // sumtime starts as the length of one round and becomes the whole workout; for example,
        // 120 seconds with 3 rounds gives 360. onElapsedTick ends the workout when elapsedtime
        // reaches this value.
        sumtime=sumtime*round;
        totalstring=MethodCollectionUtil.changeInTimeToString(sumtime);
        // For example, "a&b&c" gives itemnum 3. The count comes from the id string, not from how
        // many item rows exist.
        itemid=hiititemid.split("&");
        itemnum=itemid.length;

        timer.setText("00:00");
        total_time.setText("/"+totalstring);//轮数总时间

        Plan_Name.setText(Current_Hiit_Plan_Name);//计划名称
        Round_Number.setText(getString(R.string.round_finish)+round);//计划轮数
        Item_Number.setText(getString(R.string.action_total)+itemnum);//动作总数



        if (itemnum>0)
        {
            for (int i=0;i<itemnum;i++)
            {

                // Each matching row produces two separate objects: one for playback and one kept
                // as the template for the later rounds.
                Cursor cursor1= (!(db instanceof SQLiteDatabase) ? db.rawQuery("select highorlow,name,onlyoneid,time,createtime from hiititem where onlyoneid=?", new String[]{itemid[i]}) : SQLiteInstrumentation.rawQuery(db,"select highorlow,name,onlyoneid,time,createtime from hiititem where onlyoneid=?", new String[]{itemid[i]}));
                if (cursor1!= null && cursor1.getCount()>0)
                {
                    while (cursor1.moveToNext())
                    {
                        HiitItem hiitItem = new HiitItem();
                        hiitItem.setHighOrLow(cursor1.getString(0));
                        hiitItem.setName(cursor1.getString(1));
                        hiitItem.setOnlyOneId(cursor1.getString(2));
                        hiitItem.setTime(cursor1.getInt(3));
                        // realTime starts equal to the planned time, so an item that runs to the
                        // end is saved with its full duration. A skip or a finish callback
                        // overwrites it for the current item.
                        hiitItem.setRealTime(cursor1.getInt(3));
                        hiitItem.setCreateTime(cursor1.getString(4));
                        hiitItemList.add(hiitItem);

                        HistoryItem hiitItemforHistory = new HistoryItem();
                        hiitItemforHistory.setHighOrLow(cursor1.getString(0));
                        hiitItemforHistory.setName(cursor1.getString(1));
                        hiitItemforHistory.setOnlyOneId(cursor1.getString(2));
                        hiitItemforHistory.setTime(cursor1.getInt(3));
                        hiitItemforHistory.setRealTime(cursor1.getInt(3));
                        hiitItemforHistory.setCreateTime(cursor1.getString(4));
                        hiitItemListForHistory.add(hiitItemforHistory);
                    }
                }
                if (cursor1 != null)
                {
                    cursor1.close();
                }
            }
            // Items are ordered by their createtime strings, so play order is their creation
            // order, not their order in hiititemid.
            Comparator<HiitItem> comparator = new Comparator<HiitItem>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public int compare(HiitItem o1, HiitItem o2) {
                    return o1.getCreateTime().compareTo(o2.getCreateTime());
                }
            };


            Comparator<HistoryItem> comparatorforitem = new Comparator<HistoryItem>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public int compare(HistoryItem o1, HistoryItem o2) {
                    return o1.getCreateTime().compareTo(o2.getCreateTime());
                }
            };


            Collections.sort(hiitItemList, comparator);

            Collections.sort(hiitItemListForHistory, comparatorforitem);


            // Appends round-1 further copies of the sorted round. For example, 4 items and 3
            // rounds give 4 + 2×4 = 12 entries, with indexes 4 to 7 forming round 2.
            if (round > 1)
            {
               for (int i = 0; i < round-1; i++)
               {
                   for (int j = 0; j < hiitItemListForHistory.size(); j++)
                   {
                       HiitItem hiitItem = new HiitItem();
                       hiitItem.setHighOrLow(hiitItemListForHistory.get(j).getHighOrLow());
                       hiitItem.setName(hiitItemListForHistory.get(j).getName());
                       hiitItem.setOnlyOneId(hiitItemListForHistory.get(j).getOnlyOneId());
                       hiitItem.setTime(hiitItemListForHistory.get(j).getTime());
                       hiitItem.setRealTime(hiitItemListForHistory.get(j).getRealTime());
                       hiitItem.setCreateTime(hiitItemListForHistory.get(j).getCreateTime());
                       hiitItemList.add(hiitItem);
                   }
               }
            }

        }



        // The first item's countdown starts at its planned time.
        thistime=hiitItemList.get(0).getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String Now_Time = df.format(new Date());
        // The first item's createTime is replaced with its start time. saveHistory writes this
        // value as the recorded item's createtime and changetime.
        hiitItemList.get(0).setCreateTime(Now_Time);
        // Paints the theme and the current and next item for index 0. Current_item is still 0
        // here.
        showItemInfo(Current_item);//展示动作信息

    }

    //服务连接桥梁
    public class MyConnection implements ServiceConnection {

        /**
         * new Handler() binds to the looper of the thread that creates it. onServiceConnected runs
         * on the main thread, so timer messages are handled there, where views may be changed.
         * Until this runs, handler is null, and the timers skip their ticks.
         */
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            //服务绑定后执行
            handler = new Handler() {
                // Runs on the main thread. Message 0 updates the overall clock; message 1 captures
                // the binder and runs the per-item countdown, so both tick methods can touch views
                // directly.
                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            //处理计时信息
                            onElapsedTick(speechBinder);
                            break;
                        case 1:
                            //处理播报时间
                            speechBinder = (MyService.SpeechBinder) service; //拿到返回值
                            onCountdownTick(speechBinder);
                            break;
                    }
                }
            };
        }

        /**
         * The handler is kept, so the timers continue to drive the screen after the service
         * disconnects.
         */
        @Override
        public void onServiceDisconnected(final ComponentName name) {
        }
    }

    /**
     * Increments the overall count once per tick and shows it. The workout ends only on the exact
     * tick where elapsedtime equals sumtime; for example, with sumtime 360, the 360th tick cancels
     * this Timer and calls finishItem.
     */
    @SuppressLint("SetTextI18n")
    private void onElapsedTick(MyService.SpeechBinder speechBinder) {
        elapsedtime++;
        String total_time_str=MethodCollectionUtil.formatTime(elapsedtime);
        timer.setText(total_time_str);

        if (elapsedtime==sumtime)
        {
            timer_handler.cancel();
            finishItem(Current_item);
        }
    }

    /**
     * Decrements the current item's remaining seconds, speaks 3, 2, 1 when the matching countdown
     * preference is "yes", and updates This_time. At zero it either starts the next entry of
     * hiitItemList or ends the countdown on the last one.
     */
    @SuppressLint({"SetTextI18n", "NewApi"})
    private void onCountdownTick(MyService.SpeechBinder speechBinder) {
        thistime--;


        // A high-or-low code of "2" selects the exercise countdown preference; any other code
        // selects the rest countdown preference.
        if (hiitItemList.get(Current_item).getHighOrLow().equals("2"))
        {
            if (UserPreferences.getExerciseCountdown().equals("yes"))
            {
                if (thistime == 3){
                    MyService.SpeechBinder.speak("3");
                }
                else if (thistime == 2){
                    MyService.SpeechBinder.speak("2");
                }
                else if (thistime == 1){
                    MyService.SpeechBinder.speak("1");
                }
            }

        }
        else
        {
            if (UserPreferences.getRestCountdown().equals("yes"))
            {
                if (thistime == 3){
                    MyService.SpeechBinder.speak("3");
                }
                else if (thistime == 2){
                    MyService.SpeechBinder.speak("2");
                }
                else if (thistime == 1){
                    MyService.SpeechBinder.speak("1");
                }
            }
        }

        This_time.setText(MethodCollectionUtil.formatTime(thistime));
        // The zero check runs after the display update, so "00:00" (or whatever formatTime gives
        // for 0) is shown before the next item replaces it.
        if (thistime==0)
        {
            // Not the last entry: the next name is announced first, when enabled, then
            // Current_item advances. showItem stamps the start time and repaints, and thistime is
            // reset to the new item's planned time.
            if (Current_item!=hiitItemList.size()-1)
            {
                if (UserPreferences.getBroadcastCampaign().equals("yes"))
                {
                    MyService.SpeechBinder.speak(hiitItemList.get(Current_item+1).getName());
                }
                Current_item++;
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String Now_Time = df.format(new Date());
                hiitItemList.get(Current_item).setCreateTime(Now_Time);
                showItem(Current_item);//展示动作信息
                thistime=hiitItemList.get(Current_item).getTime();
            }
            else
            {
                // Last entry: the countdown Timer is cancelled and the finish phrase is spoken,
                // and stopService cancels the elapsed Timer as well. Nothing here calls
                // finishItem, so saving depends on the paths that do.
                thistime_handler.cancel();
                MyService.SpeechBinder.speak(getString(R.string.finish_hint_voice));
                stopService();
                try {
                    // Sleeps on the main thread, so the UI is blocked for one second after the
                    // finish phrase.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        }

    }

    /**
     * Called right after Current_item was incremented, so index Current_item-1 is always valid
     * here. It stamps the start time, resets thistime, updates the round and item labels, repaints
     * and then restores the lock state.
     */
    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    private void showItem(int Current_item) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String Now_Time = df.format(new Date());
        hiitItemList.get(Current_item).setCreateTime(Now_Time);
        thistime=hiitItemList.get(Current_item).getTime();

        // In the first round the labels read "item n/itemnum" with the plan's total round count.
        if (Current_item<=itemnum-1)
        {
            Item_Number.setText(getString(R.string.action_number)+(Current_item+1)+"/"+itemnum);
            Round_Number.setText(getString(R.string.round_finish)+round);
        }

        // In later rounds the position is computed from the flat index. With itemnum 4 and
        // Current_item 5, round = 5/4+1 = 2 and item = 6%4 = 2, giving "2/4". With Current_item 7,
        // 8%4 = 0 is shown as "4/4".
        if (Current_item>itemnum-1)
        {
            int this_round=Current_item/itemnum+1;
            int this_item_number=(Current_item+1)%itemnum;
            if (this_item_number == 0) {
                Item_Number.setText(getString(R.string.action_number) + itemnum + "/" + itemnum);
            } else {
                Item_Number.setText(getString(R.string.action_number) + this_item_number + "/" + itemnum);
            }
            Round_Number.setText(getString(R.string.round_total)+this_round+"/"+round);
        }


            // When the new item has the same high-or-low code as the previous one, highItem paints
            // it; a change of code goes through showItemInfo, which chooses the theme by code.
            this_high_low=hiitItemList.get(Current_item).getHighOrLow();
            if (this_high_low.equals(hiitItemList.get(Current_item-1).getHighOrLow()))
            {
                highItem(Current_item);
            }
            else
            {
                showItemInfo(Current_item);
            }


        // Adds the previous item's planned time, not its real time, so a skipped item still counts
        // its full length here.
        passedtime=passedtime+hiitItemList.get(Current_item-1).getTime();

        // Both repaint methods set the lock icon to an unlocked image. This block puts back the
        // locked icon and the disabled skip area when the lock is on.
        if (click_lock==1)
        {
            ly_leftbottom.setClickable(false);
            action_lock.setBackgroundResource(R.drawable.right_lock);
        }
        else
        {
            ly_leftbottom.setClickable(true);
            if (Color_theme.equals("BLUE"))
            {
                action_lock.setBackgroundResource(R.drawable.white_unlock_100);
            }
            else
            {
                action_lock.setBackgroundResource(R.drawable.white_unlock);
            }

        }



    }

    /**
     * Called when the workout completes or is ended from the finish dialog. It saves the items
     * played so far and opens the poster, unless a next plan should start automatically.
     */
    private void finishItem(int Current_item)
    {
        // saveHistory appends to both fields, so they must be reset before each save, or a repeat
        // call would double them.
        allitemid="";
        alltime=0;

        // The id of the new hiithistory row. It is also passed to openPoster, which needs it to
        // show this record.
        String onlyoneid = UUID.randomUUID().toString().toUpperCase();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String Now_Time = df.format(new Date());

        // Outside a folder week program, when a next plan exists and Auto_Start_Next is "yes",
        // only NextPlanDialog is shown and nothing is saved here. first_trainplan_id is checked
        // first, so Auto_Start_Next is only read after loadPlanList read a weekprogram row.
        if (!isfolder.equals("yes")) {
            if (first_trainplan_id != null && Auto_Start_Next.equals("yes")) {
                nextPlanDialog = new NextPlanDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Enter_Way", "StartHiit");
                    nextPlanDialog.setArguments(bundle);
                    nextPlanDialog.show(getSupportFragmentManager(), "NextPlanDialog");
                }
            }
            else
            {
                saveHistory(onlyoneid, Now_Time);

                openPoster(onlyoneid, Now_Time);
            }
        } else {

            saveHistory(onlyoneid, Now_Time);
            openPoster(onlyoneid, Now_Time);
        }

    }


    /**
     * Handles the next listener: saves the workout under a new id and timestamp, then opens the
     * poster, which finishes this screen.
     */
    private void recordAndStart()
    {
        allitemid="";
        alltime=0;
        String onlyoneid = UUID.randomUUID().toString().toUpperCase();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String Now_Time = df.format(new Date());
        saveHistory(onlyoneid, Now_Time);

        openPoster(onlyoneid, Now_Time);
    }

    /**
     * Saves the workout without opening the poster, for onNavigate, which starts the next plan
     * itself.
     */
    private void recordHistory()
    {
        allitemid="";
        alltime=0;
        String onlyoneid = UUID.randomUUID().toString().toUpperCase();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String Now_Time = df.format(new Date());
        saveHistory(onlyoneid, Now_Time);
    }



    /**
     * Writes one hiititem row for each entry from 0 to Current_item, then one hiithistory row
     * linking them. It then notifies the registered listeners and starts a background upload.
     * alltime and allitemid must be reset by the caller.
     */
    private void saveHistory(String onlyoneid, String Now_Time) {

        // The bound is inclusive, so the current item is saved too. For example, Current_item 5
        // writes 6 rows; entries never reached are not recorded.
        for (int i=0;i<=Current_item;i++)
        {

            // Each saved item gets a fresh uppercase UUID, so the history rows are separate from
            // the plan's own hiititem rows.
            String uuid= UUID.randomUUID().toString().toUpperCase();
            allitemid=allitemid+"&"+uuid;

            if (!(db instanceof SQLiteDatabase)) {
                // Both time columns take the item's createTime, which was overwritten with the
                // moment that entry became current. The time column stores the real seconds, not
                // the planned ones.
                db.execSQL("insert into hiititem(onlyoneid,changetime,createtime,highorlow,name,time) values(?,?,?,?,?,?)", new Object[]{uuid,hiitItemList.get(i).getCreateTime(),hiitItemList.get(i).getCreateTime(),hiitItemList.get(i).getHighOrLow(),hiitItemList.get(i).getName(),hiitItemList.get(i).getRealTime()});
            } else {
                SQLiteInstrumentation.execSQL(db,"insert into hiititem(onlyoneid,changetime,createtime,highorlow,name,time) values(?,?,?,?,?,?)", new Object[]{uuid,hiitItemList.get(i).getCreateTime(),hiitItemList.get(i).getCreateTime(),hiitItemList.get(i).getHighOrLow(),hiitItemList.get(i).getName(),hiitItemList.get(i).getRealTime()});
            }

            // For example, real times of 30, 30 and 18 give alltime 78, which is stored in the
            // history row and uploaded.
            alltime = alltime + hiitItemList.get(i).getRealTime();
        }

        // With a week program, the row stores weekprogramid and the plan id as hiitid.
        // loadPlanList reads these two columns to exclude this plan for the rest of the day;
        // without a week program both are stored empty.
        if (weekprogramid.length()>0)
        {
            if (!(db instanceof SQLiteDatabase)) {
                // The upload column starts as "-1". The background thread below changes it to "1"
                // only after the server insert returns "1".
                db.execSQL("insert into hiithistory(onlyoneid,alltime,changetime,createtime,image,isdo,name,remark,showorhide,upload,hiititemid,weekprogramid,hiitid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneid, alltime, Now_Time, Now_Time, "", "yes", Current_Hiit_Plan_Name, Hiit_Plan_Remark, "no", "-1", allitemid.substring(1), weekprogramid, Hiit_Plan_ID, Hiit_Plan_Type});
            } else {
                SQLiteInstrumentation.execSQL(db, "insert into hiithistory(onlyoneid,alltime,changetime,createtime,image,isdo,name,remark,showorhide,upload,hiititemid,weekprogramid,hiitid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneid, alltime, Now_Time, Now_Time, "", "yes", Current_Hiit_Plan_Name, Hiit_Plan_Remark, "no", "-1", allitemid.substring(1), weekprogramid, Hiit_Plan_ID, Hiit_Plan_Type});
            }
        }
        else
        {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("insert into hiithistory(onlyoneid,alltime,changetime,createtime,image,isdo,name,remark,showorhide,upload,hiititemid,weekprogramid,hiitid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneid, alltime, Now_Time, Now_Time, "", "yes", Current_Hiit_Plan_Name, Hiit_Plan_Remark, "no", "-1", allitemid.substring(1), "", "", Hiit_Plan_Type});
            } else {
                SQLiteInstrumentation.execSQL(db, "insert into hiithistory(onlyoneid,alltime,changetime,createtime,image,isdo,name,remark,showorhide,upload,hiititemid,weekprogramid,hiitid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneid, alltime, Now_Time, Now_Time, "", "yes", Current_Hiit_Plan_Name, Hiit_Plan_Remark, "no", "-1", allitemid.substring(1), "", "", Hiit_Plan_Type});
            }
        }



        // Each AppRegistry listener is invoked only when one is registered, so other screens
        // refresh their lists and labels after the insert.
        AppRegistry.LabelHandler labelHandler = AppRegistry.getInstance().getLabelHandler();
        if (labelHandler != null)
        {
            labelHandler.invoke("HIIT");
        }


        AppRegistry.SyncAction listupdateListener = AppRegistry.getInstance().getSyncAction();
        if (listupdateListener != null)
        {
            listupdateListener.invoke();
        }

        AppRegistry.OpenAction statsUpdateListener = AppRegistry.getInstance().getOpenAction();
        if (statsUpdateListener != null)
        {
            statsUpdateListener.invoke();
        }

        // The upload runs off the main thread and only when the login status is 0 and a network is
        // connected. Otherwise the row keeps upload "-1".
        Thread myThread = new Thread() {
            @Override
            public void run() {
                if (UserPreferences.getLoginStatus()==0) {

                    SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(StartHiitPlanActivity.this);
                    boolean isNetConnect = sqLiteHelper.isNetworkConnected(StartHiitPlanActivity.this);
                    if (isNetConnect) {
                        try {
                            // URL-encodes the name and remark, replacing "+" with "%20" so spaces
                            // become "%20". The encoded values are written back into the fields
                            // themselves, not into local copies.
                            Current_Hiit_Plan_Name = URLEncoder.encode(Current_Hiit_Plan_Name + "", "UTF-8").replace("+", "%20");
                            Hiit_Plan_Remark = URLEncoder.encode(Hiit_Plan_Remark + "", "UTF-8").replace("+", "%20");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        String UUID = UserPreferences.getUuid();
                        // A positional list handed to DBUtil.insertHiitHistoryInfo. Its order is
                        // the only thing that tells each value's role, so entries must not be
                        // reordered.
                        List<String> info = new ArrayList<>();
                        info.add(onlyoneid);
                        info.add(UUID);
                        info.add(Now_Time);
                        info.add(Now_Time);
                        info.add("no");
                        info.add("no");
                        info.add(Current_Hiit_Plan_Name);
                        info.add(Hiit_Plan_Remark);
                        info.add("");
                        info.add("yes");
                        info.add(alltime + "");
                        // The hiititem rows just inserted are turned into JSON from db using the
                        // "&"-joined ids without the leading "&".
                        info.add(MethodCollectionUtil.changeHiitItemInfoToJson(db, allitemid.substring(1)));
                        info.add(weekprogramid);
                        if (weekprogramid.length() > 0) {
                            info.add(Hiit_Plan_ID);
                        } else {
                            info.add("");
                        }
                        info.add(Hiit_Plan_Type);

                        String history_upload = DBUtil.insertHiitHistoryInfo(info);
                        // Only a result of exactly "1" marks the local row as uploaded; any other
                        // result leaves upload at "-1".
                        if (history_upload.equals("1")) {
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("update hiithistory set upload=? where onlyoneid=?", new String[]{"1", onlyoneid});
                            } else {
                                SQLiteInstrumentation.execSQL(db, "update hiithistory set upload=? where onlyoneid=?", new String[]{"1", onlyoneid});
                            }
                        }


                    }
                }
            }
        };
        myThread.start();
    }

    /**
     * Creates two new Timers each time, because a cancelled java.util.Timer cannot schedule again.
     * Both first fire one second after the call and then every second at a fixed rate.
     */
    private void startService() {
        timer_handler=new Timer();
        timerTask =new TimerTask() {
            @Override
            public void run() {
                // timer_status is initialised to true and never changed in this class, so the
                // handler check alone decides whether a tick is posted.
                if (timer_status && handler != null)
                {
                    Message message= new Message();
                    message.what=timeMsg;
                    handler.sendMessage(message);
                }


            }
        };
        // timer_handler was assigned just above, so this check always passes.
        if (timer_handler!=null)
        {
            //1s后执行task,之后每1000ms重复执行
            timer_handler.scheduleAtFixedRate(timerTask,1000,1000);
        }
        thistime_handler=new Timer();
        thistime_task =new TimerTask() {
            @Override
            public void run() {
                if (thistime_status && handler != null)
                {
                    Message message= new Message();
                    message.what=thistimeMsg;
                    handler.sendMessage(message);
                }
            }
        };
        if (thistime_handler!=null)
        {
            //1s后执行task,之后每1000ms重复执行
            thistime_handler.scheduleAtFixedRate(thistime_task,1000,1000);
        }

    }

    /**
     * Cancels both Timers. Pending ticks that were already posted to the handler may still be
     * delivered.
     */
    private void stopService(){
        //阻止计时器继续执行
        if (timer_handler != null){
            timer_handler.cancel();
        }
        if (thistime_handler != null){
            thistime_handler.cancel();
        }
    }

    /**
     * Dispatches the four registered controls. Stop, pause and skip all act on the shared Timers
     * and counters, so a change to one path must keep the others consistent.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // The Timers are cancelled before the dialog opens. Whether they are recreated is
            // decided later by the CancelCallback, according to click_pause.
            case R.id.stop_plan:
                timer_handler.cancel();//停止计时
                thistime_handler.cancel();

                finishOnGoingHiitDialog = new FinishOnGoingHiitDialog();
                finishOnGoingHiitDialog.show(getSupportFragmentManager(),"FinishOnGoingHiitDialog");
                break;
            // Toggles click_lock between 0 and 1. Locking always disables the skip area; unlocking
            // re-enables it only when not paused, and picks the unlock icon that matches
            // Color_theme.
            case R.id.action_lock:
                if (click_lock==0)//如果是0,锁定
                {
                    ly_leftbottom.setClickable(false);
                    action_lock.setBackgroundResource(R.drawable.right_lock);
                    click_lock=click_lock+1;//变为1
                    if (click_pause==1)//如果此时也在暂停,锁定并锁定后点击无效
                    {
                        ly_leftbottom.setClickable(false);
                    }
                }
                else
                {
                    if (click_pause==1)
                    {
                        ly_leftbottom.setClickable(false);
                    }
                    else
                    {
                        ly_leftbottom.setClickable(true);
                    }
                    click_lock=0;
                    if (Color_theme.equals("BLUE"))
                    {
                        action_lock.setBackgroundResource(R.drawable.white_unlock_100);
                    }
                    else
                    {
                        action_lock.setBackgroundResource(R.drawable.white_unlock);
                    }

                }

                break;
            // Skip: the remaining seconds are removed from sumtime, for example 360 − 12 = 348,
            // and the total label is updated. The item's real time becomes planned minus remaining
            // (30 − 12 = 18). The area is hidden on the last entry, so Current_item+1 stays in
            // range.
            case R.id.ly_leftbottom:
            {
                sumtime=sumtime-thistime;
                totalstring=MethodCollectionUtil.changeInTimeToString(sumtime);
                total_time.setText("/"+totalstring);
                int this_sumtime=hiitItemList.get(Current_item).getTime()-thistime;
                hiitItemList.get(Current_item).setRealTime(this_sumtime);//记录该动作的真实执行时间

                Current_item++;
                showItem(Current_item);
                break;
            }
            // Pause cancels both Timers and disables skipping. Resume creates new Timers, and
            // because thistime and elapsedtime are kept, both counts continue where they stopped.
            // The skip area is re-enabled only when not locked.
            case R.id.action_pause:
                if (click_pause==0)
                {
                    timer_handler.cancel();//停止计时
                    thistime_handler.cancel();
                    click_pause=click_pause+1;
                    if (Color_theme.equals("BLUE"))
                    {
                        action_pause.setBackgroundResource(R.drawable.white_play_100);
                    }
                    else
                    {
                        action_pause.setBackgroundResource(R.drawable.white_play);


                    }
                    ly_leftbottom.setClickable(false);
                }
                else
                {
                    startService();
                    click_pause=0;
                    if (Color_theme.equals("BLUE"))
                    {
                        action_pause.setBackgroundResource(R.drawable.white_pause_100);
                    }
                    else
                    {
                        action_pause.setBackgroundResource(R.drawable.white_stop);
                    }

                    if (click_lock==1)
                    {
                        ly_leftbottom.setClickable(false);
                    }
                    else
                    {
                        ly_leftbottom.setClickable(true);
                    }

                }
                break;
        }
    }

    /**
     * Paints an item whose high-or-low code equals the previous one's. It always uses the high
     * background and the "YELLOW" theme, which selects the non-BLUE icon images, then fills in the
     * current item and the next-item preview.
     */
    private void highItem(final int Current_item) {
        StatusBarUtil.setStatusBarColor(StartHiitPlanActivity.this, R.color.start_train_high);
        Color_theme="YELLOW";
        Main_Lin.setBackgroundColor(getResources().getColor(R.color.start_train_high));

        this_high_low=hiitItemList.get(Current_item).getHighOrLow();
        This_name_str=hiitItemList.get(Current_item).getName();
        This_time_str=MethodCollectionUtil.changeInTimeToString(hiitItemList.get(Current_item).getTime());
        This_name.setText(This_name_str);
        This_time.setText(This_time_str);

        timer.setTextColor(getResources().getColor(R.color.whiteForText));
        total_time.setTextColor(getResources().getColor(R.color.whiteForText));
        Plan_Name.setTextColor(getResources().getColor(R.color.whiteForText));
        Round_Number.setTextColor(getResources().getColor(R.color.whiteForText));
        Item_Number.setTextColor(getResources().getColor(R.color.whiteForText));
        this_action_name.setTextColor(getResources().getColor(R.color.whiteForText));
        This_name.setTextColor(getResources().getColor(R.color.whiteForText));
        This_time.setTextColor(getResources().getColor(R.color.whiteForText));
        action_pause.setBackgroundResource(R.drawable.white_stop);
        action_lock.setBackgroundResource(R.drawable.white_unlock);

        // Names of five or more characters use the smaller size; for example, a five-character
        // name gets this_name_16 and a four-character one this_name_18.
        if (This_name_str.length()>=5)
        {
            This_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.this_name_16));
        }
        else
        {
            This_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.this_name_18));
        }

        // On the last entry the next-item preview is hidden. This also removes the skip target, so
        // Current_item cannot pass the end of the list.
        if (Current_item!=hiitItemList.size()-1)
        {
            ly_leftbottom.setVisibility(View.VISIBLE);
            ser_high_low=hiitItemList.get(Current_item+1).getHighOrLow();
            Ser_item_Str=hiitItemList.get(Current_item+1).getName();
            next_time_str=MethodCollectionUtil.changeInTimeToString(hiitItemList.get(Current_item+1).getTime());

            next_name.setText(Ser_item_Str);
            next_time.setText(next_time_str);

            if (Ser_item_Str.length()>=5)
            {
                next_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.this_name_16));
            }
            else
            {
                next_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.this_name_18));
            }


            // The preview's background and text colours follow the next item's code: "0" gets the
            // yellow small background with whiteForText, and any other code gets the white_100
            // background with whiteForText100.
            if (ser_high_low.equals("0"))
            {
                ly_leftbottom.setBackground(getResources().getDrawable(R.drawable.hiit_small_yellow));

                tv_fourteen.setTextColor(getResources().getColor(R.color.whiteForText));
                next_name.setTextColor(getResources().getColor(R.color.whiteForText));
                next_time.setTextColor(getResources().getColor(R.color.whiteForText));
            }
            else
            {
                ly_leftbottom.setBackground(getResources().getDrawable(R.drawable.hiit_small_white_100));

                tv_fourteen.setTextColor(getResources().getColor(R.color.whiteForText100));
                next_name.setTextColor(getResources().getColor(R.color.whiteForText100));
                next_time.setTextColor(getResources().getColor(R.color.whiteForText100));
            }
        }
        else
        {
            ly_leftbottom.setVisibility(View.GONE);

        }

    }

    /**
     * Chooses the screen theme from the current item's code: "0" gives WHITE with whiteForText,
     * any other code gives BLUE with whiteForText100. It also fills the next-item preview, whose
     * look depends on the next code, and sets Color_theme for the lock and pause icon choices.
     */
    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    private void showItemInfo(final int Current_item) {
        this_high_low=hiitItemList.get(Current_item).getHighOrLow();
        This_name_str=hiitItemList.get(Current_item).getName();
        This_time_str=MethodCollectionUtil.changeInTimeToString(hiitItemList.get(Current_item).getTime());
        This_name.setText(This_name_str);
        This_time.setText(This_time_str);
        if (This_name_str.length()>=5)
        {
            This_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.this_name_16));
        }
        else
        {
            This_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.this_name_18));
        }

        // When a next entry exists, its name, time and code fill the preview, using the same
        // five-character size rule as the current name.
        if (Current_item!=hiitItemList.size()-1)
        {

            ly_leftbottom.setVisibility(View.VISIBLE);
            ser_high_low=hiitItemList.get(Current_item+1).getHighOrLow();
            Ser_item_Str=hiitItemList.get(Current_item+1).getName();
            next_time_str=MethodCollectionUtil.changeInTimeToString(hiitItemList.get(Current_item+1).getTime());
            next_name.setText(Ser_item_Str);
            next_time.setText(next_time_str);
            if (Ser_item_Str.length()>=5)
            {
                next_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.this_name_16));
            }
            else
            {
                next_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.this_name_18));
            }

            if (this_high_low.equals("0"))
            {
                timer.setTextColor(getResources().getColor(R.color.whiteForText));
                total_time.setTextColor(getResources().getColor(R.color.whiteForText));
                Plan_Name.setTextColor(getResources().getColor(R.color.whiteForText));
                Round_Number.setTextColor(getResources().getColor(R.color.whiteForText));
                Item_Number.setTextColor(getResources().getColor(R.color.whiteForText));
                this_action_name.setTextColor(getResources().getColor(R.color.whiteForText));
                This_name.setTextColor(getResources().getColor(R.color.whiteForText));
                This_time.setTextColor(getResources().getColor(R.color.whiteForText));
                Color_theme="WHITE";
                Main_Lin.setBackgroundColor(getResources().getColor(R.color.recording_white_bg));
                StatusBarUtil.setStatusBarColor(StartHiitPlanActivity.this, R.color.recording_white_bg);
                action_lock.setBackgroundResource(R.drawable.white_unlock);
                action_pause.setBackgroundResource(R.drawable.white_stop);

                // On the WHITE theme, a next code of "0" uses the white small background; any
                // other code uses the white_100 background and text colour.
                if (ser_high_low.equals("0"))
                {
                    ly_leftbottom.setBackground(getResources().getDrawable(R.drawable.hiit_small_white));

                    tv_fourteen.setTextColor(getResources().getColor(R.color.whiteForText));
                    next_name.setTextColor(getResources().getColor(R.color.whiteForText));
                    next_time.setTextColor(getResources().getColor(R.color.whiteForText));
                }
                else
                {
                    ly_leftbottom.setBackground(getResources().getDrawable(R.drawable.hiit_small_white_100));

                    tv_fourteen.setTextColor(getResources().getColor(R.color.whiteForText100));
                    next_name.setTextColor(getResources().getColor(R.color.whiteForText100));
                    next_time.setTextColor(getResources().getColor(R.color.whiteForText100));
                }

            }
            else
            {
                timer.setTextColor(getResources().getColor(R.color.whiteForText100));
                total_time.setTextColor(getResources().getColor(R.color.whiteForText100));
                Plan_Name.setTextColor(getResources().getColor(R.color.whiteForText100));
                Round_Number.setTextColor(getResources().getColor(R.color.whiteForText100));
                Item_Number.setTextColor(getResources().getColor(R.color.whiteForText100));
                this_action_name.setTextColor(getResources().getColor(R.color.whiteForText100));
                This_name.setTextColor(getResources().getColor(R.color.whiteForText100));
                This_time.setTextColor(getResources().getColor(R.color.whiteForText100));
                Color_theme="BLUE";
                Main_Lin.setBackgroundColor(getResources().getColor(R.color.start_train_100));
                StatusBarUtil.setStatusBarColor(StartHiitPlanActivity.this, R.color.start_train_100);
                action_lock.setBackgroundResource(R.drawable.white_unlock_100);
                action_pause.setBackgroundResource(R.drawable.white_pause_100);

                // On the BLUE theme, a next code of "2" uses the white small background; any other
                // code uses the yellow small background. Both use whiteForText.
                if (ser_high_low.equals("2"))
                {
                    ly_leftbottom.setBackground(getResources().getDrawable(R.drawable.hiit_small_white));

                    tv_fourteen.setTextColor(getResources().getColor(R.color.whiteForText));
                    next_name.setTextColor(getResources().getColor(R.color.whiteForText));
                    next_time.setTextColor(getResources().getColor(R.color.whiteForText));
                }
                else
                {
                    ly_leftbottom.setBackground(getResources().getDrawable(R.drawable.hiit_small_yellow));

                    tv_fourteen.setTextColor(getResources().getColor(R.color.whiteForText));
                    next_name.setTextColor(getResources().getColor(R.color.whiteForText));
                    next_time.setTextColor(getResources().getColor(R.color.whiteForText));
                }

            }
        }
        else
        {
            ly_leftbottom.setVisibility(View.GONE);


            if (this_high_low.equals("0"))
            {
                timer.setTextColor(getResources().getColor(R.color.whiteForText));
                total_time.setTextColor(getResources().getColor(R.color.whiteForText));
                Plan_Name.setTextColor(getResources().getColor(R.color.whiteForText));
                Round_Number.setTextColor(getResources().getColor(R.color.whiteForText));
                Item_Number.setTextColor(getResources().getColor(R.color.whiteForText));
                this_action_name.setTextColor(getResources().getColor(R.color.whiteForText));
                This_name.setTextColor(getResources().getColor(R.color.whiteForText));
                This_time.setTextColor(getResources().getColor(R.color.whiteForText));
                Color_theme="WHITE";
                Main_Lin.setBackgroundColor(getResources().getColor(R.color.recording_white_bg));
                StatusBarUtil.setStatusBarColor(StartHiitPlanActivity.this, R.color.recording_white_bg);
                action_lock.setBackgroundResource(R.drawable.white_unlock);
                action_pause.setBackgroundResource(R.drawable.white_stop);
            }
            else
            {
                timer.setTextColor(getResources().getColor(R.color.whiteForText100));
                total_time.setTextColor(getResources().getColor(R.color.whiteForText100));
                Plan_Name.setTextColor(getResources().getColor(R.color.whiteForText100));
                Round_Number.setTextColor(getResources().getColor(R.color.whiteForText100));
                Item_Number.setTextColor(getResources().getColor(R.color.whiteForText100));
                this_action_name.setTextColor(getResources().getColor(R.color.whiteForText100));
                This_name.setTextColor(getResources().getColor(R.color.whiteForText100));
                This_time.setTextColor(getResources().getColor(R.color.whiteForText100));
                Color_theme="BLUE";
                Main_Lin.setBackgroundColor(getResources().getColor(R.color.start_train_100));
                StatusBarUtil.setStatusBarColor(StartHiitPlanActivity.this, R.color.start_train_100);
                action_lock.setBackgroundResource(R.drawable.white_unlock_100);
                action_pause.setBackgroundResource(R.drawable.white_pause_100);
            }



        }
    }

    /**
     * Opens the poster for the history row just saved, mapping type "0" to TrainType HIIT and
     * anything else to STRETCH. It then finishes this activity, so Back does not return to the
     * finished workout.
     */
    private void openPoster(String excise_plan_onlyOne_id, String Finish_Time) {
        Intent i = new Intent(StartHiitPlanActivity.this, PosterStrengthActivity.class);
        i.putExtra("HistoryId", excise_plan_onlyOne_id);
        i.putExtra("EnterWay", "MyHistory");
        if (Hiit_Plan_Type.equals("0"))
        {
            i.putExtra("TrainType", "HIIT");
        }
        else
        {
            i.putExtra("TrainType", "STRETCH");
        }
        i.putExtra("AdjustBadges", "YES");
        startActivity(i);

        finish();
    }


    /**
     * super.onKeyDown is not called for any key. Back only opens CancelTainingDialog, and the
     * screen closes when that dialog reports 11111 to onConfirm.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelTainingDialog = new CancelTainingDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("way_of_entry", "back_button");
                cancelTainingDialog.setArguments(bundle);
                cancelTainingDialog.setCancelListener(this);
                cancelTainingDialog.show(getSupportFragmentManager(), "CancelTainingDialog");
            }


        }



        return false;
    }



    /**
     * Only dialog id 11111 closes the screen; any other id leaves it open. Closing goes through
     * onDestroy, which stops the Timers and releases the wake lock.
     */
    @Override
    public void onConfirm(int dialog_id)
    {
        if (dialog_id==11111)
        {

            finish();
        }
    }


    /**
     * Cancels both Timers before releasing the wake lock and unbinding, so no tick is posted while
     * the service connection is torn down. unbindService is called unconditionally and expects the
     * binding made in onCreate.
     */
    @Override
    protected void onDestroy() {
        stopService();
        if (wakeLock != null)
        {
            wakeLock.release();
        }

        unbindService(connection);
        super.onDestroy();
    }



    /**
     * Wraps super.onRestart in begin and end AppInstrumentation calls so that the restart is
     * timed.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    /**
     * Wraps super.onResume in begin and end AppInstrumentation calls so that the resume is timed.
     */
    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    /**
     * Wraps super.onStart in begin and end AppInstrumentation calls so that the start is timed.
     */
    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
