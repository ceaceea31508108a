/*
 * Second registration step: two ruler views set weight and a second value, each label suffixed kg
 * or lb by entry 2 of the incoming list ("false" means kg). Next copies the incoming entries,
 * appends the two label numbers with the suffix removed and starts RegistrationThreeActivity with
 * the result. The static instance field lets RegistrationThreeActivity finish this screen once
 * registration goes through.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.RulerView;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

@Instrumented
public class RegistrationTwoActivity extends AppCompatActivity implements View.OnClickListener {

    private RulerView weightrulerview, heightrulerview;
    private CircleImageView awatarcireimageview;
    private TextView weighttv, heighttv;
    private ImageView backimagev;
    private Button nextbutton;
    /**
     * list is the outgoing list, rebuilt on every Next press; list1 keeps an untouched copy of the
     * incoming entries, so pressing Next again after coming back does not append a second pair of
     * values.
     */
    private ArrayList<String> list = new ArrayList<>(), list1 = new ArrayList<>();
    /**
     * Set in onCreate and read by RegistrationThreeActivity to finish this screen; this class
     * never resets it to null, so it refers to the last created instance.
     */
    public static RegistrationTwoActivity instance = null;

    /**
     * Reads the entries under "registration_data", copies them into list1 and binds the views;
     * initview reads indices 1 and 2, so at least three entries are needed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_registraion_two);
        instance = this;
        Intent intent = getIntent();
        list.clear();
        list = intent.getStringArrayListExtra ("registration_data");
        list1.addAll(list);
        initview();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Index 1 "false" shows the round launcher avatar, otherwise ic_jixiangwu, matching
     * RegistrationThreeActivity.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initview(){
        awatarcireimageview = findViewById(R.id.avatar_two_cirv);
        if(list.get(1).equals("false")){
            awatarcireimageview.setBackground(getResources().getDrawable(R.mipmap.ic_launcher_round));
        }
        else {
            awatarcireimageview.setBackground(getResources().getDrawable(R.mipmap.ic_jixiangwu));
        }
        backimagev = findViewById(R.id.back_two_imagev);
        backimagev.setOnClickListener(this);

        weightrulerview = findViewById(R.id.reg_two_weightruler_rulerview);
        weighttv = findViewById(R.id.reg_two_weight_number_tv);
        weightrulerview.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onValueChange(float value) {
                // DecimalFormat "###.####" prints up to four decimals and drops trailing zeros:
                // 68.5 shows as "68.5kg" and 68.0 as "68kg". onClick reads this label text, not
                // the ruler.
                DecimalFormat decimalFormat  = new DecimalFormat("###.####");
                if(list1.get(2).equals("false")){
                    weighttv.setText(decimalFormat.format((double) value) + "kg");
                }
                else {
                    weighttv.setText(decimalFormat.format((double) value) + "lb");
                }

            }
        });
        // The label is set directly to the same number as the first setValue argument, so it shows
        // a value before the ruler is moved.
        if(list1.get(2).equals("false")){
            weighttv.setText("68kg");
            weightrulerview.setValue(68, 40f, 500,0.500f);
        }
            else {
            weighttv.setText("150lb");
                weightrulerview.setValue(150, 40f, 700,0.500f);
        }

        heightrulerview = findViewById(R.id.reg_two_heightruler_rulerview);
        heighttv = findViewById(R.id.reg_two_height_number_tv);

        heightrulerview.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onValueChange(float value) {
                DecimalFormat decimalFormat  = new DecimalFormat("###.####");
                if(list1.get(2).equals("false")){
                    heighttv.setText(decimalFormat.format((double) value) + "kg");
                }
                else {
                    heighttv.setText(decimalFormat.format((double) value) + "lb");
                }

            }
        });
        if(list1.get(2).equals("false")){
            heighttv.setText("78kg");
            heightrulerview.setValue(78, 40f, 500,0.500f);
        }
        else {
            heighttv.setText("172lb");
            heightrulerview.setValue(172, 40f, 700,0.500f);
        }


        nextbutton = findViewById(R.id.reg_two_next_btn);
        nextbutton.setOnClickListener(this);

    }

    /**
     * Next rebuilds list from list1, then appends the weight label and the second label with the
     * unit removed, e.g. "68kg" becomes "68". The intent is started only if resolveActivity finds
     * a match, and its key "registrationData" is the one RegistrationThreeActivity reads, unlike
     * the "registration_data" key read here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_two_imagev:
                finish();
                break;
            case R.id.reg_two_next_btn:
                list.clear();
                Intent intent = new Intent(this, RegistrationThreeActivity.class);
                list.addAll(list1);
                if(list1.get(2).equals("false")){
                    list.add(""+weighttv.getText().toString().replace("kg",""));
                    list.add(""+heighttv.getText().toString().replace("kg",""));
                }
                else {
                    list.add(""+weighttv.getText().toString().replace("lb",""));
                    list.add(""+heighttv.getText().toString().replace("lb",""));
                }
                intent.putStringArrayListExtra("registrationData", list);
                if (this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Ignored: no activity can handle the intent.
                    }
                }
                break;
        }
    }

    /**
     * Each lifecycle override places the super call between the instrumentation begin and end
     * calls for that phase.
     */
    @Override
    protected void onStart() {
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
