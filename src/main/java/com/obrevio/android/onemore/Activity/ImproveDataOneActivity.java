/*
 * Shows the first profile-completion step: a name field, a male/female choice, and a next button
 * that opens ImproveDataTwoActivity. The view binding is inflated in onCreate, and all listeners
 * work through it. The gender flag drives updateGenderSelection, which swaps the images. A text
 * watcher on the name field shows the clear button and enables the next step only while text is
 * present. The intent that opens the next screen carries no extras.
 */
package com.obrevio.android.onemore.Activity;

import com.obrevio.android.onemore.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obrevio.android.onemore.databinding.ActivityImproveDataOneBinding;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

@Instrumented
public class ImproveDataOneActivity extends AppCompatActivity {
    /**
     * Holds the inflated layout's views; it is set in onCreate before any listener is attached.
     */
    ActivityImproveDataOneBinding binding;  
    private Typeface typeface;
    /**
     * Gender choice, male by default. The images reflect it only after updateGenderSelection runs.
     */
    private boolean maleSelected = true; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // The light status-bar flag needs API 23, hence the M check; below that the default window
        // styling is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        binding = ActivityImproveDataOneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot()); 
        // Loaded from the assets and applied to the two labels in setupListeners, so it must be
        // set before that call.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Akrobat-ExtraBold.ttf"); 
        setupListeners();

        // Draws the default male selection, since no click has happened yet.
        updateGenderSelection(); 
        AppInstrumentation.onActivityCreateEnd();
    }

    private void setupListeners() {

        binding.firstImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        binding.firstLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });

        binding.firstLabel.setTypeface(typeface);
        binding.secondLabel.setTypeface(typeface);
        // The tick icons choose the gender. Each click sets the flag and redraws both pairs of
        // images.
        binding.fifthImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                maleSelected = true; 
                updateGenderSelection(); 
            }
        });
        binding.sixthImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                maleSelected = false; 
                updateGenderSelection(); 
            }
        });
        // The clear button starts hidden because the name field starts empty.
        binding.secondImage.setVisibility(View.GONE);
        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows the clear button and enables the next step; an empty field hides
                // the button and greys the step out.
                if (s.length() > 0) {
                    binding.secondImage.setVisibility(View.VISIBLE);
                    binding.secondLayout.setBackgroundResource(R.drawable.next_step_bk);
                    binding.secondLayout.setClickable(true);
                } else {
                    binding.secondImage.setVisibility(View.GONE);
                    binding.secondLayout.setBackgroundResource(R.drawable.next_step_light_bk);
                    binding.secondLayout.setClickable(false);
                }
            }
        });

        binding.secondImage.setOnClickListener(new View.OnClickListener() {//清除用户名
            public void onClick(View v) {
                // Setting null text empties the field, which also fires afterTextChanged and hides
                // the clear button. The background and clickable calls below repeat what the
                // watcher does.
                binding.inputField.setText(null);
                binding.secondLayout.setBackgroundResource(R.drawable.next_step_light_bk);
                binding.secondLayout.setClickable(false);
            }
        });

        binding.secondLayout.setOnClickListener(new View.OnClickListener() {//跳转第二页
            public void onClick(View v) {
                // setOnClickListener makes the layout clickable even before any text is typed, so
                // an empty name is refused here as well.
                if (binding.inputField.getText().length() == 0) {
                    return;
                }
                Intent intent1 = new Intent(ImproveDataOneActivity.this, ImproveDataTwoActivity.class);
                startActivity(intent1);
            }
        });
    }

    /**
     * A touch-down outside the focused text field hides the keyboard and drops focus. The event
     * still goes on to its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isOutsideEditText(view, event)) {
                hideKeyboard(view.getWindowToken());
                view.clearFocus();
            }

        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isOutsideEditText(View view, MotionEvent event) {

        // Edges count as outside. Both coordinates are window-relative, because
        // getLocationInWindow and the activity-level touch event both use the window.
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], right = left + view.getWidth(), bottom = top + view
                    .getHeight();

            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {

        // A view not attached to a window has a null token, and then nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * thirdImage and fourthImage are the male and female pictures, and fifthImage and sixthImage
     * are their tick icons. In each branch one of each pair is set to its selected image.
     */
    private void updateGenderSelection() {
        if (maleSelected) {
            binding.thirdImage.setBackgroundResource(R.drawable.regis_man_sel);
            binding.fifthImage.setBackgroundResource(R.drawable.ic_select_action_icon);
            binding.fourthImage.setBackgroundResource(R.drawable.regis_woman_def);

            binding.sixthImage.setBackgroundResource(R.drawable.ic_un_select_action_icon);

        } else {
            binding.thirdImage.setBackgroundResource(R.drawable.regis_man_def);
            binding.fifthImage.setBackgroundResource(R.drawable.ic_un_select_action_icon);
            binding.fourthImage.setBackgroundResource(R.drawable.regis_woman_sel);
            binding.sixthImage.setBackgroundResource(R.drawable.ic_select_action_icon);
        }
    }

    /**
     * These lifecycle hooks only wrap the superclass call in monitoring begin/end calls.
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
