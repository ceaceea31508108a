/*
 * Lists the ProgramItem entries of one weekday of a week plan in a vertical RecyclerView, passing
 * 1 to WeeKProgramDetialAdapter. The first list comes from the 'ProgramIdList' argument and is
 * sorted by sort key. Updates then arrive through two AppDataManager listeners registered in
 * onCreateView: one removes items by program id, and one posts a new list to the handler, which
 * copies it into the adapter's list, re-sorts and refreshes. onDestroy unregisters both listeners.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.WeeKProgramDetialAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.ProgramItem;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WeekMonFragment extends Fragment {

    public View rootView = null;
    private RecyclerView recyclerView;
    private List<ProgramItem> programs = new ArrayList<>();
    private WeeKProgramDetialAdapter detailAdapter;


    /**
     * Created without a Looper argument, so it handles messages on the thread that constructed the
     * fragment, where the adapter can be notified.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Copies msg.obj before clearing, so the update still works when the delivered
                // list is the very list being cleared.
                List<ProgramItem> items = new ArrayList<>((List<ProgramItem>) msg.obj);
                programs.clear();
                programs.addAll(items);
                Collections.sort(programs, (o1, o2) -> o1.getSortKey().compareTo(o2.getSortKey()));
                detailAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Runs after initViews has found recyclerView. The adapter gets the programs list itself, so
     * in-place edits appear after notifyDataSetChanged.
     */
    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        int spacingInPixels = MethodCollectionUtil.dip2px(getActivity(), 8);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        detailAdapter = new WeeKProgramDetialAdapter(getActivity(), programs, 1); // 1代表mon
        recyclerView.setAdapter(detailAdapter);
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        Comparator<ProgramItem> comparator = new Comparator<ProgramItem>() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public int compare(ProgramItem s1, ProgramItem s2) {
                return (s1.getSortKey()).compareTo(s2.getSortKey());
            }
        }; //升序排列
        // Lists delivered later through onProgramsLoaded are sorted the same way.
        Collections.sort(programs, comparator);

    }

    /**
     * Both listeners use programs and detailAdapter; detailAdapter is only created by
     * setupRecyclerView, which onCreateView calls after this.
     */
    private void registerCallbacks() {
        AppDataManager.getInstance().setOnMonProgramRemovedListener(new AppDataManager.OnMonProgramRemovedListener() {
            @Override
            public void onProgramRemoved(String programId) {
                if (programs.size() > 0) {
                    // Walks forward and steps i back after each removal, so the element that moved
                    // into slot i is checked too; every matching item is removed.
                    for (int i = 0; i < programs.size(); i++) {
                        String programId1 = programs.get(i).getProgramId();
                        if (programId1.equals(programId)) { //移除之
                            programs.remove(i);
                            i--;
                            detailAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });

        //加载本月的相关数据
        AppDataManager.getInstance().setOnWeekMonListChangedListener(new AppDataManager.OnWeekMonListChangedListener() {
            @Override
            public void onProgramsLoaded(List<ProgramItem> itemList) {
                // The handler copies the delivered items into the list given to the adapter.
                Message message = new Message();
                message.what = 0;
                message.obj = itemList;
                handler.sendMessage(message);
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_week_plan_detail, container, false);

        SQLiteHelper sqLiteHelper = new SQLiteHelper(getActivity());

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Replaces the empty default list with the passed one before initViews sorts it and
            // setupRecyclerView hands it to the adapter.
            programs = (List<ProgramItem>) bundle.getSerializable("ProgramIdList");
        }
        registerCallbacks();
        initViews();
        setupRecyclerView();
        return rootView;
    }


    @Override
    public void onDestroy() {
        // Clears both AppDataManager listeners so the manager stops calling into this fragment
        // once it is destroyed.
        AppDataManager.getInstance().setOnMonProgramRemovedListener(null);
        AppDataManager.getInstance().setOnWeekMonListChangedListener(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
