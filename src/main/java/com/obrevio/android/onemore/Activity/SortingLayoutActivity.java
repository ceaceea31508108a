/*
 * Lets the user drag the overview section titles into a new order and save it. initViews fills one
 * list of titles from the incoming holder and hands that same list to the adapter, and an
 * ItemTouchHelper forwards drag gestures to the adapter. onClick reads the list in whatever order
 * it holds at that moment. Back closes without a result, while Done both persists the order and
 * returns it to the caller.
 */
package com.obrevio.android.onemore.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.SortingLayoutAdapter;
import com.obrevio.android.onemore.Helper.ItemTouchHelperCallback;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.OverviewOrderHolder;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 排序: reorders the overview sections by dragging. It reads the current order from the
 * "overview_map" extra, stores the new order under "overviewOrderMap" (titles to positions from
 * 1) and returns the titles from top to bottom as the "district" extra with RESULT_OK.
 */
@Instrumented
public class SortingLayoutActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView doneButton;
    private RecyclerView recyclerView;
    /**
     * The adapter gets this same list object, so both work on one list. It starts empty and is
     * filled once in initViews.
     */
    private final ArrayList<String> titles = new ArrayList<>();

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_imageView);
        backButton.setOnClickListener(this);
        doneButton = (TextView) findViewById(R.id.sorting_done_text);
        doneButton.setOnClickListener(this);

        // A missing extra or a null map leaves titles empty; the screen then shows no rows, and
        // Done stores an empty map.
        OverviewOrderHolder holder = (OverviewOrderHolder) getIntent().getSerializableExtra("overview_map");
        if (holder != null && holder.getOrderMap() != null) {
            // Rows appear in the iteration order of the map's key set.
            titles.addAll(holder.getOrderMap().keySet());
        }

        recyclerView = (RecyclerView) findViewById(R.id.sorting_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SortingLayoutAdapter adapter = new SortingLayoutAdapter(this, titles);
        recyclerView.setAdapter(adapter);
        // The callback is given the adapter, so drag gestures reach it.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(adapter));
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imageView:
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
                finish();
                break;
            case R.id.sorting_done_text:
                LinkedHashMap<String, String> orderMap = new LinkedHashMap<>();
                // Positions are 1-based and follow the current list order, e.g. titles [Chest,
                // Legs, Back] give {Chest=1, Legs=2, Back=3}, and the LinkedHashMap keeps that
                // order; a repeated title keeps only its last position.
                for (int i = 0; i < titles.size(); i++) {
                    orderMap.put(titles.get(i), String.valueOf(i + 1));
                }
                UserPreferences.putJsonMap("overviewOrderMap", orderMap);
                Intent intent = new Intent();
                // The same order is also returned as a plain list of titles.
                intent.putStringArrayListExtra("district", titles);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Light status bar icons need API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // setSystemUiVisibility replaces the whole flag set rather than adding to it, so after
            // this call only the light status bar and layout fullscreen flags remain.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_sorting_layout);
        initViews();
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
}
