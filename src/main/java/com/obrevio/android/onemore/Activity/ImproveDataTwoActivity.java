/*
 * Collects profile data on one screen: a birthday from a date picker, a height and a weight from
 * dialogs, and a unit choice from a toggle switch. The switch sets unitType, which picks the
 * defaults and unit code passed to both dialogs and the suffix written when a height arrives
 * through the shared ListenerRegistry pair listener. onCreate must load the typeface and current
 * date before bindClickListeners, which applies the typeface and builds the birthday picker used
 * by the birthday row and by onDestroy. The submit row opens ImproveDataThreeActivity.
 */
package com.obrevio.android.onemore.Activity;

import com.obrevio.android.onemore.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.DatePicker.DateFormatUtil;
import com.obrevio.android.onemore.DatePicker.DatePickerDialog2;
import com.obrevio.android.onemore.Dialog.SetHeightDialog;
import com.obrevio.android.onemore.Dialog.SetWeightDialog;
import com.obrevio.android.onemore.View.ImproveSwitch;
import com.obrevio.android.onemore.databinding.ActivityImproveDataTwoBinding;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@Instrumented
public class ImproveDataTwoActivity extends AppCompatActivity {
  ActivityImproveDataTwoBinding viewBinding;
  private DatePickerDialog2 birthdayPicker;

  /**
   * Set to 1 when the switch is checked, which gives a cm suffix and the 165 and 50.0 defaults,
   * and to 2 otherwise, which gives an in suffix and 64 and 110.0. It stays at 2 until the switch
   * is tapped.
   */
  private int unitType = 2;
  /**
   * Formatted as yyyy-MM-dd'T'HH:mm:ss in GMT+08 at creation. The birthday row passes only the
   * part before the T to the picker as its starting date.
   */
  private String currentDate;

  private SetHeightDialog heightDialog;

  private SetWeightDialog weightDialog;

  /**
   * Sent to the weight dialog as a float string. It is reset to a unit default only while the
   * weight label still shows the tap-to-choose text; otherwise the current field value is sent
   * unchanged.
   */
  private float weight;
  private Typeface typeface;



  @Override protected void onCreate(Bundle savedInstanceState) {

    TraceManager.startActivityTrace(getClass().getName());
    super.onCreate(savedInstanceState);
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
    viewBinding = ActivityImproveDataTwoBinding.inflate(getLayoutInflater());
    setContentView(viewBinding.getRoot());
    // Loaded before bindClickListeners, which applies it to two labels; loading it later would
    // hand those labels a null typeface.
    typeface =
        Typeface.createFromAsset(this.getAssets(), "fonts/Akrobat-ExtraBold.ttf");
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
    currentDate = df.format(new Date());
    bindClickListeners();
    setupHeightDisplay();
    AppInstrumentation.onActivityCreateEnd();
  }

  private void setupHeightDisplay() {
    ListenerRegistry.getInstance().setPairListener(new ListenerRegistry.OnPairListener() {

      // The suffix follows unitType at callback time; changeTime is not used. The height
      // handler strips this same suffix and parses the rest, so both formats must stay in step.
      @SuppressLint("SetTextI18n") @Override public void onPair(String height, String changeTime) {
        if (unitType == 1) {
          viewBinding.thirdLabel.setText(height + "cm");

        } else {

          viewBinding.thirdLabel.setText(height + "in");

        }
        viewBinding.thirdLabel.setTextColor(getResources().getColor(R.color.colorSearchText));
      }
    });
  }

  private void setupBirthdayPicker() {
    // The selectable range runs from the fixed lower bound below up to the moment the picker is
    // built, so a later instant cannot be picked.
    long min = DateFormatUtil.strToMillis(""+"1970-01-02", false);
        long max = System.currentTimeMillis();
    birthdayPicker= new DatePickerDialog2(this,
        new DatePickerDialog2.Callback() {

          @SuppressLint("SetTextI18n") @Override
          public void onDateSelected(long timestamp) {

            // The substrings assume the formatted date keeps year, month and day at offsets 0-4,
            // 5-7 and 8-10. For a yyyy-MM-dd value they yield the three parts with leading zeros
            // kept, and these are joined with the three string resources in this order.
            String selectDate=DateFormatUtil.millisToStr(timestamp, false);
            String currentYear=selectDate.substring(0,4);
            String currentMonth=selectDate.substring(5,7);
            String currentDay=selectDate.substring(8,10);
            viewBinding.secondLabel.setText(currentYear + getString(R.string.Year_suffix) + currentMonth
                    + getString(R.string.Ri) + currentDay + getString(R.string.Yue));
            viewBinding.secondLabel.setTextColor(getResources().getColor(R.color.colorSearchText));
          }
        }, min, max);
    // Configured as not cancelable, with no precise time, no scroll looping and no show animation.
    birthdayPicker.setCancelable(false);
    birthdayPicker.setShowPreciseTime(false);
    birthdayPicker.setScrollLoop(false);
    birthdayPicker.setShowAnim(false);
  }

