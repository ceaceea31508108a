/*
 * Shows one day's ProgramItem list in a vertical RecyclerView, kept current by two AppDataManager
 * callbacks. onCreateView reads the starting list from the arguments, registers the callbacks,
 * sorts by getSortKey and binds the list to a WeeKProgramDetialAdapter. Removals by program id
 * change the list directly in their callback. Whole-list loads are copied and posted to a Handler,
 * which swaps in the new contents, re-sorts and redraws.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.WeeKProgramDetialAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ProgramItem;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.SpacesItemDecoration;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Instrumented
public class WeekSunFragment extends Fragment{
    public View rootView = null;
    private WeeKProgramDetialAdapter adapter;
    /**
     * Replaced at most once, by the argument list in onCreateView. Later it is only cleared,
     * refilled, sorted or trimmed in place, so the reference given to the adapter remains the one
     * being changed.
     */
    private List<ProgramItem> programs = new ArrayList<>();
    private RecyclerView recyclerView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekSunFragment");
        rootView = inflater.inflate(R.layout.weekview_item, container, false);

        SQLiteHelper mDbHelper = new SQLiteHelper(getActivity());


        // With no arguments the empty list stays. With arguments, a list must be stored under
        // ProgramIdList, since initViews sorts programs without checking for null.
        Bundle bundle = getArguments();
        if (bundle != null){
            programs = (List<ProgramItem>) bundle.getSerializable("ProgramIdList");
        }

        registerCallbacks();
        // initViews must come before setupRecyclerView because it assigns recyclerView and sorts
        // programs; the adapter therefore first draws the list already in key order.
        initViews();
        setupRecyclerView();


        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekSunFragment");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekSunFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekSunFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekSunFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekSunFragment");
    }



    private void setupRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Spacing between items is the value dip2px returns for 8, applied by
        // SpacesItemDecoration.
        int padding_4 = MethodCollectionUtil.dip2px(getActivity(),8);
        recyclerView.addItemDecoration(new SpacesItemDecoration(padding_4));
        adapter = new WeeKProgramDetialAdapter(getActivity(), programs,7);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Code 0 redraws, first taking in a list carried in obj; other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // The Handler comes from a field initializer using the no-argument constructor, so
            // this runs on the Looper current when the fragment object was constructed.
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        // Clearing before addAll is sound because obj is only ever the fresh copy
                        // built in onProgramsLoaded, never programs itself. Example: keys c, a, b
                        // arrive and are displayed a, b, c.
                        programs.clear();
                        programs.addAll((List<ProgramItem>) msg.obj);
                        Collections.sort(programs, (o1, o2) -> o1.getSortKey().compareTo(o2.getSortKey()));
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    private void initViews() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.weekday_recyclerview);


        // Ascending by getSortKey, which must be non-null for every item. Lists delivered later by
        // onProgramsLoaded are sorted the same way.
        Comparator<ProgramItem> comparator = new Comparator<ProgramItem>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(ProgramItem o1, ProgramItem o2) {
                return o1.getSortKey().compareTo(o2.getSortKey());
            }
        };
        // Collections.sort is stable, so entries with equal keys keep their argument order.
        Collections.sort(programs, comparator);


    }




    private void registerCallbacks() {

        // Not routed through the handler, so removals change programs on whichever thread
        // AppDataManager calls this from, redrawing after each deleted entry.
        AppDataManager.getInstance().setOnProgramRemovedListenerSun(new AppDataManager.OnProgramRemovedListenerSun() {
            @Override
            public void onProgramRemoved(String id) {
                if (programs.size() > 0){
                    for (int i = 0; i < programs.size(); i++) {
                        if (programs.get(i).getProgramId().equals(id)){
                            programs.remove(i);
                            // Stepping i back re-checks the slot the following item shifted into.
                            // Example: [A, X, X, B] with id X removes at i=1, drops to 0, advances
                            // to 1, finds the second X and removes it, leaving [A, B].
                            i--;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });


        AppDataManager.getInstance().setOnWeekSunListChangedListener(new AppDataManager.OnWeekSunListChangedListener() {
            @Override
            public void onProgramsLoaded(List<ProgramItem> mprograms) {
                Message msg = new Message();
                msg.what = 0;
                // Copying gives the handler a snapshot that later changes to mprograms cannot
                // reach; mprograms must be non-null for the copy.
                msg.obj = new ArrayList<>(mprograms);
                handler.sendMessage(msg);
            }
        });

    }

}
