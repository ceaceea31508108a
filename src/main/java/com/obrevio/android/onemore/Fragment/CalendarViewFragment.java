package com.obrevio.android.onemore.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Adapter.CalendarAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.EditorState;
import com.obrevio.android.onemore.model.HistoryRecord2;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.CalendarDataUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One month of the history calendar. Every done workout is a mark on its day: strength (color
 * type 0) and aerobic (3) records from history, HIIT (1) and stretch (2) records from hiithistory.
 * A tapped day goes to the host with the whole mark list. The page that is visible keeps its marks
 * in step with the history screens through the AppRegistry handlers they call.
 */
@Instrumented
public class CalendarViewFragment extends Fragment {
    private View rootView;
    private GridView gridView;
    private int year;
    private int month;
    private boolean singleChoice;
    private SQLiteDatabase database;
    private PlanChangeListener planChangeListener;
    private DateSelectListener dateSelectListener;
    private CalendarAdapter calendarAdapter;
    private List<EditorState> calendarDays;
    /**
     * Shared with the adapter, which reads it for every cell and removes deleted marks from it.
     */
    private final List<HistoryRecord2> marks = new ArrayList<>();

    /**
     * Told the tapped day and every mark of the calendar.
     */
    public interface PlanChangeListener {
        void onPlanUpdated(EditorState plan, List<HistoryRecord2> newLogs);
    }

    /**
     * Required of the host when the grid is in multiple choice mode.
     */
    public interface DateSelectListener {
    }

    public CalendarViewFragment() {
    }

    /**
     * @param year                the year to show
     * @param month               the month to show, 1 to 12
     * @param singleChoiceEnabled true for single choice; false needs a host that also implements
     *                            {@link DateSelectListener}
     * @param position            the pager position of this month
     */
    public static Fragment newInstance(int year, int month, boolean singleChoiceEnabled, int position) {
        Fragment fragment = new CalendarViewFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putBoolean("choice_mode_single", singleChoiceEnabled);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            singleChoice = getArguments().getBoolean("choice_mode_single", false);
        }
        try {
            planChangeListener = (PlanChangeListener) context;
            if (!singleChoice) {
                dateSelectListener = (DateSelectListener) context;
            }
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString()
                    + "must implement PlanChangeListener or DateSelectListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            year = getArguments().getInt("year");
            month = getArguments().getInt("month");
        }
        database = SQLiteHelper.getInstance(getContext()).getReadableDatabase();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.CalendarViewFragment");
        rootView = inflater.inflate(R.layout.fragment_calendar_month, container, false);
        gridView = (GridView) rootView.findViewById(R.id.calendar_month_grid);
        loadMarks();
        setupGridView();
        // The pager marks its primary page visible before creating its view.
        if (getUserVisibleHint()) {
            registerMarkHandlers();
        }
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.CalendarViewFragment");
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && calendarAdapter != null) {
            registerMarkHandlers();
        }
    }

    private static HistoryRecord2 newMark(String id, String name, String weight, String dateTime, int colorType) {
        HistoryRecord2 mark = new HistoryRecord2();
        mark.setId(id);
        mark.setName(name != null ? name : "");
        // The adapter adds the weights of a day, so only numbers are kept.
        mark.setWeight(weight != null && weight.length() > 0 ? weight : null);
        mark.setDateTime(dateTime);
        mark.setColorType(colorType);
        return mark;
    }

    /**
     * Reads every done record of both history tables, ordered by time.
     */
    private void loadMarks() {
        marks.clear();
        Cursor historyCursor = database.rawQuery("select onlyoneid,name,weight,createtime,type from history where isdo=?", new String[]{"yes"});
        if (historyCursor != null) {
            while (historyCursor.moveToNext()) {
                // Type "1" is an aerobic record; any other value a strength record.
                int colorType = "1".equals(historyCursor.getString(4)) ? 3 : 0;
                marks.add(newMark(historyCursor.getString(0), historyCursor.getString(1),
                        historyCursor.getString(2), historyCursor.getString(3), colorType));
            }
            historyCursor.close();
        }
        Cursor hiitCursor = database.rawQuery("select onlyoneid,name,createtime,type from hiithistory where isdo=?", new String[]{"yes"});
        if (hiitCursor != null) {
            while (hiitCursor.moveToNext()) {
                // Type "1" is a stretch record; any other value a HIIT record.
                int colorType = "1".equals(hiitCursor.getString(3)) ? 2 : 1;
                marks.add(newMark(hiitCursor.getString(0), hiitCursor.getString(1),
                        null, hiitCursor.getString(2), colorType));
            }
            hiitCursor.close();
        }
        Collections.sort(marks, new Comparator<HistoryRecord2>() {
            @Override
            public int compare(HistoryRecord2 a, HistoryRecord2 b) {
                return String.valueOf(a.getDateTime()).compareTo(String.valueOf(b.getDateTime()));
            }
        });
    }

    private void setupGridView() {
        calendarDays = CalendarDataUtil.buildMonthDays(year, month);
        calendarAdapter = new CalendarAdapter(getActivity(), calendarDays, marks);
        gridView.setAdapter(calendarAdapter);
        gridView.setChoiceMode(singleChoice ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE);
        // The adapter draws its own highlight for today.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long row) {
                EditorState date = calendarAdapter.getDays().get(position);
                planChangeListener.onPlanUpdated(date, marks);
            }
        });
    }

    private HistoryRecord2 findMark(String id) {
        for (HistoryRecord2 mark : marks) {
            if (mark.getId() != null && mark.getId().equals(id)) {
                return mark;
            }
        }
        return null;
    }

    /**
     * The history screens report added, edited and deleted records through these handlers.
     */
    private void registerMarkHandlers() {
        // A record was added (created or copied to another day).
        AppRegistry.getInstance().setItemSelectHandler(new AppRegistry.ItemSelectHandler() {
            @Override
            public void invoke(String id, int type, String name, String weight, String createTime) {
                if (findMark(id) == null) {
                    marks.add(newMark(id, name, weight, createTime, type));
                }
                calendarAdapter.notifyDataSetChanged();
            }
        });
        // A record was edited: new name and total weight.
        AppRegistry.getInstance().setProgressHandler(new AppRegistry.ProgressHandler() {
            @Override
            public void invoke(String id, String name, float weight) {
                HistoryRecord2 mark = findMark(id);
                if (mark != null) {
                    mark.setName(name != null ? name : "");
                    mark.setWeight(String.valueOf(weight));
                    calendarAdapter.notifyDataSetChanged();
                }
            }
        });
        // A record was deleted from the day detail screen (id and name).
        AppRegistry.getInstance().setPairHandler(new AppRegistry.PairHandler() {
            @Override
            public void invoke(String id, String name) {
                calendarAdapter.removeMarkById(id);
            }
        });
        // A record was deleted from the history list or the edit screen.
        AppRegistry.getInstance().setNameHandler(new AppRegistry.NameHandler() {
            @Override
            public void invoke(String id) {
                calendarAdapter.removeMarkById(id);
            }
        });
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.CalendarViewFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.CalendarViewFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.CalendarViewFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.CalendarViewFragment");
    }
}
