/*
 * Runs a timed indoor aerobic workout for one plan, records it in the local SQLite database, then
 * shows a result poster or offers the week plan's next entry. Setup runs from onWindowFocusChanged
 * while status is UNSTART. In that order, loadPlanData reads the target duration and interval,
 * initViews wires the buttons and hold areas, loadRecords picks today's next unfinished plan, and
 * setupFinishActions registers callbacks on the AppDataManager singleton. While running, a
 * java.util.Timer posts a message each second to tickHandler, which advances time, calories and
 * spoken interval cues. Holding the end area for three seconds calls saveHistory, which writes
 * rows on a worker thread, notifies refresh hooks and uploads when online and getLoginStatus() is
 * 0.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obrevio.android.onemore.Dialog.NextPlanDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.PopWindow.LockStatusPopWindow;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Service.AerobicTrainingService;
import com.obrevio.android.onemore.model.TrainPlanItem;
import com.obrevio.android.onemore.databinding.ActivityAerobicTrainingBinding;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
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
 * Keeps all workout state in fields that the UI thread and the saveHistory worker thread both
 * read.
 */
@SuppressWarnings("deprecation")
@Instrumented
public class IndoorAerobicTrainingActivity extends AppCompatActivity {
    /**
     * View binding inflated in onCreate, so every method that touches views must run after
     * onCreate.
     */
    ActivityAerobicTrainingBinding binding;
    private Typeface typeface;
    private SQLiteDatabase database;
    /**
     * Extras from the launching Intent; enterType is only passed on when this activity relaunches
     * itself for a following aerobic plan.
     */
    private String enterType;
    private String weekProgramId;
    /**
     * Key of the trainprogram row; loadPlanData looks the plan up by it, loadRecords excludes it
     * from the next-plan list, and saveHistory stores it as programid when a week plan is set.
     */
    private String aerobicTrainId;
    /**
     * Starts as the title from the Intent and is replaced by the trainprogram name when that row
     * exists.
     */
    private String aerobicName;
    private String remark;
    /**
     * Recomputed on every tick and written into the history row and the upload list.
     */
    private int kilocalorie;
    /**
     * sportid of the plan's sportitem row; used to find the sport name and copied into the new
     * sportitem row on save.
     */
    private String sportId;
    private String sportName;
    /**
     * Set once in onCreate in the yyyy-MM-dd'T'HH:mm:ss pattern at GMT+08; its date part filters
     * today's history in loadRecords, and it becomes the new sportitem's createtime.
     */
    private String createTime;
    /**
     * Stamped when saveHistory starts and used as both createtime and changetime of the history
     * row.
     */
    private String changeTime;
    /**
     * Assigned on the saveHistory worker thread and read by every poster launch afterwards,
     * including the onShowPoster callback.
     */
    private String aerobicHistoryId;

    private PowerManager powerManager = null;

    /**
     * 计时
     */
    private Timer timer;
    /**
     * A cancelled Timer cannot be scheduled again, so startTimer builds a fresh Timer and
     * TimerTask on every start or continue; these fields hold the latest pair.
     */
    private TimerTask timerTask;
    /**
     * Counts only running seconds, because pause cancels the timer; updateTimer changes it on the
     * main thread and saveHistory reads it from its worker thread.
     */
    private int elapsedSeconds;
    /**
     * Holds the target duration formatted by loadPlanData when targetSeconds is positive,
     * otherwise stays 00:00; updateStatusText shows it as the goal.
     */
    private String elapsedText = "00:00";

    /**
     * One of UNSTART, START or START_PAUSE. Setup in onWindowFocusChanged runs only while it is
     * UNSTART, and hideRunnable uses it to decide which control to restore after unlocking.
     */
    private String status = "UNSTART";
    private boolean started = false; //判断是否已经开始运动，用于拦截返回键
    /**
     * Read from sportgroup.sporttime; it stays 0 when no row is found, and then the first tick
     * already counts as complete since 1 >= 0.
     */
    private int targetSeconds; //目标运动时长
    /**
     * From sportgroup.speedset; 0 means a uniform pace, which hides the interval row and turns off
     * the countdown cues.
     */
    private int speedSet; //间歇秒数
    /**
     * Hint popup shown above the lock or end area; hideTimer dismisses it about one second after
     * it appears.
     */
    private LockStatusPopWindow controlPopup;
    //0表示未锁定，1表示锁定
    private int lockState = 0;

    /**
     * Today's candidate next plans, rebuilt by loadRecords and sorted so index 0 has the earliest
     * createtime.
     */
    private List<TrainPlanItem> records = new ArrayList<>();
    /**
     * planId and planType (and, for TRAIN, planName and planRemark) copy records.get(0); planId
     * stays null when nothing is left today, which makes saveHistory open the poster instead of
     * the next-plan dialog.
     */
    private String planId;
    private String planType;
    private String planName;
    private String planRemark;
    /**
     * isFolder and autoStartNext come from the weekprogram row; saveHistory treats a null isFolder
     * as yes and a null autoStartNext as no.
     */
    private String isFolder = "no";
    private String autoStartNext;

    /**
     * Connection and intent are kept so onDestroy can stop and unbind the same service started in
     * onCreate.
     */
    private  AerobicServiceConnection serviceConnection;
    private  Intent serviceIntent;
    private AerobicTrainingService.SpeechBinder boundService;
    private NextPlanDialog nextPlanDialog;

