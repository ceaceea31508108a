/*
 * Shows a HIIT plan's round count and items in a dialog and lets the user reorder the items,
 * saving the new order locally and, for a "TrainPlan" entry, through DBUtil. onCreateView reads
 * the plan arguments, opens the database and registers a move listener with AppDataManager. It
 * then builds the views, loads the round and items from the hiit and hiititem tables, and fills a
 * RecyclerView that has an ItemTouchHelper attached. Each reported move swaps two entries in
 * items, posts a message so the handler notifies the adapter, and starts a thread that rewrites
 * the createtime values and the plan's item id string. The items list is shared with that thread
 * and guarded by synchronizing on it.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Activity.EditHiitPlanActivity;
import com.obrevio.android.onemore.Activity.StartHiitPlanActivity;
import com.obrevio.android.onemore.Adapter.HiitDetialAdapter;
import com.obrevio.android.onemore.Helper.ItemTouchHelperCallback;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.HiitDetail;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

@Instrumented
public class HiitProgramDetialDialog extends DialogFragment implements View.OnClickListener{
    private String enterWay;// "WeekPlan" or "TrainPlan"
    private String planId;
    private String planName;
    private String planType;
    /**
     * Read from "EnterWeekId" only when enterWay is not "TrainPlan"; passed to the start screen
     * and used by the WeekPlan save path.
     */
    private String weekProgramId;
    private ImageView closeImageView;
    private TextView planNameTextView;
    private TextView editTextView;
    private RelativeLayout titleLayout;
    private TextView subtitleTextView;
    private TextView roundTextView;
    private RecyclerView recyclerView;
    private Button startButton;

    private HiitDetialAdapter adapter;

    View rootView;

    private SQLiteDatabase database;

    /**
     * round and itemIds hold the values of the last matching hiit row read by loadItems.
     */
    private int round;
    private String itemIds;
    private String[] itemIdArray;
    /**
     * Holds the items in createtime order after loadItems and in on-screen order after each move;
     * it is also the lock shared by the move listener and its save thread.
     */
    private List<HiitDetail> items = new ArrayList<>();
    /**
     * Holds the createtime strings of the items in sorted order; these stay in place while items
     * are swapped, so position i always keeps the i-th time.
     */
    private List<String> itemNames = new ArrayList<>();

    /**
     * Timestamp of the latest save, set by the save thread and sent on the remote paths.
     */
    private String updateTime;
    private String sortIds="";

    /**
     * Reloads items for planId: reads the round and the "&"-joined item ids, shows the round,
     * loads one HiitDetail for each matching hiititem row and sorts them by createtime.
     */
    @SuppressLint("SetTextI18n")
    private void loadItems() {
        items.clear();
        itemNames.clear();
        Cursor cursor = null;
        // Every query and update in this class picks between a direct database call and the
        // SQLiteInstrumentation wrapper with this instanceof test.
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select round,hiititemid from hiit where onlyoneid=?",new String[]{planId});
        } else {
            cursor = SQLiteInstrumentation.rawQuery(database,"select round,hiititemid from hiit where onlyoneid=?",new String[]{planId});
        }

        if (cursor != null && cursor.getCount() > 0){
            // If several rows match, the loop keeps the round and item ids of the last one.
            while (cursor.moveToNext()){
                round = cursor.getInt(0);
                itemIds = cursor.getString(1);
            }
            // Rounds below ten are zero-padded to two digits: 5 shows as "05", 12 as "12".
            if (round<10){
                roundTextView.setText("0"+round);
            }else {
                roundTextView.setText(""+round);
            }
        }
        if (cursor != null){
            cursor.close();
        }
        // Splitting "a&b&c" gives three ids, each queried on its own; an id with no hiititem row
        // adds nothing to items.
        itemIdArray = itemIds.split("&");
        for (int i=0;i<itemIdArray.length;i++){
            Cursor cursor1 = null;
            if (!(database instanceof SQLiteDatabase)) {
                cursor1= database.rawQuery("select name,time,createtime from hiititem where onlyoneid=?",new String[]{itemIdArray[i]});
            } else {
                cursor1= SQLiteInstrumentation.rawQuery(database,"select name,time,createtime from hiititem where onlyoneid=?",new String[]{itemIdArray[i]});
            }
            if (cursor1 != null && cursor1.getCount()>0){
                while (cursor1.moveToNext()){
                    HiitDetail item = new HiitDetail();
                    item.setName(cursor1.getString(0));
                    item.setTime(cursor1.getInt(1));
                    item.setCreateTime(cursor1.getString(2));
                    // The id comes from the split string, not from a column, so the save later
                    // updates the same row key.
                    item.setId(itemIdArray[i]);
                    items.add(item);
                }
            }
        }

        // Items are ordered by comparing createtime strings as text, and this order is the one
        // displayed.
        Collections.sort(items,new Comparator<HiitDetail>() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(HiitDetail lhs, HiitDetail rhs) {
                return lhs.getCreateTime().compareTo(rhs.getCreateTime());
            }
        });
        // itemNames records the sorted createtime values; the save thread hands them back out by
        // position after a move.
        for (int i=0;i<items.size();i++){
            itemNames.add(items.get(i).getCreateTime());
        }

    }

    /**
     * Bound to the Looper of the thread that creates the dialog. It turns a move message (what 0,
     * carrying fromPos and toPos) into notifyItemMoved, so the adapter is notified on that thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0) {
                Bundle bundle = msg.getData() ;
                int fromPos = bundle.getInt("fromPos");
                int toPos = bundle.getInt("toPos") ;
                adapter.notifyItemMoved(fromPos, toPos);
            }
        }
    };

    /**
     * Registers the callback that AppDataManager invokes for each item move. The callback swaps
     * the list, posts the adapter update and starts a background save.
     */
    private void saveItemOrder() {
        AppDataManager.getInstance().setOnDetailMoveListener(new AppDataManager.OnDetailMoveListener() {
            @Override
            public void onDetailMove(int fromPos, int toPos) {
                // sortIds is rebuilt from empty on each move. Every id is prefixed with "&", so
                // ids a,b give "&a&b", and substring(1) later yields "a&b". This needs at least
                // one item.
                // Collections.swap exchanges only the two given positions.
                synchronized (items) {
                    sortIds = "";
                    Collections.swap(items,fromPos, toPos);
                }
                // The move positions travel in the message's Bundle under the keys the handler
                // reads back.
                Message msg = new Message() ;
                Bundle bundle = new Bundle() ;
                bundle.putInt("fromPos", fromPos);
                bundle.putInt("toPos", toPos);
                msg.setData(bundle);
                msg.what = 0 ;
                handler.sendMessage(msg) ;
                // getActivity is read here, before the thread starts, and the thread uses only
                // this captured reference.
                final FragmentActivity activity = getActivity();
                new Thread(){
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void run() {
                        // updateTime uses the pattern yyyy-MM-dd'T'HH:mm:ss in the GMT+08 zone.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                        Date date = new Date();
                        updateTime = simpleDateFormat.format(date);
                        String orderedIds;
                        synchronized (items) {
                        sortIds = "";
                        int size = items.size();
                        // Writing the i-th sorted createtime onto the item now at position i makes
                        // the stored times follow the new order. With A, B, C holding t1 < t2 < t3
                        // and a swap of 0 and 2, the list becomes C, B, A, so C gets t1, B gets t2
                        // and A gets t3. The next loadItems sort then gives C, B, A.
                        for (int i=0;i<size;i++){
                            sortIds = sortIds+"&"+items.get(i).getId();
                            if (!(database instanceof SQLiteDatabase)) {
                                database.execSQL("update hiititem set createtime=? where onlyoneid=?", new Object[]{itemNames.get(i),items.get(i).getId()});
                            } else {
                                SQLiteInstrumentation.execSQL(database,"update hiititem set createtime=? where onlyoneid=?", new Object[]{itemNames.get(i),items.get(i).getId()});
                            }

                        }
                        // The plan's hiititemid column gets the reordered id string, in the same
                        // "&"-joined form that loadItems splits.
                        if (!(database instanceof SQLiteDatabase)) {
                            database.execSQL("update hiit set hiititemid=? where onlyoneid=?", new Object[]{sortIds.substring(1), planId});
                        } else {
                            SQLiteInstrumentation.execSQL(database,"update hiit set hiititemid=? where onlyoneid=?", new Object[]{sortIds.substring(1), planId});
                        }
                        // orderedIds is copied out while the lock is held, so the sync work below
                        // runs without holding items.
                        orderedIds = sortIds.substring(1);
                        }
                        // After the local save, a WeekPlan entry refreshes folder data through
                        // MethodCollectionUtil when a week id is known. A TrainPlan entry syncs
                        // only while the network is connected.
                        if (enterWay.equals("WeekPlan")){
                            if(weekProgramId != null){
                                MethodCollectionUtil.updateFolderHiitInfo(activity, database,weekProgramId);
                            }
                        }else if (enterWay.equals("TrainPlan")){
                            if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)){
                                // A non-null isExist leads to sending only the item order and
                                // updateTime; otherwise the whole program is built from the local
                                // hiit row and inserted.
                                String isExist = DBUtil.judgeHiitProgramIsExist(UserPreferences.getUuid(),planId);
                                String changeIds = MethodCollectionUtil.changeHiitItemInfoToJson(database,orderedIds);
                                if (isExist != null) {
                                    DBUtil.updateHiitProgramItemSortData(UserPreferences.getUuid(),planId,changeIds,updateTime);
                                } else {
                                    // Defaults kept when no local row is found; shareStatus starts
                                    // as "no".
                                    String remark = "";
                                    String name = "";
                                    String image = "";
                                    String createTime = "";
                                    String weekDays = "";
                                    String hiitType = "";
                                    String alltime = "";
                                    // This local round holds the text column and is separate from
                                    // the int field of the same name.
                                    String round = "";
                                    String state = "";
                                    String shareStatus = "no";
                                    Cursor cursor = null;
                                    if (!(database instanceof SQLiteDatabase)) {
                                        cursor = database.rawQuery("select remark,name,image,createtime,changetime,xingqi,hiititemid, alltime,round,showorhide,hideforself,type from hiit where onlyoneid=?",new String[]{planId});
                                    } else {
                                        cursor = SQLiteInstrumentation.rawQuery(database,"select remark,name,image,createtime,changetime,xingqi,hiititemid, alltime,round,showorhide,hideforself,type from hiit where onlyoneid=?",new String[]{planId});
                                    }

                                    if (cursor!= null && cursor.getCount()>0){
                                        while (cursor.moveToNext()){
                                            remark = cursor.getString(0);
                                            name = cursor.getString(1);
                                            image = cursor.getString(2);
                                            createTime = cursor.getString(3);
                                            // Columns 4 and 6 are read, but their values are not
                                            // kept.
                                            cursor.getString(4);//changetime
                                            weekDays = cursor.getString(5);
                                            cursor.getString(6);//items
                                            alltime = cursor.getString(7);
                                            round = cursor.getString(8);
                                            state = cursor.getString(9);
                                            shareStatus = cursor.getString(10);
                                            hiitType = cursor.getString(11) ;
                                        }
                                    }else {
                                        hiitType = "0";
                                    }
                                    if (cursor != null){
                                        cursor.close();
                                    }
                                    // Entries are passed by position: plan id, user uuid, create
                                    // time, round, update time, state, "no", encoded name, encoded
                                    // remark, image, week days, total time, item JSON, share
                                    // status and type, 15 in all.
                                    List<String> list=new ArrayList<>();
                                    list.add(planId);
                                    list.add(UserPreferences.getUuid());
                                    list.add(createTime);
                                    list.add(""+round);
                                    list.add(updateTime);
                                    list.add(state);
                                    list.add("no");
                                    String encodedName = "";
                                    String encodedRemark = "";
                                    try {
                                        // URLEncoder turns spaces into "+", which are then
                                        // rewritten as "%20", so "my plan" becomes "my%20plan". A
                                        // literal plus was already encoded as "%2B" and is left
                                        // alone.
                                        encodedName = URLEncoder.encode(name,"UTF-8").replace("+", "%20");
                                        encodedRemark = URLEncoder.encode(remark,"UTF-8").replace("+", "%20").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    list.add(encodedName);
                                    list.add(encodedRemark);
                                    list.add(image);
                                    list.add(weekDays);
                                    list.add(alltime);
                                    list.add(changeIds);
                                    // A NULL share column comes back as null and is sent as "no";
                                    // a NULL or empty type is sent as "0".
                                    if (shareStatus == null){
                                        shareStatus = "no";
                                    }
                                    list.add(shareStatus);
                                    if(hiitType == null || hiitType.length() == 0){
                                        hiitType = "0";
                                    }
                                    list.add(hiitType) ;
                                    DBUtil.insertHiitProgram(list);
                                }
                            }
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Must run after loadItems, because it decides from items.size() whether to show the list or
     * hide it; the adapter receives the same items list that moves swap.
     */
    private void setupRecyclerView() {
        if (items.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new HiitDetialAdapter(getContext(),items);
            LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            // The ItemTouchHelper gets a callback built on the adapter and is attached to the
            // RecyclerView before the adapter is set.
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            recyclerView.setAdapter(adapter);
        }else{
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the views and sets this dialog as click listener for close, edit and start.
     * planType "STRETCH" selects the alternate background and white text; any other value, or
     * null, selects the default set.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initViews(){
        closeImageView = (ImageView)rootView.findViewById(R.id.close_hiit_detial_iv);
        closeImageView.setOnClickListener(this);
        planNameTextView = (TextView)rootView.findViewById(R.id.hiit_plan_detial_title_tv);
        planNameTextView.setText(planName);
        editTextView = (TextView)rootView.findViewById(R.id.hiit_plan_detial_edit_tv);
        editTextView.setOnClickListener(this);
        roundTextView = (TextView)rootView.findViewById(R.id.hiit_plan_detial_round_tv);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.hiit_plan_detial_content_recycle);
        startButton = (Button)rootView.findViewById(R.id.hiit_plan_detial_start_btn);
        startButton.setOnClickListener(this);

        titleLayout = (RelativeLayout)rootView.findViewById(R.id.hiit_plan_detial_title_layout);
        subtitleTextView = (TextView)rootView.findViewById(R.id.hiit_plan_detial_air_tv);
        if(planType != null && planType.equals("STRETCH")) {
            titleLayout.setBackground(getActivity().getDrawable(R.drawable.planbean_right_item_bg1));
            startButton.setBackgroundResource(R.drawable.hiit_detial_start_btn1_bg);
            editTextView.setTextColor(getActivity().getColor(R.color.ffffff));
            subtitleTextView.setTextColor(getActivity().getColor(R.color.ffffff));
            roundTextView.setTextColor(getActivity().getColor(R.color.ffffff));
        }else{
            titleLayout.setBackground(getActivity().getDrawable(R.drawable.planbean_right_item_bg));
            startButton.setBackgroundResource(R.drawable.hiit_detial_start_btn_bg);
            editTextView.setTextColor(getActivity().getColor(R.color.color_ff0080));
            subtitleTextView.setTextColor(getActivity().getColor(R.color.color_ff0080));
            roundTextView.setTextColor(getActivity().getColor(R.color.color_ff0080));
        }
    }

    /**
     * Edit and start both pass enterWay, the plan id and the plan type to the next screen, and
     * start also passes the week program id. Each activity is launched only if it resolves, and
     * the dialog is dismissed either way.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_hiit_detial_iv:
                this.dismiss();
                break;
            case R.id.hiit_plan_detial_edit_tv:
                Intent intent1 = new Intent();
                intent1.putExtra("EnterWay",enterWay);
                intent1.putExtra("hiit_plan_id", planId);
                intent1.putExtra("hiit_plan_type", planType);
                intent1.setClass(Objects.requireNonNull(getActivity()), EditHiitPlanActivity.class);
                if(getContext().getPackageManager().resolveActivity(intent1, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try{
                        startActivity(intent1);
                    }catch (ActivityNotFoundException e){
                        // ignore
                    }
                }
                this.dismiss();
                break;
            case R.id.hiit_plan_detial_start_btn:
                Intent intent = new Intent();
                intent.putExtra("EnterWay",enterWay);
                intent.putExtra("hiit_plan_id", planId);
                intent.putExtra("hiit_plan_type", planType);
                intent.putExtra("WeekProgramId",weekProgramId);
                intent.setClass(Objects.requireNonNull(getActivity()), StartHiitPlanActivity.class);
                if(getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try{
                        startActivity(intent);
                    }catch (ActivityNotFoundException e){
                        // ignore
                    }
                }
                this.dismiss();
                break;
        }
    }

    /**
     * The dialog is 40 pixels narrower than the display: 1080 becomes 1040. After the arguments
     * are read, saveItemOrder registers the listener before any views or items exist. initViews
     * must run before loadItems, which writes roundTextView, and loadItems must run before
     * setupRecyclerView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.HiitProgramDetialDialog");
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width-40;

        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.animaiotn_weekday_dialog;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);
        Bundle bundle = getArguments();
        if (bundle != null){
            enterWay = bundle.getString("EnterWay");
            planId = bundle.getString("hiit_plan_id");
            planName = bundle.getString("hiit_plan_name");
            planType = bundle.getString("hiit_plan_type");
            // weekProgramId is read only for entries other than "TrainPlan".
            if (!enterWay.equals("TrainPlan")){
                weekProgramId = bundle.getString("EnterWeekId");
            }
        }
        rootView = inflater.inflate(R.layout.activity_hiitprogramdetial_layout, container);
        // One writable database from the SQLiteHelper instance serves both the reads here and the
        // save thread's updates.
        database = SQLiteHelper.getInstance(getContext()).getWritableDatabase();

        saveItemOrder();
        initViews();
        loadItems();
        setupRecyclerView();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.HiitProgramDetialDialog");
        return rootView;
    }

    /**
     * Clears the listener registered by saveItemOrder, so AppDataManager no longer delivers moves
     * to this dialog's list.
     */
    @Override
    public void onDestroyView() {
        AppDataManager.getInstance().setOnDetailMoveListener(null);
        super.onDestroyView();
    }

      /**
       * Wraps super.onResume between the instrumentation begin and end hooks for this class.
       */
      @Override
public void onResume() {
    FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.HiitProgramDetialDialog");
    super.onResume();
    FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.HiitProgramDetialDialog");
}

 /**
  * Wraps super.onStart the same way as onResume.
  */
 @Override
public void onStart() {
    FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.HiitProgramDetialDialog");
    super.onStart();
    FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.HiitProgramDetialDialog");
}

}
