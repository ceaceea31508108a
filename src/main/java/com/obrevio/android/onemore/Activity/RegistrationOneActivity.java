/*
 * Collects the first page of registration (gender, unit system, birthday and height) and passes
 * it, together with the phone number from the launching intent, to RegistrationTwoActivity. Gender
 * and unit are RegistrationSwitch toggles: gender swaps the avatar image, and unit resets the
 * height text to a preset in inches or centimetres. Tapping the height row alternately shows and
 * hides a RulerView whose value is written into the height text. The birthday row passes the
 * stored birthday to a BirthdayPickerDialog whose callback updates it. The next button reads the
 * switches and text views at that moment into an ordered string list.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.DatePicker.BirthdayPickerDialog;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.RegistrationSwitch;
import com.obrevio.android.onemore.View.RulerView;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@Instrumented
public class RegistrationOneActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static RegistrationOneActivity instance;
    private CircleImageView avatarImage;
    private BirthdayPickerDialog birthdayPicker;
    private RelativeLayout birthdayLayout;
    private TextView birthdayTextView;
    private String phoneNumber;
    private boolean genderChecked = false;
    private RegistrationSwitch genderSwitch;
    private RegistrationSwitch unitSwitch;
    private RelativeLayout heightLayout;
    private RulerView rulerView;
    private ImageView rulerIndicator;
    private TextView heightTextView;
    private TextView unitTextView;
    private Button nextButton;
    private String currentDateTime;
    private String birthday;
    /**
     * Its parity decides the height row's action: an even count shows the ruler and an odd count
     * hides it, so the first tap shows it.
     */
    int rulerClickCount = 0;
    /**
     * Filled in a fixed order (phone number, gender flag, unit flag, birthday text, height text)
     * and cleared before each fill.
     */
    private ArrayList<String> registrationData = new ArrayList<>();

    /**
     * Must run after initViews, because it writes into birthdayTextView, which is looked up there.
     */
    private void initBirthdayPicker() {
        // The birthday is the date part before the space in the "yyyy-MM-dd HH:mm" string, so it
        // starts out as today.
        currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date());
        birthday = currentDateTime.split(" ")[0];
        birthdayTextView.setText(birthday);
        // The picker gets a fixed earliest date and the current date-time as its bounds; its
        // callback keeps only the date part, just like the initial value.
        birthdayPicker = new BirthdayPickerDialog(this,getString(R.string.birthday_dialog_cancel), new BirthdayPickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(String dateString) {
                // Updates both the text view and the birthday field.
                birthday = dateString.split(" ")[0];
                birthdayTextView.setText(birthday);
            }
        }, "1930-01-01 00:00", currentDateTime);
        // The dialog cannot be dismissed with the back key or by touching outside it.
        birthdayPicker.setCancelable(false);
        birthdayPicker.setCanceledOnTouchOutside(false);
        birthdayPicker.setYearVisible(true);
        birthdayPicker.setDayVisible(true);

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initViews() {
        avatarImage = findViewById(R.id.avatar_image);
        genderSwitch = (RegistrationSwitch) findViewById(R.id.gender_switch);
        // The avatar starts out matching the switch's checked state (checked means the female
        // avatar), and the click listener keeps that mapping.
        genderChecked = genderSwitch.isChecked();
        if (genderChecked) {
            avatarImage.setBackground(getResources().getDrawable(R.drawable.avatar_female));
        } else {
            avatarImage.setBackground(getResources().getDrawable(R.drawable.avatar_male));
        }
        genderSwitch.setOnClickCheckedListener(new RegistrationSwitch.OnCheckedClickListener() {
            @Override
            public void onClick() {
                if (genderSwitch.isChecked()) {
                    avatarImage.setBackground(getResources().getDrawable(R.drawable.avatar_female));
                } else {
                    avatarImage.setBackground(getResources().getDrawable(R.drawable.avatar_male));
                }
            }
        });

        // A checked switch means inches with a preset of 65; otherwise it is centimetres with 165.
        // The ruler uses the same presets when it is opened.
        unitSwitch = (RegistrationSwitch) findViewById(R.id.unit_switch);
        unitSwitch.setOnClickCheckedListener(new RegistrationSwitch.OnCheckedClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick() {
                if (unitSwitch.isChecked()) {
                    // The listener runs only on clicks, after initViews has finished, so
                    // heightTextView is already assigned even though it is looked up further down.
                    heightTextView.setText("65");
                    unitTextView.setText("in");
                } else {
                    heightTextView.setText("165");
                    unitTextView.setText("cm");
                }
            }
        });

        birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);
        birthdayLayout.setOnClickListener(this);
        rulerView = (RulerView) findViewById(R.id.rulerView);
        // The ruler and its indicator stay hidden until the height row is tapped.
        rulerView.setVisibility(View.INVISIBLE);
        rulerIndicator = (ImageView) findViewById(R.id.rulerIndicator);
        rulerIndicator.setVisibility(View.INVISIBLE);
        heightTextView = (TextView) findViewById(R.id.height_textView);
        unitTextView = (TextView) findViewById(R.id.unit_textView);
        birthdayTextView = (TextView) findViewById(R.id.birthday_textView);
        heightLayout = (RelativeLayout) findViewById(R.id.height_layout);
        heightLayout.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.next_button: {
                // Clearing first keeps repeated taps on next from appending a second set of
                // values.
                registrationData.clear();
                registrationData.add(phoneNumber);
                intent = new Intent(RegistrationOneActivity.this, RegistrationTwoActivity.class);
                if (genderSwitch.isChecked()) {
                    // The switch states travel as the strings "true" and "false".
                    registrationData.add("true");
                } else {
                    registrationData.add("false");
                }
                if (unitSwitch.isChecked()) {
                    registrationData.add("true");
                } else {
                    registrationData.add("false");
                }
                // The birthday and height are taken from their text views as shown, not from the
                // fields.
                registrationData.add(birthdayTextView.getText().toString());
                registrationData.add(heightTextView.getText().toString());
                intent.putStringArrayListExtra("registration_data", registrationData);

                PackageManager packageManager = getPackageManager();
                // The activity is started only when the intent resolves; an
                // ActivityNotFoundException is caught and leaves the user on this screen.
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                    }
                }
                break;
            }
            case R.id.height_layout: {
                // For example, the first tap (count 0) shows the ruler, the second (count 1) hides
                // it, and the third shows it again.
                if (rulerClickCount % 2 == 0) {
                    rulerView.setVisibility(View.VISIBLE);
                    rulerIndicator.setVisibility(View.VISIBLE);
                    if (unitSwitch.isChecked()) {
                        // The first argument matches the preset that the unit switch writes into
                        // the height text: 65 for inches, 165 for centimetres.
                        rulerView.setValue(65, 30, 250, 1);
                    } else {
                        rulerView.setValue(165, 80, 250, 1);
                    }
                    // The listener is replaced each time the ruler is shown.
                    rulerView.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onValueChange(float value) {
                            // The "###.####" pattern drops trailing zeros and keeps up to four
                            // decimals; for example, 165.0 shows as "165" and 170.25 as "170.25".
                            DecimalFormat df = new DecimalFormat("###.####");
                            heightTextView.setText(df.format(value) + "");
                        }
                    });
                } else {
                    rulerView.setVisibility(View.INVISIBLE);
                    rulerIndicator.setVisibility(View.INVISIBLE);
                }
                rulerClickCount++;
                break;
            }
            // Only passes the stored birthday to the picker through setDefaultDate.
            case R.id.birthday_layout: {
                //Birthday open
                birthdayPicker.setDefaultDate(birthday);
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // The window styling is applied only on API level M and above; older devices keep the
        // theme's defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // This call replaces the flags set three lines above, leaving the full-screen layout
            // with the light status bar flag.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_registration_one);
        // Set before initViews, so the static reference points at this instance from creation
        // onward.
        instance = this;


        Intent intent = getIntent();
        registrationData.clear();
        // Null when the extra is absent; it is still stored as the first list element.
        phoneNumber = intent.getStringExtra("phone_number");

        // initViews has to come first, because initBirthdayPicker uses birthdayTextView.
        initViews();
        initBirthdayPicker();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onResume() {
        // Instrumentation begin and end calls wrap the super call, matching onStart and onRestart
        // below.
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

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }
}
