/*
 * Shows the training plans stored under one week or folder record in the local SQLite tables
 * weekprogram, trainprogram and hiit, and lets the user open, edit, reschedule, move or delete
 * each plan. onCreate reads TYPE, NAME, ID and PLAN_NUM from the launching intent, loads the plans
 * into a list that the RecyclerView adapter shares, and, for a week, draws a date progress bar.
 * Item taps and dialog results arrive through listeners registered on the AppDataManager
 * singleton: a tap records selectedPosition, and later dialog callbacks act on the item at that
 * index. Data callbacks update the list or fields, post a handler message that refreshes the
 * views, and persist the change through MethodCollectionUtil.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.Adapter.WeekOrFolderAdapter;
import com.obrevio.android.onemore.Dialog.DeleteTrainProgramDialog;
import com.obrevio.android.onemore.Dialog.HiitProgramDetialDialog;
import com.obrevio.android.onemore.Dialog.MoveProgramToFolderDialog;
import com.obrevio.android.onemore.Dialog.TrainDayDialog;
import com.obrevio.android.onemore.Dialog.TrainProgramDetialDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.TrainPlanItem;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Screen state lives in plain fields shared by the lifecycle methods, the handler and the listener
 * callbacks, so a change to one field's meaning affects all of them.
 */
@Instrumented
 public class WeekOrFolderDetialActivity extends AppCompatActivity {

    

    @BindView(R.id.sign_out_imageView)
    public ImageView signOutImageView;
    /**
     * Holds the TYPE extra; compared with WEEK and FOLDER to pick the title and whether the
     * progress bar is shown, and replaced by onProgramChanged.
     */
    private String type;
    private String name;
    /**
     * onlyoneid of the week or folder; it keys the weekprogram query and is passed to each dialog,
     * activity and MethodCollectionUtil call that touches this container.
     */
    private String weekOrFolderId;

    /**
     * Writable database opened in onCreate; all queries and updates here use it, so no listener
     * should fire before onCreate has run.
     */
    private SQLiteDatabase database;


    @BindView(R.id.current_no_plan_gender_imageView)
    public ImageView noPlanGenderImageView;

    private WeekOrFolderAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * This same list instance is handed to WeekOrFolderAdapter, so loadItems clears and refills it
     * in place; assigning a new list would leave the adapter showing the old contents.
     */
    private List<TrainPlanItem> items = new ArrayList<>();
    private static TrainProgramDetialDialog trainProgramDetialDialog;
    private static HiitProgramDetialDialog hiitProgramDetialDialog;
    /**
     * Current time formatted in GMT+08 once in onCreate; updateProgress treats its date part as
     * today, and onMoveToWeek passes it on.
     */
    private String createTime;
    private TrainDayDialog trainDayDialog;
    private DeleteTrainProgramDialog deleteTrainProgramDialog;
    private MoveProgramToFolderDialog moveProgramToFolderDialog;
    /**
     * Index into items of the row the user last tapped or opened an action menu for; the delete,
     * move and weekday callbacks read it later, so it has to still point at the same item when
     * those dialogs answer.
     */
    private int selectedPosition;


    /**
     * Created with the no-argument constructor during activity construction, so messages run on
     * the main looper. what 0 reapplies name, title, items and progress after a program change; 1
     * reloads items and writes changeTime to the weekprogram rows; 2 rechecks the empty state
     * after items was edited in memory; 3 redraws the list.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    nameTextView.setText(name);
                    updateTitleByType();
                    // loadItems has to run before updateProgress, because it resets startTime and
                    // endTime from the database.
                    loadItems();
                    updateProgress();
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    loadItems();
                    // Goes through the APM instrumentation wrapper when database holds an
                    // SQLiteDatabase; changeTime was set by the listener that posted this message,
                    // just before posting.
                    if(database instanceof SQLiteDatabase){
                        SQLiteInstrumentation.execSQL(database, "update weekprogram set changetime=? where onlyoneid=?", new String[]{changeTime, weekOrFolderId});
                    }else{
                        database.execSQL("update weekprogram set changetime=? where onlyoneid=?", new String[]{changeTime, weekOrFolderId});
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // The callback has already changed items, so there is no reload here, just the
                    // empty-state check and a redraw.
                    refreshEmptyState();
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.name_textView)
    public TextView nameTextView;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.progressIndicator_textView)
    public TextView progressIndicatorTextView;

    @BindView(R.id.current_no_plan_relativeLayout)
    public RelativeLayout currentNoPlanRelativeLayout;

    /**
     * Start and end stamps of the week, copied by loadItems from the last weekprogram row it
     * reads; both are split at T to get the date part, so they must be set before updateProgress
     * or the progress click use them.
     */
    private String startTime;
    private String endTime;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.week_detial_textView)
    public TextView detialTextView;

    @BindView(R.id.week_edit_textView)
    public TextView editTextView;

    @BindView(R.id.progress_relativeLayout)
    public RelativeLayout progressRelativeLayout;

    @BindView(R.id.horiProgress)
    public ProgressBar horiProgress;

    @BindView(R.id.week_or_folder_recyclerView)
    public RecyclerView weekOrFolderRecyclerView;

    /**
     * Count passed by the caller; it decides the first empty-state view in initViews, which
     * loadItems then recomputes from the real list.
     */
    private int planNum;
    /**
     * Timestamp of the last train or HIIT change, set by listeners right before posting message 1,
     * which stores it in weekprogram.
     */
    private String changeTime;

    /**
     * Registers the item, click, program, close, change, weekday, delete and move listeners on the
     * AppDataManager singleton. Called last in onCreate, after the adapter exists, because the
     * handler messages these listeners post call adapter.notifyDataSetChanged.
     */
    private void setUpCallbacks() {
        AppDataManager.getInstance().setItemActionListener2(new AppDataManager.ItemActionListener2() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onItemAction(int position, String whichType) {
                // Saved for the dialog callbacks below, which act on items at this index once the
                // dialog answers.
                selectedPosition = position;
                String planType = items.get(position).getType();
                // whichType is matched against localized string resources, so the labels sent by
                // the adapter have to come from the same resources. TRAIN and AEROBIC share the
                // days, move and delete actions; just the edit target differs by type.
                if (planType.equals("TRAIN") || planType.equals("AEROBIC")) {
                    if(whichType.equals(getString(R.string.confirm_edit))){//编辑按钮
                        if (planType.equals("TRAIN")){
                            Intent intent = new Intent();
                            intent.putExtra("EnterWay", "WeekPlan");
                            intent.putExtra("train_plan_id", items.get(position).getId());
                            intent.setClass(WeekOrFolderDetialActivity.this, EditTrainingPlanActivity.class);
                            // resolveActivity is checked and ActivityNotFoundException caught, so
                            // a missing target leaves the screen as it is instead of crashing.
                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // activity not available, nothing to open
                                }
                            }
                        }else{
                            // The aerobic editor uses underscored extra keys and also receives the
                            // container's name, type and id.
                            Intent intent = new Intent(WeekOrFolderDetialActivity.this, CreateOrEditAerobicTrainActivity.class);
                            intent.putExtra("Enter_Way", "Week_Edit");
                            intent.putExtra("AerobicTrainId", items.get(position).getId());
                            intent.putExtra("Week_Name",name);
                            intent.putExtra("Enter_Type",type);
                            intent.putExtra("Week_ID",weekOrFolderId);
                            startActivity(intent);
                        }
                    }else if (whichType.equals(getString(R.string.item_details))) {//训练日按钮
                        // Shows the item's stored xingqi value; the chosen days come back through
                        // onWeekDayChange.
                        trainDayDialog = new TrainDayDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterWay","WEEK_DETIALS");
                        bundle.putString("DaysSelect", items.get(position).getDaysSelect());
                        trainDayDialog.setArguments(bundle);
                        trainDayDialog.show(getSupportFragmentManager(),"TrainDayDialog");
                    }else if (whichType.equals(getString(R.string.move_to_folder_text))){//移动按钮
                        // The dialog's result comes back through onMoveToMyTrain or onMoveToWeek,
                        // which remove the item at selectedPosition.
                        moveProgramToFolderDialog = new MoveProgramToFolderDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterWay","WeekPlan");
                        bundle.putString("FolderId",weekOrFolderId);
                        moveProgramToFolderDialog.setArguments(bundle);
                        moveProgramToFolderDialog.show(getSupportFragmentManager(), "MoveProgramToFolderDialog");
                    }else if (whichType.equals(getString(R.string.program_details3))) {//删除按钮
                        // Confirmation returns through one of the delete listeners below, which
                        // remove the item at selectedPosition.
                        deleteTrainProgramDialog = new DeleteTrainProgramDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("DeleteType","WEEK_TRAIN");
                        deleteTrainProgramDialog.setArguments(bundle);
                        deleteTrainProgramDialog.show(getSupportFragmentManager(), "DeleteTrainProgramDialog");
                    }
                } else if (planType.equals("HIIT")|| planType.equals("STRETCH")) {
                    if (whichType.equals(getString(R.string.confirm_edit))){
                        Intent intent = new Intent();
                        intent.putExtra("EnterWay", "WeekPlan");
                        intent.putExtra("hiit_plan_id", items.get(position).getId());
                        intent.putExtra("hiit_plan_type", planType);
                        intent.setClass(WeekOrFolderDetialActivity.this, EditHiitPlanActivity.class);
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // activity not available, nothing to open
                            }
                        }
                    }else if (whichType.equals(getString(R.string.item_details))) {//训练日按钮
                        trainDayDialog = new TrainDayDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterWay","WEEK_DETIALS");
                        bundle.putString("DaysSelect", items.get(position).getDaysSelect());
                        trainDayDialog.setArguments(bundle);
                        trainDayDialog.show(getSupportFragmentManager(),"TrainDayDialog");
                    }else if (whichType.equals(getString(R.string.move_to_folder_text))){//移动按钮
                        moveProgramToFolderDialog = new MoveProgramToFolderDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterWay","WeekPlan");
                        bundle.putString("FolderId",weekOrFolderId);
                        moveProgramToFolderDialog.setArguments(bundle);
                        moveProgramToFolderDialog.show(getSupportFragmentManager(), "MoveProgramToFolderDialog");
                    }else if (whichType.equals(getString(R.string.program_details3))) {//删除按钮
                        deleteTrainProgramDialog = new DeleteTrainProgramDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("DeleteType","WEEK_TRAIN");
                        deleteTrainProgramDialog.setArguments(bundle);
                        deleteTrainProgramDialog.show(getSupportFragmentManager(), "DeleteTrainProgramDialog");
                    }
                }
            }
        });

        // 点击监听
        AppDataManager.getInstance().setItemClickListener(new AppDataManager.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A plain tap opens a detail dialog for HIIT, STRETCH and TRAIN items and starts
                // the indoor aerobic screen for AEROBIC items; any other type does nothing.
                selectedPosition = position;
                // 点击项目后跳转到详情页或更新选中状态
                if (items.get(position).getType().equals("HIIT") || items.get(position).getType().equals("STRETCH")) {
                    hiitProgramDetialDialog = new HiitProgramDetialDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterWay", "WeekPlan");
                        bundle.putString("EnterWeekId", weekOrFolderId);
                        bundle.putString("hiit_plan_id", items.get(position).getId());
                        bundle.putString("hiit_plan_name", items.get(position).getName());
                        bundle.putString("hiit_plan_type", items.get(position).getType());
                        hiitProgramDetialDialog.setArguments(bundle);
                        hiitProgramDetialDialog.show(getSupportFragmentManager(),"HiitProgramDetialDialog");

                    }
                } else if(items.get(position).getType().equals("TRAIN")){
                    trainProgramDetialDialog = new TrainProgramDetialDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterWay", "WeekPlan");
                        bundle.putString("EnterWeekId", weekOrFolderId);
                        bundle.putString("train_plan_id", items.get(position).getId());
                        trainProgramDetialDialog.setArguments(bundle);
                        trainProgramDetialDialog.show(getSupportFragmentManager(),"TrainProgramDetialDialog");
                    }
                }else if (items.get(position).getType().equals("AEROBIC")){
                    Intent intent = new Intent(WeekOrFolderDetialActivity.this, IndoorAerobicTrainingActivity.class);
                    intent.putExtra("Enter_Way","WeekPlan");
                    intent.putExtra("AerobicTrainName",items.get(position).getName());
                    intent.putExtra("AerobicTrainId",items.get(position).getId());
                    intent.putExtra("Week_ID",weekOrFolderId);
                    intent.putExtra("Enter_Type",type);
                    startActivity(intent);
                }

            }

        });

        // Runs after the container itself is edited: the new type and name are stored, and message
        // 0 reloads items and the week's start and end from the database.
        AppDataManager.getInstance().setProgramChangeListener(new AppDataManager.ProgramChangeListener() {
            @Override
            public void onProgramChanged(String newType, String newStartTime, String newEndTime, String newName) {
                type = newType;
                name = newName;

                Message message = new Message();
                message.what=0;
                handler.sendMessage(message);

            }
        });

        // Lets other screens close this one through the singleton.
        AppDataManager.getInstance().setCloseListener(new AppDataManager.CloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });


        // changeTime is set before message 1 is posted because the handler writes it to
        // weekprogram.
        AppDataManager.getInstance().setTrainChangeListener(new AppDataManager.TrainChangeListener() {
            @Override
            public void onTrainChange(String newDate, String planType) {
                changeTime = newDate;

                Message message = new Message();
                message.what=1;
                handler.sendMessage(message);

                // Hands the new time, container id and plan type to MethodCollectionUtil for the
                // container-level update.
                MethodCollectionUtil.updateWeekTrainProgram(database,WeekOrFolderDetialActivity.this, newDate,weekOrFolderId,planType);
            }
        });

        // Same flow as onTrainChange, triggered when a week plan is saved.
        AppDataManager.getInstance().setOnWeekPlanSaveListener(new AppDataManager.OnWeekPlanSaveListener() {
            @Override
            public void onSave(String newDate, String planType) {
                changeTime = newDate;

                Message message = new Message();
                message.what=1;
                handler.sendMessage(message);

                MethodCollectionUtil.updateWeekTrainProgram(database,WeekOrFolderDetialActivity.this, newDate,weekOrFolderId, planType);
            }
        });

        //重复日修改
        AppDataManager.getInstance().setWeekDayChangeListener(new AppDataManager.WeekDayChangeListener() {
            @Override
            public void onWeekDayChange(String newDays) {
                // Timestamps use yyyy-MM-ddTHH:mm:ss in GMT+08, the same form as createTime, so
                // comparing these strings follows time order.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String format = formatter.format(new Date());
                // The item is changed in place first, so message 2 can redraw the new days without
                // a database reload.
                items.get(selectedPosition).setDaysSelect(newDays);
                items.get(selectedPosition).setChangeTime(format);

                Message message = new Message();
                message.what=2;
                handler.sendMessage(message);

                String idd = items.get(selectedPosition).getId();
                // This local type shadows the field, which keeps its WEEK or FOLDER value.
                String type = items.get(selectedPosition).getType();

                MethodCollectionUtil.updateWeekItemXingQi(WeekOrFolderDetialActivity.this,database,weekOrFolderId,format,idd,type,newDays);
                // After the write, a registered RefreshCallback2 is told to refresh; when none is
                // registered this step is skipped.
                AppDataManager.RefreshCallback2 callback = AppDataManager.getInstance().getRefreshCallback2();
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });

        // 删除监听
        AppDataManager.getInstance().setDeleteListener2(new AppDataManager.DeleteListener2() {
            @Override
            public void onDelete() {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String changeTime = formatter.format(new Date());
                // Id and type are read before remove, because removing shifts later items down and
                // selectedPosition would then name a different item or fall past the end.
                String idd = items.get(selectedPosition).getId();
                String type = items.get(selectedPosition).getType();

                items.remove(selectedPosition);
                Message message = new Message();
                message.what=2;
                handler.sendMessage(message);

                // The database change follows the in-memory removal and uses a fresh GMT+08 stamp
                // as its change time.
                MethodCollectionUtil.deleteTrainInWeek(WeekOrFolderDetialActivity.this,database,weekOrFolderId,changeTime,idd,type);

            }
        });

        AppDataManager.getInstance().setMoveToMyTrainListener(new AppDataManager.MoveToMyTrainListener() {
            @Override
            public void onMoveToMyTrain() {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String changeTime = formatter.format(new Date());
                String idd = items.get(selectedPosition).getId();
                String name = items.get(selectedPosition).getName();
                String type = items.get(selectedPosition).getType();
                // Id, name and type are captured first for the same reason as in onDelete; the
                // name is needed to create the entry in My Train.
                items.remove(selectedPosition);
                Message message = new Message();
                message.what=2;
                handler.sendMessage(message);

                MethodCollectionUtil.moveWeekItemToMyTrain(database,WeekOrFolderDetialActivity.this,weekOrFolderId,idd,name,type,changeTime);
            }
        });

        AppDataManager.getInstance().setMoveToWeekListener(new AppDataManager.MoveToWeekListener() {
            @Override
            public void onMoveToWeek(String weekId, String weekName) {
                String idd = items.get(selectedPosition).getId();
                String name = items.get(selectedPosition).getName();
                String type = items.get(selectedPosition).getType();
                items.remove(selectedPosition);
                Message message = new Message();
                message.what=2;
                handler.sendMessage(message);

                // Passes createTime, the stamp taken once in onCreate, rather than a fresh time.
                MethodCollectionUtil.moveWeekItemToWeek(database,WeekOrFolderDetialActivity.this,weekOrFolderId,weekId,idd,name,type,createTime);
            }
        });

        // Same flow as onTrainChange, for updates coming from a HIIT plan.
        AppDataManager.getInstance().setHiitUpdateListener(new AppDataManager.HiitUpdateListener() {
            @Override
            public void onUpdate(String newDate) {
                changeTime = newDate;

                Message message = new Message();
                message.what=1;
                handler.sendMessage(message);

                MethodCollectionUtil.updateWeekTrainProgram(database,WeekOrFolderDetialActivity.this, newDate,weekOrFolderId,"TRAIN");
            }
        });

        // Same flow as onDelete: capture id and type, remove the item, post message 2, then
        // persist with a fresh stamp.
        AppDataManager.getInstance().setDeleteConfirmListener(new AppDataManager.DeleteConfirmListener() {
            @Override
            public void onConfirm() {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String changeTime = formatter.format(new Date());
                String idd = items.get(selectedPosition).getId();
                String type = items.get(selectedPosition).getType();

                items.remove(selectedPosition);
                Message message = new Message();
                message.what=2;
                handler.sendMessage(message);

                MethodCollectionUtil.deleteTrainInWeek(WeekOrFolderDetialActivity.this,database,weekOrFolderId,changeTime,idd,type);

            }
        });
    }



    /**
     * Rebuilds items from the database: for each weekprogram row with this container id it splits
     * trainprogramid and hiitid on & and looks up each id in trainprogram and hiit; ids with no
     * matching row add nothing. The list is then sorted by creation stamp and the empty state
     * refreshed, but callers still have to call adapter.notifyDataSetChanged.
     */
    @SuppressLint("Range")
    private void loadItems() {
        // Cleared in place so the adapter's reference to the list stays valid.
        items.clear();
        Cursor itemCursor;
        if(database instanceof SQLiteDatabase){
            itemCursor = SQLiteInstrumentation.rawQuery(database,"select trainprogramid,hiitid,starttime,endtime from weekprogram where onlyoneid=?", new String[]{weekOrFolderId});
        }else{
            itemCursor = database.rawQuery("select trainprogramid,hiitid,starttime,endtime from weekprogram where onlyoneid=?", new String[]{weekOrFolderId});
        }
        if (itemCursor != null && itemCursor.getCount() > 0) {
            while (itemCursor.moveToNext()) {
                String trainproid = itemCursor.getString(itemCursor.getColumnIndex("trainprogramid"));
                String hiitid = itemCursor.getString(itemCursor.getColumnIndex("hiitid"));
                // With several weekprogram rows, the last row's start and end win.
                startTime = itemCursor.getString(itemCursor.getColumnIndex("starttime"));
                endTime = itemCursor.getString(itemCursor.getColumnIndex("endtime"));

                List<String> listid = new ArrayList<>();
                // The length check matters: splitting an empty string gives one blank id, which
                // would run a lookup for it.
                if (trainproid !=null && trainproid.length()>0){
                    List<String> split = Arrays.asList(trainproid.split("&"));
                    listid = split;
                }
                List<String> listid2 = new ArrayList<>();
                if (hiitid !=null && hiitid.length()>0) {
                    List<String> split = Arrays.asList(hiitid.split("&"));
                    listid2 = split;
                }
                if (listid!=null && listid.size()>0){
                    for (int i=0; i<listid.size(); i++) {
                        Cursor itemCursor1;
                        if(database instanceof SQLiteDatabase){
                            itemCursor1 = SQLiteInstrumentation.rawQuery(database, "select onlyoneid,createtime,changetime,name,showorhide,xingqi,sportitemid,hideforself,type from trainprogram where onlyoneid=?", new String[]{listid.get(i)});
                        }else{
                            itemCursor1 = database.rawQuery("select onlyoneid,createtime,changetime,name,showorhide,xingqi,sportitemid,hideforself,type from trainprogram where onlyoneid=?", new String[]{listid.get(i)});
                        }
                        if (itemCursor1 != null && itemCursor1.getCount() > 0) {
                            while (itemCursor1.moveToNext()) {
                                String onlyoneid = itemCursor1.getString(itemCursor1.getColumnIndex("onlyoneid"));
                                String createtime = itemCursor1.getString(itemCursor1.getColumnIndex("createtime"));
                                String changetime = itemCursor1.getString(itemCursor1.getColumnIndex("changetime"));
                                String name = itemCursor1.getString(itemCursor1.getColumnIndex("name"));
                                String showorhide = itemCursor1.getString(itemCursor1.getColumnIndex("showorhide"));
                                String xingqi = itemCursor1.getString(itemCursor1.getColumnIndex("xingqi"));
                                String sportitemid = itemCursor1.getString(itemCursor1.getColumnIndex("sportitemid"));
                                String hideforself = itemCursor1.getString(itemCursor1.getColumnIndex("hideforself"));
                                // For example a sportitemid of a&b&c gives three entries; a null
                                // column gives an empty list.
                                List<String> list12 = sportitemid == null ? new ArrayList<String>() : Arrays.asList(sportitemid.split("&"));
                                String type = itemCursor1.getString(itemCursor1.getColumnIndex("type"));


                                TrainPlanItem trainPlanItem = new TrainPlanItem();
                                trainPlanItem.setId(onlyoneid);
                                // A type of the string 1 marks an aerobic plan; null or any other
                                // value becomes TRAIN.
                                if (type!=null && type.equals("1")){
                                    trainPlanItem.setType("AEROBIC");
                                }else{
                                    trainPlanItem.setType("TRAIN");
                                }
                                trainPlanItem.setCreateTime(createtime);
                                trainPlanItem.setChangeTime(changetime);
                                trainPlanItem.setName(name);
                                trainPlanItem.setShowOrHide(showorhide);
                                trainPlanItem.setDaysSelect(xingqi);

                                // A missing hideforself is stored as no, so this item never
                                // carries null for that field.
                                if (hideforself ==null){
                                    trainPlanItem.setHideForSelf("no");
                                }else {
                                    trainPlanItem.setHideForSelf(hideforself);
                                }

                                // Counts the & separated ids, so a&b&c counts 3; an empty string
                                // would split into one blank entry, hence the explicit zero.
                                if (sportitemid!=null&&sportitemid.length()!=0){
                                    trainPlanItem.setItemCount(list12.size());}
                                else {
                                    trainPlanItem.setItemCount(0);
                                }
                                items.add(trainPlanItem);


                            }
                        }
                        // Each per-id cursor is closed inside the loop, so at most one stays open
                        // beside the outer cursor.
                        if (itemCursor1 != null) {
                            itemCursor1.close();
                        }
                    }
                }
                if (listid2!=null && listid2.size()>0){
                    for (int i=0; i<listid2.size(); i++) {
                        Cursor itemCursor1;
                        if(database instanceof SQLiteDatabase){
                            itemCursor1 = SQLiteInstrumentation.rawQuery(database, "select onlyoneid,createtime,changetime,name,showorhide,xingqi,hiititemid,hideforself,type from hiit where onlyoneid=?",
                                    new String[]{listid2.get(i)});
                        }else{
                            itemCursor1 = database.rawQuery("select onlyoneid,createtime,changetime,name,showorhide,xingqi,hiititemid,hideforself,type from hiit where onlyoneid=?",
                                    new String[]{listid2.get(i)});
                        }
                        if (itemCursor1 != null && itemCursor1.getCount() > 0) {
                            while (itemCursor1.moveToNext()) {
                                String onlyoneid1 = itemCursor1.getString(itemCursor1.getColumnIndex("onlyoneid"));
                                String createtime1 = itemCursor1.getString(itemCursor1.getColumnIndex("createtime"));
                                String changetime1 = itemCursor1.getString(itemCursor1.getColumnIndex("changetime"));
                                String name1 = itemCursor1.getString(itemCursor1.getColumnIndex("name"));
                                String showorhide1 = itemCursor1.getString(itemCursor1.getColumnIndex("showorhide"));
                                String xingqi1 = itemCursor1.getString(itemCursor1.getColumnIndex("xingqi"));
                                String hiittimeid = itemCursor1.getString(itemCursor1.getColumnIndex("hiititemid"));
                                String hideforself = itemCursor1.getString(itemCursor1.getColumnIndex("hideforself"));
                                String type2 = itemCursor1.getString(itemCursor1.getColumnIndex("type"));

                                // Same splitting as the train branch, on the hiit item ids.
                                List<String> list4 = hiittimeid == null ? new ArrayList<String>() : Arrays.asList(hiittimeid.split("&"));

                                TrainPlanItem trainPlanItem = new TrainPlanItem();
                                trainPlanItem.setId(onlyoneid1);
                                // In the hiit table, type 1 marks a stretch plan; null or any
                                // other value becomes HIIT.
                                if (type2!=null && type2.equals("1")){
                                    trainPlanItem.setType("STRETCH");
                                }else{
                                    trainPlanItem.setType("HIIT");
                                }
                                trainPlanItem.setCreateTime(createtime1);
                                trainPlanItem.setChangeTime(changetime1);
                                trainPlanItem.setName(name1);
                                trainPlanItem.setShowOrHide(showorhide1);
                                trainPlanItem.setDaysSelect(xingqi1);
                                if (hideforself==null){
                                    trainPlanItem.setHideForSelf("no");
                                }else {
                                    trainPlanItem.setHideForSelf(hideforself);
                                }

                                // Null or empty ids count as zero here, otherwise the number of &
                                // separated entries.
                                if (hiittimeid == null || hiittimeid.length()==0){
                                    trainPlanItem.setItemCount(0);
                                }
                                else {
                                    trainPlanItem.setItemCount(list4.size());
                                }
                                items.add(trainPlanItem);


                            }
                        }
                        if (itemCursor1 != null) {
                            itemCursor1.close();
                        }
                    }
                }
            }
        }
        if (itemCursor!=null){
            itemCursor.close();
        }

        if (items!=null){
            // Sorts by createTime as strings; with fixed-width yyyy-MM-ddTHH:mm:ss stamps that is
            // time order. Collections.sort is stable, so equal stamps keep train items ahead of
            // hiit items, as they were added.
            Collections.sort(items, new Comparator<TrainPlanItem>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public int compare(TrainPlanItem o1, TrainPlanItem o2) {
                    return o1.getCreateTime().compareTo(o2.getCreateTime());
                }
            });
        }
        // Recomputes the empty view from the final list, replacing the state initViews set from
        // planNum.
        refreshEmptyState();
    }
    /**
     * Shows the empty-state layout when items is empty and hides it otherwise; it reads just the
     * list, so the list must already reflect the change.
     */
    private void refreshEmptyState() {

        if (items.size()>0){
            currentNoPlanRelativeLayout.setVisibility(View.GONE);
        }else{
            currentNoPlanRelativeLayout.setVisibility(View.VISIBLE);
        }

    }



    /**
     * For WEEK containers sets the bar to how far today, the date part of createTime, lies between
     * the week's start and end dates; FOLDER leaves the bar untouched. A week whose start and end
     * share a date gives 0 before that date and 100 on or after it. Otherwise today on or before
     * the start gives 0, on or after the end gives 100, and in between the bar shows today's day
     * offset over the span.
     */
    @SuppressLint("SetTextI18n")
    private void updateProgress() {
        if (type.equals("WEEK")){
            // Only the date before T is used, so times of day do not affect the result.
            String[] s = startTime.split("T");
            String substring = s[0];
            String[] split = endTime.split("T");
            String substring1 = split[0];

            String[] split2 = createTime.split("T");
            String substring2 = split2[0];

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date1 = simpleDateFormat.parse(substring);
                Date date2 = simpleDateFormat.parse(substring1);
                Date date3 = simpleDateFormat.parse(substring2);
                if (date1.equals(date2)){
                    if (date3.before(date1)){
                        horiProgress.setProgress(0);
                        progressIndicatorTextView.setText("0%");
                    }else if (date3.after(date1) | date3.equals(date1)){
                        horiProgress.setProgress(100);
                        progressIndicatorTextView.setText("100%");
                    }

                }else{

                    if (date3.before(date1) || date3.equals(date1)){
                        horiProgress.setProgress(0);
                        progressIndicatorTextView.setText("0%");
                    }else if (date3.after(date2) || date3.equals(date2)){
                        horiProgress.setProgress(100);
                        progressIndicatorTextView.setText("100%");
                    }else{

                        // diffBetweenTwoDays receives the dates with dashes removed, as yyyyMMdd
                        // strings: v1 is the span from start to end, v2 the offset from start to
                        // today.
                        String substring3 = substring.replace("-","");
                        String substring4 = substring1.replace("-","");
                        double v1 = MethodCollectionUtil.diffBetweenTwoDays(substring3, substring4);
                        String substring5 = substring2.replace("-","");
                        double v2 = MethodCollectionUtil.diffBetweenTwoDays(substring3, substring5);
                        // The offset is truncated to whole days; a zero offset shows 0%.
                        int day = (int) (v2);
                        if (day==0){
                            horiProgress.setProgress(0);
                            progressIndicatorTextView.setText("0%");
                        }else {
                            if(day==0 || day == v1){
                                horiProgress.setProgress(100);
                                progressIndicatorTextView.setText("100%");
                            }else {
                                // Example: with a span v1 of 6 and an offset v2 of 3, 3 / 6 * 100
                                // gives 50, shown as 50%; the cast truncates, so an offset of 1 in
                                // a span of 6 gives 16.
                                int asInt = (int) ((float) (v2 / v1)*100);
                                horiProgress.setProgress(asInt);
                                progressIndicatorTextView.setText(asInt + "%");
                            }
                        }
                    }
                }

            } catch (ParseException e) {
                // A date that does not parse leaves the bar as it was and prints the stack trace.
                e.printStackTrace();
            }
        }


    }

    /**
     * The adapter wraps the shared items list, so it is built after loadItems has filled it and
     * before any handler message calls notifyDataSetChanged.
     */
    private void setUpRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        weekOrFolderRecyclerView.setLayoutManager(layoutManager);
        weekOrFolderRecyclerView.setNestedScrollingEnabled(false);
        adapter = new WeekOrFolderAdapter(this, items);
        weekOrFolderRecyclerView.setAdapter(adapter);
    }

    /**
     * Weeks show the progress row and the current-week label; folders hide the row and show the
     * folder label; any other type leaves both as they were.
     */
    private void updateTitleByType() {
        if (type.equals("WEEK")) {
            progressRelativeLayout.setVisibility(View.VISIBLE);
            detialTextView.setText(getString(R.string.current_week));
        }else if(type.equals("FOLDER")){
            progressRelativeLayout.setVisibility(View.GONE);
            detialTextView.setText(getString(R.string.folder));
        }
    }

    /**
     * Wires the back, edit and progress buttons and sets the first view state before data loads;
     * the empty view chosen here from PLAN_NUM is corrected by loadItems.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    private void initViews() {
        signOutImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameTextView.setText(name);
        if ( planNum == 0){
            currentNoPlanRelativeLayout.setVisibility(View.VISIBLE);
            //进度条改为0
            horiProgress.setProgress(0);
            progressIndicatorTextView.setText("0%");
        }else {
            currentNoPlanRelativeLayout.setVisibility(View.GONE);
        }
        updateTitleByType();
        noPlanGenderImageView.setImageDrawable(getDrawable(R.drawable.empty_state_icon_1));
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the cycle editor in EDIT mode for this container, identified by its type
                // and id.
                Intent intent = new Intent(WeekOrFolderDetialActivity.this, CreateCycleNewActivity.class);
                intent.putExtra("EnterWay", "EDIT");
                intent.putExtra("CreateType",type);
                intent.putExtra("CYCLE_OR_FOLDER_ID", weekOrFolderId);
                startActivity(intent);
            }
        });
        progressRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the week id and the date parts of startTime and endTime as loaded by
                // loadItems.
                Intent intent = new Intent(WeekOrFolderDetialActivity.this, WeekProgressActivity.class);
                intent.putExtra("EnterWeekId", weekOrFolderId);
                String[] split = startTime.split("T");
                String substring = split[0];
                intent.putExtra("StartTime",substring);

                String[] split1 = endTime.split("T");
                String substring1 = split1[0];
                intent.putExtra("EndTime",substring1);
                startActivity(intent);
            }
        });
    }

    /**
     * Order matters: the layout is set and ButterKnife binds views before initViews and loadItems
     * touch them, the extras and createTime are read before use, loadItems fills items before
     * setUpRecyclerView hands the list to the adapter, and setUpCallbacks comes last so no event
     * arrives before the adapter exists. The trace opened first is closed by onActivityCreateEnd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());

        super.onCreate(savedInstanceState);

        // On API 21 and above the status bar is drawn in the main colour with light status-bar
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window decorView = this.getWindow();
            decorView.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            decorView.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setStatusBarColor(ContextCompat.getColor(this, R.color.maincolor));
            decorView.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.week_or_folder_detial_layout);

        database = SQLiteHelper.getInstance(this).getWritableDatabase();

        ButterKnife.bind(this);

        // Missing extras leave type, name and id null and planNum 0.
        if (getIntent()!=null){
            type = getIntent().getStringExtra("TYPE");
            name = getIntent().getStringExtra("NAME");
            weekOrFolderId = getIntent().getStringExtra("ID");
            planNum = getIntent().getIntExtra("PLAN_NUM",0);
        }
        // createTime serves as today's date for updateProgress and as the stamp for moving an item
        // to another week.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        createTime = formatter.format(new Date());

        initViews();
        loadItems();
        setUpRecyclerView();
        updateProgress();
        //点击监听//删除
        setUpCallbacks();

        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Each remaining lifecycle override just brackets the super call with APM begin and end
     * markers.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());

        super.onRestart();

        AppInstrumentation.onActivityRestartEnd();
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
}
