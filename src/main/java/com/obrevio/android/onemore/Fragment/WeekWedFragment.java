/*
 * Shows one day's program items as a vertical list sorted by time. The list starts from the
 * "ProgramIdList" argument and is later replaced whenever AppDataManager reports a loaded list.
 * onCreateView reads the arguments, registers the listeners, sorts in initViews, then builds the
 * RecyclerView around an adapter that holds the same programs list. The load listener sorts a copy
 * and posts it to the Handler, which refills programs in place. The delete listener removes
 * entries with a matching id from that list.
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

/**
 * 类的介绍： 周三的fragment
 */
@Instrumented
@SuppressLint("NonConstantResourceId")
public class WeekWedFragment extends Fragment {
    public View rootView = null;

    private RecyclerView recyclerView;

    /**
     * The adapter receives this exact list in setupRecyclerView, so after that point it is only
     * changed with clear, addAll and remove, never reassigned.
     */
    private List<ProgramItem> programs = new ArrayList<>();
    private WeeKProgramDetialAdapter adapter;

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // 8 dp is converted to pixels so the spacing between items looks the same on every screen
        // density.
        int space = MethodCollectionUtil.dip2px(getActivity(), 8);
        recyclerView.addItemDecoration(new SpacesItemDecoration(space));

        adapter = new WeeKProgramDetialAdapter(getActivity(), programs, 3); // 保存适配器引用
        recyclerView.setAdapter(adapter);

    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // The view must be looked up here, because setupRecyclerView configures this field and
        // runs after initViews.
        recyclerView = rootView.findViewById(R.id.program_recyclerView);
        Comparator<ProgramItem> ProgramComparator = new Comparator<ProgramItem>() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(ProgramItem o1, ProgramItem o2) {

                return o1.getTime().compareTo(o2.getTime());
            }
        };
        // Sorts in place by ascending getTime(), before the adapter is attached, so the first
        // display is already ordered.
        Collections.sort(programs,ProgramComparator);

    }

    private void setListeners() {
        // 设置事件隧道的监听
        AppDataManager.getInstance().setOnProgramDeletedListener(new AppDataManager.OnProgramDeletedListener() {
            @Override
            public void onProgramRemoved(String programId) {
                // 从列表中移除
                if (programs.size()>0){
                    for (int i = 0;i<programs.size();i++){
                        if (programs.get(i).getId().equals(programId)){
                            programs.remove(i);
                            // Stepping back after a removal re-checks the element that shifted
                            // into slot i, so adjacent duplicates are not skipped. For ids
                            // [a,b,b,c] and "b": i=1 removes, i drops to 0, then i=1 finds and
                            // removes the second b.
                            i--;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        //监听program列表加载事件
        AppDataManager.getInstance().setOnWeekWedListChangedListener(new AppDataManager.OnWeekWedListChangedListener() {
        @Override
        public void onProgramsLoaded(List<ProgramItem> loadedPrograms) {
            // Sorts a copy so the caller's list is not reordered.
            List<ProgramItem> sorted = new ArrayList<>(loadedPrograms);
            Collections.sort(sorted, new Comparator<ProgramItem>() {
                @Override
                public int compare(ProgramItem o1, ProgramItem o2) {
                    return o1.getTime().compareTo(o2.getTime());
                }
            });
            Message message = new Message();
            message.what = 0;
            message.obj = sorted; // 更新当前页面的数据
            // Goes through the handler so the list mutation and the adapter refresh run on the
            // handler's looper thread, whatever thread calls the listener.
            handler.sendMessage(message);
            }
        });
    }



    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            // Only code 0 is handled; any other message is ignored.
            switch (msg.what) {
                case 0:
                    programs.clear();
                    // The cast relies on msg.obj being the sorted list built in onProgramsLoaded;
                    // filling the existing list keeps the adapter's reference valid.
                    programs.addAll((List<ProgramItem>) msg.obj);
                    adapter.notifyDataSetChanged(); // 使用存储的适配器引用
                    break;
            }
        }
    };

    @SuppressLint({"InflateParams", "RestrictedApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket all of the view creation work.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekWedFragment");
	    // attachToRoot is false because the fragment manager attaches the returned view itself.
	    rootView = inflater.inflate(R.layout.fragment_wed, container, false);
	    SQLiteHelper sqLiteHelper = new SQLiteHelper(getActivity());
        Bundle bundle = getArguments();
        // Without arguments, programs stays the empty list from its initializer.
        if (bundle != null) {
            programs = (List<ProgramItem>) bundle.getSerializable("ProgramIdList");
        }
        // 设置监听器
        setListeners();
        

        // 初始化视图
        initViews();
        
        // 设置RecyclerView
        setupRecyclerView();
        
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekWedFragment");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekWedFragment");
        // super.onResume() runs between the instrumentation begin and end calls so it is timed.
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekWedFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekWedFragment");
        // The base onStart() is timed the same way.
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekWedFragment");
    }


}
