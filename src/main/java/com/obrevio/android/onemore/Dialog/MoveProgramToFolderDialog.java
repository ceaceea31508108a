/*
 * Lets the user pick one destination from the stored week programs and folders plus a fixed "my
 * training" entry, then reports the pick through the AppDataManager listener that matches the
 * EnterWay argument. onCreateView reads the arguments and opens a readable database, then calls
 * initViews, loadPrograms and setSelectListener in that order: loadPrograms needs the RecyclerView
 * found by initViews, and the select callback uses the adapter that loadPrograms creates.
 * Selection lives as "yes"/"no" strings on the ProgramFolder items in programList, which the
 * adapter shows and onClick reads on confirm. The database stays open while the dialog's view
 * exists and is closed in onDestroyView.
 */
package com.obrevio.android.onemore.Dialog;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.MoveProgramToFolderAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ProgramFolder;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Instrumented
public class MoveProgramToFolderDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private TextView titleView;

    private String enterWay; //MyPlan  WeekPlan  CreatePlan  CreateOrEditAerobic
    private RecyclerView programRecyclerView;
    private SQLiteDatabase database;
    /**
     * The same list instance is handed to the adapter, so changes made here show up after
     * notifyDataSetChanged; loadPrograms clears and refills it.
     */
    private List<ProgramFolder> programList=new ArrayList<>();
    private MoveProgramToFolderAdapter adapter;
    private RelativeLayout confirmLayout;
    /**
     * Kept across confirm taps, and stays "" until a confirm finds a selected row.
     */
    private String selectedProgramId="";
    private String folderId; //currently selected folder; "MyTrainUUid" stands for my training
    /**
     * Registers a callback on the AppDataManager singleton that leaves exactly one row marked:
     * every "yes" row is reset to "no", then the row at position is set. Position indexes
     * programList directly, so the last index is the my-training entry. It refers to the adapter,
     * so it must run after loadPrograms has created it.
     */
    private void setSelectListener(){
        AppDataManager.getInstance().setFolderSelectListener(new AppDataManager.FolderSelectListener() {
            @Override
            public void onFolderSelected(int position) {
                for (int i=0;i<programList.size();i++){
                    if (programList.get(i).isSelected().equals("yes")){
                        programList.get(i).setSelected("no");
                    }
                }
                programList.get(position).setSelected("yes");
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Rebuilds programList from the weekprogram table and installs a fresh adapter. Each row with
     * ishide "no" becomes one ProgramFolder, newest createtime first. Its id columns hold
     * "&"-joined ids, and each id is looked up in trainprogram or hiit for its xingqi value. All
     * of this runs synchronously: one query per referenced id, plus two count queries.
     */
    private void loadPrograms() {
        programList.clear();
        Cursor cu=null;
        // When database is a SQLiteDatabase, the query is routed through SQLiteInstrumentation.
        // Every query below repeats the same two-branch pattern.
        if (!(database instanceof SQLiteDatabase)) {
            cu = database.rawQuery("select onlyoneid,createtime,changetime," +
                    "name,trainprogramid,hiitid,isfolder from weekprogram where ishide=? " +
                    "order by createtime desc", new String[]{"no"});
        }else {
            cu = SQLiteInstrumentation.rawQuery(database, "select onlyoneid,createtime,changetime," +
                    "name,trainprogramid,hiitid,isfolder from weekprogram where ishide=? " +
                    "order by createtime desc", new String[]{"no"});
        }
        // The column indexes read below follow the select list: onlyoneid, createtime, changetime,
        // name, trainprogramid, hiitid, isfolder.
        if (cu != null&&cu.getCount()>0) {
            while (cu.moveToNext()) {
                String id=cu.getString(0);
                String create_time=cu.getString(1);
                String change_time=cu.getString(2);
                String name=cu.getString(3);
                String trainProgramIds=cu.getString(4);
                String hiitIds=cu.getString(5);
                String isfolder=cu.getString(6);
                List<String> trainProgramList=new ArrayList<>();
                // An id string such as "a&b" becomes ["a","b"], while null or empty leaves an
                // empty list that adds 0 to the count. String.split drops trailing empty pieces,
                // so "a&" yields one id.
                if (trainProgramIds!=null&&trainProgramIds.length()>0){
                    trainProgramList= Arrays.asList(trainProgramIds.split("&"));
                }
                List<String> hiitList=new ArrayList<>();
                if (hiitIds!=null&& hiitIds.length()>0){
                    hiitList=Arrays.asList(hiitIds.split("&"));
                }
                // Gets one "-" plus xingqi per matching row, train ids first and then hiit ids,
                // each in list order. Example: train ids resolving to "1" and "3" and a hiit id
                // resolving to "5" give "-1-3-5", which is stored as days "1-3-5" once the leading
                // dash is cut.
                StringBuilder stringBuilder=new StringBuilder();
                if (trainProgramList==null&&hiitList==null){
                    stringBuilder.append("-0");
                }else {
                    if (trainProgramList!=null&&trainProgramList.size()>0){
                        //有训练  stringBuilder拼接第几天的字符串里面也可以自己处理
                        for (int i=0;i<trainProgramList.size();i++){
                            Cursor c=null;
                            if (!(database instanceof SQLiteDatabase)) {
                                c = database.rawQuery("select xingqi from trainprogram where onlyoneid=?",
                                        new String[]{trainProgramList.get(i)});
                            }else {
                                c = SQLiteInstrumentation.rawQuery(database, "select xingqi from trainprogram where onlyoneid=?",
                                        new String[]{trainProgramList.get(i)});
                            }
                            // An id with no row in trainprogram adds nothing to the days string
                            // but still counts toward the item's count.
                            if (c!=null&&c.getCount()>0){
                                while (c.moveToNext()){
                                    String xingqi=c.getString(0);
                                    stringBuilder.append("-").append(xingqi);
                                }
                            }
                            if (c!=null){
                                c.close();
                            }
                        }
                    }
                    if (hiitList!=null&&hiitList.size()>0){
                        //有hiit 同上
                        for (int i=0;i<hiitList.size();i++){
                            Cursor c=null;
                            if (!(database instanceof SQLiteDatabase)) {
                                c = database.rawQuery("select xingqi from hiit where onlyoneid=?",
                                        new String[]{hiitList.get(i)});
                            } else {
                                c = SQLiteInstrumentation.rawQuery(database, "select xingqi from hiit where onlyoneid=?",
                                        new String[]{hiitList.get(i)});
                            }
                            if (c!=null&&c.getCount()>0){
                                while (c.moveToNext()){
                                    String xingqi=c.getString(0);
                                    stringBuilder.append("-").append(xingqi);
                                }
                            }
                            if (c!=null){
                                c.close();
                            }
                        }
                    }
                }
                // With no ids, or none found, the builder is empty. Appending "-0" makes the
                // substring(1) below yield "0", where "".substring(1) would throw.
                if (stringBuilder.toString().length()==0){
                    stringBuilder.append("-0");
                }
                ProgramFolder programFolder=new ProgramFolder();
                programFolder.setId(id);
                programFolder.setName(name);
                programFolder.setDays(stringBuilder.toString().substring(1));
                // Counts referenced ids whether or not each was found, so "a&b" with no hiit ids
                // gives 2.
                programFolder.setCount(trainProgramList.size()+hiitList.size());
                // An isfolder value of "yes" marks a folder; any other value is treated as a week
                // program.
                if (isfolder.equals("yes")){
                    programFolder.setType("FOLDER");
                }else {
                    programFolder.setType("WEEK");
                }
                // A row starts selected only when its id equals the FolderId argument; with no
                // FolderId every database row starts unselected.
                if (folderId!=null){
                    if (folderId.equals(id)){
                        programFolder.setSelected("yes");
                    }else {
                        programFolder.setSelected("no");
                    }
                }else {
                    programFolder.setSelected("no");
                }
                programList.add(programFolder);
            }
        }
        if (cu!=null){
            cu.close();
        }

        //获取train的个数
        int train_count=0;
        Cursor traincu=null;
        if (!(database instanceof SQLiteDatabase)) {
            traincu = database.rawQuery("select count(*) from trainprogram " +
                    "where isweek=? order by createtime desc", new String[]{"no"});
        }else {
            traincu = SQLiteInstrumentation.rawQuery(database, "select count(*) from trainprogram " +
                    "where isweek=? order by createtime desc", new String[]{"no"});
        }
        if (traincu!=null&&traincu.getCount()>0){
            while (traincu.moveToNext()){
                train_count=traincu.getInt(0);
            }
        }
        if (traincu!=null){
            traincu.close();
        }
        //获取hiit的个数
        Cursor hiitcu=null;
        if (!(database instanceof SQLiteDatabase)) {
            hiitcu = database.rawQuery("select count(*) from hiit where isweek=?" +
                    " order by createtime desc", new String[]{"no"});
        }else {
            hiitcu = SQLiteInstrumentation.rawQuery(database, "select count(*) from hiit where isweek=?" +
                    " order by createtime desc", new String[]{"no"});
        }
        if (hiitcu!=null&&hiitcu.getCount()>0){
            while (hiitcu.moveToNext()){
                train_count=train_count+hiitcu.getInt(0);
            }
        }
        if (hiitcu!=null){
            hiitcu.close();
        }
        // Synthetic my-training entry, appended after all database rows so it is always the last
        // item. Its id "MyTrainUUid" is the value onClick checks for.
        ProgramFolder programFolder=new ProgramFolder();
        programFolder.setId("MyTrainUUid");
        programFolder.setName(getContext().getString(R.string.my_train));
        programFolder.setChangeTime("1970-01-01T00:00:00");
        programFolder.setSelected("yes");
        programFolder.setCount(train_count);
        programFolder.setType("MyTrain");
        // From MyPlan it is always preselected; otherwise only when no FolderId was passed. In
        // MyPlan a database row matching FolderId can also be "yes", and confirm then takes the
        // last "yes" row, which is this entry.
        if (enterWay.equals("MyPlan")){
            programFolder.setSelected("yes");
        }else {
            if (folderId==null){
                programFolder.setSelected("yes");
            }else {
                programFolder.setSelected("no");
            }
        }
        programList.add(programFolder);

        // A new layout manager and adapter are set on each call, so calling loadPrograms again
        // rebinds the list instead of only refreshing it.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        programRecyclerView.setLayoutManager(layoutManager);
        programRecyclerView.setNestedScrollingEnabled(false);
        adapter=new MoveProgramToFolderAdapter(getActivity(),programList);
        programRecyclerView.setAdapter(adapter);
    }

    /**
     * The view with id cancelBtn is kept in titleView and closes the dialog, while rl_confirm runs
     * the confirm branch; both use this fragment as click listener.
     */
    private void initViews() {
        titleView = rootView.findViewById(R.id.cancelBtn);
        titleView.setOnClickListener(this);
        confirmLayout=rootView.findViewById(R.id.rl_confirm);
        confirmLayout.setOnClickListener(this);

        programRecyclerView=rootView.findViewById(R.id.program_recyclerView);
    }



    /**
     * Confirm maps enterWay to one AppDataManager listener and passes it the chosen id and name.
     * Each listener is fetched at click time and skipped when null. The dialog is dismissed after
     * confirm in every branch, and an enterWay matching none of the four values only dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.rl_confirm:
                // Takes the last "yes" row's id, and its name as selectedProgramName. If no row
                // is "yes", selectedProgramId keeps its earlier value, "" on first use.
                String selectedProgramName="";
                for (int i=0;i<programList.size();i++){
                    if (programList.get(i).isSelected().equals("yes")){
                        selectedProgramId=programList.get(i).getId();
                        selectedProgramName=programList.get(i).getName();
                    }
                }
                if (enterWay.equals("MyPlan")){ //选择 chosen

                    // Choosing the my-training entry from MyPlan sends nothing, though the dialog
                    // still closes.
                    if (!selectedProgramId.equals("MyTrainUUid")){
                        AppDataManager.OnProgramChosenListener chosenListener=AppDataManager.getInstance().getOnProgramChosenListener();
                        if (chosenListener!=null){
                            chosenListener.onProgramChosen(selectedProgramId,selectedProgramName);
                        }
                    }
                }else if (enterWay.equals("WeekPlan")){
                    // Selecting the current FolderId again does nothing. Otherwise "MyTrainUUid"
                    // goes to the move-to-my-training listener with no arguments, and any other id
                    // goes to the move-to-week listener with id and name.
                    if (!selectedProgramId.equals(folderId)){
                        if (selectedProgramId.equals("MyTrainUUid")){
                            //移动到mytrain
                            AppDataManager.MoveToMyTrainListener myTrainListener=AppDataManager.getInstance().getMoveToMyTrainListener();
                            if (myTrainListener!=null){
                                myTrainListener.onMoveToMyTrain();
                            }
                        }else {
                            //移动到另一个节目
                            AppDataManager.MoveToWeekListener moveToWeekListener=AppDataManager.getInstance().getMoveToWeekListener();
                            if (moveToWeekListener!=null){
                                moveToWeekListener.onMoveToWeek(selectedProgramId,selectedProgramName);
                            }
                        }
                    }

                }else if (enterWay.equals("CreatePlan")){
                    // CreatePlan and CreateOrEditAerobic forward the selection as it is, including
                    // "MyTrainUUid".
                    AppDataManager.OnPlanCreatedListener planCreatedListener=AppDataManager.getInstance().getOnPlanCreatedListener();
                    if (planCreatedListener!=null){
                        planCreatedListener.onPlanCreated(selectedProgramId,selectedProgramName);
                    }
                }else if (enterWay.equals("CreateOrEditAerobic")){
                    AppDataManager.OnAerobicChosenListener aerobicChosenListener=AppDataManager.getInstance().getOnAerobicChosenListener();
                    if (aerobicChosenListener!=null){
                        aerobicChosenListener.onChosen(selectedProgramId,selectedProgramName);
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.MoveProgramToFolderDialog");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The title feature is removed and the window is set to fill the screen, with a dim
        // background and the bottomDialog animation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.bottomDialog;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.dim);

        rootView = inflater.inflate(R.layout.layout_add_program_to_folder_dialog, container);
        // Opened here and closed in onDestroyView; every query in loadPrograms relies on it being
        // open.
        database=new SQLiteHelper(getActivity()).getReadableDatabase();
        Bundle bundle=getArguments();
        // Reads keys "EnterWay" and "FolderId". Without arguments both stay null, and a null
        // folderId makes the my-training entry preselected.
        if (bundle!=null){
            enterWay=bundle.getString("EnterWay");
            folderId=bundle.getString("FolderId");
        }
        initViews();
        loadPrograms();
        setSelectListener();
        View view = rootView;
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.MoveProgramToFolderDialog");
        return view;
    }

    @Override
    public void onStart() {
        // Each lifecycle override brackets its super call with APMS begin and end markers tagged
        // with this class name.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.MoveProgramToFolderDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.MoveProgramToFolderDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.MoveProgramToFolderDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.MoveProgramToFolderDialog");
    }

    /**
     * Closes the database opened in onCreateView, so loadPrograms must not run after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (database!=null){
            database.close();
        }
    }
}