    /**
     * One-second countdown whose ticks do nothing; onFinish dismisses controlPopup, so each
     * start() after showing the popup schedules it to close.
     */
    CountDownTimer hideTimer = new CountDownTimer(1000, 10) {
        public void onTick(long millisUntilFinished) {}
        public void onFinish() {
            controlPopup.dismiss();
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so ticks sent from the Timer thread are handled where views may be touched. what 0
     * is the only message sent or handled.
     */
    @SuppressLint("HandlerLeak")
    private final Handler tickHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                updateTimer();
            }
        }
    };

    /**
     * Runs once per tick on the main thread: adds one second, redraws time and calories, marks the
     * goal once reached and speaks interval cues. E.g. with targetSeconds 1800, the tick that
     * makes elapsedSeconds 1800 swaps the target line to the green completed text, and every later
     * tick sets it again.
     */
    @SuppressLint("SetTextI18n")
    private void updateTimer() {
        elapsedSeconds += 1;
        String temTime = MethodCollectionUtil.formatTimeToStr(elapsedSeconds);
        binding.timeText.setText(temTime);

        //时长变化，更新热量值
        kilocalorie = MethodCollectionUtil.getAerobicKilocalorie(this, elapsedSeconds);
        binding.kilocalorieText.setText(kilocalorie+"");

        //当大于目标时间后,更改一下状态
        if (elapsedSeconds >= targetSeconds){
            binding.targetText.setText(getString(R.string.Complete));
            String target = "（" + getString(R.string.TargetComplete) + "）";
            Spannable spannable = new SpannableString(target);
            spannable.setSpan(new ForegroundColorSpan(Color.GREEN), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.targetText.append(spannable);
        }

        //间歇秒数提示，选择语音模式，判断是否到了间歇秒数
        if (speedSet != 0 && UserPreferences.getRestCountdown().equals("yes")){
            playCountdownSound();
        }
    }

    /**
     * Follows the plan through four tables: trainprogram by aerobicTrainId gives the sport item
     * key, remark and name; sportitem gives sportid; sportarray gives the sport name; sportgroup
     * rows for that item give target seconds and interval. Each while loop keeps the last row it
     * reads, so duplicates resolve to the last one returned. Without a trainprogram row the later
     * lookups are skipped and targetSeconds stays 0.
     */
    private void loadPlanData(){
        Cursor cursor0 = null;
        String cursorSportId = null;
        // Both branches run the same SQL, the first through SQLiteInstrumentation; every query in
        // this class follows this pattern.
        if (database instanceof SQLiteDatabase) {
            cursor0 = SQLiteInstrumentation.rawQuery(database,"select sportitemid,remark,name from trainprogram where onlyoneid=?", new String[]{aerobicTrainId});
        } else {
            cursor0 = database.rawQuery("select sportitemid,remark,name from trainprogram where onlyoneid=?", new String[]{aerobicTrainId});
        }
        if (cursor0 != null && cursor0.getCount() > 0) {
            while (cursor0.moveToNext()) {
                cursorSportId = cursor0.getString(0);
                remark = cursor0.getString(1);
                aerobicName = cursor0.getString(2);
            }
        }
        if (cursorSportId != null){
            Cursor cursor = null;
            if (database instanceof SQLiteDatabase) {
                cursor = SQLiteInstrumentation.rawQuery(database,"select sportid from sportitem where onlyoneid=?", new String[]{cursorSportId});
            } else {
                cursor = database.rawQuery("select sportid from sportitem where onlyoneid=?", new String[]{cursorSportId});
            }
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    sportId = cursor.getString(0);
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            Cursor cursor2 = null;
            if (database instanceof SQLiteDatabase) {
                // sportarray is matched on the sportid found just above, not on the sport item
                // key.
                cursor2 = SQLiteInstrumentation.rawQuery(database,"select name,recordmethod from sportarray where onlyoneid=?", new String[]{sportId});
            } else {
                cursor2 = database.rawQuery("select name,recordmethod from sportarray where onlyoneid=?", new String[]{sportId});
            }
            if (cursor2 != null && cursor2.getCount() > 0) {
                while (cursor2.moveToNext()) {
                    sportName = cursor2.getString(0);
                }
            }
            if (cursor2 != null) {
                cursor2.close();
            }

            Cursor cursor3 = null;
            if (database instanceof SQLiteDatabase) {
                // sportgroup is matched on its sportitem column with the item key taken from
                // trainprogram.
                cursor3 = SQLiteInstrumentation.rawQuery(database, "select sporttime,speedset from sportgroup where sportitem=?", new String[]{cursorSportId});
            } else {
                cursor3 = database.rawQuery("select sporttime,speedset from sportgroup where sportitem=?", new String[]{cursorSportId});
            }
            if (cursor3 != null && cursor3.getCount() > 0) {
                while (cursor3.moveToNext()) {
                    targetSeconds = cursor3.getInt(0);
                    speedSet = cursor3.getInt(1);
                }
            }

            if (cursor3 != null) {
                cursor3.close();
            }
        }
        // cursor0 is closed only after the nested lookups that depend on its value have finished.
        if (cursor0 != null){
            cursor0.close();
        }
        if (targetSeconds > 0) {
            elapsedText = MethodCollectionUtil.formatTimeToStr(targetSeconds);
        }
    }

    /**
     * The first tick comes 1000 ms after start and then every 1000 ms at a fixed rate. Each run
     * only posts message 0 to tickHandler, since the Timer thread must not touch views.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                tickHandler.sendMessage(message);
            }
        };

        if (timer != null) {
            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
        }
    }

    /**
     * Does nothing before the first start, while timer is still null. elapsedSeconds is kept, so
     * continueButton resumes counting where pause left it.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    //间歇秒数提醒，倒数5个数
    private void playCountdownSound() {

        if ((elapsedSeconds+5)%speedSet==0){
            speakText("5");
        } else if ((elapsedSeconds+4)%speedSet==0){
            speakText("4");
        } else if ((elapsedSeconds+3)%speedSet==0){
            speakText("3");
        } else if ((elapsedSeconds+2)%speedSet==0){
            speakText("2");
        } else if ((elapsedSeconds+1)%speedSet==0){
            speakText("1");
        } else if (elapsedSeconds%speedSet==0){
            speakText(getString(R.string.Continue));
        }

    }

    /**
     * Registers two callbacks on the AppDataManager singleton that act on this activity when
     * invoked. onShowPoster opens PosterAerobicActivity for the saved history and finishes.
     * onStartNextPlan opens the screen that fits planType and always finishes afterwards. Both
     * read state filled later: aerobicHistoryId comes from saveHistory and the plan fields come
     * from loadRecords.
     */
    private void setupFinishActions() {

        AppDataManager.getInstance().setOnAerobicNextListener(new AppDataManager.OnAerobicNextListener() {
            @Override
            public void onShowPoster() {
                Intent intent1 = new Intent(IndoorAerobicTrainingActivity.this, PosterAerobicActivity.class);
                intent1.putExtra("AerobicHistoryId",aerobicHistoryId);
                intent1.putExtra("EnterWay","Train");
                startActivity(intent1);
                finish();
            }
        });
        AppDataManager.getInstance().setOnStartAerobicListener(new AppDataManager.OnStartAerobicListener() {
            @Override
            public void onStartNextPlan() {
                // TRAIN goes to the strength screen, AEROBIC relaunches this class, and HIIT or
                // STRETCH go to the HIIT screen.
                if (planType.equals("TRAIN")){
                    List<String> sportItemId = new ArrayList<>();
                    String sportItem = null;
                    Cursor programCursor = null;
                    if (database instanceof SQLiteDatabase) {
                        programCursor = SQLiteInstrumentation.query(database, "trainprogram", new String[]{"sportitemid"},"onlyoneid = ?", new String[]{planId}, null, null, null);
                    } else {
                        programCursor = database.query("trainprogram", new String[]{"sportitemid"}, "onlyoneid = ?", new String[]{planId}, null, null, null);
                    }
                    // The last matching row's sportitemid holds item keys joined by &; e.g. A&B&C
                    // becomes [A, B, C], which is passed as train_sport_item_id.
                    while (programCursor.moveToNext()) {
                        sportItem = programCursor.getString(programCursor.getColumnIndex("sportitemid"));
                    }
                    programCursor.close();
                    if (sportItem != null){
                        sportItemId.addAll(Arrays.asList(sportItem.split("&")));
                    }
                    Intent intent = new Intent();
                    intent.putExtra("EnterWay", "WeekPlan");
                    intent.putExtra("trainPlanId", planId);
                    intent.putExtra("WeekProgramId", weekProgramId);
                    intent.putExtra("train_name", planName);
                    intent.putExtra("train_remark", planRemark);
                    intent.putStringArrayListExtra("train_sport_item_id", (ArrayList<String>) sportItemId);
                    intent.setClass(IndoorAerobicTrainingActivity.this, StartStrengthTrainActivity.class);

                    // The launch happens only when the intent resolves, and a remaining
                    // ActivityNotFoundException is swallowed, so a failed launch just closes this
                    // screen through the finish below.
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null){
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //找不到页面时不做处理
                        }
                    }
                }else if (planType.equals("AEROBIC")){
                    // The extras use the keys onCreate reads, so the new instance loads the next
                    // aerobic plan with the same week plan and enter type.
                    Intent intent2 = new Intent(IndoorAerobicTrainingActivity.this, IndoorAerobicTrainingActivity.class);
                    intent2.putExtra("Enter_Way", "WeekPlan");
                    intent2.putExtra("AerobicTrainName", planName);
                    intent2.putExtra("AerobicTrainId", planId);
                    intent2.putExtra("Week_ID", weekProgramId);
                    intent2.putExtra("Enter_Type", enterType);
                    startActivity(intent2);
                }else if (planType.equals("HIIT") || planType.equals("STRETCH")){
                    Intent intent = new Intent();
                    intent.putExtra("EnterWay", "WeekPlan");
                    intent.putExtra("hiit_plan_id", planId);
                    intent.putExtra("WeekProgramId", weekProgramId);
                    intent.putExtra("hiit_plan_type", planType);
                    intent.setClass(IndoorAerobicTrainingActivity.this, StartHiitPlanActivity.class);
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null){
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //找不到页面时不做处理
                        }
                    }
                }
                // Runs for every plan type, including one that matches no branch.
                finish();

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void updateTargetView(){
        if (speedSet == 0){
            binding.speedSetLayout.setVisibility(View.GONE);
            binding.targetText.setVisibility(View.VISIBLE);
            binding.targetText.setText(getString(R.string.UniformSpeed));
        }else {
            binding.speedSetLayout.setVisibility(View.VISIBLE);
            binding.targetText.setVisibility(View.GONE);
            String speedText = MethodCollectionUtil.changeSecToSecMin(this,speedSet);
            binding.speedSetText.setText(" "+speedText+" ");
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateStatusText() {
        binding.speedSetLayout.setVisibility(View.GONE);
        binding.targetText.setVisibility(View.VISIBLE);

        if (elapsedSeconds >= targetSeconds){
            binding.targetText.setText(getString(R.string.Complete));
            String target = "（" + getString(R.string.TargetComplete) + "）";
            Spannable spannable = new SpannableString(target);
            spannable.setSpan(new ForegroundColorSpan(Color.GREEN), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.targetText.append(spannable);
        }else {
            binding.targetText.setText(getString(R.string.Complete)+ "（" + getString(R.string.Target) + "：" + elapsedText+"）");
        }
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables", "ClickableViewAccessibility"})
    private void initViews(){
        binding.timeText.setTypeface(typeface);
        binding.kilocalorieText.setTypeface(typeface);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button is hidden once the workout starts, so this only leaves an
                // unstarted workout.
                finish();
            }
        });

        binding.trainNameText.setText(aerobicName);
        binding.sportNameText.setText("（"+sportName+"）");
        binding.statusText.setText(getString(R.string.Unstart));

        binding.startButton.setVisibility(View.VISIBLE);
        binding.pauseButton.setVisibility(View.GONE);
        binding.pauseLayout.setVisibility(View.GONE);
        binding.lockLayout.setVisibility(View.GONE);
        binding.lockButton.setVisibility(View.GONE);

        //开始按钮
        binding.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start hides back and shows pause and lock; started then also blocks the hardware
                // back key in dispatchKeyEvent.
                binding.statusText.setText(getString(R.string.Started));
                binding.pauseButton.setVisibility(View.VISIBLE);
                binding.startButton.setVisibility(View.GONE);
                binding.backButton.setVisibility(View.GONE);
                binding.lockButton.setVisibility(View.VISIBLE);

                // The first tick still arrives one second later and on the main thread, so the
                // status and text set below are in place before it runs.
                startTimer();
                status = "START";
                started = true;
                updateStatusText();

                //提示开始
                speakText(getString(R.string.Start));
            }
        });

        //暂停按钮
        binding.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.statusText.setText(getString(R.string.Paused));
                binding.startButton.setVisibility(View.GONE);
                binding.pauseButton.setVisibility(View.GONE);
                binding.pauseLayout.setVisibility(View.VISIBLE);

                stopTimer(); //暂停计时
                status = "START_PAUSE";
                // Shows the plan's pace while pauseLayout is visible.
                updateTargetView();
            }
        });

        controlPopup = new LockStatusPopWindow(this);
        controlPopup.setBackgroundDrawable(getResources().getDrawable(
                android.R.color.transparent));

        //锁定按钮
        binding.lockButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
            @Override
            public void onClick(View view) {
                // The first tap (lockState 0) hides every control and shows lockLayout. While
                // locked, taps only show the LOCK hint, because unlocking needs the three-second
                // hold on lockLayout.
                if (lockState == 0){
                    binding.lockButton.setBackgroundResource(R.drawable.lock_buttonbackgroud);
                    binding.startButton.setVisibility(View.GONE);
                    binding.pauseButton.setVisibility(View.GONE);
                    binding.pauseLayout.setVisibility(View.GONE);
                    binding.lockLayout.setVisibility(View.VISIBLE);
                    lockState = 1;

                }else if (lockState == 1){
                    controlPopup.setStatus("LOCK");
                    // xoff is half the popup's measured width, so the popup is centred over the
                    // area, and the y offset of -1.35 times the area height lifts it above. E.g. a
                    // 200 px wide area and a 120 px popup give an x offset of 100 - 60 = 40.
                    int xoff = controlPopup.getContentView().getMeasuredWidth() / 2;
                    controlPopup.showAsDropDown(binding.lockLayout, binding.lockLayout.getWidth() / 2 - xoff, (int) (-1.35f*binding.lockLayout.getHeight()),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    hideTimer.start();
                }

            }
        });

        binding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue restarts a fresh timer from the kept elapsedSeconds.
                binding.statusText.setText(getString(R.string.Started));
                binding.pauseButton.setVisibility(View.VISIBLE);
                binding.pauseLayout.setVisibility(View.GONE);

                startTimer(); //继续计时
                updateStatusText();
                status = "START";
            }
        });

        // Both progress views are set up with 3000, the same value as the 3000 ms delay posted on
        // touch, and stay invisible until pressed.
        binding.unlockProgress.setup(IndoorAerobicTrainingActivity.this,3000,3000);
        binding.unlockProgress.setVisibility(View.INVISIBLE);
        binding.endProgress.setup(IndoorAerobicTrainingActivity.this,3000,3000);
        binding.endProgress.setVisibility(View.INVISIBLE);

        // Hold-to-unlock: a press starts the progress and posts hideRunnable for 3000 ms. Lifting
        // early, or moving more than touchSlop (50 px) on either axis from the press point,
        // removes it. E.g. a press at (100, 100) moved to (160, 110) gives |100-160| = 60 > 50 and
        // cancels. Returning true consumes the whole gesture so MOVE and UP reach this listener.
        binding.lockLayout.setOnTouchListener(new View.OnTouchListener() {
            private int downX;
            private int downY;
            private int touchSlop = 50;
            @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        //判断是否滑出了触摸范围
                        if(Math.abs(downX-moveX) > touchSlop || Math.abs(downY-moveY) > touchSlop){
                            handler.removeCallbacks(hideRunnable);
                            binding.unlockProgress.stopProgress();
                            binding.unlockButton.setScaleX(1f);
                            binding.unlockButton.setScaleY(1f);
                            binding.unlockProgress.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        binding.unlockButton.setScaleX(0.85f);
                        binding.unlockButton.setScaleY(0.85f);
                        binding.unlockProgress.setVisibility(View.VISIBLE);
                        // Removing before posting leaves at most one pending unlock when presses
                        // repeat.
                        handler.removeCallbacks(hideRunnable);
                        binding.unlockProgress.startProgress();
                        downX = moveX;
                        downY = moveY;
                        handler.postDelayed(hideRunnable, 3000);
                        controlPopup.setStatus("LOCK");
                        int xoff = controlPopup.getContentView().getMeasuredWidth() / 2;
                        controlPopup.showAsDropDown(binding.lockLayout, binding.lockLayout.getWidth() / 2 - xoff, (int) (-1.35f*binding.lockLayout.getHeight()),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        hideTimer.start();
                        break;

                    case MotionEvent.ACTION_UP:
                        binding.unlockButton.setScaleX(1f);
                        binding.unlockButton.setScaleY(1f);
                        binding.unlockProgress.setVisibility(View.INVISIBLE);
                        binding.unlockProgress.stopProgress();
                        handler.removeCallbacks(hideRunnable);
                        break;
                }
                return true;
            }
        });

        // Same hold pattern for ending: holding endLayout for 3000 ms runs saveRunnable, and the
        // popup shows END instead of LOCK.
        binding.endLayout.setOnTouchListener(new View.OnTouchListener() {
            private int downX;
            private int downY;
            private int touchSlop = 50;
            @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        //判断是否滑出了触摸范围
                        if(Math.abs(downX-moveX) > touchSlop || Math.abs(downY-moveY) > touchSlop){
                            handler.removeCallbacks(saveRunnable);
                            binding.endProgress.stopProgress();
                            binding.endButton.setScaleX(1f);
                            binding.endButton.setScaleY(1f);
                            binding.endProgress.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        binding.endButton.setScaleX(0.85f);
                        binding.endButton.setScaleY(0.85f);
                        binding.endProgress.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(saveRunnable);
                        binding.endProgress.startProgress();
                        downX = moveX;
                        downY = moveY;
                        handler.postDelayed(saveRunnable, 3000);
                        controlPopup.setStatus("END");
                        int xoff = controlPopup.getContentView().getMeasuredWidth() / 2;
                        controlPopup.showAsDropDown(binding.endLayout, binding.endLayout.getWidth() / 2 - xoff, (int) (-1.35f*binding.endLayout.getHeight()),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        hideTimer.start();
                        break;

                    case MotionEvent.ACTION_UP:
                        binding.endButton.setScaleX(1f);
                        binding.endButton.setScaleY(1f);
                        binding.endProgress.setVisibility(View.INVISIBLE);
                        binding.endProgress.stopProgress();
                        handler.removeCallbacks(saveRunnable);
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Main-thread Handler for the delayed unlock and save runnables; each touch listener removes
     * its own runnable on release or drift.
     */
    Handler handler = new Handler();
    /**
     * Unlocks: it restores the lock icon and hides lockLayout, then brings back pauseLayout when
     * paused or the pause button when running, and resets lockState.
     */
    Runnable hideRunnable = new Runnable() {
        public void run() {
            binding.lockButton.setBackgroundResource(R.drawable.unlock_buttonbackgroud);
            binding.lockLayout.setVisibility(View.GONE);
            if (status.equals("START_PAUSE")){
                binding.pauseLayout.setVisibility(View.VISIBLE);
            }else if (status.equals("START")){
                binding.pauseButton.setVisibility(View.VISIBLE);
            }
            lockState = 0;
         }
     };

    /**
     * Runs after a full three-second hold on endLayout; saveHistory does its work on its own
     * thread.
     */
    Runnable saveRunnable = new Runnable() {
        public void run() {
            saveHistory();
        }
    };


    @SuppressLint({"InvalidWakeLockTag", "ResourceAsColor"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order: window styling, screen-on flag, view binding, font and database, creation
        // stamp, Intent extras, then the service. Plan data is not read here; that waits for the
        // first focus gain in onWindowFocusChanged.
        TraceManager.startActivityTrace(getClass().getName());

        super.onCreate(savedInstanceState);

        //让布局延伸到状态栏和导航栏下方
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.allbg));

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        // FLAG_KEEP_SCREEN_ON keeps the display on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = ActivityAerobicTrainingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Akrobat-ExtraBold.ttf");
        // One handle serves the reads here and the inserts and updates in saveHistory and
        // uploadHistory.
        database = new SQLiteHelper(this).getReadableDatabase();
        // loadRecords takes the part of this stamp before T as its day filter, and saveHistory
        // formats changeTime the same way.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        createTime = sdf.format(new Date());

        if (getIntent() != null) {
            getIntent().getStringExtra("Enter_Way");
            enterType = getIntent().getStringExtra("Enter_Type");
            weekProgramId = getIntent().getStringExtra("Week_ID");
            aerobicTrainId = getIntent().getStringExtra("AerobicTrainId");
            aerobicName = getIntent().getStringExtra("AerobicTrainName");

        }

        //运行可以在后台和退下的保活服务
        serviceIntent = new Intent(this, AerobicTrainingService.class);
        // startForegroundService starts the service and bindService with BIND_AUTO_CREATE binds to
        // it; onDestroy undoes both.
        startForegroundService(serviceIntent);
        serviceConnection = new AerobicServiceConnection();
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

        AppInstrumentation.onActivityCreateEnd();
    }


    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());

        super.onRestart();

        AppInstrumentation.onActivityRestartEnd();
    }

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
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        lockState = 0;
        stopService(serviceIntent);
        unbindService(serviceConnection);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && status.equals("UNSTART")) {
            loadPlanData();
            initViews();
            if (weekProgramId != null && weekProgramId.length() > 0) {
                loadRecords();
            }
            updateTargetView();
            setupFinishActions();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) { //开始运动后拦截返回键，强制用户结束训练
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Both the down and up events of back return true once started, so the activity never
            // sees them; other keys pass through.
            if (started) {
                return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds this week plan's entries that are scheduled today and not yet done. It first collects
     * ids done today: hiitid from hiithistory and programid from history, both for weekProgramId
     * with a createtime starting with today's date. Then it reads the weekprogram row, splits its
     * &-joined id lists and turns each matching trainprogram or hiit row into a TrainPlanItem.
     * After sorting, index 0 sets planId and planType.
     */
    private void loadRecords() {
        // Cleared first so repeated setup passes do not duplicate entries.
        records.clear();
        String todayWeek = MethodCollectionUtil.judgeTheDayOfTheWeek(IndoorAerobicTrainingActivity.this);
        Cursor hiitHistoryCursor = null;
        Cursor yogaHistoryCursor = null;
        List<String> finishId = new ArrayList<>();
        if (database instanceof SQLiteDatabase) {
            // createTime.split("T")[0] + "%" turns the stamp into a LIKE prefix that matches any
            // time on that date.
            hiitHistoryCursor =  SQLiteInstrumentation.rawQuery(database,"select onlyoneid,hiitid  from hiithistory where weekprogramid=? and createtime like ?", new String[]{weekProgramId, createTime.split("T")[0]+"%"});
        } else {
            hiitHistoryCursor = database.rawQuery("select onlyoneid,hiitid  from hiithistory where weekprogramid=? and createtime like ?", new String[]{weekProgramId, createTime.split("T")[0]+"%"});
        }
        if (hiitHistoryCursor != null && hiitHistoryCursor.getCount()>0){
            while (hiitHistoryCursor.moveToNext()){
                finishId.add(hiitHistoryCursor.getString(1));
            }
        }
        if (database instanceof SQLiteDatabase) {
            yogaHistoryCursor =  SQLiteInstrumentation.rawQuery(database,"select onlyoneid,programid  from history where weekprogramid=? and createtime like ?", new String[]{weekProgramId, createTime.split("T")[0]+"%"});
        } else {
            yogaHistoryCursor = database.rawQuery("select onlyoneid,programid  from history where weekprogramid=? and createtime like ?", new String[]{weekProgramId, createTime.split("T")[0]+"%"});
        }
        if (yogaHistoryCursor != null && yogaHistoryCursor.getCount()>0){
            while (yogaHistoryCursor.moveToNext()){
                finishId.add(yogaHistoryCursor.getString(1));
            }
        }
        if (yogaHistoryCursor != null){
            yogaHistoryCursor.close();
        }
        if (hiitHistoryCursor != null){
            hiitHistoryCursor.close();
        }
        if (weekProgramId != null && weekProgramId.length()>0){
            Cursor cursor0 = null;
            if (database instanceof SQLiteDatabase) {
                cursor0 = SQLiteInstrumentation.rawQuery(database,"select trainprogramid,hiitid,isfolder,autostartnext from weekprogram where onlyoneid=?", new String[]{weekProgramId});
            } else {
                cursor0 = database.rawQuery("select trainprogramid,hiitid,isfolder,autostartnext from weekprogram where onlyoneid=?", new String[]{weekProgramId});
            }
            if (cursor0 != null && cursor0.getCount() > 0) {
                while (cursor0.moveToNext()) {
                    String trainProgramId = cursor0.getString(0);   //所有的id,放在一个字段之中，用&隔开，那就使用字符串截取哪个
                    String hiitId = cursor0.getString(1);
                    isFolder = cursor0.getString(2);
                    autoStartNext = cursor0.getString(3);

                    // Arrays.asList returns fixed-size lists, and they are only read here; a null
                    // or empty column gives an empty list, and e.g. P1&P2 gives [P1, P2].
                    List<String> trainProgramIdList = new ArrayList<>();
                    if (trainProgramId != null && trainProgramId.length()>0){
                        trainProgramIdList = Arrays.asList(trainProgramId.split("&"));
                    }
                    List<String> hiitIdList = new ArrayList<>();
                    if (hiitId != null && hiitId.length()>0){
                        hiitIdList = Arrays.asList(hiitId.split("&"));
                    }
                    if (trainProgramIdList != null && trainProgramIdList.size()>0){
                        for (int i = 0; i < trainProgramIdList.size(); i++) {
                            Cursor cursor1 = null;
                            if (database instanceof SQLiteDatabase) {
                                cursor1 = SQLiteInstrumentation.rawQuery(database,"select onlyoneid,createtime,name,remark,xingqi,type from trainprogram where onlyoneid=?", new String[]{trainProgramIdList.get(i)});
                            } else {
                                cursor1 = database.rawQuery("select onlyoneid,createtime,name,remark,xingqi,type from trainprogram where onlyoneid=?", new String[]{trainProgramIdList.get(i)});
                            }
                            if (cursor1 != null && cursor1.getCount() > 0) {
                                while (cursor1.moveToNext()) {
                                    String id = cursor1.getString(0);
                                    // These locals shadow the createTime and remark fields, so
                                    // this loop leaves the fields unchanged.
                                    String createTime = cursor1.getString(1);
                                    String name = cursor1.getString(2);
                                    String remark = cursor1.getString(3);
                                    String xingqi = cursor1.getString(4);
                                    String type = cursor1.getString(5);

                                    TrainPlanItem record = new TrainPlanItem();
                                    record.setId(id);
                                    // type "1" maps to AEROBIC; anything else, null included, maps
                                    // to TRAIN.
                                    if (type != null && type.equals("1")){
                                        record.setType("AEROBIC");
                                    }else {
                                        record.setType("TRAIN");
                                    }
                                    record.setCreateTime(createTime);
                                    record.setName(name);
                                    record.setRemark(remark);
                                    record.setWeekDays(xingqi);

                                    // Kept only if its week-days string contains today's value, it
                                    // was not done today, and it is not the plan running now.
                                    if (xingqi.contains(todayWeek)){
                                        if (!finishId.contains(id) && !id.equals(aerobicTrainId))
                                            records.add(record);
                                    }

                                }
                            }

                            if (cursor1 != null) {
                                cursor1.close();
                            }
                        }
                    }

                    if (hiitIdList != null && hiitIdList.size()>0){
                        for (int i = 0; i < hiitIdList.size(); i++) {
                            Cursor cursor2 = null;
                            if (database instanceof SQLiteDatabase) {
                                cursor2 = SQLiteInstrumentation.rawQuery(database,"select onlyoneid,createtime,name,xingqi,type from hiit where onlyoneid=?", new String[]{hiitIdList.get(i)});
                            } else {
                                cursor2 = database.rawQuery("select onlyoneid,createtime,name,xingqi,type from hiit where onlyoneid=?", new String[]{hiitIdList.get(i)});
                            }
                            if (cursor2 != null && cursor2.getCount() > 0) {
                                while (cursor2.moveToNext()) {
                                    String id = cursor2.getString(0);
                                    String createTime = cursor2.getString(1);
                                    String name = cursor2.getString(2);
                                    String xingqi = cursor2.getString(3);
                                    String type = cursor2.getString(4);

                                    TrainPlanItem record = new TrainPlanItem();
                                    record.setId(id);
                                    // type "1" maps to STRETCH, anything else to HIIT; unlike
                                    // trainprogram entries, these are not compared with
                                    // aerobicTrainId.
                                    if (type != null && type.equals("1")){
                                        record.setType("STRETCH");
                                    }else {
                                        record.setType("HIIT");
                                    }
                                    record.setCreateTime(createTime);
                                    record.setName(name);
                                    record.setWeekDays(xingqi);

                                    if (xingqi.contains(todayWeek)){
                                        if (!finishId.contains(id))
                                            records.add(record);
                                    }

                                }
                            }

                            if (cursor2 != null) {
                                cursor2.close();
                            }
                        }
                    }
                }
            }
            if (cursor0 != null) {
                cursor0.close();
            }
            if (records != null) {
                // Compares createtime strings lexically; for stamps in one fixed-width pattern
                // like yyyy-MM-dd'T'HH:mm:ss this is chronological, so the earliest-created plan
                // comes first.
                Collections.sort(records, new Comparator<TrainPlanItem>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public int compare(TrainPlanItem o1, TrainPlanItem o2) {
                        return o1.getCreateTime().compareTo(o2.getCreateTime());
                    }
                });
            }
            if (records != null && records.size() > 0) {
                planId = records.get(0).getId();
                planType = records.get(0).getType();
                // Name and remark are kept only for TRAIN, the only branch of onStartNextPlan that
                // sends them.
                if (planType.equals("TRAIN")){
                    planName = records.get(0).getName();
                    planRemark = records.get(0).getRemark();
                }
            }
        }
    }

    /**
     * Receives the bind result for the service started in onCreate; onServiceDisconnected leaves
     * boundService unchanged.
     */
    public class AerobicServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // boundService is filled once the bind completes. Speech in speakText goes through the
            // static speak instead.
            boundService = ((AerobicTrainingService.SpeechBinder) iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    /**
     * Used for the start cue, the countdown digits and the Continue string.
     */
    public void speakText(String text){
        AerobicTrainingService.SpeechBinder.speak(text);
    }

    /**
     * Runs on the saveHistory worker thread. Only the result "1" marks the local history row as
     * uploaded, by setting upload to 1; the row's key is element 0 of the list. Any other result
     * leaves upload at the -1 that saveHistory wrote.
     */
    private void uploadHistory(List<String> aerobicHistoryList) {
        String result = DBUtil.insertAerobicHistory(aerobicHistoryList);
        if (result.equals("1")) {
            if (database instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(database,"update history set upload=? where onlyoneid=?", new String[]{"1", aerobicHistoryList.get(0)});
            } else {
                database.execSQL("update history set upload=? where onlyoneid=?", new String[]{"1", aerobicHistoryList.get(0)});
            }
        }
    }

    /**
     * Stamps changeTime on the calling main thread. A new thread then inserts a sportgroup, a
     * sportitem and a history row linked by fresh uppercase UUIDs. After that it picks the next
     * screen, calls every registered refresh hook and tries an upload. elapsedSeconds, kilocalorie
     * and speedSet are read as they stand when the thread reaches them.
     */
    private void saveHistory(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        changeTime = sdf.format(new Date());

        new Thread(new Runnable() {
            @Override
            public void run() {
                // sportItemId ties sportgroup.sportitem to the new sportitem row and is stored in
                // history.sportsitems; aerobicHistoryId keys the history row and the poster.
                String sportGroupId = UUID.randomUUID().toString().toUpperCase();
                String sportItemId = UUID.randomUUID().toString().toUpperCase();
                aerobicHistoryId = UUID.randomUUID().toString().toUpperCase();

                if (database instanceof SQLiteDatabase) {
                    // The sportgroup row stores speedSet as speedset and elapsedSeconds as
                    // sporttime, with isdo 1 and the other counters 0.
                    SQLiteInstrumentation.execSQL(database, "insert into sportgroup(" +
                            "onlyoneid,createtime,isdo," +
                            "number,weight,weightright,sportitem," +
                            "rpe,status,speedset,sporttime) values (" +
                            "?,?,?," +
                            "?,?,?,?," +
                            "?,?,?,?)", new Object[]{sportGroupId, changeTime, 1, 0,0,0,sportItemId,
                            0,0, speedSet,elapsedSeconds});
                } else {
                    database.execSQL("insert into sportgroup(" +
                            "onlyoneid,createtime,isdo," +
                            "number,weight,weightright,sportitem," +
                            "rpe,status,speedset,sporttime) values (" +
                            "?,?,?," +
                            "?,?,?,?," +
                            "?,?,?,?)", new Object[]{sportGroupId, changeTime, 1, 0,0,0,sportItemId,
                            0,0, speedSet,elapsedSeconds});
                }

                if (database instanceof SQLiteDatabase) {
                    // The sportitem row copies sportId and takes the activity's createTime, not
                    // changeTime, as its createtime.
                    SQLiteInstrumentation.execSQL(database, "insert into sportitem(" +
                            "onlyoneid,createtime,danwei," +
                            "haveleftandright,ishistory," +
                            "sportid,resttime,autoresttime)" +
                            " values(?,?,?," +
                            "?,?," +
                            "?,?,?)", new Object[]{sportItemId, createTime, 1,
                            0,1,
                            sportId,0,1});
                } else {
                    database.execSQL("insert into sportitem(" +
                            "onlyoneid,createtime,danwei," +
                            "haveleftandright,ishistory," +
                            "sportid,resttime,autoresttime)" +
                            " values(?,?,?," +
                            "?,?," +
                            "?,?,?)", new Object[]{sportItemId, createTime, 1,
                            0,1,
                            sportId,0,1});
                }

                // With a week plan, history also gets weekprogramid and programid, which lets
                // later loadRecords passes count this plan as done for the day; without one those
                // columns are left out.
                if (weekProgramId != null){
                    if (database instanceof SQLiteDatabase) {
                        // upload starts as -1 and showorhide as no; alltime is elapsedSeconds and
                        // type is 1.
                        SQLiteInstrumentation.execSQL(database, "insert into history(" +
                                "alltime,changetime,createtime,isdo," +
                                "name,onlyoneid,remark,weight," +
                                "sportsitems,showorhide,upload," +
                                "weekprogramid,programid,type," +
                                "kilocalorie,heartrate) values(" +
                                "?,?,?,?," +
                                "?,?,?,?," +
                                "?,?,?," +
                                "?,?,?," +
                                "?,?)", new Object[]{elapsedSeconds,changeTime,changeTime,"yes",
                                aerobicName,aerobicHistoryId, remark,0,
                                sportItemId, "no","-1",
                                weekProgramId,aerobicTrainId,1,
                                kilocalorie,"0"});
                    } else {
                        database.execSQL("insert into history(" +
                                "alltime,changetime,createtime,isdo," +
                                "name,onlyoneid,remark,weight," +
                                "sportsitems,showorhide,upload," +
                                "weekprogramid,programid,type," +
                                "kilocalorie,heartrate) values(" +
                                "?,?,?,?," +
                                "?,?,?,?," +
                                "?,?,?," +
                                "?,?,?," +
                                "?,?)", new Object[]{elapsedSeconds,changeTime,changeTime,"yes",
                                aerobicName,aerobicHistoryId, remark,0,
                                sportItemId, "no","-1",
                                weekProgramId,aerobicTrainId,1,
                                kilocalorie,"0"});
                    }
                }else {
                    if (database instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(database, "insert into history(" +
                                "alltime,changetime,createtime,isdo," +
                                "name,onlyoneid,remark,weight," +
                                "sportsitems,showorhide,upload," +
                                "type,kilocalorie,heartrate) values(" +
                                "?,?,?,?," +
                                "?,?,?,?," +
                                "?,?,?," +
                                "?,?,?)", new Object[]{elapsedSeconds,changeTime,changeTime,"yes",
                                aerobicName,aerobicHistoryId, remark,0,
                                sportItemId, "no","-1",
                                1,kilocalorie,"0"});
                    } else {
                        database.execSQL("insert into history(" +
                                "alltime,changetime,createtime,isdo," +
                                "name,onlyoneid,remark,weight," +
                                "sportsitems,showorhide,upload," +
                                "type,kilocalorie,heartrate) values(" +
                                "?,?,?,?," +
                                "?,?,?,?," +
                                "?,?,?," +
                                "?,?,?)", new Object[]{elapsedSeconds,changeTime,changeTime,"yes",
                                aerobicName,aerobicHistoryId, remark,0,
                                sportItemId, "no","-1",
                                1,kilocalorie,"0"});
                    }
                }

                // isFolder starts as no, but loadRecords can set it to null from the row, and
                // autoStartNext stays null without a week plan; these defaults send such cases to
                // the poster.
                if (isFolder == null){
                    isFolder = "yes";
                }
                if (autoStartNext == null){
                    autoStartNext = "no";
                }
                // The next-plan dialog appears only when isFolder is not yes, autoStartNext is yes
                // and loadRecords found a plan; every other case opens the poster with
                // AdjustBadges YES and finishes.
                if (isFolder.equals("yes") || !autoStartNext.equals("yes")){
                    Intent intent1 = new Intent(IndoorAerobicTrainingActivity.this, PosterAerobicActivity.class);
                    intent1.putExtra("AerobicHistoryId",aerobicHistoryId);
                    intent1.putExtra("EnterWay","Train");
                    intent1.putExtra("AdjustBadges","YES");
                    startActivity(intent1);
                    finish();
                } else {
                    if (planId != null){
                        // This branch leaves the activity open; the callbacks registered in
                        // setupFinishActions can later show the poster or start the chosen plan.
                        nextPlanDialog = new NextPlanDialog();
                        if (getSupportFragmentManager() != null) {
                            Bundle plandata = new Bundle();
                            plandata.putString("Enter_Way", "AerobicTraining");
                            nextPlanDialog.setArguments(plandata);
                            nextPlanDialog.show(getSupportFragmentManager(), "NextPlanDialog");
                        }
                    }else {
                        Intent intent1 = new Intent(IndoorAerobicTrainingActivity.this, PosterAerobicActivity.class);
                        intent1.putExtra("AerobicHistoryId",aerobicHistoryId);
                        intent1.putExtra("EnterWay","Train");
                        intent1.putExtra("AdjustBadges","YES");
                        startActivity(intent1);
                        finish();
                    }
                }

                // Each hook is optional and called only when registered, so other screens can
                // refresh their lists and titles with the new history; they are called on this
                // worker thread.
                AppRegistry.ListRefreshHandler listRefreshHandler = AppRegistry.getInstance().getListRefreshHandler();
                if (listRefreshHandler != null) {
                    listRefreshHandler.onRefresh();
                }
                AppRegistry.PullRefreshHandler refreshHandler = AppRegistry.getInstance().getPullRefreshHandler();
                if (refreshHandler != null) {
                    refreshHandler.onRefresh();
                }
                AppRegistry.TitleHandler titleHandler = AppRegistry.getInstance().getTitleHandler();
                if (titleHandler != null) {
                    titleHandler.invoke("Keep");
                }

                AppDataManager.RefreshListener refreshListener = AppDataManager.getInstance().getRefreshListener();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                AppRegistry.SyncAction listUpdateListener = AppRegistry.getInstance().getSyncAction();
                if (listUpdateListener != null) {
                    listUpdateListener.invoke();
                }
                AppRegistry.OpenAction statsUpdateListener = AppRegistry.getInstance().getOpenAction();
                if (statsUpdateListener != null) {
                    statsUpdateListener.invoke();
                }


                // Without a network only a toast is shown, and the row keeps upload -1.
                if (!SQLiteHelper.getInstance(IndoorAerobicTrainingActivity.this).isNetworkConnected(IndoorAerobicTrainingActivity.this)) {
                    //Toast需要在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(IndoorAerobicTrainingActivity.this, getString(R.string.NetworkCheck), Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    if (UserPreferences.getLoginStatus() == 0) {
                        // The list is positional and always has 18 entries: history id, user uuid,
                        // stored create and change times, three flags, encoded name and remark, an
                        // empty slot, elapsed seconds, 0, the history JSON, week plan and plan ids
                        // (or two empty strings), 1, calories and 0. uploadHistory relies on index
                        // 0 being the history id.
                        List<String> aerobicHistoryList = new ArrayList<>();
                        aerobicHistoryList.add(aerobicHistoryId);
                        aerobicHistoryList.add(UserPreferences.getUuid());
                        aerobicHistoryList.add(MethodCollectionUtil.getHistoryCreateTime(database,aerobicHistoryId));
                        aerobicHistoryList.add(MethodCollectionUtil.getHistoryChangeTime(database,aerobicHistoryId));
                        aerobicHistoryList.add("no");
                        aerobicHistoryList.add("no");
                        aerobicHistoryList.add("yes");

                        String encodedname = "";
                        try {
                            // URLEncoder turns spaces into +, which is then replaced by %20; a
                            // literal + is first encoded as %2B, so the replace only touches
                            // spaces. E.g. Easy run becomes Easy+run, then Easy%20run. A null name
                            // is encoded as an empty string.
                            encodedname = URLEncoder.encode(aerobicName == null ? "" : aerobicName, "UTF-8").replace("+", "%20");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String encodedremark ="";
                        try {
                            encodedremark = URLEncoder.encode(remark == null ? "" : remark, "UTF-8").replace("+", "%20");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        aerobicHistoryList.add(encodedname);
                        aerobicHistoryList.add(encodedremark);
                        aerobicHistoryList.add("");
                        aerobicHistoryList.add(""+elapsedSeconds);
                        aerobicHistoryList.add("0");
                        aerobicHistoryList.add(MethodCollectionUtil.changeHistoryDataToJson(database,aerobicHistoryId));

                        // Both branches add two entries, keeping the positions of the later
                        // entries fixed.
                        if (weekProgramId != null && weekProgramId.length()>0) {
                            aerobicHistoryList.add(weekProgramId);
                            aerobicHistoryList.add(aerobicTrainId);
                        }else {
                            aerobicHistoryList.add("");
                            aerobicHistoryList.add("");
                        }
                        aerobicHistoryList.add("1");
                        aerobicHistoryList.add(""+kilocalorie);
                        aerobicHistoryList.add("0");
                        uploadHistory(aerobicHistoryList);
                    }
                }
            }
        }).start();

    }
}
