/*
 * Shows one figure for the current Monday-to-Sunday week. initViews gets the first and last dates
 * of the week, shows them as a range, sums the alltime column over two tables with the same filter
 * and writes the total as minutes. The other methods only set up the window and wrap the lifecycle
 * calls in trace hooks.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.Date;

/**
 * 训练时长: the total duration of the workouts of this week, the alltime seconds of history and
 * hiithistory records, shown in whole minutes rounded up.
 */
@Instrumented
public class TrainingDurationActivity extends AppCompatActivity {
    private ImageView backButton;
    private TextView titleText;
    private TextView rangeText;
    private TextView valueText;
    private TextView unitText;

    @SuppressLint("SetTextI18n")
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_imageView);
        backButton.setOnClickListener(view -> finish());
        titleText = (TextView) findViewById(R.id.training_title_text);
        titleText.setText(getString(R.string.training_duration_title));
        rangeText = (TextView) findViewById(R.id.training_week_range_text);
        valueText = (TextView) findViewById(R.id.training_value_text);
        unitText = (TextView) findViewById(R.id.training_unit_text);

        // Monday to Sunday of the current week, e.g. "2024-03-04,2024-03-10". Done records whose
        // createtime falls in those days count.
        String[] week = MethodCollectionUtil.getCurrentWeekDate(new Date()).split(",");
        // The split relies on getCurrentWeekDate returning exactly two comma-separated dates.
        rangeText.setText(getString(R.string.this_week) + " " + week[0] + " ~ " + week[1]);
        // The bounds are ISO-style text. They select the whole week, up to 23:59:59 on Sunday, for
        // createtime values stored in that same text form.
        String[] args = new String[]{"yes", week[0] + "T00:00:00", week[1] + "T23:59:59"};
        SQLiteDatabase database = SQLiteHelper.getInstance(this).getReadableDatabase();
        int seconds = 0;
        String[] queries = new String[]{
                "select sum(alltime) from history where isdo=? and createtime between ? and ?",
                "select sum(alltime) from hiithistory where isdo=? and createtime between ? and ?"};
        // Both queries use one argument array, so their filters stay identical, and each query
        // yields a single aggregate row.
        for (String query : queries) {
            Cursor cursor = database.rawQuery(query, args);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The two table totals add up, e.g. 1500 s from history plus 1300 s from
                    // hiithistory gives 2800 s.
                    seconds += cursor.getInt(0);
                }
                // Each cursor is closed before the next query runs.
                cursor.close();
            }
        }
        // Integer division rounds up: 2800 s gives (2800 + 59) / 60 = 47 minutes, 60 s gives 1, 61
        // s gives 2 and 0 s gives 0.
        valueText.setText(String.valueOf((seconds + 59) / 60));
        unitText.setText(getString(R.string.minute));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // This second call replaces the flags set above, leaving light status bar icons and
            // layout fullscreen; the light icons need API 23, hence the version check.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The weekly times and weight screens use this same layout, with the same view ids.
        setContentView(R.layout.activity_training_times);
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
