/*
 * Shows weight, body fat and eight circumference rows read from the local body table, and records
 * new entries for them. Loaders read the newest non-hidden row per part. Taps open dialogs seeded
 * with the number on screen. Handlers registered on the AppRegistry singleton receive the entered
 * value, stamp a GMT+08 time, update that part's same-day row or insert a new one, and refresh the
 * text. Lengths are stored in centimetres and weight in kilograms. When the account state is 0, a
 * thread sends the row through DBUtil and markBodyUploaded flags it, under the dbHelper lock that
 * also guards each handler's db.close().
 */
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
import java.text.DecimalFormatSymbols;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;

/**
 * Fragment that shows the most recent circumference for each body part, in centimetres or inches.
 *
 * This fragment shows the body measurements. Its handlers store each entry as one row per part per
 * day, and upload it when the account state and network allow.
 *
 * Screen for weight, body fat and body circumferences. Every tap opens a dialog that is seeded
 * with the value currently on screen, converted to the unit chosen in UserPreferences.
 */
@Instrumented
public class BodyCircumferenceFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout. Every findViewById in initViews goes through it, so
     * onCreateView must assign it before initViews runs.
     */
    private View rootView;

    /**
     * Each part has two views in the same spot: an empty-state text shown while no row exists, and
     * a value text shown once a number is known. The loaders and handlers flip their visibility as
     * a pair, and onClick gives both views the same case, so tapping either opens the same dialog.
     */
    private TextView neckEmptyText, neckValue;
    private TextView shoulderEmptyText, shoulderValue;
    private TextView armEmptyText, armValue;
    private TextView chestEmptyText, chestValue;
    private TextView waistEmptyText, waistValue;
    private TextView hipsEmptyText, hipsValue;
    private TextView thighEmptyText, thighValue;
    /**
     * calfValue is the calf value text. Its empty-state partner is calfEmptyText, declared after
     * loadBodyMeasurements and bound in initViews like the others.
     */
    private TextView emptyView8, calfValue;
    /**
     * Created in onCreateView for each view creation. Besides supplying the database, it is the
     * monitor object: handlers and loaders close the database while holding it, and
     * markBodyUploaded holds it for its background update.
     */
    private SQLiteHelper dbHelper;

    /**
     * Newest stored values in centimetres for neck, shoulder, arm and chest. loadBodyMeasurements
     * writes them as each row is read. A part with no row keeps its previous value, which starts
     * at 0.
     */
    private float measurement1Value = 0, measurement2Value = 0, measurement3Value = 0, measurement4Value = 0;
    /**
     * This field holds the timestamp of the last weight entry. It is written in invoke and read by
     * the upload thread, so the server gets the same createtime as the row.
     * These fields hold the timestamps of the last neck, shoulder, chest, waist and hips entries,
     * one field per handler, each read back by that handler's upload thread.
     * These hold the gender, the newest weight read from the database, and the newest body fat as
     * the strings shown.
     */
    private String weightTime, bodyPartName2, neckTime, shoulderTime, chestTime, waistTime,
            hipsTime, bodyPartName8, bodyPartName9, bodyPartName10, bodyPartName11, bodyPartName12, bodyPartName13,
            bodyPartName14, bodyPartName15, bodyPartName16, gender, latestWeight, latestBodyFat;
    /**
     * Newest stored centimetre values for waist, hips, thigh and calf, set the same way by
     * loadBodyMeasurements.
     */
    private float measurement5Value = 0, measurement6Value = 0, measurement7Value = 0, measurement8Value = 0;
    /**
     * Backdrop figure. initViews replaces its drawable with a gender-specific placeholder only
     * when the login status is 0.
     */
    private ImageView bodyImage;
    /**
     * Both lines hold a label, three spaces, then the number and unit. onClick slices the text at
     * label length plus 3, so the spacing written by loadWeightAndBodyFat and the handlers must
     * stay exactly three spaces.
     */
    private TextView bodyFatText, weightText;
    /**
     * Each dialog field is overwritten with a fresh instance on every matching tap in onClick.
     * Only the most recently opened dialog stays referenced here.
     */
    private SetWeightDialog setWeightDialog;
    private SetBodyFatDialog bodyFatDialog;
    /**
     * Built in onCreateView with Locale.ROOT. The handlers format entered lengths with it so the
     * decimal separator is always a dot, which Float.parseFloat in onClick needs when it reads the
     * text back.
     */
    private DecimalFormat decimalFormat;
    private BodyCircumferenceDialog bodyCircumferenceDialog;
    /**
     * Shared by arm, thigh and calf, the three parts whose rows are stored under separate left and
     * right names.
     */
    private BodyCircumferenceSelectionDialog selectionDialog;  //围度部位选择

    /**
     * Rounds to one decimal and drops a zero fraction. For example, 38 cm shown in inches is 38 /
     * 2.54 = 14.9606, which rounds to 15.0; Math.round gives 15, the difference is 0, and the
     * result is "15". 40 / 2.54 = 15.748 rounds to 15.7 and is returned as "15.7".
     */
    public static String formatOneDecimal(double value) {
        // new BigDecimal(double) keeps the exact binary value, so HALF_DOWN only changes the
        // outcome for halves a double holds exactly. 0.25 and 72.25 become 0.2 and 72.2, not 0.3
        // and 72.3; a value such as 15.748 rounds by its true digits either way.
        double rounded = new BigDecimal(value).setScale(1, RoundingMode.HALF_DOWN).doubleValue();
        // Gap to the nearest whole number. It is zero only when the rounded value has no
        // fractional part, which selects the integer form below.
        double diff = Math.round(rounded) - rounded;
        if (diff == 0.0) {
            // Casting to long prints a whole value without ".0": 72.0 becomes "72" and 15.0
            // becomes "15".
            return String.valueOf((long) rounded);
        } else {
            // Otherwise Double's text form is used, for example "15.7". A non-whole value of ten
            // million or more would switch to exponent notation.
            return String.valueOf(rounded);
        }
    }

    /**
     * Fills all eight circumference rows. For each part it takes the newest row whose ishide is
     * 'no' and shows its number in cm, or divided by 2.54 in inches; with no row it shows the
     * empty-state text instead. initViews and the refresh handler call it. It uses one database
     * for all eight queries, then closes every cursor and finally the database.
     */
    @SuppressLint("SetTextI18n")
    private void loadBodyMeasurements() {
        // One database handle serves all eight queries and stays open until the close at the end
        // of the method.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows are matched on a localised string resource. A row is found only if its stored name
        // equals the current locale's text for R.string.Neck.
        String[] selectionArgs1 = new String[]{getContext().getString(R.string.Neck)};

        // Starts as null so the close block at the end can test each cursor, whichever branch
        // assigned it.
        Cursor cursor1=null;
        // db is declared as SQLiteDatabase, so for any non-null db this test is false. The query
        // then runs through SQLiteInstrumentation.rawQuery, which takes the database as its first
        // argument. The same two-branch pattern wraps every query and statement in this class.
        if (!(db instanceof SQLiteDatabase)) {
            cursor1 = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs1);
        } else {
            // ORDER BY createtime DESC LIMIT 1 keeps only the newest row. Timestamps are
            // fixed-width text in one time zone, so their text order matches time order.
            cursor1 = SQLiteInstrumentation.rawQuery(db, "select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs1);
        }

        // With LIMIT 1, a count above zero means exactly one row and the loop body runs once. A
        // null cursor or zero rows goes to the empty-state branch.
        if (cursor1 != null && cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                // The stored number is taken as centimetres and kept before any unit conversion.
                measurement1Value = cursor1.getFloat(0);

                // The value view replaces the empty-state view whenever a row exists.
                neckEmptyText.setVisibility(View.GONE);
                neckValue.setVisibility(View.VISIBLE);
                // Display unit comes from UserPreferences.getDanwei(). "1" shows centimetres; any
                // other code divides by 2.54 for inches.
                if (UserPreferences.getDanwei().equals("1")) {
                    neckValue.setText(formatOneDecimal(measurement1Value) + "cm");
                } else {
                    // float / 2.54f is computed in float before formatOneDecimal widens it to
                    // double. 38 cm gives 14.96 and is shown as "15in".
                    neckValue.setText(formatOneDecimal(measurement1Value / 2.54f) + "in");
                }
            }
        } else {
            // No non-hidden neck row: the empty-state text is shown and the value text hidden, so
            // onClick will seed the dialog with 0.
            neckEmptyText.setVisibility(View.VISIBLE);
            neckValue.setVisibility(View.GONE);
        }

        // Shoulder lookup with the same steps as the neck block, keyed on
        // R.string.ShoulderCircumference.
        String[] selectionArgs2 = new String[]{getContext().getString(R.string.ShoulderCircumference)};

        Cursor cursor2=null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor2 = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs2);
        } else {
            // Same newest-first, non-hidden query; only the part name in the bind argument
            // changes.
            cursor2 = SQLiteInstrumentation.rawQuery(db, "select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs2);
        }

        // Same row-or-empty decision as the neck block, driving the shoulder pair of views.
        if (cursor2 != null && cursor2.getCount() > 0) {
            while (cursor2.moveToNext()) {
                // Kept in centimetres. In inches 46 cm shows as 46 / 2.54 = 18.11, formatted
                // "18.1in".
                measurement2Value = cursor2.getFloat(0);

                shoulderEmptyText.setVisibility(View.GONE);
                shoulderValue.setVisibility(View.VISIBLE);

                if (UserPreferences.getDanwei().equals("1")) {
                    shoulderValue.setText(formatOneDecimal(measurement2Value) + "cm");
                } else {
                    shoulderValue.setText(formatOneDecimal(measurement2Value / 2.54f) + "in");
                }
            }
        } else {
            // No shoulder row: the empty-state text is shown, and a tap seeds the dialog with 0.
            shoulderEmptyText.setVisibility(View.VISIBLE);
            shoulderValue.setVisibility(View.GONE);
        }

        // The arm query matches either of two resource names. Whichever of the two rows was stored
        // most recently supplies the single value shown; thigh and calf below work the same way.
        String[] selectionArgs3 = new String[]{getContext().getString(R.string.Arm), getContext().getString(R.string.L_Arm)};

        Cursor cursor3 = null;
        if (!(db instanceof SQLiteDatabase)) {
            // The parentheses around the two name tests make the ishide filter apply to both
            // names. Without them, OR would bind looser than AND and hidden rows of the first name
            // could match.
            cursor3 = db.rawQuery("select number from body where (name=? or name=?) and ishide='no' order by createtime desc limit 1", selectionArgs3);
        } else {
            // Same two-name query through SQLiteInstrumentation.rawQuery.
            cursor3 = SQLiteInstrumentation.rawQuery(db, "select number from body where (name=? or name=?) and ishide='no' order by createtime desc limit 1", selectionArgs3);
        }

        if (cursor3 != null && cursor3.getCount() > 0) {
            while (cursor3.moveToNext()) {
                // One number stands for the whole arm row, even when left and right are stored as
                // separate rows. In inches, 32 cm shows as 12.598, formatted "12.6in".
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
            // Neither arm name has a visible row, so the arm placeholder is shown.
            armEmptyText.setVisibility(View.VISIBLE);
            armValue.setVisibility(View.GONE);
        }


        // Chest lookup keyed on R.string.ChestCircumference, the same name the chest handler
        // writes.
        String[] selectionArgs4 = new String[]{getContext().getString(R.string.ChestCircumference)};

        Cursor cursor4 =null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor4 = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs4);
        } else {
            cursor4 = SQLiteInstrumentation.rawQuery(db, "select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs4);
        }

        if (cursor4 != null && cursor4.getCount() > 0) {
            while (cursor4.moveToNext()) {
                // Chest value in centimetres. In inches, 100 cm shows as 39.37, formatted
                // "39.4in".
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
            // No chest row: the placeholder text is shown.
            chestEmptyText.setVisibility(View.VISIBLE);
            chestValue.setVisibility(View.GONE);
        }



        // Waist lookup keyed on R.string.Waist, with the same single-name query as neck.
        String[] selectionArgs5 = new String[]{getContext().getString(R.string.Waist)};

        Cursor cursor5 = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor5 = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs5);
        } else {
            // Newest non-hidden waist row only.
            cursor5 = SQLiteInstrumentation.rawQuery(db, "select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs5);
        }


        if (cursor5!= null && cursor5.getCount() > 0) {
            while (cursor5.moveToNext()) {
                // This block fills the waist row, and its value is kept in measurement5Value.
                measurement5Value = cursor5.getFloat(0);

                waistEmptyText.setVisibility(View.GONE);
                waistValue.setVisibility(View.VISIBLE);

                if (UserPreferences.getDanwei().equals("1")) {
                    waistValue.setText(formatOneDecimal(measurement5Value) + "cm");
                } else {
                    // In inches, 80 cm is 31.496, which formatOneDecimal turns into "31.5in".
                    waistValue.setText(formatOneDecimal(measurement5Value / 2.54f) + "in");
                }
            }
        } else {
            // No waist row: the waist placeholder is shown.
            waistEmptyText.setVisibility(View.VISIBLE);
            waistValue.setVisibility(View.GONE);
        }


        // Hips lookup keyed on R.string.HipCircumference, the same name the hips handler writes.
        String[] selectionArgs6 = new String[]{getContext().getString(R.string.HipCircumference)};

        Cursor cursor6 =null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor6 = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs6);
        } else {
            cursor6 = SQLiteInstrumentation.rawQuery(db, "select number from body where name=? and ishide='no' order by createtime desc limit 1", selectionArgs6);
        }

        if (cursor6 != null && cursor6.getCount() > 0) {
            while (cursor6.moveToNext()) {
                // Hips value in centimetres. 95 cm in inches is 37.40, shown as "37.4in".
                measurement6Value = cursor6.getFloat(0);

                hipsEmptyText.setVisibility(View.GONE);
                hipsValue.setVisibility(View.VISIBLE);

                if (UserPreferences.getDanwei().equals("1")) {
                    hipsValue.setText(formatOneDecimal(measurement6Value) + "cm");
                } else {
                    hipsValue.setText(formatOneDecimal(measurement6Value / 2.54f) + "in");
                }
            }
        } else {
            // No hips row: the placeholder is shown.
            hipsEmptyText.setVisibility(View.VISIBLE);
            hipsValue.setVisibility(View.GONE);
        }



        // Thigh lookup over two names, handled like arm: the newest of either wins.
        String[] selectionArgs7 = new String[]{getContext().getString(R.string.Thigh), getContext().getString(R.string.L_Thigh)};

        Cursor cursor7 = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor7 = db.rawQuery("select number from body where (name=? or name=?) and ishide='no' order by createtime desc limit 1", selectionArgs7);
        } else {
            cursor7 = SQLiteInstrumentation.rawQuery(db, "select number from body where (name=? or name=?) and ishide='no' order by createtime desc limit 1", selectionArgs7);
        }

        if (cursor7 != null && cursor7.getCount() > 0) {
            while (cursor7.moveToNext()) {
                // Thigh value in centimetres. 55 cm in inches is 21.65, shown as "21.7in".
                measurement7Value = cursor7.getFloat(0);

                thighEmptyText.setVisibility(View.GONE);
                thighValue.setVisibility(View.VISIBLE);

                if (UserPreferences.getDanwei().equals("1")) {
                    thighValue.setText(formatOneDecimal(measurement7Value) + "cm");
                } else {
                    thighValue.setText(formatOneDecimal(measurement7Value / 2.54f) + "in");
                }
            }
        } else {
            // Neither thigh name has a visible row.
            thighEmptyText.setVisibility(View.VISIBLE);
            thighValue.setVisibility(View.GONE);
        }


        // Calf lookup over two names, the last of the eight parts.
        String[] selectionArgs8 = new String[]{getContext().getString(R.string.Calf), getContext().getString(R.string.L_Calf)};

        Cursor cursor8 = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor8 = db.rawQuery("select number from body where (name=? or name=?) and ishide='no' order by createtime desc limit 1", selectionArgs8);
        } else {
            cursor8 = SQLiteInstrumentation.rawQuery(db, "select number from body where (name=? or name=?) and ishide='no' order by createtime desc limit 1", selectionArgs8);
        }

        if (cursor8 != null && cursor8.getCount() > 0) {
            while (cursor8.moveToNext()) {
                // Calf value in centimetres. 36 cm in inches is 14.17, shown as "14.2in".
                measurement8Value = cursor8.getFloat(0);

                // calfEmptyText is the field declared after this method; it is bound in initViews
                // before this method first runs.
                calfEmptyText.setVisibility(View.GONE);
                calfValue.setVisibility(View.VISIBLE);

                if (UserPreferences.getDanwei().equals("1")) {
                    calfValue.setText(formatOneDecimal(measurement8Value) + "cm");
                } else {
                    calfValue.setText(formatOneDecimal(measurement8Value / 2.54f) + "in");
                }
            }
        } else {
            // Neither calf name has a visible row.
            calfEmptyText.setVisibility(View.VISIBLE);
            calfValue.setVisibility(View.GONE);
        }


        // Cursors are closed only after all eight queries have run. Each one's data was fully
        // consumed inside its own block, so closing late changes no result.
        if(cursor1!=null){
            cursor1.close();
        }
        if(cursor2!=null){
            cursor2.close();
        }
        if(cursor3!=null){
            cursor3.close();
        }
        if(cursor4!=null){
            cursor4.close();
        }
        if(cursor5!=null){
            cursor5.close();
        }
        if(cursor6!=null){
            cursor6.close();
        }
        if(cursor7!=null){
            cursor7.close();
        }
        if(cursor8!=null){
            cursor8.close();
        }
        // The close happens while holding the dbHelper lock. This keeps it from interleaving with
        // markBodyUploaded, which holds the same lock while it writes from an upload thread.
        synchronized (dbHelper) {
            db.close();
        }
    }
    /**
     * Calf empty-state text, paired with calfValue and bound in initViews.
     */
    private TextView calfEmptyText;
    /**
     * Timestamp stamped by the body-fat handler. Its upload thread reads this field, so the server
     * receives the same createtime as the local row.
     */
    private String bodyFatDate;
    /**
     * Timestamp used by the handler that records both arms at once. Left and right rows therefore
     * share one createtime.
     */
    private String armDate;
    /**
     * Timestamp used by the handler that records only the R.string.LeftArm row.
     */
    private String armDateAlt;
    /**
     * Timestamp used by the handler that records only the R.string.RightArm row.
     */
    private String armDateAltTwo;
    /**
     * Timestamp shared by both rows when left and right thigh are recorded together.
     */
    private String thighDate;
    /**
     * Timestamp of the handler that records only the R.string.LeftThigh row.
     */
    private String thighDateAlt;
    /**
     * Timestamp of the handler that records only the R.string.RightThigh row.
     */
    private String thighDateAltTwo;
    /**
     * Timestamp shared by both rows when left and right calf are recorded together.
     */
    private String calfDate;
    /**
     * Timestamp of the handler that records only the R.string.LeftCalf row.
     */
    private String calfDateAlt;
    /**
     * Timestamp of the handler that records only the R.string.RightCalf row.
     */
    private String calfDateAltTwo;
    private String recordDate;

    // 注册各身体数据的输入回调：当天已有记录则更新，否则插入新记录，并在需要时同步到服务器
    private void registerCallbacks(){
        // One formatter is captured by every handler below. The part of its output before 'T' is
        // the calendar day used to find a same-day row, and the full string becomes createtime.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The zone is fixed at GMT+08, so the day boundary that decides update versus insert is
        // midnight in that zone, whatever the device's own time zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        // 体重
        AppRegistry.getInstance().setTypeHandler(new AppRegistry.TypeHandler() {
            // Weight input. value is kilograms when UserPreferences.getUnitType() is "1" and
            // pounds otherwise, and must parse as a float in the pound branches. The handler
            // overwrites today's weight row or inserts one, always storing kilograms, updates the
            // current-weight preference, shows the typed value with its unit, uploads when
            // allowed, and finally notifies the home action.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // The Context is read once here. The upload threads use it for getString and the
                // network check instead of calling getContext() later.
                Context context = getContext();
                // Fresh upper-case random UUID, used only on the insert path when no same-day row
                // exists.
                String bodyID = UUID.randomUUID().toString().toUpperCase();
                // Kept in a field that the upload thread reads, so the server record and the row
                // share this createtime.
                weightTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));

                // When the target weight was changed earlier on this same day, the registration
                // weight is replaced by today's entry, stored in kilograms.
                String targetTime = UserPreferences.getUserTargetWeightChangeTime();
                // Only the date part before 'T' is compared. A null target time skips this step,
                // and a stored time without 'T' compares as a whole string.
                if (targetTime != null && targetTime.split("T")[0].equals(weightTime.split("T")[0])) {
                    if (UserPreferences.getUnitType().equals("1")) {
                        UserPreferences.setRegisWeight(value);
                    } else {
                        // Pounds to kilograms: 165 lb / 2.2046 is about 74.84 kg before
                        // formatDoubleTwo turns it into text.
                        String s = MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(value) / 2.2046f);
                        UserPreferences.setRegisWeight(s);
                    }
                }

                // This one handle serves the lookup and the update or insert below, and is closed
                // at the end of the handler under the dbHelper lock.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // The LIKE pattern is the day prefix followed by '%', so it matches every weight
                // row stamped on that day at any time. A second entry on the same day therefore
                // replaces the first.
                String[] whereArgs = {getContext().getString(R.string.BodyWeight), weightTime.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // A match means a weight was already recorded today. That row is overwritten, name
                // and time included, instead of a second row being added.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // If more than one row matches, the loop leaves the last id read, and only
                    // that row is updated.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }
                    if (UserPreferences.getUnitType().equals("1")) {
                        // Kilogram input is shown exactly as typed, after the label and three
                        // spaces that onClick slices off.
                        weightText.setText(getString(R.string.BodyWeight) + "   " + value + " kg");
                        // The current-weight preference holds kilograms; here the input already
                        // is.
                        UserPreferences.setCurrentWeight(value);
                        // Bind order follows the UPDATE: name, createtime, number, upload flag
                        // "-1", then the id for the WHERE clause. The flag stays -1 until
                        // markBodyUploaded sets it to 1 after a server call returns "1".
                        String[] bindArgs4 = {getContext().getString(R.string.BodyWeight), weightTime, value, "-1", onlyOneId};

                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Uploading happens only for account state 0. In any other state the row
                        // stays local with upload -1.
                        if (UserPreferences.getAccountState() == 0) {
                            // Copied into a local that is never reassigned, so the anonymous
                            // Thread can capture it.
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // The network check and server calls run on the new thread.
                                    // When offline nothing is sent and the row keeps upload -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // ifPresenceBodyId decides between updating a server
                                        // record that already carries this id and creating a new
                                        // one.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // Only a "1" result from the server call flags the
                                            // local row as uploaded; any other result leaves it at
                                            // -1.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), weightTime, context.getString(R.string.BodyWeight), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), weightTime, context.getString(R.string.BodyWeight), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();
                        }

                    } else {
                        // Pound input is shown as typed; only the stored row and the preferences
                        // are converted.
                        weightText.setText(getString(R.string.BodyWeight) + "   " + value + " lb");
                        // The current-weight preference gets the kilogram text, for example about
                        // 74.84 for 165 lb.
                        String s = MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(value) / 2.2046f);
                        UserPreferences.setCurrentWeight(s);

                        // The stored number is computed from the input the same way, so the row
                        // and the preference hold the same kilogram text.
                        String s1 = MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(value) / 2.2046f);
                        // Same five-value update as the kilogram branch, with the converted number
                        // in third place.
                        String[] bindArgs4 = {getContext().getString(R.string.BodyWeight), weightTime, s1, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // The thread converts the pound input again rather
                                            // than reusing s1. The same formula on the same input
                                            // yields the same kilogram string.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), weightTime, context.getString(R.string.BodyWeight), MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(value) / 2.2046f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), weightTime, context.getString(R.string.BodyWeight), MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(value) / 2.2046f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();
                        }

                    }

                } else {
                    // Insert path for a first weight entry of the day.
                    if (UserPreferences.getUnitType().equals("1")) {
                        weightText.setText(getString(R.string.BodyWeight) + "   " + value + " kg");
                        UserPreferences.setCurrentWeight(value);
                        // Six positional values in the body table's column order: new id,
                        // timestamp, name, number, upload flag -1 and ishide 'no'.
                        Object[] bindArgs4 = {bodyID, weightTime, getContext().getString(R.string.BodyWeight), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            // A freshly generated id has no server record, so only InsertBodyData
                            // is tried.
                            new Thread(){
                                @Override
                                public void run() {
                                    // && short-circuits, so no server call is made while offline.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), weightTime, context.getString(R.string.BodyWeight), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Pound text on the insert path, shown unconverted like the update path.
                        weightText.setText(getString(R.string.BodyWeight) + "   " + value + " lb");
                        String s = MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(value) / 2.2046f);
                        UserPreferences.setCurrentWeight(s);
                        String s1 = MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(value) / 2.2046f);
                        // Same positional insert, with the kilogram value converted from pounds.
                        Object[] bindArgs4 = {bodyID, weightTime, getContext().getString(R.string.BodyWeight), s1, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // The thread sends the kilogram value, recomputed from the
                                    // typed pounds.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), weightTime, context.getString(R.string.BodyWeight), MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(value) / 2.2046f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }

                    }
                }
                // The cursor is closed only after both branches, since onlyOneId was read from it.
                if (cursor != null) {
                    cursor.close();
                }

                // After the local write, a registered home action is notified. When none is set,
                // this step is skipped.
                AppRegistry.HomeAction homeAction = AppRegistry.getInstance().getHomeAction();
                if(homeAction != null){
                    homeAction.invoke();
                }

                // The handler's database is closed while holding the dbHelper lock, the same lock
                // markBodyUploaded takes on the upload threads.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 体脂
        AppRegistry.getInstance().setFolderHandler(new AppRegistry.FolderHandler() {
            // Body-fat input in percent, with no unit conversion. The update or insert runs in
            // both account-state branches, and only the upload thread depends on state 0.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Captured once for the upload threads, as in the weight handler.
                Context context = getContext();
                // The text is set before any database work, as label, three spaces, value and "
                // %", the layout that onClick slices.
                bodyFatText.setText(getString(R.string.BodyFat) + "   " + value + " %");

                // Used only if no body-fat row exists for today.
                String bodyID = UUID.randomUUID().toString().toUpperCase();
                // Stored in a field so the upload thread sends this same createtime.
                bodyFatDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Day prefix plus '%' matches any body-fat row stamped today.
                String[] whereArgs = {getContext().getString(R.string.BodyFat), bodyFatDate.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Today already has a body-fat row, so it is overwritten rather than duplicated.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id wins if several rows share the day.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    // Account state 0: write locally, then upload.
                    if (UserPreferences.getAccountState() == 0){
                        // Name, time, percent, upload flag -1, then the id to match.
                        String[] bindArgs4 = {getContext().getString(R.string.BodyFat), bodyFatDate, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }
                        // Captured for the anonymous thread.
                        String finalOnlyOneId = onlyOneId;
                        new Thread(){
                            @Override
                            public void run() {
                                // Offline means no server call and the flag stays -1.
                                if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                    // An existing server record gets an update; otherwise one is
                                    // created.
                                    if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                        if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), bodyFatDate, context.getString(R.string.BodyFat), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), bodyFatDate, context.getString(R.string.BodyFat), value).equals("1")) {
                                        markBodyUploaded(finalOnlyOneId);
                                    }
                                }
                            }
                        }.start();
                    }else {
                        // Any other account state: the same update, with no thread, so the row
                        // keeps upload -1.
                        String[] bindArgs4 = {getContext().getString(R.string.BodyFat), bodyFatDate, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }
                    }

                } else {

                    // First body-fat entry today; the account state decides only whether an upload
                    // follows.
                    if (UserPreferences.getAccountState() == 0) {
                        // Positional insert: id, time, name, percent, flag -1, ishide 'no'.
                        Object[] bindArgs4 = {bodyID, bodyFatDate, getContext().getString(R.string.BodyFat), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }
                        // The new id has no server record, so only the create call is tried.
                        new Thread(){
                            @Override
                            public void run() {
                                if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                        && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), bodyFatDate, context.getString(R.string.BodyFat), value).equals("1")) {
                                    markBodyUploaded(bodyID);
                                }
                            }
                        }.start();

                    } else {

                        // Same insert without an upload for accounts whose state is not 0.
                        Object[] bindArgs4 = {bodyID, bodyFatDate, getContext().getString(R.string.BodyFat), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }
                    }
                }
                // Closed after both branches have used the onlyOneId read from it.
                if (cursor != null) {
                    cursor.close();
                }
                // The close takes the dbHelper lock, as in every handler.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 颈围
        AppRegistry.getInstance().setDateHandler(new AppRegistry.DateHandler() {
            // Neck input: value is centimetres when getUnitType() is "1" and inches otherwise, and
            // must parse as a float. The text shows the entered number through decimalFormat,
            // while the database and server get centimetres, inches times 2.54. The row name is
            // R.string.NeckCircumference.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload threads.
                Context context = getContext();
                // The neck value view replaces the placeholder before anything is written.
                neckEmptyText.setVisibility(View.GONE);
                neckValue.setVisibility(View.VISIBLE);
                // Opened here, closed under the lock at the end of the handler.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Field timestamp that the neck upload thread reads.
                neckTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                // Used only on the insert path.
                String bodyID = UUID.randomUUID().toString().toUpperCase();

                // Same-day pattern on the neck circumference name.
                String[] whereArgs = {getContext().getString(R.string.NeckCircumference), neckTime.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // A neck row already exists today, so it is overwritten.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id is kept if several rows match.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }
                    // Unit code "1": the input is already centimetres and is stored as typed.
                    if (UserPreferences.getUnitType().equals("1")) {
                        // decimalFormat shows up to four decimals and drops trailing zeros: 38.0
                        // shows as "38cm", 38.25 as "38.25cm".
                        neckValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Centimetre text is bound unchanged as the number, with upload reset to
                        // -1.
                        String[] bindArgs4 = {getContext().getString(R.string.NeckCircumference), neckTime, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            // Captured for the anonymous thread.
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // The thread checks the network itself; offline leaves the row
                                    // flagged -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update the server record if one exists under this id,
                                        // otherwise create it.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // The server gets the same neckTime and typed
                                            // centimetres as the row.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), neckTime, context.getString(R.string.NeckCircumference), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), neckTime, context.getString(R.string.NeckCircumference), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch input is shown as typed, with an "in" suffix.
                        neckValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");
                        // Inches to centimetres in float arithmetic: 15 in becomes 38.1, stored as
                        // the text "38.1"; 10 in becomes "25.4".
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The converted centimetre text replaces the number, and upload is reset
                        // to -1.
                        String[] bindArgs4 = {getContext().getString(R.string.NeckCircumference), neckTime, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // The thread repeats the float multiplication,
                                            // producing the same text as s.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), neckTime, context.getString(R.string.NeckCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), neckTime, context.getString(R.string.NeckCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }

                    }
                } else {
                    // First neck entry today.
                    if (UserPreferences.getUnitType().equals("1")) {
                        neckValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert: id, time, name, typed centimetres, flag -1, ishide
                        // 'no'.
                        Object[] bindArgs4 = {bodyID, neckTime, getContext().getString(R.string.NeckCircumference), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // The new id can only be created on the server, never updated.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), neckTime, context.getString(R.string.NeckCircumference), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch text on the insert path.
                        neckValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The product is passed as a Float object rather than text, so it is bound
                        // as a number.
                        Object[] bindArgs4 = {bodyID, neckTime, getContext().getString(R.string.NeckCircumference), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // The server gets the centimetre value as text from the same
                                    // multiplication.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), neckTime, context.getString(R.string.NeckCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }

                    }
                }
                // Closed after the branch that read onlyOneId from it.
                if (cursor != null) {
                    cursor.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 肩宽
        AppRegistry.getInstance().setTimeHandler(new AppRegistry.TimeHandler() {
            // Shoulder input, handled like neck: centimetres for unit "1", otherwise inches
            // converted by 2.54 before storage. The row name is R.string.ShoulderCircumference,
            // which loadBodyMeasurements also queries.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload threads.
                Context context = getContext();
                // The shoulder value view replaces the placeholder first.
                shoulderEmptyText.setVisibility(View.GONE);
                shoulderValue.setVisibility(View.VISIBLE);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Field timestamp that the shoulder upload thread reads.
                shoulderTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                // Used only if no shoulder row exists for today.
                String bodyID = UUID.randomUUID().toString().toUpperCase();

                // Day prefix plus '%' on the shoulder name.
                String[] whereArgs = {getContext().getString(R.string.ShoulderCircumference), shoulderTime.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Overwrite today's shoulder row if there is one.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id wins.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // Display via decimalFormat; 46.0 shows as "46cm".
                        shoulderValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Typed centimetres bound as text, with upload reset to -1.
                        String[] bindArgs4 = {getContext().getString(R.string.ShoulderCircumference), shoulderTime, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the row at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update the server record if it exists, else create it.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), shoulderTime, context.getString(R.string.ShoulderCircumference), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), shoulderTime, context.getString(R.string.ShoulderCircumference), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch text shown unconverted.
                        shoulderValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // 18 in becomes about 45.72 cm, as float text.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // Stored value is the converted centimetres.
                        String[] bindArgs4 = {getContext().getString(R.string.ShoulderCircumference), shoulderTime, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // The thread sends the recomputed centimetre text.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), shoulderTime, context.getString(R.string.ShoulderCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), shoulderTime, context.getString(R.string.ShoulderCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }
                } else {

                    // First shoulder entry today.
                    if (UserPreferences.getUnitType().equals("1")) {
                        shoulderValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert with the typed centimetres.
                        Object[] bindArgs4 = {bodyID, shoulderTime, getContext().getString(R.string.ShoulderCircumference), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Network first, then a create call for the new id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), shoulderTime, context.getString(R.string.ShoulderCircumference), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display on the insert path.
                        shoulderValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs4 = {bodyID, shoulderTime, getContext().getString(R.string.ShoulderCircumference), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // The server gets the same product, converted to text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), shoulderTime, context.getString(R.string.ShoulderCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }
                // Cursor closed after use.
                if (cursor != null) {
                    cursor.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 胸围
        AppRegistry.getInstance().setAccountHandler(new AppRegistry.AccountHandler() {
            // Chest input, handled like neck: centimetres for unit "1", inches times 2.54
            // otherwise. The row name is R.string.ChestCircumference.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload threads.
                Context context = getContext();
                // The chest value view replaces the placeholder first.
                chestEmptyText.setVisibility(View.GONE);
                chestValue.setVisibility(View.VISIBLE);
                // Opened for the lookup and write, closed at the end.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Field timestamp read by the chest upload thread.
                chestTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                // Id reserved for the insert path.
                String bodyID = UUID.randomUUID().toString().toUpperCase();

                // Same-day pattern on the chest name.
                String[] whereArgs = {getContext().getString(R.string.ChestCircumference), chestTime.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Overwrite today's chest row if present.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id is kept.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // 100.0 shows as "100cm"; 99.5 as "99.5cm".
                        chestValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Typed centimetres stored, with upload reset to -1.
                        String[] bindArgs4 = {getContext().getString(R.string.ChestCircumference), chestTime, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the row at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create on the server depending on
                                        // ifPresenceBodyId.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), chestTime, context.getString(R.string.ChestCircumference), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), chestTime, context.getString(R.string.ChestCircumference), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch input shown as typed.
                        chestValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // 40 in becomes about 101.6 cm.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The converted text is stored.
                        String[] bindArgs4 = {getContext().getString(R.string.ChestCircumference), chestTime, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), chestTime, context.getString(R.string.ChestCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), chestTime, context.getString(R.string.ChestCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {

                    // First chest entry today.
                    if (UserPreferences.getUnitType().equals("1")) {
                        chestValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert of typed centimetres.
                        Object[] bindArgs4 = {bodyID, chestTime, getContext().getString(R.string.ChestCircumference), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Only the create call applies to a new id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), chestTime, context.getString(R.string.ChestCircumference), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display on the insert path.
                        chestValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs4 = {bodyID, chestTime, getContext().getString(R.string.ChestCircumference), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same conversion sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), chestTime, context.getString(R.string.ChestCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }
                // Cursor closed after use.
                if (cursor != null) {
                    cursor.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 腰围
        AppRegistry.getInstance().setResultHandler(new AppRegistry.ResultHandler() {
            // Waist input: centimetres for unit "1", otherwise inches multiplied by 2.54 before
            // storage. The row name is R.string.WaistCircumference.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload threads.
                Context context = getContext();

                // waistEmptyText is hidden and waistValue shown before the waist entry is written.
                waistEmptyText.setVisibility(View.GONE);
                waistValue.setVisibility(View.VISIBLE);
                // Opened for the lookup and write, closed under the lock at the end.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Field timestamp read by the waist upload thread.
                waistTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                // Used only on the insert path.
                String bodyID = UUID.randomUUID().toString().toUpperCase();

                // Same-day pattern on the waist circumference name.
                String[] whereArgs = {getContext().getString(R.string.WaistCircumference), waistTime.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // An existing waist row today is overwritten.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id is kept.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }
                    if (UserPreferences.getUnitType().equals("1")) {
                        // Centimetre display via decimalFormat: 80.0 shows as "80cm".
                        waistValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Typed centimetres, upload flag -1, then the id to match.
                        String[] bindArgs4 = {getContext().getString(R.string.WaistCircumference), waistTime, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the flag at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update if the server has the id, otherwise create.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), waistTime, context.getString(R.string.WaistCircumference), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), waistTime, context.getString(R.string.WaistCircumference), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // In imperial mode waistValue shows inches; the row gets centimetres.
                        waistValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // 31.5 in becomes about 80.01 cm, as float text.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The converted centimetres are stored.
                        String[] bindArgs4 = {getContext().getString(R.string.WaistCircumference), waistTime, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // The thread recomputes the centimetre text.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), waistTime, context.getString(R.string.WaistCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), waistTime, context.getString(R.string.WaistCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {
                    // First waist entry today.
                    if (UserPreferences.getUnitType().equals("1")) {
                        waistValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert of the typed centimetres.
                        Object[] bindArgs4 = {bodyID, waistTime, getContext().getString(R.string.WaistCircumference), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call only, for the new id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), waistTime, context.getString(R.string.WaistCircumference), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display on the insert path.
                        waistValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs4 = {bodyID, waistTime, getContext().getString(R.string.WaistCircumference), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), waistTime, context.getString(R.string.WaistCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }
                // Cursor closed after use.
                if (cursor != null) {
                    cursor.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 臀围
        AppRegistry.getInstance().setItemTextHandler(new AppRegistry.ItemTextHandler() {
            // Hips input, handled like neck: centimetres for unit "1", inches times 2.54
            // otherwise. The row name is R.string.HipCircumference, which loadBodyMeasurements
            // queries.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload threads.
                Context context = getContext();
                // The hips value view replaces the placeholder first.
                hipsEmptyText.setVisibility(View.GONE);
                hipsValue.setVisibility(View.VISIBLE);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Field timestamp read by the hips upload thread.
                hipsTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                // Id reserved for the insert path.
                String bodyID = UUID.randomUUID().toString().toUpperCase();

                // Same-day pattern on the hips name.
                String[] whereArgs = {getContext().getString(R.string.HipCircumference), hipsTime.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Today's hips row is overwritten if one exists.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id wins.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // 95.0 shows as "95cm".
                        hipsValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Typed centimetres stored, with the flag reset to -1.
                        String[] bindArgs4 = {getContext().getString(R.string.HipCircumference), hipsTime, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the flag at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create on the server.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), hipsTime, context.getString(R.string.HipCircumference), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), hipsTime, context.getString(R.string.HipCircumference), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch text shown unconverted.
                        hipsValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // 10 in becomes "25.4" cm.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // Converted centimetres stored.
                        String[] bindArgs4 = {getContext().getString(R.string.HipCircumference), hipsTime, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), hipsTime, context.getString(R.string.HipCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), hipsTime, context.getString(R.string.HipCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {
                    // First hips entry today.
                    if (UserPreferences.getUnitType().equals("1")) {
                        hipsValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert of typed centimetres.
                        Object[] bindArgs4 = {bodyID, hipsTime, getContext().getString(R.string.HipCircumference), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), hipsTime, context.getString(R.string.HipCircumference), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display on the insert path.
                        hipsValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs4 = {bodyID, hipsTime, getContext().getString(R.string.HipCircumference), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), hipsTime, context.getString(R.string.HipCircumference), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }
                // Cursor closed after use.
                if (cursor != null) {
                    cursor.close();
                }
                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 臂围（两侧同时记录）
        AppRegistry.getInstance().setInputHandler(new AppRegistry.InputHandler() {
            // Records both arms at once with the same value and timestamp: first the
            // R.string.LeftArm row, then the R.string.RightArm row. Each side independently
            // updates today's row or inserts a new one, and uploads separately when the account
            // state is 0.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the up to two upload threads.
                Context context = getContext();
                // The arm value view replaces the placeholder before either side is written.
                armEmptyText.setVisibility(View.GONE);
                armValue.setVisibility(View.VISIBLE);

                // One handle serves both side lookups and writes.
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                // bodyID is used only if the left side is inserted.
                String bodyID = UUID.randomUUID().toString().toUpperCase();
                // bodyID2 is used only if the right side is inserted, so the two new rows never
                // share an id.
                String bodyID2 = UUID.randomUUID().toString().toUpperCase();
                // One timestamp for both sides, so both rows carry the same createtime.
                armDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));

                // Left-arm lookup for today.
                String[] whereArgs = {getContext().getString(R.string.LeftArm), armDate.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Today's left-arm row exists and is overwritten.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id is kept.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // The shared arm text gets the entered value.
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Left-arm name, shared time, typed centimetres, flag -1, id.
                        String[] bindArgs4 = {getContext().getString(R.string.LeftArm), armDate, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the left row at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create the left record on the server.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), armDate, context.getString(R.string.LeftArm), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), armDate, context.getString(R.string.LeftArm), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display for the arm.
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // Inches times 2.54, for example 12 in becomes about 30.48 cm.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The left row gets the converted value.
                        String[] bindArgs4 = {getContext().getString(R.string.LeftArm), armDate, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // The thread recomputes the centimetre text.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), armDate, context.getString(R.string.LeftArm), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), armDate, context.getString(R.string.LeftArm), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {
                    // No left-arm row today: insert with bodyID.
                    if (UserPreferences.getUnitType().equals("1")) {
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert for the left side.
                        Object[] bindArgs4 = {bodyID, armDate, getContext().getString(R.string.LeftArm), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new left id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), armDate, context.getString(R.string.LeftArm), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display on the left insert path.
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");
                        // The Float product is bound as a number.
                        Object[] bindArgs4 = {bodyID, armDate, getContext().getString(R.string.LeftArm), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), armDate, context.getString(R.string.LeftArm), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }

                // Right-arm lookup, on the same day prefix and the same open database.
                String[] whereArgs2 = {getContext().getString(R.string.RightArm), armDate.split("T")[0] + "%"};
                Cursor cursor2;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor2 = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs2);
                } else {
                    cursor2 = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs2);
                }

                // Today's right-arm row exists and is overwritten.
                if (cursor2 != null && cursor2.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id is kept.
                    while (cursor2.moveToNext()) {
                        onlyOneId = cursor2.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // Both side blocks write the same text into armValue, so this second write
                        // leaves the display unchanged.
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // bindArgs5 holds the right-arm update values.
                        String[] bindArgs5 = {getContext().getString(R.string.RightArm), armDate, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            // A separate captured id for the right-side thread.
                            String finalOnlyOneId1 = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the right row at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create the right record on the server.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId1) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId1, UserPreferences.getUserId(), armDate, context.getString(R.string.RightArm), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId1);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId1, UserPreferences.getUserId(), armDate, context.getString(R.string.RightArm), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId1);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display, the same text as the left block wrote.
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // Same conversion as the left side.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The right row gets the converted value.
                        String[] bindArgs5 = {getContext().getString(R.string.RightArm), armDate, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId1 = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId1) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId1, UserPreferences.getUserId(), armDate, context.getString(R.string.RightArm), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId1);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId1, UserPreferences.getUserId(), armDate, context.getString(R.string.RightArm), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId1);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {

                    // No right-arm row today: insert with bodyID2.
                    if (UserPreferences.getUnitType().equals("1")) {
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert for the right side.
                        Object[] bindArgs5 = {bodyID2, armDate, getContext().getString(R.string.RightArm), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs5);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new right id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID2, UserPreferences.getUserId(), armDate, context.getString(R.string.RightArm), value).equals("1")) {
                                        markBodyUploaded(bodyID2);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display on the right insert path.
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs5 = {bodyID2, armDate, getContext().getString(R.string.RightArm), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs5);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID2, UserPreferences.getUserId(), armDate, context.getString(R.string.RightArm), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID2);
                                    }
                                }
                            }.start();

                        }
                    }
                }
                // Both cursors are closed only after both sides are done.
                if (cursor != null) {
                    cursor.close();
                }
                if (cursor2 != null) {
                    cursor2.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 臂围（第一侧）
        AppRegistry.getInstance().setStateHandler(new AppRegistry.StateHandler() {
            // Records only the R.string.LeftArm row, with its own timestamp field armDateAlt.
            // Otherwise the same update-or-insert and upload steps as the single-part handlers.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload thread.
                Context context = getContext();
                // The arm value view replaces the placeholder first.
                armEmptyText.setVisibility(View.GONE);
                armValue.setVisibility(View.VISIBLE);
                // Opened for this side only, closed at the end.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Used only on the insert path.
                String bodyID = UUID.randomUUID().toString().toUpperCase();
                // Field timestamp read by the left-arm upload thread.
                armDateAlt = simpleDateFormat.format(new Date(System.currentTimeMillis()));

                // Same-day pattern on the left-arm name.
                String[] whereArgs = {getContext().getString(R.string.LeftArm), armDateAlt.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Overwrite today's left-arm row if present.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id wins.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // The shared arm text shows this side's value.
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Typed centimetres for the left row, with flag -1.
                        String[] bindArgs4 = {getContext().getString(R.string.LeftArm), armDateAlt, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the flag at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create on the server.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), armDateAlt, context.getString(R.string.LeftArm), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), armDateAlt, context.getString(R.string.LeftArm), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch text shown unconverted.
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // Inches times 2.54 for storage.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // Converted centimetres in the update.
                        String[] bindArgs4 = {getContext().getString(R.string.LeftArm), armDateAlt, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), armDateAlt, context.getString(R.string.LeftArm), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), armDateAlt, context.getString(R.string.LeftArm), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {
                    // First left-arm entry today.
                    if (UserPreferences.getUnitType().equals("1")) {
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert of typed centimetres.
                        Object[] bindArgs4 = {bodyID, armDateAlt, getContext().getString(R.string.LeftArm), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), armDateAlt, context.getString(R.string.LeftArm), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();
                        }
                    } else {
                        // Inch display on the insert path.
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs4 = {bodyID, armDateAlt, getContext().getString(R.string.LeftArm), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), armDateAlt, context.getString(R.string.LeftArm), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }
                // Cursor closed after use.
                if (cursor != null) {
                    cursor.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 臂围（第二侧）
        AppRegistry.getInstance().setColorNameHandler(new AppRegistry.ColorNameHandler() {
            // Records only the R.string.RightArm row, timed by armDateAltTwo. The steps mirror the
            // left-arm-only handler.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload thread.
                Context context = getContext();
                // The arm value view replaces the placeholder first.
                armEmptyText.setVisibility(View.GONE);
                armValue.setVisibility(View.VISIBLE);
                // Opened for this side only.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Used only on the insert path.
                String bodyID = UUID.randomUUID().toString().toUpperCase();
                // Field timestamp read by the right-arm upload thread.
                armDateAltTwo = simpleDateFormat.format(new Date(System.currentTimeMillis()));

                // Same-day pattern on the right-arm name.
                String[] whereArgs = {getContext().getString(R.string.RightArm), armDateAltTwo.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Overwrite today's right-arm row if present.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id wins.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // The shared arm text shows this side's value.
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Typed centimetres with flag -1.
                        String[] bindArgs4 = {getContext().getString(R.string.RightArm), armDateAltTwo, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the flag at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create on the server.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), armDateAltTwo, context.getString(R.string.RightArm), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), armDateAltTwo, context.getString(R.string.RightArm), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch text shown unconverted.
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // Converted to centimetres for storage.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The converted value is written.
                        String[] bindArgs4 = {getContext().getString(R.string.RightArm), armDateAltTwo, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), armDateAltTwo, context.getString(R.string.RightArm), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), armDateAltTwo, context.getString(R.string.RightArm), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {
                    // First right-arm entry today.
                    if (UserPreferences.getUnitType().equals("1")) {
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert of typed centimetres.
                        Object[] bindArgs4 = {bodyID, armDateAltTwo, getContext().getString(R.string.RightArm), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), armDateAltTwo, context.getString(R.string.RightArm), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();
                        }
                    } else {
                        // Inch display on the insert path.
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs4 = {bodyID, armDateAltTwo, getContext().getString(R.string.RightArm), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), armDateAltTwo, context.getString(R.string.RightArm), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }
                // Cursor closed after use.
                if (cursor != null) {
                    cursor.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 腿围（两侧同时记录）
        AppRegistry.getInstance().setLabelChangeHandler(new AppRegistry.LabelChangeHandler() {
            // Records left and right thigh together with one value and one timestamp: the
            // R.string.LeftThigh row first, then R.string.RightThigh. Each side updates or inserts
            // on its own and uploads separately for account state 0.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload threads.
                Context context = getContext();
                // thighEmptyText is hidden and thighValue shown before the two-sided thigh entry is
                // written.
                thighEmptyText.setVisibility(View.GONE);
                thighValue.setVisibility(View.VISIBLE);
                // One handle for both sides.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Insert id for the left side only.
                String bodyID = UUID.randomUUID().toString().toUpperCase();
                // Insert id for the right side only.
                String bodyID2 = UUID.randomUUID().toString().toUpperCase();
                // Shared timestamp, so both thigh rows get the same createtime.
                thighDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));

                // Left-thigh lookup for today.
                String[] whereArgs = {getContext().getString(R.string.LeftThigh), thighDate.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Overwrite today's left-thigh row if present.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id is kept.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // The shared thigh text gets the value; 55.0 shows as "55cm".
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Left-thigh update values.
                        String[] bindArgs4 = {getContext().getString(R.string.LeftThigh), thighDate, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the flag at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create the left record.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), thighDate, context.getString(R.string.LeftThigh), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), thighDate, context.getString(R.string.LeftThigh), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display for the thigh.
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // 22 in becomes about 55.88 cm.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The left row gets the converted value.
                        String[] bindArgs4 = {getContext().getString(R.string.LeftThigh), thighDate, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), thighDate, context.getString(R.string.LeftThigh), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), thighDate, context.getString(R.string.LeftThigh), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {
                    // No left-thigh row today: insert with bodyID.
                    if (UserPreferences.getUnitType().equals("1")) {
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert for the left side.
                        Object[] bindArgs4 = {bodyID, thighDate, getContext().getString(R.string.LeftThigh), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new left id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), thighDate, context.getString(R.string.LeftThigh), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display on the left insert path.
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs4 = {bodyID, thighDate, getContext().getString(R.string.LeftThigh), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), thighDate, context.getString(R.string.LeftThigh), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }

                // Right-thigh lookup on the same day prefix.
                String[] whereArgs2 = {getContext().getString(R.string.RightThigh), thighDate.split("T")[0] + "%"};
                Cursor cursor2;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor2 = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs2);
                } else {
                    cursor2 = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs2);
                }

                // Overwrite today's right-thigh row if present.
                if (cursor2 != null && cursor2.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id is kept.
                    while (cursor2.moveToNext()) {
                        onlyOneId = cursor2.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // The same text as the left block wrote, so the display does not change.
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Right-thigh update values.
                        String[] bindArgs5 = {getContext().getString(R.string.RightThigh), thighDate, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            // Separate captured id for the right-side thread.
                            String finalOnlyOneId1 = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the right row at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create the right record.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId1) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId1, UserPreferences.getUserId(), thighDate, context.getString(R.string.RightThigh), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId1);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId1, UserPreferences.getUserId(), thighDate, context.getString(R.string.RightThigh), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId1);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display, identical to the left block's.
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // Same conversion as the left side.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The right row gets the converted value.
                        String[] bindArgs5 = {getContext().getString(R.string.RightThigh), thighDate, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId1 = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId1) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId1, UserPreferences.getUserId(), thighDate, context.getString(R.string.RightThigh), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId1);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId1, UserPreferences.getUserId(), thighDate, context.getString(R.string.RightThigh), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId1);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {

                    // No right-thigh row today: insert with bodyID2.
                    if (UserPreferences.getUnitType().equals("1")) {
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert for the right side.
                        Object[] bindArgs5 = {bodyID2, thighDate, getContext().getString(R.string.RightThigh), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs5);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new right id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID2, UserPreferences.getUserId(), thighDate, context.getString(R.string.RightThigh), value).equals("1")) {
                                        markBodyUploaded(bodyID2);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display on the right insert path.
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs5 = {bodyID2, thighDate, getContext().getString(R.string.RightThigh), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs5);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID2, UserPreferences.getUserId(), thighDate, context.getString(R.string.RightThigh), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID2);
                                    }
                                }
                            }.start();

                        }

                    }
                }
                // Both cursors are closed after both sides are done.
                if (cursor != null) {
                    cursor.close();
                }
                if (cursor2 != null) {
                    cursor2.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 腿围（第一侧）
        AppRegistry.getInstance().setContentHandler(new AppRegistry.ContentHandler() {
            // Records only the R.string.LeftThigh row, timed by thighDateAlt, with the same
            // update-or-insert and upload steps.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload thread.
                Context context = getContext();
                // The thigh value view replaces the placeholder first.
                thighEmptyText.setVisibility(View.GONE);
                thighValue.setVisibility(View.VISIBLE);
                // Opened for this side only.
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                // Used only on the insert path.
                String bodyID = UUID.randomUUID().toString().toUpperCase();
                // Field timestamp read by the left-thigh upload thread.
                thighDateAlt = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                // Same-day pattern on the left-thigh name.
                String[] whereArgs = {getContext().getString(R.string.LeftThigh), thighDateAlt.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Overwrite today's left-thigh row if present.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id wins.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // The shared thigh text shows this side's value.
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Typed centimetres with flag -1.
                        String[] bindArgs5 = {getContext().getString(R.string.LeftThigh), thighDateAlt, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId1 = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the flag at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create on the server.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId1) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId1, UserPreferences.getUserId(), thighDateAlt, context.getString(R.string.LeftThigh), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId1);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId1, UserPreferences.getUserId(), thighDateAlt, context.getString(R.string.LeftThigh), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId1);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch text shown unconverted.
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // Converted to centimetres for storage.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The converted value is written.
                        String[] bindArgs5 = {getContext().getString(R.string.LeftThigh), thighDateAlt, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId1 = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId1) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId1, UserPreferences.getUserId(), thighDateAlt, context.getString(R.string.LeftThigh), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId1);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId1, UserPreferences.getUserId(), thighDateAlt, context.getString(R.string.LeftThigh), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId1);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {
                    // First left-thigh entry today.
                    if (UserPreferences.getUnitType().equals("1")) {
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert of typed centimetres.
                        Object[] bindArgs5 = {bodyID, thighDateAlt, getContext().getString(R.string.LeftThigh), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs5);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), thighDateAlt, context.getString(R.string.LeftThigh), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();
                        }
                    } else {
                        // Inch display on the insert path.
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs5 = {bodyID, thighDateAlt, getContext().getString(R.string.LeftThigh), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs5);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), thighDateAlt, context.getString(R.string.LeftThigh), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }
                // Cursor closed after use.
                if (cursor != null) {
                    cursor.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 腿围（第二侧）
        AppRegistry.getInstance().setNameChangeHandler(new AppRegistry.NameChangeHandler() {
            // Records only the R.string.RightThigh row, timed by thighDateAltTwo, mirroring the
            // left-thigh-only handler.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload thread.
                Context context = getContext();
                // The thigh value view replaces the placeholder first.
                thighEmptyText.setVisibility(View.GONE);
                thighValue.setVisibility(View.VISIBLE);
                // Opened for this side only.
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                // Used only on the insert path.
                String bodyID = UUID.randomUUID().toString().toUpperCase();
                // Field timestamp read by the right-thigh upload thread.
                thighDateAltTwo = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                // Both unit branches below set thighValue again, so the text that stays visible
                // carries the suffix chosen by getUnitType().
                thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                // Same-day pattern on the right-thigh name.
                String[] whereArgs = {getContext().getString(R.string.RightThigh), thighDateAltTwo.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Overwrite today's right-thigh row if present.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id wins.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // The centimetre text is set again here.
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Typed centimetres with flag -1.
                        String[] bindArgs4 = {getContext().getString(R.string.RightThigh), thighDateAltTwo, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the flag at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create on the server.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), thighDateAltTwo, context.getString(R.string.RightThigh), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), thighDateAltTwo, context.getString(R.string.RightThigh), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // The inch suffix replaces the centimetre text set earlier.
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // Converted to centimetres for storage.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The converted value is written.
                        String[] bindArgs4 = {getContext().getString(R.string.RightThigh), thighDateAltTwo, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), thighDateAltTwo, context.getString(R.string.RightThigh), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), thighDateAltTwo, context.getString(R.string.RightThigh), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {

                    // First right-thigh entry today.
                    if (UserPreferences.getUnitType().equals("1")) {
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert of typed centimetres.
                        Object[] bindArgs4 = {bodyID, thighDateAltTwo, getContext().getString(R.string.RightThigh), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), thighDateAltTwo, context.getString(R.string.RightThigh), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display on the insert path.
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs4 = {bodyID, thighDateAltTwo, getContext().getString(R.string.RightThigh), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), thighDateAltTwo, context.getString(R.string.RightThigh), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }
                // Cursor closed after use.
                if (cursor != null) {
                    cursor.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 小腿围（两侧同时记录）
        AppRegistry.getInstance().setValueHandler(new AppRegistry.ValueHandler() {
            // Records left and right calf together with one value and one timestamp:
            // R.string.LeftCalf first, then R.string.RightCalf. Each side updates or inserts on
            // its own and uploads separately for account state 0.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload threads.
                Context context = getContext();
                // The calf value view replaces the placeholder before either side is written.
                calfEmptyText.setVisibility(View.GONE);
                calfValue.setVisibility(View.VISIBLE);
                // One handle for both sides.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Insert id for the left side only.
                String bodyID = UUID.randomUUID().toString().toUpperCase();
                // Insert id for the right side only.
                String bodyID2 = UUID.randomUUID().toString().toUpperCase();
                // Shared timestamp for both calf rows.
                calfDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));

                // Left-calf lookup for today.
                String[] whereArgs = {getContext().getString(R.string.LeftCalf), calfDate.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Overwrite today's left-calf row if present.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id is kept.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // The shared calf text gets the value; 36.0 shows as "36cm".
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Left-calf update values.
                        String[] bindArgs4 = {getContext().getString(R.string.LeftCalf), calfDate, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the flag at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create the left record.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), calfDate, context.getString(R.string.LeftCalf), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), calfDate, context.getString(R.string.LeftCalf), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display for the calf.
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // 14 in becomes about 35.56 cm.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The left row gets the converted value.
                        String[] bindArgs4 = {getContext().getString(R.string.LeftCalf), calfDate, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), calfDate, context.getString(R.string.LeftCalf), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), calfDate, context.getString(R.string.LeftCalf), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {
                    // No left-calf row today: insert with bodyID.
                    if (UserPreferences.getUnitType().equals("1")) {
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert for the left side.
                        Object[] bindArgs4 = {bodyID, calfDate, getContext().getString(R.string.LeftCalf), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new left id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), calfDate, context.getString(R.string.LeftCalf), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display on the left insert path.
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs4 = {bodyID, calfDate, getContext().getString(R.string.LeftCalf), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), calfDate, context.getString(R.string.LeftCalf), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }

                // Right-calf lookup on the same day prefix.
                String[] whereArgs2 = {getContext().getString(R.string.RightCalf), calfDate.split("T")[0] + "%"};
                Cursor cursor2;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor2 = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs2);
                } else {
                    cursor2 = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs2);
                }

                // Overwrite today's right-calf row if present.
                if (cursor2 != null && cursor2.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id is kept.
                    while (cursor2.moveToNext()) {
                        onlyOneId = cursor2.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // The same text as the left block, so the display does not change.
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Right-calf update values.
                        String[] bindArgs5 = {getContext().getString(R.string.RightCalf), calfDate, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            // Separate captured id for the right-side thread.
                            String finalOnlyOneId1 = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the right row at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create the right record.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId1) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId1, UserPreferences.getUserId(), calfDate, context.getString(R.string.RightCalf), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId1);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId1, UserPreferences.getUserId(), calfDate, context.getString(R.string.RightCalf), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId1);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display, identical to the left block's.
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // Same conversion as the left side.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The right row gets the converted value.
                        String[] bindArgs5 = {getContext().getString(R.string.RightCalf), calfDate, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs5);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId1 = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId1) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId1, UserPreferences.getUserId(), calfDate, context.getString(R.string.RightCalf), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId1);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId1, UserPreferences.getUserId(), calfDate, context.getString(R.string.RightCalf), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId1);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {

                    // No right-calf row today: insert with bodyID2.
                    if (UserPreferences.getUnitType().equals("1")) {
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert for the right side.
                        Object[] bindArgs5 = {bodyID2, calfDate, getContext().getString(R.string.RightCalf), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs5);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new right id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID2, UserPreferences.getUserId(), calfDate, context.getString(R.string.RightCalf), value).equals("1")) {
                                        markBodyUploaded(bodyID2);
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch display on the right insert path.
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs5 = {bodyID2, calfDate, getContext().getString(R.string.RightCalf), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs5);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs5);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID2, UserPreferences.getUserId(), calfDate, context.getString(R.string.RightCalf), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID2);
                                    }
                                }
                            }.start();

                        }
                    }
                }
                // Both cursors are closed after both sides are done.
                if (cursor != null) {
                    cursor.close();
                }
                if (cursor2 != null) {
                    cursor2.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 小腿围（第一侧）
        AppRegistry.getInstance().setKeyHandler(new AppRegistry.KeyHandler() {
            // Records only the R.string.LeftCalf row, timed by calfDateAlt, with the same
            // update-or-insert and upload steps.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload thread.
                Context context = getContext();
                // The calf value view replaces the placeholder first.
                calfEmptyText.setVisibility(View.GONE);
                calfValue.setVisibility(View.VISIBLE);
                // Opened for this side only.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Used only on the insert path.
                String bodyID = UUID.randomUUID().toString().toUpperCase();
                // Field timestamp read by the left-calf upload thread.
                calfDateAlt = simpleDateFormat.format(new Date(System.currentTimeMillis()));

                // Same-day pattern on the left-calf name.
                String[] whereArgs = {getContext().getString(R.string.LeftCalf), calfDateAlt.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Overwrite today's left-calf row if present.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id wins.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // The shared calf text shows this side's value.
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Typed centimetres with flag -1.
                        String[] bindArgs4 = {getContext().getString(R.string.LeftCalf), calfDateAlt, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the flag at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create on the server.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), calfDateAlt, context.getString(R.string.LeftCalf), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), calfDateAlt, context.getString(R.string.LeftCalf), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch text shown unconverted.
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // Converted to centimetres for storage.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The converted value is written.
                        String[] bindArgs4 = {getContext().getString(R.string.LeftCalf), calfDateAlt, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), calfDateAlt, context.getString(R.string.LeftCalf), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), calfDateAlt, context.getString(R.string.LeftCalf), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {
                    // First left-calf entry today.
                    if (UserPreferences.getUnitType().equals("1")) {
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert of typed centimetres.
                        Object[] bindArgs4 = {bodyID, calfDateAlt, getContext().getString(R.string.LeftCalf), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), calfDateAlt, context.getString(R.string.LeftCalf), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();
                        }
                    } else {
                        // Inch display on the insert path.
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs4 = {bodyID, calfDateAlt, getContext().getString(R.string.LeftCalf), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), calfDateAlt, context.getString(R.string.LeftCalf), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }
                // Cursor closed after use.
                if (cursor != null) {
                    cursor.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 小腿围（第二侧）
        AppRegistry.getInstance().setCategoryHandler(new AppRegistry.CategoryHandler() {
            // Records only the R.string.RightCalf row, timed by calfDateAltTwo, mirroring the
            // left-calf-only handler.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {
                // Context kept for the upload thread.
                Context context = getContext();
                // The calf value view replaces the placeholder first.
                calfEmptyText.setVisibility(View.GONE);
                calfValue.setVisibility(View.VISIBLE);
                // Opened for this side only.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Used only on the insert path.
                String bodyID = UUID.randomUUID().toString().toUpperCase();
                // Field timestamp read by the right-calf upload thread.
                calfDateAltTwo = simpleDateFormat.format(new Date(System.currentTimeMillis()));

                // Same-day pattern on the right-calf name.
                String[] whereArgs = {getContext().getString(R.string.RightCalf), calfDateAltTwo.split("T")[0] + "%"};
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", whereArgs);
                }

                // Overwrite today's right-calf row if present.
                if (cursor != null && cursor.getCount() > 0) {
                    String onlyOneId = "";
                    // The last matching id wins.
                    while (cursor.moveToNext()) {
                        onlyOneId = cursor.getString(0);
                    }

                    if (UserPreferences.getUnitType().equals("1")) {
                        // The shared calf text shows this side's value.
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                        // Typed centimetres with flag -1.
                        String[] bindArgs4 = {getContext().getString(R.string.RightCalf), calfDateAltTwo, value, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    // Offline leaves the flag at -1.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // Update or create on the server.
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), calfDateAltTwo, context.getString(R.string.RightCalf), value).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), calfDateAltTwo, context.getString(R.string.RightCalf), value).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    } else {
                        // Inch text shown unconverted.
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // Converted to centimetres for storage.
                        String s = String.valueOf(Float.parseFloat(value) * 2.54f);
                        // The converted value is written.
                        String[] bindArgs4 = {getContext().getString(R.string.RightCalf), calfDateAltTwo, s, "-1", onlyOneId};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            String finalOnlyOneId = onlyOneId;
                            new Thread(){
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalOnlyOneId) != null) {
                                            // Centimetre text recomputed for the server.
                                            if (DBUtil.UploadBodyData(finalOnlyOneId, UserPreferences.getUserId(), calfDateAltTwo, context.getString(R.string.RightCalf), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                                markBodyUploaded(finalOnlyOneId);
                                            }
                                        } else if (DBUtil.InsertBodyData(finalOnlyOneId, UserPreferences.getUserId(), calfDateAltTwo, context.getString(R.string.RightCalf), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                            markBodyUploaded(finalOnlyOneId);
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                } else {
                    // First right-calf entry today.
                    if (UserPreferences.getUnitType().equals("1")) {
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");

                        // Positional insert of typed centimetres.
                        Object[] bindArgs4 = {bodyID, calfDateAltTwo, getContext().getString(R.string.RightCalf), value, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        // Upload only for account state 0.
                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Create call for the new id.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), calfDateAltTwo, context.getString(R.string.RightCalf), value).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();
                        }
                    } else {
                        // Inch display on the insert path.
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");

                        // The Float product is bound as a number.
                        Object[] bindArgs4 = {bodyID, calfDateAltTwo, getContext().getString(R.string.RightCalf), Float.parseFloat(value) * 2.54f, "-1", "no"};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)", bindArgs4);
                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)", bindArgs4);
                        }

                        if (UserPreferences.getAccountState() == 0) {
                            new Thread(){
                                @Override
                                public void run() {
                                    // Same product sent as text.
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)
                                            && DBUtil.InsertBodyData(bodyID, UserPreferences.getUserId(), calfDateAltTwo, context.getString(R.string.RightCalf), String.valueOf(Float.parseFloat(value) * 2.54f)).equals("1")) {
                                        markBodyUploaded(bodyID);
                                    }
                                }
                            }.start();

                        }
                    }
                }
                // Cursor closed after use.
                if (cursor != null) {
                    cursor.close();
                }

                // The close takes the dbHelper lock.
                synchronized (dbHelper) {
                    db.close();
                }
            }
        });

        // 按部位名称直接显示数值
        AppRegistry.getInstance().setStringPairHandler(new AppRegistry.StringPairHandler() {
            // Display only: shows value on the row named by partName without touching the
            // database. partName is matched against the English keys Neck, Shoulder, Chest, Hips,
            // Waist, Arm, Thigh and Calf; any other name changes nothing. value is shown as given,
            // with no unit conversion, and must parse as a float.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String partName, String value) {
                // Only the suffix depends on getUnitType(): "cm" for "1", "in" for anything else.
                if (UserPreferences.getUnitType().equals("1")) {
                    // Each matched part swaps its placeholder for the value text and formats the
                    // number with decimalFormat.
                    if (partName.equals("Neck")) {
                        neckEmptyText.setVisibility(View.GONE);
                        neckValue.setVisibility(View.VISIBLE);
                        neckValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                    } else if (partName.equals("Shoulder")) {
                        shoulderEmptyText.setVisibility(View.GONE);
                        shoulderValue.setVisibility(View.VISIBLE);
                        shoulderValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                    } else if (partName.equals("Chest")) {
                        chestEmptyText.setVisibility(View.GONE);
                        chestValue.setVisibility(View.VISIBLE);
                        chestValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                    } else if (partName.equals("Hips")) {
                        hipsEmptyText.setVisibility(View.GONE);
                        hipsValue.setVisibility(View.VISIBLE);
                        hipsValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                    } else if (partName.equals("Waist")) {
                        waistEmptyText.setVisibility(View.GONE);
                        waistValue.setVisibility(View.VISIBLE);
                        waistValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                    } else if (partName.equals("Arm")) {
                        armEmptyText.setVisibility(View.GONE);
                        armValue.setVisibility(View.VISIBLE);
                        armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                    } else if (partName.equals("Thigh")) {
                        thighEmptyText.setVisibility(View.GONE);
                        thighValue.setVisibility(View.VISIBLE);
                        thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                    } else if (partName.equals("Calf")) {
                        calfEmptyText.setVisibility(View.GONE);
                        calfValue.setVisibility(View.VISIBLE);
                        calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "cm");
                    }
                } else if (partName.equals("Neck")) {
                    neckEmptyText.setVisibility(View.GONE);
                    neckValue.setVisibility(View.VISIBLE);
                    neckValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");
                } else if (partName.equals("Shoulder")) {
                    shoulderEmptyText.setVisibility(View.GONE);
                    shoulderValue.setVisibility(View.VISIBLE);
                    shoulderValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");
                } else if (partName.equals("Chest")) {
                    chestEmptyText.setVisibility(View.GONE);
                    chestValue.setVisibility(View.VISIBLE);
                    chestValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");
                } else if (partName.equals("Hips")) {
                    hipsEmptyText.setVisibility(View.GONE);
                    hipsValue.setVisibility(View.VISIBLE);
                    hipsValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");
                } else if (partName.equals("Waist")) {
                    waistEmptyText.setVisibility(View.GONE);
                    waistValue.setVisibility(View.VISIBLE);
                    waistValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");
                } else if (partName.equals("Arm")) {
                    armEmptyText.setVisibility(View.GONE);
                    armValue.setVisibility(View.VISIBLE);
                    armValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");
                } else if (partName.equals("Thigh")) {
                    thighEmptyText.setVisibility(View.GONE);
                    thighValue.setVisibility(View.VISIBLE);
                    thighValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");
                } else if (partName.equals("Calf")) {
                    calfEmptyText.setVisibility(View.GONE);
                    calfValue.setVisibility(View.VISIBLE);
                    calfValue.setText(decimalFormat.format(Float.parseFloat(value)) + "in");
                }
            }
        });

        // 重新加载并刷新显示
        AppRegistry.getInstance().setRefreshHandler(new AppRegistry.RefreshHandler() {
            // Reloads weight and body fat first, then all eight circumference rows, each from the
            // database or preferences.
            @Override
            public void onRefresh() {
                loadWeightAndBodyFat();
                loadBodyMeasurements();
            }
        });

    }
    private TextView emptyView3;//肩宽


    /**
     * Fills the weight and body-fat lines. The weight comes from the SharedPreferences key
     * initialWeight when it holds a real number, from the newest weight row when the key is
     * absent, and "--" otherwise. Body fat is always the newest body-fat row. The unit follows
     * UserPreferences.getDanwei().
     */
    @SuppressLint("SetTextI18n")
    private void loadWeightAndBodyFat() {
        // Preferences file UserLoginParameter. getActivity() must be non-null, so this runs only
        // while the fragment is attached.
        SharedPreferences sp = getActivity().getSharedPreferences("UserLoginParameter", Context.MODE_PRIVATE);
        // Null when the key was never written, which is the only case that reaches the database
        // query below.
        String initialWeight = sp.getString("initialWeight", null);
        // Absent, empty, "0", "0.0" or the literal text "null" all count as having no initial
        // weight.
        if (initialWeight == null || initialWeight.equals("0.0") || initialWeight.equals("0") || initialWeight.equals("") || initialWeight.equals("null")) {
            // The four stored placeholder values show "--" with the chosen unit and skip the
            // database entirely.
            if (initialWeight != null && initialWeight.equals("0.0")) {
                if (UserPreferences.getDanwei().equals("1")) {
                    weightText.setText(getString(R.string.BodyWeight) + "   " + "-- kg");
                } else {
                    weightText.setText(getString(R.string.BodyWeight) + "   " + "-- lb");
                }
            } else if (initialWeight != null && initialWeight.equals("")) {
                if (UserPreferences.getDanwei().equals("1")) {
                    weightText.setText(getString(R.string.BodyWeight) + "   " + "-- kg");
                } else {
                    weightText.setText(getString(R.string.BodyWeight) + "   " + "-- lb");
                }
            } else if (initialWeight != null && initialWeight.equals("null")) {
                if (UserPreferences.getDanwei().equals("1")) {
                    weightText.setText(getString(R.string.BodyWeight) + "   " + "-- kg");
                } else {
                    weightText.setText(getString(R.string.BodyWeight) + "   " + "-- lb");
                }
            } else if (initialWeight != null && initialWeight.equals("0")) {
                if (UserPreferences.getDanwei().equals("1")) {
                    weightText.setText(getString(R.string.BodyWeight) + "   " + "-- kg");
                } else {
                    weightText.setText(getString(R.string.BodyWeight) + "   " + "-- lb");
                }

            } else if (initialWeight == null) {
                // Key absent: fall back to the newest non-hidden weight row.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                String name = getContext().getString(R.string.BodyWeight);

                String[] strings7 = new String[]{name};
                Cursor cursor;
                if(!(db instanceof SQLiteDatabase)){
                    cursor = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc LIMIT 1", strings7);
                }else{
                    cursor = SQLiteInstrumentation.rawQuery(db, "select number from body where name=? and ishide='no' order by createtime desc LIMIT 1", strings7);
                }
                // LIMIT 1, so at most one row is read.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // The stored kilogram text is shown unchanged in kg. In pounds it is
                        // multiplied by 2.2046 and rounded to one decimal: "70" becomes 154.322,
                        // shown as "154.3 lb".
                        latestWeight = cursor.getString(0);
                        if (UserPreferences.getDanwei().equals("1")) {
                            weightText.setText(getString(R.string.BodyWeight) + "   " + latestWeight + " kg");
                        } else {
                            weightText.setText(getString(R.string.BodyWeight) + "   " + formatOneDecimal(Float
                                    .parseFloat(latestWeight) * 2.2046f) + " lb");
                        }
                    }

                } else {
                    // No weight row either: show "--" so onClick falls back to its default weight.
                    if (UserPreferences.getDanwei().equals("1")) {
                        weightText.setText(getString(R.string.BodyWeight) + "   " + "-- kg");
                    } else {
                        weightText.setText(getString(R.string.BodyWeight) + "   " + "-- lb");
                    }
                }
                // Cursor closed only on the path that opened it.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // A real initial weight takes precedence over the database. In pounds it goes through
            // formatDouble of kg times 2.2046, so 50 kg gives 110.23 before formatting.
            if (UserPreferences.getDanwei().equals("1")) {
                weightText.setText(getString(R.string.BodyWeight) + "   " + initialWeight + " kg");
            } else {
                weightText.setText(getString(R.string.BodyWeight) + "   " + MethodCollectionUtil.formatDouble(Float
                        .parseFloat(initialWeight)*2.2046) + " lb");
            }
        }

        // Body fat is read from the database whichever weight branch ran above.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The name matched is the R.string.bodyFat resource.
        String name = getContext().getString(R.string.bodyFat);
        String[] strings8 = new String[]{name};
        Cursor cursor8;
        if(!(db instanceof SQLiteDatabase)){
            cursor8 = db.rawQuery("select number from body where name=? and ishide='no' order by createtime desc LIMIT 1", strings8);
        }else{
            cursor8 = SQLiteInstrumentation.rawQuery(db, "select number from body where name=? and ishide='no' order by createtime desc LIMIT 1", strings8);
        }
        // With no row the text is left as it was, whether from the layout or an earlier load.
        if (cursor8 != null && cursor8.getCount() > 0) {
            while (cursor8.moveToNext()) {
                latestBodyFat = cursor8.getString(0);
                // Label, three spaces, value and " %", the layout onClick slices.
                bodyFatText.setText(getString(R.string.bodyFat) + "   " + latestBodyFat + " %");
            }

        }
        // Cursor closed after the body-fat read.
        if (cursor8 != null) {
            cursor8.close();
        }
    }

    /**
     * Binds every view, makes this fragment their click listener, then fills them through
     * loadWeightAndBodyFat and loadBodyMeasurements. rootView must be inflated and dbHelper
     * created first, as onCreateView does.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        // Compared below with the localised R.string.female text, so only a stored value equal to
        // that text selects the female placeholder.
        gender = UserPreferences.getGender();
        bodyImage = rootView.findViewById(R.id.body_back_image);
        // A placeholder figure is set only when login status is 0; otherwise the layout's own
        // image stays.
        if (UserPreferences.getLoginStatus() == 0) {
            // Any gender other than the female text gets the male placeholder.
            if (gender.equals(getActivity().getString(R.string.female))) {
                Drawable drawable = getResources().getDrawable(R.drawable.body_no_women_image);
                bodyImage.setImageDrawable(drawable);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.body_no_man_image);
                bodyImage.setImageDrawable(drawable);
            }
        }

        // The view with id chest_text is the weight line, and onClick handles it under that id.
        weightText = rootView.findViewById(R.id.chest_text);
        weightText.setOnClickListener(this);

        // Body-fat line; its click opens the body-fat dialog.
        bodyFatText = rootView.findViewById(R.id.bodyfat_text);
        bodyFatText.setOnClickListener(this);


        // Value views and empty-state views both get this listener, and onClick maps each pair to
        // one dialog.
        neckValue = rootView.findViewById(R.id.neck_value);
        neckValue.setOnClickListener(this);

        neckEmptyText = rootView.findViewById(R.id.neck_value2);
        neckEmptyText.setOnClickListener(this);

        shoulderEmptyText = rootView.findViewById(R.id.shoulder_value2);
        shoulderEmptyText.setOnClickListener(this);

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

        waistEmptyText = rootView.findViewById(R.id.waist_value2);
        waistEmptyText.setOnClickListener(this);

        waistValue = rootView.findViewById(R.id.waist_value);
        waistValue.setOnClickListener(this);

        hipsEmptyText = rootView.findViewById(R.id.hips_text_empty);
        hipsEmptyText.setOnClickListener(this);

        hipsValue = rootView.findViewById(R.id.hips_value);
        hipsValue.setOnClickListener(this);

        thighEmptyText = rootView.findViewById(R.id.thigh_text_empty);
        thighEmptyText.setOnClickListener(this);

        thighValue = rootView.findViewById(R.id.thigh_value);
        thighValue.setOnClickListener(this);

        // Calf pair bound like the others. loadBodyMeasurements depends on calfEmptyText being set
        // here.
        calfEmptyText = rootView.findViewById(R.id.calf_text_empty);
        calfEmptyText.setOnClickListener(this);
        calfValue = rootView.findViewById(R.id.calf_value);
        calfValue.setOnClickListener(this);
        // Loading runs after every view is bound, since both loaders write into these fields.
        loadWeightAndBodyFat();
        loadBodyMeasurements();

    }

    /**
     * Sets upload to 1 for the row with the given id. It runs on the upload threads, so it holds
     * the dbHelper lock while it obtains the database and writes, the same lock the handlers hold
     * while closing it.
     */
    private void markBodyUploaded(String onlyOneId) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // "1" marks the row as sent. The handlers write "-1" on every insert and update, so a
            // later edit makes the row pending again.
            Object[] objects2 = {"1", onlyOneId};
            if(!(db instanceof SQLiteDatabase)){
                db.execSQL("update body set upload=? where onlyoneid=?", objects2);
            }else{
                SQLiteInstrumentation.execSQL(db, "update body set upload=? where onlyoneid=?", objects2);
            }
        }
    }

    /**
     * Opens the input dialog for the tapped row, seeded with the number currently shown. Weight
     * and body fat pass their defaults as strings; circumference rows pass floats, or 0 when the
     * row shows its placeholder. Enter_Way carries a key naming the part being edited.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chest_text:
                // A new dialog per tap, shown through the child fragment manager, so it is owned
                // by this fragment.
                setWeightDialog = new SetWeightDialog();
                FragmentManager fragmentManager = getChildFragmentManager();
                Bundle bundle = new Bundle();
                // Key telling the weight dialog where it was opened from.
                bundle.putString("Enter_Way","circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    // The substring drops the label plus the three spaces written by
                    // loadWeightAndBodyFat, whatever the label's length, leaving "72.5 kg", and
                    // splitting at " kg" gives "72.5". A "--" result means no weight is known,
                    // so the dialog opens at 50 kg instead.
                    if (!weightText.getText().toString().substring(getString(R.string.BodyWeight).length() + 3).split(" kg")[0].equals("--")) {
                        bundle.putString("Defaults", weightText.getText().toString().substring(getString(R.string.BodyWeight).length() + 3).split(" kg")[0]);
                    } else {
                        bundle.putString("Defaults", "50");
                    }
                } else {
                    // Same label rule as the kg branch, split at " lb" instead. With no known
                    // weight the dialog opens at 110 lb.
                    if (!weightText.getText().toString().substring(getString(R.string.BodyWeight).length() + 3).split(" lb")[0].equals("--")) {
                        bundle.putString("Defaults", weightText.getText().toString().substring(getString(R.string.BodyWeight).length() + 3).split(" lb")[0]);
                    } else {
                        bundle.putString("Defaults", "110");
                    }
                }
                // Arguments are attached before show so the dialog sees them when it is created.
                setWeightDialog.setArguments(bundle);
                setWeightDialog.show(fragmentManager, "SetWeightDialog");
                break;
            // Both waist views land here. The value view's visibility, not which view was tapped,
            // decides whether a default is read.
            case R.id.waist_value2:
            case R.id.waist_value:
                bodyCircumferenceDialog = new BodyCircumferenceDialog();
                FragmentManager fragmentManager6 = getChildFragmentManager();
                Bundle bundle6 = new Bundle();
                // Key naming the waist part for the shared circumference dialog.
                bundle6.putString("Enter_Way","waist_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (waistValue.getVisibility() == View.VISIBLE) {
                        // Text like "80.5cm" splits at "cm" to "80.5". decimalFormat can also
                        // produce ".5", which Float.parseFloat still accepts.
                        bundle6.putFloat("Defaults", Float.parseFloat(waistValue.getText().toString().split("cm")[0]));
                    } else {
                        // Placeholder showing: the dialog starts at 0.
                        bundle6.putFloat("Defaults", 0);
                    }
                } else {
                    if (waistValue.getVisibility() == View.VISIBLE) {
                        // Inch text such as "31.5in" splits at "in" to "31.5".
                        bundle6.putFloat("Defaults", Float.parseFloat(waistValue.getText().toString().split("in")[0]));
                    } else {
                        bundle6.putFloat("Defaults", 0);
                    }
                }
                bodyCircumferenceDialog.setArguments(bundle6);
                bodyCircumferenceDialog.show(fragmentManager6, "BodyCircumferenceDialog");
                break;
            // Neck views open the same circumference dialog with the neck key.
            case R.id.neck_value2:
            case R.id.neck_value:
                bodyCircumferenceDialog = new BodyCircumferenceDialog();
                FragmentManager fragmentManager7 = getChildFragmentManager();
                Bundle bundle7 = new Bundle();
                bundle7.putString("Enter_Way","neck_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (neckValue.getVisibility() == View.VISIBLE) {
                        // Reads the shown number, for example "38cm" gives 38.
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
            // Shoulder views, same seeding rule as neck.
            case R.id.shoulder_value2:
            case R.id.shoulder_value:
                bodyCircumferenceDialog = new BodyCircumferenceDialog();
                FragmentManager fragmentManager8 = getChildFragmentManager();
                Bundle bundle8 = new Bundle();
                bundle8.putString("Enter_Way","shoulder_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (shoulderValue.getVisibility() == View.VISIBLE) {
                        // "46cm" seeds 46.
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
            // Arm, thigh and calf use BodyCircumferenceSelectionDialog instead of
            // BodyCircumferenceDialog, seeded the same way.
            case R.id.arm_text_empty:
            case R.id.arm_value:
                selectionDialog = new BodyCircumferenceSelectionDialog();
                FragmentManager fragmentManager9 = getChildFragmentManager();
                Bundle bundle9 = new Bundle();
                bundle9.putString("Enter_Way","arm_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (armValue.getVisibility() == View.VISIBLE) {
                        // "32.5cm" seeds 32.5.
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
            // Chest views, same seeding rule.
            case R.id.chest_text_empty:
            case R.id.chest_value:
                bodyCircumferenceDialog = new BodyCircumferenceDialog();
                FragmentManager fragmentManager1 = getChildFragmentManager();
                Bundle bundle1 = new Bundle();
                bundle1.putString("Enter_Way","chest_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (chestValue.getVisibility() == View.VISIBLE) {
                        // "100cm" seeds 100.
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
            case R.id.bodyfat_text:
                // A new body-fat dialog per tap.
                bodyFatDialog = new SetBodyFatDialog();
                FragmentManager fragmentManager4 = getChildFragmentManager();
                Bundle bundle4 = new Bundle();
                bundle4.putString("Enter_Way","body_circumference");
                // The body-fat text is sliced the same way, past its label and three spaces. The
                // default of "20" is passed as a string, like the weight dialog and unlike the
                // circumference dialogs.
                if (!bodyFatText.getText().toString().substring(getString(R.string.bodyFat).length() + 3).split(" %")[0].equals("--")) {
                    bundle4.putString("Defaults", bodyFatText.getText().toString().substring(getString(R.string.bodyFat).length() + 3).split(" %")[0]);
                } else {
                    bundle4.putString("Defaults", "20");
                }
                bodyFatDialog.setArguments(bundle4);
                bodyFatDialog.show(fragmentManager4, "SetBodyFatDialog");
                break;
            // Hips views, same seeding rule.
            case R.id.hips_text_empty:
            case R.id.hips_value:
                bodyCircumferenceDialog = new BodyCircumferenceDialog();
                FragmentManager fragmentManager10 = getChildFragmentManager();
                Bundle bundle10 = new Bundle();
                bundle10.putString("Enter_Way","hips_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (hipsValue.getVisibility() == View.VISIBLE) {
                        // "95cm" seeds 95.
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
            // Thigh views open the selection dialog with the thigh key.
            case R.id.thigh_text_empty:
            case R.id.thigh_value:
                selectionDialog = new BodyCircumferenceSelectionDialog();
                FragmentManager fragmentManager11 = getChildFragmentManager();
                Bundle bundle11 = new Bundle();
                bundle11.putString("Enter_Way","thigh_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (thighValue.getVisibility() == View.VISIBLE) {
                        // "55cm" seeds 55.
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
            // Calf views open the selection dialog with the calf key.
            case R.id.calf_text_empty:
            case R.id.calf_value:
                selectionDialog = new BodyCircumferenceSelectionDialog();
                FragmentManager fragmentManager12 = getChildFragmentManager();
                Bundle bundle12 = new Bundle();
                bundle12.putString("Enter_Way","calf_circumference");
                if (UserPreferences.getDanwei().equals("1")) {
                    if (calfValue.getVisibility() == View.VISIBLE) {
                        // "36cm" seeds 36.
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
     * Builds the view: inflates the layout, creates dbHelper and decimalFormat, binds and loads
     * the views, then registers the handlers. The body sits between the instrumentation begin and
     * end markers.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment");
        // Inflated without attaching, and kept in rootView for initViews.
        rootView = inflater.inflate(R.layout.activity_body_circumference, container, false);
        // A new helper per view creation. It is also the lock object every handler and
        // markBodyUploaded use.
        dbHelper = new SQLiteHelper(getActivity());
        // "###.####" keeps up to four decimals and has no minimum integer digit, so 38.0 shows as
        // "38" and 0.5 as ".5". Locale.ROOT makes the separator a dot.
        decimalFormat = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // Must follow the two assignments above, since the loaders use dbHelper and the views come
        // from rootView.
        initViews();

        // Registered after the views exist, because each handler writes into them as soon as it is
        // invoked.
        registerCallbacks();

        // The end marker pairs with the begin marker above, around all view setup.
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment");
        return rootView;
    }

    /**
     * Only wraps super.onResume() in instrumentation markers; nothing is reloaded here.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment");
    }

    /**
     * Only wraps super.onStart() in instrumentation markers.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment");
    }

}
