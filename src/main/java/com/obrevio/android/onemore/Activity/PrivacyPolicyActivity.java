/*
 * Displays one of two static text pages, chosen by an intent extra, with a back arrow that closes
 * the screen; the lifecycle overrides only wrap the framework calls in performance trace begin and
 * end hooks.
 */
package com.obrevio.android.onemore.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

/**
 * Shows the user agreement ("EnterWay" = "UserAgree") or, for any other entry, the privacy policy.
 */
@Instrumented
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and onActivityCreateEnd closes it as the last
        // step, so the measured span covers inflating the layout and binding both texts.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Calling equals on the constant means a missing extra (null) selects the privacy policy
        // instead of throwing.
        boolean userAgree = "UserAgree".equals(getIntent().getStringExtra("EnterWay"));
        TextView titleText = findViewById(R.id.title_text);
        TextView contentText = findViewById(R.id.content_text);
        titleText.setText(userAgree ? R.string.User_Agreement : R.string.Privacy_Policy);
        contentText.setText(userAgree ? R.string.user_agreement_content : R.string.privacy_policy_content);
        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen opened this one, and no result is set.
                finish();
            }
        });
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
