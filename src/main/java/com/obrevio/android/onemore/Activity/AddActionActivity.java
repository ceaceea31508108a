/*
 * Shows a searchable, filterable list of exercise actions read from the local SQLite database,
 * lets the user check several of them, and hands the checked IDs back to whichever screen opened
 * it. The full list lives in actions, and the shared shownActions list is the visible subset that
 * the adapter draws. The search, body-part and category filters rebuild shownActions from actions
 * in place. The dropdowns' confirm handlers and refreshList reload it from the database. Checks
 * arrive through an AppDataManager listener, and the IDs gather in selectedactions. The done
 * button then picks a result code or a callback from the "add_train_action" extra.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.ActionPopWindow.SkuGroup;
import com.obrevio.android.onemore.ActionPopWindow.SkuPopWindow;
import com.obrevio.android.onemore.Adapter.AddActionAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.ActionModel;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle overrides bracket each super call with the APM instrumentation begin and end calls,
 * and onCreate starts the activity trace before anything else.
 */
@Instrumented
public class AddActionActivity extends AppCompatActivity implements  View.OnClickListener {

    private ImageView backbutton;
    private EditText searchEdit;
    private TextView bodyparttext, categorytext;
    private RecyclerView recyclerView;
    private AddActionAdapter adapter;
    private RelativeLayout bodylayout;
    private RelativeLayout categorylayout;
    private RelativeLayout createactionlayout;
    /**
     * Static and public, so the same list object outlives instances. The adapter is built around
     * this exact list, so filters must mutate it in place and never reassign it.
     */
    public static List<ActionModel> shownActions = new ArrayList<>();
    private ImageView categoryicon, bodypart;
    private RelativeLayout confirm;
    /**
     * Holds the onlyoneid of every checked action without duplicates. It is never cleared on
     * reload, so checks survive a filter reset.
     */
    private List<String> selectedactions = new ArrayList<String>();
    private TextView numtext;
    private SQLiteHelper helper;
    /**
     * Source tag read from the "add_train_action" extra. Done compares it to fixed strings to
     * choose between a result intent and a callback.
     */
    private String intentItem = "";
    /**
     * Holds the single group of body-part choices that the body-part dropdown shows.
     */
    private List<SkuGroup> skuGroupList1 = new ArrayList<>();
    /**
     * Holds the single group of category choices that the category dropdown shows.
     */
    private List<SkuGroup> skuGroupList2 = new ArrayList<>();
    private SkuPopWindow skuPopWindow;
    private ImageView clearicon;
    /**
     * Holds the distinct device names that filter1 found for one category. It is rebuilt on each
     * call.
     */
    private List<String> devicenameLists = new ArrayList<>();
    /**
     * Complete list of visible, unhidden actions in newest-first order. Every filter starts from
     * this list, so it must be filled before any filter runs.
     */
    public List<ActionModel> actions = new ArrayList<>();
    /**
     * Static writable database set in onCreate. getDeviceName and filter1 use it, so it must be
     * assigned before either runs.
     */
    private static SQLiteDatabase db;
    private ActionModel act;
    private String isNewlyCreated;

