/*
 * Shows two mutually exclusive option panels and restyles both when one is tapped. onCreate sets a
 * transparent status bar with dark icons on API 23 and up, inflates the view binding and wires the
 * click handlers. The first image closes the screen, while the activity itself handles taps on
 * both panels. APMS instrumentation calls bracket onCreate, onStart, onResume and onRestart around
 * their super calls.
 */
package com.obrevio.android.onemore.Activity;

import com.obrevio.android.onemore.R;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.databinding.ActivityImproveDataThreeBinding;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@Instrumented
public class ImproveDataThreeActivity extends AppCompatActivity implements View.OnClickListener {
  /**
   * Assigned in onCreate before any listener is attached, and every handler below reads it, so
   * none may run before inflation.
   */
  ActivityImproveDataThreeBinding viewBinding;

  @Override protected void onCreate(Bundle savedInstanceState) {

    // The activity trace starts before super.onCreate so the measured span covers the whole
    // creation, which onActivityCreateEnd closes at the end of this method.
    TraceManager.startActivityTrace(getClass().getName());
    super.onCreate(savedInstanceState);
    // The light status bar flag, which keeps the icons dark, takes effect only from API 23, hence
    // the guard.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Window window = this.getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
          | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      //设置系统状态栏处于可见状态
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      //让view不根据系统窗口来调整自己的布局
      window.getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      //设置状态栏颜色
      window.setStatusBarColor(getColor(R.color.transparent));
    }
    viewBinding = ActivityImproveDataThreeBinding.inflate(getLayoutInflater());
    setContentView(viewBinding.getRoot());
    Typeface typeface =
        Typeface.createFromAsset(this.getAssets(), "fonts/Akrobat-ExtraBold.ttf");
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
    String currentDate = df.format(new Date());
    // Has to follow setContentView, because the listeners go onto views of the inflated binding.
    bindClickListeners();
    AppInstrumentation.onActivityCreateEnd();
  }

  private void bindClickListeners() {
    // Tapping the first image only finishes the activity, returning to the screen that started it.
    viewBinding.firstImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

    finish();
      }
    });

    // Both panels share this activity's onClick, which tells them apart by view id.
    viewBinding.firstLayout.setOnClickListener(this);
    viewBinding.secondLayout.setOnClickListener(this);
  }

  @SuppressLint({ "NonConstantResourceId", "UseCompatLoadingForDrawables" })
  @Override public void onClick(View view) {
    // The two branches set the same eight properties with swapped values. The tapped panel gets
    // the selected background, icon and label color, and one of secondImage and thirdImage is
    // shown while the other is hidden. After a matched tap exactly one panel is styled as
    // selected, and a view with any other id changes nothing.
    int viewId = view.getId();
    if (viewId == R.id.first_option_layout) {
      viewBinding.firstLayout.setBackground(getResources().getDrawable(R.drawable.muscle_gain_back));
      viewBinding.fourthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_body_shape_unclick));
      viewBinding.firstLabel.setTextColor(getResources().getColor(R.color.colorYouAre));
      viewBinding.secondImage.setVisibility(View.GONE);
      viewBinding.secondLayout.setBackground(
          getResources().getDrawable(R.drawable.body_shape_back));
      viewBinding.fifthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_muscle_gain_click));
      viewBinding.secondLabel.setTextColor(getResources().getColor(R.color.date_picker_bg));
      viewBinding.thirdImage.setVisibility(View.VISIBLE);
    } else if (viewId == R.id.second_option_layout) {
      viewBinding.firstLayout.setBackground(
          getResources().getDrawable(R.drawable.body_shape_back));
      viewBinding.fourthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_body_shape_click));
      viewBinding.firstLabel.setTextColor(getResources().getColor(R.color.date_picker_bg));
      viewBinding.secondImage.setVisibility(View.VISIBLE);
      viewBinding.secondLayout.setBackground(
          getResources().getDrawable(R.drawable.muscle_gain_back));
      viewBinding.fifthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_muscle_gain_unclick));
      viewBinding.secondLabel.setTextColor(getResources().getColor(R.color.colorYouAre));
      viewBinding.thirdImage.setVisibility(View.GONE);
    }

  }

  /**
   * Each lifecycle override wraps its super call in begin and end instrumentation calls keyed by
   * the class name, and the super call must stay between them to be timed.
   */
  @Override protected void onStart() {
    AppInstrumentation.onActivityStartBegin(getClass().getName());
    super.onStart();
    AppInstrumentation.onActivityStartEnd();
  }

  @Override protected void onResume() {
    AppInstrumentation.onActivityResumeBegin(getClass().getName());
    super.onResume();
    AppInstrumentation.onActivityResumeEnd();
  }

  @Override protected void onRestart() {
    AppInstrumentation.onActivityRestartBegin(getClass().getName());
    super.onRestart();
    AppInstrumentation.onActivityRestartEnd();
  }
}
