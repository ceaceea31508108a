package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Dialog.BodyCircumferenceDialog;
import com.obrevio.android.onemore.Dialog.BodyCircumferenceSelectionDialog;
import com.obrevio.android.onemore.Dialog.SetBodyFatDialog;
import com.obrevio.android.onemore.Dialog.SetWeightDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Fragment that shows the most recent circumference for each body part, in centimetres or inches.
 */
@Instrumented
public class BodyCircumferenceFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    private TextView emptyView1, neckValue;
    private TextView emptyView2, shoulderValue;
    private TextView armEmptyText, armValue;
    private TextView chestEmptyText, chestValue;
    private TextView emptyView5, valueView5;
    private TextView emptyView6, hipsValue;
    private TextView emptyView7, thighValue;
    private TextView emptyView8, calfValue;
    private SQLiteHelper dbHelper;

    /**
     * These keep the last value read for their body part. A part with no row leaves its field
     * unchanged rather than reset to zero.
     */
    private float measurement1Value = 0, measurement2Value = 0, measurement3Value = 0, measurement4Value = 0;
    private String bodyPartName1, bodyPartName2, bodyPartName3, bodyPartName4, bodyPartName5, bodyPartName6,
            bodyPartName7, bodyPartName8, bodyPartName9, bodyPartName10, bodyPartName11, bodyPartName12, bodyPartName13,
            bodyPartName14, bodyPartName15, bodyPartName16, bodyPartName17, bodyPartName18, bodyPartName19;
    private float baseValue = 0, measurement6Value = 0, measurement7Value = 0, measurement8Value = 0;
    private ImageView bodyImage;
    private TextView bodyFatText, labelView1;
    private SetWeightDialog setWeightDialog;
    private SetBodyFatDialog bodyFatDialog;
    private DecimalFormat decimalFormat;
    private BodyCircumferenceDialog bodyCircumferenceDialog;
    private BodyCircumferenceSelectionDialog selectionDialog;

    /**
     * Formats a length to at most one decimal and drops a trailing ".0", e.g. 72.0 gives "72" and
     * 72.34 gives "72.3".
     */
    public static String formatOneDecimal(double value) {
        // new BigDecimal(double) throws NumberFormatException for NaN or infinity, so callers must
        // pass a finite value.
        double rounded = new BigDecimal(value).setScale(1, RoundingMode.HALF_DOWN).doubleValue();
        double diff = Math.round(rounded) - rounded;
        // A zero difference means the rounded value is whole, so it prints through long to avoid
        // "72.0".
        if (diff == 0.0) {
            return String.valueOf((long) rounded);
        } else {
            return String.valueOf(rounded);
        }
    }

    /**
     * Fills every body part row from the body table. Each part shows either its value label or its
     * empty placeholder, never both. The fragment must be attached, since getContext() is
     * dereferenced for every lookup.
     */
    @SuppressLint("SetTextI18n")
    private void loadBodyMeasurements() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows are matched on the text of the string resource, so the stored name must equal that
        // resource text exactly.
        String[] selectionArgs1 = new String[]{getContext().getString(R.string.Neck)};

        Cursor cursor1=null;
        if (!(db instanceof SQLiteDatabase)) {
            // Only rows with ishide 'no' count, and the newest createtime wins. limit 1 means the
            // loop below runs at most once.
            cursor1 = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs1);
        } else {
            cursor1 = SQLiteInstrumentation.rawQuery(db, "select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs1);
        }

        // An empty result shows the placeholder and hides the value label, so an empty part never
        // shows a stale number.
        if (cursor1 != null && cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                measurement1Value = cursor1.getFloat(0);

                emptyView1.setVisibility(View.GONE);
                neckValue.setVisibility(View.VISIBLE);
                // The value "1" selects centimetres. Any other value converts the stored
                // centimetres to inches.
                if (UserPreferences.getDanwei().equals("1")) {
                    neckValue.setText(formatOneDecimal(measurement1Value) + "cm");
                } else {
                    // Division by 2.54 converts to inches before rounding, e.g. 100 cm gives
                    // 39.37, shown as "39.4in".
                    neckValue.setText(formatOneDecimal(measurement1Value / 2.54f) + "in");
                }
            }
        } else {
            emptyView1.setVisibility(View.VISIBLE);
            neckValue.setVisibility(View.GONE);
        }

        String[] selectionArgs2 = new String[]{getContext().getString(R.string.Shoulder)};

        Cursor cursor2=null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor2 = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs2);
        } else {
            cursor2 = SQLiteInstrumentation.rawQuery(db, "select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs2);
        }

        if (cursor2 != null && cursor2.getCount() > 0) {
            while (cursor2.moveToNext()) {
                measurement2Value = cursor2.getFloat(0);

                emptyView2.setVisibility(View.GONE);
                shoulderValue.setVisibility(View.VISIBLE);

                if (UserPreferences.getDanwei().equals("1")) {
                    shoulderValue.setText(formatOneDecimal(measurement2Value) + "cm");
                } else {
                    shoulderValue.setText(formatOneDecimal(measurement2Value / 2.54f) + "in");
                }
            }
        } else {
            emptyView2.setVisibility(View.VISIBLE);
            shoulderValue.setVisibility(View.GONE);
        }

        // Two names are accepted for the arm, and the newest row under either name is shown.
        String[] selectionArgs3 = new String[]{getContext().getString(R.string.Arm), getContext().getString(R.string.L_Arm)};

        Cursor cursor3 = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor3 = db.rawQuery("select number from body where (name=? or name=?) and ishide='no' order by createtime desc limit 1", selectionArgs3);
        } else {
            cursor3 = SQLiteInstrumentation.rawQuery(db, "select number from body where (name=? or name=?) and ishide='no' order by createtime desc limit 1", selectionArgs3);
        }

        if (cursor3 != null && cursor3.getCount() > 0) {
            while (cursor3.moveToNext()) {
                measurement3Value = cursor3.getFloat(0);

                armEmptyText.setVisibility(View.GONE);
                armValue.setVisibility(View.VISIBLE);

                if (UserPreferences.getDanwei().equals("1")) {
                    armValue.setText(formatOneDecimal(measurement3Value) + "cm");
                } else {
                    armValue.setText(formatOneDecimal(measurement3Value / 2.54f) + "in");
                }
            }
        } else {
            armEmptyText.setVisibility(View.VISIBLE);
            armValue.setVisibility(View.GONE);
        }


        String[] selectionArgs4 = new String[]{getContext().getString(R.string.Chest)};

        Cursor cursor4 =null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor4 = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs4);
        } else {
            cursor4 = SQLiteInstrumentation.rawQuery(db, "select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs4);
        }

        if (cursor4 != null && cursor4.getCount() > 0) {
            while (cursor4.moveToNext()) {
                measurement4Value = cursor4.getFloat(0);

                chestEmptyText.setVisibility(View.GONE);
                chestValue.setVisibility(View.VISIBLE);

                if (UserPreferences.getDanwei().equals("1")) {
                    chestValue.setText(formatOneDecimal(measurement4Value) + "cm");
                } else {
                    chestValue.setText(formatOneDecimal(measurement4Value / 2.54f) + "in");
                }
            }
        } else {
            chestEmptyText.setVisibility(View.VISIBLE);
            chestValue.setVisibility(View.GONE);
        }



        String[] selectionArgs5 = new String[]{getContext().getString(R.string.Waist)};

        Cursor cursor5 = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor5 = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs5);
        } else {
            cursor5 = SQLiteInstrumentation.rawQuery(db, "select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs5);
        }


        if (cursor5!= null && cursor5.getCount() > 0) {
            while (cursor5.moveToNext()) {
                // This block fills the waist row, and its value is kept in baseValue.
                baseValue = cursor5.getFloat(0);

                emptyView5.setVisibility(View.GONE);
                valueView5.setVisibility(View.VISIBLE);

                if (UserPreferences.getDanwei().equals("1")) {
                    valueView5.setText(formatOneDecimal(baseValue) + "cm");
                } else {
                    valueView5.setText(formatOneDecimal(baseValue / 2.54f) + "in");
                }
            }
        } else {
            emptyView5.setVisibility(View.VISIBLE);
            valueView5.setVisibility(View.GONE);
        }


        String[] selectionArgs6 = new String[]{getContext().getString(R.string.Hips)};

        Cursor cursor6 =null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor6 = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs6);
        } else {
            cursor6 = SQLiteInstrumentation.rawQuery(db, "select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs6);
        }

        if (cursor6 != null && cursor6.getCount() > 0) {
            while (cursor6.moveToNext()) {
                measurement6Value = cursor6.getFloat(0);

                emptyView6.setVisibility(View.GONE);
                hipsValue.setVisibility(View.VISIBLE);

                if (UserPreferences.getDanwei().equals("1")) {
                    hipsValue.setText(formatOneDecimal(measurement6Value) + "cm");
                } else {
                    hipsValue.setText(formatOneDecimal(measurement6Value / 2.54f) + "in");
                }
            }
        } else {
            emptyView6.setVisibility(View.VISIBLE);
            hipsValue.setVisibility(View.GONE);
        }



        // As with the arm, the newest thigh row under either name is shown.
        String[] selectionArgs7 = new String[]{getContext().getString(R.string.Thigh), getContext().getString(R.string.L_Thigh)};

        Cursor cursor7 = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor7 = db.rawQuery("select number from body where (name=? or name=?) and ishide='no' order by createtime desc limit 1", selectionArgs7);
        } else {
            cursor7 = SQLiteInstrumentation.rawQuery(db, "select number from body where (name=? or name=?) and ishide='no' order by createtime desc limit 1", selectionArgs7);
        }

        if (cursor7 != null && cursor7.getCount() > 0) {
            while (cursor7.moveToNext()) {
                measurement7Value = cursor7.getFloat(0);

                emptyView7.setVisibility(View.GONE);
                thighValue.setVisibility(View.VISIBLE);

                if (UserPreferences.getDanwei().equals("1")) {
                    thighValue.setText(formatOneDecimal(measurement7Value) + "cm");
                } else {
                    thighValue.setText(formatOneDecimal(measurement7Value / 2.54f) + "in");
                }
            }
        } else {
            emptyView7.setVisibility(View.VISIBLE);
            thighValue.setVisibility(View.GONE);
        }


        // As with the arm, the newest calf row under either name is shown.
        String[] selectionArgs8 = new String[]{getContext().getString(R.string.Calf), getContext().getString(R.string.L_Calf)};

        Cursor cursor8 = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor8 = db.rawQuery("select number from body where (name=? or name=?) and ishide='no' order by createtime desc limit 1", selectionArgs8);
        } else {
            cursor8 = SQLiteInstrumentation.rawQuery(db, "select number from body where (name=? or name=?) and ishide='no' order by createtime desc limit 1", selectionArgs8);
        }

        if (cursor8 != null && cursor8.getCount() > 0) {
            while (cursor8.moveToNext()) {
                measurement8Value = cursor8.getFloat(0);

                emptyView8.setVisibility(View.GONE);
                calfValue.setVisibility(View.VISIBLE);

                if (UserPreferences.getDanwei().equals("1")) {
                    calfValue.setText(formatOneDecimal(measurement8Value) + "cm");
                } else {
                    calfValue.setText(formatOneDecimal(measurement8Value / 2.54f) + "in");
                }
            }
        } else {
            emptyView8.setVisibility(View.VISIBLE);
            calfValue.setVisibility(View.GONE);
        }


        if(cursor8!=null){
            cursor8.close();
        }
        // The database is closed after the last query, so any later read must open it again
        // through dbHelper.
        db.close();
    }
}
