/*
 * Shows a waist-to-hip ratio as a number, stored as the ratio times 100 and rounded to one
 * decimal, with a marker placed along a scale and low/high labels that depend on gender. Values
 * come from the newest non-hidden rows of the body table whose name matches the waist or hip
 * string resource. onCreateView finds the views, sets the labels, queues a load through
 * messageHandler and then registers callbacks on the shared AppRegistry. Some later callbacks
 * recompute the ratio directly from an incoming value and a stored one; others queue the same
 * reload. In the load path, view updates go through messageHandler, whose codes 0 to 3 hide the
 * empty hint, show a ratio, show the empty hint, or reload.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Activity.BodyCircumferenceActivity;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The fragment only reads measurements; tapping any of its four clickable views opens
 * BodyCircumferenceActivity.
 */
@Instrumented
public class WaistToHipRatioFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated layout, set in onCreateView before initViews, which resolves every view from it.
     */
    public View rootView = null;

    private TextView resultText;
    private ImageView indicatorImage;
    private ImageView infoIcon;
    private TextView lowRatioText;
    private TextView highRatioText;
    private RelativeLayout firstOptionLayout;
    private RelativeLayout secondOptionLayout;
    private RelativeLayout emptyHintLayout;
    private Button addButton;

    /**
     * Last readings stored by loadLatestMeasurements; they only hold current data when the
     * matching text field is non-null.
     */
    private float waistValue; // Waist measurement value
    private float hipValue; // Hip measurement value
    /**
     * Null means no row was found on the latest load.
     */
    private String waistValueText = null; // Waist value text
    private String hipValueText = null; // Hip value text
    /**
     * Created in onCreateView before initViews queues the first load that uses it.
     */
    private SQLiteHelper dbHelper;

    // Register data callbacks for updates
    private void registerDataCallbacks() {
        // Handle data update notification
        AppRegistry.getInstance().setSelectHandler(new AppRegistry.SelectHandler() {
            // Receives a new waist value as text and pairs it with the newest stored hip row. With
            // danwei "1" the ratio is text1 / hip * 100; otherwise text1 is first multiplied by
            // 2.54. Example: text1 "85" and hip 100 give 85.0, which on the male scale puts the
            // marker 25 dp from the left.
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String text1) {
                // Hides the empty hint at once, even if the hip query then finds nothing and the
                // result falls back to "--".
                emptyHintLayout.setVisibility(View.GONE);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                if (UserPreferences.getDanwei().equals("1")) {
                    String sql = "select number from body where name=? and ishide='no' order by createtime desc limit 1";
                    String[] selectionArgs = {getContext().getString(R.string.hipline)};
                    // The query has LIMIT 1, so the loop below runs at most once.
                    Cursor cursor = SQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            float hip = cursor.getFloat(0);
                            // Float.parseFloat throws NumberFormatException on non-numeric text. A
                            // stored hip of 0 gives an infinite quotient, which the BigDecimal
                            // constructor rejects with NumberFormatException.
                            BigDecimal value = new BigDecimal(Float.parseFloat(text1) / hip * 100);
                            // Rounds to one decimal, half up: 84.96 becomes 85.0.
                            float number = value.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            resultText.setText(number + "");

                            indicatorImage.setVisibility(View.VISIBLE);

                            int offset = getIndicatorOffset(number);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            // The left margin sets the marker's position on the scale, and the 27
                            // dp top margin is fixed. The new LayoutParams carry no RelativeLayout
                            // rules, so they replace any rules from the layout file.
                            layoutParams.setMargins(dpToPx(offset), dpToPx(27), 0, 0);
                            indicatorImage.setLayoutParams(layoutParams);
                        }
                    } else {
                        // With no hip row no ratio can be formed, so the result shows "--" and the
                        // marker is hidden.
                        resultText.setText("--");
                        indicatorImage.setVisibility(View.GONE);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    String sql = "select number from body where name=? and ishide='no' order by createtime desc limit 1";
                    String[] selectionArgs = {getContext().getString(R.string.hipline)};
                    Cursor cursor = SQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            float hip = cursor.getFloat(0);
                            // Same computation as the danwei "1" branch, except the incoming value
                            // is multiplied by 2.54 before it is divided by the stored hip.
                            BigDecimal value = new BigDecimal(Float.parseFloat(text1) * 2.54 / hip * 100);
                            float number = value.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            resultText.setText(number + "");

                            indicatorImage.setVisibility(View.VISIBLE);

                            int offset = getIndicatorOffset(number);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            layoutParams.setMargins(dpToPx(offset), dpToPx(27), 0, 0);
                            indicatorImage.setLayoutParams(layoutParams);
                        }
                    } else {
                        resultText.setText("--");
                        indicatorImage.setVisibility(View.GONE);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });

        // Mirror of the select handler: here the incoming text is the hip value and the newest
        // stored waist row is the numerator. Example with danwei "1": stored waist 72 and text
        // "90" give 72 / 90 * 100 = 80.0.
        AppRegistry.getInstance().setOutputHandler(new AppRegistry.OutputHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String text) {
                emptyHintLayout.setVisibility(View.GONE);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                if (UserPreferences.getDanwei().equals("1")) {
                    String sql = "select number from body where name=? and ishide='no' order by createtime desc limit 1";
                    String[] selectionArgs = {getContext().getString(R.string.waistline)};
                    Cursor cursor = SQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            float waist = cursor.getFloat(0);
                            // A text of "0" makes the quotient infinite, and the BigDecimal
                            // constructor then throws.
                            BigDecimal value = new BigDecimal(waist / Float.parseFloat(text) * 100);
                            float number = value.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            resultText.setText(number + "");

                            indicatorImage.setVisibility(View.VISIBLE);

                            int offset = getIndicatorOffset(number);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            layoutParams.setMargins(dpToPx(offset), dpToPx(27), 0, 0);
                            indicatorImage.setLayoutParams(layoutParams);
                        }
                    } else {
                        resultText.setText("--");
                        indicatorImage.setVisibility(View.GONE);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    String sql = "select number from body where name=? and ishide='no' order by createtime desc limit 1";
                    String[] selectionArgs = {getContext().getString(R.string.waistline)};
                    Cursor cursor = SQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            float waist = cursor.getFloat(0);
                            // Dividing by the text and then by 2.54 equals dividing by text *
                            // 2.54, the same scaling the select handler applies to its incoming
                            // value.
                            BigDecimal value = new BigDecimal(waist / Float.parseFloat(text) / 2.54 * 100);
                            float number = value.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            resultText.setText(number + "");

                            indicatorImage.setVisibility(View.VISIBLE);

                            int offset = getIndicatorOffset(number);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            layoutParams.setMargins(dpToPx(offset), dpToPx(27), 0, 0);
                            indicatorImage.setLayoutParams(layoutParams);
                        }
                    } else {
                        resultText.setText("--");
                        indicatorImage.setVisibility(View.GONE);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });

        // Updates only the two scale labels. Any value other than the female string gets 0.9 /
        // 1.0. The marker keeps its position, and getIndicatorOffset reads gender from
        // UserPreferences rather than from this text.
        AppRegistry.getInstance().setTokenHandler(new AppRegistry.TokenHandler() {
            @Override
            public void invoke(String text) {
                // isAdded guards getActivity(), which returns null once the fragment is detached.
                if (isAdded()) {
                    if (text.equals(getActivity().getString(R.string.female))) {
                        lowRatioText.setText("0.8");
                        highRatioText.setText("0.9");
                    } else {
                        lowRatioText.setText("0.9");
                        highRatioText.setText("1.0");
                    }
                }
            }
        });

        // Resets to the no-data state with the default labels; the marker's visibility is left as
        // it was.
        AppRegistry.getInstance().setCollapseAction(new AppRegistry.CollapseAction() {
            @Override
            public void invoke() {
                if (isAdded()) {
                    emptyHintLayout.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.VISIBLE);
                    lowRatioText.setText("0.9");
                    highRatioText.setText("1.0");
                    resultText.setText("--");
                }
            }
        });

        // Both this and the action task below only queue code 3. The reload therefore runs on
        // messageHandler's thread and is skipped if the fragment is no longer added.
        AppRegistry.getInstance().setBackAction(new AppRegistry.BackAction() {
            @Override
            public void invoke() {
                Message message = new Message();
                message.what = 3;
                messageHandler.sendMessage(message);
            }
        });

        AppRegistry.getInstance().setActionTask(new AppRegistry.ActionTask() {
            @Override
            public void invoke() {
                Message message = new Message();
                message.what = 3;
                messageHandler.sendMessage(message);
            }
        });
    }

    /**
     * Handler() without a Looper binds to the thread that constructs the fragment, and each
     * message runs only after the current callback returns. Code 1 carries the rounded ratio under
     * the key "F1".
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Code 0: data exists, so the empty hint and the add button are hidden.
                    emptyHintLayout.setVisibility(View.GONE);
                    addButton.setVisibility(View.GONE);
                    break;
                case 1:
                    Bundle bundle = msg.getData();
                    // The ratio is already rounded by loadLatestMeasurements and is shown as is,
                    // e.g. 80.0.
                    float waistToHip = bundle.getFloat("F1");
                    resultText.setText(waistToHip + "");
                    indicatorImage.setVisibility(View.VISIBLE);
                    int number = getIndicatorOffset(waistToHip);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.setMargins(dpToPx(number), dpToPx(27), 0, 0);
                    indicatorImage.setLayoutParams(layoutParams);
                    break;
                case 2:
                    emptyHintLayout.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.VISIBLE);
                    break;
                // Code 3 reloads from the database; initViews queues it first.
                case 3:
                    if (isAdded()) {
                        loadLatestMeasurements();
                    }
                    break;
            }
        }
    };

    /**
     * Converts dp to px with integer arithmetic, which truncates. For example, 27 dp at 480 dpi
     * gives 27 * 480 / 160 = 81 px, and 25 dp at 420 dpi gives 65. Real metrics are read only
     * while the fragment is attached; otherwise the new DisplayMetrics keeps its initial field
     * values.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (isAdded()) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        return (dp * displayMetrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * Reads the newest waist and hip rows and closes the database. It then reports through
     * messageHandler instead of touching views: codes 0 and 1 when both rows exist, code 2
     * otherwise.
     */
    @SuppressLint("SetTextI18n")
    private void loadLatestMeasurements() {
        Date nowDate = new Date(System.currentTimeMillis());
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Resetting both texts first means a reading from an earlier load can't stand in for a row
        // that is now missing, since waistValue and hipValue themselves are not cleared.
        waistValueText = null;
        hipValueText = null;

        String sqlWaist = "select number from body where name=? and ishide='no' order by createtime desc LIMIT 1";
        String[] selectionArgsWaist = {getContext().getString(R.string.waistline)};
        Cursor cursorWaist = SQLiteInstrumentation.rawQuery(db, sqlWaist, selectionArgsWaist);
        if (cursorWaist != null) {
            if (cursorWaist.getCount() > 0) {
                // LIMIT 1 allows at most one iteration; the field keeps the value of that row.
                while (cursorWaist.moveToNext()) {
                    waistValue = cursorWaist.getFloat(0);
                    waistValueText = Float.toString(waistValue);
                }
            }
        }

        String sqlHip = "select number from body where name=? and ishide='no' order by createtime desc LIMIT 1";
        String[] selectionArgsHip = {getContext().getString(R.string.hipline)};
        Cursor cursorHip = SQLiteInstrumentation.rawQuery(db, sqlHip, selectionArgsHip);
        if (cursorHip != null) {
            if (cursorHip.getCount() > 0) {
                while (cursorHip.moveToNext()) {
                    hipValue = cursorHip.getFloat(0);
                    hipValueText = Float.toString(hipValue);
                }
            }
        }
        // Both cursors are closed before db.close() below.
        if (cursorWaist != null) {
            cursorWaist.close();
        }
        if (cursorHip != null) {
            cursorHip.close();
        }

        long startTime = nowDate.getTime();
        long endTime = new Date(System.currentTimeMillis()).getTime();
        String diffInMillis = String.valueOf(endTime - startTime);
        db.close();

        // A ratio needs both readings. If either one is missing, code 2 shows the empty hint
        // instead.
        if (hipValueText != null && waistValueText != null) {
            Message message = new Message();
            message.what = 0;
            messageHandler.sendMessage(message);

            // Example: waist 72 and hip 90 give 80.0. A hip of 0 gives an infinite float, which
            // the BigDecimal constructor rejects.
            BigDecimal ratio = new BigDecimal(waistValue / hipValue * 100);
            float waistToHip = ratio.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

            Message messageRatio = new Message();
            messageRatio.what = 1;
            Bundle bundle = new Bundle();
            bundle.putFloat("F1", waistToHip);
            messageRatio.setData(bundle);
            messageHandler.sendMessage(messageRatio);
        } else {
            Message message = new Message();
            message.what = 2;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Finds the views, wires the four clickable ones to onClick, and sets the labels before any
     * data arrives. The stored gender is consulted only with login status 0. There the female
     * string gives 0.8 / 0.9, while null, empty or any other gender gives 0.9 / 1.0; every other
     * login status also gives 0.9 / 1.0.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        firstOptionLayout = rootView.findViewById(R.id.layout_the_first_option);
        firstOptionLayout.setOnClickListener(this);
        infoIcon = rootView.findViewById(R.id.img_option);
        infoIcon.setOnClickListener(this);
        secondOptionLayout = rootView.findViewById(R.id.layout_the_second_option);
        secondOptionLayout.setOnClickListener(this);
        emptyHintLayout = rootView.findViewById(R.id.layout_no_data);
        addButton = rootView.findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);

        resultText = rootView.findViewById(R.id.txt_result);
        indicatorImage = rootView.findViewById(R.id.indicator);
        lowRatioText = rootView.findViewById(R.id.txt_ratio_low);
        highRatioText = rootView.findViewById(R.id.txt_ratio_high);

        if (UserPreferences.getLoginStatus() == 0) {
            if (UserPreferences.getGender() == null || UserPreferences.getGender().length() == 0) {
                lowRatioText.setText("0.9");
                highRatioText.setText("1.0");
            } else if (UserPreferences.getGender().equals(getActivity().getString(R.string.female))) {
                lowRatioText.setText("0.8");
                highRatioText.setText("0.9");
            } else {
                lowRatioText.setText("0.9");
                highRatioText.setText("1.0");
            }
        } else {
            lowRatioText.setText("0.9");
            highRatioText.setText("1.0");
        }

        // The load is queued rather than called, so it runs after onCreateView has also registered
        // the AppRegistry callbacks and returned.
        Message message = new Message();
        message.what = 3;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onClick(View view) {
        // All four ids lead to the same screen.
        switch (view.getId()) {
            case R.id.layout_the_first_option:
            case R.id.img_option:
            case R.id.btn_add:
            case R.id.layout_the_second_option:
                Intent intent = new Intent(getActivity(), BodyCircumferenceActivity.class);
                // Starts the screen only if the intent resolves. An ActivityNotFoundException is
                // still caught and ignored, and the click then has no effect.
                if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                break;
        }
    }

    /**
     * Order matters here: dbHelper must exist before initViews queues the load, and the views must
     * be found before any registered callback can touch them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.WaistToHipRatioFragment");
        rootView = inflater.inflate(R.layout.fragment_waist_to_hip, container, false);
        dbHelper = new SQLiteHelper(getActivity());

        initViews();
        registerDataCallbacks();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.WaistToHipRatioFragment");
        return rootView;
    }

    /**
     * Maps ratio × 100 to a left margin in dp, from 0 to 154. The female scale has bands 10 lower
     * than the other scale. Within a band, the distance past the band's start is truncated to an
     * int and then multiplied by 5, giving 5 dp per whole unit.
     */
    public int getIndicatorOffset(float waistToHip) {
        // Login status 0 is the only case that consults the stored gender; every other status uses
        // the second scale.
        int loginStatus = UserPreferences.getLoginStatus();
        if (loginStatus == 0) {
            if (getActivity().getString(R.string.female).equals(UserPreferences.getGender())) {
                //女
                if (waistToHip == 80) {
                    // Exactly at the first threshold the marker sits at 45, while values just
                    // above it start at 56.
                    return 45;
                } else if (waistToHip <= 70) {
                    return 0;
                } else if (waistToHip > 70 && waistToHip < 80) {
                    // Female example: 75.6 gives (int) 5.6 = 5, and 5 * 5 = 25.
                    return (int) (waistToHip - 70) * 5;
                } else if (waistToHip > 80 && waistToHip < 90) {
                    // Female example: 83.7 gives 3 * 5 + 56 = 71.
                    return ((int) (waistToHip - 80) * 5) + 56;
                } else if (waistToHip == 90) {
                    return 101;
                } else if (90 < waistToHip & waistToHip < 100) {
                    return ((int) (waistToHip - 90) * 5) + 101;
                } else {
                    // At 100 or above the marker is pinned at 154, the end of the scale.
                    return 154;
                }
            } else {
                //男
                if (waistToHip == 90) {
                    return 45;
                } else if (waistToHip <= 80) {
                    return 0;
                } else if (waistToHip > 80 && waistToHip < 90) {
                    return (int) (waistToHip - 80) * 5;
                } else if (waistToHip > 90 && waistToHip < 100) {
                    // Male example: 95.2 gives 5 * 5 + 56 = 81.
                    return ((int) (waistToHip - 90) * 5) + 56;
                } else if (waistToHip == 100) {
                    return 101;
                } else if (100 < waistToHip & waistToHip < 110) {
                    // Example: 104.9 gives 4 * 5 + 101 = 121.
                    return ((int) (waistToHip - 100) * 5) + 101;
                } else {
                    return 154;
                }
            }
        } else {
            //男
            if (waistToHip == 90) {
                return 45;
            } else if (waistToHip <= 80) {
                return 0;
            } else if (waistToHip > 80 && waistToHip < 90) {
                return (int) (waistToHip - 80) * 5;
            } else if (waistToHip > 90 && waistToHip < 100) {
                return ((int) (waistToHip - 90) * 5) + 56;
            } else if (waistToHip == 100) {
                return 101;
            } else if (100 < waistToHip & waistToHip < 110) {
                return ((int) (waistToHip - 100) * 5) + 101;
            } else {
                return 154;
            }
        }
    }

    /**
     * Only wraps the superclass call with begin/end instrumentation hooks; no data is reloaded on
     * resume.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.WaistToHipRatioFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.WaistToHipRatioFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.WaistToHipRatioFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.WaistToHipRatioFragment");
    }
}