    @SuppressLint("HandlerLeak")
    private Handler showhandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                bodypart.setImageDrawable(getResources().getDrawable(R.drawable.down_arror));
                bodyparttext.setTextColor(getResources().getColor(R.color.main_text_color));
                categoryicon.setImageDrawable(getResources().getDrawable(R.drawable.down_arror));
                categorytext.setTextColor(getResources().getColor(R.color.main_text_color));
            }
        }
    };

    @SuppressLint("Range")
    private String getDeviceName(String onlyoneid){
        String name = null;
        String[] param;
        param = new String[]{onlyoneid};

        Cursor cursor_findcategory = db.query("device", new String[]{"name"},
                "onlyoneid = ?", param, null, null, null);
        while(cursor_findcategory.moveToNext()){
            name = cursor_findcategory.getString(cursor_findcategory.getColumnIndex("name"));
        }
        if (cursor_findcategory != null){
            cursor_findcategory.close();
        }
        return name;
    }

    /**
     * Rebuilds both lists from the sportarray table, keeping rows whose ishide is "0", newest
     * createtime first. Each row's instrument ID becomes a device name through getDeviceName. Each
     * check flag is restored from selectedactions, so an action checked before a reset stays
     * checked.
     */
    private void refreshData(){
        shownActions.clear();
        actions.clear();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql;
        Cursor cursor;
        // Builds the string "0", bound to ishide so that hidden actions stay out.
        String param = 0 + "";
        sql = "select onlyoneid,name,bodypart,instrument,titleimage,initialdata from sportarray  where ishide=? order by createtime desc";
        cursor = db.rawQuery(sql, new String[]{param});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String onlyoneid = cursor.getString(0);
                String name = cursor.getString(1);
                String part = cursor.getString(2);
                String inst = cursor.getString(3);
                String ins = getDeviceName(inst);
                String image = cursor.getString(4);
                ActionModel action = new ActionModel(onlyoneid, name, part, ins, image, selectedactions.contains(onlyoneid));
                // After the loop, act holds the last row built, which is the oldest action.
                act = action;
                shownActions.add(action);
                actions.add(action);
            }
        }
        if (cursor != null){
            cursor.close();
        }
    }

    /**
     * Fills skuGroupList1 with one group of eight body-part labels. Each call appends another
     * group, so onCreate calls it once.
     */
    private void initbodypart() {
        String[] actionList = new String[8];
        actionList[0] = getResources().getString(R.string.upper_body);
        actionList[1] = getResources().getString(R.string.waist);
        actionList[2] = getResources().getString(R.string.lower_body);
        actionList[3] = getResources().getString(R.string.arm);
        actionList[4] = getResources().getString(R.string.chest);
        actionList[5] = getResources().getString(R.string.shoulder);
        actionList[6] = getResources().getString(R.string.middleback);
        actionList[7] = getResources().getString(R.string.wholebody);

        SkuGroup skuGroup = new SkuGroup();
        skuGroup.setName(getResources().getString(R.string.text_choose_types));
        List<SkuGroup.Sku> skuList = new ArrayList<>();
        for (String action : actionList) {
            SkuGroup.Sku sku = new SkuGroup.Sku();
            sku.setName(action);
            skuList.add(sku);
        }
        skuGroup.setSkus(skuList);
        skuGroupList1.add(skuGroup);
    }

    /**
     * Same pattern as initbodypart, with three category labels in skuGroupList2.
     */
    private void initcatogory() {
        String[] actionList = new String[3];
        actionList[0] = getResources().getString(R.string.cardio);
        actionList[1] = getResources().getString(R.string.weights);
        actionList[2] = getResources().getString(R.string.functional);
        SkuGroup skuGroup = new SkuGroup();
        skuGroup.setName(getResources().getString(R.string.text_choose_types));
        List<SkuGroup.Sku> skuList = new ArrayList<>();
        for (String action : actionList) {
            SkuGroup.Sku sku = new SkuGroup.Sku();
            sku.setName(action);
            skuList.add(sku);
        }
        skuGroup.setSkus(skuList);
        skuGroupList2.add(skuGroup);
    }

    /**
     * Filters by category in two steps. First it collects the distinct device names in that
     * category from the device table, then it keeps every action whose device name equals one of
     * them. Each action is added at most once. A category with no devices leaves the list empty.
     */
    private void filter1(String s) {
        devicenameLists.clear();
        // The first argument, true, makes the query DISTINCT, so each device name appears in the
        // list once.
        Cursor cursor_findcategory = db.query(true,"device", new String[]{"name"},
                "category = ?", new String[]{s}, null, null, null, null);
        while (cursor_findcategory.moveToNext()){
            @SuppressLint("Range") String name = cursor_findcategory.getString(cursor_findcategory.getColumnIndex("name"));
            devicenameLists.add(name);
        }
        if (cursor_findcategory != null){
            cursor_findcategory.close();
        }
        shownActions.clear();
        for (int i = 0;i<devicenameLists.size();i++){
            for (int j = 0;j<actions.size();j++){
                ActionModel actionModel = actions.get(j);
                // Appending "" turns a null instrument into the text "null", so equals never
                // throws on a missing device.
                String name = actionModel.getInstrument() + "";
                if (name.equals(devicenameLists.get(i))){
                    shownActions.add(actionModel);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the actions whose name contains s, in the order of actions. It starts from the full
     * list, so typing replaces any body-part or category filter. An empty s matches every action,
     * because contains("") is true.
     */
    private void filter(String s) {
        shownActions.clear();
        for (int i = 0;i<actions.size();i++){
            ActionModel actionModel = actions.get(i);
            String name = actionModel.getName() + "";
            if (actionModel.getName().contains(s) || name.contains(s)){
                shownActions.add(actionModel);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same substring test as filter, but on the body part. For example, s "arm" keeps an action
     * whose body part is "arm" and also one whose body part is a longer label containing "arm".
     */
    private void filterbodypart(String s) {
        shownActions.clear();
        for (int i = 0;i<actions.size();i++){
            ActionModel actionModel = actions.get(i);
            String name = actionModel.getBodyPart() + "";
            if (actionModel.getBodyPart().contains(s) || name.contains(s)){
                shownActions.add(actionModel);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Keeps, in list order, each action that the body-part or category filter keeps for any of names. */
    private void filterAny(List<String> names, boolean byCategory) {
        // Each single filter overwrites shownActions, so its result is copied into matched before
        // the next name runs.
        List<ActionModel> matched = new ArrayList<>();
        for (String name : names) {
            if (byCategory) {
                filter1(name);
            } else {
                filterbodypart(name);
            }
            matched.addAll(shownActions);
        }
        // Rebuilds from actions, not from matched. An action matched by two checked names
        // therefore appears once, in database order. For example, checked "arm" and "chest" over
        // actions A(arm), B(chest), C(leg) give matched A,B, then shown A,B.
        shownActions.clear();
        for (ActionModel actionModel : actions) {
            // List.contains compares through ActionModel.equals. The entries are the very objects
            // taken from actions, so a reference match is enough.
            if (matched.contains(actionModel)) {
                shownActions.add(actionModel);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds views and wires every listener. refreshList uses recyclerView, so this must run before
     * it.
     */
    private void initview(){
        backbutton = findViewById(R.id.close_cancle);
        backbutton.setOnClickListener(this);
        numtext = findViewById(R.id.text_num);
        clearicon = findViewById(R.id.clear_icon);
        searchEdit = findViewById(R.id.et_search_bar);
        clearicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null text fires afterTextChanged, which hides this icon and runs
                // filter(""), restoring the full list.
                searchEdit.setText(null);
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        // Starts the clear icon hidden when the field is empty. Afterwards the text watcher keeps
        // it in step.
        if (TextUtils.isEmpty(searchEdit.getText().toString())){
            clearicon.setVisibility(View.GONE);
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    clearicon.setVisibility(View.VISIBLE);
                }else {
                    clearicon.setVisibility(View.GONE);
                }
                // Runs on every edit, using trimmed text, so leading or trailing spaces don't
                // block a match.
                filter(searchEdit.getText().toString().trim());
            }
        });
        recyclerView = findViewById(R.id.addactions_recyclerview);
        bodylayout = findViewById(R.id.body_layout);
        bodypart = findViewById(R.id.imageveiw_up);
        bodyparttext = findViewById(R.id.text_upbody);
        bodylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap over the same skuGroupList1, and the confirm
                // handler reads check states back from that list.
                skuPopWindow = new SkuPopWindow(AddActionActivity.this, skuGroupList1);
                bodypart.setImageDrawable(getResources().getDrawable(R.drawable.up_arror));
                bodyparttext.setTextColor(getResources().getColor(R.color.main_color));
                skuPopWindow.showAsDropDown(bodylayout);
                skuPopWindow.setOnConfirmListener(new SkuPopWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        bodypart.setImageDrawable(getResources().getDrawable(R.drawable.down_arror));
                        bodyparttext.setTextColor(getResources().getColor(R.color.main_text_color));
                        // The builder only tests whether any choice is checked. The names
                        // themselves go to checkedNames.
                        StringBuilder stringBuilder = new StringBuilder();
                        List<String> checkedNames = new ArrayList<>();
                        for (SkuGroup skuGroup : skuGroupList1) {
                            List<SkuGroup.Sku> skuList = skuGroup.getSkus();
                            for (int i = 0; i < skuList.size(); i++) {
                                SkuGroup.Sku sku = skuList.get(i);
                                if (sku.isChecked()) {
                                    stringBuilder.append(sku.getName());
                                    checkedNames.add(sku.getName());
                                }
                            }
                        }
                        // An action is kept when its body part contains any of the checked names.
                        String s = stringBuilder.toString();
                        if (!TextUtils.isEmpty(s)){
                            filterAny(checkedNames, false);
                        }else {
                            // With nothing checked, the filter is dropped. The page reloads
                            // everything from the database and installs a fresh adapter, which
                            // sets each check flag from the current selection.
                            shownActions.clear();
                            actions.clear();
                            // Reloads from the database and builds a new adapter. Reassigning the
                            // adapter is fine here because it wraps the same static shownActions
                            // list.
                            refreshList();
                        }
                    }
                });
            }
        });
        categoryicon = findViewById(R.id.imageview_cata);
        categorytext = findViewById(R.id.text_category);
        categorylayout = findViewById(R.id.body_layout_cata);
        categorylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryicon.setImageDrawable(getResources().getDrawable(R.drawable.up_arror));
                categorytext.setTextColor(getResources().getColor(R.color.main_color));
                skuPopWindow = new SkuPopWindow(AddActionActivity.this, skuGroupList2);
                skuPopWindow.showAsDropDown(categorylayout);
                skuPopWindow.setOnConfirmListener(new SkuPopWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        categoryicon.setImageDrawable(getResources().getDrawable(R.drawable.down_arror));
                        categorytext.setTextColor(getResources().getColor(R.color.main_text_color));
                        StringBuilder stringBuilder = new StringBuilder();
                        List<String> checkedNames = new ArrayList<>();
                        for (SkuGroup skuGroup : skuGroupList2) {
                            List<SkuGroup.Sku> skuList = skuGroup.getSkus();
                            for (int i = 0; i < skuList.size(); i++) {
                                SkuGroup.Sku sku = skuList.get(i);
                                if (sku.isChecked()) {
                                    stringBuilder.append(sku.getName());
                                    checkedNames.add(sku.getName());
                                }
                            }
                        }
                        // Same emptiness test as the body-part handler: no checked category means
                        // a full reload instead of a filter.
                        String s = stringBuilder.toString();
                        if (!TextUtils.isEmpty(s)){
                            filterAny(checkedNames, true);
                        }else {
                            // Clears the device names from the last category filter before
                            // reloading.
                            devicenameLists.clear();
                            shownActions.clear();
                            actions.clear();
                            refreshList();
                        }
                    }
                });
            }
        });
        createactionlayout = findViewById(R.id.rlt_create_action);
        createactionlayout.setOnClickListener(this);
        confirm = findViewById(R.id.add_action_done);
        confirm.setOnClickListener(this);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. The comparisons are strict, so a touch exactly on an edge counts as outside. A
     * null or non-EditText focus returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hidesoftKeyBoard(IBinder windowToken){
        // A null token means nothing to hide, so the input method manager is never asked.
        if (windowToken != null){
            InputMethodManager imm = (InputMethodManager) this.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reloads data and attaches a fresh adapter and vertical layout manager. Nested scrolling is
     * off, so the list scrolls on its own instead of passing scrolls to a parent.
     */
    public void refreshList(){
        refreshData();
        adapter = new AddActionAdapter(this, shownActions);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is checked, so a drag that starts inside the field
        // keeps the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hidesoftKeyBoard(v.getWindowToken());
                v.clearFocus();
            }
        }
        // Always passes the event on, so the tap still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_cancle:
                // Closes without setting a result.
                finish();
                break;
            case R.id.add_action_done:
                /**
                 * 如果有选择action，那么我们需要通知前面的页面添加这些选择的action，并且关闭当前页面。
                 */
                if (selectedactions.size() > 0){
                    // Each add source gets the same "add_actions" ID list under its own result
                    // code, which the opening screen must match. The cast holds because
                    // selectedactions is created as an ArrayList.
                    if (intentItem.equals("start_training_activity")){
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("add_actions", (ArrayList<String>) selectedactions);
                        AddActionActivity.this.setResult(234, intent);
                        finish();
                    }else if (intentItem.equals("edit_training_plan_activity")){
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("add_actions", (ArrayList<String>) selectedactions);
                        setResult(10011, intent);
                        finish();
                    }else if (intentItem.equals("create_training_plan_activity")){
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("add_actions", (ArrayList<String>) selectedactions);
                        setResult(10013, intent);
                        finish();
                    }else if (intentItem.equals("edit_history_activity")){
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("add_actions", (ArrayList<String>) selectedactions);
                        setResult(10016, intent);
                        finish();
                    }else if (intentItem.equals("create_history_activity")){
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("add_actions", (ArrayList<String>) selectedactions);
                        setResult(10018, intent);
                        finish();
                    }else if (intentItem.equals("blank_training_activity")){
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("add_actions", (ArrayList<String>) selectedactions);
                        setResult(10041, intent);
                        finish();
                    }else if (intentItem.equals("edit_train_plan_replacement")){
                        // Replacement allows exactly one action: with two or more it shows a hint
                        // and stays open. With one, it passes that ID to the listener if one is
                        // registered and closes either way.
                        if (selectedactions.size() > 1){
                            Toast.makeText(AddActionActivity.this, getResources().getString(R.string.text_hint_replace), Toast.LENGTH_LONG).show();
                        }else {
                            AppDataManager.ActionAddListener2 listener = AppDataManager.getInstance().getActionAddListener2();
                            if (listener != null){
                                listener.onActionSelected(selectedactions.get(0));
                            }
                            finish();
                        }
                        /**
                         * 如果是从create new training plan的训练计划选择页面点击add new action，
                         * 跳转过来的，同时它是一个替换的action。告诉创建训练计划中的替换的action的页面：
                         * 已经选择add。
                         */
                    }else if (intentItem.equals("create_train_plan_replacement")){
                        if (selectedactions.size() > 1){
                            Toast.makeText(AddActionActivity.this, getResources().getString(R.string.text_hint_replace), Toast.LENGTH_LONG).show();
                        }else {
                            // Same single-choice rule, routed through the create-plan callback
                            // instead of a result intent.
                            AppDataManager.CreatePlanCallback callback = AppDataManager.getInstance().getCreatePlanCallback();
                            if (callback != null){
                                callback.onActionReplaced(selectedactions.get(0));
                            }
                            finish();
                        }
                        /**
                         * 如果是从start plan的训练计划选择页面点击add new action，
                         * 跳转过来的，同时它是一个替换的action。告诉start plan中的替换的action的页面：
                         * 已经选择add。
                         */
                    }else if (intentItem.equals("start_train_replacement")){
                        if (selectedactions.size() > 1){
                            Toast.makeText(AddActionActivity.this, getResources().getString(R.string.text_hint_replace), Toast.LENGTH_LONG).show();
                        }else {
                            // Same single-choice rule, routed through the start-train callback.
                            AppDataManager.StartTrainCallback callback = AppDataManager.getInstance().getStartTrainCallback();
                            if (callback != null){
                                callback.onActionReplaced(selectedactions.get(0));
                            }
                            finish();
                        }
                        /**
                         * 如果是从update history的训练计划选择页面点击add new action，
                         * 跳转过来的，同时它是一个替换的action。告诉update history中的替换的action的页面。
                         * 1.选择action的数目，如果大于1，不允许选择多个actions，我们弹出提示。
                         * 2.如果等于1，把选择的action通过回调传给外面的页面。
                         */
                    }else if (intentItem.equals("edit_history_replacement")){
                        if (selectedactions.size() > 1){
                            Toast.makeText(AddActionActivity.this, getResources().getString(R.string.text_hint_replace), Toast.LENGTH_LONG).show();
                        }else {
                            // Same single-choice rule through ActionAddListener2, shared with the
                            // plan-edit and create-history replacement branches.
                            AppDataManager.ActionAddListener2 listener = AppDataManager.getInstance().getActionAddListener2();
                            if (listener != null){
                                listener.onActionSelected(selectedactions.get(0));
                            }
                            finish();
                        }
                    }else if (intentItem.equals("create_history_replacement")){
                        if (selectedactions.size() > 1){
                            Toast.makeText(AddActionActivity.this, getResources().getString(R.string.text_hint_replace), Toast.LENGTH_LONG).show();
                        }else {
                            AppDataManager.ActionAddListener2 listener = AppDataManager.getInstance().getActionAddListener2();
                            if (listener != null){
                                listener.onActionSelected(selectedactions.get(0));
                            }
                            finish();
                        }
                    }else if (intentItem.equals("blank_train_plan_replacement")){
                        if (selectedactions.size() > 1){
                            Toast.makeText(AddActionActivity.this, getResources().getString(R.string.text_hint_replace), Toast.LENGTH_LONG).show();
                        }else {
                            // Same single-choice rule, but it goes through
                            // AddActionListener.onActionAdded.
                            AppDataManager.AddActionListener listener = AppDataManager.getInstance().getAddActionListener();
                            if (listener != null){
                                listener.onActionAdded(selectedactions.get(0));
                            }
                            finish();
                        }
                    }
                }
                break;
            /**
             * 打开创建自定义action的页面。
             */
            case R.id.rlt_create_action:
                Intent intent = new Intent(this, CreateNewActionActivity.class);
                // The created action comes back through the ActionAddListener registered in
                // onCreate, not through an activity result.
                intent.putExtra("add_action",788);
                PackageManager pm = getPackageManager();
                // Starts the screen only if it resolves. The catch covers the gap between
                // resolving and starting, so a missing activity leaves this page open.
                if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex){
                    }
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Status bar styling needs API 23 (M) for the light status bar flag. Older devices keep
        // the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white_bg));
            View decorView = window.getDecorView();
            //设置状态栏字体颜色 深色
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_addactoin);
        // Assigns the static db before initview and refreshList, because getDeviceName and filter1
        // read it.
        db = SQLiteHelper.getInstance(AddActionActivity.this).getWritableDatabase();
        helper = new SQLiteHelper(this);
        // May be null when the extra is absent.
        intentItem = this.getIntent().getStringExtra("add_train_action");
        initbodypart();
        initcatogory();
        initview();
        refreshList();
        // Listeners are set on the AppDataManager singleton, so a later instance replaces this
        // one's.
        AppDataManager.getInstance().setActionSelectListener(new AppDataManager.ActionSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onActionSelected(boolean ischecked, String id, int position) {
                // position indexes shownActions, the filtered view, not actions. The same object
                // is found in actions through indexOf, so both lists agree on the flag.
                shownActions.get(position).setChecked(ischecked);
                actions.get(actions.indexOf(shownActions.get(position))).setChecked(ischecked);
                if (ischecked){
                    // The contains checks keep selectedactions free of duplicates and skip
                    // removing an ID that is not there.
                    if (!selectedactions.contains(id)){
                        selectedactions.add(id);
                    }
                }else {
                    if (selectedactions.contains(id)) {
                        selectedactions.remove(id);
                    }
                }
                int selectnum = selectedactions.size();
                // Shows how many actions are checked, across all filters.
                numtext.setText(selectnum +"");
                adapter.notifyItemChanged(position);
            }
        });
        AppDataManager.getInstance().setActionAddListener(new AppDataManager.ActionAddListener() {
            @Override
            public void onAdd(String onlyoneid, String name, String bodypart, String deviceid, String titleimage) {
                String deviceanme = getDeviceName(deviceid);
                // A newly created action starts unchecked and goes to the front of both lists,
                // matching the newest-first order of refreshData. It is inserted even while a
                // filter is active.
                ActionModel action = new ActionModel(onlyoneid, name, bodypart, deviceanme, titleimage, false);
                act = action;
                shownActions.add(0,action);
                actions.add(0, action);
                adapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setActionDoneListener(new AppDataManager.ActionDoneListener() {
            @Override
            public void onActionDone() {
                // Sends what = 0 so that the handler resets both dropdown headers on the main
                // thread.
                Message msg = new Message();
                msg.what = 0;
                showhandler.sendMessage(msg);
                isNewlyCreated = null;
            }
        });
        AppInstrumentation.onActivityCreateEnd();
    }


    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
