/*
 * Builds a checkable list of workout groups from the local SQLite database and returns the checked
 * entries to whichever screen registered a callback. loadPlans turns each weekprogram row with
 * ishide "no" into a Plan, whose items are the trainprogram and hiit rows named by its
 * "&"-separated id columns. It then adds one last group of stand-alone trainprogram and hiit rows
 * with isweek "no", drops every group that has no items, and gives the list to AddPlanAdapter.
 * Taps are reported through the ItemCheckListener stored on the AppDataManager singleton, and they
 * flip the selected flag in that same shared plans list. The finish button copies the flagged
 * items into CycleEntry objects, passes them to AppDataManager's PlanListCallback and closes the
 * screen.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.Adapter.AddPlanAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.CycleEntry;
import com.obrevio.android.onemore.model.Plan;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Instrumented
public class AddPlanActivity extends AppCompatActivity {

    /**
     * Shared by the adapter (the same list object is passed to it) and by the check listener, so a
     * groupIndex from the adapter is a position in this list; empty groups are removed before the
     * adapter is built so the two stay aligned.
     */
    private List<Plan> plans = new ArrayList<>();
    private AddPlanAdapter adapter;

    /**
     * Rebuilt from scratch on each finish tap and handed to the callback as is.
     */
    private List<CycleEntry> selectedItems=new ArrayList<>();

    @BindView(R.id.backImageView)
    public ImageView backImageView;
    @BindView(R.id.planRecyclerView)
    public RecyclerView planRecyclerView;
    @BindView(R.id.finishAddRelativeLayout)
    public RelativeLayout finishAddRelativeLayout;
    /**
     * Writable handle from the SQLiteHelper singleton, opened in onCreate; this screen only runs
     * SELECT queries on it.
     */
    private SQLiteDatabase database;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /** 取得当前屏幕的图像区域。 */
            Window window = getWindow();
            // The translucent flags must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS added, or the
            // window ignores setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.title_color));
            //设置状态栏文字颜色及图标为深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_add_plan);
        // Opened before loadPlans runs, because every query in it reads this field.
        database= SQLiteHelper.getInstance(AddPlanActivity.this).getWritableDatabase();
        // Fills the @BindView fields through AddPlanActivity_ViewBinding; it has to follow
        // setContentView, and it has to come before setListeners and setupRecyclerView, which use
        // those views.
        ButterKnife.bind(this);

        setListeners();
        // Loads before the check listener is registered, so the listener never sees an empty plans
        // list because a load has not happened yet.
        loadPlans();
        registerItemCheckListener();

        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Rebuilds plans from the database and finishes by creating a new adapter, so after this call
     * the RecyclerView shows exactly the non-empty groups.
     */
    private void loadPlans() {
        // Clearing first keeps a repeated call from appending the same groups a second time.
        plans.clear();

        String sq="select onlyoneid,name,createtime,trainprogramid,hiitid from weekprogram where ishide=? " +
                "order by createtime desc";
        // Because database is declared as SQLiteDatabase, the instanceof test holds whenever it is
        // non-null, so this goes through SQLiteInstrumentation.rawQuery with "no" bound to the
        // placeholder.
        Cursor cursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, sq, new String[]{"no"}) : database.rawQuery(sq, new String[]{"no"});
        if (cursor!=null&&cursor.getCount()>0){
            while(cursor.moveToNext()){
                String planId=cursor.getString(0);
                String name=cursor.getString(1);
                String createtime=cursor.getString(2);
                String trainids=cursor.getString(3);
                String hiitids=cursor.getString(4);
                List<String> trainid=new ArrayList<>();
                List<String> hiitid=new ArrayList<>();
                // The column holds ids joined by "&", so "a&b" becomes ["a","b"]; a null or empty
                // value leaves the empty list and the loop below is skipped.
                if(trainids!=null&&trainids.length()>0){
                    trainid=Arrays.asList(trainids.split("&"));
                }
                if(hiitids!=null&&hiitids.length()>0){
                    hiitid=Arrays.asList(hiitids.split("&"));
                }

                Plan plan=new Plan();
                List<Plan.Item> items=new ArrayList<>();
                if(trainid!=null&&trainid.size()>0){
                    // Each id gets its own query, so items follow the id order in the column; an
                    // id with no matching row adds nothing.
                    for(int tri=0;tri<trainid.size();tri++){
                        String traintrsql="select onlyoneid,name,createtime,xingqi,type from trainprogram " +
                                "where onlyoneid=? order by createtime desc";
                        Cursor traintrCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, traintrsql, new String[]{trainid.get(tri)}) : database.rawQuery(traintrsql, new String[]{trainid.get(tri)});
                        if (traintrCursor!=null&&traintrCursor.getCount()>0){
                            while(traintrCursor.moveToNext()){
                                String trainid2=traintrCursor.getString(0);
                                String trainname=traintrCursor.getString(1);
                                String trainctime=traintrCursor.getString(2);
                                String trainxingqi=traintrCursor.getString(3);
                                String type =traintrCursor.getString(4);
                                Plan.Item item=new Plan.Item();
                                item.setCreateTime(trainctime);
                                item.setId(trainid2);
                                item.setName(trainname);
                                item.setSelected(false);
                                item.setWeekday(trainxingqi);
                                // Only the exact string "1" maps to AEROBIC; any other value, null
                                // included, maps to TRAIN.
                                if(type!=null&&type.equals("1")) {
                                    item.setType("AEROBIC");
                                }else{
                                    item.setType("TRAIN");
                                }
                                items.add(item);
                            }
                        }
                        // Each per-id cursor is closed inside the loop, so only one of them is
                        // open at any time.
                        if (traintrCursor!=null){
                            traintrCursor.close();
                        }
                    }
                }

                // Hiit items are appended after all training items, so within a group the training
                // entries always come first.
                if(hiitid!=null&&hiitid.size()>0){
                    for(int tri=0;tri<hiitid.size();tri++){
                        String traintrsql="select onlyoneid,name,createtime,xingqi,type from hiit " +
                                "where onlyoneid=? order by createtime desc";
                        Cursor traintrCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, traintrsql, new String[]{hiitid.get(tri)}) : database.rawQuery(traintrsql, new String[]{hiitid.get(tri)});
                        if (traintrCursor!=null&&traintrCursor.getCount()>0){
                            while(traintrCursor.moveToNext()){
                                String trainid2=traintrCursor.getString(0);
                                String trainname=traintrCursor.getString(1);
                                String trainctime=traintrCursor.getString(2);
                                String trainxingqi=traintrCursor.getString(3);
                                String type =traintrCursor.getString(4);
                                Plan.Item item=new Plan.Item();
                                item.setCreateTime(trainctime);
                                item.setId(trainid2);
                                item.setName(trainname);
                                item.setSelected(false);
                                item.setWeekday(trainxingqi);

                                // Same rule as for training rows: "1" maps to STRETCH and anything
                                // else to HIIT.
                                if(type!=null&&type.equals("1")) {
                                    item.setType("STRETCH");
                                }else{
                                    item.setType("HIIT");
                                }
                                items.add(item);
                            }
                        }
                        if (traintrCursor!=null){
                            traintrCursor.close();
                        }
                    }
                }
                // The Plan is added even when no item matched; such groups are removed further
                // down.
                plan.setCreateTime(createtime);
                plan.setId(planId);
                plan.setName(name);
                plan.setItems(items);
                plans.add(plan);
            }
        }
        if (cursor!=null){
            cursor.close();
        }

        // Extra group for stand-alone workouts, appended after every weekprogram group.
        Plan plan2=new Plan();
        List<Plan.Item> itemslist2=new ArrayList<>();
        // Column order differs from the per-id query above: createtime is index 1 and name is
        // index 2.
        String sql="select onlyoneid,createtime,name,xingqi,type from trainprogram where isweek=?";
        Cursor cursor2re= database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, sql, new String[]{"no"}) : database.rawQuery(sql, new String[]{"no"});
        if (cursor2re!=null&&cursor2re.getCount()>0){
            while(cursor2re.moveToNext()){
                String id=cursor2re.getString(0);
                String createtime=cursor2re.getString(1);
                String name=cursor2re.getString(2);
                String xingqi=cursor2re.getString(3);
                String type =cursor2re.getString(4);
                Plan.Item item=new Plan.Item();
                item.setCreateTime(createtime);
                item.setId(id);
                item.setName(name);
                item.setSelected(false);
                item.setWeekday(xingqi);
                if(type!=null&&type.equals("1")) {
                    item.setType("AEROBIC");
                }else{
                    item.setType("TRAIN");
                }
                itemslist2.add(item);

            }
        }

        if (cursor2re!=null){
            cursor2re.close();
        }

        String sql2="select onlyoneid,createtime,name,xingqi,type from hiit where isweek=?";
        Cursor cursorre = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, sql2, new String[]{"no"}) : database.rawQuery(sql2, new String[]{"no"});
        if (cursorre!=null&&cursorre.getCount()>0){
            while(cursorre.moveToNext()){
                String id=cursorre.getString(0);
                String createtime=cursorre.getString(1);
                String name=cursorre.getString(2);
                String xingqi=cursorre.getString(3);
                String type =cursorre.getString(4);
                Plan.Item item=new Plan.Item();
                item.setCreateTime(createtime);
                item.setId(id);
                item.setName(name);
                item.setSelected(false);
                item.setWeekday(xingqi);
                if(type!=null&&type.equals("1")) {
                    item.setType("STRETCH");
                }else{
                    item.setType("HIIT");
                }
                itemslist2.add(item);

            }
        }

        if (cursorre!=null){
            cursorre.close();
        }

        // newest first
        Collections.sort(itemslist2, new Comparator<Plan.Item>() {
            // Compares the createtime strings lexicographically, so newest first holds only while
            // those strings sort in time order; a null createtime cannot be compared here.
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(Plan.Item obj1, Plan.Item obj2)
            {
                return obj1.getCreateTime().compareTo(obj2.getCreateTime());
            }
        });
        // The sort above is ascending, so reversing it puts the newest entries first.
        Collections.reverse(itemslist2);

        plan2.setItems(itemslist2);
        plan2.setName(getString(R.string.single_workout));
        // A null id and createTime mark this group as the stand-alone one rather than a stored
        // weekprogram.
        plan2.setId(null);
        plan2.setCreateTime(null);

        plans.add(plan2);

        // Removes groups without items; i-- re-checks the element that shifted into the freed
        // slot. With [A(0 items), B(2 items)], i=0 removes A, i goes to -1 and then back to 0,
        // where B is kept.
        if(plans!=null&&plans.size()>0){
            for(int i=0;i<plans.size();i++){
                if(plans.get(i).getItems()==null||plans.get(i).getItems().size()==0){
                    plans.remove(i);
                    i--;
                }
            }
        }
        setupRecyclerView();

    }

    /**
     * A new adapter is built around the same plans list, so flags set later by the check listener
     * show up once the adapter is notified.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        planRecyclerView.setLayoutManager(layoutManager);

        adapter = new AddPlanAdapter(this, plans);
        planRecyclerView.setAdapter(adapter);
    }

    private void setListeners() {

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling the callback, so the caller receives no selection.
                finish();
            }
        });

        finishAddRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks every item of every group and keeps the ones flagged as selected, in group
                // order and then item order.
                selectedItems.clear();
                if(plans!=null&&plans.size()>0){
                    for(int i=0;i<plans.size();i++){
                        if(plans.get(i).getItems()!=null&&plans.get(i).getItems().size()>0){
                            for(int j=0;j<plans.get(i).getItems().size();j++){
                                if(plans.get(i).getItems().get(j).isSelected()){
                                    String onlyid=plans.get(i).getItems().get(j).getId();
                                    String name=plans.get(i).getItems().get(j).getName();
                                    String type=plans.get(i).getItems().get(j).getType();
                                    String xingqi=plans.get(i).getItems().get(j).getWeekday();
                                    CycleEntry selectedItem=new CycleEntry();
                                    selectedItem.setId(onlyid);
                                    selectedItem.setName(name);
                                    selectedItem.setType(type);
                                    selectedItem.setWeekday(xingqi);
                                    // The copy starts unselected whatever the item's own flag is;
                                    // only id, name, type and weekday carry over.
                                    selectedItem.setSelected(false);
                                    selectedItems.add(selectedItem);
                                }
                            }
                        }
                    }

                }

                // With no callback registered the selection is dropped, but the screen still
                // closes.
                AppDataManager.PlanListCallback planaddcallback = AppDataManager.getInstance().getPlanListCallback();
                if (planaddcallback != null) {
                    planaddcallback.onPlansSelected(selectedItems);
                }
                finish();

            }
        });
    }

    /**
     * Stores the listener on the AppDataManager singleton; groupIndex is a position in plans and
     * itemIndex a position in that group's items.
     */
    private void registerItemCheckListener(){
        AppDataManager.getInstance().setItemCheckListener(new AppDataManager.ItemCheckListener() {
            @Override
            public void onItemChecked(int groupIndex, int itemIndex) {
                // Flips the selected flag on the shared model, then refreshes the adapter row at
                // groupIndex so the change is drawn.
                if(plans.get(groupIndex).getItems().get(itemIndex).isSelected()){
                    plans.get(groupIndex).getItems().get(itemIndex).setSelected(false);
                }else {
                    plans.get(groupIndex).getItems().get(itemIndex).setSelected(true);
                }
                adapter.notifyItemChanged(groupIndex);
            }
        });
    }

    /**
     * onStart, onResume and onRestart each wrap the superclass call in begin and end calls to
     * AppInstrumentation, the same way onCreate starts a trace and ends with onActivityCreateEnd.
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
