/*
 * Shows one week training plan as eight tabs: the whole week plus Monday to Sunday. The plan's row
 * in weekprogram holds '&'-joined train and hiit ids; loadData looks each id up and builds one
 * list sorted by weekday, and setDataForDay splits it into seven day lists, which setAdapter hands
 * to the fragments. The fragments and dialogs reach this activity through callbacks stored on the
 * AppDataManager singleton. Those callbacks open detail dialogs, delete a program after
 * confirmation, reload every list through refreshData, or start a background upload of the plan.
 * onCreate must register the listeners, load and split the data, find the views and only then
 * build the adapter.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.Dialog.DeleteTrainPlanDialog;
import com.obrevio.android.onemore.Dialog.HiitProgramDetialDialog;
import com.obrevio.android.onemore.Dialog.TrainProgramDetialDialog;
import com.obrevio.android.onemore.Fragment.WeekAllFragment;
import com.obrevio.android.onemore.Fragment.WeekFriFragment;
import com.obrevio.android.onemore.Fragment.WeekMonFragment;
import com.obrevio.android.onemore.Fragment.WeekSatFragment;
import com.obrevio.android.onemore.Fragment.WeekSunFragment;
import com.obrevio.android.onemore.Fragment.WeekThuFragment;
import com.obrevio.android.onemore.Fragment.WeekTueFragment;
import com.obrevio.android.onemore.Fragment.WeekWedFragment;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ProgramItem;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Tab index, fragment index, the whichDay argument of the callbacks and the weekDay strings '1' to
 * '7' all share one numbering, with 0 meaning the whole week.
 */
