/*
 * Shows the training home screen: a time-of-day greeting plus one grouped list built from the
 * local SQLite tables weekprogram, trainprogram and hiit, with user folders first, then the
 * week-schedule group, then the My Plan group. loadGroups fills planGroups from the database and
 * the adapter draws that list. registerCallbacks hands many listeners to the AppDataManager,
 * EventCenter and AppRegistry singletons; they edit planGroups in place and post message 0 to
 * updateHandler to redraw. Menu callbacks record the touched group and child in fields, which
 * later confirm callbacks read, so they must arrive in that order. Persistence goes through
 * MethodCollectionUtil, or through removeFromWeek and addToWeek on a background thread when plans
 * leave or enter folders.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Activity.BeginBlankTrainActivity;
import com.obrevio.android.onemore.Activity.CreateCycleActivity;
import com.obrevio.android.onemore.Activity.CreateTrainPlanActivity;
import com.obrevio.android.onemore.Activity.EditHiitPlanActivity;
import com.obrevio.android.onemore.Activity.EditTrainingPlanActivity;
import com.obrevio.android.onemore.Activity.WeekProgramDetialActivity;
import com.obrevio.android.onemore.Adapter.TrainRecyclerAdapterTwo;
import com.obrevio.android.onemore.Dialog.DeleteFolderDialog;
import com.obrevio.android.onemore.Dialog.DeleteTrainProgramDialog;
import com.obrevio.android.onemore.Dialog.HiitProgramDetialDialog;
import com.obrevio.android.onemore.Dialog.MoveProgramToFolderDialog;
import com.obrevio.android.onemore.Dialog.RenameFolderDialog;
import com.obrevio.android.onemore.Dialog.TrainDayDialog;
import com.obrevio.android.onemore.Dialog.TrainProgramDetialDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.LayoutManager.XLinearLayoutManager;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.PlanGroup;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.ClickHub;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.EventCenter;
import com.obrevio.android.onemore.util.AppDataManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Implements View.OnClickListener so initViews can pass this fragment to every clickable header
 * view, and onClick then tells them apart by view id.
 */
public class TrainFragmentTwo extends Fragment implements View.OnClickListener{
    /**
     * Static, so it is shared by every instance and by the threads started in removeFromWeek and
     * addToWeek. It is assigned in onCreateView before loadGroups runs, and any callback that
     * touches the tables relies on onCreateView having run first.
     */
    private static SQLiteDatabase database;
    public View rootView = null;

    private TextView greetingText;
    private RecyclerView recyclerView;
    private Button createBlankButton;
    private RelativeLayout blankTrainLayout,mainActionLayout,createPlanLayout;
    private ImageView addFolderImage;

    private TrainRecyclerAdapterTwo adapter;
    /**
     * Layout rule the whole class depends on: indexes 0 to size-3 are folders, size-2 is the week
     * group and size-1 is My Plan. With two folders, size is 4, the week group sits at 2 and My
     * Plan at 3. New groups go in at index 0 so the last two keep their positions, and loadGroups
     * clears and refills this same object rather than replacing it.
     */
    private List<PlanGroup> planGroups = new ArrayList<>();
    /**
     * Set only by the item-click listener and read later by the hiit-updated, train-plan changed,
     * saved and deleted, and folder-update callbacks, which receive no position of their own.
     */
    private int selectedGroup, selectedChild;//整个点击的group和child
    /**
     * Last days string sent to TrainDayDialog; a null value is replaced by "0" in the bundle, not
     * in this field.
     */
    private String daysSelect = "";//选中的训练日
    /**
     * Reassigned in the days-changed callback to fixed-size lists from Arrays.asList, which allow
     * sort and set but throw UnsupportedOperationException on add or remove.
     */
    private List<String> sortedDays = new ArrayList<>();
    private List<String> newSortedDays = new ArrayList<>();

