/*
 * Lets the user type a new device name and returns it to the calling screen if no device of that
 * name already exists. onCreate styles the status bar, opens a readable database and reads the
 * "Add" extra, then initViews binds the views and loads every existing device name once into
 * memory before closing the database. From then on, a text watcher enables or disables the confirm
 * button and updates a length counter. onClick rejects a duplicate with a toast, or finishes with
 * result code 2 and the name under the "device" extra. The performance instrumentation calls
 * bracket each lifecycle method.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CreateDeviceActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Opened in onCreate, then closed at the end of initViews. It is not usable afterwards, so any
     * later query has to reopen it.
     */
    private SQLiteHelper dbHelper;
    private SQLiteDatabase database;
    private ImageView backImage;
    private ImageView clearImage;
    private TextView confirmTextView;
    private TextView countTextView;
    private EditText deviceNameEditText;
    /**
     * Taken from the "Add" intent extra, defaulting to 0 when absent. Only the values tested in
     * onClick lead to a result being returned.
     */
    private int addType;
    /**
     * Filled once by initViews. The duplicate check runs against this snapshot, not the live
     * table.
     */
    private List<String> existingNames = new ArrayList<>();

    @SuppressLint("ResourceType")
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.back_image_view);
        backImage.setOnClickListener(this);
        clearImage = (ImageView) findViewById(R.id.clear_image);
        // Hidden at start because the field is empty. The text watcher shows it once there is
        // text.
        clearImage.setVisibility(View.GONE);
        clearImage.setOnClickListener(this);
        confirmTextView = (TextView) findViewById(R.id.confirm_textView);
        confirmTextView.setOnClickListener(this);
        // Must come after setOnClickListener, because setting a listener makes a view clickable
        // again. With the order swapped, confirm would be tappable while the name is empty.
        confirmTextView.setClickable(false);
        // Grey marks the disabled state. The watcher switches it to orange when text appears.
        confirmTextView.setTextColor(getResources().getColor(R.color.light_grey_7));
        countTextView = (TextView) findViewById(R.id.count_text_view);
        deviceNameEditText = (EditText) findViewById(R.id.device_name_edit_text);

        deviceNameEditText.addTextChangedListener(new TextWatcher() {

            @SuppressLint("ResourceType")
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceType")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("ResourceType")
            @Override
            public void afterTextChanged(Editable s) {
                // Any change, including the clear button's setText(null), ends here. Emptiness
                // alone decides whether confirm is enabled, the counter reset and the clear button
                // hidden.
                if (s.length() > 0) {
                    confirmTextView.setClickable(true);
                    confirmTextView.setTextColor(getResources().getColor(R.color.orange));
                    // Shows the current length against 7. For example, typing "Bench" gives "5/7".
                    // The count is only displayed, not enforced here.
                    countTextView.setText(s.length() + "/7");
                    clearImage.setVisibility(View.VISIBLE);
                } else {
                    confirmTextView.setClickable(false);
                    confirmTextView.setTextColor(getResources().getColor(R.color.light_grey_7));
                    countTextView.setText("0/" + 7);
                    clearImage.setVisibility(View.GONE);
                }
            }
        });

        // Reads every name in the device table so duplicates can be caught without another query
        // at confirm time.
        String sql = "select name from device";
        // Emptied first so repeated loading does not leave stale or doubled names.
        existingNames.clear();
        Cursor c = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, sql, null) : database.rawQuery(sql, null);
        // An empty result skips the loop but still reaches the close below.
        if (c!= null && c.getCount() > 0) {
            while (c.moveToNext()){
                String name = c.getString(0);
                existingNames.add(name);
            }
        }
        if (c != null) {
            c.close();
        }
        // Done here because the names are now held in memory. This is why initViews must run once,
        // after onCreate has opened the database.
        database.close();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_image_view:
                finish();
                break;
            case R.id.clear_image:
                // Setting null leaves the field empty, which fires afterTextChanged with length 0
                // and so disables confirm and hides this button.
                deviceNameEditText.setText(null);
                break;
            case R.id.confirm_textView:
                // The name is used exactly as typed, with no trimming. "Bench" and "Bench " are
                // treated as different names.
                String deviceName = deviceNameEditText.getText().toString();
                // List.contains compares with equals, so the match is exact and case-sensitive.
                // For example, "bench" passes when "Bench" exists.
                if (existingNames.contains(deviceName)) {
                    Toast.makeText(this, getString(R.string.duplicate_name), Toast.LENGTH_SHORT).show();
                } else {
                    // Each listed value builds the same result. Any other value, including the
                    // default 0, matches no branch, and the screen stays open after a
                    // non-duplicate confirm.
                    if (addType == 1) {
                        Intent p = new Intent();
                        p.putExtra("device", deviceName);
                        // Result code 2 with the name under "device" is what the caller receives.
                        // The chosen branch does not change it.
                        CreateDeviceActivity.this.setResult(2,p);
                        finish();
                    } else if (addType == 2) {
                        Intent p = new Intent();
                        p.putExtra("device", deviceName);
                        CreateDeviceActivity.this.setResult(2,p);
                        finish();
                    } else if (addType == 3) {
                        Intent p = new Intent();
                        p.putExtra("device", deviceName);
                        CreateDeviceActivity.this.setResult(2,p);
                        finish();
                    } else if (addType == 11) {
                        Intent p = new Intent();
                        p.putExtra("device", deviceName);
                        CreateDeviceActivity.this.setResult(2,p);
                        finish();
                    } else if (addType == 22) {
                        Intent p = new Intent();
                        p.putExtra("device", deviceName);
                        CreateDeviceActivity.this.setResult(2,p);
                        finish();
                    } else if (addType == 33) {
                        Intent p = new Intent();
                        p.putExtra("device", deviceName);
                        CreateDeviceActivity.this.setResult(2,p);
                        finish();
                    }
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Started before super.onCreate so the trace covers the whole creation, which ends with
        // onActivityCreateEnd below.
        TraceManager.startActivityTrace(getClass().getName());

        super.onCreate(savedInstanceState);
        // Limited to API 23 and up, where the light status bar flag used below exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // This call replaces the whole flag set from the earlier call. The window ends with a
            // fullscreen layout and dark status bar icons on the white bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }
        setContentView(R.layout.activity_create_device);
        dbHelper = new SQLiteHelper(this);
        // Must be set before initViews, which queries it and then closes it.
        database = dbHelper.getReadableDatabase();
        // Read before initViews so that addType is set by the time any click can reach onClick.
        addType = getIntent().getIntExtra("Add", 0);
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onStart() {
        // Begin and end calls wrap super.onStart so the instrumentation measures only that step.
        // onResume and onRestart follow the same pattern.
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }
}