@Instrumented
public class WeekProgramDetialActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView nameTv;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Eight tab captions in tab order: index 0 is the whole week and 1 to 7 run Monday to Sunday.
     * initView and getPageTitle index into it directly, so it must keep eight entries.
     */
    private String[] titles;
    private List<Fragment> fragments;
    /**
     * Opened in onCreate and closed in onDestroy. Queries, deletes through MethodCollectionUtil
     * and the background sync threads all use this one handle.
     */
    private SQLiteDatabase db;
    /**
     * Key of the weekprogram row (its onlyoneid column) shown on this screen, taken from the
     * WeekPlanId extra.
     */
    private String weekPlanId;
    private String weekPlanName;
    private TextView editTv;
    private WeekAllFragment allFragment;
    private WeekMonFragment monFragment;
    private WeekTueFragment tueFragment;
    private WeekWedFragment wedFragment;
    private WeekThuFragment thuFragment;
    private WeekFriFragment friFragment;
    private WeekSatFragment satFragment;
    private WeekSunFragment sunFragment;
    /**
     * Raw '&'-joined id strings read from the weekprogram row. loadData splits them into
     * trainProgramList and hiitProgramList.
     */
    private String trainProgramIds = "";
    private String hiitProgramIds = "";
    private List<String> trainProgramList = new ArrayList<>();
    private List<String> hiitProgramList = new ArrayList<>();
    /**
     * Sizes of the split id lists. After loadData each is at least 1, because String.split returns
     * one element even for an empty string.
     */
    private int trainCount = 0;
    private int hiitCount = 0;
    /**
     * Every program of the week, sorted by weekday. The seven lists below hold copies of its items
     * grouped by day, and all eight are cleared and refilled in place on each reload, so the list
     * objects themselves are reused.
     */
    private List<ProgramItem> listAll = new ArrayList<>();
    private List<ProgramItem> listMon = new ArrayList<>();
    private List<ProgramItem> listTue = new ArrayList<>();
    private List<ProgramItem> listWed = new ArrayList<>();
    private List<ProgramItem> listThu = new ArrayList<>();
    private List<ProgramItem> listFri = new ArrayList<>();
    private List<ProgramItem> listSat = new ArrayList<>();
    private List<ProgramItem> listSun = new ArrayList<>();
    /**
     * Kept in static fields and replaced by a new instance on every plan click.
     */
    private static TrainProgramDetialDialog dialog;
    private static HiitProgramDetialDialog hiitDialog;
    private String planTitle;
    private DeleteTrainPlanDialog deleteDialog;
    /**
     * Tab and row of the last menu click. onMenuClick saves them so that the later delete
     * confirmation in onConfirm can find the item again.
     */
    private int clickedPosition;
    private int clickedDay;
    /**
     * Tab index that setAdapter selects before the current weekday overrides it. Values 0 to 7
     * select the tab with the same index.
     */
    private int startDay;

    /**
     * Built on the thread that creates the activity, so messages sent from the change callback
     * update the title view on that thread's looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                nameTv.setText(planTitle);
            }
        }
    };

    /**
     * The order of setup matters. Listeners are registered first, the lists are filled before the
     * views are found, and setAdapter must follow initView because it uses the viewPager and
     * tabLayout found there.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 23 and above the status bar is drawn white with dark icons; earlier versions keep
        // the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //设置状态栏颜色必须添加
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);
            //设置文字颜色为黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_week_program_detial);
        // A readable handle is enough for the queries here, and the same handle is passed to the
        // delete and JSON helpers.
        SQLiteHelper mydbHelper = new SQLiteHelper(this);
        db = mydbHelper.getReadableDatabase();
        // The id feeds every query, and the name is shown in the header until a change callback
        // supplies a new title.
        weekPlanId = getIntent().getStringExtra("WeekPlanId");
        weekPlanName = getIntent().getStringExtra("WeekPlanName");
        // The order must match the fragment order built in setAdapter and the whichDay numbering
        // used by the listener callbacks.
        titles = new String[]{this.getString(R.string.whole_week), this.getString(R.string.mon), this.getString(R.string.Tue),
                this.getString(R.string.Wed), this.getString(R.string.Thu), this.getString(R.string.Fri),
                this.getString(R.string.Sat), this.getString(R.string.Sun)};
        setListeners();
        //所有需要的数据均在这里获取
        loadData();
        //将数据分配到一周七天
        setDataForDay();
        initView();
        //加载fragment
        setAdapter();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Registers seven callbacks on the AppDataManager singleton. Fragments and dialogs report
     * clicks, confirmations and edits through them, and this activity answers by opening dialogs,
     * deleting rows, reloading the lists or uploading the plan.
     */
    private void setListeners() {
        AppDataManager.getInstance().setPlanDetailListener(new AppDataManager.PlanDetailListener() {
            @Override
            public void onPlanClick(int whichDay, int position) {
                String isHiit = "";
                String planId = "";
                String planName = "";
                if (whichDay == 0) {
                    isHiit = listAll.get(position).getIsHiit();
                    planId = listAll.get(position).getId();
                    planName = listAll.get(position).getName();
                } else if (whichDay == 1) {
                    isHiit = listMon.get(position).getIsHiit();
                    planId = listMon.get(position).getId();
                    planName = listMon.get(position).getName();
                } else if (whichDay == 2) {
                    isHiit = listTue.get(position).getIsHiit();
                    planId = listTue.get(position).getId();
                    planName = listTue.get(position).getName();
                } else if (whichDay == 3) {
                    isHiit = listWed.get(position).getIsHiit();
                    planId = listWed.get(position).getId();
                    planName = listWed.get(position).getName();
                } else if (whichDay == 4) {
                    isHiit = listThu.get(position).getIsHiit();
                    planId = listThu.get(position).getId();
                    planName = listThu.get(position).getName();
                } else if (whichDay == 5) {
                    isHiit = listFri.get(position).getIsHiit();
                    planId = listFri.get(position).getId();
                    planName = listFri.get(position).getName();
                } else if (whichDay == 6) {
                    isHiit = listSat.get(position).getIsHiit();
                    planId = listSat.get(position).getId();
                    planName = listSat.get(position).getName();
                } else if (whichDay == 7) {
                    isHiit = listSun.get(position).getIsHiit();
                    planId = listSun.get(position).getId();
                    planName = listSun.get(position).getName();
                }
                // isHiit is 'yes' only for rows loaded from the hiit table. Anything else,
                // including the empty default, opens the train dialog.
                if (isHiit.equals("yes")) {
                    hiitDialog = new HiitProgramDetialDialog();
                    if (getSupportFragmentManager() != null) {
                        // EnterWay 'WeekPlan' and EnterWeekId tell the dialog it was opened from
                        // this week plan. The hiit dialog also gets the plan name, while the train
                        // dialog gets only the id.
                        Bundle arguments = new Bundle();
                        arguments.putString("EnterWay", "WeekPlan");
                        arguments.putString("EnterWeekId", weekPlanId);
                        arguments.putString("hiit_plan_id", planId);
                        arguments.putString("hiit_plan_name", planName);
                        hiitDialog.setArguments(arguments);
                        hiitDialog.show(getSupportFragmentManager(), "HiitProgramDetialDialog");
                    }
                } else {
                    dialog = new TrainProgramDetialDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle arguments = new Bundle();
                        arguments.putString("EnterWay", "WeekPlan");
                        arguments.putString("EnterWeekId", weekPlanId);
                        arguments.putString("train_plan_id", planId);
                        dialog.setArguments(arguments);
                        dialog.show(getSupportFragmentManager(), "TrainProgramDetialDialog");
                    }
                }
            }
        });
        AppDataManager.getInstance().setProgramChangeListener2(new AppDataManager.ProgramChangeListener2() {
            @Override
            public void onMenuClick(String click_mode, int whichDay, int position) {
                clickedPosition = position;
                clickedDay = whichDay;
                String planName = "";
                if (whichDay == 0) {
                    planName = listAll.get(position).getName();
                } else if (whichDay == 1) {
                    planName = listMon.get(position).getName();
                } else if (whichDay == 2) {
                    planName = listTue.get(position).getName();
                } else if (whichDay == 3) {
                    planName = listWed.get(position).getName();
                } else if (whichDay == 4) {
                    planName = listThu.get(position).getName();
                } else if (whichDay == 5) {
                    planName = listFri.get(position).getName();
                } else if (whichDay == 6) {
                    planName = listSat.get(position).getName();
                } else if (whichDay == 7) {
                    planName = listSun.get(position).getName();
                }
               // The mode is compared with the localized delete string, so the sender must pass
               // that same resource text. Any other mode opens nothing here.
               if (click_mode.equals(getString(R.string.delete))){
                   // The dialog gets only the name to display. The item itself is found again from
                   // clickedDay and clickedPosition when the user confirms.
                   deleteDialog = new DeleteTrainPlanDialog();
                   if (getSupportFragmentManager() != null) {
                       Bundle arguments = new Bundle();
                       arguments.putString("EnterWay", "WeekPlan");
                       arguments.putString("delete_train_plan_name", planName);
                       deleteDialog.setArguments(arguments);
                       deleteDialog.show(getSupportFragmentManager(), "DeleteTrainPlanDialog");
                   }
               }
            }
        });
        AppDataManager.getInstance().setDeleteConfirmListener(new AppDataManager.DeleteConfirmListener() {
            @Override
            public void onConfirm() {
                // From the whole-week tab, the item's own weekDay decides which day fragment also
                // hears of the removal. For example, an item with weekDay '3' notifies the
                // all-list callback and then the Wednesday listener.
                if (clickedDay == 0) {
                    String onlyOneId = listAll.get(clickedPosition).getId();
                    String whichDay = listAll.get(clickedPosition).getWeekDay();
                    String yesOrNo = listAll.get(clickedPosition).getIsHiit();
                    // yesOrNo tells the helper whether the id belongs to a hiit or a train
                    // program, matching the isHiit flag set in loadData.
                    MethodCollectionUtil.deletePlanInTheWeek(WeekProgramDetialActivity.this, db,
                            weekPlanId, onlyOneId, yesOrNo);
                    AppDataManager.ProgramRemovedCallback listenerAll = AppDataManager.getInstance().getProgramRemovedCallback();
                    if (listenerAll != null) {
                        listenerAll.onProgramRemoved(onlyOneId);
                    }
                    // An item whose weekDay is not one of '1' to '7' notifies only the whole-week
                    // fragment.
                    if (whichDay.equals("1")) {
                        AppDataManager.OnMonProgramRemovedListener listenerMonAll = AppDataManager.getInstance().getOnMonProgramRemovedListener();
                        if (listenerMonAll != null) {
                            listenerMonAll.onProgramRemoved(onlyOneId);
                        }
                    } else if (whichDay.equals("2")) {
                        AppDataManager.OnProgramRemovedListenerTue listenerTueAll = AppDataManager.getInstance().getOnProgramRemovedListenerTue();
                        if (listenerTueAll != null) {
                            listenerTueAll.onProgramRemoved(onlyOneId);
                        }
                    } else if (whichDay.equals("3")) {
                        // Wednesday's removal listener is the one AppDataManager exposes as
                        // OnProgramDeletedListener.
                        AppDataManager.OnProgramDeletedListener listenerWedAll = AppDataManager.getInstance().getOnProgramDeletedListener();
                        if (listenerWedAll != null) {
                            listenerWedAll.onProgramRemoved(onlyOneId);
                        }
                    } else if (whichDay.equals("4")) {
                        AppDataManager.OnProgramRemovedListenerThu listenerThuAll = AppDataManager.getInstance().getOnProgramRemovedListenerThu();
                        if (listenerThuAll != null) {
                            listenerThuAll.onProgramRemoved(onlyOneId);
                        }
                    } else if (whichDay.equals("5")) {
                        AppDataManager.OnFriProgramRemovedListener listenerFriAll = AppDataManager.getInstance().getOnFriProgramRemovedListener();
                        if (listenerFriAll != null) {
                            listenerFriAll.onProgramRemoved(onlyOneId);
                        }
                    } else if (whichDay.equals("6")) {
                        AppDataManager.OnProgramRemovedListenerSat listenerSatAll = AppDataManager.getInstance().getOnProgramRemovedListenerSat();
                        if (listenerSatAll != null) {
                            listenerSatAll.onProgramRemoved(onlyOneId);
                        }
                    } else if (whichDay.equals("7")) {
                        AppDataManager.OnProgramRemovedListenerSun listenerSunAll = AppDataManager.getInstance().getOnProgramRemovedListenerSun();
                        if (listenerSunAll != null) {
                            listenerSunAll.onProgramRemoved(onlyOneId);
                        }
                    }
                } else if (clickedDay == 1) {
                    String onlyOneId = listMon.get(clickedPosition).getId();
                    String yesOrNo = listMon.get(clickedPosition).getIsHiit();
                    MethodCollectionUtil.deletePlanInTheWeek(WeekProgramDetialActivity.this, db,
                            weekPlanId, onlyOneId, yesOrNo);
                    AppDataManager.OnMonProgramRemovedListener listenerMon = AppDataManager.getInstance().getOnMonProgramRemovedListener();
                    if (listenerMon != null) {
                        listenerMon.onProgramRemoved(onlyOneId);
                    }
                    AppDataManager.ProgramRemovedCallback listenerAll = AppDataManager.getInstance().getProgramRemovedCallback();
                    if (listenerAll != null) {
                        listenerAll.onProgramRemoved(onlyOneId);
                    }
                } else if (clickedDay == 2) {
                    String onlyOneId = listTue.get(clickedPosition).getId();
                    String yesOrNo = listTue.get(clickedPosition).getIsHiit();
                    MethodCollectionUtil.deletePlanInTheWeek(WeekProgramDetialActivity.this, db,
                            weekPlanId, onlyOneId, yesOrNo);
                    AppDataManager.OnProgramRemovedListenerTue listenerTue = AppDataManager.getInstance().getOnProgramRemovedListenerTue();
                    if (listenerTue != null) {
                        listenerTue.onProgramRemoved(onlyOneId);
                    }
                    AppDataManager.ProgramRemovedCallback listenerAll = AppDataManager.getInstance().getProgramRemovedCallback();
                    if (listenerAll != null) {
                        listenerAll.onProgramRemoved(onlyOneId);
                    }
                } else if (clickedDay == 3) {
                    String onlyOneId = listWed.get(clickedPosition).getId();
                    String yesOrNo = listWed.get(clickedPosition).getIsHiit();
                    MethodCollectionUtil.deletePlanInTheWeek(WeekProgramDetialActivity.this, db,
                            weekPlanId, onlyOneId, yesOrNo);
                    AppDataManager.OnProgramDeletedListener listenerWed = AppDataManager.getInstance().getOnProgramDeletedListener();
                    if (listenerWed != null) {
                        listenerWed.onProgramRemoved(onlyOneId);
                    }
                    AppDataManager.ProgramRemovedCallback listenerAll = AppDataManager.getInstance().getProgramRemovedCallback();
                    if (listenerAll != null) {
                        listenerAll.onProgramRemoved(onlyOneId);
                    }
                } else if (clickedDay == 4) {
                    String onlyOneId = listThu.get(clickedPosition).getId();
                    String yesOrNo = listThu.get(clickedPosition).getIsHiit();
                    MethodCollectionUtil.deletePlanInTheWeek(WeekProgramDetialActivity.this, db,
                            weekPlanId, onlyOneId, yesOrNo);
                    AppDataManager.OnProgramRemovedListenerThu listenerThu = AppDataManager.getInstance().getOnProgramRemovedListenerThu();
                    if (listenerThu != null) {
                        listenerThu.onProgramRemoved(onlyOneId);
                    }
                    AppDataManager.ProgramRemovedCallback listenerAll = AppDataManager.getInstance().getProgramRemovedCallback();
                    if (listenerAll != null) {
                        listenerAll.onProgramRemoved(onlyOneId);
                    }
                } else if (clickedDay == 5) {
                    String onlyOneId = listFri.get(clickedPosition).getId();
                    String yesOrNo = listFri.get(clickedPosition).getIsHiit();
                    MethodCollectionUtil.deletePlanInTheWeek(WeekProgramDetialActivity.this, db,
                            weekPlanId, onlyOneId, yesOrNo);
                    AppDataManager.OnFriProgramRemovedListener listenerFri = AppDataManager.getInstance().getOnFriProgramRemovedListener();
                    if (listenerFri != null) {
                        listenerFri.onProgramRemoved(onlyOneId);
                    }
                    AppDataManager.ProgramRemovedCallback listenerAll = AppDataManager.getInstance().getProgramRemovedCallback();
                    if (listenerAll != null) {
                        listenerAll.onProgramRemoved(onlyOneId);
                    }
                } else if (clickedDay == 6) {
                    String onlyOneId = listSat.get(clickedPosition).getId();
                    String yesOrNo = listSat.get(clickedPosition).getIsHiit();
                    MethodCollectionUtil.deletePlanInTheWeek(WeekProgramDetialActivity.this, db,
                            weekPlanId, onlyOneId, yesOrNo);
                    AppDataManager.OnProgramRemovedListenerSat listenerSat = AppDataManager.getInstance().getOnProgramRemovedListenerSat();
                    if (listenerSat != null) {
                        listenerSat.onProgramRemoved(onlyOneId);
                    }
                    AppDataManager.ProgramRemovedCallback listenerAll = AppDataManager.getInstance().getProgramRemovedCallback();
                    if (listenerAll != null) {
                        listenerAll.onProgramRemoved(onlyOneId);
                    }
                } else if (clickedDay == 7) {
                    String onlyOneId = listSun.get(clickedPosition).getId();
                    String yesOrNo = listSun.get(clickedPosition).getIsHiit();
                    MethodCollectionUtil.deletePlanInTheWeek(WeekProgramDetialActivity.this, db,
                            weekPlanId, onlyOneId, yesOrNo);
                    AppDataManager.OnProgramRemovedListenerSun listenerSun = AppDataManager.getInstance().getOnProgramRemovedListenerSun();
                    if (listenerSun != null) {
                        listenerSun.onProgramRemoved(onlyOneId);
                    }
                    AppDataManager.ProgramRemovedCallback listenerAll = AppDataManager.getInstance().getProgramRemovedCallback();
                    if (listenerAll != null) {
                        listenerAll.onProgramRemoved(onlyOneId);
                    }
                }
            }
        });
        AppDataManager.getInstance().setOnChangeListener(new AppDataManager.OnChangeListener() {
            @Override
            public void onChange(String name) {
                planTitle = name;
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
                refreshData();
            }
        });
        AppDataManager.getInstance().setHiitUpdateListener(new AppDataManager.HiitUpdateListener() {
            @Override
            public void onUpdate(String changeTime) {
                refreshData();
                syncHiitPlan();
            }
        });
        AppDataManager.getInstance().setTrainChangeListener(new AppDataManager.TrainChangeListener() {
            @Override
            public void onTrainChange(String first, String second) {
                refreshData();
                syncTrainPlan();
            }
        });
        AppDataManager.getInstance().setOnWeekPlanSaveListener(new AppDataManager.OnWeekPlanSaveListener() {
            @Override
            public void onSave(String first, String second) {
                refreshData();
                syncHiitPlan();
            }
        });
    }

    /**
     * Rebuilds listAll from the database. One weekprogram row gives the ids, each id is looked up
     * in trainprogram or hiit, and the result is sorted by weekday. The split id lists and counts
     * are replaced, while listAll is cleared in place.
     */
    private void loadData() {
        //获取每一周训练或者hiit的具体id
        listAll.clear();
        // If several rows match, the loop keeps the last row's ids. If none match, the id strings
        // keep their values from the previous call, which start as empty strings.
        Cursor cursor = db.query("weekprogram", new String[]{"hiitid",
                "trainprogramid"}, "onlyoneid = ?", new String[]{weekPlanId}, null, null, null);
        while (cursor.moveToNext()) {
            trainProgramIds = cursor.getString(cursor.getColumnIndex("trainprogramid"));
            hiitProgramIds = cursor.getString(cursor.getColumnIndex("hiitid"));
        }
        if (cursor != null) {
            cursor.close();
        }
        //每一周的具体id
        trainProgramList = Arrays.asList(trainProgramIds.split("&"));
        hiitProgramList = Arrays.asList(hiitProgramIds.split("&"));
        trainCount = trainProgramList.size();
        hiitCount = hiitProgramList.size();
        if (trainCount > 0) {
            for (int i = 0; i < trainCount; i++) {
                // Each matching trainprogram row becomes one item. Its xingqi value is stored as
                // the weekday string used for grouping and sorting.
                Cursor cursor1 = db.query("trainprogram", new String[]{"xingqi",
                        "changetime", "name", "sportitemid"}, "onlyoneid = ?", new String[]{trainProgramList.get(i)}, null, null, null);
                while (cursor1.moveToNext()) {
                    ProgramItem item = new ProgramItem();
                    String whichDay = cursor1.getString(cursor1.getColumnIndex("xingqi"));
                    item.setWeekDay(whichDay);
                    item.setId(trainProgramList.get(i));
                    String time = cursor1.getString(cursor1.getColumnIndex("changetime"));
                    item.setChangeTime(time);
                    String name = cursor1.getString(cursor1.getColumnIndex("name"));
                    item.setName(name);
                    String ids = cursor1.getString(cursor1.getColumnIndex("sportitemid"));
                    // The item count is the number of '&'-separated exercise ids, kept as text:
                    // '4&9&15' gives '3', and a null or empty column gives '0'.
                    if (ids != null && ids.length() > 0) {
                        item.setItemCount(ids.split("&").length + "");
                    } else {
                        item.setItemCount("0");
                    }
                    item.setIsHiit("no");
                    listAll.add(item);
                }
                if (cursor1 != null) {
                    cursor1.close();
                }
            }
        }
        if (hiitCount > 0) {
            for (int j = 0; j < hiitCount; j++) {
                // Hiit rows get weekday, id, time and name but no item count. They are flagged
                // 'yes' so that the click and delete handling take the hiit paths.
                Cursor cursor2 = db.query("hiit", new String[]{"xingqi", "changetime", "name"}, "onlyoneid = ?",
                        new String[]{hiitProgramList.get(j)}, null, null, null);
                while (cursor2.moveToNext()) {
                    ProgramItem item = new ProgramItem();
                    String whichDay = cursor2.getString(cursor2.getColumnIndex("xingqi"));
                    item.setWeekDay(whichDay);
                    item.setId(hiitProgramList.get(j));
                    String time = cursor2.getString(cursor2.getColumnIndex("changetime"));
                    item.setChangeTime(time);
                    String name = cursor2.getString(cursor2.getColumnIndex("name"));
                    item.setName(name);
                    item.setIsHiit("yes");
                    listAll.add(item);
                }
                if (cursor2 != null) {
                    cursor2.close();
                }
            }
        }
        // Weekdays compare as strings, which matches numeric order for the single digits '1' to
        // '7'. Collections.sort is stable, so train items (added first) stay ahead of hiit items
        // within a day. For example, train A on '3', train B on '1' and hiit H on '1' sort to B,
        // H, A.
        Comparator<ProgramItem> comparator = new Comparator<ProgramItem>() {
            @SuppressLint("SimpleDateFormat")
            public int compare(ProgramItem arg0, ProgramItem arg1) {
                return arg0.getWeekDay().compareTo(arg1.getWeekDay());
            }
        };
        Collections.sort(listAll, comparator);
    }

    /**
     * Rebuilds the seven day lists from listAll, which must already be loaded and sorted. Each
     * item is copied into a new ProgramItem, so the day lists share no objects with listAll.
     */
    private void setDataForDay() {
        listMon.clear();
        listTue.clear();
        listWed.clear();
        listThu.clear();
        listFri.clear();
        listSat.clear();
        listSun.clear();
        // Because listAll is sorted, each day list keeps the train-then-hiit order. Items whose
        // weekday is not one of '1' to '7' appear only in listAll.
        if (listAll.size() > 0) {
            for (int k = 0; k < listAll.size(); k++) {
                if (listAll.get(k).getWeekDay().equals("1")) {
                    ProgramItem item = new ProgramItem();
                    item.setWeekDay("1");
                    item.setId(listAll.get(k).getId());
                    item.setChangeTime(listAll.get(k).getChangeTime());
                    item.setName(listAll.get(k).getName());
                    item.setIsHiit(listAll.get(k).getIsHiit());
                    item.setItemCount(listAll.get(k).getItemCount());
                    listMon.add(item);
                } else if (listAll.get(k).getWeekDay().equals("2")) {
                    ProgramItem item = new ProgramItem();
                    item.setWeekDay("2");
                    item.setId(listAll.get(k).getId());
                    item.setChangeTime(listAll.get(k).getChangeTime());
                    item.setName(listAll.get(k).getName());
                    item.setIsHiit(listAll.get(k).getIsHiit());
                    item.setItemCount(listAll.get(k).getItemCount());
                    listTue.add(item);
                } else if (listAll.get(k).getWeekDay().equals("3")) {
                    ProgramItem item = new ProgramItem();
                    item.setWeekDay("3");
                    item.setId(listAll.get(k).getId());
                    item.setChangeTime(listAll.get(k).getChangeTime());
                    item.setName(listAll.get(k).getName());
                    item.setIsHiit(listAll.get(k).getIsHiit());
                    item.setItemCount(listAll.get(k).getItemCount());
                    listWed.add(item);
                } else if (listAll.get(k).getWeekDay().equals("4")) {
                    ProgramItem item = new ProgramItem();
                    item.setWeekDay("4");
                    item.setId(listAll.get(k).getId());
                    item.setChangeTime(listAll.get(k).getChangeTime());
                    item.setName(listAll.get(k).getName());
                    item.setIsHiit(listAll.get(k).getIsHiit());
                    item.setItemCount(listAll.get(k).getItemCount());
                    listThu.add(item);
                } else if (listAll.get(k).getWeekDay().equals("5")) {
                    ProgramItem item = new ProgramItem();
                    item.setWeekDay("5");
                    item.setId(listAll.get(k).getId());
                    item.setChangeTime(listAll.get(k).getChangeTime());
                    item.setName(listAll.get(k).getName());
                    item.setIsHiit(listAll.get(k).getIsHiit());
                    item.setItemCount(listAll.get(k).getItemCount());
                    listFri.add(item);
                } else if (listAll.get(k).getWeekDay().equals("6")) {
                    ProgramItem item = new ProgramItem();
                    item.setWeekDay("6");
                    item.setId(listAll.get(k).getId());
                    item.setChangeTime(listAll.get(k).getChangeTime());
                    item.setName(listAll.get(k).getName());
                    item.setIsHiit(listAll.get(k).getIsHiit());
                    item.setItemCount(listAll.get(k).getItemCount());
                    listSat.add(item);
                } else if (listAll.get(k).getWeekDay().equals("7")) {
                    ProgramItem item = new ProgramItem();
                    item.setWeekDay("7");
                    item.setId(listAll.get(k).getId());
                    item.setChangeTime(listAll.get(k).getChangeTime());
                    item.setName(listAll.get(k).getName());
                    item.setIsHiit(listAll.get(k).getIsHiit());
                    item.setItemCount(listAll.get(k).getItemCount());
                    listSun.add(item);
                }
            }
        }
    }

    // Reloads the lists and pushes them to the fragments of every tab
    private void refreshData() {
        // loadData must run before setDataForDay, because the day lists are copied from the
        // freshly sorted listAll.
        loadData();
        setDataForDay();
        // Each tab's fragment is reached through a listener held by AppDataManager. A null
        // listener is skipped, so only tabs that have registered one receive the new list.
        AppDataManager.OnWeekAllListChangedListener listenerAll = AppDataManager.getInstance().getOnWeekAllListChangedListener();
        if (listenerAll != null) {
            listenerAll.onProgramsLoaded(listAll);
        }
        AppDataManager.OnWeekMonListChangedListener listenerMon = AppDataManager.getInstance().getOnWeekMonListChangedListener();
        if (listenerMon != null) {
            listenerMon.onProgramsLoaded(listMon);
        }
        AppDataManager.OnWeekTueListChangedListener listenerTue = AppDataManager.getInstance().getOnWeekTueListChangedListener();
        if (listenerTue != null) {
            listenerTue.onProgramsLoaded(listTue);
        }
        AppDataManager.OnWeekWedListChangedListener listenerWed = AppDataManager.getInstance().getOnWeekWedListChangedListener();
        if (listenerWed != null) {
            listenerWed.onProgramsLoaded(listWed);
        }
        AppDataManager.OnWeekThuListChangedListener listenerThu = AppDataManager.getInstance().getOnWeekThuListChangedListener();
        if (listenerThu != null) {
            listenerThu.onProgramsLoaded(listThu);
        }
        AppDataManager.OnWeekFriListChangedListener listenerFri = AppDataManager.getInstance().getOnWeekFriListChangedListener();
        if (listenerFri != null) {
            listenerFri.onProgramsLoaded(listFri);
        }
        AppDataManager.OnWeekSatListChangedListener listenerSat = AppDataManager.getInstance().getOnWeekSatListChangedListener();
        if (listenerSat != null) {
            listenerSat.onProgramsLoaded(listSat);
        }
        AppDataManager.OnWeekSunListChangedListener listenerSun = AppDataManager.getInstance().getOnWeekSunListChangedListener();
        if (listenerSun != null) {
            listenerSun.onProgramsLoaded(listSun);
        }
    }

    /**
     * Builds the eight fragments in the same order as titles, each given its list under the
     * ProgramIdList key. It then binds them to the pager and tabs and picks the tab to open on.
     */
    private void setAdapter() {
        // DAY_OF_WEEK is read in the GMT+8 zone, so the opening tab follows the weekday there
        // rather than in the device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);
        allFragment = new WeekAllFragment();
        Bundle bundle = new Bundle();
        // The list fields are ArrayLists, which implement Serializable, so the cast holds.
        bundle.putSerializable("ProgramIdList", (Serializable) listAll);
        allFragment.setArguments(bundle);

        monFragment = new WeekMonFragment();
        Bundle bundleMon = new Bundle();
        bundleMon.putSerializable("ProgramIdList", (Serializable) listMon);
        monFragment.setArguments(bundleMon);

        tueFragment = new WeekTueFragment();
        Bundle bundleTue = new Bundle();
        bundleTue.putSerializable("ProgramIdList", (Serializable) listTue);
        tueFragment.setArguments(bundleTue);

        wedFragment = new WeekWedFragment();
        Bundle bundleWed = new Bundle();
        bundleWed.putSerializable("ProgramIdList", (Serializable) listWed);
        wedFragment.setArguments(bundleWed);

        thuFragment = new WeekThuFragment();
        Bundle bundleThu = new Bundle();
        bundleThu.putSerializable("ProgramIdList", (Serializable) listThu);
        thuFragment.setArguments(bundleThu);

        friFragment = new WeekFriFragment();
        Bundle bundleFri = new Bundle();
        bundleFri.putSerializable("ProgramIdList", (Serializable) listFri);
        friFragment.setArguments(bundleFri);

        satFragment = new WeekSatFragment();
        Bundle bundleSat = new Bundle();
        bundleSat.putSerializable("ProgramIdList", (Serializable) listSat);
        satFragment.setArguments(bundleSat);

        sunFragment = new WeekSunFragment();
        Bundle bundleSun = new Bundle();
        bundleSun.putSerializable("ProgramIdList", (Serializable) listSun);
        sunFragment.setArguments(bundleSun);

        fragments = new ArrayList<>();
        fragments.add(allFragment);
        fragments.add(monFragment);
        fragments.add(tueFragment);
        fragments.add(wedFragment);
        fragments.add(thuFragment);
        fragments.add(friFragment);
        fragments.add(satFragment);
        fragments.add(sunFragment);
        // The adapter serves the fragments by index, so tab index, fragment index and the whichDay
        // numbers used by the callbacks line up.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            //ViewPager与TabLayout绑定后，这里获取到PageTitle就是Tab的Text
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Each startDay from 0 to 7 selects the tab with the same index; any other value leaves
        // the pager where it is.
        if (startDay == 0) {
            viewPager.setCurrentItem(0);
        } else if (startDay == 1) {
            viewPager.setCurrentItem(1);
        } else if (startDay == 2) {
            viewPager.setCurrentItem(2);
        } else if (startDay == 3) {
            viewPager.setCurrentItem(3);
        } else if (startDay == 4) {
            viewPager.setCurrentItem(4);
        } else if (startDay == 5) {
            viewPager.setCurrentItem(5);
        } else if (startDay == 6) {
            viewPager.setCurrentItem(6);
        } else if (startDay == 7) {
            viewPager.setCurrentItem(7);
        }
        // Linking the pager makes the tab row follow the adapter's page titles, which replaces the
        // tabs added in initView.
        tabLayout.setupWithViewPager(viewPager);
        // DAY_OF_WEEK counts Sunday as 1 and Saturday as 7. Monday (2) selects tab 1 and Saturday
        // (7) selects tab 6, while Sunday (1) selects tab 7, the Sunday tab. This runs after
        // setupWithViewPager, so it decides the tab the screen opens on.
        viewPager.setCurrentItem(dayForWeek == Calendar.SUNDAY ? 7 : dayForWeek - 1);
    }

    /**
     * Finds the header and pager views and routes the back and edit clicks to onClick. It must run
     * before setAdapter, which uses tabLayout and viewPager.
     */
    private void initView() {
        backIv = findViewById(R.id.week_program_detial_back);
        backIv.setOnClickListener(this);
        nameTv = findViewById(R.id.week_program_name);
        nameTv.setText(weekPlanName);
        editTv = findViewById(R.id.edit_week_program);
        editTv.setOnClickListener(this);
        tabLayout = findViewById(R.id.tablayout);
        //这里的 titles 是一String 数组用来存放表头
        for (int i = 0; i < 8; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        viewPager = findViewById(R.id.weekviewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.week_program_detial_back:
                finish();
                break;
            case R.id.edit_week_program:
               Intent intent = new Intent(WeekProgramDetialActivity.this, EditCycleActivity.class);
               intent.putExtra("WeekPlanName",weekPlanName);
               intent.putExtra("WeekPlanId",weekPlanId);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try{
                        startActivity(intent);
                    }catch (ActivityNotFoundException e){

                    }
                }
                break;
        }
    }

    /**
     * Uploads the week's hiit programs on a new thread for each call. Only when the device has a
     * network connection and the login status is 0 does it build a payload of plan id, user id,
     * timestamp and JSON and pass it to DBUtil.
     */
    private void syncHiitPlan() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (SQLiteHelper.getInstance(WeekProgramDetialActivity.this).isNetworkConnected(WeekProgramDetialActivity.this)) {
                    if (UserPreferences.getLoginStatus() == 0) {
                        @SuppressLint("SimpleDateFormat")
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                        String date = dateFormat.format(new Date());
                        // The ids are read again from the database instead of from hiitProgramIds,
                        // so the upload reflects the row as it is stored now.
                        Cursor cursor = db.query("weekprogram", new String[]{
                                "hiitid"}, "onlyoneid = ?", new String[]{weekPlanId}, null, null, null);
                        String hiitids = "";
                        while (cursor.moveToNext()) {
                            hiitids = cursor.getString(cursor.getColumnIndex("hiitid"));
                        }
                        cursor.close();
                        // '[]' stands for an empty list when the row holds no hiit ids.
                        String jsonString = "[]";
                        if (hiitids.length() > 0) {
                            List<String> hiitIdsList = Arrays.asList(hiitids.split("&"));
                            jsonString = MethodCollectionUtil.changeHiitToJson(db,
                                    hiitids.split("&"), hiitIdsList.size());
                        }
                        String userId = UserPreferences.getUuid();
                        String planId = weekPlanId;
                        // Ids shorter than 20 characters get the user's uuid as a prefix, so a
                        // 13-character local id becomes the uuid followed by those 13 characters.
                        // Longer ids are sent unchanged.
                        if (planId.length() < 20) {
                            planId = userId + planId;
                        }
                        // DBUtil receives the values by position: plan id, user id, time, then
                        // JSON.
                        List<String> contentList = new ArrayList<>();
                        contentList.add(planId);
                        contentList.add(userId);
                        contentList.add(date);
                        contentList.add(jsonString);
                        DBUtil.updateWeekProgramHiitInfo(contentList);
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Follows the same flow as syncHiitPlan, but reads the trainprogramid column and uses
     * changeTrainToJson and updateWeekProgramTrainInfo.
     */
    private void syncTrainPlan() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (SQLiteHelper.getInstance(WeekProgramDetialActivity.this).isNetworkConnected(WeekProgramDetialActivity.this)) {
                    if (UserPreferences.getLoginStatus() == 0) {
                        @SuppressLint("SimpleDateFormat")
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                        String date = dateFormat.format(new Date());
                        Cursor cursor = db.query("weekprogram", new String[]{
                                "trainprogramid"}, "onlyoneid = ?", new String[]{weekPlanId}, null, null, null);
                        String trainids = "";
                        while (cursor.moveToNext()) {
                            trainids = cursor.getString(cursor.getColumnIndex("trainprogramid"));
                        }
                        cursor.close();
                        // '[]' stands for an empty list when the row holds no train ids.
                        String jsonString = "[]";
                        if (trainids.length() > 0) {
                            List<String> trainIdsList = Arrays.asList(trainids.split("&"));
                            jsonString = MethodCollectionUtil.changeTrainToJson(db,
                                    trainids.split("&"), trainIdsList.size());
                        }
                        String userId = UserPreferences.getUuid();
                        String planId = weekPlanId;
                        // The same 20-character rule as in syncHiitPlan decides whether the uuid
                        // is prefixed.
                        if (planId.length() < 20) {
                            planId = userId + planId;
                        }
                        List<String> contentList = new ArrayList<>();
                        contentList.add(planId);
                        contentList.add(userId);
                        contentList.add(date);
                        contentList.add(jsonString);
                        DBUtil.updateWeekProgramTrainInfo(contentList);
                    }
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
        finish();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }
}
