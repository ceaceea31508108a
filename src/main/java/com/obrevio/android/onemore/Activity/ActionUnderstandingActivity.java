/*
 * Shows, adds and deletes the text notes in the actionunderstanding table for the one sport id
 * passed in the launching intent under "EnterSportId". onCreate opens the database, loads the
 * matching rows newest first into items and binds them to a vertical RecyclerView. The send button
 * prepends a new record, and a dialog reached through listeners registered on the AppDataManager
 * singleton removes one. Each change updates items and the adapter on the UI thread first. A
 * background thread then writes the row, stamps changetime on sportarray, rebuilds the notes as
 * JSON and, when online and the login status is 0, passes it to DBUtil.updateUnderstanding.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.ActionUnderstandingAdapter;
import com.obrevio.android.onemore.Dialog.DeleteUnderstandingDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionRecord;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

@Instrumented
public class ActionUnderstandingActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backImage;
    private RecyclerView recyclerView;
    /**
     * Kept newest first: loading sorts and then reverses, and new notes go in at index 0, so the
     * list order and the adapter positions stay the same.
     */
    private List<ActionRecord> items = new ArrayList<>();
    private ActionUnderstandingAdapter adapter;
    private SQLiteHelper dbHelper;
    private SQLiteDatabase database;
    private EditText inputEdit;
    /**
     * createTime, text and onlyOneId are overwritten for every cursor row in loadUnderstandings
     * and hold only the last row's values afterwards.
     */
    private String createTime;
    private String text;
    private String onlyOneId;
    private Button clearButton;
    private Button sendButton;
    private String sportId;
    private String currentTime;
    /**
     * Set when a row is tapped and read later when the delete dialog is confirmed, so it links the
     * two AppDataManager callbacks.
     */
    private int selectedPosition;
    private DeleteUnderstandingDialog deleteDialog;

    @Override
    @SuppressLint("ObsoleteSdkInt")
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the instrumentation trace for this activity;
        // AppInstrumentation.onActivityCreateEnd at the end of onCreate closes the span around the
        // setup work.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // From API 23 on, the translucent bars are cleared and a white status bar is drawn with
        // dark icons (LIGHT_STATUS_BAR), so the icons stay readable on the white background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_action_understanding);
        dbHelper = new SQLiteHelper(this);
        // This single handle serves the query here and the inserts, updates and deletes run later
        // on background threads.
        database = dbHelper.getReadableDatabase();
        sportId = getIntent().getStringExtra("EnterSportId");
        // Order matters: the views must exist before the list is filled, and items is filled
        // before the adapter is built over it in setupRecyclerView.
        initViews();
        loadUnderstandings();
        setupRecyclerView();
        setupDialogCallbacks();
        AppInstrumentation.onActivityCreateEnd();
    }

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

    @Override
    protected void onDestroy() {
        // The singleton outlives this activity, so both listeners are cleared here; otherwise it
        // would keep calling into a destroyed activity.
        AppDataManager.getInstance().setClickListener(null);
        AppDataManager.getInstance().setConfirmDeleteListener(null);
        // Background writes took their own reference with acquireReference, so this close only
        // drops the activity's reference, and the connection stays open until the last running
        // thread releases its own.
        database.close();
        super.onDestroy();
    }

    private void loadUnderstandings() {
        items.clear();
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select createtime,text,onlyoneid from actionunderstanding where sportid=?", new String[]{sportId});
        } else {
            cursor = SQLiteInstrumentation.rawQuery(database, "select createtime,text,onlyoneid from actionunderstanding where sportid=?", new String[]{sportId});
        }
        // If the query returns no rows, items stays empty, the sort below is skipped and the list
        // shows nothing.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                createTime = cursor.getString(0);
                text = cursor.getString(1);
                onlyOneId = cursor.getString(2);
                ActionRecord record = new ActionRecord();
                record.setSportId(sportId);
                record.setCreateTime(createTime);
                record.setText(text);
                record.setOnlyOneId(onlyOneId);
                items.add(record);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (items.size() > 0) {
            Comparator<ActionRecord> comparator = new Comparator<ActionRecord>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public int compare(ActionRecord o1, ActionRecord o2) {
                   // Compares the timestamps as strings; with zero-padded "yyyy-MM-dd'T'HH:mm:ss"
                   // values, string order is the same as time order, because the fields run from
                   // year down to second.
                   return o1.getCreateTime().compareTo(o2.getCreateTime());
                }
            };
            Collections.sort(items, comparator);
            // Sorting ascending and then reversing gives newest first; two notes with equal
            // timestamps also have their sorted order flipped.
            Collections.reverse(items);
        }
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.action_understanding_back_img);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        clearButton = (Button) findViewById(R.id.action_understanding_button_clear);
        sendButton = (Button) findViewById(R.id.action_understanding_button_send);
        clearButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // The buttons start hidden and appear only once the text changes or the field regains
        // focus while holding text.
        clearButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        inputEdit = (EditText) findViewById(R.id.action_understanding_et_message);
        recyclerView = (RecyclerView) findViewById(R.id.action_recyclerview);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including the setText(null) calls in onClick, which is
                // why those paths hide the buttons again afterwards or by clearing focus.
                clearButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, the buttons show only if text is already present; losing focus always
                // hides them.
                if (hasFocus) {
                    if (inputEdit.getText().toString().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                        sendButton.setVisibility(View.GONE);
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list does not take part in the nested scrolling of
        // any enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ActionUnderstandingAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    private void setupDialogCallbacks() {
        AppDataManager.getInstance().setClickListener(new AppDataManager.ClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedPosition = position;
                // A new dialog is made on every tap; the chosen row is kept only in
                // selectedPosition until the confirm callback runs.
                deleteDialog = new DeleteUnderstandingDialog();
                deleteDialog.show(getSupportFragmentManager(), "DeleteUnderstandingDialog");
            }
        });

        AppDataManager.getInstance().setConfirmDeleteListener(new AppDataManager.ConfirmDeleteListener() {
            @Override
            public void onConfirmDelete() {
                // The id must be read before the row is removed below, because after items.remove
                // the same index points to the next note.
                String onlyoneid = items.get(selectedPosition).getOnlyOneId();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // Timestamps use a fixed GMT+08 offset whatever the device time zone is, matching
                // the format used when notes are created.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String changetime = sdf.format(new Date());
                items.remove(selectedPosition);
                adapter.notifyItemRemoved(selectedPosition);
                // Rebinds the rows from the removed position onward so they pick up their new
                // positions; for example, after removing row 2 of 5, rows 2 to 4 rebind.
                adapter.notifyItemRangeChanged(selectedPosition,items.size());
                deleteUnderstanding(onlyoneid, changetime);
            }
        });
    }

    private void deleteUnderstanding(String finalOnlyoneid, String finalChangetime) {
        // Takes a reference before the thread starts so that a close in onDestroy cannot free the
        // connection while the thread still uses it; released at the end of run.
        database.acquireReference();
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (!(database instanceof SQLiteDatabase)) {
                    // The sport's changetime on sportarray is stamped with the same value as the
                    // delete, and that value is also sent with the upload.
                    database.execSQL("update sportarray set changetime=? where onlyoneid=?", new Object[]{finalChangetime, sportId});
                } else {
                    SQLiteInstrumentation.execSQL(database, "update sportarray set changetime=? where onlyoneid=?", new Object[]{finalChangetime, sportId});
                }
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("delete from actionunderstanding where onlyoneid=? and sportid=?", new Object[]{finalOnlyoneid, sportId});
                } else {
                    SQLiteInstrumentation.execSQL(database, "delete from actionunderstanding where onlyoneid=? and sportid=?", new Object[]{finalOnlyoneid, sportId});
                }
                // Rebuilt after the delete, so the JSON reflects the notes that remain for this
                // sport.
                String understanding = MethodCollectionUtil.changeUnderstandingInfotoJson(database, sportId);
                if(SQLiteHelper.getInstance(ActionUnderstandingActivity.this).isNetworkConnected(ActionUnderstandingActivity.this)){
                    if(UserPreferences.getLoginStatus() == 0) {
                        // An id longer than 20 characters is sent as is; a shorter one is prefixed
                        // with the user's uuid first, so an id "12" is sent as uuid + "12".
                        if(sportId.length() > 20) {
                            DBUtil.updateUnderstanding(UserPreferences.getUuid(), sportId, finalChangetime, understanding);
                        } else {
                            DBUtil.updateUnderstanding(UserPreferences.getUuid(), UserPreferences.getUuid()+sportId, finalChangetime, understanding);
                        }
                    }
                }
                database.releaseReference();
            }
        }.start();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_understanding_button_clear: {
                // Focus is cleared and the text emptied before the buttons are hidden, because
                // setText(null) makes the TextWatcher show them again and these two lines must
                // come after it.
                inputEdit.clearFocus();
                inputEdit.setText(null);
                clearButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                break;
            }

            case R.id.action_understanding_button_send: {
                clearButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                // Empty input stores nothing; the buttons and keyboard are still hidden by the
                // lines above.
                if (inputEdit.getText().toString().length() == 0) {
                    break;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                currentTime = sdf.format(new Date());
                // A random uppercase UUID is the note's onlyoneid, which is the key the delete
                // path later uses to match the row.
                String onlyOneid = UUID.randomUUID().toString().toUpperCase();
                String text = inputEdit.getText().toString();

                ActionRecord record = new ActionRecord();
                record.setSportId(sportId);
                record.setCreateTime(currentTime);
                record.setText(text);
                record.setOnlyOneId(onlyOneid);
                // Inserted at index 0 to keep the newest-first order without sorting again.
                items.add(0, record);
                adapter.notifyDataSetChanged();
                // The database write runs after the list and adapter are updated, so the note
                // appears at once while it is stored in the background.
                saveUnderstanding(onlyOneid, text, currentTime);
                inputEdit.setText(null);
                // Clearing focus runs the focus listener with hasFocus false, which hides the
                // buttons that setText(null) just made visible.
                inputEdit.clearFocus();
                break;
            }
        }
    }

    private void saveUnderstanding(String finalOnlyOneid, String finalText, String finalCurrentTime) {
        // Same reference handling as deleteUnderstanding: it keeps the connection usable for the
        // thread even if onDestroy closes the activity's reference first.
        database.acquireReference();
        new Thread() {
            @Override
            public void run() {
                super.run();
                ContentValues cv = new ContentValues();
                cv.put("createtime", finalCurrentTime);
                cv.put("sportid", sportId);
                cv.put("onlyoneid", finalOnlyOneid);
                cv.put("text", finalText);
                if (!(database instanceof SQLiteDatabase)) {
                    database.insert("actionunderstanding", null, cv);
                } else {
                    SQLiteInstrumentation.insert(database, "actionunderstanding", null, cv);
                }
                if (!(database instanceof SQLiteDatabase)) {
                    // The stamp on sportarray uses the new note's creation time, so both the note
                    // row and the sport's changetime carry the same value.
                    database.execSQL("update sportarray set changetime=? where onlyoneid=?", new Object[]{finalCurrentTime, sportId});
                } else {
                    SQLiteInstrumentation.execSQL(database, "update sportarray set changetime=? where onlyoneid=?", new Object[]{finalCurrentTime, sportId});
                }
                String understanding = MethodCollectionUtil.changeUnderstandingInfotoJson(database, sportId);
                if(SQLiteHelper.getInstance(ActionUnderstandingActivity.this).isNetworkConnected(ActionUnderstandingActivity.this)){
                    if(UserPreferences.getLoginStatus() == 0) {
                        if(sportId.length() > 20) {
                            DBUtil.updateUnderstanding(UserPreferences.getUuid(), sportId, finalCurrentTime, understanding);
                        } else {
                            DBUtil.updateUnderstanding(UserPreferences.getUuid(), UserPreferences.getUuid()+sportId, finalCurrentTime, understanding);
                        }
                    }
                }
                database.releaseReference();
            }
        }.start();
    }

    //获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        // A null token means there is no focused window to hide the keyboard from, so nothing is
        // done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, so a drag or a lift outside the field never hides
        // the keyboard by itself.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isTouchOutsideView(v, ev)) {
                hideKeyboard(v.getWindowToken());
                // Once the keyboard is hidden, an empty field gives up focus and hides the
                // buttons, while a field with text keeps focus and its buttons so the text can
                // still be sent or cleared.
                if(inputEdit.getText().toString().length()==0){
                    clearButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                    inputEdit.clearFocus();
                }else{
                    clearButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                    inputEdit.requestFocus();
                }
            }
        }
        // The event is always passed on, so the touched view still gets its tap after this check.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch falls outside its bounds; with no
     * focused view or a focused non-EditText it returns false.
     */
    private boolean isTouchOutsideView(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // getLocationInWindow gives the view's window coordinates, the same space as the event
            // coordinates seen by the activity.
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            boolean condition_x = (ev.getX() > left && ev.getX() < right);
            boolean condition_y = (ev.getY() > top && ev.getY() < bottom);
            // Strict comparisons put the edges outside; for a field at left 40, top 1000, 600 wide
            // and 120 high, a touch at (50, 900) fails the y test and counts as outside.
            return (!condition_x || !condition_y);
        }
        return false;
    }
}
