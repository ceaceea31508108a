package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrevio.android.onemore.Dialog.BodyCircumferenceDialog;
import com.obrevio.android.onemore.Dialog.BodyCircumferenceSelectionDialog;
import com.obrevio.android.onemore.Dialog.SetBodyFatDialog;
import com.obrevio.android.onemore.Dialog.SetWeightDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import java.text.DecimalFormat;

/**
 * Screen for weight, body fat and body circumferences. Every tap opens a dialog that is seeded
 * with the value currently on screen, converted to the unit chosen in UserPreferences.
 */
@Instrumented
public class BodyCircumferenceFragment extends Fragment implements View.OnClickListener {

    private TextView labelView1;//体重

    private TextView valueView5;
    private TextView emptyView5;//腹围

    private TextView neckValue, emptyView2;//颈围
    private TextView shoulderValue, emptyView3;//肩宽

    private TextView armValue, armEmptyText;//手臂围度
    private TextView chestValue, chestEmptyText;//胸围

    private TextView bodyFatText;//体脂

    private TextView hipsValue, emptyView6;//臀围

    private TextView thighValue, emptyView7;//大腿围

    private TextView calfValue, calfEmptyText;//小腿围的相关组件


    private ImageView bodyImage;

    /**
     * These hold the gender, the newest weight read from the database, and the newest body fat as
     * the strings shown.
     */
    private String bodyPartName17, bodyPartName18, bodyPartName19;//性别、最新体重、最新体脂

    private SQLiteHelper dbHelper;

    private View rootView;

    private DecimalFormat decimalFormat;
    private SetWeightDialog setWeightDialog;
    private BodyCircumferenceDialog bodyCircumferenceDialog;
    private SetBodyFatDialog bodyFatDialog;
    private BodyCircumferenceSelectionDialog selectionDialog;