    /**
     * These dialog fields hold only the most recently created instance; each menu or click builds
     * a new dialog before showing it.
     */
    private static HiitProgramDetialDialog hiitProgramDetailDialog;
    private static TrainProgramDetialDialog trainProgramDetailDialog;
    private static TrainDayDialog trainDayDialog;
    /**
     * Set by the plan menu listener and read afterwards by the delete confirmation, days-changed,
     * add-to-folder, move-to-My-Plan, move-between-folders and delete-folder-plan callbacks. They
     * are plain indexes into planGroups at the time of the click, so inserting or removing groups
     * in between shifts what they point at.
     */
    private int groupPosition, childPosition;//删除或者设置训练日的group、child
    /**
     * Set by the week-schedule menu and read by the week delete confirmation.
     */
    private int weekGroupPosition, weekChildPosition;
    private DeleteTrainProgramDialog deleteProgramDialog;
    private MoveProgramToFolderDialog moveToFolderDialog;
    /**
     * Index into planGroups chosen from a folder's menu; the rename and delete-folder callbacks
     * read it instead of receiving a position.
     */
    private int folderPosition;//点击重命名或删除的文件夹
    private DeleteFolderDialog deleteFolderDialog;
    private RenameFolderDialog renameFolderDialog;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment. Callbacks post here instead of calling the adapter directly, so
     * notifyDataSetChanged runs after the current callback has finished changing planGroups.
     */
    @SuppressLint("HandlerLeak")
    private final Handler updateHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only what 0 is handled and every other value is ignored. The adapter must already
            // exist when a message arrives; onCreateView builds it in initRecyclerView before
            // registerCallbacks hands out the listeners that send these messages.
            switch (msg.what) {
                case 0:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Date.getHours returns the local hour from 0 to 23, so one of the three branches always
     * applies: 9 gives morning, 13 gives afternoon and 20 gives evening, with 12 and 18 falling
     * into the later range.
     */
    private void setGreeting(TextView greetingText) {
        Date now = new Date();
        if (now.getHours() < 12) {
            greetingText.setText(getString(R.string.text_greetings_morning));
        } else if (now.getHours() < 18) {
            greetingText.setText(getString(R.string.text_greetings_afternoon));
        } else if (now.getHours() < 24) {
            greetingText.setText(getString(R.string.text_greetings_evening));
        }
    }

    /**
     * Each call passes a new anonymous listener to a singleton, and every listener captures this
     * fragment, so events raised by other screens and dialogs edit this fragment's planGroups.
     * Called once from onCreateView, after the adapter exists.
     */
    private void registerCallbacks() {
        //进入子item详情页面
        AppDataManager.getInstance().setPlanClickListener(new AppDataManager.OnPlanClickListener() {
            @Override
            public void onItemClick(int group, int child) {
                // The click is routed by group index: size-2 opens the week schedule screen,
                // size-1 opens a My Plan detail dialog, and lower indexes open the detail dialog
                // for a plan inside a folder. With three folders (size 5), group 3 is the week
                // group, group 4 is My Plan and groups 0 to 2 are folders.
                selectedGroup = group;
                selectedChild = child;

                    //跳转进入week plan详情页面
                if(group==planGroups.size()-2){
                    // Week items built in loadGroups carry only an id and a name, so those two
                    // extras are all the week detail screen receives.
                    Intent intent = new Intent(getContext(),WeekProgramDetialActivity.class);
                    intent.putExtra("WeekPlanId",planGroups.get(group).getItems().get(child).getProgramId());
                    intent.putExtra("WeekPlanName",planGroups.get(group).getItems().get(child).getProgramName());
                    // The activity is started only when the package manager resolves it, and an
                    // ActivityNotFoundException is swallowed, so an unresolvable target makes the
                    // click do nothing instead of crashing.
                    if(getActivity().getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY)!=null){
                        try {
                            startActivity(intent);
                        }catch (ActivityNotFoundException ex){
                        }
                    }

                }else if (group==planGroups.size()-1){//我的计划

                    // Type 1 marks a hiit plan, whose id and name live in the hiit fields; any
                    // other type is handled as a training program and only its program id is
                    // passed.
                    if(planGroups.get(group).getItems().get(child).getType()==1){//hiit plan
                        hiitProgramDetailDialog=new HiitProgramDetialDialog();
                        // When getFragmentManager returns null the dialog object is still created
                        // and stored in the static field, but it is never shown.
                        if (getFragmentManager()!=null){
                            Bundle bundle=new Bundle();
                            bundle.putString("EnterWay","TrainPlan");
                            bundle.putString("hiit_plan_id",planGroups.get(group).getItems().get(child).getHiitId());
                            bundle.putString("hiit_plan_name",planGroups.get(group).getItems().get(child).getHiitName());
                            hiitProgramDetailDialog.setArguments(bundle);
                            hiitProgramDetailDialog.show(getFragmentManager(), "HiitProgramDetialDialog");
                        }

                    }else {
                        trainProgramDetailDialog = new TrainProgramDetialDialog();//train sports详情页面
                        if (getFragmentManager() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("EnterWay", "TrainPlan");
                            bundle.putString("train_plan_id", planGroups.get(group).getItems().get(child).getProgramId());
                            trainProgramDetailDialog.setArguments(bundle);
                            trainProgramDetailDialog.show(getFragmentManager(), "TrainProgramDetialDialog");
                        }
                    }

                }else{//文件夹内的情况
                    // Both checks hold whenever a folder was clicked; with no folders the list has
                    // size 2, every click lands in the two fixed groups, and this branch shows
                    // nothing.
                    if(planGroups.size()>2){
                        if(group<planGroups.size()-2){
                            if(planGroups.get(group).getItems().get(child).getType()==1){//hiit plan
                                hiitProgramDetailDialog=new HiitProgramDetialDialog();
                                if (getFragmentManager()!=null){
                                    Bundle bundle=new Bundle();
                                    // Differs from the My Plan branch only by EnterWay "Category"
                                    // and the extra EnterWeekId, which carries the folder's
                                    // onlyOneId so the dialog receives the containing folder as
                                    // well as the plan.
                                    bundle.putString("EnterWay","Category");
                                    bundle.putString("EnterWeekId",planGroups.get(group).getOnlyOneId());
                                    bundle.putString("hiit_plan_id",planGroups.get(group).getItems().get(child).getHiitId());
                                    bundle.putString("hiit_plan_name",planGroups.get(group).getItems().get(child).getHiitName());
                                    hiitProgramDetailDialog.setArguments(bundle);
                                    hiitProgramDetailDialog.show(getFragmentManager(), "HiitProgramDetialDialog");
                                }

                            }else {
                                trainProgramDetailDialog = new TrainProgramDetialDialog();//train sports详情页面
                                if (getFragmentManager() != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("EnterWay", "Category");
                                    bundle.putString("EnterWeekId",planGroups.get(group).getOnlyOneId());
                                    bundle.putString("train_plan_id", planGroups.get(group).getItems().get(child).getProgramId());
                                    trainProgramDetailDialog.setArguments(bundle);
                                    trainProgramDetailDialog.show(getFragmentManager(), "TrainProgramDetialDialog");
                                }
                            }
                        }
                    }

                }
            }
        });

        //计划的菜单选项
        AppDataManager.getInstance().setPlanTypeListener(new AppDataManager.OnPlanTypeListener() {
            @Override
            public void onOptionClick(int group, int child, String type) {
                // Positions are saved before anything else because the delete, move and days
                // dialogs answer later through separate callbacks that read groupPosition and
                // childPosition instead of receiving the indexes back.
                groupPosition = group;
                childPosition = child;
                // Opens TrainDayDialog seeded with the item's current days. Hiit items read their
                // hiit days and training programs their program days, and the days-changed
                // callback registered below applies the new value to the item at the saved
                // positions.
                if (type.equals("训练日")) {
                    trainDayDialog = new TrainDayDialog();
                    Bundle bundle = new Bundle();
                    if(groupPosition==planGroups.size()-1){//表示在我的计划
                        bundle.putString("EnterWay", "Train");
                        if(planGroups.get(groupPosition).getItems().get(childPosition).getType()==1){//hiit
                            daysSelect = planGroups.get(groupPosition).getItems().get(childPosition).getHiitDays();
                        }else {
                            daysSelect = planGroups.get(groupPosition).getItems().get(childPosition).getProgramDays();
                        }
                        // A plan without days gets "0", the same placeholder the AppRegistry
                        // handlers below store for newly inserted items.
                        if (daysSelect == null) {
                            bundle.putString("DaysSelect", "0");
                        } else {
                            bundle.putString("DaysSelect", daysSelect);
                        }
                    }else {
                        // Same as the My Plan branch except for EnterWay "Category"; any group
                        // other than the last one, including the week group index, lands here.
                        bundle.putString("EnterWay", "Category");
                        if(planGroups.get(groupPosition).getItems().get(childPosition).getType()==1){//hiit
                            daysSelect = planGroups.get(groupPosition).getItems().get(childPosition).getHiitDays();
                        }else {
                            daysSelect = planGroups.get(groupPosition).getItems().get(childPosition).getProgramDays();
                        }
                        if (daysSelect == null) {
                            bundle.putString("DaysSelect", "0");
                        } else {
                            bundle.putString("DaysSelect", daysSelect);
                        }
                    }
                    trainDayDialog.setArguments(bundle);
                    trainDayDialog.show(getChildFragmentManager(), "TrainDayDialog");
                } else if (type.equals("删除")) {
                    // Only opens the confirmation; the removal itself happens in the
                    // CategoryDeleteListener below, using the saved groupPosition and
                    // childPosition, with DeleteType telling My Plan apart from a folder.
                    deleteProgramDialog = new DeleteTrainProgramDialog();
                    Bundle bundle = new Bundle();
                    if(groupPosition==planGroups.size()-1){//表示在我的计划
                        bundle.putString("DeleteType","Train");
                    }else {
                        bundle.putString("DeleteType","Category");
                    }
                    deleteProgramDialog.setArguments(bundle);
                    deleteProgramDialog.show(getChildFragmentManager(), "DeleteTrainProgramDialog");
                } else if (type.equals("移动")) {//移动到其他文件夹里
                    moveToFolderDialog = new MoveProgramToFolderDialog();
                    Bundle bundle = new Bundle();
                    // FolderId is the current group's onlyOneId, so from My Plan it is the fixed
                    // id "MyPlan" set in loadGroups, and from a folder it is that folder's stored
                    // id.
                    bundle.putString("FolderId", planGroups.get(group).getOnlyOneId());
                    if (groupPosition == planGroups.size() - 1)
                        bundle.putString("EnterWay", "MyPlan");
                    else
                        bundle.putString("EnterWay", "Category");
                    moveToFolderDialog.setArguments(bundle);
                    moveToFolderDialog.show(getChildFragmentManager(), "MoveProgramToFolderDialog");
                } else if (type.equals("编辑")) {
                    // group and child here are the same values just copied into groupPosition and
                    // childPosition. Hiit plans open EditHiitPlanActivity and other types
                    // EditTrainingPlanActivity, with EnterWay naming where the plan sits.
                    if(groupPosition==planGroups.size()-1){//表示在我的计划
                        if(planGroups.get(group).getItems().get(child).getType()==1){
                            Intent intent=new Intent();
                            intent.putExtra("EnterWay","TrainPlan");
                            intent.putExtra("hiit_plan_id",planGroups.get(group).getItems().get(child).getHiitId());
                            intent.setClass(Objects.requireNonNull(getActivity()), EditHiitPlanActivity.class);
                            if (getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null){
                                try {
                                    startActivity(intent);
                                }catch (ActivityNotFoundException ex){
                                }
                            }
                        }else {
                            Intent intent = new Intent();//编辑我的计划
                            intent.putExtra("EnterWay", "TrainPlan");
                            intent.putExtra("train_plan_id",planGroups.get(group).getItems().get(child).getProgramId());
                            intent.setClass(Objects.requireNonNull(getActivity()), EditTrainingPlanActivity.class);
                            if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                }
                            }
                        }

                    }else {
                        if(planGroups.get(group).getItems().get(child).getType()==1){
                                Intent intent=new Intent();
                                intent.putExtra("EnterWay","Category");
                                intent.putExtra("hiit_plan_id",planGroups.get(group).getItems().get(child).getHiitId());
                                intent.setClass(Objects.requireNonNull(getActivity()), EditHiitPlanActivity.class);
                                if (getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null){
                                    try {
                                        startActivity(intent);
                                    }catch (ActivityNotFoundException ex){
                                    }
                                }
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("EnterWay", "Category");
                            intent.putExtra("train_plan_id", planGroups.get(group).getItems().get(child).getProgramId());
                            intent.setClass(Objects.requireNonNull(getActivity()), EditTrainingPlanActivity.class);
                            if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                }
                            }
                        }

                    }
                }
            }
        });

        //确认删除计划的回调
        AppDataManager.getInstance().setCategoryDeleteListener(new AppDataManager.CategoryDeleteListener() {
            @Override
            public void onConfirm(boolean b) {
                // Nothing happens when b is false. For My Plan the plan's id is read and passed to
                // MethodCollectionUtil before the item is removed, because after
                // remove(childPosition) that index holds the next item.
                if(b){
                    if(groupPosition==planGroups.size()-1){//我的计划
                        if(planGroups.get(groupPosition).getItems().get(childPosition).getType()==1){//hiit
                            MethodCollectionUtil.deleteHiitProgramInServer(getActivity(),database,planGroups.get(groupPosition).getItems().get(childPosition).getHiitId());
                        }else {//训练计划
                            MethodCollectionUtil.deleteTrainProgramInServer(getActivity(),database,planGroups.get(groupPosition).getItems().get(childPosition).getProgramId());
                        }

                        // childPosition is an int, so this is List.remove(int) and deletes by
                        // index, not by matching an object.
                        planGroups.get(groupPosition).getItems().remove(childPosition);
                        Message message = new Message();
                        message.what = 0;
                        updateHandler.sendMessage(message);
                    }else {//文件夹里的计划
                        // size above 2 means at least one folder exists, and the index check
                        // confines the edit to folders so the week group is never touched here;
                        // this branch only changes the in-memory list.
                        if(planGroups.size()>2){
                            if(groupPosition<planGroups.size()-2){
                                planGroups.get(groupPosition).getItems().remove(childPosition);
                                Message message = new Message();
                                message.what = 0;
                                updateHandler.sendMessage(message);
                            }
                        }
                    }
                }
            }
        });

        //week schedule的菜单选项
        AppDataManager.getInstance().setWeekPlanListener(new AppDataManager.OnWeekPlanListener() {
            @Override
            public void onOptionClick(int group, int child, String type) {
                // The week positions are stored for the delete confirmation; only the "删除" option
                // opens a dialog, and other option strings just record the positions.
                weekGroupPosition = group;
                weekChildPosition = child;
                if (type.equals("删除")) {
                    deleteProgramDialog = new DeleteTrainProgramDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("DeleteType","Week");
                    deleteProgramDialog.setArguments(bundle);
                    deleteProgramDialog.show(getChildFragmentManager(), "DeleteTrainProgramDialog");
                }
            }
        });

        //删除week schedule的回调--确定删除
        EventCenter.getInstance().setOnDeleteWeekConfirmListener(new EventCenter.OnDeleteWeekConfirmListener() {
            @Override
            public void onConfirm(boolean b, String week_or_train) {
                // Acts only while the saved index is still the week group, i.e. size-2. The
                // program id is read and handed to MethodCollectionUtil before the item is removed
                // from the list, for the same index-shift reason as the plan delete above.
                if(weekGroupPosition==planGroups.size()-2){
                    MethodCollectionUtil.deleteWeekProgramInServer(getActivity(),database,planGroups.get(weekGroupPosition).getItems().get(weekChildPosition).getProgramId());
                    planGroups.get(weekGroupPosition).getItems().remove(weekChildPosition);
                    Message message = new Message();
                    message.what = 0;
                    updateHandler.sendMessage(message);
                }
            }
        });

        //点击创建blank week schedule
        AppDataManager.getInstance().setActionListener(new AppDataManager.OnActionListener() {
            @Override
            public void onClick() {
                // Creating a blank week schedule opens CreateCycleActivity; the new schedule is
                // expected to appear through the program-saved callback further down, which adds
                // it to the week group.
                Intent intent = new Intent(getActivity(), CreateCycleActivity.class);//创建blank week schedule
                if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                    }
                }
            }
        });

        //点击了文件夹的重命名和删除按钮
        AppDataManager.getInstance().setReminderListener(new AppDataManager.OnReminderListener() {
            @Override
            public void onOptionClick(String type, int fp) {
                // fp is an index into planGroups, kept in folderPosition because the rename and
                // delete callbacks that follow read it. The rename dialog is opened in "Rename"
                // mode with the folder's current name.
                folderPosition = fp;//记录点击的位置
                if (type.equals("重命名")) {
                    renameFolderDialog = new RenameFolderDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "Rename");
                    bundle.putString("FolderName", planGroups.get(fp).getName());
                    renameFolderDialog.setArguments(bundle);
                    renameFolderDialog.show(getChildFragmentManager(), "RenameFolderDialog");

                } else if(type.equals("删除")) {
                    deleteFolderDialog = new DeleteFolderDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterFolderName", planGroups.get(fp).getName());
                    deleteFolderDialog.setArguments(bundle);
                    deleteFolderDialog.show(getChildFragmentManager(), "DeleteFolderDialog");
                }
            }
        });

        //重命名对话框的重命名按钮
        AppDataManager.getInstance().setRenameListener(new AppDataManager.RenameListener() {
            @Override
            public void onRenamed(String name) {
                // The list is changed and a redraw queued first; the queued redraw runs later on
                // the handler's thread, while the database rename is issued right away using the
                // folder's onlyOneId.
                planGroups.get(folderPosition).setName(name);
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
                String folderId = planGroups.get(folderPosition).getOnlyOneId();
                MethodCollectionUtil.renameFolderToDatabase(getActivity(),database,name,folderId);

            }
        });

        //删除文件夹确定按钮的回调
        AppDataManager.getInstance().setDeleteFolderListener(new AppDataManager.DeleteFolderListener() {
            @Override
            public void onDeleted() {
                // The id is read before the group is removed: with groups [A, B, week, My Plan]
                // and folderPosition 1, removal leaves the week group at index 1, so reading
                // afterwards would take the wrong id.
                String folderId = planGroups.get(folderPosition).getOnlyOneId();
                planGroups.remove(folderPosition);
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
                MethodCollectionUtil.deleteFolderInServer(getActivity(),database,folderId);
            }
        });

        //创建folder的回调
        AppDataManager.getInstance().setCreateFolderListener(new AppDataManager.CreateFolderListener() {
            @Override
            public void onCreated(String name) {
                // A random UUID in upper case becomes the folder's onlyOneId, both in memory and
                // in the row written by addFolderToDatabase, so later lookups by id match across
                // both.
                String onlyoneid = UUID.randomUUID().toString().toUpperCase();
                PlanGroup addGroup = new PlanGroup();
                addGroup.setOnlyOneId(onlyoneid);//对应文件夹只有一个id
                addGroup.setName(name);
                addGroup.setCreateTime("");
                addGroup.setTrainProgramIds("");
                addGroup.setIsFolder("yes");
                addGroup.setIsWeekGroup("no");
                addGroup.setItems(new ArrayList<PlanGroup.PlanItem>());
                // Inserting at index 0 keeps the week group and My Plan as the last two entries.
                // It also shifts every existing group index up by one, so positions saved before
                // this call refer to different groups afterwards.
                planGroups.add(0,addGroup);//新创建的folder在最上面
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);

                MethodCollectionUtil.addFolderToDatabase(getActivity(),database,name,onlyoneid);
            }
        });

        AppDataManager.getInstance().setProgramSavedListener(new AppDataManager.OnProgramSavedListener() {
            @Override
            public void onCreated(int trainingDayCount, String name, String onlyoneId) {
                // A new week schedule is added at the top of the week group (size-2) with only a
                // name and an id, the same two fields loadGroups fills for week items; the count
                // argument is not stored.
                PlanGroup.PlanItem planItem = new PlanGroup.PlanItem();
                planItem.setProgramName(name);
                planItem.setChecked("no");
                planItem.setProgramId(onlyoneId);
                planGroups.get(planGroups.size()-2).getItems().add(0,planItem);//week都放在第一个
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        AppDataManager.getInstance().setOnSaveListener(new AppDataManager.OnSaveListener() {
            @Override
            public void onRenamed(int trainingDayCount, String name, String onlyoneId) {
                // Scans the week group by program id and renames every match. When nothing matches
                // the list is unchanged, but the redraw is still posted.
                int size = planGroups.get(planGroups.size()-2).getItems().size();
                if(size>0){
                    for (int i = 0; i < size; i++) {
                        if(planGroups.get(planGroups.size()-2).getItems().get(i).getProgramId().equals(onlyoneId)) {
                            planGroups.get(planGroups.size() - 2).getItems().get(i).setProgramName(name);
                        }
                    }
                }
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        EventCenter.getInstance().setOnHiitPlanCreatedListener(new EventCenter.OnHiitPlanCreatedListener() {
            @Override
            public void onCreated(String hiitName, String hiitId, String xingqi, String createTime) {
                // A newly created hiit plan goes to the top of My Plan, matching the newest-first
                // order loadGroups produces; its days and change time come straight from the
                // event.
                PlanGroup.PlanItem planItem = new PlanGroup.PlanItem();
                planItem.setHiitName(hiitName);
                planItem.setChecked("no");
                planItem.setType(1);
                planItem.setHiitDays(xingqi);
                planItem.setHiitId(hiitId);
                planItem.setChangeTime(createTime);
                planGroups.get(planGroups.size() - 1).getItems().add(0, planItem);
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        EventCenter.getInstance().setOnHiitPlanUpdatedListener(new EventCenter.OnHiitPlanUpdatedListener() {
            @Override
            public void onUpdated(String hiitName, String hiitId, String xingqi, String createTime) {
                // The item at selectedChild in My Plan is dropped and a rebuilt item is inserted
                // at index 0, so the edited plan moves to the top. With selectedChild 3, the old
                // items 0 to 2 shift to 1 to 3 and the edited one becomes 0. selectedGroup is not
                // consulted; the removal always targets the last group.
                planGroups.get(planGroups.size() - 1).getItems().remove(selectedChild);
                PlanGroup.PlanItem planItem = new PlanGroup.PlanItem();
                planItem.setHiitName(hiitName);
                planItem.setChecked("no");
                planItem.setType(1);
                planItem.setHiitDays(xingqi);
                planItem.setHiitId(hiitId);
                planItem.setChangeTime(createTime);
                planGroups.get(planGroups.size() - 1).getItems().add(0, planItem);
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        EventCenter.getInstance().setOnTrainPlanCreatedListener(new EventCenter.OnTrainPlanCreatedListener() {
            @Override
            public void onCreated(String name, String onlyoneid, String itemCount,String createTime) {
                // Created training programs arrive with their item count already as a string and
                // are inserted at the top of My Plan as type 2.
                PlanGroup.PlanItem planItem = new PlanGroup.PlanItem();
                planItem.setProgramName(name);
                planItem.setChecked("no");
                planItem.setItemCount(itemCount);
                planItem.setType(2);
                planItem.setProgramId(onlyoneid);
                planItem.setChangeTime(createTime);
                planGroups.get(planGroups.size() - 1).getItems().add(0, planItem);
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        //删除训练计划的回调
        AppDataManager.getInstance().setTrainPlanDeleteListener(new AppDataManager.TrainPlanDeleteListener() {
            @Override
            public void onTrainPlanDeleted() {
                    // Works on whichever group was last clicked, My Plan or a folder. The id is
                    // read before removal so the right program is passed to
                    // deleteTrainProgramInServer afterwards.
                    String trainProgramId=  planGroups.get(selectedGroup).getItems().get(selectedChild).getProgramId();
                    planGroups.get(selectedGroup).getItems().remove(selectedChild);
                    Message message=new Message();
                    message.what=0;
                    updateHandler.sendMessage(message);
                    MethodCollectionUtil.deleteTrainProgramInServer(getActivity(),database,trainProgramId);
            }

        });

        AppDataManager.getInstance().setTrainPlanChangeListener(new AppDataManager.TrainPlanChangeListener() {
            @Override
            public void onUpdated(String projectName, int itemCount, String changeTime) {
                // The event carries no id or days, so both are copied from the selected item
                // before rebuilding. The id is read from selectedGroup, but the remove and insert
                // below use the last group, so this expects the selection to have been made in My
                // Plan.
                String programId = planGroups.get(selectedGroup).getItems().get(selectedChild).getProgramId();
                String xingqi = planGroups.get(selectedGroup).getItems().get(selectedChild).getProgramDays();
                PlanGroup.PlanItem planItem = new PlanGroup.PlanItem();
                planItem.setProgramName(projectName);
                planItem.setChecked("no");
                planItem.setType(2);
                planItem.setProgramDays(xingqi);
                planItem.setProgramId(programId);
                planItem.setItemCount(""+itemCount);
                planItem.setChangeTime(changeTime);
                // Removing at selectedChild and re-adding at 0 moves the updated program to the
                // top, in line with its new change time.
                planGroups.get(planGroups.size() - 1).getItems().remove(selectedChild);
                planGroups.get(planGroups.size() - 1).getItems().add(0, planItem);
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        EventCenter.getInstance().setOnTrainPlanSavedListener(new EventCenter.OnTrainPlanSavedListener() {
            @Override
            public void onSaved(String id, String projectName, int itemCount, String changeTime) {
                // Same rebuild as the train-plan change listener above: id and days come from the
                // selected item, and the rebuilt item moves to the top of My Plan.
                String programId = planGroups.get(selectedGroup).getItems().get(selectedChild).getProgramId();
                String xingqi = planGroups.get(selectedGroup).getItems().get(selectedChild).getProgramDays();
                PlanGroup.PlanItem planItem = new PlanGroup.PlanItem();
                planItem.setProgramName(projectName);
                planItem.setChecked("no");
                planItem.setType(2);
                planItem.setProgramDays(xingqi);
                planItem.setProgramId(programId);
                planItem.setItemCount(""+itemCount);
                planItem.setChangeTime(changeTime);
                planGroups.get(planGroups.size() - 1).getItems().remove(selectedChild);
                planGroups.get(planGroups.size() - 1).getItems().add(0, planItem);
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        //新的训练计划加入我的计划
        EventCenter.getInstance().setOnTrainPlanAddedListener(new EventCenter.OnTrainPlanAddedListener() {
            @Override
            public void onAdded(String onlyoneid, String name, int itemCount, String createTime) {
                // A program added from elsewhere enters My Plan at the top; the int count is
                // converted to the string form PlanItem stores.
                PlanGroup.PlanItem planItem = new PlanGroup.PlanItem();
                planItem.setProgramName(name);
                planItem.setChecked("no");
                planItem.setItemCount(""+itemCount);
                planItem.setType(2);
                planItem.setProgramId(onlyoneid);
                planItem.setChangeTime(createTime);
                planGroups.get(planGroups.size() - 1).getItems().add(0, planItem);
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        EventCenter.getInstance().setOnPlanListRefreshListener(new EventCenter.OnPlanListRefreshListener() {
            @Override
            public void onRefresh() {
                // loadGroups clears and rebuilds planGroups in place, so the list object given to
                // the adapter in initRecyclerView is the one that changes, and the posted message
                // makes the adapter redraw it.
                loadGroups();
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        EventCenter.getInstance().setOnPlanListReloadListener(new EventCenter.OnPlanListReloadListener() {
            @Override
            public void onReload() {
                // Rebuilds the whole list from the database, as the refresh listener above does.
                planGroups.clear();
                loadGroups();
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        EventCenter.getInstance().setOnPlanDataReloadListener(new EventCenter.OnPlanDataReloadListener() {
            @Override
            public void onReload() {
                // Another full rebuild from the database, identical in effect to the reload
                // listener above.
                planGroups.clear();
                loadGroups();
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        EventCenter.getInstance().setOnAddToFolderListener(new EventCenter.OnAddToFolderListener() {
            @Override
            public void onAdd(String weekId, String newWeekName) {
                // The timestamp uses the pattern yyyy-MM-dd'T'HH:mm:ss in the GMT+08 zone; its
                // fixed width is what lets loadGroups sort change times as plain strings.
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String changeTime = format1.format(new Date());

                String itemId;
                int position=0;
                int size = planGroups.size();
                // Linear search for the target folder by onlyOneId; the last match wins, and when
                // nothing matches, position stays 0, the first group in the list.
                for (int i = 0; i < size; i++) {
                    if(planGroups.get(i).getOnlyOneId().equals(weekId))
                        position=i;
                }
                // The source item is the one at the saved groupPosition and childPosition from the
                // plan menu; its type decides which table supplies the copy.
                int type = planGroups.get(groupPosition).getItems().get(childPosition).getType();//1是hiit，2为train sports
                itemId="";
                // For hiit plans the copy is rebuilt from the hiit row instead of the in-memory
                // item, and each matching row adds one item to the top of the target folder with
                // the fresh change time.
                if(type==1){//hiit
                   itemId = planGroups.get(groupPosition).getItems().get(childPosition).getHiitId();
                   Cursor cursor = database.query("hiit",new String[]{"name","xingqi"},"onlyoneid = ?",new String[]{itemId},null,null,null);
                    while (cursor.moveToNext()){
                        PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                        planItem.setHiitName(cursor.getString(cursor.getColumnIndex("name")));
                        planItem.setHiitId(itemId);
                        planItem.setType(1);
                        planItem.setHiitDays(cursor.getString(cursor.getColumnIndex("xingqi")));
                        planItem.setChangeTime(changeTime);
                        planGroups.get(position).getItems().add(0,planItem);
                    }
                    cursor.close();
                }else if(type==2){//sports

                    itemId = planGroups.get(groupPosition).getItems().get(childPosition).getProgramId();
                    Cursor cursor = database.query("trainprogram",new String[]{"name","xingqi","sportitemid"},"onlyoneid = ?",new String[]{itemId},null,null,null);
                    int number=0;
                    while (cursor.moveToNext()){
                        PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                        String sportsItemIds = cursor.getString(cursor.getColumnIndex("sportitemid"));
                        // The exercise count is the number of "&"-separated ids, so "a&b&c" gives
                        // 3; a null or empty value leaves number as it is, which is 0 for the
                        // first row.
                        if(sportsItemIds!=null&&sportsItemIds.length()>0)
                        number = sportsItemIds.split("&").length;
                        planItem.setItemCount(""+number);
                        planItem.setProgramId(itemId);
                        planItem.setProgramName(cursor.getString(cursor.getColumnIndex("name")));
                        planItem.setType(2);
                        planItem.setProgramDays(cursor.getString(cursor.getColumnIndex("xingqi")));
                        planItem.setChangeTime(changeTime);
                        planGroups.get(position).getItems().add(0,planItem);
                    }
                    cursor.close();
                }


                //从原位置删除
                planGroups.get(groupPosition).getItems().remove(childPosition);
                // The source item is removed only after the copy was added, and the redraw is
                // queued before the database work starts; for types other than 1 and 2 nothing is
                // added, itemId stays empty and the source is still removed.
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);

                // addToWeek writes the folder membership to the tables and, when possible, syncs
                // it on a background thread, so this callback returns without waiting for the
                // database.
                addToWeek(weekId,changeTime,type,itemId);//更新数据库和服务器
            }
        });

        EventCenter.getInstance().setOnMoveToMyPlanListener(new EventCenter.OnMoveToMyPlanListener() {
            @Override
            public void onMove() {
                // Moving from a folder back to My Plan. The new change time is used only for the
                // database write; the copied item keeps its original change time.
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String changeTime = format1.format(new Date());
                String onlyoneid;
                // The source folder id is read before the item is removed, because removeFromWeek
                // needs it to rewrite that folder's id lists.
                String oldweekid = planGroups.get(groupPosition).getOnlyOneId();
                int type = planGroups.get(groupPosition).getItems().get(childPosition).getType();//1是hiit，2为train sports;

                // Type 1 copies the hiit fields and type 2 copies the program fields including
                // item count; the copy goes to the top of My Plan.
                if(type==1){
                    onlyoneid = planGroups.get(groupPosition).getItems().get(childPosition).getHiitId();
                    String name = planGroups.get(groupPosition).getItems().get(childPosition).getHiitName();
                    String xingqi = planGroups.get(groupPosition).getItems().get(childPosition).getHiitDays();
                    String createTime = planGroups.get(groupPosition).getItems().get(childPosition).getChangeTime();
                    PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                    planItem.setHiitName(name);
                    planItem.setHiitId(onlyoneid);
                    planItem.setType(1);
                    planItem.setHiitDays(xingqi);
                    planItem.setChangeTime(createTime);
                    planGroups.get(planGroups.size()-1).getItems().add(0,planItem);
                }else if(type==2){
                    onlyoneid = planGroups. get(groupPosition).getItems().get(childPosition).getProgramId();
                    String count = planGroups. get(groupPosition).getItems().get(childPosition).getItemCount();
                    String name = planGroups.get(groupPosition).getItems().get(childPosition).getProgramName();
                    String xingqi = planGroups.get(groupPosition).getItems().get(childPosition).getProgramDays();
                    String createTime = planGroups.get(groupPosition).getItems().get(childPosition).getChangeTime();
                    PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                    planItem.setItemCount(count);
                    planItem.setProgramId(onlyoneid);
                    planItem.setProgramName(name);
                    planItem.setType(2);
                    planItem.setProgramDays(xingqi);
                    planItem.setChangeTime(createTime);
                    planGroups.get(planGroups.size()-1).getItems().add(0,planItem);
                }else {
                    // Any other type gets an empty id and no copy, yet the source item is still
                    // removed below and removeFromWeek still runs.
                    onlyoneid = "";
                }
                //从原位置删除
                planGroups.get(groupPosition).getItems().remove(childPosition);
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);

                // removeFromWeek clears the folder membership in the tables and sets the plan's
                // isweek flag back to "no", which is what puts it into the My Plan query of
                // loadGroups.
                removeFromWeek(oldweekid,changeTime,type,onlyoneid);
            }
        });

        //删除文件夹中计划的回调
        EventCenter.getInstance().setOnDeleteFolderPlanListener(new EventCenter.OnDeleteFolderPlanListener() {
            @Override
            public void onDelete(boolean b) {
                String weekId;
                String itemId;
                // Nothing happens when b is false or the saved group is not a folder. With size 5,
                // groupPosition 0 to 2 is handled while 3 (week) and 4 (My Plan) are skipped.
                if(b&&groupPosition<planGroups.size()-2){//如果不是我的周期或我的计划，表示在我的文件夹中
                    weekId = planGroups.get(groupPosition).getOnlyOneId();
                    int type = planGroups.get(groupPosition).getItems().get(childPosition).getType();
                    if(type==1){
                        itemId = planGroups.get(groupPosition).getItems().get(childPosition).getHiitId();
                    }else if(type==2){
                        itemId = planGroups.get(groupPosition).getItems().get(childPosition).getProgramId();
                    }else{
                        itemId = "";
                    }

                    //从原位置删除
                    planGroups.get(groupPosition).getItems().remove(childPosition);
                    Message message = new Message();
                    message.what = 0;
                    updateHandler.sendMessage(message);

                    // The folder id and the plan id are both read before the removal, then passed
                    // with the type to deletePlanUpdateWeekProgram to update the folder's stored
                    // lists.
                    MethodCollectionUtil.deletePlanUpdateWeekProgram(getActivity(),database,weekId,type,itemId);

                }

            }
        });

        //更新文件夹中的hiit计划
        AppDataManager.getInstance().setOnCategorySaveListener(new AppDataManager.OnCategorySaveListener() {
            @Override
            public void onUpdated(String name) {
                // A hiit plan edited inside a folder is renamed in place without moving it, and
                // the folder is then refreshed in storage by its onlyOneId.
                String folderId = planGroups.get(selectedGroup).getOnlyOneId();
                planGroups.get(selectedGroup).getItems().get(selectedChild).setHiitName(name);
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);

                MethodCollectionUtil.updateFolderHiitInfo(getActivity(),database,folderId);

            }
        });

        //更新文件夹中的训练计划
        AppDataManager.getInstance().setCategoryChangeListener(new AppDataManager.CategoryChangeListener() {
            @Override
            public void onUpdated(String name, int fullNumber) {
                // Same in-place update for a training program in a folder, storing both the new
                // name and the new count as a string.
                String folderId = planGroups.get(selectedGroup).getOnlyOneId();
                planGroups.get(selectedGroup).getItems().get(selectedChild).setProgramName(name);
                planGroups.get(selectedGroup).getItems().get(selectedChild).setItemCount(""+fullNumber);
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
                MethodCollectionUtil.updateFolderTrainInfo(getActivity(),database,folderId);
            }
        });

        // Registers an implementation that overrides no methods, so the listener type's own
        // behaviour is all that runs for this event.
        EventCenter.getInstance().setOnHiitPlanDeletedListener(new EventCenter.OnHiitPlanDeletedListener() {});

        //编辑文件夹中train sports的保存回调
        AppDataManager.getInstance().setCategoryListener(new AppDataManager.CategoryListener() {
            @Override
            public void onSaved(String onlyoneid, String name, int fullnumber) {
                // Same as the category change listener above: name and count replaced in place on
                // the selected folder item, then the folder is refreshed in storage.
                String folderId = planGroups.get(selectedGroup).getOnlyOneId();
                planGroups.get(selectedGroup).getItems().get(selectedChild).setProgramName(name);
                planGroups.get(selectedGroup).getItems().get(selectedChild).setItemCount(""+fullnumber);
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
                MethodCollectionUtil.updateFolderTrainInfo(getActivity(),database,folderId);
            }
        });

        EventCenter.getInstance().setOnMoveBetweenFoldersListener(new EventCenter.OnMoveBetweenFoldersListener() {
            @Override
            public void onMove(String weekId, String newWeekName) {
                // Moving a plan from one folder to another; the fresh GMT+08 timestamp becomes the
                // copy's change time and is passed to the database update.
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String changeTime = format1.format(new Date());
                // The source folder id is taken from the saved groupPosition before anything is
                // removed; the target folder is found by weekId below.
                String lastWeekId = planGroups.get(groupPosition).getOnlyOneId();
                String newFolderName = planGroups.get(groupPosition).getName();
                int type = planGroups.get(groupPosition).getItems().get(childPosition).getType();//1是hiit，2为train sports
                int position=0;
                int size = planGroups.size();
                // Last matching folder wins; if weekId matches no group, position stays 0 and the
                // copy goes into the first group.
                for (int i = 0; i < size; i++) {
                    if(weekId.equals(planGroups.get(i).getOnlyOneId()))
                        position=i;
                }
                String id;
                if(type==1){
                    id = planGroups.get(groupPosition).getItems().get(childPosition).getHiitId();
                    String name = planGroups.get(groupPosition).getItems().get(childPosition).getHiitName();
                    String xingqi = planGroups.get(groupPosition).getItems().get(childPosition).getHiitDays();
                    PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                    planItem.setHiitName(name);
                    planItem.setHiitId(id);
                    planItem.setType(1);
                    planItem.setHiitDays(xingqi);
                    planItem.setChangeTime(changeTime);
                    planGroups.get(position).getItems().add(0,planItem);
                }else if(type==2){
                    String count = planGroups.get(groupPosition).getItems().get(childPosition).getItemCount();
                    id = planGroups.get(groupPosition).getItems().get(childPosition).getProgramId();
                    String name = planGroups.get(groupPosition).getItems().get(childPosition).getProgramName();
                    String xingqi = planGroups.get(groupPosition).getItems().get(childPosition).getProgramDays();
                    PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                    planItem.setItemCount(count);
                    planItem.setProgramId(id);
                    planItem.setProgramName(name);
                    planItem.setType(2);
                    planItem.setProgramDays(xingqi);
                    planItem.setChangeTime(changeTime);
                    planGroups.get(position).getItems().add(0,planItem);
                }else {
                    id = "";
                }
                //从原位置删除
                planGroups.get(groupPosition).getItems().remove(childPosition);
                // The copy was added to the target first and the source removed after; the redraw
                // is queued before updateTwoFolderInfo rewrites both folders' stored lists.
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
                MethodCollectionUtil.updateTwoFolderInfo(getActivity(),database,changeTime,lastWeekId,weekId,id,type);
            }
        });

        EventCenter.getInstance().setOnTrainDaysChangedListener(new EventCenter.OnTrainDaysChangedListener() {
            @Override
            public void onChanged(String oldday, String newday) {
                // Same GMT+08 timestamp pattern as the other handlers, used as the change time for
                // the days update.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String changeTime = format.format(new Date());
                // Days are "-"-separated strings such as "1-3-5", split into fixed-size lists that
                // are compared as sets below.
                sortedDays= Arrays.asList(oldday.split("-"));
                newSortedDays= Arrays.asList(newday.split("-"));
                Collections.sort(sortedDays);

                // The update runs only when the two sets of days differ: "1-3-5" against "5-1-3"
                // counts as unchanged, "1-3" against "1-3-5" as changed, and repeated days
                // collapse, so "1-1" equals "1". The new string is stored exactly as given.
                if(!sortedDays.containsAll(newSortedDays)||!newSortedDays.containsAll(sortedDays)){
                    String itemId;
                    int type = planGroups.get(groupPosition).getItems().get(childPosition).getType();
                    // Type 1 writes the hiit days; every other type is treated as a training
                    // program and writes the program days.
                    if(type==1){
                        planGroups.get(groupPosition).getItems().get(childPosition).setHiitDays(newday);
                        itemId = planGroups.get(groupPosition).getItems().get(childPosition).getHiitId();
                    }else {
                        planGroups.get(groupPosition).getItems().get(childPosition).setProgramDays(newday);
                        itemId = planGroups.get(groupPosition).getItems().get(childPosition).getProgramId();
                    }
                    Message message = new Message();
                    message.what = 0;
                    updateHandler.sendMessage(message);

                    // My Plan changes go to updateMyTrainXingQiData; any other group, including
                    // the week group index, goes to the category variant along with that group's
                    // onlyOneId.
                    if(groupPosition==planGroups.size()-1){//我的计划中的修改

                        MethodCollectionUtil.updateMyTrainXingQiData(getActivity(),database,changeTime,itemId,type,newday);

                    }else {//文件夹里面
                        String groupId= planGroups.get(groupPosition).getOnlyOneId();
                        MethodCollectionUtil.updateCatrgoryXingQiData(getActivity(),database,changeTime,itemId,type,newday,groupId);
                    }


                }
            }
        });

        EventCenter.getInstance().setOnPlanDataResetListener(new EventCenter.OnPlanDataResetListener() {
            @Override
            public void onReset() {
                // Full rebuild from the database, like the reload listeners above.
                planGroups.clear();
                loadGroups();
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        // Registers an implementation with no overriding methods, so this event changes nothing
        // here.
        EventCenter.getInstance().setOnCustomActionCreatedListener(new EventCenter.OnCustomActionCreatedListener() {});

        AppRegistry.getInstance().setEntryHandler(new AppRegistry.EntryHandler() {
            @Override
            public void invoke(String id, int type_1, String name, String createTime, int number) {
                // type_1 0 becomes a training program item (PlanItem type 2) with count number,
                // and type_1 1 a hiit item (type 1) for which number is ignored. Both get days "0"
                // and go to the top of My Plan. Any other value adds nothing, though the redraw is
                // still posted.
                if(type_1==0){
                    PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                    planItem.setProgramName(name);
                    planItem.setProgramId(id);
                    planItem.setType(2);
                    planItem.setProgramDays("0");
                    planItem.setItemCount("" + number);
                    planItem.setChangeTime(createTime);
                    planGroups.get(planGroups.size() - 1).getItems().add(0, planItem);
                }else if(type_1==1){
                    PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                    planItem.setHiitName(name);
                    planItem.setHiitId(id);
                    planItem.setType(1);
                    planItem.setHiitDays("0");
                    planItem.setChangeTime(createTime);
                    planGroups.get(planGroups.size() - 1).getItems().add(0, planItem);
                }
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        AppRegistry.getInstance().setRecordHandler(new AppRegistry.RecordHandler() {
            @Override
            public void invoke(String folderId, String id, int type_1, String name, String createTime, int number) {
                // Folder lookup by onlyOneId: the last match wins, and with no match the item
                // lands in group 0.
                int position=0;
                int size = planGroups.size();
                for (int i = 0; i < size; i++) {
                    if(folderId.equals(planGroups.get(i).getOnlyOneId()))
                        position=i;
                }
                // Same type_1 mapping as the entry handler above (0 is a program, 1 is hiit), but
                // the item is inserted at the top of the matched folder rather than My Plan.
                if(type_1==0){
                    PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                    planItem.setProgramName(name);
                    planItem.setProgramId(id);
                    planItem.setType(2);
                    planItem.setProgramDays("0");
                    planItem.setItemCount("" + number);
                    planItem.setChangeTime(createTime);
                    planGroups.get(position).getItems().add(0, planItem);
                }else if(type_1==1){
                    PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                    planItem.setHiitName(name);
                    planItem.setHiitId(id);
                    planItem.setType(1);
                    planItem.setHiitDays("0");
                    planItem.setChangeTime(createTime);
                    planGroups.get(position).getItems().add(0, planItem);
                }
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

    }

    /**
     * Needs recyclerView from initViews and must run before registerCallbacks, because
     * updateHandler calls the adapter created here. Nested scrolling is turned off on the list.
     */
    private void initRecyclerView() {
        XLinearLayoutManager linearLayoutManager = new XLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager );
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new TrainRecyclerAdapterTwo(getContext(), planGroups);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on a new thread: reads the folder's stored id lists, drops itemId from the matching
     * list, sets the plan's isweek back to "no", then, when online with sync state 0, sends the
     * plan and the rebuilt folder through DBUtil. type picks the hiit (1) or training program (2)
     * path.
     */
    private void removeFromWeek(final String weekId, final String changeTime, int type, final String itemId) {

        new Thread(){
            @Override
            @SuppressLint("LongLogTag")
            public void run() {
                super.run();

                    // Both lists start empty, so a missing week row leaves nothing to remove and
                    // stores an empty string back.
                    List<String> trainIds = new ArrayList<>();
                    List<String> hiitIds = new ArrayList<>();
                    // If more than one row matched, the last non-empty value read wins.
                    Cursor cursor = database.query("weekprogram",new String[]{"trainprogramid","hiitid"},"onlyoneid = ?",new String[]{weekId},null,null,null);
                    while (cursor.moveToNext()){
                        String train = cursor.getString(cursor.getColumnIndex("trainprogramid"));
                        if(train!=null&&train.length()>0)
                            trainIds = Arrays.asList(train.split("&"));
                        String hiit = cursor.getString(cursor.getColumnIndex("hiitid"));
                        if(hiit!=null&&hiit.length()>0)
                            hiitIds = Arrays.asList(hiit.split("&"));
                    }
                    cursor.close();

                    if(type==1){
                        // isweek "no" makes loadGroups list this hiit plan under My Plan again.
                        database.execSQL("update hiit set isweek=?,changetime=? where onlyoneid=?",new String[]{"no",changeTime,itemId});
                        List<String> newList = new ArrayList<>(hiitIds);
                        if(newList.size()>0){
                            // Walks by index and removes every entry equal to itemId, leaving the
                            // other ids in their order.
                            for (int i = 0; i < newList.size(); i++) {
                                if(newList.get(i).equals(itemId))
                                newList.remove(i);
                            }
                        }
                        int size = newList.size();
                        String hiititemid= "";
                        if(size>0) {
                            for (int i = 0; i < size; i++) {
                                // Rejoins by prefixing each id with "&" and dropping the first
                                // character: ["A", "C"] gives "&A&C" and then "A&C"; an empty list
                                // stores "".
                                hiititemid = hiititemid + "&" + newList.get(i);
                            }
                        }
                        String newhiiids;
                        if(hiititemid.length()>0)
                            newhiiids = hiititemid.substring(1);
                        else
                            newhiiids = hiititemid;
                        database.execSQL("update weekprogram set changetime=?,hiitid=? where onlyoneid=?",new String[]{changeTime,newhiiids,weekId});

                    }else if(type==2){
                        database.execSQL("update trainprogram set isweek=?,changetime=? where onlyoneid=?",new String[]{"no",changeTime,itemId});

                        List<String> newList = new ArrayList<>(trainIds);
                        if(newList.size()>0){
                            for (int i = 0; i < newList.size(); i++) {
                                if(newList.get(i).equals(itemId))
                                newList.remove(i);
                            }
                        }
                        int size = newList.size();
                        String trainitemid= "";
                        if(size>0) {
                            for (int i = 0; i < size; i++) {
                                trainitemid = trainitemid + "&" + newList.get(i);
                            }
                        }
                        String newTrainIds;
                        if(trainitemid.length()>0)
                            newTrainIds=trainitemid.substring(1);
                        else
                            newTrainIds = trainitemid;
                        database.execSQL("update weekprogram set changetime=?,trainprogramid=? where onlyoneid=?",new String[]{changeTime,newTrainIds,weekId});
                    }

                    // The DBUtil calls below run only with a connected network and
                    // UserPreferences.getSyncState() equal to 0; otherwise only the local tables
                    // change.
                    SQLiteHelper sqLiteHelper=SQLiteHelper.getInstance(getActivity());
                    if (sqLiteHelper.isNetworkConnected(getActivity())) {
                        if (UserPreferences.getSyncState() ==0) {
                            String userId = UserPreferences.getUserId();//userId
                            if(type==1){
                                // A non-null record id means the hiit plan already exists for this
                                // user, selecting updateAllHiitInfo below instead of
                                // insertHiitInfo.
                                String recordId = DBUtil.judgeHiitProgramIsExist(userId,itemId);
                                Cursor cursor5 = database.query("hiit", new String[]{"createtime", "round", "name", "remark", "image", "xingqi", "alltime", "hiititemid"}, "onlyoneid = ?", new String[]{itemId}, null, null, null);
                                String createTime = "";
                                int round = 0;
                                String name = "";
                                String remark = "";
                                String image = "";
                                String xingqi = "";
                                int sportNumber = 0;
                                String hiitItemid = "";
                                while (cursor5.moveToNext()) {
                                    createTime = cursor5.getString(cursor5.getColumnIndex("createtime"));
                                    round = cursor5.getInt(cursor5.getColumnIndex("round"));
                                    name = cursor5.getString(cursor5.getColumnIndex("name"));
                                    remark = cursor5.getString(cursor5.getColumnIndex("remark"));
                                    image = cursor5.getString(cursor5.getColumnIndex("image"));
                                    xingqi = cursor5.getString(cursor5.getColumnIndex("xingqi"));
                                    sportNumber = cursor5.getInt(cursor5.getColumnIndex("alltime"));
                                    hiitItemid = cursor5.getString(cursor5.getColumnIndex("hiititemid"));
                                }
                                cursor5.close();
                                // The list entries have no keys, so their order is the only thing
                                // that tells the values apart; keep it when adding or removing
                                // fields.
                                List<String> newList = new ArrayList<>();
                                newList.add(itemId);
                                newList.add(userId);
                                newList.add(createTime);
                                newList.add(round+"");
                                newList.add(changeTime);
                                newList.add("no");
                                newList.add("no");
                                String nameEn ="";
                                String reMarkEn="";
                                try {
                                    // URLEncoder turns spaces into "+", which is then replaced
                                    // with "%20": "Leg Day" becomes "Leg%20Day". A literal "+" in
                                    // the text is already encoded as "%2B" first, so the replace
                                    // only affects spaces. If encoding fails, both strings stay
                                    // empty.
                                    nameEn = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
                                    reMarkEn = (URLEncoder.encode(remark, "UTF-8")).replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                newList.add(nameEn);
                                newList.add(reMarkEn);
                                newList.add(image);
                                newList.add(xingqi);
                                // The alltime column is sent here, converted to a string.
                                newList.add(sportNumber+"");
                                String hitItemInfos = MethodCollectionUtil.changeHiitItemInfoToJson(database,hiitItemid);
                                newList.add(hitItemInfos);
                                if(recordId!=null) {
                                    DBUtil.updateAllHiitInfo(newList);
                                }else{
                                    DBUtil.insertHiitInfo(newList);
                                }

                            }else if(type==2){
                                String recordId;
                                // Ids shorter than 20 characters are prefixed with the user id for
                                // the DBUtil lookup, e.g. id "12" with user "u9" becomes "u912";
                                // longer ids are used as they are. The same rule picks the first
                                // list entry below.
                                if(itemId.length()<20) {
                                     recordId = DBUtil.judgeProgramIsExist(userId, userId+itemId);
                                }else{
                                     recordId = DBUtil.judgeProgramIsExist(userId, itemId);
                                }
                                Cursor cursor5 = database.query("trainprogram", new String[]{"createtime", "name", "remark", "image", "xingqi"}, "onlyoneid = ?", new String[]{itemId}, null, null, null);
                                String createTime = "";
                                String name = "";
                                String remark = "";
                                String image = "";
                                String xingqi = "";
                                while (cursor5.moveToNext()) {
                                    createTime = cursor5.getString(cursor5.getColumnIndex("createtime"));
                                    name = cursor5.getString(cursor5.getColumnIndex("name"));
                                    remark = cursor5.getString(cursor5.getColumnIndex("remark"));
                                    image = cursor5.getString(cursor5.getColumnIndex("image"));
                                    xingqi = cursor5.getString(cursor5.getColumnIndex("xingqi"));
                                }
                                cursor5.close();

                                // The training program list has no round or alltime entries, so
                                // its order differs from the hiit list above.
                                List<String> newList = new ArrayList<>();
                                //短id需加上userId前缀
                                if(itemId.length()<20){
                                    newList.add(userId+itemId);
                                }else{
                                    newList.add(itemId);
                                }

                                newList.add(userId);
                                newList.add(createTime);
                                newList.add(changeTime);
                                newList.add("no");
                                newList.add("no");
                                String nameEn ="";
                                String reMarkEn="";
                                try {
                                    nameEn = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
                                    reMarkEn = (URLEncoder.encode(remark, "UTF-8")).replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                newList.add(nameEn);
                                newList.add(reMarkEn);

                                newList.add(image);
                                newList.add(xingqi);

                                // The program's content is converted to JSON from the local
                                // database by its unprefixed id.
                                String trainItemInfos = MethodCollectionUtil.changeProgramDataToJson(database,itemId);
                                newList.add(trainItemInfos);
                                if(recordId!=null){
                                    DBUtil.updateAllProgramInfo(newList);
                                }else{
                                    DBUtil.insertTrianProgram(newList);
                                }
                            }

                            // The week row is read again after the local update, so the JSON sent
                            // reflects the list without the removed plan.
                            Cursor cursor7 = database.query("weekprogram", new String[]{"hiitid", "trainprogramid"}, "onlyoneid = ?", new String[]{weekId}, null, null, null);
                            String hiitsss = "";
                            String trainsss = "";
                            while (cursor7.moveToNext()) {
                                hiitsss = cursor7.getString(cursor7.getColumnIndex("hiitid"));
                                trainsss = cursor7.getString(cursor7.getColumnIndex("trainprogramid"));
                            }
                            cursor7.close();

                            String hiit_plan_one;
                            String train_plan_one;
                            // Each non-empty "&" list becomes JSON through MethodCollectionUtil;
                            // an empty or null list is sent as "[]".
                            if(hiitsss!=null&&hiitsss.length()>0){
                                hiit_plan_one = MethodCollectionUtil.changeHiitToJson(database,hiitsss.split("&"),hiitsss.split("&").length);
                            }else {
                                hiit_plan_one = "[]";
                            }

                            if(trainsss!=null&&trainsss.length()>0){
                                train_plan_one = MethodCollectionUtil.changeTrainToJson(database,trainsss.split("&"),trainsss.split("&").length);
                            }else {
                                train_plan_one = "[]";
                            }

                            List<String> weekList = new ArrayList<>();
                            // Same under-20-characters prefix rule for the week id: a short week
                            // id gets the user id in front.
                            weekList.add(weekId.length()<20?userId+weekId:weekId);
                            weekList.add(userId);
                            weekList.add(changeTime);
                            weekList.add(hiit_plan_one);
                            weekList.add(train_plan_one);
                            DBUtil.updateWeekProgramData(weekList);
                        }
                    }
            }
        }.start();
    }

    /**
     * Counterpart of removeFromWeek on a new thread: appends itemId to the folder's hiit or
     * program list, sets the plan's isweek to "yes" so loadGroups no longer lists it under My
     * Plan, then syncs when online with sync state 0.
     */
    private void addToWeek(final String weekId, final String changeTime, int type, final String itemId) {

        new Thread(){
            @Override
            public void run() {
                super.run();

                    List<String> trainIds = new ArrayList<>();
                    List<String> hiitIds = new ArrayList<>();
                    // Reads the current "&" lists for the folder; a missing row leaves both lists
                    // empty.
                    Cursor cursor = database.query("weekprogram",new String[]{"trainprogramid","hiitid"},"onlyoneid = ?",new String[]{weekId},null,null,null);
                    while (cursor.moveToNext()){
                        String train = cursor.getString(cursor.getColumnIndex("trainprogramid"));
                        if(train!=null&&train.length()>0){
                            trainIds = Arrays.asList(train.split("&"));
                        }
                        String hiit = cursor.getString(cursor.getColumnIndex("hiitid"));
                        if(hiit!=null&&hiit.length()>0){
                            hiitIds = Arrays.asList(hiit.split("&"));
                        }
                    }
                    cursor.close();

                    if(type==1){
                        // isweek "yes" takes this hiit plan out of the My Plan query in
                        // loadGroups.
                        database.execSQL("update hiit set isweek=?,changetime=? where onlyoneid=?",new String[]{"yes",changeTime,itemId});
                        List<String> newList = new ArrayList<>(hiitIds);
                        // The id is appended and the list rejoined: existing "A&B" plus "C" gives
                        // "&A&B&C" and then "A&B&C"; an empty list gives "C". Because the list
                        // always holds itemId, the joined string here is never empty.
                        newList.add(itemId);//将传递的id加入list中，然后全部拼接在一起
                        int size = newList.size();
                        String hiititemid = "";
                        for (int i = 0; i < size; i++) {
                            hiititemid = hiititemid + "&" + newList.get(i);
                        }

                        String hiitannal;
                        if(hiititemid.length()>0){
                            hiitannal = hiititemid.substring(1);
                        }else {
                            hiitannal = "";
                        }

                        database.execSQL("update weekprogram set hiitid=?,changetime=? where onlyoneid=?",new String[]{hiitannal,changeTime,weekId});

                    }else if(type==2){

                        database.execSQL("update trainprogram set isweek=?,changetime=? where onlyoneid=?",new String[]{"yes",changeTime,itemId});
                        List<String> newList = new ArrayList<>(trainIds);
                        newList.add(itemId);
                        int size = newList.size();
                            String trainitemid= "";
                            for (int i = 0; i < size; i++) {
                                trainitemid = trainitemid + "&" + newList.get(i);
                            }
                            String train_one ;
                            if(trainitemid.length()>0){
                                train_one = trainitemid.substring(1);
                            }else {
                                train_one = "";
                            }
                            database.execSQL("update weekprogram set trainprogramid=?,changetime=? where onlyoneid=?",new String[]{train_one,changeTime,weekId});
                    }


                    // Server sync happens only when a network is connected and
                    // UserPreferences.getSyncState() is 0; otherwise only the local tables change.
                    SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(getActivity());
                    if (sqLiteHelper.isNetworkConnected(getActivity())) {

                        if (UserPreferences.getSyncState() ==0) {
                            String userId = UserPreferences.getUserId();//userId
                            // Hiit plans are updated by their raw id; training programs go through
                            // the under-20-characters user id prefix first, e.g. "12" with user
                            // "u9" becomes "u912".
                            if(type==1){
                               DBUtil.updateUserHiitData(itemId,userId,changeTime);

                            }else if(type==2){
                                String trainId;
                                if(itemId.length()<20){
                                    trainId = userId+itemId;
                                }else{
                                    trainId = itemId;
                                }
                                DBUtil.updateUserProgramData(trainId,userId,changeTime);
                            }

                            // The folder row is read again after the update so its JSON includes
                            // the added plan; empty lists are sent as "[]".
                            Cursor cursor7 = database.query("weekprogram", new String[]{"hiitid", "trainprogramid"}, "onlyoneid = ?", new String[]{weekId}, null, null, null);
                            String hiit_plan = "";
                            String train_plan = "";
                            while (cursor7.moveToNext()) {
                                hiit_plan = cursor7.getString(cursor7.getColumnIndex("hiitid"));
                                train_plan = cursor7.getString(cursor7.getColumnIndex("trainprogramid"));
                            }
                            cursor7.close();

                            String hiit_plan_one;
                            String train_plan_one;
                            if(hiit_plan!=null&&hiit_plan.length()>0){
                                hiit_plan_one = MethodCollectionUtil.changeHiitToJson(database,hiit_plan.split("&"),hiit_plan.split("&").length);
                            }else {
                                hiit_plan_one = "[]";
                            }

                            if(train_plan!=null&&train_plan.length()>0){
                                train_plan_one = MethodCollectionUtil.changeTrainToJson(database,train_plan.split("&"),train_plan.split("&").length);
                            }else {
                                train_plan_one = "[]";
                            }

                            // The week id gets the same user id prefix when shorter than 20
                            // characters before it goes into the update list.
                            String weekId1;
                            if(weekId.length()<20){
                                weekId1 = userId+weekId;
                            }else {
                                weekId1 = weekId;
                            }

                            List<String> weekList = new ArrayList<>();
                            weekList.add(weekId1);
                            weekList.add(userId);
                            weekList.add(changeTime);
                            weekList.add(hiit_plan_one);
                            weekList.add(train_plan_one);

                            DBUtil.updateWeekProgramData(weekList);

                        }
                    }

            }
        }.start();
    }

    /**
     * Rebuilds planGroups in place from the database: folders first, then the fixed week group and
     * My Plan, then fills each group's items. It clears the list itself, so callers need not clear
     * it first.
     */
    public void loadGroups() {
        planGroups.clear();
        //加载文件夹
        Cursor cursor = database.rawQuery("select name,createtime,trainprogramid,onlyoneid,hiitid from weekprogram where isfolder=? and ishide=? order by createtime desc ", new String[]{"yes", "no"});
        // Folders are weekprogram rows with isfolder "yes" and ishide "no", newest createtime
        // first.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                PlanGroup planGroup = new PlanGroup();
                    planGroup.setName(cursor.getString(0));
                    planGroup.setCreateTime(cursor.getString(1));
                    planGroup.setTrainProgramIds(cursor.getString(2));
                    // Null onlyoneid and hiitid become "", so the equals checks in the callbacks
                    // never hit a null id. Train program ids are stored as read and null-checked
                    // in the loop below.
                    planGroup.setOnlyOneId(cursor.getString(3)==null?"":cursor.getString(3));
                    planGroup.setHiitIds(cursor.getString(4)==null?"":cursor.getString(4));
                    planGroup.setIsFolder("yes");
                    planGroup.setIsWeekGroup("no");
                    planGroup.setItems(new ArrayList<PlanGroup.PlanItem>());
                    planGroups.add(planGroup);
            }
        }
        if(cursor!=null)
            cursor.close();

        //我的周期
        PlanGroup weekGroup = new PlanGroup();
        // The week group is built in code, not read from the table, with the fixed id "MyWeek";
        // added right after the folders, it lands at size-2.
        weekGroup.setName("我的周期");
        weekGroup.setCreateTime("");
        weekGroup.setOnlyOneId("MyWeek");
        weekGroup.setTrainProgramIds("");
        weekGroup.setHiitIds("");
        weekGroup.setIsFolder("no");
        weekGroup.setIsWeekGroup("yes");
        weekGroup.setItems(new ArrayList<PlanGroup.PlanItem>());
        planGroups.add(weekGroup);

        //我的计划
        PlanGroup trainGroup = new PlanGroup();
        // My Plan is also built in code, with the fixed id "MyPlan", and added last, so it always
        // sits at size-1.
        trainGroup.setName("我的计划");
        trainGroup.setCreateTime("");
        trainGroup.setOnlyOneId("MyPlan");
        trainGroup.setTrainProgramIds("");
        trainGroup.setHiitIds("");
        trainGroup.setIsFolder("no");
        trainGroup.setIsWeekGroup("no");
        trainGroup.setItems(new ArrayList<PlanGroup.PlanItem>());
        planGroups.add(trainGroup);

        //加载每个group中的数据
        for (int i = 0; i < planGroups.size(); i++) {
            // Each group is filled according to its flags: folders from their stored id lists, the
            // week group from non-folder week rows, and My Plan from plans whose isweek is "no".
            if(planGroups.get(i).getIsFolder().equals("yes")){
                String trainProIds= planGroups.get(i).getTrainProgramIds();
                List<PlanGroup.PlanItem> weekAddLists = new ArrayList<>();
                if(trainProIds!=null&&trainProIds.length()>0){
                    String [] ids = trainProIds.split("&");
                    for (int j = 0; j < ids.length; j++) {
                        // One query per stored id; ids with no matching row add nothing, so a
                        // folder can show fewer items than its id list holds.
                        Cursor cursor2 = database.rawQuery("select name,sportitemid,changetime,xingqi from trainprogram where onlyoneid=?", new String[]{ids[j]});
                        if (cursor2 != null && cursor2.getCount() > 0) {
                            while (cursor2.moveToNext()) {
                                PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                                planItem.setProgramId(ids[j]);
                                planItem.setProgramName(cursor2.getString(0));
                                planItem.setType(2);
                                planItem.setProgramDays(cursor2.getString(3));
                                planItem.setChangeTime(cursor2.getString(2));
                                // The item count is the number of "&"-separated exercise ids: null
                                // or empty gives "0", and "x&y" gives "2".
                                if(cursor2.getString(1)==null||cursor2.getString(1).length()==0){
                                    planItem.setItemCount("0");
                                }else {
                                        String sportitemid = cursor2.getString(1);
                                        String[] split = sportitemid.split("&");
                                        int length = split.length;
                                    planItem.setItemCount(""+length);
                                }
                                weekAddLists.add(planItem);
                            }
                        }

                        if(cursor2!=null)
                            cursor2.close();
                    }
                }

                // Hiit ids are looked up the same way and appended to the same list, so a folder
                // mixes both types before sorting.
                String hiitProIds = planGroups.get(i).getHiitIds();
                if(hiitProIds!=null&&hiitProIds.length()>0){
                    String [] ids = hiitProIds.split("&");
                    for (int j = 0; j < ids.length; j++) {
                        Cursor cursor2 = database.rawQuery("select name,changetime,xingqi from hiit where onlyoneid=?", new String[]{ids[j]});
                        if (cursor2 != null && cursor2.getCount() > 0) {
                            while (cursor2.moveToNext()) {
                                PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                                planItem.setHiitName(cursor2.getString(0));
                                planItem.setHiitId(ids[j]);
                                planItem.setType(1);
                                planItem.setHiitDays(cursor2.getString(2));
                                planItem.setChangeTime(cursor2.getString(1));
                                weekAddLists.add(planItem);
                            }

                        }
                        if(cursor2!=null)
                            cursor2.close();
                    }
                }

                //对list按时间排序，再反转；
                Collections.sort(weekAddLists, new Comparator<PlanGroup.PlanItem>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public int compare(PlanGroup.PlanItem o1, PlanGroup.PlanItem o2) {
                        return o1.getChangeTime().compareTo(o2.getChangeTime());
                    }
                });

                // Sorted ascending by change time as strings, then reversed so the newest is
                // first. Plain string order works because the times use the fixed-width
                // yyyy-MM-dd'T'HH:mm:ss form; items with equal times end up in reverse insertion
                // order.
                Collections.reverse(weekAddLists);
                planGroups.get(i).setItems(weekAddLists);

            }else if(planGroups.get(i).getIsWeekGroup().equals("yes")){
                //查询week schedule——我的周期;
                List<PlanGroup.PlanItem> myWeeks = new ArrayList<>();
                // Week schedules are weekprogram rows that are neither folders nor hidden, newest
                // changetime first, and each item gets only an id and a name.
                Cursor cursor2 = database.rawQuery("select onlyoneid,name from weekprogram where isfolder=? and ishide=? order by changetime desc", new String[]{"no", "no"});
                if (cursor2 != null && cursor2.getCount() > 0) {
                    while (cursor2.moveToNext()) {
                        PlanGroup planGroup = new PlanGroup();
                        PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                        planItem.setProgramId(cursor2.getString(0));
                        planItem.setProgramName(cursor2.getString(1));
                        myWeeks.add(planItem);
                        planGroup.setItems(myWeeks);
                        planGroups.get(i).setItems(myWeeks);
                    }
                }
                if(cursor2!=null)
                    cursor2.close();
                planGroups.get(i).setItems(myWeeks);
            }else {
                // My Plan gathers training programs and hiit plans whose isweek flag is "no", the
                // flag addToWeek sets to "yes" and removeFromWeek sets back to "no".
                List<PlanGroup.PlanItem> myPlans = new ArrayList<>();
                //不在week中的训练计划
                Cursor cursor2 = database.rawQuery("select onlyoneid,name,sportitemid,changetime,xingqi from trainprogram where isweek=? order by changetime desc", new String[]{"no"});
                if (cursor2 != null && cursor2.getCount() > 0) {
                    while (cursor2.moveToNext()) {
                        String trainId = cursor2.getString(0);
                        String name = cursor2.getString(1);
                        String sportitemid = cursor2.getString(2);
                        String changeTime = cursor2.getString(3);
                        String xingqi = cursor2.getString(4);
                        // Starts as an empty array so a null or empty exercise list counts as 0.
                        String[] split = {};
                        if(sportitemid!=null&&sportitemid.length()>0){
                            split = sportitemid.split("&");
                        }
                        int length = split.length;

                        PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                        planItem.setItemCount(""+length);
                        planItem.setProgramId(trainId);
                        planItem.setProgramName(name);
                        planItem.setType(2);
                        planItem.setProgramDays(xingqi);
                        planItem.setChangeTime(changeTime);
                        myPlans.add(planItem);
                        trainGroup.setItems(myPlans);

                    }
                }
                if(cursor2!=null)
                    cursor2.close();

                // Hiit plans are read unordered here and added to the same list as the programs;
                // the shared sort below orders them together.
                Cursor cursor3 = database.rawQuery("select onlyoneid,name,changetime,xingqi from hiit where isweek=?", new String[]{"no"});
                if (cursor3 != null && cursor3.getCount() > 0) {
                    while (cursor3.moveToNext()) {
                        String hiitId = cursor3.getString(0);
                        String name = cursor3.getString(1);
                        String changeTime = cursor3.getString(2);
                        String xingqi = cursor3.getString(3);

                        PlanGroup.PlanItem planItem=new PlanGroup.PlanItem();
                        planItem.setHiitName(name);
                        planItem.setHiitId(hiitId);
                        planItem.setType(1);
                        planItem.setHiitDays(xingqi);
                        planItem.setChangeTime(changeTime);
                        myPlans.add(planItem);
                        trainGroup.setItems(myPlans);

                    }

                    planGroups.get(i).setItems(myPlans);
                }
                if(cursor3!=null)
                    cursor3.close();

                //对list按时间排序
                Collections.sort(myPlans, new Comparator<PlanGroup.PlanItem>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public int compare(PlanGroup.PlanItem o1, PlanGroup.PlanItem o2) {
                        return o1.getChangeTime().compareTo(o2.getChangeTime());
                    }
                });

                // Same string sort and reverse as for folders: the newest change time first across
                // both plan types.
                Collections.reverse(myPlans);

            }

        }
    }

    /**
     * Must run after rootView is inflated; the greeting is set once here, so it only changes when
     * the view is created again.
     */
    @SuppressLint("SetTextI18n")
    public void initViews() {
        // Every clickable view registered below passes this fragment as its listener, and onClick
        // dispatches on the view id.
        greetingText = (TextView) rootView.findViewById(R.id.tv_greeting_main);
        setGreeting(greetingText);

        recyclerView = rootView.findViewById(R.id.recyclerview_main_train);

        createBlankButton = (Button) rootView.findViewById(R.id.button_main_create_blank);
        createBlankButton.setOnClickListener(this);

        blankTrainLayout = (RelativeLayout) rootView.findViewById(R.id.relative_main_create_blank);
        blankTrainLayout.setOnClickListener(this);

        mainActionLayout = (RelativeLayout) rootView.findViewById(R.id.ll_my_list);
        mainActionLayout.setOnClickListener(this);

        createPlanLayout = (RelativeLayout) rootView.findViewById(R.id.rl_create_plan);
        createPlanLayout.setOnClickListener(this);

        addFolderImage = (ImageView) rootView.findViewById(R.id.ic_create);
        addFolderImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The blank-training button and its surrounding layout share one case, so either starts
        // BeginBlankTrainActivity.
        switch (v.getId()) {
            case R.id.button_main_create_blank:
            case R.id.relative_main_create_blank:
                Intent intent1 = new Intent(getActivity(), BeginBlankTrainActivity.class);
                if (getActivity().getPackageManager().resolveActivity(intent1, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent1);
                    } catch (ActivityNotFoundException ex) {
                    }
                }

                break;

            case R.id.ll_my_list: {
                // Forwards the click to whatever listener ClickHub holds; when none is set, the
                // click does nothing.
                ClickHub.ClickListener listener = ClickHub.getInstance().getClickListener();
                if (listener != null) {
                    listener.onClick();
                }
                break;
            }

            case R.id.ic_create:
                // The same dialog class serves rename and create; EnterWay "CreateFolder" with a
                // null FolderName separates creation from the "Rename" mode used in the folder
                // menu.
                renameFolderDialog = new RenameFolderDialog();
                Bundle bundle = new Bundle();
                bundle.putString("EnterWay", "CreateFolder");
                bundle.putString("FolderName", null);
                renameFolderDialog.setArguments(bundle);
                renameFolderDialog.show(getChildFragmentManager(), "RenameFolderDialog");
                break;

            // Creating a plan opens CreateTrainPlanActivity, guarded by the same resolve check and
            // swallowed exception as the other launches.
            case R.id.rl_create_plan:
                Intent intent = new Intent(getActivity(), CreateTrainPlanActivity.class);
                if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                    }
                }
                break;


        }
    }

    /**
     * Setup order matters: the database is needed by loadGroups, initViews needs rootView,
     * initRecyclerView needs the RecyclerView from initViews, and registerCallbacks comes last so
     * no redraw is posted before the adapter exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_train_two, container, false);
        // Assigns the static database shared by all instances and the background threads; every
        // table read and write in this class goes through it.
        database = SQLiteHelper.getInstance(getContext()).getWritableDatabase();
        // Views are looked up before loadGroups fills the data and initRecyclerView attaches the
        // adapter to the list found here.
        initViews();
        loadGroups();
        initRecyclerView();
        registerCallbacks();
        return rootView;
    }
}
