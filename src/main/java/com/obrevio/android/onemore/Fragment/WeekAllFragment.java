/*
 * Shows a vertical list of ProgramItem entries taken from the "ProgramIdList" argument and kept
 * sorted by sort key. The adapter is built on the same list object that the AppDataManager
 * callbacks change in place. Those callbacks edit programList and then post code 0 to
 * messageHandler, which calls notifyDataSetChanged. onCreateView registers the callbacks first,
 * then sorts, then builds the RecyclerView.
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

@Instrumented
public class WeekAllFragment extends Fragment {
    public View rootView = null;

    private RecyclerView recyclerView;
    private WeeKProgramDetialAdapter adapter;

    /**
     * The adapter holds this exact list object. It may be replaced only before initRecyclerView,
     * as onCreateView does with the arguments; after that it must be edited in place.
     */
    private List<ProgramItem> programList = new ArrayList<>();

    /**
     * Sets up a vertical list with 8 dp spacing, converted to pixels, between items, and turns
     * nested scrolling off.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        int space = MethodCollectionUtil.dip2px(getActivity(), 8);
        recyclerView.addItemDecoration(new SpacesItemDecoration(space));
        adapter = new WeeKProgramDetialAdapter(getActivity(), programList, 0);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Code 0 is the only message handled; it refreshes the whole adapter.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Sorts ascending by getSortKey(). Collections.sort is stable, so items with equal keys keep
     * their argument order.
     */
    private void setupList() {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        Comparator<ProgramItem> sortKeyComparator = new Comparator<ProgramItem>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(ProgramItem s1, ProgramItem s2) {
                return s1.getSortKey().compareTo(s2.getSortKey());
            }
        };
        Collections.sort(programList, sortKeyComparator);
    }

    private void registerListeners() {
        AppDataManager.getInstance().setProgramRemovedCallback(new AppDataManager.ProgramRemovedCallback() {
            @Override
            public void onProgramRemoved(String programId) {
                // Removes every item with a matching id. The i-- makes up for the shift after
                // remove, so the next element isn't skipped. One refresh message is posted per
                // removal; for example, ids [a, b, b] and "b" leave [a] and post two messages.
                if (programList.size() > 0) {
                    for (int i = 0; i < programList.size(); i++) {
                        if (programList.get(i).getProgramId().equals(programId)) {
                            programList.remove(i);
                            i--;
                            Message message = new Message();
                            message.what = 0;
                            messageHandler.sendMessage(message);
                        }
                    }
                }

            }
        });

        AppDataManager.getInstance().setOnWeekAllListChangedListener(new AppDataManager.OnWeekAllListChangedListener() {
            @Override
            public void onProgramsLoaded(List<ProgramItem> programs) {
                // Replaces the contents of the adapter's list with the delivered list, sorted as in setupList.
                if (programs != programList) {
                    programList.clear();
                    programList.addAll(programs);
                }
                // The list is sorted even when no copy was made.
                Collections.sort(programList, (s1, s2) -> s1.getSortKey().compareTo(s2.getSortKey()));
                Message message = new Message();
                message.what = 0;
                messageHandler.sendMessage(message);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.WeekAllFragment");
        rootView = inflater.inflate(R.layout.fragment_day, container, false);
        SQLiteHelper dbHelper = new SQLiteHelper(getActivity());
        Bundle bundle = getArguments();
      // Without arguments, the list stays the empty ArrayList created with the field.
      if (bundle != null) {
            programList = (List<ProgramItem>) bundle.getSerializable("ProgramIdList");
        }

        registerListeners();
        setupList();
        initRecyclerView();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.WeekAllFragment");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.WeekAllFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.WeekAllFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.WeekAllFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.WeekAllFragment");
    }
}