    /**
     * Fills the weight and body-fat labels. Weight comes from the "initialWeight" preference first
     * and falls back to the newest visible database row. Body fat always comes from the database.
     * Both values are stored in kilograms or percent and converted only for display.
     */
    @SuppressLint("SetTextI18n")
    private void loadWeightAndBodyFat() {
        SharedPreferences sp = getActivity().getSharedPreferences("UserLoginParameter", Context.MODE_PRIVATE);
        String lastestWeight5 = sp.getString("initialWeight", null);
        // Only an absent key falls back to the database. The stored placeholders "0.0", "0", ""
        // and "null" all show "--" without a lookup, so a saved "0" hides any recorded weight.
        if (lastestWeight5 == null || lastestWeight5.equals("0.0") || lastestWeight5.equals("0") || lastestWeight5.equals("") || lastestWeight5.equals("null")) {
            if (lastestWeight5 != null && lastestWeight5.equals("0.0")) {
                // getDanwei() returning "1" selects kg and cm. Any other value selects lb and in,
                // and this same test is repeated everywhere units appear.
                if (UserPreferences.getDanwei().equals("1")) {
                    labelView1.setText(getString(R.string.chest) + "   " + "-- kg");
                } else {
                    labelView1.setText(getString(R.string.chest) + "   " + "-- lb");
                }
            } else if (lastestWeight5 != null && lastestWeight5.equals("")) {
                if (UserPreferences.getDanwei().equals("1")) {
                    labelView1.setText(getString(R.string.chest) + "   " + "-- kg");
                } else {
                    labelView1.setText(getString(R.string.chest) + "   " + "-- lb");
                }
            } else if (lastestWeight5 != null && lastestWeight5.equals("null")) {
                if (UserPreferences.getDanwei().equals("1")) {
                    labelView1.setText(getString(R.string.chest) + "   " + "-- kg");
                } else {
                    labelView1.setText(getString(R.string.chest) + "   " + "-- lb");
                }
            } else if (lastestWeight5 != null && lastestWeight5.equals("0")) {
                if (UserPreferences.getDanwei().equals("1")) {
                    labelView1.setText(getString(R.string.chest) + "   " + "-- kg");
                } else {
                    labelView1.setText(getString(R.string.chest) + "   " + "-- lb");
                }

            } else if (lastestWeight5 == null) {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                String name = getContext().getString(R.string.chest);

                String[] strings7 = new String[]{name};
                Cursor cursor;
                if(!(db instanceof SQLiteDatabase)){
                    cursor = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc LIMIT 1", strings7);
                }else{
                    // The query is routed through SQLiteInstrumentation so the wrapper can record
                    // it. The SQL and its bound name argument are the same in both branches.
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select number from body where name=? and ishide='no' order by createtime desc LIMIT 1", strings7);
                }
                // LIMIT 1 means the loop body runs at most once, so the label shows only the
                // newest non-hidden row.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        bodyPartName18 = cursor.getString(0);
                        if (UserPreferences.getDanwei().equals("1")) {
                            labelView1.setText(getString(R.string.chest) + "   " + bodyPartName18 + " kg");
                        } else {
                            // The database value is also kilograms. For example, 80 × 2.2046f =
                            // 176.368 before formatOneDecimal.
                            labelView1.setText(getString(R.string.chest) + "   " + formatOneDecimal(Float
                                    .parseFloat(bodyPartName18) * 2.2046f) + " lb");
                        }
                    }

                } else {
                    if (UserPreferences.getDanwei().equals("1")) {
                        labelView1.setText(getString(R.string.chest) + "   " + "-- kg");
                    } else {
                        labelView1.setText(getString(R.string.chest) + "   " + "-- lb");
                    }
                }
                // Closing the cursor covers both the found and the empty case. The database itself
                // is left open.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            if (UserPreferences.getDanwei().equals("1")) {
                labelView1.setText(getString(R.string.chest) + "   " + lastestWeight5 + " kg");
            } else {
                // The stored weight is in kilograms. 70 becomes 70 × 2.2046 = 154.322 before
                // formatDouble shapes it for display. A value that is not a number throws
                // NumberFormatException here.
                labelView1.setText(getString(R.string.chest) + "   " + MethodCollectionUtil.formatDouble(Float
                        .parseFloat(lastestWeight5)*2.2046) + " lb");
            }
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String name = getContext().getString(R.string.bodyFat);
        String[] strings8 = new String[]{name};
        Cursor cursor8;
        if(!(db instanceof SQLiteDatabase)){
            cursor8 = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc LIMIT 1", strings8);
        }else{
            cursor8 = SQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select number from body where name=? and ishide='no' order by createtime desc LIMIT 1", strings8);
        }
        // When no body-fat row exists, bodyFatText is not touched and keeps whatever text it
        // already had.
        if (cursor8 != null && cursor8.getCount() > 0) {
            while (cursor8.moveToNext()) {
                bodyPartName19 = cursor8.getString(0);
                bodyFatText.setText(getString(R.string.bodyFat) + "   " + bodyPartName19 + " %");
            }

        }
        if (cursor8 != null) {
            cursor8.close();
        }
    }

    /**
     * Binds every view and its click listener, then loads the values. The loads call setText on
     * these fields, so they must stay after the findViewById calls.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        bodyPartName17 = UserPreferences.getGender();
        bodyImage = rootView.findViewById(R.id.body_back_image);
        // The body picture is only swapped when login status is 0. The gender is compared with the
        // localized "female" string, so getGender() must not return null here.
        if (UserPreferences.getLoginStatus() == 0) {
            if (bodyPartName17.equals(getActivity().getString(R.string.female))) {
                Drawable drawable = getResources().getDrawable(R.drawable.body_no_women_image);
                bodyImage.setImageDrawable(drawable);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.body_no_man_image);
                bodyImage.setImageDrawable(drawable);
            }
        }

        labelView1 = rootView.findViewById(R.id.chest_text);
        labelView1.setOnClickListener(this);

        bodyFatText = rootView.findViewById(R.id.bodyfat_text);
        bodyFatText.setOnClickListener(this);


        neckValue = rootView.findViewById(R.id.neck_value);
        neckValue.setOnClickListener(this);

        emptyView2 = rootView.findViewById(R.id.neck_value2);
        emptyView2.setOnClickListener(this);

        emptyView3 = rootView.findViewById(R.id.shoulder_value2);
        emptyView3.setOnClickListener(this);

        shoulderValue = rootView.findViewById(R.id.shoulder_value);
        shoulderValue.setOnClickListener(this);

        armEmptyText = rootView.findViewById(R.id.arm_text_empty);
        armEmptyText.setOnClickListener(this);

        armValue = rootView.findViewById(R.id.arm_value);
        armValue.setOnClickListener(this);

        chestEmptyText = rootView.findViewById(R.id.chest_text_empty);
        chestEmptyText.setOnClickListener(this);

        chestValue = rootView.findViewById(R.id.chest_value);
        chestValue.setOnClickListener(this);

        emptyView5 = rootView.findViewById(R.id.waist_value2);
        emptyView5.setOnClickListener(this);

        valueView5 = rootView.findViewById(R.id.waist_value);
        valueView5.setOnClickListener(this);

        emptyView6 = rootView.findViewById(R.id.hips_text_empty);
        emptyView6.setOnClickListener(this);

        hipsValue = rootView.findViewById(R.id.hips_value);
        hipsValue.setOnClickListener(this);

        emptyView7 = rootView.findViewById(R.id.thigh_text_empty);
        emptyView7.setOnClickListener(this);

        thighValue = rootView.findViewById(R.id.thigh_value);
        thighValue.setOnClickListener(this);

        calfEmptyText = rootView.findViewById(R.id.calf_text_empty);
        calfEmptyText.setOnClickListener(this);
        calfValue = rootView.findViewById(R.id.calf_value);
        calfValue.setOnClickListener(this);
        loadWeightAndBodyFat();
        loadBodyMeasurements();

    }

    /**
     * Marks the row whose onlyoneid matches as uploaded by setting upload to "1". An id with no
     * row changes nothing.
     */
    private void markBodyUploaded(String onlyOneId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Object[] objects2 = {"1", onlyOneId};
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL("update body set upload=? where onlyoneid=?", objects2);
        }else{
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, "update body set upload=? where onlyoneid=?", objects2);
        }
    }

    /**
     * Each measurement has a value view and an "empty" view sharing one case, so tapping either
     * opens the same dialog. A new dialog is created on every tap, replacing the stored field.
     */
    @Override
    public void onClick(View view) {
        // The Enter_Way string tells the dialog which measurement it edits. "Defaults" carries the
        // starting value: a String for weight and body fat, a float for circumferences.
        switch (view.getId()) {
            case R.id.chest_text:
                setWeightDialog = new SetWeightDialog();
                FragmentManager fragmentManager = getChildFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("Enter_Way","circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    // substring(5) drops the label plus the three spaces written by
                    // loadWeightAndBodyFat, so it only lands on the number when the label text is
                    // exactly two characters. With such a label, "   72.5 kg" after it leaves
                    // "72.5 kg", and splitting at " kg" gives "72.5". A "--" result means no
                    // weight is known, so the dialog opens at 50 kg instead.
                    if (!labelView1.getText().toString().substring(5).split(" kg")[0].equals("--")) {
                        bundle.putString("Defaults", labelView1.getText().toString().substring(5).split(" kg")[0]);
                    } else {
                        bundle.putString("Defaults", "50");
                    }
                } else {
                    // Same two-character label rule as the kg branch, split at " lb" instead. With
                    // no known weight the dialog opens at 110 lb.
                    if (!labelView1.getText().toString().substring(5).split(" lb")[0].equals("--")) {
                        bundle.putString("Defaults", labelView1.getText().toString().substring(5).split(" lb")[0]);
                    } else {
                        bundle.putString("Defaults", "110");
                    }
                }
                setWeightDialog.setArguments(bundle);
                setWeightDialog.show(fragmentManager, "SetWeightDialog");
                break;
            case R.id.waist_value2:
            case R.id.waist_value:
                bodyCircumferenceDialog = new BodyCircumferenceDialog();
                FragmentManager fragmentManager6 = getChildFragmentManager();
                Bundle bundle6 = new Bundle();
                bundle6.putString("Enter_Way","waist_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    // A visible value view is taken to hold a number followed by the unit.
                    // "38.5cm" splits to "38.5". Float.parseFloat trims a trailing space, so "38.5
                    // cm" works too. A hidden view means no measurement, so the dialog gets 0.
                    if (valueView5.getVisibility() == View.VISIBLE) {
                        bundle6.putFloat("Defaults", Float.parseFloat(valueView5.getText().toString().split("cm")[0]));
                    } else {
                        bundle6.putFloat("Defaults", 0);
                    }
                } else {
                    if (valueView5.getVisibility() == View.VISIBLE) {
                        bundle6.putFloat("Defaults", Float.parseFloat(valueView5.getText().toString().split("in")[0]));
                    } else {
                        bundle6.putFloat("Defaults", 0);
                    }
                }
                bodyCircumferenceDialog.setArguments(bundle6);
                bodyCircumferenceDialog.show(fragmentManager6, "BodyCircumferenceDialog");
                break;
            case R.id.neck_value2:
            case R.id.neck_value:
                bodyCircumferenceDialog = new BodyCircumferenceDialog();
                FragmentManager fragmentManager7 = getChildFragmentManager();
                Bundle bundle7 = new Bundle();
                bundle7.putString("Enter_Way","neck_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (neckValue.getVisibility() == View.VISIBLE) {
                        bundle7.putFloat("Defaults", Float.parseFloat(neckValue.getText().toString().split("cm")[0]));
                    } else {
                        bundle7.putFloat("Defaults", 0);
                    }
                } else {
                    if (neckValue.getVisibility() == View.VISIBLE) {
                        bundle7.putFloat("Defaults", Float.parseFloat(neckValue.getText().toString().split("in")[0]));
                    } else {
                        bundle7.putFloat("Defaults", 0);
                    }
                }
                bodyCircumferenceDialog.setArguments(bundle7);
                bodyCircumferenceDialog.show(fragmentManager7, "BodyCircumferenceDialog");
                break;
            case R.id.shoulder_value2:
            case R.id.shoulder_value:
                bodyCircumferenceDialog = new BodyCircumferenceDialog();
                FragmentManager fragmentManager8 = getChildFragmentManager();
                Bundle bundle8 = new Bundle();
                bundle8.putString("Enter_Way","shoulder_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (shoulderValue.getVisibility() == View.VISIBLE) {
                        bundle8.putFloat("Defaults", Float.parseFloat(shoulderValue.getText().toString().split("cm")[0]));
                    } else {
                        bundle8.putFloat("Defaults", 0);
                    }
                } else {
                    if (shoulderValue.getVisibility() == View.VISIBLE) {
                        bundle8.putFloat("Defaults", Float.parseFloat(shoulderValue.getText().toString().split("in")[0]));
                    } else {
                        bundle8.putFloat("Defaults", 0);
                    }
                }
                bodyCircumferenceDialog.setArguments(bundle8);
                bodyCircumferenceDialog.show(fragmentManager8, "BodyCircumferenceDialog");
                break;
            // Arm, thigh and calf open BodyCircumferenceSelectionDialog. Waist, neck, shoulder,
            // chest and hips open BodyCircumferenceDialog.
            case R.id.arm_text_empty:
            case R.id.arm_value:
                selectionDialog = new BodyCircumferenceSelectionDialog();
                FragmentManager fragmentManager9 = getChildFragmentManager();
                Bundle bundle9 = new Bundle();
                bundle9.putString("Enter_Way","arm_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (armValue.getVisibility() == View.VISIBLE) {
                        bundle9.putFloat("Defaults", Float.parseFloat(armValue.getText().toString().split("cm")[0]));
                    } else {
                        bundle9.putFloat("Defaults", 0);
                    }
                } else {
                    if (armValue.getVisibility() == View.VISIBLE) {
                        bundle9.putFloat("Defaults", Float.parseFloat(armValue.getText().toString().split("in")[0]));
                    } else {
                        bundle9.putFloat("Defaults", 0);
                    }
                }
                selectionDialog.setArguments(bundle9);
                selectionDialog.show(fragmentManager9, "BodyCircumferenceSelectionDialog");
                break;
            case R.id.chest_text_empty:
            case R.id.chest_value:
                bodyCircumferenceDialog = new BodyCircumferenceDialog();
                FragmentManager fragmentManager1 = getChildFragmentManager();
                Bundle bundle1 = new Bundle();
                bundle1.putString("Enter_Way","chest_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (chestValue.getVisibility() == View.VISIBLE) {
                        bundle1.putFloat("Defaults", Float.parseFloat(chestValue.getText().toString().split("cm")[0]));
                    } else {
                        bundle1.putFloat("Defaults", 0);
                    }
                } else {
                    if (chestValue.getVisibility() == View.VISIBLE) {
                        bundle1.putFloat("Defaults", Float.parseFloat(chestValue.getText().toString().split("in")[0]));
                    } else {
                        bundle1.putFloat("Defaults", 0);
                    }
                }
                bodyCircumferenceDialog.setArguments(bundle1);
                bodyCircumferenceDialog.show(fragmentManager1, "BodyCircumferenceDialog");
                break;
            // Body fat uses the Enter_Way "body_circumference", which the dialog receives as
            // given.
            case R.id.bodyfat_text:
                bodyFatDialog = new SetBodyFatDialog();
                FragmentManager fragmentManager4 = getChildFragmentManager();
                Bundle bundle4 = new Bundle();
                bundle4.putString("Enter_Way","body_circumference");
                // The body-fat text is sliced the same way, so it also relies on a two-character
                // label followed by three spaces. The default of "20" is passed as a string, like
                // the weight dialog and unlike the circumference dialogs.
                if (!bodyFatText.getText().toString().substring(5).split(" %")[0].equals("--")) {
                    bundle4.putString("Defaults", bodyFatText.getText().toString().substring(5).split(" %")[0]);
                } else {
                    bundle4.putString("Defaults", "20");
                }
                bodyFatDialog.setArguments(bundle4);
                bodyFatDialog.show(fragmentManager4, "SetBodyFatDialog");
                break;
            case R.id.hips_text_empty:
            case R.id.hips_value:
                bodyCircumferenceDialog = new BodyCircumferenceDialog();
                FragmentManager fragmentManager10 = getChildFragmentManager();
                Bundle bundle10 = new Bundle();
                bundle10.putString("Enter_Way","hips_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (hipsValue.getVisibility() == View.VISIBLE) {
                        bundle10.putFloat("Defaults", Float.parseFloat(hipsValue.getText().toString().split("cm")[0]));
                    } else {
                        bundle10.putFloat("Defaults", 0);
                    }
                } else {
                    if (hipsValue.getVisibility() == View.VISIBLE) {
                        bundle10.putFloat("Defaults", Float.parseFloat(hipsValue.getText().toString().split("in")[0]));
                    } else {
                        bundle10.putFloat("Defaults", 0);
                    }
                }
                bodyCircumferenceDialog.setArguments(bundle10);
                bodyCircumferenceDialog.show(fragmentManager10, "BodyCircumferenceDialog");
                break;
            case R.id.thigh_text_empty:
            case R.id.thigh_value:
                selectionDialog = new BodyCircumferenceSelectionDialog();
                FragmentManager fragmentManager11 = getChildFragmentManager();
                Bundle bundle11 = new Bundle();
                bundle11.putString("Enter_Way","thigh_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (thighValue.getVisibility() == View.VISIBLE) {
                        bundle11.putFloat("Defaults", Float.parseFloat(thighValue.getText().toString().split("cm")[0]));
                    } else {
                        bundle11.putFloat("Defaults", 0);
                    }
                } else {
                    if (thighValue.getVisibility() == View.VISIBLE) {
                        bundle11.putFloat("Defaults", Float.parseFloat(thighValue.getText().toString().split("in")[0]));
                    } else {
                        bundle11.putFloat("Defaults", 0);
                    }
                }
                selectionDialog.setArguments(bundle11);
                selectionDialog.show(fragmentManager11, "BodyCircumferenceSelectionDialog");
                break;
            case R.id.calf_text_empty:
            case R.id.calf_value:
                selectionDialog = new BodyCircumferenceSelectionDialog();
                FragmentManager fragmentManager12 = getChildFragmentManager();
                Bundle bundle12 = new Bundle();
                bundle12.putString("Enter_Way","calf_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (calfValue.getVisibility() == View.VISIBLE) {
                        bundle12.putFloat("Defaults", Float.parseFloat(calfValue.getText().toString().split("cm")[0]));
                    } else {
                        bundle12.putFloat("Defaults", 0);
                    }
                } else {
                    if (calfValue.getVisibility() == View.VISIBLE) {
                        bundle12.putFloat("Defaults", Float.parseFloat(calfValue.getText().toString().split("in")[0]));
                    } else {
                        bundle12.putFloat("Defaults", 0);
                    }
                }
                selectionDialog.setArguments(bundle12);
                selectionDialog.show(fragmentManager12, "BodyCircumferenceSelectionDialog");
                break;
        }
    }

    /**
     * rootView and dbHelper must be assigned before initViews, which reads both. registerCallbacks
     * runs after the views exist.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment");
        rootView = inflater.inflate(R.layout.activity_body_circumference, container, false);
        dbHelper = new SQLiteHelper(getActivity());
        // The pattern keeps at most four decimals and drops trailing zeros. 12.345678 formats as
        // "12.3457" and 12.50 as "12.5".
        decimalFormat = new DecimalFormat("###.####");
        initViews();

        registerCallbacks();

        View view = rootView;
        // The End call comes after all setup, so the recorded span covers inflation, the database
        // reads and callback registration.
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment");
        return view;
    }

    @Override
    public void onResume() {
        // The Begin and End calls bracket super.onResume() so only the framework work is timed.
        // onStart follows the same pattern.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment");
    }
}
