/*
 * Lets the user pick a training site from a radio group and returns the chosen label by writing it
 * into CreateNewActionDetialActivity.bodyPartView before closing. The confirm text starts
 * unclickable. updateConfirmState runs on each selection change, caches the checked button and
 * enables and recolors the confirm text. onClick then reads that cached button, so confirming
 * depends on a selection having been made first. Both back and confirm finish the activity.
 */
package com.obrevio.android.onemore.Activity;

import com.obrevio.android.onemore.R;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

@Instrumented
public class TrainingSiteActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backImage;
    private RadioGroup siteRadioGroup;
    private TextView confirmText;
    private RadioButton selectedRadioButton;
    private void initViews(){
        backImage = (ImageView) findViewById(R.id.training_site_back_image);
        backImage.setOnClickListener(this);
        siteRadioGroup = (RadioGroup) findViewById(R.id.site_radio_group);
        confirmText = (TextView) findViewById(R.id.SaveTrainingSiteTextView);
        confirmText.setOnClickListener(this);
        // Must come after setOnClickListener, which itself makes the view clickable. In the other
        // order confirm would start enabled with no selection cached.
        confirmText.setClickable(false);
        siteRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                updateConfirmState();
            }
        });
    }

    // Enables the confirm button only when the selected site has a label
    private void updateConfirmState() {
        // Looked up by the group's checked id and kept in a field so onClick can read its label
        // later.
        selectedRadioButton = (RadioButton) findViewById(siteRadioGroup.getCheckedRadioButtonId());
        // A label of length zero leaves confirm disabled and colored with colorSaveActionName.
        if(selectedRadioButton.getText().toString().length()>0){
            confirmText.setClickable(true);
            confirmText.setTextColor(getResources().getColor(R.color.BindPhoneNumber));
        }else{
            confirmText.setClickable(false);
            confirmText.setTextColor(getResources().getColor(R.color.colorSaveActionName));
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.training_site_back_image:
                finish();
                break;

            case R.id.SaveTrainingSiteTextView:
                // Copies the cached button's text into the other activity's static view.
                // selectedRadioButton is set by this point because confirm stays unclickable until
                // updateConfirmState has run.
                CreateNewActionDetialActivity.bodyPartView.setText(selectedRadioButton.getText());
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            // Layout flags let content extend under both system bars while keeping the insets
            // stable.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;


            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // From API 23 the status bar is opaque white. LIGHT_STATUS_BAR, set next, keeps the icons
            // dark so they stay readable.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                window.setStatusBarColor(0xffffffff);
                // This call replaces the whole flag set from option. On API 23 and up only
                // LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR remain, while on API 21 and 22 the option
                // flags stay and the status bar keeps the theme color.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_training_site);
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        // Instrumentation begin and end calls bracket super so each measured span includes the
        // framework's lifecycle work. onResume and onStart do the same.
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
