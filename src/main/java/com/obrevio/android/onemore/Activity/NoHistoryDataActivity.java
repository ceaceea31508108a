/*
 * Shown for a day with no training record. It displays the date with a "not training" message and
 * a button that opens CreateHistoryActivity for that day. onCreate sets the layout, binds the
 * annotated views with ButterKnife, and reads the "DateStr" and "DateStrTwo" extras. It then calls
 * initViews, which uses all of these.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

@Instrumented
public class NoHistoryDataActivity extends AppCompatActivity {
    /**
     * dateStr is shown in the header text; enterDay is passed on to CreateHistoryActivity.
     */
    private String dateStr;
    private String enterDay;

    @BindView(R.id.closeimgRecord)
    public ImageView dropOutImageView;

    @BindView(R.id.trainingdate)
    public TextView dateNoTrainText;

    @BindView(R.id.makeuptext)
    public Button makeUpButton;

    @BindView(R.id.zw0517)
    public ImageView noImage;


    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    private void initViews() {
        dropOutImageView.setOnClickListener(new View.OnClickListener() {  //退出当前页面
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without a "DateStr" extra, the date line is hidden rather than showing "null".
        if (dateStr != null) {
            dateNoTrainText.setText(dateStr + " " + getResources().getString(R.string.not_training));
        } else {
            dateNoTrainText.setVisibility(View.GONE);
        }
        makeUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoHistoryDataActivity.this, CreateHistoryActivity.class);
                // Passes the "DateStrTwo" value under the key "EnterDay". Finishing means back
                // from the create screen does not return here.
                intent.putExtra("EnterDay", enterDay);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // Android系统6.0以上 设置白色状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // <!-- 设置状态栏字体颜色 -->
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_no_history);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Callers must start this screen with extras; getExtras returns null otherwise, and the
        // next line would throw.
        Bundle extras = intent.getExtras();
        dateStr = extras.getString("DateStr");
        enterDay = extras.getString("DateStrTwo");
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
