/*
 * Lists the notes stored for one action, newest first, and lets the user delete one of them.
 * onCreateView reads the action ID from the arguments, loads the matching rows of the
 * actionunderstanding table into understandingList and gives that list to the adapter, so the
 * RecyclerView shows the later removals from it. Item clicks and delete confirmations arrive
 * through callbacks registered on the AppDataManager singleton. A click stores the position and
 * opens the confirmation dialog. A confirmation removes the item from the list at once, then a
 * background thread updates the database and, when online with sync state 0, uploads the action's
 * remaining notes.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.ActionUnderstandingAdapter;
import com.obrevio.android.onemore.Dialog.DeleteUnderstandingDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.ActionRecord;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@Instrumented
public class ActionUnderstandingFragment extends Fragment {

    /**
     * Kept so bindViews can look up child views after inflation.
     */
    public View rootView = null;
    private SQLiteHelper helper;
    private SQLiteDatabase database;
    /**
     * Scratch fields that hold the last row read by loadUnderstandings; each row's values go into
     * a new ActionRecord, so the list is what carries the data afterwards.
     */
    private String actionId, onlyOneId, text, createTime;
    /**
     * Passed to the adapter in initRecyclerView; the delete path edits this list and then notifies
     * the adapter of the change.
     */
    private List<ActionRecord> understandingList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private ActionUnderstandingAdapter adapter;
    /**
     * Set by the item-click callback and read when deletion is confirmed, so a confirmation
     * applies to the most recently clicked row.
     */
    private int selectedPosition;
    private DeleteUnderstandingDialog deleteDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionUnderstandingFragment");
        rootView = inflater.inflate(R.layout.fragment_action_understanding, container, false);
        helper = SQLiteHelper.getInstance(getContext());
        database = helper.getReadableDatabase();
        Bundle bundle = getArguments();
        if (bundle != null) {
            actionId = bundle.getString("actionID");
        }
        // Order matters: views must be bound before updateEmptyView touches emptyView, and the
        // list must be filled before the adapter is built around it.
        bindViews();
        loadUnderstandings();
        updateEmptyView();
        initRecyclerView();
        setupListeners();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionUnderstandingFragment");
        return rootView;
    }

    // ------------------ UI初始化 ------------------
    private void bindViews() {
        recyclerView = rootView.findViewById(R.id.rv_mynotes);
        emptyView = rootView.findViewById(R.id.layout_notes_empty);
    }

    // ------------------ 数据加载 ------------------
    private void loadUnderstandings() {
        // Cleared first so that a repeat call does not append second copies of rows already
        // listed.
        understandingList.clear();
        // Selects only the notes whose sportid equals this action's ID; no SQL ordering is
        // requested, because sorting happens below.
        Cursor cursor = SQLiteInstrumentation.query(database,"actionunderstanding",
                new String[]{"createtime", "onlyoneid", "text"},
                "sportid = ?",
                new String[]{actionId},
                null, null, null);
        while (cursor.moveToNext()) {
            onlyOneId = cursor.getString(cursor.getColumnIndex("onlyoneid"));
            text = cursor.getString(cursor.getColumnIndex("text"));
            createTime = cursor.getString(cursor.getColumnIndex("createtime"));
            ActionRecord bean = new ActionRecord();
            bean.setSportId(actionId);
            bean.setCreateTime(createTime);
            bean.setText(text);
            bean.setOnlyOneId(onlyOneId);
            understandingList.add(bean);
        }
        cursor.close();

        if (understandingList.size() > 0) {
            Comparator<ActionRecord> comparator = new Comparator<ActionRecord>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public int compare(ActionRecord lhs, ActionRecord rhs) {
                    // Compares createTime as plain strings, so the order is lexicographic and
                    // follows time order only for fixed-width values: "09:30" sorts before
                    // "10:05", but "9:30" would sort after "10:05".
                    return lhs.getCreateTime().compareTo(rhs.getCreateTime());
                }
            };
            Collections.sort(understandingList, comparator);
            // Reversing the ascending sort gives newest first; creation times 08:00, 09:00, 10:00
            // come out as 10:00, 09:00, 08:00.
            Collections.reverse(understandingList);
        }
    }

    // ------------------ 空页面控制 ------------------
    private void updateEmptyView() {
        // Called after loading and again after each removal, so the placeholder appears as soon as
        // the last note is deleted.
        if (understandingList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    // ------------------ RecyclerView 初始化 ------------------
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The list does not take part in nested scrolling, leaving scrolling to an enclosing
        // scrollable parent.
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new ActionUnderstandingAdapter(getActivity(), understandingList);
        recyclerView.setAdapter(adapter);
    }

    // ------------------ 事件监听 ------------------
    private void setupListeners() {
        // The click callback only records the position and shows the dialog; the removal itself
        // waits for onConfirmDelete below.
        AppDataManager.getInstance().setClickListener(new AppDataManager.ClickListener() {
            @Override
            public void onItemClick(int pos) {
                selectedPosition = pos;
                deleteDialog = new DeleteUnderstandingDialog();
                deleteDialog.show(getChildFragmentManager(), "DeleteUnderstandingDialog");
            }
        });

        AppDataManager.getInstance().setConfirmDeleteListener(new AppDataManager.ConfirmDeleteListener() {
            @Override
            public void onConfirmDelete() {
                // Formatted in the fixed UTC+8 zone whatever the device zone is, so 02:00 UTC
                // becomes "...T10:00:00"; this string is the change time written to the database
                // and sent with the upload.
                SimpleDateFormat dF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                dF.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String currentDate = dF.format(new Date());

                // The ID is read before removal, because afterwards this index points at the next
                // row.
                String rid = understandingList.get(selectedPosition).getOnlyOneId();

                // 删除UI数据
                understandingList.remove(selectedPosition);
                updateEmptyView();
                // notifyItemRemoved animates the gap; the range change that follows rebinds the
                // rows that moved up, so their positions match the list again.
                adapter.notifyItemRemoved(selectedPosition);
                adapter.notifyItemRangeChanged(selectedPosition, understandingList.size());

                // The UI is updated before the database work, so the row disappears immediately
                // while the database and network steps run off the main thread.
                syncUnderstandingChange(rid, currentDate);
            }
        });
    }

    /**
     * Starts a new thread for each deletion. It stamps the change time on the parent sportarray
     * row, whose onlyoneid is the action ID, deletes the note, rebuilds the JSON of the action's
     * remaining notes and then uploads it if the conditions below hold.
     */
    private void syncUnderstandingChange(String understandingId, String changetime1) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                SQLiteInstrumentation.execSQL(database,"update sportarray set changetime=? where onlyoneid=?", new String[]{changetime1, actionId});
                SQLiteInstrumentation.execSQL(database,"delete from actionunderstanding where onlyoneid=? and sportid=?", new String[]{understandingId, actionId});
                String understanding = MethodCollectionUtil.changeUnderstandingInfotoJson(database, actionId);
                // The upload happens only when the network is connected and the sync state is 0;
                // otherwise the local database has changed and this method sends nothing.
                if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity()) && UserPreferences.getSyncState() == 0) {
                    // IDs longer than 20 characters are sent unchanged, and shorter ones get the
                    // user ID in front; actionId "57" for user "u1" is sent as "u157".
                    if (actionId.length() > 20) {
                        DBUtil.updateUnderstanding(UserPreferences.getUserId(), actionId, changetime1, understanding);
                    } else {
                        DBUtil.updateUnderstanding(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId, changetime1, understanding);
                    }
                }
            }
        }.start();
    }

    @Override
    public void onStart() {
        // The instrumentation begin and end calls bracket super.onStart, so the measured span
        // covers only the lifecycle call; onResume follows the same pattern.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionUnderstandingFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionUnderstandingFragment");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionUnderstandingFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionUnderstandingFragment");
    }
}