  private void bindClickListeners() {
    viewBinding.firstImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

      finish();
      }
    });
    viewBinding.firstLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {


      }
    });
    viewBinding.firstLabel.setTypeface(typeface);
    viewBinding.fifthLabel.setTypeface(typeface);
    viewBinding.toggleSwitch.setOnClickCheckedListener(new ImproveSwitch.OnCheckedClickListener() {
      @Override public void onClick() {

        // Only the stored unit changes here; labels already shown keep their old suffix until a
        // new value is chosen.
        if (viewBinding.toggleSwitch.isChecked()) {

          unitType = 1;
        }
        else {

          unitType = 2;
        }

      }
    });

    // Built before the row listener that shows it, and kept for onDestroy.
    setupBirthdayPicker();
    viewBinding.thirdLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        birthdayPicker.show(currentDate.split("T")[0]);

      }
    });
    viewBinding.fourthLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        heightDialog = new SetHeightDialog();
        Bundle height = new Bundle();
        // A label still equal to the tap-to-choose text means no height was chosen yet, so a unit
        // default is sent: 165 for unit 1 and 64 for unit 2.
        if (viewBinding.thirdLabel.getText().toString().equals(getResources().getString(R.string.TapToChoose))) {
          //第一次时,需要传入的默认高度数据

          if (unitType == 1) {
            height.putInt("action_initialdata", 165);
          } else {
            height.putInt("action_initialdata", 64);
          }
        }
        else {
          //获取之前输入框里的高度数据,转为整数
          String his;
          // Both branches strip both suffixes, so a label written under one unit still parses
          // after the switch flips. For example, "170cm" with unitType 2 has no "in" to remove,
          // then loses "cm", leaving 170.
          if (unitType == 1) {
            // The label must be an integer followed by a "cm" or "in" suffix, otherwise
            // Integer.parseInt throws NumberFormatException.
            his = viewBinding.thirdLabel.getText().toString().replace("cm", "").replace("in", "");
          } else {
            his = viewBinding.thirdLabel.getText().toString().replace("in", "").replace("cm", "");
          }
          height.putInt("action_initialdata", Integer.parseInt(his));
        }
        // The unit is sent as the string "1" or "2", beside the integer start value under
        // action_initialdata.
        height.putString("action_danwei", unitType+"");
        heightDialog.setArguments(height);
        heightDialog.show(getSupportFragmentManager(), "SetHeightDialog");

      }
    });
    viewBinding.fifthLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        weightDialog=new SetWeightDialog();
        Bundle mbundle = new Bundle();
        mbundle.putString("Enter_Way", "improve_weight");

        if (viewBinding.fourthLabel.getText().toString().equals(ImproveDataTwoActivity.this.getResources().getString(R.string.TapToChoose))) {
          //没有初始化数值的时候,需要传入默认值
          if (unitType == 1) {
            weight = 50.0f;
          } else {
            weight = 110.0f;
          }

        }
        // The weight is sent as a float string, "50.0" or "110.0" for the defaults, together with
        // the unit as "1" or "2".
        mbundle.putString("Defaults", weight+"");
        mbundle.putString("DanWei",unitType+"");
        weightDialog.setArguments(mbundle);
        weightDialog.show(getSupportFragmentManager(), "SetWeightDialog");

      }
    });

    //点击提交按钮
    viewBinding.secondLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Opens the next step with no extras, so this intent carries nothing gathered on this
        // screen.
        Intent intent =
                new Intent(ImproveDataTwoActivity.this, ImproveDataThreeActivity.class);
        startActivity(intent);
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Relies on setupBirthdayPicker having run during onCreate, and runs after super.onDestroy.
    birthdayPicker.onDestroy();
  }

  /**
   * Lifecycle hooks bracket each super call with APMS begin and end calls keyed by the class name.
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
