/*
 * A full-screen dialog that lets the user pick a destination for one history record and then saves
 * the record there. The list holds every visible week program or folder from SQLite, followed by a
 * fixed "MyTrainUUid" entry for standalone programs. onCreateView reads the history details from
 * its arguments, opens a readable database, binds the views, fills the list and registers a
 * selection listener with AppDataManager, in that order. Selection lives in each ProgramFolder's
 * isChecked value of "yes" or "no", and only the fixed entry starts checked. Pressing move hands
 * the record to an AppRegistry handler and a MethodCollectionUtil save method, both chosen by
 * whether the fixed entry was picked.
 */
package com.obrevio.android.onemore.Dialog;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.MoveProgramToFolderAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ProgramFolder;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@Instrumented
public class MoveHistoryToFolderDialog extends DialogFragment implements View.OnClickListener {
    private TextView cancelText;
    private RelativeLayout moveLayout;
    /**
     * The same list instance is given to the adapter, so changing its flags shows up after
     * notifyDataSetChanged.
     */
    private List<ProgramFolder> items = new ArrayList<ProgramFolder>();
    private SQLiteDatabase database;
    private RecyclerView recyclerView;
    private MoveProgramToFolderAdapter adapter;
    /**
     * Starts empty. On move it takes the id of the last item whose isChecked is "yes".
     */
    private String selectedFolderId = "";
    private View rootView;
    /**
     * These four values come from the arguments bundle and are only passed on to the handler and
     * save calls.
     */
    private int historyType;
    private String historyId;
    private String historyName;
    private int actionNum;

