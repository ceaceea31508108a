/*
 * Builds and maintains a list of training plans, weeks and folders. loadPlanList reads the
 * weekprogram, trainprogram and hiit tables into planList, then posts a message to uiHandler that
 * orders the list and refreshes the RecyclerView adapter. registerCallbacks installs listeners on
 * the AppDataManager, ListenerRegistry and AppRegistry singletons; most clear and reload the list,
 * while others patch one row, write through MethodCollectionUtil and post a message so the adapter
 * is notified on the handler's thread. Row taps and menu choices record the row in
 * clickedItemIndex or operatedItemIndex, which later dialog callbacks read back. onCreateView must
 * bind views and open the database before loading the list and registering listeners.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Activity.BeginBlankTrainActivity;
import com.obrevio.android.onemore.Activity.CreateCycleNewActivity;
import com.obrevio.android.onemore.Activity.CreateOrEditAerobicTrainActivity;
import com.obrevio.android.onemore.Activity.EditHiitPlanActivity;
import com.obrevio.android.onemore.Activity.EditTrainingPlanActivity;
import com.obrevio.android.onemore.Activity.IndoorAerobicTrainingActivity;
import com.obrevio.android.onemore.Activity.PosterStrengthActivity;
import com.obrevio.android.onemore.Activity.WeekOrFolderDetialActivity;
import com.obrevio.android.onemore.Adapter.TrainPlanAndCycleAdapter;
import com.obrevio.android.onemore.Dialog.CreatePlanTypeDialog;
import com.obrevio.android.onemore.Dialog.CreateTrainTypeDialog;
import com.obrevio.android.onemore.Dialog.DeleteTrainProgramDialog;
import com.obrevio.android.onemore.Dialog.HiitProgramDetialDialog;
import com.obrevio.android.onemore.Dialog.MoveProgramToFolderDialog;
import com.obrevio.android.onemore.Dialog.TrainDayDialog;
import com.obrevio.android.onemore.Dialog.TrainProgramDetialDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.LayoutManager.RecyclerViewNoBugLinearLayoutManager;
import com.obrevio.android.onemore.TrainPlanPopWindow.TrainDayTypePopup;
import com.obrevio.android.onemore.model.TrainPlanItem;
import com.obrevio.android.onemore.sync.SportDataImporter;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.SingleToast;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

@Instrumented
public class TrainFragmentThree extends Fragment implements View.OnClickListener {
    /**
     * Set to the inflated layout in onCreateView and returned from it as the fragment's view.
     */
    public View rootView = null;
    private Unbinder unbinder;
    /**
     * Static, so every instance of this fragment shares one handle, and each onCreateView
     * overwrites it with SQLiteHelper's writable database. Every query in loadPlanList and every
     * MethodCollectionUtil write in the callbacks go through it, so none of them may run before
     * onCreateView has assigned it.
     */
    private static SQLiteDatabase database;

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and released by
     * unbinder.unbind in onDestroy; they are only usable between those two calls.
     */
    @BindView(R.id.gender_image_view)
    public ImageView genderImageView;
    @BindView(R.id.time_text_view)
    public TextView timeTextView;
    @BindView(R.id.add_image_view)
    public ImageView addImageView;
    @BindView(R.id.train_now_button)
    public Button trainNowButton;
    @BindView(R.id.sort_image_view)
    public ImageView sortImageView;
    @BindView(R.id.sort_type_text_view)
    public TextView sortTypeTextView;
    @BindView(R.id.patient_program_recycler_view)
    public RecyclerView trainPlanRecyclerView;
    /**
     * The one list the adapter is built on. Rows are added, removed, patched and reordered in
     * place, and the adapter is then notified. Positions passed to the callbacks index into this
     * list, so any reorder by message 4 changes which row clickedItemIndex and operatedItemIndex
     * point at.
     */
    private List<TrainPlanItem> planList = new ArrayList<>();
    /**
     * Null until setupRecyclerView runs, which is why the handler checks it before each notify.
     */
    private TrainPlanAndCycleAdapter planAdapter;
    /**
     * clickedItemIndex is set by a row tap or a row menu choice, operatedItemIndex only by a menu
     * choice. Callbacks that arrive after a dialog or activity closes (training edit, day edit,
     * move, delete, remove) use them to find the row again, so they stay meaningful only while
     * planList keeps its order and length.
     */
    private int clickedItemIndex, operatedItemIndex;
    /**
     * Holds "CUSTOM" or "TRAINING_DAY" when set by this class, and otherwise the value copied from
     * UserPreferences.getSortTrain in onCreateView. The sort listener changes it only when the
     * chosen mode differs from it.
     */
    private String sortType;
    /**
     * Mirrors the ShowHideTrain preference ("yes" makes it true) rather than a sort direction. The
     * hide-plans menu option flips it, and it is handed to TrainDayTypePopup together with
     * sortType each time the sort icon is clicked.
     */
    private boolean sortReversed;
    /**
     * Static references, replaced each time a row of the matching type is tapped, so only the
     * latest dialog instance is held.
     */
    private static TrainProgramDetialDialog trainDetailDialog;
    private static HiitProgramDetialDialog hiitDetailDialog;
    /**
     * Each show of a day, move or delete dialog replaces the previous reference kept in these
     * fields.
     */
    private TrainDayDialog dayDialog;
    private MoveProgramToFolderDialog moveDialog;
    private DeleteTrainProgramDialog deleteDialog;

    // 0: gender icon and reload, 1: reload, 2: refresh list, 3: gender icon, 4: sort and refresh
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler constructor binds uiHandler to the looper of the thread that
            // constructs the fragment. List changes posted from listener callbacks or the sync
            // thread are therefore applied and redrawn on that thread, one message at a time in
            // send order.
            switch (msg.what) {
                case 0:
                    updateGenderIcon();
                    // The notify right after loading shows the rows in query order; loadPlanList
                    // has also queued message 4, so the list is sorted and redrawn a second time
                    // once that message is handled.
                    loadPlanList();
                    if (planAdapter != null) {
                        planAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // Skips the reload while the fragment is not attached to an activity. The
                    // sender has already cleared planList, so the list stays empty until another
                    // reload arrives.
                    if (isAdded()) {
                        loadPlanList();
                        if (planAdapter != null) {
                            planAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2:
                    if (planAdapter != null) {
                        planAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    updateGenderIcon();
                    break;
                case 4:
                    // sortPlanList calls getString and getContext, so it only runs while the
                    // fragment is attached; the adapter is notified either way.
                    if (isAdded()) {
                        sortPlanList();
                    }
                    if (planAdapter != null) {
                        planAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Picks a greeting from the current hour in the default zone: hours 0 to 11 give the morning
     * string, 12 to 17 the plain greeting, and 18 to 23 the night string. For example, 9 gives
     * morning and 20 gives night. Date.getHours returns 0 to 23, so one branch always applies.
     */
    private void setGreetingText(TextView timeTextView) {
        Date date = new Date();

        if (date.getHours() < 12) {
            timeTextView.setText(getString(R.string.postfragment_greeting_morning));
        } else if (date.getHours() < 18) {
            timeTextView.setText(getString(R.string.postfragment_greeting));
        } else if (date.getHours() < 24) {
            timeTextView.setText(getString(R.string.postfragment_greeting_night));
        }
    }

    /**
     * Installs the fragment's listeners on the shared singletons. Most of them clear planList and
     * post message 1, which reloads everything from the database. The rest patch a single row in
     * memory, post message 2 to refresh the adapter, and write the change to the database through
     * MethodCollectionUtil.
     */
    private void registerCallbacks() {
        AppDataManager.getInstance().setTrainPlanChangeListener(new AppDataManager.TrainPlanChangeListener() {
            @Override
            public void onUpdated(String projectName, int itemCount, String changeTime) {
                // The isAdded check keeps a plan change reported while the fragment is detached
                // from clearing the list and posting a reload.
                if (isAdded()) {
                    planList.clear();
                    Message localMessage = new Message();
                    localMessage.what = 1;
                    uiHandler.sendMessage(localMessage);
                }
            }
        });

        AppDataManager.getInstance().setWeekChangeListener(new AppDataManager.WeekChangeListener() {
            @Override
            public void onWeekChanged() {
                if (isAdded()) {
                    planList.clear();
                    Message localMessage = new Message();
                    localMessage.what = 1;
                    uiHandler.sendMessage(localMessage);
                }
            }
        });

        AppDataManager.getInstance().setFolderChangeListener(new AppDataManager.FolderChangeListener() {
            @Override
            public void onFolderChanged() {
                if (isAdded()) {
                    planList.clear();
                    Message localMessage = new Message();
                    localMessage.what = 1;
                    uiHandler.sendMessage(localMessage);
                }
            }
        });

        // After a backup, the in-memory sort state becomes custom order with sortReversed true,
        // and message 0 reloads the list and redraws the gender icon. loadPlanList and
        // sortPlanList still read the sort mode from UserPreferences, which this callback does not
        // write.
        AppDataManager.getInstance().setBackupCallback(new AppDataManager.BackupCallback() {
            @Override
            public void onBackup() {
                sortType = "CUSTOM";
                sortReversed = true;
                Message localMessage = new Message();
                localMessage.what = 0;
                uiHandler.sendMessage(localMessage);
            }
        });

        // A name change only redraws the gender icon through message 3; the list is left as it is.
        ListenerRegistry.getInstance().setNameListener(new ListenerRegistry.OnNameListener() {
            @Override
            public void onName(String value) {
                Message localMessage = new Message();
                localMessage.what = 3;
                uiHandler.sendMessage(localMessage);
            }
        });


        // Dispatches a row tap by type. HIIT and STRETCH rows open HiitProgramDetialDialog, TRAIN
        // rows open TrainProgramDetialDialog, AEROBIC rows start IndoorAerobicTrainingActivity
        // directly, WEEK rows open WeekOrFolderDetialActivity, and any other type opens the same
        // activity as a FOLDER. The position is stored first so later edit and remove callbacks
        // can find this row.
        AppDataManager.getInstance().setItemActionListener3(new AppDataManager.ItemActionListener3() {
            @Override
            public void onItemAction(int position) {
                clickedItemIndex = position;
                if (planList.get(position).getType().equals("HIIT") || planList.get(position).getType().equals("STRETCH")) {

                    hiitDetailDialog = new HiitProgramDetialDialog();
                    // The dialog is shown only when a fragment manager is available; otherwise the
                    // tap just records clickedItemIndex.
                    if (getFragmentManager() != null) {
                        Bundle bd = new Bundle();
                        bd.putString("EnterWay", "TrainPlan");
                        // The id, name and type are all passed, so the dialog can tell HIIT and
                        // STRETCH plans apart with the same keys.
                        bd.putString("hiit_plan_id", planList.get(position).getId());
                        bd.putString("hiit_plan_name", planList.get(position).getName());
                        bd.putString("hiit_plan_type", planList.get(position).getType());
                        hiitDetailDialog.setArguments(bd);
                        hiitDetailDialog.show(getFragmentManager(), "HiitProgramDetialDialog");
                    }

                } else if (planList.get(position).getType().equals("TRAIN")) {

                    trainDetailDialog = new TrainProgramDetialDialog();
                    if (getFragmentManager() != null) {
                        Bundle bd = new Bundle();
                        bd.putString("EnterWay", "TrainPlan");
                        bd.putString("train_plan_id", planList.get(position).getId());
                        trainDetailDialog.setArguments(bd);
                        trainDetailDialog.show(getFragmentManager(), "TrainProgramDetialDialog");
                    }
                } else if (planList.get(position).getType().equals("AEROBIC")) {
                    // Aerobic plans skip any detail dialog and start the training screen with the
                    // plan's name and id.
                    Intent doTrainIntent = new Intent(getActivity(), IndoorAerobicTrainingActivity.class);
                    doTrainIntent.putExtra("Enter_Way", "HomePage");
                    doTrainIntent.putExtra("AerobicTrainName", planList.get(position).getName());
                    doTrainIntent.putExtra("AerobicTrainId", planList.get(position).getId());
                    startActivity(doTrainIntent);
                } else if (planList.get(position).getType().equals("WEEK")) {
                    // Weeks and folders share WeekOrFolderDetialActivity, which is told which one
                    // it got through the TYPE extra.
                    Intent intent = new Intent(getActivity(), WeekOrFolderDetialActivity.class);
                    intent.putExtra("TYPE", "WEEK");
                    intent.putExtra("ID", planList.get(position).getId());
                    intent.putExtra("NAME", planList.get(position).getName());
                    // PLAN_NUM carries the row's count of contained plans as computed by
                    // loadPlanList or adjusted by the add and move callbacks.
                    intent.putExtra("PLAN_NUM", planList.get(position).getPlanNum());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeekOrFolderDetialActivity.class);
                    intent.putExtra("TYPE", "FOLDER");
                    intent.putExtra("ID", planList.get(position).getId());
                    intent.putExtra("NAME", planList.get(position).getName());
                    intent.putExtra("PLAN_NUM", planList.get(position).getPlanNum());
                    startActivity(intent);
                }
            }
        });

        AppDataManager.getInstance().setPlanUpdateListener(new AppDataManager.PlanUpdateListener() {
            @Override
            public void onPlanUpdate(int position, String name) {
                // This index is kept for the day-edit, delete and move callbacks, which read the
                // row at `operatedItemIndex` after their dialog closes. The editor opened from
                // here removes its plan through `clickedItemIndex`, as after a tap.
                operatedItemIndex = clickedItemIndex = position;

                // Branches first on the row type and then on the chosen option's text, compared
                // with localized string resources, so the menu must pass the exact resource text
                // for an option to match.
                String pType = planList.get(position).getType();
                if (pType.equals("WEEK")) {
                    // Adding to a week and adding to a folder both use the "WEEK_ADD_PLAN" entry,
                    // with Enter_Type telling them apart; the container id goes under Week_ID in
                    // both cases.
                    if (name.equals(getString(R.string.update_add_program))) {
                        CreatePlanTypeDialog cpp = new CreatePlanTypeDialog();
                        Bundle bd = new Bundle();
                        bd.putString("Enter_Way", "WEEK_ADD_PLAN");
                        bd.putString("Enter_Type", "WEEK");
                        bd.putString("Week_ID", planList.get(position).getId());
                        bd.putString("Week_Name", planList.get(position).getName());
                        cpp.setArguments(bd);
                        cpp.show(getFragmentManager(), "CreatePlanTypeDialog");

                    } else if (name.equals(getString(R.string.edit_train_program))) {

                        Intent intent = new Intent(getActivity(), CreateCycleNewActivity.class);
                        intent.putExtra("EnterWay", "EDIT");
                        intent.putExtra("CreateType", "WEEK");
                        intent.putExtra("CYCLE_OR_FOLDER_ID", planList.get(position).getId());
                        startActivity(intent);

                    } else if (name.equals(getString(R.string.hide_train_program))) {
                        // Hiding toggles the value in memory, where any value other than "yes"
                        // becomes "yes", and then persists the new value. notifyItemChanged at the
                        // end of this callback redraws the row.
                        if (planList.get(position).getHideForSelf().equals("yes")) {
                            planList.get(position).setHideForSelf("no");
                        } else {
                            planList.get(position).setHideForSelf("yes");
                        }

                        // The write receives the container type, the row id and the value just
                        // set, so the database matches the row in memory.
                        MethodCollectionUtil.hideWeekProgramOrFolder(getActivity(), database, "WEEK",
                                planList.get(position).getId(), planList.get(position).getHideForSelf());

                    } else if (name.equals(getString(R.string.delete_train_program))) {
                        // Week and folder deletes carry the id in the bundle under DeleteWeekId.
                        // The train delete further down carries no id, and onTrainDelete finds
                        // that row again through operatedItemIndex.
                        deleteDialog = new DeleteTrainProgramDialog();
                        Bundle bd = new Bundle();
                        bd.putString("DeleteType", "Week");
                        bd.putString("DeleteWeekId", planList.get(position).getId());
                        deleteDialog.setArguments(bd);
                        deleteDialog.show(getFragmentManager(), "DeleteTrainProgramDialog");
                    } else if (name.equals(getActivity().getString(R.string.create_poster))) {
                        Intent intent = new Intent(getActivity(), PosterStrengthActivity.class);
                        intent.putExtra("HistoryId", planList.get(position).getId());
                        intent.putExtra("EnterWay", "TrainPlan");
                        intent.putExtra("TrainType", pType);
                        startActivity(intent);
                    }
                } else if (pType.equals("FOLDER")) {
                    if (name.equals(getString(R.string.update_add_program))) {
                        CreatePlanTypeDialog cpp = new CreatePlanTypeDialog();
                        Bundle bd = new Bundle();
                        bd.putString("Enter_Way", "WEEK_ADD_PLAN");
                        bd.putString("Enter_Type", "FOLDER");
                        bd.putString("Week_ID", planList.get(position).getId());
                        bd.putString("Week_Name", planList.get(position).getName());
                        cpp.setArguments(bd);
                        cpp.show(getFragmentManager(), "CreatePlanTypeDialog");

                    } else if (name.equals(getString(R.string.edit_train_program))) {

                        Intent intent = new Intent(getActivity(), CreateCycleNewActivity.class);
                        intent.putExtra("EnterWay", "EDIT");
                        intent.putExtra("CreateType", "FOLDER");
                        intent.putExtra("CYCLE_OR_FOLDER_ID", planList.get(position).getId());
                        startActivity(intent);

                    } else if (name.equals(getString(R.string.hide_train_program))) {
                        if (planList.get(position).getHideForSelf().equals("yes")) {
                            planList.get(position).setHideForSelf("no");
                        } else {
                            planList.get(position).setHideForSelf("yes");
                        }

                        MethodCollectionUtil.hideWeekProgramOrFolder(getActivity(), database, "FOLDER",
                                planList.get(position).getId(), planList.get(position).getHideForSelf());

                    } else if (name.equals(getString(R.string.delete_train_program))) {
                        deleteDialog = new DeleteTrainProgramDialog();
                        Bundle bd = new Bundle();
                        // Folders reuse the week delete with DeleteType "Folder" and the same
                        // DeleteWeekId key.
                        bd.putString("DeleteType", "Folder");
                        bd.putString("DeleteWeekId", planList.get(position).getId());
                        deleteDialog.setArguments(bd);
                        deleteDialog.show(getFragmentManager(), "DeleteTrainProgramDialog");
                    } else if (name.equals(getActivity().getString(R.string.create_poster))) {
                        Intent intent = new Intent(getActivity(), PosterStrengthActivity.class);
                        intent.putExtra("HistoryId", planList.get(position).getId());
                        intent.putExtra("EnterWay", "TrainPlan");
                        intent.putExtra("TrainType", pType);
                        startActivity(intent);
                    }
                } else if (pType.equals("TRAIN") || pType.equals("AEROBIC")) {
                    if (name.equals(getString(R.string.edit_train_program))) {
                        if (pType.equals("TRAIN")) {
                            Intent updateIntentWeek = new Intent();
                            updateIntentWeek.putExtra("EnterWay", "TrainPlan");
                            updateIntentWeek.putExtra("train_plan_id", planList.get(position).getId());
                            // Objects.requireNonNull throws NullPointerException here if the
                            // fragment has no activity, instead of building the intent without a
                            // context.
                            updateIntentWeek.setClass(Objects.requireNonNull(getActivity()), EditTrainingPlanActivity.class);
                            // The editor is started only if the package manager resolves the
                            // intent, and an ActivityNotFoundException is swallowed, so a failed
                            // launch has no visible effect.
                            if (getContext().getPackageManager().resolveActivity(updateIntentWeek, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                try {
                                    startActivity(updateIntentWeek);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        } else if (pType.equals("AEROBIC")) {
                            Intent intent = new Intent(getActivity(), CreateOrEditAerobicTrainActivity.class);
                            intent.putExtra("Enter_Way", "Home_Edit");
                            intent.putExtra("AerobicTrainId", planList.get(position).getId());
                            startActivity(intent);
                        }
                    } else if (name.equals(getString(R.string.set_traing_day))) {
                        // The dialog gets the row's current day string. onPlanEdit, which applies
                        // a day change to the row at operatedItemIndex, depends on that index
                        // still pointing at this row.
                        dayDialog = new TrainDayDialog();
                        Bundle daybd = new Bundle();
                        // TRAIN and AEROBIC rows both pass "TRAIN" as EnterWay here, while the
                        // HIIT and STRETCH branch below passes its own type.
                        daybd.putString("EnterWay", "TRAIN");
                        daybd.putString("DaysSelect", planList.get(position).getXingqi());
                        dayDialog.setArguments(daybd);
                        dayDialog.show(getChildFragmentManager(), "TrainDayDialog");

                    } else if (name.equals(getString(R.string.move_to))) {
                        // No source folder is passed. onProgramChosen later moves the row at
                        // operatedItemIndex into the chosen week or folder and removes it from the
                        // top-level list.
                        moveDialog = new MoveProgramToFolderDialog();
                        Bundle bd = new Bundle();
                        bd.putString("EnterWay", "MyPlan");
                        bd.putString("FolderId", null);
                        moveDialog.setArguments(bd);
                        moveDialog.show(getChildFragmentManager(), "MoveProgramToFolderDialog");


                    } else if (name.equals(getString(R.string.hide_train_program))) {
                        if (planList.get(position).getHideForSelf().equals("yes")) {
                            planList.get(position).setHideForSelf("no");
                        } else {
                            planList.get(position).setHideForSelf("yes");
                        }

                        MethodCollectionUtil.hideTrainProgramOrHiit(getActivity(), database,
                                planList.get(position).getId(), pType, planList.get(position).getHideForSelf());

                    } else if (name.equals(getString(R.string.delete_train_program))) {
                        // Only the delete type is passed; onTrainDelete locates the row through
                        // operatedItemIndex and picks the delete call by its type.
                        deleteDialog = new DeleteTrainProgramDialog();
                        Bundle bd = new Bundle();
                        bd.putString("DeleteType", "Train");
                        deleteDialog.setArguments(bd);
                        deleteDialog.show(getChildFragmentManager(), "DeleteTrainProgramDialog");
                    } else if (name.equals(getActivity().getString(R.string.create_poster))) {
                        Intent intent = new Intent(getActivity(), PosterStrengthActivity.class);
                        intent.putExtra("HistoryId", planList.get(position).getId());
                        intent.putExtra("EnterWay", "TrainPlan");
                        intent.putExtra("TrainType", pType);
                        startActivity(intent);
                    }
                } else if (pType.equals("HIIT") || pType.equals("STRETCH")) {
                    // HIIT and STRETCH rows share one editor, told apart by the hiit_plan_type
                    // extra.
                    if (name.equals(getString(R.string.edit_train_program))) {
                        Intent updateIntentHiit = new Intent();
                        updateIntentHiit.putExtra("EnterWay", "TrainPlan");
                        updateIntentHiit.putExtra("hiit_plan_id", planList.get(position).getId());
                        updateIntentHiit.putExtra("hiit_plan_type", pType);
                        updateIntentHiit.setClass(Objects.requireNonNull(getActivity()), EditHiitPlanActivity.class);
                        if (getContext().getPackageManager().resolveActivity(updateIntentHiit, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            try {
                                startActivity(updateIntentHiit);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    } else if (name.equals(getString(R.string.set_traing_day))) {
                        dayDialog = new TrainDayDialog();
                        Bundle daybd = new Bundle();
                        // The row type is passed as EnterWay, so the day dialog sees "HIIT" or
                        // "STRETCH" here.
                        daybd.putString("EnterWay", pType);
                        daybd.putString("DaysSelect", planList.get(position).getXingqi());
                        dayDialog.setArguments(daybd);
                        dayDialog.show(getChildFragmentManager(), "TrainDayDialog");

                    } else if (name.equals(getString(R.string.move_to))) {
                        moveDialog = new MoveProgramToFolderDialog();
                        Bundle bd = new Bundle();
                        bd.putString("EnterWay", "MyPlan");
                        bd.putString("FolderId", null);
                        moveDialog.setArguments(bd);
                        moveDialog.show(getChildFragmentManager(), "MoveProgramToFolderDialog");

                    } else if (name.equals(getString(R.string.hide_train_program))) {
                        if (planList.get(position).getHideForSelf().equals("yes")) {
                            planList.get(position).setHideForSelf("no");
                        } else {
                            planList.get(position).setHideForSelf("yes");
                        }

                        MethodCollectionUtil.hideTrainProgramOrHiit(getActivity(), database,
                                planList.get(position).getId(), pType, planList.get(position).getHideForSelf());

                    } else if (name.equals(getString(R.string.delete_train_program))) {
                        deleteDialog = new DeleteTrainProgramDialog();
                        Bundle bd = new Bundle();
                        bd.putString("DeleteType", "Train");
                        deleteDialog.setArguments(bd);
                        deleteDialog.show(getChildFragmentManager(), "DeleteTrainProgramDialog");
                    } else if (name.equals(getActivity().getString(R.string.create_poster))) {
                        Intent intent = new Intent(getActivity(), PosterStrengthActivity.class);
                        intent.putExtra("HistoryId", planList.get(position).getId());
                        intent.putExtra("EnterWay", "TrainPlan");
                        intent.putExtra("TrainType", pType);
                        startActivity(intent);
                    }
                }
                // Every option falls through to this redraw of the row, including options that
                // only opened a dialog or activity. planAdapter must already exist when a menu
                // event arrives.
                planAdapter.notifyItemChanged(position);
            }
        });

        AppDataManager.getInstance().setSortListener(new AppDataManager.SortListener() {
            @Override
            public void onSort(String content) {
                // Option text is compared with localized strings. The hide-plans option flips
                // sortReversed, stores the matching ShowHideTrain value, and hands planList back
                // to the adapter through setItems without reloading from the database.
                if (content.equals(getString(R.string.setting_hide_plans))) {
                    if (sortReversed) {
                        sortReversed = false;
                        UserPreferences.setShowHideTrain("no");
                    } else {
                        sortReversed = true;
                        UserPreferences.setShowHideTrain("yes");
                    }
                    planAdapter.setItems(planList);
                } else if (content.equals(getString(R.string.CustomSort))) {
                    // The preference is written before loadPlanList because loadPlanList and
                    // sortPlanList read UserPreferences.getSortTrain, not sortType. Choosing the
                    // mode that is already active does nothing.
                    if (sortType.equals("TRAINING_DAY")) {
                        sortType = "CUSTOM";
                        UserPreferences.setSortTrain("CUSTOM");
                        loadPlanList();
                    }
                } else if (content.equals(getString(R.string.TrainingDaySort))) {
                    if (sortType.equals("CUSTOM")) {
                        sortType = "TRAINING_DAY";
                        UserPreferences.setSortTrain("TRAINING_DAY");
                        loadPlanList();
                    }
                }
            }
        });

        // This save listener and the update, created, plan-save and training-save listeners below
        // take the full-reload path and ignore their arguments. Each clears planList and posts
        // message 1, and the handler rebuilds the list from the database.
        AppDataManager.getInstance().setOnTrainPlanSaveListener(new AppDataManager.OnTrainPlanSaveListener() {
            @Override
            public void onTrainPlanSave(String name, String planId, String weekDays, String changeTime) {
                planList.clear();
                Message localMessage = new Message();
                localMessage.what = 1;
                uiHandler.sendMessage(localMessage);
            }
        });

        AppDataManager.getInstance().setTrainUpdateListener(new AppDataManager.TrainUpdateListener() {
            @Override
            public void onTrainUpdate(String createTime, String type) {
                planList.clear();
                Message localMessage = new Message();
                localMessage.what = 1;
                uiHandler.sendMessage(localMessage);
            }
        });

        AppDataManager.getInstance().setTrainCreatedListener(new AppDataManager.TrainCreatedListener() {
            @Override
            public void onTrainCreated(String name, String planId, String itemCount, String changeTime) {
                planList.clear();
                Message localMessage = new Message();
                localMessage.what = 1;
                uiHandler.sendMessage(localMessage);
            }
        });

        AppDataManager.getInstance().setPlanSaveListener(new AppDataManager.PlanSaveListener() {
            @Override
            public void onPlanSave(String oldCreateTime, String name, String createTime, String uuid) {
                planList.clear();
                Message localMessage = new Message();
                localMessage.what = 1;
                uiHandler.sendMessage(localMessage);
            }
        });

        AppDataManager.getInstance().setTrainingSaveListener(new AppDataManager.TrainingSaveListener() {
            @Override
            public void onTrainingSaved(String planId, String name, int itemNum, String lastHistoryTime) {
                planList.clear();
                Message localMessage = new Message();
                localMessage.what = 1;
                uiHandler.sendMessage(localMessage);
            }
        });

        // Patches the name and item count of the row at clickedItemIndex in place and posts
        // message 2 only, so the row keeps its position until the next sort.
        AppDataManager.getInstance().setTrainingEditListener(new AppDataManager.TrainingEditListener() {
            @Override
            public void onTrainingEdit(String planId, String name, int itemNum, String lastHistoryTime) {
                planList.get(clickedItemIndex).setName(name);
                planList.get(clickedItemIndex).setPlanNum(itemNum);
                Message localMessage = new Message();
                localMessage.what = 2;
                uiHandler.sendMessage(localMessage);
            }
        });

        // Updates the row at operatedItemIndex first and posts message 2, so the list redraws
        // before the database write. The row type is then mapped to the numeric code
        // updateMyTrainXingQiData takes: HIIT 1, TRAIN 2, STRETCH 3, AEROBIC 4, and 1 for any
        // other type.
        AppDataManager.getInstance().setPlanEditCallback(new AppDataManager.PlanEditCallback() {
            @Override
            public void onPlanEdit(String oldDays, String newDays) {

                planList.get(operatedItemIndex).setXingqi(newDays);
                Message localMessage = new Message();
                localMessage.what = 2;
                uiHandler.sendMessage(localMessage);
                int type = 1;
                if (planList.get(operatedItemIndex).getType().equals("TRAIN")) {
                    type = 2;
                } else if (planList.get(operatedItemIndex).getType().equals("HIIT")) {
                    type = 1;
                } else if (planList.get(operatedItemIndex).getType().equals("STRETCH")) {
                    type = 3;
                } else if (planList.get(operatedItemIndex).getType().equals("AEROBIC")) {
                    type = 4;
                }

                // Update times are formatted in the fixed GMT+08 zone with the pattern
                // yyyy-MM-dd'T'HH:mm:ss, as in onProgramChosen and onProgramAdd. Using one zone
                // and one fixed-width format lets sortPlanList order change times by plain string
                // comparison.
                SimpleDateFormat curDateandTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                curDateandTime.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String updatedTime = curDateandTime.format(new Date());

                // Both day strings are split on "-". Arrays.asList returns fixed-size lists, which
                // can be sorted but not added to.
                List<String> oldListXingqi = Arrays.asList(oldDays.split("-"));
                List<String> newListXingqi = Arrays.asList(newDays.split("-"));
                Collections.sort(oldListXingqi);

                // Only write to the database when the set of training days changed
                if (!oldListXingqi.containsAll(newListXingqi) || !newListXingqi.containsAll(oldListXingqi)) {
                    // Mutual containsAll compares the day lists as sets, ignoring order and
                    // repeats. Old "3-1" and new "1-3" skip the write. Old "1-3" and new "1-3-5"
                    // fail the first check because 5 is missing from the old list, so the write
                    // happens.
                    MethodCollectionUtil.updateMyTrainXingQiData(getActivity(), database, updatedTime,
                            planList.get(operatedItemIndex).getId(), type, newDays);
                }

            }
        });

        // Reloads only in training-day mode, where the order depends on the current day; in custom
        // mode the event is ignored.
        AppDataManager.getInstance().setReloadListener(new AppDataManager.ReloadListener() {
            @Override
            public void onReload() {
                if (UserPreferences.getSortTrain().equals("TRAINING_DAY")) {
                    planList.clear();
                    Message localMessage = new Message();
                    localMessage.what = 1;
                    uiHandler.sendMessage(localMessage);
                }
            }
        });

        // Appends a newly created plan without a reload: type 0 becomes TRAIN, 1 HIIT, 2 STRETCH
        // and 3 AEROBIC, and any other value adds nothing. The new row has day string "0", is not
        // hidden, and uses its create time as its change time. Message 4 then re-sorts the list so
        // the row moves to its ordered place, and message 2 notifies once more.
        AppRegistry.getInstance().setEntryHandler(new AppRegistry.EntryHandler() {
            @Override
            public void invoke(String id, int type, String name, String createTime, int count) {

                if (type == 0) {
                    TrainPlanItem tem = new TrainPlanItem();
                    tem.setId(id);
                    tem.setType("TRAIN");
                    tem.setCreateTime(createTime);
                    tem.setChangeTime(createTime);
                    tem.setName(name);
                    tem.setShowOrHide("no");
                    tem.setXingqi("0");
                    tem.setHideForSelf("no");
                    tem.setPlanNum(count);
                    planList.add(tem);
                } else if (type == 1) {
                    TrainPlanItem tem = new TrainPlanItem();
                    tem.setId(id);
                    tem.setType("HIIT");
                    tem.setCreateTime(createTime);
                    tem.setChangeTime(createTime);
                    tem.setName(name);
                    tem.setShowOrHide("no");
                    tem.setXingqi("0");
                    tem.setHideForSelf("no");
                    tem.setPlanNum(count);
                    planList.add(tem);
                } else if (type == 2) {
                    TrainPlanItem tem = new TrainPlanItem();
                    tem.setId(id);
                    tem.setType("STRETCH");
                    tem.setCreateTime(createTime);
                    tem.setChangeTime(createTime);
                    tem.setName(name);
                    tem.setShowOrHide("no");
                    tem.setXingqi("0");
                    tem.setHideForSelf("no");
                    tem.setPlanNum(count);
                    planList.add(tem);
                } else if (type == 3) {
                    TrainPlanItem tem = new TrainPlanItem();
                    tem.setId(id);
                    tem.setType("AEROBIC");
                    tem.setCreateTime(createTime);
                    tem.setChangeTime(createTime);
                    tem.setName(name);
                    tem.setShowOrHide("no");
                    tem.setXingqi("0");
                    tem.setHideForSelf("no");
                    tem.setPlanNum(count);
                    planList.add(tem);
                }
                Message localMessage = new Message();
                localMessage.what = 4;
                uiHandler.sendMessage(localMessage);

                Message localMessage2 = new Message();
                localMessage2.what = 2;
                uiHandler.sendMessage(localMessage2);

            }
        });

        // Raises the item count of the FOLDER row whose id equals folderId and gives it the new
        // create time as change time. The first match ends the loop. Only folderId and createTime
        // affect the list, and with an empty list nothing is posted.
        AppRegistry.getInstance().setRecordHandler(new AppRegistry.RecordHandler() {

            @Override
            public void invoke(String folderId, String trainId, int mType, String itemName, String createTime, int count) {

                if (planList != null && planList.size() > 0) {
                    for (int i = 0; i < planList.size(); i++) {
                        String id = planList.get(i).getId();
                        String type = planList.get(i).getType();
                        int num = planList.get(i).getPlanNum();
                        // Both the id and the FOLDER type must match, so a week or plan row that
                        // happens to share the id is not changed.
                        if (id.equals(folderId) && type.equals("FOLDER")) {
                            planList.get(i).setPlanNum(num + 1);
                            planList.get(i).setChangeTime(createTime);
                            break;
                        }
                    }

                    Message localMessage2 = new Message();
                    localMessage2.what = 2;
                    uiHandler.sendMessage(localMessage2);
                }

            }
        });

        AppDataManager.getInstance().setListReloadListener(new AppDataManager.ListReloadListener() {
            @Override
            public void onListReload() {
                planList.clear();
                Message localMessage = new Message();
                localMessage.what = 1;
                uiHandler.sendMessage(localMessage);
            }
        });

        AppDataManager.getInstance().setRefreshListener2(new AppDataManager.RefreshListener2() {
            @Override
            public void onRefresh() {
                planList.clear();
                Message localMessage = new Message();
                localMessage.what = 1;
                uiHandler.sendMessage(localMessage);
            }
        });

        // Deletes the week or folder through MethodCollectionUtil, then drops the row with that id
        // from planList and posts message 2 to redraw.
        AppDataManager.getInstance().setFolderDeleteListener(new AppDataManager.FolderDeleteListener() {
            @Override
            public void onFolderDelete(boolean delete, String weekprogrambeid) {

                MethodCollectionUtil.deleteWeekProgramInServer(getActivity(),
                        database, weekprogrambeid);
                for (int i = 0; i < planList.size(); i++) {
                    if (planList.get(i).getId().equals(weekprogrambeid)) {
                        planList.remove(i);
                    }
                }

                Message localMessage2 = new Message();
                localMessage2.what = 2;
                uiHandler.sendMessage(localMessage2);
            }
        });

        // Acts only on a confirmed delete. The row at operatedItemIndex picks the call: TRAIN and
        // AEROBIC rows go to deleteTrainProgramInServer, HIIT and STRETCH rows to
        // deleteHiitProgramInServer. The row is then removed from planList whatever its type.
        AppDataManager.getInstance().setTrainDeleteListener(new AppDataManager.TrainDeleteListener() {
            @Override
            public void onTrainDelete(boolean delete) {
                if (delete) {
                    // The type and id are read before the remove below, because removal shifts
                    // every later row down by one.
                    String pType = planList.get(operatedItemIndex).getType();
                    String Id = planList.get(operatedItemIndex).getId();
                    if (pType.equals("TRAIN") || pType.equals("AEROBIC")) {
                        MethodCollectionUtil.deleteTrainProgramInServer(getActivity(),
                                database, Id);
                    } else if (pType.equals("HIIT") || pType.equals("STRETCH")) {
                        MethodCollectionUtil.deleteHiitProgramInServer(getActivity(),
                                database, Id);
                    }
                    planList.remove(operatedItemIndex);

                    Message localMessage2 = new Message();
                    localMessage2.what = 2;
                    uiHandler.sendMessage(localMessage2);


                }
            }
        });

        // Moves the plan at operatedItemIndex into the week or folder targetId. The target row is
        // updated in memory before the moved row is removed, so pos, found while the list is still
        // intact, still points at the target when it is changed.
        AppDataManager.getInstance().setOnProgramChosenListener(new AppDataManager.OnProgramChosenListener() {
            @Override
            public void onProgramChosen(String targetId, String targetName) {
                // tId and pType describe the plan being moved and are captured before any change
                // to the list.
                String tId = planList.get(operatedItemIndex).getId();
                String pType = planList.get(operatedItemIndex).getType();

                SimpleDateFormat curDateandTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                curDateandTime.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String updatedTime = curDateandTime.format(new Date());

                // `targetId` holds the target week or folder id and is matched against row ids.
                // If no row matches, `pos` stays 0 and the first row is treated as the target.
                int pos = 0;
                for (int i = 0; i < planList.size(); i++) {
                    String id = planList.get(i).getId();
                    if (targetId.equals(id)) {
                        pos = i;
                        break;
                    }

                }
                // pType1 is the target's type. Only WEEK and FOLDER targets change their days or
                // count in memory, but any target gets the new change time below.
                String pType1 = planList.get(pos).getType();
                // For a week, the moved plan's days are merged into the week's days, with a null
                // day string taken as "0". For example, plan "1-3" and week "3-5" give [1, 3, 3,
                // 5]; the set keeps 1, 3 and 5, and the result is "1-3-5". Plan "0" and week "2"
                // give "0-2". Each token must be an integer, or Integer.parseInt throws
                // NumberFormatException.
                if (pType1.equals("WEEK")) {
                    String xingqi = planList.get(operatedItemIndex).getXingqi();
                    String oldXiangqi = planList.get(pos).getXingqi();
                    if (xingqi == null) {
                        xingqi = "0";
                    }
                    if (oldXiangqi == null) {
                        oldXiangqi = "0";
                    }

                    List<String> listXiangqi = new ArrayList<String>(Arrays.asList(xingqi.split("-")));
                    List<String> oldListXiangqi = new ArrayList<String>(Arrays.asList(oldXiangqi.split("-")));

                    if (oldListXiangqi.size() > 0) {
                        for (int i = 0; i < oldListXiangqi.size(); i++) {
                            listXiangqi.add(oldListXiangqi.get(i));
                        }
                    }

                    // Merge both day lists without duplicates, then sort numerically
                    Set<String> set = new LinkedHashSet<>();
                    set.addAll(listXiangqi);
                    listXiangqi.clear();

                    listXiangqi.addAll(set);
                    List<Integer> trainList = new ArrayList<>();
                    for (String str : listXiangqi) {
                        trainList.add(Integer.parseInt(str));
                    }
                    if (trainList.size() > 0) {
                        Collections.sort(trainList);
                        // The sorted integers are joined back with "-", so 1, 3, 5 become "1-3-5".
                        // Parsing drops leading zeros, so "05" comes back as "5".
                        String result = trainList.stream()
                                .map(String::valueOf)
                                .collect(Collectors.joining("-"));

                        planList.get(pos).setXingqi(result);
                    }

                } else if (pType1.equals("FOLDER")) {
                    // For a folder only the plan count grows by one; days are not merged.
                    int type = planList.get(pos).getPlanNum();
                    planList.get(pos).setPlanNum(type + 1);
                }
                // Any target gets a fresh change time, so the next custom sort puts it first.
                planList.get(pos).setChangeTime(updatedTime);
                // Removed by index after the target is updated. If the target sat after the moved
                // row, its index shifts down by one, but it has already been changed.
                planList.remove(operatedItemIndex);

                Message localMessage2 = new Message();
                localMessage2.what = 2;
                uiHandler.sendMessage(localMessage2);

                // The database write follows the UI message and receives the target id and type
                // plus the moved plan's type and id.
                MethodCollectionUtil.moveTrainOrHiitToWeek(getActivity(), database,
                        targetId, pType1, updatedTime, pType, tId);
            }
        });

        // Finds the container whose id equals cycleId, defaulting to the first row when none
        // matches. In memory only a FOLDER gets its plan count raised; a WEEK row is left
        // unchanged. The container's id and type are then passed to addTrainOrHiitToWeek together
        // with the added plan's id and type.
        AppDataManager.getInstance().setProgramAddListener(new AppDataManager.ProgramAddListener() {
            @Override
            public void onProgramAdd(String oneId, String type, String addMode, String cycleId) {
                SimpleDateFormat curDateandTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                curDateandTime.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String updatedTime = curDateandTime.format(new Date());

                String pType = null;
                String pid = null;
                if (planList != null) {
                    int pos = 0;
                    for (int i = 0; i < planList.size(); i++) {
                        String id = planList.get(i).getId();
                        if (id.equals(cycleId)) {
                            pos = i;
                            break;
                        }
                    }
                    // pid and pType come from the matched row, or from row 0 when nothing matched,
                    // and are what the database write below uses as the container.
                    pid = planList.get(pos).getId();
                    pType = planList.get(pos).getType();
                    if (!pType.equals("WEEK")) {
                        if (pType.equals("FOLDER")) {
                            int num = planList.get(pos).getPlanNum() + 1;
                            planList.get(pos).setPlanNum(num);
                        }
                    }
                }

                Message localMessage2 = new Message();
                localMessage2.what = 2;
                uiHandler.sendMessage(localMessage2);

                MethodCollectionUtil.addTrainOrHiitToWeek(getActivity(), database,
                        pid, pType, updatedTime, type, oneId);


            }
        });

        AppDataManager.getInstance().setRefreshCallback2(new AppDataManager.RefreshCallback2() {
            @Override
            public void onRefresh() {
                String pType = planList.get(clickedItemIndex).getType();

                planList.clear();
                Message localMessage = new Message();
                localMessage.what = 1;
                uiHandler.sendMessage(localMessage);
            }
        });

        AppDataManager.getInstance().setRefreshCallback(new AppDataManager.RefreshCallback() {
            @Override
            public void onRefresh() {
                planList.clear();
                Message localMessage = new Message();
                localMessage.what = 1;
                uiHandler.sendMessage(localMessage);
            }
        });

        AppDataManager.getInstance().setRefreshCallback3(new AppDataManager.RefreshCallback3() {
            @Override
            public void onRefresh() {
                planList.clear();
                Message localMessage = new Message();
                localMessage.what = 1;
                uiHandler.sendMessage(localMessage);
            }
        });

        // Removes the row at clickedItemIndex, set by the last tap or menu choice, posts message
        // 2, and then deletes that id through deleteTrainProgramInServer.
        AppDataManager.getInstance().setTrainPlanRemoveListener(new AppDataManager.TrainPlanRemoveListener() {
            @Override
            public void onTrainPlanRemove() {
                // The id is read before the remove, because afterwards the same index points at
                // the next row.
                String weekprogrambeid = planList.get(clickedItemIndex).getId();
                planList.remove(clickedItemIndex);

                Message localMessage2 = new Message();
                localMessage2.what = 2;
                uiHandler.sendMessage(localMessage2);

                MethodCollectionUtil.deleteTrainProgramInServer(getActivity(),
                        database, weekprogrambeid);

            }
        });
    }

    /**
     * Rebuilds planList from the database and finally posts message 4, so sortPlanList orders the
     * result and the adapter is notified. Only top-level rows are read: weeks and folders whose
     * ishide is "no", and train and hiit plans whose isweek is "no". The list is cleared here, so
     * callers need not clear it first.
     */
    private void loadPlanList() {
        planList.clear();
        // Training-day mode reads weeks and folders first, then train plans, then hiit plans, each
        // newest createtime first. sortPlanList later moves the current day's rows ahead while
        // keeping this relative order within each group.
        if (UserPreferences.getSortTrain().equals("TRAINING_DAY")) {
            // When database is an SQLiteDatabase the query goes through
            // SQLiteInstrumentation.rawQuery; otherwise it goes straight to database.rawQuery.
            // Every query in this method follows the same pattern.
            Cursor cursorWeek = (!(database instanceof SQLiteDatabase)) ? database.rawQuery("select " + "onlyoneid,createtime,changetime,name," +
                            "trainprogramid,hiitid,isfolder,hideforself,showorhide from weekprogram "
                            + "where ishide=? order by createtime desc",
                    new String[]{"no"}) : SQLiteInstrumentation.rawQuery(database, "select " + "onlyoneid,createtime,changetime,name," +
                    "trainprogramid,hiitid,isfolder,hideforself,showorhide from weekprogram " +
                    "where ishide=? order by createtime desc", new String[]{"no"});
            if (cursorWeek != null && cursorWeek.getCount() > 0) {
                while (cursorWeek.moveToNext()) {
                    String onlyoneid = cursorWeek.getString(0);
                    String createtime = cursorWeek.getString(1);
                    String changetime = cursorWeek.getString(2);
                    String name = cursorWeek.getString(3);
                    String trainprogramid = cursorWeek.getString(4);
                    String hiitid = cursorWeek.getString(5);
                    String isfolder = cursorWeek.getString(6);
                    String hideforself = cursorWeek.getString(7);
                    String showorhide = cursorWeek.getString(8);
                    List<String> trainIds = new ArrayList<>();
                    // trainprogramid and hiitid hold plan ids joined by "&". A null or empty
                    // column leaves an empty list, so a week without plans counts 0 and queries
                    // nothing.
                    if (trainprogramid != null && trainprogramid.length() > 0) {
                        trainIds = Arrays.asList(trainprogramid.split("&"));
                    }
                    List<String> hitIds = new ArrayList<>();
                    if (hiitid != null && hiitid.length() > 0) {
                        hitIds = Arrays.asList(hiitid.split("&"));
                    }

                    // Collect the training days of every plan in the week or folder
                    StringBuilder builder = new StringBuilder();
                    // Each contained plan appends "-" and its day string, so plans "1-3" and "5"
                    // build "-1-3-5", and substring(1) below cuts the leading dash to give
                    // "1-3-5". Repeated days are kept, so "1-3" and "3" give "1-3-3".
                    if (trainIds == null && hitIds == null) {
                        builder.append("-0");
                    } else {
                        if (trainIds != null && trainIds.size() > 0) {
                            for (int j = 0; j < trainIds.size(); j++) {
                                String id = trainIds.get(j);
                                Cursor cursor1 = (!(database instanceof SQLiteDatabase)) ? database.rawQuery("select xingqi from trainprogram" +
                                        " where onlyoneid=?", new String[]{id}) : SQLiteInstrumentation.rawQuery(database, "select xingqi from trainprogram" + " where onlyoneid=?", new String[]{id});
                                if (cursor1 != null && cursor1.getCount() > 0) {
                                    while (cursor1.moveToNext()) {
                                        String xingqi = cursor1.getString(0);
                                        builder.append("-").append(xingqi);
                                    }
                                }

                                if (cursor1 != null) {
                                    cursor1.close();
                                }
                            }
                        }
                        if (hitIds != null && hitIds.size() > 0) {
                            for (int j = 0; j < hitIds.size(); j++) {
                                String id = hitIds.get(j);
                                Cursor cursor1 = (!(database instanceof SQLiteDatabase)) ? database.rawQuery("select xingqi from hiit where onlyoneid=?",
                                        new String[]{id}) : SQLiteInstrumentation.rawQuery(database, "select xingqi from hiit where onlyoneid=?",
                                        new String[]{id});
                                if (cursor1 != null && cursor1.getCount() > 0) {
                                    while (cursor1.moveToNext()) {
                                        String xingqi = cursor1.getString(0);
                                        builder.append("-").append(xingqi);
                                    }
                                }

                                if (cursor1 != null) {
                                    cursor1.close();
                                }
                            }
                        }
                    }
                    // An empty builder gets "-0", so substring(1) always has a leading dash to cut
                    // and a week without days ends as "0".
                    if (builder.toString().length() == 0) {
                        builder.append("-0");
                    }
                    TrainPlanItem item = new TrainPlanItem();
                    item.setId(onlyoneid);
                    item.setCreateTime(createtime);
                    item.setChangeTime(changetime);
                    item.setName(name);
                    item.setShowOrHide(showorhide);
                    item.setXingqi(builder.toString().substring(1));
                    if (hideforself == null) {
                        item.setHideForSelf("no");
                    } else {
                        item.setHideForSelf(hideforself);
                    }
                    // The plan count is the number of train ids plus hiit ids: columns "a&b" and
                    // "c" give 3.
                    item.setPlanNum(hitIds.size() + trainIds.size());
                    // Any isfolder value other than "yes" makes the row a WEEK.
                    if (isfolder.equals("yes")) {
                        item.setType("FOLDER");
                    } else {
                        item.setType("WEEK");
                    }
                    planList.add(item);
                }
            }
            if (cursorWeek != null) {
                cursorWeek.close();
            }

            Cursor cursorTrain = (!(database instanceof SQLiteDatabase)) ? database.rawQuery("select " +
                            "onlyoneid,createtime,changetime,name,showorhide,xingqi,sportitemid,hideforself,type from trainprogram " +
                            "where isweek=? order by createtime desc",
                    new String[]{"no"}) : SQLiteInstrumentation.rawQuery(database, "select " + "onlyoneid,createtime,changetime,name,showorhide,xingqi,sportitemid,hideforself,type from trainprogram " + "where isweek=? order by createtime desc", new String[]{"no"});
            if (cursorTrain != null && cursorTrain.getCount() > 0) {
                while (cursorTrain.moveToNext()) {
                    String onlyoneid = cursorTrain.getString(0);
                    String createtime = cursorTrain.getString(1);
                    String changetime = cursorTrain.getString(2);
                    String name = cursorTrain.getString(3);
                    String showorhide = cursorTrain.getString(4);
                    String xingqi = cursorTrain.getString(5);
                    String sportitemid = cursorTrain.getString(6);
                    String hideforself = cursorTrain.getString(7);
                    String Type = cursorTrain.getString(8);
                    // sportitemid lists the plan's items joined by "&". The count below is 0 for a
                    // null or empty column and otherwise the number of parts, so "x&y&z" counts 3.
                    List<String> listIds = sportitemid == null ? new ArrayList<String>() : Arrays.asList(sportitemid.split("&"));
                    TrainPlanItem item = new TrainPlanItem();
                    item.setId(onlyoneid);
                    // In trainprogram, type "1" marks an AEROBIC row and null or any other value a
                    // TRAIN row. The hiit query below uses the same code to choose STRETCH over
                    // HIIT.
                    if (Type != null && Type.equals("1")) {
                        item.setType("AEROBIC");
                    } else {
                        item.setType("TRAIN");
                    }
                    item.setCreateTime(createtime);
                    item.setChangeTime(changetime);
                    item.setName(name);
                    item.setShowOrHide(showorhide);
                    item.setXingqi(xingqi);
                    // A null hideforself is stored as "no", so the hide toggle and equals calls on
                    // this value never see null from this column.
                    if (hideforself == null) {
                        item.setHideForSelf("no");
                    } else {
                        item.setHideForSelf(hideforself);
                    }
                    if (sportitemid == null || sportitemid.length() == 0) {
                        item.setPlanNum(0);
                    } else {
                        item.setPlanNum(listIds.size());
                    }
                    planList.add(item);
                }
            }
            if (cursorTrain != null) {
                cursorTrain.close();
            }

            Cursor cursorHiit = (!(database instanceof SQLiteDatabase)) ? database.rawQuery("select " +
                            "onlyoneid,createtime,changetime,name,showorhide,xingqi,hiititemid,hideforself,type " +
                            "from hiit where isweek=? order by createtime desc",
                    new String[]{"no"}) : SQLiteInstrumentation.rawQuery(database, "select " + "onlyoneid,createtime,changetime,name,showorhide,xingqi,hiititemid,hideforself,type " + "from hiit where isweek=? order by createtime desc", new String[]{"no"});
            if (cursorHiit != null && cursorHiit.getCount() > 0) {
                while (cursorHiit.moveToNext()) {
                    String onlyoneid = cursorHiit.getString(0);
                    String createtime = cursorHiit.getString(1);
                    String changetime = cursorHiit.getString(2);
                    String name = cursorHiit.getString(3);
                    String showorhide = cursorHiit.getString(4);
                    String xingqi = cursorHiit.getString(5);
                    String hiititemid = cursorHiit.getString(6);
                    String hideforself = cursorHiit.getString(7);
                    String Type = cursorHiit.getString(8);
                    List<String> listIds = hiititemid == null ? new ArrayList<String>() : Arrays.asList(hiititemid.split("&"));
                    TrainPlanItem item = new TrainPlanItem();
                    item.setId(onlyoneid);
                    if (Type != null && Type.equals("1")) {
                        item.setType("STRETCH");
                    } else {
                        item.setType("HIIT");
                    }
                    item.setCreateTime(createtime);
                    item.setChangeTime(changetime);
                    item.setName(name);
                    item.setShowOrHide(showorhide);
                    item.setXingqi(xingqi);
                    if (hideforself == null) {
                        item.setHideForSelf("no");
                    } else {
                        item.setHideForSelf(hideforself);
                    }
                    if (hiititemid == null || hiititemid.length() == 0) {
                        item.setPlanNum(0);
                    } else {
                        item.setPlanNum(listIds.size());
                    }
                    planList.add(item);
                }
            }
            if (cursorHiit != null) {
                cursorHiit.close();
            }
        } else {
            // Custom mode reads hiit plans, then train plans, then weeks and folders, and only the
            // week query is ordered. sortPlanList re-sorts the whole list by change time once
            // message 4 runs, so the read order matters only for rows with equal change times.
            Cursor cursorHiit = (!(database instanceof SQLiteDatabase)) ? database.rawQuery("select " + "onlyoneid,createtime,changetime,name,showorhide,xingqi,hiititemid,hideforself,type from hiit " + "where isweek=?",
                    new String[]{"no"}) : SQLiteInstrumentation.rawQuery(database, "select " + "onlyoneid,createtime,changetime,name,showorhide,xingqi,hiititemid,hideforself,type from hiit " + "where isweek=?", new String[]{"no"});
            if (cursorHiit != null && cursorHiit.getCount() > 0) {
                while (cursorHiit.moveToNext()) {
                    String onlyoneid = cursorHiit.getString(0);
                    String createtime = cursorHiit.getString(1);
                    String changetime = cursorHiit.getString(2);
                    String name = cursorHiit.getString(3);
                    String showorhide = cursorHiit.getString(4);
                    String xingqi = cursorHiit.getString(5);
                    String hiititemid = cursorHiit.getString(6);
                    String hideforself = cursorHiit.getString(7);
                    String Type = cursorHiit.getString(8);
                    List<String> listIds = hiititemid == null ? new ArrayList<String>() : Arrays.asList(hiititemid.split("&"));
                    TrainPlanItem item = new TrainPlanItem();
                    item.setId(onlyoneid);
                    if (Type != null && Type.equals("1")) {
                        item.setType("STRETCH");
                    } else {
                        item.setType("HIIT");
                    }
                    item.setCreateTime(createtime);
                    item.setChangeTime(changetime);
                    item.setName(name);
                    item.setShowOrHide(showorhide);
                    item.setXingqi(xingqi);
                    if (hideforself == null) {
                        item.setHideForSelf("no");
                    } else {
                        item.setHideForSelf(hideforself);
                    }
                    if (hiititemid == null || hiititemid.length() == 0) {
                        item.setPlanNum(0);
                    } else {
                        item.setPlanNum(listIds.size());
                    }
                    planList.add(item);
                }
            }
            if (cursorHiit != null) {
                cursorHiit.close();
            }

            Cursor cursorTrain = (!(database instanceof SQLiteDatabase)) ? database.rawQuery("select " + "onlyoneid,createtime,changetime,name,showorhide,xingqi,sportitemid,hideforself," +
                            "type from trainprogram where isweek=?",
                    new String[]{"no"}) : SQLiteInstrumentation.rawQuery(database, "select " + "onlyoneid,createtime,changetime,name,showorhide,xingqi,sportitemid,hideforself," + "type from trainprogram where isweek=?", new String[]{"no"});
            if (cursorTrain != null && cursorTrain.getCount() > 0) {
                while (cursorTrain.moveToNext()) {
                    String onlyoneid = cursorTrain.getString(0);
                    String createtime = cursorTrain.getString(1);
                    String changetime = cursorTrain.getString(2);
                    String name = cursorTrain.getString(3);
                    String showorhide = cursorTrain.getString(4);
                    String xingqi = cursorTrain.getString(5);
                    String sportitemid = cursorTrain.getString(6);
                    String hideforself = cursorTrain.getString(7);
                    String Type = cursorTrain.getString(8);
                    List<String> listIds = sportitemid == null ? new ArrayList<String>() : Arrays.asList(sportitemid.split("&"));
                    TrainPlanItem item = new TrainPlanItem();
                    item.setId(onlyoneid);
                    if (Type != null && Type.equals("1")) {
                        item.setType("AEROBIC");
                    } else {
                        item.setType("TRAIN");
                    }
                    item.setCreateTime(createtime);
                    item.setChangeTime(changetime);
                    item.setName(name);
                    item.setShowOrHide(showorhide);
                    item.setXingqi(xingqi);
                    if (hideforself == null) {
                        item.setHideForSelf("no");
                    } else {
                        item.setHideForSelf(hideforself);
                    }
                    if (sportitemid == null || sportitemid.length() == 0) {
                        item.setPlanNum(0);
                    } else {
                        item.setPlanNum(listIds.size());
                    }
                    planList.add(item);
                }
            }
            if (cursorTrain != null) {
                cursorTrain.close();
            }

            Cursor cursorWeek = (!(database instanceof SQLiteDatabase)) ? database.rawQuery("select " + "onlyoneid,createtime,changetime,name," + "trainprogramid,hiitid,isfolder,hideforself,showorhide from weekprogram " + "where ishide=? order by createtime desc",
                    new String[]{"no"}) : SQLiteInstrumentation.rawQuery(database, "select " + "onlyoneid,createtime,changetime,name," + "trainprogramid,hiitid,isfolder,hideforself,showorhide from weekprogram " + "where ishide=? order by createtime desc", new String[]{"no"});
            if (cursorWeek != null && cursorWeek.getCount() > 0) {
                while (cursorWeek.moveToNext()) {
                    String onlyoneid = cursorWeek.getString(0);
                    String createtime = cursorWeek.getString(1);
                    String changetime = cursorWeek.getString(2);
                    String name = cursorWeek.getString(3);
                    String trainprogramid = cursorWeek.getString(4);
                    String hiitid = cursorWeek.getString(5);
                    String isfolder = cursorWeek.getString(6);
                    String hideforself = cursorWeek.getString(7);
                    String showorhide = cursorWeek.getString(8);
                    List<String> trainIds = new ArrayList<>();
                    if (trainprogramid != null && trainprogramid.length() > 0) {
                        trainIds = Arrays.asList(trainprogramid.split("&"));
                    }
                    List<String> hitIds = new ArrayList<>();
                    if (hiitid != null && hiitid.length() > 0) {
                        hitIds = Arrays.asList(hiitid.split("&"));
                    }

                    // Collect the training days of every plan in the week or folder
                    StringBuilder builder = new StringBuilder();
                    // Same day aggregation as in the training-day branch: each contained plan's
                    // days are joined with "-", and a week without days ends as "0".
                    if (trainIds == null && hitIds == null) {
                        builder.append("-0");
                    } else {
                        if (trainIds != null && trainIds.size() > 0) {
                            for (int j = 0; j < trainIds.size(); j++) {
                                String id = trainIds.get(j);
                                Cursor cursor1 = (!(database instanceof SQLiteDatabase)) ? database.rawQuery("select xingqi from trainprogram" + " where onlyoneid=?",
                                        new String[]{id}) : SQLiteInstrumentation.rawQuery(database, "select xingqi from trainprogram" + " where onlyoneid=?",
                                        new String[]{id});
                                if (cursor1 != null && cursor1.getCount() > 0) {
                                    while (cursor1.moveToNext()) {
                                        String xingqi = cursor1.getString(0);
                                        builder.append("-").append(xingqi);
                                    }
                                }

                                if (cursor1 != null) {
                                    cursor1.close();
                                }
                            }
                        }
                        if (hitIds != null && hitIds.size() > 0) {
                            for (int j = 0; j < hitIds.size(); j++) {
                                String id = hitIds.get(j);
                                Cursor cursor1 = (!(database instanceof SQLiteDatabase)) ? database.rawQuery("select xingqi from hiit where onlyoneid=?",
                                        new String[]{id}) : SQLiteInstrumentation.rawQuery(database, "select xingqi from hiit where onlyoneid=?",
                                        new String[]{id});
                                if (cursor1 != null && cursor1.getCount() > 0) {
                                    while (cursor1.moveToNext()) {
                                        String xingqi = cursor1.getString(0);
                                        builder.append("-").append(xingqi);
                                    }
                                }

                                if (cursor1 != null) {
                                    cursor1.close();
                                }
                            }
                        }
                    }
                    if (builder.toString().length() == 0) {
                        builder.append("-0");
                    }
                    TrainPlanItem item = new TrainPlanItem();
                    item.setId(onlyoneid);
                    item.setCreateTime(createtime);
                    item.setChangeTime(changetime);
                    item.setName(name);
                    item.setShowOrHide(showorhide);
                    item.setXingqi(builder.toString().substring(1));
                    if (hideforself == null) {
                        item.setHideForSelf("no");
                    } else {
                        item.setHideForSelf(hideforself);
                    }
                    item.setPlanNum(hitIds.size() + trainIds.size());
                    if (isfolder.equals("yes")) {
                        item.setType("FOLDER");
                    } else {
                        item.setType("WEEK");
                    }
                    planList.add(item);
                }
            }
            if (cursorWeek != null) {
                cursorWeek.close();
            }
        }

        // Sorting is left to the handler, so until message 4 is handled the list stays in query
        // order.
        Message localMessage = new Message();
        localMessage.what = 4;
        uiHandler.sendMessage(localMessage);
    }

    /**
     * Shows the male icon only when the stored gender equals the localized R.string.man text; any
     * other stored value shows the female icon.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateGenderIcon() {
        if (UserPreferences.getGender().equals(getString(R.string.man))) {
            genderImageView.setImageDrawable(getActivity().getDrawable(R.drawable.user_men_120px));
        } else {
            genderImageView.setImageDrawable(getActivity().getDrawable(R.drawable.user_women_120px));
        }
    }


    /**
     * The adapter is built on the planList object that the rest of the class changes in place and
     * then notifies about. The only place that hands the list back to the adapter is the
     * hide-plans option, through setItems.
     */
    private void setupRecyclerView() {
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        trainPlanRecyclerView.setLayoutManager(linearLayoutManager);
        planAdapter = new TrainPlanAndCycleAdapter(getActivity(), planList);
        trainPlanRecyclerView.setAdapter(planAdapter);
    }

    /**
     * Wires the three header controls and sets the greeting text. This runs only from
     * onCreateView, so the greeting reflects the hour at which the view was created.
     */
    private void setupClickListeners() {
        trainNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent beginIntent = new Intent(getActivity(), BeginBlankTrainActivity.class);
                // Same resolve-then-start pattern as the edit intents: nothing happens if the
                // activity cannot be resolved or throws ActivityNotFoundException.
                if (getActivity().getPackageManager().resolveActivity(beginIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(beginIntent);
                    } catch (ActivityNotFoundException e) {

                    }
                }
            }
        });

        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialogFragment = new CreateTrainTypeDialog();
                // The dialog goes on the child fragment manager, so it is owned by this fragment
                // rather than by the activity.
                if (getChildFragmentManager() != null) {
                    dialogFragment.show(getChildFragmentManager(), "CreateTrainTypeDialog");
                }
            }
        });

        sortImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The popup receives the current sortReversed and sortType values at click time,
                // so it reflects any change made since onCreateView.
                TrainDayTypePopup popup = new TrainDayTypePopup(getActivity(), sortReversed, sortType);
                popup.setListener(new TrainDayTypePopup.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(String optionName) {
                        // The choice is routed through the SortListener currently held by
                        // AppDataManager, which registerCallbacks installs with setSortListener.
                        // If none is present, the popup is not dismissed.
                        AppDataManager.SortListener listener = AppDataManager.getInstance().getSortListener();
                        if (listener != null) {
                            listener.onSort(optionName);
                            popup.dismiss();
                        }
                    }
                });
                popup.show(v);
            }
        });

        setGreetingText(timeTextView);
    }

    /**
     * Orders planList in place by the stored sort mode and sets the label to match. It runs from
     * message 4, after every loadPlanList and after EntryHandler appends a row.
     */
    private void sortPlanList() {
        if (UserPreferences.getSortTrain().equals("TRAINING_DAY")) {
            sortTypeTextView.setText(getString(R.string.TrainingDaySortLabel));

            // Training-day mode is a stable partition. Rows whose day string contains the current
            // day value from judgeTheDayOfTheWeek move ahead with their relative order kept, and
            // the rest follow. With the value "3", rows "1-3" and "3-5" come first. The test is a
            // substring match on the whole string, and a null day string puts the row in the
            // second group.
            String weekOfDay = MethodCollectionUtil.judgeTheDayOfTheWeek(getContext());

            // Plans scheduled for today come first
            List<TrainPlanItem> dayOfWeekList = new ArrayList<>();
            List<TrainPlanItem> temp = new ArrayList<>();
            if (planList != null && planList.size() > 0) {
                for (int i = 0; i < planList.size(); i++) {
                    String days = planList.get(i).getXingqi();
                    TrainPlanItem planItem = planList.get(i);
                    if (days != null && days.contains(weekOfDay)) {
                        dayOfWeekList.add(planItem);
                    } else {
                        temp.add(planItem);
                    }
                }
                planList.clear();
                planList.addAll(dayOfWeekList);
                planList.addAll(temp);
            }

        } else {
            sortTypeTextView.setText(getString(R.string.CustomSortLabel));
            // Custom mode compares change times as strings in ascending order and then reverses
            // the list, so the latest change comes first. The fixed yyyy-MM-dd'T'HH:mm:ss format
            // this class writes makes string order follow time order. Each row needs a non-null
            // change time, or compareTo throws NullPointerException.
            Comparator<TrainPlanItem> comp = new Comparator<TrainPlanItem>() {
                @Override
                @SuppressLint("SimpleDateFormat")
                public int compare(TrainPlanItem p1, TrainPlanItem p2) {
                    int flag;
                    String date1 = p1.getChangeTime();
                    String date2 = p2.getChangeTime();
                    flag = date1.compareTo(date2);
                    return flag;
                }
            };

            Collections.sort(planList, comp);
            Collections.reverse(planList);
        }

    }

    /**
     * Setup order matters. Views are bound before setupClickListeners and updateGenderIcon use
     * them, and the database is opened before insertInitDateData and loadPlanList query it. The
     * list is loaded before the adapter is built on it, and listeners are registered last, so a
     * callback never arrives before planList, planAdapter and the bound views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.TrainFragmentThree");

        // The layout is inflated with attachToRoot false; the fragment framework attaches the
        // returned view to the container.
        rootView = inflater.inflate(R.layout.pager_train_fragment, container, false);
        // Overwrites the static handle shared by all instances of this fragment.
        database = SQLiteHelper.getInstance(getContext()).getWritableDatabase();
        // The returned Unbinder is kept so onDestroy can release these bindings.
        unbinder = ButterKnife.bind(this, rootView);
        // Runs on the calling thread before the first list load, so whatever it inserts is visible
        // to loadPlanList.
        MethodCollectionUtil.insertInitDateData(getContext(), database);

        // The background thread does work only when the login status is 0, and then only with a
        // network connection.
        new Thread(new Runnable() {
            @Override
            public void run() {

                int isLoginStatus = UserPreferences.getLoginStatus();
                if (isLoginStatus == 0) {
                    boolean connectResult = SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity());
                    if (connectResult) {
                        // A non-empty id for the stored uuid starts SportDataImporter's sync.
                        // Otherwise the account is signed out and a message is posted to
                        // uiHandler.
                        String userOneId = DBUtil.getUserOneMoreIdStr(UserPreferences.getUuid());
                        if (userOneId != null && userOneId.length() > 0) {
                            SportDataImporter ti = new SportDataImporter(getActivity());
                            ti.startSync();
                        } else {
                            MethodCollectionUtil.signOutAccount(database, getActivity());
                            // The `Toast` is shown on the main thread, so this worker thread can end.
                            final Context context = getActivity();
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, context.getString(R.string.use_other_way_login), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        // Without a network only the SingleToast message is shown, and no sync
                        // starts.
                        SingleToast.showToast(getActivity(), getString(R.string.warming_up));
                    }
                }

            }
        }).start();

        // sortReversed mirrors the ShowHideTrain preference and sortType the stored sort mode.
        // Both are set before any listener or popup can read them.
        if (UserPreferences.getShowHideTrain().equals("yes")) {
            sortReversed = true;
        } else {
            sortReversed = false;
        }

        sortType = UserPreferences.getSortTrain();

        setupClickListeners();
        updateGenderIcon();
        loadPlanList();
        setupRecyclerView();
        // Registered after the adapter exists, because several listeners call planAdapter directly
        // rather than through a null-checked handler case.
        registerCallbacks();

        View view = rootView;
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.TrainFragmentThree");
        return view;
    }


    /**
     * ButterKnife's unbind clears the bound view fields after the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only brackets the superclass call with instrumentation begin and end markers; onStart below
     * does the same.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.TrainFragmentThree");

        super.onResume();

        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.TrainFragmentThree");

    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.TrainFragmentThree");

        super.onStart();

        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.TrainFragmentThree");

    }
}
