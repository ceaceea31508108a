/*
 * Keeps the section in step with the body table through one Handler. Data loads when the view is
 * created and again whenever a registered AppRegistry callback posts message 1, while message 2
 * clears the display without a query. The callbacks only post messages, so all view work runs on
 * the handler's thread, the thread that created the fragment. The callbacks are registered each
 * time the view is created.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Activity.WeightAndBodyFatActivity;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.math.BigDecimal;

/**
 * Body fat section of the body-changes page, the body fat twin of BodyWeightFragment. It shows
 * the first and the latest visible body fat record of the local body table and how far the latest
 * lies below or above the first. Tapping it opens WeightAndBodyFatActivity on the body fat page.
 */
@Instrumented
public class BodyFatRateFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView; until then the handler drops every message.
     */
    private View rootView = null;
    private SQLiteHelper dbHelper;

    private RelativeLayout bodyFatLayout;
    private RelativeLayout emptyLayout;
    private Button addButton;
    private TextView startValue;
    private TextView currentValue;
    private TextView statusLabel;
    private TextView differenceValue;

    /**
     * 1 reloads from the body table, 2 shows the empty state. The sync and sign-out threads post
     * here because they must not touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message can arrive after the fragment is detached or before its view exists, and
            // touching the views then would fail, so it is ignored.
            if (!isAdded() || rootView == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    loadBodyFat();
                    break;
                case 2:
                    showEmptyState();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Looks up the views of the current root; both the whole section and the add button send their
     * clicks to onClick.
     */
    private void bindViews() {
        bodyFatLayout = (RelativeLayout) rootView.findViewById(R.id.body_fat_rate_layout);
        bodyFatLayout.setOnClickListener(this);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.body_fat_empty_layout);
        addButton = (Button) rootView.findViewById(R.id.body_fat_add_button);
        addButton.setOnClickListener(this);
        startValue = (TextView) rootView.findViewById(R.id.body_fat_start_value);
        currentValue = (TextView) rootView.findViewById(R.id.body_fat_current_value);
        statusLabel = (TextView) rootView.findViewById(R.id.body_fat_status_label);
        differenceValue = (TextView) rootView.findViewById(R.id.body_fat_difference_value);
    }

    /**
     * Resets every value label, so numbers from earlier records do not stay after message 2
     * arrives.
     */
    private void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);
        // Dashes stand for no data; the label falls back to the reduce wording, the same as when
        // the start and latest values are equal.
        startValue.setText("--");
        currentValue.setText("--");
        statusLabel.setText(getString(R.string.ReduceChange));
        differenceValue.setText("--");
    }

    /**
     * Reads the visible body fat rows oldest first: the first is the start value, the last the
     * current one.
     */
    @SuppressLint("SetTextI18n")
    private void loadBodyFat() {
        String first = null;
        String latest = null;
        // The query runs on the calling thread, here onCreateView or the handler.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows are matched by the text of R.string.nav_bodyfat_tracking. Rows whose ishide is not
        // 'no' are skipped, and ordering by createtime puts the oldest row first.
        Cursor cursor = db.rawQuery("select number from body where name=? and ishide='no' order by createtime",
                new String[]{getString(R.string.nav_bodyfat_tracking)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (first == null) {
                    first = cursor.getString(0);
                }
                // Overwritten on every row, so after the loop it holds the newest value; with a
                // single row, first and latest are the same.
                latest = cursor.getString(0);
            }
            cursor.close();
        }
        if (latest == null) {
            showEmptyState();
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        startValue.setText(first + "%");
        currentValue.setText(latest + "%");
        // The number column must hold plain decimal text, because anything else makes the
        // BigDecimal constructor throw. BigDecimal keeps the stored digits exact, so 20.1 minus
        // 19.8 is exactly 0.3, with none of the rounding noise of double subtraction.
        BigDecimal start = new BigDecimal(first);
        BigDecimal current = new BigDecimal(latest);
        // compareTo ignores scale, so 20 and 20.0 count as equal and show no difference.
        int compare = current.compareTo(start);
        // The difference is shown without a sign; the label tells the direction.
        if (compare == 0) {
            statusLabel.setText(getString(R.string.ReduceChange));
            differenceValue.setText("--");
        } else if (compare < 0) {
            statusLabel.setText(getString(R.string.ReduceChange));
            // Example: first 25.0 and latest 23.5 give compare below 0, the reduce label and 1.5
            // passed to formatDouble.
            differenceValue.setText(MethodCollectionUtil.formatDouble(start.subtract(current).doubleValue()) + "%");
        } else {
            statusLabel.setText(getString(R.string.IncreaseChange));
            // Example: first 22 and latest 24.5 give the increase label and 2.5.
            differenceValue.setText(MethodCollectionUtil.formatDouble(current.subtract(start).doubleValue()) + "%");
        }
    }

    private void registerListeners() {
        // SetBodyFatDialog: a new body fat value was saved to the body table.
        AppRegistry.getInstance().setOptionHandler(new AppRegistry.OptionHandler() {
            @Override
            public void invoke(String value) {
                // The saved value is not used; the whole table is read again instead.
                handler.sendEmptyMessage(1);
            }
        });
        // BodyChangesFragment: the body table was synced with the server.
        AppRegistry.getInstance().setNextAction(new AppRegistry.NextAction() {
            @Override
            public void invoke() {
                handler.sendEmptyMessage(1);
            }
        });
        // Sign-out and account deletion: the records are gone.
        AppRegistry.getInstance().setRetryAction(new AppRegistry.RetryAction() {
            @Override
            public void perform() {
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Both the section and the add button open the body fat page (1) of WeightAndBodyFatActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.body_fat_rate_layout:
            case R.id.body_fat_add_button:
                Intent intent = new Intent(getActivity(), WeightAndBodyFatActivity.class);
                intent.putExtra("page", 1);
                // The intent is started only if resolveActivity finds a target, and a start that
                // fails anyway is caught and ignored.
                if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignore) {
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These begin and end calls bracket the lifecycle method for APM tracing, keyed by the
        // class name and the fixed string.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.BodyFatRateFragment");
        rootView = inflater.inflate(R.layout.fragment_body_fat_rate, container, false);
        dbHelper = SQLiteHelper.getInstance(getActivity());
        // Views must be bound before loadBodyFat writes to them.
        bindViews();
        loadBodyFat();
        registerListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.BodyFatRateFragment");
        return rootView;
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.BodyFatRateFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.BodyFatRateFragment");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.BodyFatRateFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.BodyFatRateFragment");
    }
}