    private void initViews(){
        cancelText = rootView.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        moveLayout = rootView.findViewById(R.id.rl_move_layout);
        moveLayout.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.folder_recycler_view);
    }

    /**
     * Replaces any FolderSelectListener already registered in AppDataManager. On a position it
     * unchecks every item and then checks that one, so exactly one item is checked afterwards.
     */
    private void listenFolderSelection(){
        AppDataManager.getInstance().setFolderSelectListener(new AppDataManager.FolderSelectListener() {
            @Override
            public void onFolderSelected(int position) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getIsChecked().equals("yes")){
                        items.get(i).setIsChecked("no");
                    }
                }
                items.get(position).setIsChecked("yes");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds one ProgramFolder per weekprogram row whose ishide is "no", newest first, then adds
     * the fixed entry last. Each row's id columns hold "&"-separated ids of linked trainprogram
     * and hiit rows.
     */
    private void loadFolders(){
        items.clear();
        Cursor weekProgramCursor = database.rawQuery("select onlyoneid,createtime,changetime,name,trainprogramid,hiitid,isfolder from weekprogram where ishide=? order by createtime desc",new String[]{"no"});
        if (weekProgramCursor != null && weekProgramCursor.getCount() > 0){
            while (weekProgramCursor.moveToNext()){
                String onlyoneid = weekProgramCursor.getString(0);
                // Columns 1 and 2 are read, but their values are not kept.
                weekProgramCursor.getString(1);
                weekProgramCursor.getString(2);
                String name = weekProgramCursor.getString(3);
                String trainprogramid = weekProgramCursor.getString(4);
                String hiitid = weekProgramCursor.getString(5);
                String isFolder = weekProgramCursor.getString(6);
                List<String> trainprogramList = new ArrayList<String>();
                // A null or empty column leaves an empty list, so the size used for the count
                // below is 0.
                if (trainprogramid != null && trainprogramid.length() > 0){
                    String[] trainArr = trainprogramid.split("&");
                    trainprogramList = Arrays.asList(trainArr);
                }
                List<String> hiitList = new ArrayList<String>();
                if (hiitid != null && hiitid.length() > 0){
                    String[] hiitArr = hiitid.split("&");
                    hiitList = Arrays.asList(hiitArr);
                }
                StringBuilder weekBuilder = new StringBuilder();
                // Both lists are always non-null here, so the else branch always runs, and an
                // empty result is handled after it.
                if (trainprogramList == null && hiitList == null){
                    weekBuilder.append("-0");
                } else {
                    // Each linked id adds its xingqi values with a "-" before each. For example,
                    // ids "A&B" with xingqi 1 and 3, plus hiit "C" with 5, build "-1-3-5".
                    if (trainprogramList != null && trainprogramList.size() > 0) {
                        for (int i = 0; i < trainprogramList.size(); i++) {
                            Cursor trainprogramCursor = database.rawQuery("select xingqi from trainprogram where onlyoneid=?", new String[]{trainprogramList.get(i)});
                            if (trainprogramCursor != null && trainprogramCursor.getCount() > 0) {
                                while (trainprogramCursor.moveToNext()) {
                                    String trainXingqi = trainprogramCursor.getString(0);
                                    weekBuilder.append("-");
                                    weekBuilder.append(trainXingqi);
                                }
                            }
                            if (trainprogramCursor != null) {
                                trainprogramCursor.close();
                            }
                        }
                    }

                    if (hiitList != null && hiitList.size() > 0) {
                        for (int i = 0; i < hiitList.size(); i++) {
                            Cursor hiitCursor = database.rawQuery("select xingqi from hiit where onlyoneid=?", new String[]{hiitList.get(i)});
                            if (hiitCursor != null && hiitCursor.getCount() > 0) {
                                while (hiitCursor.moveToNext()) {
                                    String hiitXinnqi = hiitCursor.getString(0);
                                    weekBuilder.append("-");

                                    weekBuilder.append(hiitXinnqi);
                                }
                            }
                            if (hiitCursor != null) {
                                hiitCursor.close();
                            }
                        }
                    }
                }
                // With no matches the builder gets "-0", so substring(1) always has a leading dash
                // to drop and yields "0" rather than an empty string.
                if (weekBuilder.toString().length() == 0){
                    weekBuilder.append("-0");
                }

                ProgramFolder folder = new ProgramFolder();
                folder.setId(onlyoneid);
                folder.setName(name);
                folder.setWeekDays(weekBuilder.toString().substring(1));
                // This counts the ids listed in the row, not the rows that matched, so an id with
                // no matching row still adds 1.
                folder.setCount(trainprogramList.size() + hiitList.size());
                if (isFolder.equals("yes")){
                    folder.setType("FOLDER");
                } else {
                    folder.setType("WEEK");
                }
                folder.setIsChecked("no");
                items.add(folder);
            }
        }
        if (weekProgramCursor != null){
            weekProgramCursor.close();
        }

        // The fixed entry's count is the number of trainprogram rows plus hiit rows whose isweek
        // is "no". Each count(*) query returns one row, so each loop reads a single value.
        Cursor trainCursor = database.rawQuery("select count(*) from trainprogram where isweek=? order by createtime desc",new String[]{"no"});
        int trainCount = 0;
        if (trainCursor != null && trainCursor.getCount() > 0){
            while (trainCursor.moveToNext()){
                trainCount = trainCursor.getInt(0);
            }
        }
        if (trainCursor != null){
            trainCursor.close();
        }

        Cursor hiitCursor = database.rawQuery("select count(*) from hiit where isweek=? order by createtime desc",new String[]{"no"});
        if (hiitCursor != null && hiitCursor.getCount() > 0){
            while (hiitCursor.moveToNext()){
                trainCount = trainCount + hiitCursor.getInt(0);
            }
        }
        if (hiitCursor != null){
            hiitCursor.close();
        }

        // Because the fixed entry starts checked, pressing move without tapping any row targets
        // it.
        ProgramFolder ProgramFolderCustom = new ProgramFolder();
        ProgramFolderCustom.setId("MyTrainUUid");
        ProgramFolderCustom.setName(getContext().getString(R.string.create_my_program));
        ProgramFolderCustom.setCreateTime("1970-01-01T00:00:00");
        ProgramFolderCustom.setIsChecked("yes");
        ProgramFolderCustom.setCount(trainCount);
        ProgramFolderCustom.setType("MyTrain");
        items.add(ProgramFolderCustom);

        // The adapter is created here, so listenFolderSelection must run after this method because
        // its callback calls adapter.notifyDataSetChanged.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MoveProgramToFolderAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.rl_move_layout:
                String changeTime = MethodCollectionUtil.getCurrentTime();
                // When several items are checked, the last one in list order wins.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getIsChecked().equals("yes")){
                        selectedFolderId = items.get(i).getId();
                        items.get(i).getName();
                    }
                }

                // A new uppercase random UUID becomes the id of the saved copy and is passed to
                // both the handler and the save call.
                String createNewId = UUID.randomUUID().toString().toUpperCase();
                // For the fixed entry the record is saved as a plan with 0 as the fourth argument;
                // otherwise it is saved into the chosen folder. In both cases the registered
                // handler, if any, is called before the database save.
                if (selectedFolderId.equals("MyTrainUUid")) {
                    AppRegistry.EntryHandler handler = AppRegistry.getInstance().getEntryHandler();
                    if (handler != null) {
                        handler.invoke(createNewId, historyType, historyName, changeTime, actionNum);
                    }
                    MethodCollectionUtil.saveHistoryAsPlan(getActivity(), database, historyId, historyType, 0, createNewId);
                } else {
                    AppRegistry.RecordHandler handler = AppRegistry.getInstance().getRecordHandler();
                    if (handler != null) {
                        handler.invoke(selectedFolderId, createNewId, historyType, historyName, changeTime, actionNum);
                    }
                    MethodCollectionUtil.saveHistoryToFolder(getActivity(), database, selectedFolderId, historyId, historyType, createNewId);
                }
                dismiss();
                break;
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.MoveHistoryToFolderDialog");
        WindowManager wm = this.getActivity().getWindowManager();

        wm.getDefaultDisplay();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions match the parent, with no title, no decor padding and a transparent
        // background.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.MinePopupTheme;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);
        rootView = inflater.inflate(R.layout.dialog_move_history_folder, container);
        // This single readable database is used for the list queries and is also passed to the
        // save methods on move.
        SQLiteHelper helper = SQLiteHelper.getInstance(getActivity());
        database = helper.getReadableDatabase();
        Bundle bundle = getArguments();
        if (bundle != null) {
            historyType = bundle.getInt("HistoryType");
            historyId = bundle.getString("HistoryId");
            historyName = bundle.getString("HistoryName");
            actionNum = bundle.getInt("HistoryActionNum");
        }

        // initViews must come first because loadFolders sets the layout manager and adapter on
        // recyclerView.
        initViews();
        loadFolders();
        listenFolderSelection();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.MoveHistoryToFolderDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.MoveHistoryToFolderDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.MoveHistoryToFolderDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.MoveHistoryToFolderDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.MoveHistoryToFolderDialog");
    }
}
