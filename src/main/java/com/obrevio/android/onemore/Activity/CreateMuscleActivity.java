/*
 * Lets the user enter a new muscle name and hands it back to the caller unless the muscle table
 * already holds that exact name. onCreate sets the status bar style, opens a readable database and
 * reads the "Part" extra. initViews then binds the views, attaches a text watcher and loads every
 * muscle name into a list before closing the database. onClick checks the typed name against that
 * list and either shows a duplicate toast or finishes with result code 2 and the name in the
 * "data" extra. The performance instrumentation calls wrap the lifecycle methods to time them.
 */
package com.obrevio.android.onemore.Activity;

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
public class CreateMuscleActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Only used in onCreate to obtain the database.
     */
    private SQLiteHelper dbHelper;
    /**
     * Valid only from onCreate until the end of initViews, which closes it after reading the
     * names.
     */
    private SQLiteDatabase database;
    private ImageView backImage;
    private ImageView clearImage;
    private TextView confirmTextView;
    private TextView countTextView;
    private EditText muscleNameEditText;
    /**
     * Read from the "Part" extra, 0 if the caller sent none. onClick returns a result only for the
     * values it lists.
     */
    private int partType;
    /**
     * In-memory copy of the muscle names, taken once when the screen opens. Names added elsewhere
     * while the screen is open are not seen.
     */
    private List<String> existingNames = new ArrayList<>();

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.back_image_view);
        backImage.setOnClickListener(this);
        confirmTextView = (TextView) findViewById(R.id.confirm_muscle_textView);
        confirmTextView.setOnClickListener(this);
        // Placed after setOnClickListener, which would otherwise make the view clickable again.
        // This keeps confirm disabled until a name is typed.
        confirmTextView.setClickable(false);
        countTextView = (TextView) findViewById(R.id.count_muscle_text_view);
        clearImage = (ImageView) findViewById(R.id.clear_muscle_image);
        // Starts hidden since the field is empty. The watcher reveals it as soon as one character
        // is entered.
        clearImage.setVisibility(View.GONE);
        clearImage.setOnClickListener(this);
        muscleNameEditText = (EditText) findViewById(R.id.muscle_name_edit_text);
        // Only afterTextChanged does anything. It sees the final text of every edit, whether
        // typed, pasted or cleared.
        muscleNameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty field enables confirm and the clear button. Emptying it, including
                // through the clear button, disables both again.
                if (s.length() > 0) {
                    confirmTextView.setClickable(true);
                    // Shows typed length against 10. For example, "Biceps" displays "6/10". This
                    // watcher does not cap the length.
                    countTextView.setText(s.length() + "/10");
                    clearImage.setVisibility(View.VISIBLE);
                } else {
                    confirmTextView.setClickable(false);
                    // Resets the counter to "0/10" when the field becomes empty.
                    countTextView.setText("0/" + 10);
                    clearImage.setVisibility(View.GONE);
                }
            }
        });

        // Loads every existing muscle name so onClick can detect duplicates without another query.
        String sql = "select name from muscle";
        // Cleared before loading so the list holds exactly the current table rows.
        existingNames.clear();
        Cursor c = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, sql, null) : database.rawQuery(sql, null);
        // Zero rows skip the loop, leaving the list empty so every name passes the duplicate
        // check. The cursor is still closed below.
        if (c!= null && c.getCount() > 0) {
            while (c.moveToNext()){
                String name = c.getString(0);
                existingNames.add(name);
            }
        }
        // Closed on both the empty and non-empty paths, so the cursor is not left open.
        if (c != null) {
            c.close();
        }
        // Closing here means this method must run only once, after onCreate has opened the
        // database, and nothing later can query through this field.
        database.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_image_view:
                finish();
                break;
            case R.id.clear_muscle_image:
                // Empties the field. The watcher then disables confirm, resets the counter and
                // hides this button.
                muscleNameEditText.setText(null);
                break;
            case R.id.confirm_muscle_textView:
                // Taken exactly as typed, with no trimming. Surrounding spaces make a name count
                // as different.
                String muscleName = muscleNameEditText.getText().toString();
                // Exact, case-sensitive comparison through equals. For example, "Chest" is a
                // duplicate of "Chest" but not of "chest".
                if (existingNames.contains(muscleName)) {
                    // On a duplicate, the screen stays open so the user can change the name.
                    Toast.makeText(this, getString(R.string.duplicate_name1), Toast.LENGTH_SHORT).show();
                } else {
                    // Sixteen values are listed: 1 to 8 and 11 to 88 in steps of 11. Each produces
                    // the same result. Any other partType, such as the default 0, falls through
                    // and the screen does not close.
                    if (partType == 1) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        // The caller receives result code 2 with the name in "data". The branch
                        // taken does not change what is sent.
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 2) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 3) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 4) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 5) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 6) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 7) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 8) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 11) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 22) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 33) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 44) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 55) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 66) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 77) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    } else if (partType == 88) {
                        Intent p = new Intent();
                        p.putExtra("data", muscleName);
                        CreateMuscleActivity.this.setResult(2,p);
                        finish();
                    }
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Started ahead of super.onCreate so the trace spans all of creation, up to
        // onActivityCreateEnd.
        TraceManager.startActivityTrace(getClass().getName());

        super.onCreate(savedInstanceState);
        // API 23 is the first level with the light status bar flag applied below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // Replaces the flags set earlier rather than adding to them. The final state is a
            // fullscreen layout with dark status bar icons over the white bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }
        setContentView(R.layout.activity_create_muscle);
        dbHelper = new SQLiteHelper(this);
        // Opened here and closed by initViews, so it has to be set before initViews runs.
        database = dbHelper.getReadableDatabase();
        // Read before initViews, so partType is already set when the first click arrives.
        partType = getIntent().getIntExtra("Part", 0);
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onStart() {
        // Begin and end wrap super.onStart so only that call is timed. onResume and onRestart
        // below work the same way.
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
