/*
 * Lets the app reach the main screen only after a stored consent flag is set. When the flag is not
 * "yes", onCreate registers two callbacks on the ListenerRegistry singleton and then shows the
 * notice dialog: one callback saves consent and continues, the other shows the notice again.
 * enterMain is the only place that seeds data, starts the main screen and closes this one.
 */
package com.obrevio.android.onemore.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Dialog.TipsDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

/**
 * Launcher screen. Until the privacy notice has been agreed to it shows TipsDialog; agreeing
 * (AgreePrivacyInfoDialog) stores the consent and goes on, disagreeing shows the notice again.
 * Once agreed it opens the main screen and closes.
 */
@Instrumented
public class SplashActivity extends AppCompatActivity {

    private void showTips() {
        new TipsDialog().show(getSupportFragmentManager(), "TipsDialog");
    }

    private void enterMain() {
        // The first start seeds the action library and the default plans, once (the insert flags).
        MethodCollectionUtil.insertInitDateData(this, SQLiteHelper.getInstance(this).getWritableDatabase());
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Any stored value other than exactly "yes", including none, counts as not agreed.
        if ("yes".equals(UserPreferences.getAgreePrivacyInformation())) {
            enterMain();
        } else {
            // The callbacks are registered on every create, so after a configuration change they
            // point at the new activity instance rather than the destroyed one.
            ListenerRegistry.getInstance().setFinishListener(new ListenerRegistry.OnFinishListener() {
                @Override
                public void onFinish() {
                    // Consent is saved first, so the next launch takes the direct branch above.
                    UserPreferences.setAgreePrivacyInformation("yes");
                    enterMain();
                }
            });
            ListenerRegistry.getInstance().setReloadListener(new ListenerRegistry.OnReloadListener() {
                @Override
                public void onReload() {
                    showTips();
                }
            });
            // After recreation the fragment manager restores the dialog already shown under this
            // tag, so showing it again would stack a second copy.
            if (savedInstanceState == null) {
                showTips();
            }
        }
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
