/*
 * Shows a body-weight card: the initial and target weight, how much was lost or gained, and a
 * circular progress value toward the target. Values are in kilograms when
 * UserPreferences.getDanwei() is "1" and otherwise in pounds, converted with the factor 2.2046.
 * onCreateView opens the database, binds the views and calls loadLatestWeight. That method reads
 * the newest stored weight, then on worker threads either fetches remote weights and runs
 * sendWeightMessages, or asks the handler to run reloadWeightViews. Callbacks placed in the
 * AppRegistry singleton let other screens push a new initial weight, a new target or a refresh.
 * Most view changes made from worker threads are posted as numbered messages to the handler, and
 * the weight fields are shared state written by callbacks, workers and the handler alike.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Activity.WeightAndBodyFatActivity;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.CircularProgressView;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.math.BigDecimal;

/**
 * Also the click listener for its four tappable views; the class annotation and the
 * instrumentation calls in onCreateView, onStart and onResume report lifecycle timing to the
 * instrumentation hooks.
 */
@Instrumented
public class BodyWeightFragment extends Fragment implements View.OnClickListener{

    /**
     * Inflated layout, set in onCreateView before bindViews looks up every child view in it.
     */
    private View rootView =null;

    /**
     * Readable database opened in onCreateView; loadLatestWeight and the refresh callback query
     * its body table, so it must be set before bindViews runs.
     */
    private SQLiteDatabase database;
    /**
     * Initial and target weight as strings in the current display unit: kilogram values as stored,
     * or pounds after multiplying by 2.2046. Written by callbacks, worker threads and
     * reloadWeightViews, then read back when the difference and progress are computed.
     */
    private String initialWeight;
    /**
     * Several checks below treat the literal text "null" the same as a missing target.
     */
    private String targetWeight;
    /**
     * Latest weight as a float, 0 meaning none is known. Depending on the path that last wrote it,
     * it holds kilograms (remote fetch, stored current weight) or pounds after conversion; worker
     * threads write it while the main thread reads it.
     */
    private float currentWeight;

    // 控件对象

    private ImageView backImage;
    /**
     * Tapping this layout, the back image, the action button or the body-fat layout opens the same
     * screen in onClick.
     */
    private RelativeLayout  weightLayout;
    /**
     * Made visible by messages 6 and 15, and by reloadWeightViews when neither weight is usable;
     * hidden whenever a weight is shown.
     */
    private RelativeLayout  progressLayout;
    /**
     * Made visible again by reset message 15.
     */
    private Button actionButton;
    private RelativeLayout  bodyFatLayout;

    /**
     * Captions for the two values, switched between the kilogram and pound strings.
     */
    private TextView startLabel;
    private TextView goalLabel;

    /**
     * Initial and goal numbers; "--" marks a missing or zero value.
     */
    private TextView startValue;
    private TextView goalValue;

    /**
     * Lost or gained caption, and the absolute difference between the initial and current weight.
     */
    private TextView statusLabel;
    private TextView differenceValue;

    /**
     * Circular progress toward the target, set to a float percentage from 0 to 100 by
     * updateProgress or by the inline copies of its formula.
     */
    private CircularProgressView progressView;
    /**
     * SharedPreferences file "UserLoginParameter"; its "initialWeight" and "targetWeight" keys are
     * read as kilogram strings and converted when the unit is pounds.
     */
    private SharedPreferences preferences;
    /**
     * Helper that owns the database; several callbacks also reopen it as readable.
     */
    private SQLiteHelper dbHelper;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. Workers and registry callbacks send numbered messages here so text
     * and visibility change on that thread. Codes 1 and 2 set the status and difference, 3 the
     * captions, and 4 and 5 the start and goal values. Codes 6 and 7 show or hide the progress
     * layout, 8 and 12 show both values for pounds or kilograms, 13 and 14 compute the difference,
     * 15 resets the card, and 16 and 17 rerun loading.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle mBundle = msg.getData();
            // Messages can arrive after the fragment is detached, when getContext and getActivity
            // may return null, so such a message is dropped.
            if (!isAdded())
                return;

            switch (msg.what){
                // The sender has found the initial and current weight equal, so the difference is
                // shown as 0.
                case 1:
                    String value =  mBundle.getString("value");
                    statusLabel.setText(value);
                    differenceValue.setText("0");
                    break;
                // Keys "value" and "number" carry the caption and the formatted difference, or
                // "--" when no current weight is known.
                case 2:
                    String h =  mBundle.getString("value");
                    String number = mBundle.getString("number");
                    statusLabel.setText(h);
                    differenceValue.setText(number);
                    break;
                // Caption texts for the kilogram or pound unit chosen by the sender.
                case 3:
                    String s1 = mBundle.getString("string1");
                    String s2 = mBundle.getString("string2");
                    startLabel.setText(s1);
                    goalLabel.setText(s2);
                    break;
                // Cases 4 and 5 each take a single value under "string1", which the sender may
                // already have set to "--".
                case 4:
                    String s3 = mBundle.getString("string1");
                    startValue.setText(s3);
                    break;
                case 5:
                    String s4 = mBundle.getString("string1");
                    goalValue.setText(s4);
                    break;
                // Case 6 is sent when neither weight is usable; case 7 is sent once at least one
                // is.
                case 6:
                    progressLayout.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    progressLayout.setVisibility(View.GONE);
                    break;
                // Pound variant sent by the refresh callback: values that are null, empty, "0" or
                // "0.0" show as "--", and the difference starts at 0 until a current weight is
                // compared.
                case 8:
                    String string1 =  mBundle.getString("string1");
                    String string2 =  mBundle.getString("string2");
                    progressLayout.setVisibility(View.GONE);
                    if (string1 != null && !string1.equals("") && !string1.equals("0") && !string1.equals("0.0")){
                        startValue.setText(string1);
                    }else{
                        startValue.setText("--");
                    }
                    if (string2 != null && !string2.equals("")&& !string2.equals("0")&& !string2.equals("0.0")){
                        goalValue.setText(string2);
                    }else{
                        goalValue.setText("--");
                    }
                    // getContext is used without a null check because the isAdded check above
                    // already returned for a detached fragment.
                    statusLabel.setText(getContext().getString(R.string.LostLb));
                    differenceValue.setText("0");
                    break;
                // Cases 9 to 11 set the values directly; 10 and 11 also hide the progress layout
                // and clear the ring.
                case 9:
                    String stringA =  mBundle.getString("value1");
                    String stringB = mBundle.getString("value2");
                    startValue.setText(stringA);
                    goalValue.setText(stringB);
                    break;
                case 10:
                    progressLayout.setVisibility(View.GONE);
                    progressView.setProgress(0);
                    String string3 = mBundle.getString("string1");
                    startValue.setText(string3);
                    break;
                case 11:
                    progressLayout.setVisibility(View.GONE);
                    progressView.setProgress(0);
                    String string4 = mBundle.getString("string1");
                    goalValue.setText(string4);
                    break;
                // Kilogram twin of case 8, with the same rules for empty values.
                case 12:
                    String string21 =  mBundle.getString("string1");
                    String string22 =  mBundle.getString("string2");
                    progressLayout.setVisibility(View.GONE);
                    if (string21 != null && !string21.equals("") && !string21.equals("0") && !string21.equals("0.0")){
                        startValue.setText(string21);
                    }else{
                        startValue.setText("--");
                    }
                    if (string22 != null && !string22.equals("")&& !string22.equals("0")&& !string22.equals("0.0")){
                        goalValue.setText(string22);
                    }else{
                        goalValue.setText("--");
                    }
                    statusLabel.setText(getContext().getString(R.string.LostKg));
                    differenceValue.setText("0");
                    break;
                // Kilogram difference: "string1" holds the initial weight as text and "string2"
                // the current weight as a float. Both go through Float.toString into BigDecimal,
                // so the subtraction works on the printed decimal digits. For example, 70.5 minus
                // 68.2 gives exactly 2.3 before it is turned back into a float.
                case 13:
                    String initialKG = mBundle.getString("string1");
                    float currentKGs = mBundle.getFloat("string2");
                    BigDecimal bigDecimal11 = new BigDecimal(Float.toString(Float.parseFloat(initialKG)));
                    BigDecimal bigDecimal22 = new BigDecimal(Float.toString(currentKGs));
                    // A lower current weight reports a loss of initial minus current, an equal
                    // weight a loss of 0, and a higher one a gain of current minus initial.
                    if (currentKGs < Float.parseFloat(initialKG)){
                        float differenceFloat = bigDecimal11.subtract(bigDecimal22).floatValue();
                        statusLabel.setText(getActivity().getResources().getString(R.string.LostKg));
                        differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));

                    }else if(currentKGs == Float.parseFloat(initialKG)){
                        statusLabel.setText(getActivity().getResources().getString(R.string.LostKg));
                        differenceValue.setText("0");
                    }else{
                        float differenceFloat = bigDecimal22.subtract(bigDecimal11).floatValue();
                        statusLabel.setText(getActivity().getResources().getString(R.string.GainedKg));
                        differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));
                    }
                    break;
                // Pound difference: the current weight arrives in kilograms and is multiplied by
                // 2.2046 here, while the initial weight is already in pounds (70 kg becomes about
                // 154.32 lb). The comparisons use the raw product, but the subtraction uses its
                // formatDouble text, so the shown difference follows the formatted value.
                case 14:
                    String initialKG1 = mBundle.getString("string1");
                    float currentKGs1 = mBundle.getFloat("string2");
                    BigDecimal bigDecimal111 = new BigDecimal(Float.toString(Float.parseFloat(initialKG1)));
                    // The BigDecimal(String) constructor needs formatDouble to return plain
                    // numeric text.
                    BigDecimal bigDecimal222 = new BigDecimal(MethodCollectionUtil.formatDouble(currentKGs1*2.2046f));
                    if (currentKGs1*2.2046f < Float.parseFloat(initialKG1)){
                        float differenceFloat = bigDecimal111.subtract(bigDecimal222).floatValue();
                        statusLabel.setText(getActivity().getResources().getString(R.string.LostLb));
                        differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));
                    }else if(currentKGs1*2.2046f == Float.parseFloat(initialKG1)){
                        statusLabel.setText(getActivity().getResources().getString(R.string.LostLb));
                        differenceValue.setText("0");
                    }else{
                        float differenceFloat = bigDecimal222.subtract(bigDecimal111).floatValue();
                        statusLabel.setText(getActivity().getResources().getString(R.string.GainedLb));
                        differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));
                    }
                    break;
                // Reset to the empty state: "--" in every value and kilogram captions. The
                // updateProgress call passes a current weight of 0, so it leaves the ring
                // unchanged.
                case 15:
                    statusLabel.setText(getActivity().getResources().getString(R.string.LostKg));
                    progressLayout.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.VISIBLE);
                    differenceValue.setText("--");
                    updateProgress("0","0",0);
                    startLabel.setText(getActivity().getResources().getString(R.string.InitialWeightKg));
                    goalLabel.setText(getActivity().getResources().getString(R.string.TargetWeightKg));
                    startValue.setText("--");
                    goalValue.setText("--");
                    statusLabel.setText(getActivity().getResources().getString(R.string.LostKg));
                    differenceValue.setText("--");
                    break;
                // Runs loadLatestWeight on the handler's thread; the hide action routes through
                // this message so the query and thread starts happen there.
                case 16:
                    loadLatestWeight();
                    break;
                // Sent by loadLatestWeight's worker when the remote path is not taken, so
                // reloadWeightViews touches the views on the handler's thread.
                case 17:
                    reloadWeightViews();
                    break;
                default:
                    break;
            }
        }
    };





    // 获取体重数据
    private void loadLatestWeight() {
        // Takes the newest visible row (ishide 'no', newest createtime) whose name matches the
        // localized body-weight string, and stores its number in UserPreferences as the initial
        // weight. Because of limit 1 the loop runs at most once.
        Cursor cursor = database.rawQuery("select number from body where name=? and ishide='no' order by createtime desc limit 1", new String[]{getContext().getString(R.string.BodyWeight)});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                UserPreferences.setInitialWeight(cursor.getString(0));
            }
        }else {
            // With no local row, a separate thread fills the initial weight from the remote
            // getUserInitWeight value (converted to text by concatenation) when login status is 0,
            // and clears it for any other status. This thread is not ordered against the one
            // started below.
            new Thread(){
                public void run (){
                    if (UserPreferences.getLoginStatus()==0) {
                        UserPreferences.setInitialWeight(""+DBUtil.getUserInitWeight(UserPreferences.getUuid()));
                    } else {
                        UserPreferences.setInitialWeight(null);
                    }
                }
            }.start();
        }

        // The cursor is closed for both branches; a null cursor skips both the loop and the close.
        if (cursor != null) {
            cursor.close();
        }
        // With login status 0 and a network connection, this worker fetches the target weight
        // remotely and builds the card through sendWeightMessages on this same thread; without a
        // connection nothing more happens. Any other login status posts 17, so reloadWeightViews
        // rebuilds the card from local data on the handler's thread.
        new Thread(){
            public void run (){
                if (UserPreferences.getLoginStatus()==0) {
                    if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())) {
                        UserPreferences.setTargetWeight(DBUtil.getUserTargetWeight(UserPreferences.getUuid()));
                        sendWeightMessages();
                    }

                } else {
                    Message message = new Message();
                    message.what = 17;
                    handler.sendMessage(message);
                }
            }}.start();

    }


    /**
     * Installs the fragment's callbacks in the AppRegistry singleton so other code can drive
     * refreshes after the view exists. It is called from onCreateView after bindViews, so every
     * view a callback touches is already bound.
     */
    private void registerListeners() {
        // Refresh callback: fills a missing initial weight from local rows, then posts captions
        // (3) and values (12 for kilograms, 8 for pounds) to the handler.
        AppRegistry.getInstance().setLoadMoreHandler(new AppRegistry.LoadMoreHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onRefresh() {
                // Returns early when detached, because getContext below would return null.
                if (!isAdded())
                    return;
                if (UserPreferences.getInitialWeight()==null || UserPreferences.getInitialWeight().equals("")) {
                    // This query has no ordering or limit, and the loop keeps the number from the
                    // last row the cursor returns.
                    Cursor initialCursor = database.rawQuery("select number from body where name=? and ishide=?", new String[]{getContext().getString(R.string.BodyWeight), "no"});
                    if (initialCursor != null && initialCursor.getCount() > 0) {
                        while (initialCursor.moveToNext()) {
                            UserPreferences.setInitialWeight(initialCursor.getString(0));
                        }
                    }
                }
                // A unit flag of "1" selects kilograms; any other value is treated as pounds.
                if (UserPreferences.getDanwei().equals("1")){
                    Message message1 = new Message();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("string1", getContext().getString(R.string.InitialWeightKg));
                    bundle1.putString("string2", getContext().getString(R.string.TargetWeightKg));
                    message1.setData(bundle1);
                    message1.what = 3;
                    handler.sendMessage(message1);
                    // Kilogram values are taken as stored, and message 12 then shows "--" for any
                    // that is missing or zero.
                    initialWeight = UserPreferences.getInitialWeight();
                    targetWeight = UserPreferences.getTargetWeight();
                    Message message2 = new Message();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("string1", initialWeight);
                    bundle2.putString("string2", targetWeight);
                    message2.setData(bundle2);
                    message2.what = 12;
                    handler.sendMessage(message2);
                    // A current weight of 0 makes updateProgress return without touching the ring,
                    // so this call and the one below leave the progress as it was.
                    updateProgress("0","0",0);
                }else {
                    Message message1 = new Message();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("string1", getActivity().getResources().getString(R.string.InitialWeightLb));
                    bundle1.putString("string2", getActivity().getResources().getString(R.string.TargetWeightLb));
                    message1.setData(bundle1);
                    message1.what = 3;
                    handler.sendMessage(message1);

                    // The pound conversion runs only for non-empty stored values; when a value is
                    // missing, the field keeps whatever it held before.
                    if (UserPreferences.getInitialWeight() != null && UserPreferences.getInitialWeight().length() > 0) {
                        initialWeight = MethodCollectionUtil.formatDouble(Float.parseFloat(UserPreferences.getInitialWeight()) * 2.2046f);
                    }
                    if (UserPreferences.getTargetWeight() != null && UserPreferences.getTargetWeight().length() > 0) {
                        targetWeight = MethodCollectionUtil.formatDouble(Float.parseFloat(UserPreferences.getTargetWeight())*2.2046f);
                    }
                    Message message2 = new Message();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("string1", initialWeight);
                    bundle2.putString("string2", targetWeight);
                    message2.setData(bundle2);
                    message2.what = 8;
                    handler.sendMessage(message2);
                    updateProgress("0","0",0);
                }

            }
        });
        AppRegistry.getInstance().setExportNameHandler(new AppRegistry.ExportNameHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String newInitialWeight) {
                // The value is the new initial weight, already in the display unit, and is shown at
                // once. With login status 0, the latest weight is fetched on a worker thread and
                // the difference is posted as 13 for kilograms or 14 for pounds.
                if (UserPreferences.getLoginStatus()==0){
                    // Kilogram branch: the new value and the stored target are used as they are,
                    // and the progress layout is hidden because a value now exists.
                    if (UserPreferences.getDanwei().equals("1")) {
                        initialWeight = newInitialWeight;
                        targetWeight = UserPreferences.getTargetWeight();
                        progressLayout.setVisibility(View.GONE);
                        startValue.setText(newInitialWeight);

                        // The worker reads initialWeight and targetWeight from the fields when it
                        // runs, so a later callback that changes them also changes what is posted.
                        // Without a network connection nothing more is shown. Its updateProgress
                        // call runs on this worker with kilogram values.
                        new Thread() {
                            public void run() {
                                if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())) {
                                    currentWeight = DBUtil.getUserInitWeight(UserPreferences.getUuid());
                                    Message mes = new Message();
                                    Bundle data = new Bundle();
                                    data.putString("string1", initialWeight);
                                    data.putFloat("string2", currentWeight);
                                    mes.setData(data);
                                    mes.what = 13;
                                    handler.sendMessage(mes);
                                    updateProgress(initialWeight,targetWeight,currentWeight);
                                }
                            }
                        }.start();
                    } else {
                        // Pound branch: the stored kilogram target is converted only when
                        // non-empty; otherwise targetWeight keeps its earlier value.
                        initialWeight = newInitialWeight;
                        if (UserPreferences.getTargetWeight() != null && UserPreferences.getTargetWeight().length() > 0) {
                            targetWeight = MethodCollectionUtil.formatDouble((Float.parseFloat(UserPreferences.getTargetWeight())*2.2046f));
                        }
                        progressLayout.setVisibility(View.GONE);
                        startValue.setText(newInitialWeight);

                        new Thread(){
                            public void run (){
                                if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())){
                                    currentWeight = DBUtil.getUserInitWeight(UserPreferences.getUuid());
                                    Message mes = new Message();
                                    Bundle data = new Bundle();
                                    data.putString("string1",initialWeight );
                                    // The message carries the current weight in kilograms because
                                    // case 14 does the pound conversion; the progress call gets
                                    // the converted and formatted value instead.
                                    data.putFloat("string2",(Float.parseFloat(currentWeight+""))) ;
                                    mes.setData(data);
                                    mes.what = 14;
                                    handler.sendMessage(mes);


                                    updateProgress(initialWeight,targetWeight,Float.parseFloat(MethodCollectionUtil.formatDouble(currentWeight*2.2046f)));

                                }
                            }
                        }.start();


                    }
                }else{
                    // Other login statuses use no network: the current weight comes from
                    // UserPreferences, 0 when unset, and the difference is computed right here on
                    // the calling thread.
                    if (UserPreferences.getDanwei().equals("1")) {

                        initialWeight = newInitialWeight;
                        targetWeight = UserPreferences.getTargetWeight();
                        progressLayout.setVisibility(View.GONE);
                        startValue.setText(newInitialWeight);
                        dbHelper.getReadableDatabase();

                        if (UserPreferences.getCurrentWeight()!=null) {
                            currentWeight = Float.parseFloat(UserPreferences.getCurrentWeight());
                        }else{
                            currentWeight = 0;
                        }
                        // Same three-way comparison as handler case 13, done inline;
                        // newInitialWeight must be numeric text, or Float.parseFloat throws
                        // NumberFormatException.
                        BigDecimal bigDecimal1 = new BigDecimal(Float.toString(Float.parseFloat(initialWeight)));
                        BigDecimal bigDecimal2 = new BigDecimal(Float.toString(currentWeight));
                        if(currentWeight < Float.parseFloat(initialWeight)){
                            float differenceFloat = bigDecimal1.subtract(bigDecimal2).floatValue();
                            statusLabel.setText(getActivity().getResources().getString(R.string.LostKg));
                            differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));

                        }else if(currentWeight == Float.parseFloat(initialWeight)){
                            statusLabel.setText(getActivity().getResources().getString(R.string.LostKg));
                            differenceValue.setText("0");
                        }else{
                            float differenceFloat = bigDecimal2.subtract(bigDecimal1).floatValue();
                            statusLabel.setText(getActivity().getResources().getString(R.string.GainedKg));
                            differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));
                        }
                        // A target that is null or the text "null" makes progress a call with
                        // current 0, which leaves the ring unchanged.
                        if (targetWeight==null || targetWeight.equals("null")) {
                            updateProgress("0","0",0);
                        } else {
                            updateProgress(initialWeight,targetWeight,currentWeight);
                        }
                    } else {
                        // Pound variant of the branch above. The stored target and current weight
                        // are converted from kilograms, and the current one is rounded through
                        // formatDouble before comparing. The stored target must be numeric
                        // whenever it is non-null.
                        initialWeight = newInitialWeight;
                        if (UserPreferences.getTargetWeight()!=null) {

                            targetWeight = MethodCollectionUtil.formatDouble((Float.parseFloat(UserPreferences.getTargetWeight())*2.2046f));

                        }

                        progressLayout.setVisibility(View.GONE);
                        startValue.setText(newInitialWeight);
                        dbHelper.getReadableDatabase();

                        if (UserPreferences.getCurrentWeight()!=null) {
                            currentWeight = Float.parseFloat(MethodCollectionUtil.formatDouble((Float.parseFloat(UserPreferences.getCurrentWeight())*2.2046f)));
                        }else{
                            currentWeight = 0;
                        }
                        BigDecimal bigDecimal1 = new BigDecimal(Float.toString(Float.parseFloat(initialWeight)));
                        BigDecimal bigDecimal2 = new BigDecimal(Float.toString(currentWeight));
                        if(currentWeight < Float.parseFloat(initialWeight)){
                            float differenceFloat = bigDecimal1.subtract(bigDecimal2).floatValue();
                            statusLabel.setText(getActivity().getResources().getString(R.string.LostLb));
                            differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));

                        }else if(currentWeight == Float.parseFloat(initialWeight)){
                            statusLabel.setText(getActivity().getResources().getString(R.string.LostLb));
                            differenceValue.setText("0");
                        }else{
                            float differenceFloat = bigDecimal2.subtract(bigDecimal1).floatValue();
                            statusLabel.setText(getActivity().getResources().getString(R.string.GainedLb));
                            differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));
                        }
                        if (targetWeight==null || targetWeight.equals("null")) {
                            updateProgress("0","0",0);
                        } else {
                            updateProgress(initialWeight,targetWeight,currentWeight);
                        }

                    }
                }
            }
        });


        // Receives a new target weight and shows it as given. Progress uses the stored initial and
        // current weights; when either is missing the current argument is 0, and updateProgress
        // leaves the ring unchanged. The difference is reset to "--" with the Lost caption for the
        // unit.
        AppRegistry.getInstance().setImportHandler(new AppRegistry.ImportHandler() {
            @Override
            public void invoke(String target) {
                progressLayout.setVisibility(View.GONE);
                goalValue.setText(target);
                if (UserPreferences.getInitialWeight() == null || UserPreferences.getInitialWeight().length() == 0) {
                    updateProgress(UserPreferences.getInitialWeight(),target,0);
                } else if (UserPreferences.getCurrentWeight() == null || UserPreferences.getCurrentWeight().length() == 0) {
                    updateProgress(UserPreferences.getInitialWeight(),target,0);
                } else {
                    updateProgress(UserPreferences.getInitialWeight(),target,Float.parseFloat(UserPreferences.getCurrentWeight()));
                }

                if (UserPreferences.getDanwei().equals("1")){
                    statusLabel.setText(getActivity().getResources().getString(R.string.LostKg));
                }else {
                    statusLabel.setText(getActivity().getResources().getString(R.string.LostLb));
                }
                differenceValue.setText("--");
            }
        });

        // Receives a new initial weight in the display unit, shows it, then compares it with the
        // latest weight to set the caption, difference and progress.
        AppRegistry.getInstance().setGroupHandler(new AppRegistry.GroupHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String value) {

                progressLayout.setVisibility(View.GONE);
                startValue.setText(value);
                if (UserPreferences.getLoginStatus()==0){
                    if (UserPreferences.getDanwei().equals("1")){
                        // The stored target, in kilograms, is kept in a one-element array and used
                        // as-is for progress.
                        final String[] target = new String[1];
                        target[0] = UserPreferences.getTargetWeight();
                        // The fetch runs on its own thread, and join below blocks the calling
                        // thread until it ends; without a network connection currentWeight keeps
                        // its previous value.
                        Thread fetch = new Thread(){
                            public void run (){
                                if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())) {
                                    currentWeight = DBUtil.getUserInitWeight(UserPreferences.getUuid());
                                }
                            }
                        };
                        fetch.start();
                        // The comparison below uses the fetched weight, so the fetch is waited for.
                        try {
                            fetch.join();
                        } catch (InterruptedException ignored) {
                        }
                        if(currentWeight == 0){
                            statusLabel.setText(getActivity().getResources().getString(R.string.GainedKg));
                            differenceValue.setText("--");
                            progressView.setProgress(0);
                        }
                        BigDecimal bigDecimal1 = new BigDecimal(Float.toString(Float.parseFloat(value)));
                        BigDecimal bigDecimal2 = new BigDecimal(Float.toString(currentWeight));
                        // Unlike case 13 there is no equal branch: equal weights fall into the
                        // else branch and show the gained caption with a difference of 0.
                        if(currentWeight < Float.parseFloat(value)){
                            float differenceFloat = bigDecimal1.subtract(bigDecimal2).floatValue();
                            statusLabel.setText(getActivity().getResources().getString(R.string.LostKg));
                            differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));

                        }else{
                            float differenceFloat = bigDecimal2.subtract(bigDecimal1).floatValue();
                            statusLabel.setText(getActivity().getResources().getString(R.string.GainedKg));
                            differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));
                        }

                        updateProgress(value,target[0],currentWeight);
                    } else {
                        // Pound branch: after the join, the fetched current weight and the stored
                        // target are converted from kilograms, and value is compared as pounds.
                        final String[] target = new String[1];
                        target[0]= UserPreferences.getTargetWeight();
                        Thread fetch = new Thread(){
                            public void run (){
                                if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())) {
                                    currentWeight = DBUtil.getUserInitWeight(UserPreferences.getUuid());
                                }
                            }
                        };
                        fetch.start();
                        // The comparison below uses the fetched weight, so the fetch is waited for.
                        try {
                            fetch.join();
                        } catch (InterruptedException ignored) {
                        }

                        // Rounds the converted weight through formatDouble and parses it back, so
                        // the comparison and progress use that formatted precision.
                        currentWeight = Float.parseFloat(MethodCollectionUtil.formatDouble(currentWeight * 2.2046f));
                        if (target[0] != null && target[0].length() > 0) {
                            // The target is converted only when non-empty; otherwise it stays null
                            // or empty for updateProgress.
                            target[0] = MethodCollectionUtil.formatDouble(Float.parseFloat(target[0]) * 2.2046f);
                        }

                        BigDecimal bigDecimal1 = new BigDecimal(Float.toString(Float.parseFloat(value)));
                        BigDecimal bigDecimal2 = new BigDecimal(Float.toString(currentWeight));
                        if(currentWeight < Float.parseFloat(value)){
                            float differenceFloat = bigDecimal1.subtract(bigDecimal2).floatValue();
                            statusLabel.setText(getActivity().getResources().getString(R.string.LostLb));
                            differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));

                        }else{
                            float differenceFloat = bigDecimal2.subtract(bigDecimal1).floatValue();
                            statusLabel.setText(getActivity().getResources().getString(R.string.GainedLb));
                            differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));
                        }
                        updateProgress(value,target[0],currentWeight);
                    }
                } else {
                    // Other login statuses read the current weight from local rows, with kilogram
                    // captions only; if no row exists, currentWeight keeps its previous value.
                    final String[] target = new String[1];
                    target[0]= UserPreferences.getTargetWeight();
                    // There is no order by here, so the row is whichever one the database returns
                    // first, not necessarily the newest.
                    Cursor latestCurrent = dbHelper.getReadableDatabase().rawQuery("select number from body where name=? and ishide='no' Limit 1",new String[]{getContext().getString(R.string.BodyWeight)});
                    if (latestCurrent != null && latestCurrent.getCount() > 0) {
                        while (latestCurrent.moveToNext()) {
                            // The number column is read as text and parsed with Float.parseFloat.
                            currentWeight = Float.parseFloat(latestCurrent.getString(0));
                        }
                    }

                    if (latestCurrent != null) {
                        latestCurrent.close();
                    }
                    // Equal weights again fall into the gained branch with a difference of 0.
                    BigDecimal bigDecimal1 = new BigDecimal(Float.toString(Float.parseFloat(value)));
                    BigDecimal bigDecimal2 = new BigDecimal(Float.toString(currentWeight));
                    if(currentWeight < Float.parseFloat(value)){
                        float differenceFloat = bigDecimal1.subtract(bigDecimal2).floatValue();
                        statusLabel.setText(getActivity().getResources().getString(R.string.LostKg));
                        differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));
                    }else{
                        float differenceFloat = bigDecimal2.subtract(bigDecimal1).floatValue();
                        statusLabel.setText(getActivity().getResources().getString(R.string.GainedKg));
                        differenceValue.setText(""+ MethodCollectionUtil.formatDouble(differenceFloat));
                    }
                    updateProgress(value,target[0],currentWeight);
                }
            }
        });

        // The refresh action resets the card through message 15, so the changes run on the
        // handler's thread.
        AppRegistry.getInstance().setRefreshAction(new AppRegistry.RefreshAction() {
            @Override
            public void invoke() {
                Message msg = new Message();
                msg.what = 15;
                handler.sendMessage(msg);
            }
        });

        // The attach action calls loadLatestWeight directly, so its query runs on whatever thread
        // invokes the action.
        AppRegistry.getInstance().setAttachAction(new AppRegistry.AttachAction() {
            @Override
            public void invoke() {
                loadLatestWeight();
            }
        });

        // The hide action defers loadLatestWeight to the handler's thread through message 16.
        AppRegistry.getInstance().setHideAction(new AppRegistry.HideAction() {
            @Override
            public void invoke() {
                Message msg = new Message();
                msg.what = 16;
                handler.sendMessage(msg);
            }
        });



    }

    /**
     * Sets the ring from the initial, target and current weight, which must all be in the same
     * unit. Returns without change when target or initial is null or current is 0; otherwise both
     * strings must parse as floats. The percentage is the share of the span between current and
     * target that initial covers, pinned to 0 or 100 outside it.
     */
    private void updateProgress(String initial,String target,float current ){
        if (target!=null && (current != 0) && (initial != null)) {
            // Target above current, e.g. initial 70, target 80, current 60: (70-60)/(80-60)*100 =
            // 50. An initial at or below current gives 0, and one at or above the target gives
            // 100.
            if (Float.parseFloat(target) > current) {
                if (Float.parseFloat(initial) <= current) {
                    progressView.setProgress(0);
                } else if (Float.parseFloat(initial) >= Float.parseFloat(target)) {
                    progressView.setProgress(100);
                } else {
                    float progressFloat = ((Float.parseFloat(initial) - current) / (Float.parseFloat(target) - current)) * 100;
                    progressView.setProgress(progressFloat);
                }
            } else if (Float.parseFloat(target) == current) {
                progressView.setProgress(100);

            } else {
                // Target below current mirrors the case above, e.g. initial 60, target 50, current
                // 70: (70-60)/(70-50)*100 = 50.
                if (Float.parseFloat(initial) >= current) {
                    progressView.setProgress(0);
                } else if (Float.parseFloat(initial) <= Float.parseFloat(target)) {
                    progressView.setProgress(100);
                } else {
                    float progressFloat = ((current - Float.parseFloat(initial)) / (current - Float.parseFloat(target))) * 100;
                    progressView.setProgress(progressFloat);
                }
            }
        }
    }

    /**
     * Looks up every view in rootView, makes this fragment the click listener of the four tappable
     * views, then loads the latest weight; database must already be open because loadLatestWeight
     * queries it at once.
     */
    @SuppressLint("SetTextI18n")
    private void bindViews() {
        backImage = (ImageView) rootView.findViewById(R.id.back_image);
        backImage.setOnClickListener(this);

        weightLayout = (RelativeLayout) rootView.findViewById(R.id.weight_layout);
        weightLayout.setOnClickListener(this);

        progressLayout = (RelativeLayout) rootView.findViewById(R.id.progress_layout);

        actionButton = (Button) rootView.findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);

        bodyFatLayout = (RelativeLayout) rootView.findViewById(R.id.body_fat_layout);
        bodyFatLayout.setOnClickListener(this);

        startLabel = (TextView)rootView.findViewById(R.id.start_label);
        goalLabel = (TextView)rootView.findViewById(R.id.goal_label);

        startValue = (TextView)rootView.findViewById(R.id.start_value);
        goalValue = (TextView)rootView.findViewById(R.id.goal_value);

        statusLabel = (TextView)rootView.findViewById(R.id.status_label);
        differenceValue = (TextView)rootView.findViewById(R.id.difference_value);

        progressView = (CircularProgressView)rootView.findViewById(R.id.progress_view);

        loadLatestWeight();

    }

    /**
     * Rebuilds the card from local data only: stored kilogram values from preferences, the stored
     * current weight and, as a fallback, the newest body row. It writes views directly, so it must
     * run on the thread that owns them; loadLatestWeight reaches it through message 17.
     */
    public void reloadWeightViews() {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        Message message1 = new Message();
        Bundle bundle = new Bundle();

        if (UserPreferences.getDanwei().equals("1")) { // 单位为公斤
            bundle.putString("string1", getActivity().getResources().getString(R.string.InitialWeightKg));
            bundle.putString("string2",  getActivity().getResources().getString(R.string.TargetWeightKg));

            startLabel.setText(getActivity().getResources().getString(R.string.InitialWeightKg));
            goalLabel.setText(getActivity().getResources().getString(R.string.TargetWeightKg));


        } else {
            bundle.putString("string1", getActivity().getResources().getString(R.string.InitialWeightLb));
            bundle.putString("string2", getActivity().getResources().getString(R.string.TargetWeightLb));

            startLabel.setText(getActivity().getResources().getString(R.string.InitialWeightLb) );
            goalLabel.setText(getActivity().getResources().getString(R.string.TargetWeightLb));

        }


        // Preferences hold kilograms. For pounds, each present value is parsed as a double,
        // multiplied by 2.2046 and formatted, so 80 kg becomes about 176.37 lb.
        if (UserPreferences.getDanwei().equals("1")) {
            initialWeight = preferences.getString("initialWeight", null);
            targetWeight = preferences.getString("targetWeight", null);
        }else{
            String initialString = preferences.getString("initialWeight", null);
            String targetString = preferences.getString("targetWeight", null);
            if (initialString != null) {
                initialWeight =  MethodCollectionUtil.formatDouble( Double.parseDouble(initialString)*2.2046f );
            } else {
                initialWeight = null;
            }
            if (targetString != null) {
                targetWeight = MethodCollectionUtil.formatDouble(Double.parseDouble(targetString)*2.2046f);
            } else {
                targetWeight = null;
            }

        }

        // Any visible body-weight row means data exists, so the progress layout is hidden.
        Cursor cursor = readableDatabase.rawQuery("select number from body where name= ? and ishide='no' LIMIT 1", new String[]{getContext().getString(R.string.BodyWeight)});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                progressLayout.setVisibility(View.GONE);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // The stored current weight is in kilograms; empty or missing counts as 0.
        if (UserPreferences.getCurrentWeight()!=null && UserPreferences.getCurrentWeight().length()>0) {
            currentWeight = Float.parseFloat(UserPreferences.getCurrentWeight());
        } else{
            currentWeight = 0;
        }

        if (!UserPreferences.getDanwei().equals("1")){//单位为磅
            currentWeight = Float.parseFloat(MethodCollectionUtil.formatDouble(currentWeight*2.2046f));
        }

        // With no stored initial weight, falls back to the newest visible body row, read through
        // getFloat and Float.toString, then converted to pounds when needed; without a row,
        // initialWeight stays null.
        if (initialWeight == null ) {
            cursor = readableDatabase.rawQuery("select number from body where name=? and ishide='no' order by createtime desc LIMIT 1", new String[]{getContext().getString(R.string.BodyWeight)});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    initialWeight = Float.toString(cursor.getFloat(0));
                    progressLayout.setVisibility(View.GONE);
                }
            } else {
                initialWeight = null;
            }
            if (cursor != null) {
                cursor.close();
            }
            if (!UserPreferences.getDanwei().equals("1")) {// 单位为磅
                if (initialWeight!=null) {
                    initialWeight = MethodCollectionUtil.formatDouble(Float.parseFloat(initialWeight) * 2.2046f);
                }
            }
        }

        // Null, empty, "0" and "0.0" all count as no initial weight. A usable target alone is then
        // shown with an empty ring; with no target either, the progress layout is made visible.
        if (initialWeight == null || initialWeight.equals("0") || initialWeight.equals("")|| initialWeight.equals("0.0")){


            if (targetWeight!=null && !targetWeight.equals("0")&& !targetWeight.equals("")&& !targetWeight.equals("0.0")){

                progressLayout.setVisibility(View.GONE);
                progressView.setProgress(0);
                goalValue.setText(targetWeight);

            }else {

                progressLayout.setVisibility(View.VISIBLE);
            }
        }else {

            // Both weights are usable: they are shown, the difference is computed as in handler
            // case 13, and the ring is set with the same branches as updateProgress, inlined with
            // the fields' values.
            if (targetWeight!=null && !targetWeight.equals("0")&& !targetWeight.equals("")&& !targetWeight.equals("0.0")){

                startValue.setText(initialWeight);
                goalValue.setText(targetWeight);

                // initialWeight must be numeric text here, or the BigDecimal constructor throws
                // NumberFormatException.
                BigDecimal bigDecimal1 = new BigDecimal(initialWeight);  //初始体重
                BigDecimal bigDecimal2 = new BigDecimal(Float.toString(currentWeight)); //最新体重
                // A zero difference shows "--" here, not the "0" that handler case 1 uses.
                if(currentWeight-Float.parseFloat(initialWeight) == 0){
                    if (UserPreferences.getDanwei().equals("1")){
                        statusLabel.setText(getActivity().getResources().getString(R.string.LostKg));
                    }else{
                        statusLabel.setText(getActivity().getResources().getString(R.string.LostLb));
                    }

                    differenceValue.setText("--");
                } else if(currentWeight < Float.parseFloat(initialWeight)){
                    float differenceFloat = bigDecimal1.subtract(bigDecimal2).floatValue(); // 初始-最新 的值    依然为减脂
                    if (UserPreferences.getDanwei().equals("1")){
                        statusLabel.setText(getActivity().getResources().getString(R.string.LostKg));
                    }else{
                        statusLabel.setText(getActivity().getResources().getString(R.string.LostLb));
                    }

                    differenceValue.setText(MethodCollectionUtil.formatDouble(differenceFloat));

                }else {
                    float differenceFloat = bigDecimal2.subtract(bigDecimal1).floatValue(); // 最新-初始 的值       变成增肌
                    if (UserPreferences.getDanwei().equals("1")){
                        statusLabel.setText(getActivity().getResources().getString(R.string.GainedKg));
                    }else{
                        statusLabel.setText(getActivity().getResources().getString(R.string.GainedLb));
                    }

                    differenceValue.setText(MethodCollectionUtil.formatDouble(differenceFloat));
                }


                if (Float.parseFloat(targetWeight) > currentWeight) { // 增肌情况
                    if (Float.parseFloat(initialWeight) <= currentWeight) {   // 初始小于现在
                        progressView.setProgress(0);
                    } else if (Float.parseFloat(initialWeight) >= Float.parseFloat(targetWeight)) { // 初始大于目标
                        progressView.setProgress(100);
                    } else {
                        // 初始大于现在小于目标
                        float progressFloat = ((Float.parseFloat(initialWeight) - currentWeight) / (Float.parseFloat(targetWeight) - currentWeight)) * 100;
                        progressView.setProgress(progressFloat);
                    }
                } else if (Float.parseFloat(targetWeight) == currentWeight) {   // 现在就是目标
                    progressView.setProgress(100);
                } else { // 非增肌情况
                    if (Float.parseFloat(initialWeight) >= currentWeight) { // 现在小于初始
                        progressView.setProgress(0);
                    } else if (Float.parseFloat(initialWeight) <= Float.parseFloat(targetWeight)) {
                        progressView.setProgress(100);
                    } else { // 初始小于现在
                        float progressFloat = ((currentWeight - Float.parseFloat(initialWeight)) / (currentWeight - Float.parseFloat(targetWeight))) * 100;
                        progressView.setProgress(progressFloat);
                    }
                }

            }else {
                // An initial weight without a usable target shows only the start value and clears
                // the ring.
                progressLayout.setVisibility(View.GONE);
                progressView.setProgress(0);
                startValue.setText(initialWeight);
            }
        }

    }

    /**
     * All four tappable views open the weight and body-fat screen on page 0. resolveActivity first
     * checks that the intent has a target, and an ActivityNotFoundException from startActivity is
     * ignored, so a tap can do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
       switch (v.getId()){
           case R.id.weight_layout:
           case R.id.back_image:
           case R.id.action_button:
           case R.id.body_fat_layout:

               intent = new Intent(getActivity(), WeightAndBodyFatActivity.class);
               intent.putExtra("page", 0);
               if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                   try {
                       startActivity(intent);
                   } catch (ActivityNotFoundException ignore) {
                   }
               }

               break;
           default:
               break;
       }

    }

    /**
     * Order matters: the helper, preferences and database are created before bindViews, whose
     * loadLatestWeight queries the database at once, and the registry callbacks are registered
     * last, once all views are bound. The instrumentation calls bracket this work.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyWeightFragment");
        rootView = inflater.inflate(R.layout.fragment_body_weight, container, false);

        dbHelper =  new SQLiteHelper(getActivity());
        preferences = getActivity().getSharedPreferences("UserLoginParameter", Context.MODE_PRIVATE);
        database = dbHelper.getReadableDatabase();
        bindViews();
        registerListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyWeightFragment");
        return rootView;
    }

    /**
     * Builds the card from stored preferences plus a remote current weight. It runs on
     * loadLatestWeight's worker thread and does a blocking network fetch. Captions, values and the
     * difference go to the handler as messages 1 to 7, while the ring is set directly. Preferences
     * hold kilograms, which the pound branch converts by 2.2046.
     */
    public void sendWeightMessages(){
        if (UserPreferences.getDanwei().equals("1")) {
            Message message1 = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("string1", getActivity().getString(R.string.InitialWeightKg));
            bundle.putString("string2", getActivity().getString(R.string.TargetWeightKg));
            message1.setData(bundle);
            message1.what = 3;
            handler.sendMessage(message1);


            // Kilogram values are shown exactly as stored in preferences.
            initialWeight = preferences.getString("initialWeight", null);
            targetWeight = preferences.getString("targetWeight", null);

            // Target missing (null, "null", empty or "0"): only values are posted and no current
            // weight is fetched. With no initial weight either, message 6 shows the progress
            // layout; otherwise 7 hides it and the start value shows the initial weight.
            if (targetWeight == null || targetWeight.equals("null") || targetWeight.equals("") || targetWeight.equals("0")) {
                if (initialWeight == null || initialWeight.equals("null") || initialWeight.equals("") || initialWeight.equals("0")) {
                    Message message7 = new Message();
                    message7.what = 6;
                    handler.sendMessage(message7);

                } else {
                    Message message7 = new Message();
                    message7.what = 7;
                    handler.sendMessage(message7);

                    Message message5 = new Message();
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("string1", "--");
                    message5.setData(bundle5);
                    message5.what = 5;
                    handler.sendMessage(message5);

                    Message message4 = new Message();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("string1", initialWeight);
                    message4.setData(bundle4);
                    message4.what = 4;
                    handler.sendMessage(message4);

                }
            } else {
                // Target present: the start value is "--" or the initial weight, and the goal
                // value is the target.
                if (initialWeight == null || initialWeight.equals("null") || initialWeight.equals("") || initialWeight.equals("0")) {

                    Message message7 = new Message();
                    message7.what = 7;
                    handler.sendMessage(message7);

                    Message message4 = new Message();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("string1", "--");
                    message4.setData(bundle4);
                    message4.what = 4;
                    handler.sendMessage(message4);

                    Message message5 = new Message();
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("string1", targetWeight);
                    message5.setData(bundle5);
                    message5.what = 5;
                    handler.sendMessage(message5);

                } else {
                    Message message7 = new Message();
                    message7.what = 7;
                    handler.sendMessage(message7);

                    Message message5 = new Message();
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("string1", targetWeight);
                    message5.setData(bundle5);
                    message5.what = 5;
                    handler.sendMessage(message5);

                    Message message4 = new Message();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("string1", initialWeight);
                    message4.setData(bundle4);
                    message4.what = 4;
                    handler.sendMessage(message4);

                }
                // Blocking remote fetch of the latest weight in kilograms; offline, currentWeight
                // keeps its previous value.
                if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())) {
                    currentWeight = DBUtil.getUserInitWeight(UserPreferences.getUuid());
                }

                // No current weight: the Lost caption with a "--" difference, and the ring set to
                // 0.
                if (currentWeight == 0) {
                    Message message22 = new Message();
                    Bundle bundle22 = new Bundle();
                    bundle22.putString("value", getActivity().getResources().getString(R.string.LostKg));
                    bundle22.putString("number", "--");
                    message22.setData(bundle22);
                    message22.what = 2;
                    handler.sendMessage(message22);

                    // 什么都没有添加时，进度条为0
                    progressView.setProgress(0);
                }


                // Without an initial weight nothing can be compared, so the method stops once the
                // values are shown.
                if (initialWeight == null || initialWeight.equals("null") || initialWeight.equals("")) {
                    return;
                }
                BigDecimal bigDecimal1 = new BigDecimal(initialWeight);
                BigDecimal bigDecimal2 = new BigDecimal(Float.toString(currentWeight));
                // Equal weights post message 1 with a difference of 0. A lower current weight
                // posts a loss and a higher one a gain, both as message 2 using BigDecimal
                // subtraction; initial 80 and current 77.5 give a loss of 2.5.
                if (currentWeight - Float.parseFloat(initialWeight) == 0) {

                    Message message3 = new Message();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("value", requireActivity().getResources().getString(R.string.LostKg));
                    message3.setData(bundle3);
                    message3.what = 1;
                    handler.sendMessage(message3);

                } else if (currentWeight < Float.parseFloat(initialWeight)) {

                    Message message2 = new Message();
                    Bundle mBundle2 = new Bundle();
                    float differenceFloat = bigDecimal1.subtract(bigDecimal2).floatValue(); // 初始-最新 的值    依然为减脂
                    mBundle2.putString("value", getActivity().getResources().getString(R.string.LostKg));
                    mBundle2.putString("number", "" + MethodCollectionUtil.formatDouble(differenceFloat));
                    message2.setData(mBundle2);
                    message2.what = 2;
                    handler.sendMessage(message2);

                } else {
                    Message message2 = new Message();
                    Bundle mBundle2 = new Bundle();
                    float differenceFloat = bigDecimal2.subtract(bigDecimal1).floatValue(); // 最新-初始 的值       变成增肌
                    mBundle2.putString("value", getActivity().getResources().getString(R.string.GainedKg));
                    mBundle2.putString("number", "" + MethodCollectionUtil.formatDouble(differenceFloat));
                    message2.setData(mBundle2);
                    message2.what = 2;
                    handler.sendMessage(message2);

                }



                // Same progress branches as updateProgress, inlined; skipped when the current
                // weight is 0.
                if (targetWeight != null && currentWeight != 0 && initialWeight != null) {
                    if (Float.parseFloat(targetWeight) > currentWeight) {
                        if (Float.parseFloat(initialWeight) <= currentWeight) {
                            progressView.setProgress(0);
                        } else if (Float.parseFloat(initialWeight) >= Float.parseFloat(targetWeight)) {
                            progressView.setProgress(100);
                        } else {
                            float progressFloat = ((Float.parseFloat(initialWeight) - currentWeight) / (Float.parseFloat(targetWeight) - currentWeight)) * 100;

                            progressView.setProgress(progressFloat);
                        }
                    } else if (Float.parseFloat(targetWeight) == currentWeight) {
                        progressView.setProgress(100);
                    } else {
                        if (Float.parseFloat(initialWeight) >= currentWeight) {
                            progressView.setProgress(0);
                        } else if (Float.parseFloat(initialWeight) <= Float.parseFloat(targetWeight)) {
                            progressView.setProgress(100);
                        } else {
                            float progressFloat = ((currentWeight - Float.parseFloat(initialWeight)) / (currentWeight - Float.parseFloat(targetWeight))) * 100;

                            progressView.setProgress(progressFloat);
                        }
                    }
                }


            }
        }else {// 单位为lb

            Message message1 = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("string1", getActivity().getResources().getString(R.string.InitialWeightLb));
            bundle.putString("string2",  getActivity().getResources().getString(R.string.TargetWeightLb));
            message1.setData(bundle);
            message1.what = 3;
            handler.sendMessage(message1);

            // Pound branch: stored kilogram values that are null, empty or "0" become null; the
            // rest are multiplied by 2.2046 and formatted.
            String initialString = preferences.getString("initialWeight", null);
            String targetString = preferences.getString("targetWeight", null);
            if (initialString != null && !initialString.equals("") && !initialString.equals("0")) {
                initialWeight =  MethodCollectionUtil.formatDouble( Float.parseFloat(initialString)*2.2046f );
            } else {
                initialWeight = null;
            }
            if (targetString != null && !targetString.equals("") && !targetString.equals("0")) {
                targetWeight = MethodCollectionUtil.formatDouble(Float.parseFloat(targetString)*2.2046f);
            } else {
                targetWeight = null;
            }
            // With neither weight, the progress layout is shown and nothing else happens;
            // otherwise it is hidden and each value or "--" is posted.
            if (targetWeight==null && initialWeight==null ){
                Message message6 = new Message();
                message6.what = 6;
                handler.sendMessage(message6);
            } else {
                Message message6 = new Message();
                message6.what = 7;
                handler.sendMessage(message6);

                // Values that are empty, "0" or "0.0" are shown as "--".
                if (initialWeight!=null && !initialWeight.equals("") && !initialWeight.equals("0")&& !initialWeight.equals("0.0")){
                    Message message4 = new Message();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("string1", initialWeight);
                    message4.setData(bundle4);
                    message4.what = 4;
                    handler.sendMessage(message4);

                } else {
                    Message message4 = new Message();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("string1", "--");
                    message4.setData(bundle4);
                    message4.what = 4;
                    handler.sendMessage(message4);

                }
                if (targetWeight!=null && !targetWeight.equals("") && !targetWeight.equals("0")&& !targetWeight.equals("0.0")){

                    Message message5 = new Message();
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("string1", targetWeight);
                    message5.setData(bundle5);
                    message5.what = 5;
                    handler.sendMessage(message5);

                } else{

                    Message message5 = new Message();
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("string1", "--");
                    message5.setData(bundle5);
                    message5.what = 5;
                    handler.sendMessage(message5);

                }

                // With only a target, the values are shown but no difference or progress is
                // computed.
                if (initialWeight == null) {
                    return;
                }
                if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())) {
                    currentWeight = DBUtil.getUserInitWeight(UserPreferences.getUuid());
                }


                // No remote weight: the pound caption with "--" and the ring cleared; the
                // comparison below still runs with the value 0.
                if (currentWeight == 0) {
                    Message message3 = new Message();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("value", getActivity().getResources().getString(R.string.LostLb));
                    bundle3.putString("number", "--");
                    message3.setData(bundle3);
                    message3.what = 2;
                    handler.sendMessage(message3);

                    // 什么都没有添加时，进度条为0
                    progressView.setProgress(0);
                }
                // Converted to pounds without rounding, so the field now holds pounds. Comparisons
                // use this raw float, while the BigDecimal takes its formatDouble text, so the
                // difference follows the formatted value.
                currentWeight = currentWeight * 2.2046f;
                BigDecimal bigDecimal1 = new BigDecimal(initialWeight);
                BigDecimal bigDecimal2 = new BigDecimal(MethodCollectionUtil.formatDouble(currentWeight));
                // Equal pound weights post message 1; otherwise the loss or gain in pounds is
                // posted as message 2.
                if (currentWeight - Float.parseFloat(initialWeight) == 0) {

                    Message message3 = new Message();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("value", getActivity().getResources().getString(R.string.LostLb));
                    message3.setData(bundle3);
                    message3.what = 1;
                    handler.sendMessage(message3);

                }else if (currentWeight<Float.parseFloat(initialWeight)) {

                    // 此时算减脂
                        Message message2 = new Message();
                        Bundle mBundle2 = new Bundle();
                        float differenceFloat = bigDecimal1.subtract(bigDecimal2).floatValue(); // 初始-最新 的值    依然为减脂
                        mBundle2.putString("value", getActivity().getResources().getString(R.string.LostLb));
                        message2.setData(mBundle2);
                        mBundle2.putString("number", MethodCollectionUtil.formatDouble(differenceFloat));
                        message2.what = 2;
                        handler.sendMessage(message2);

                } else {
                    Message message2 = new Message();
                    Bundle mBundle2 = new Bundle();
                    float differenceFloat = bigDecimal2.subtract(bigDecimal1).floatValue(); // 最新-初始 的值       变成增肌
                    mBundle2.putString("value", getActivity().getResources().getString(R.string.GainedLb));
                    message2.setData(mBundle2);
                    mBundle2.putString("number", MethodCollectionUtil.formatDouble(differenceFloat));
                    message2.what = 2;
                    handler.sendMessage(message2);

                }

                // Progress in pounds with the raw converted current weight; skipped when it is 0.
                if (targetWeight != null && currentWeight != 0 && initialWeight != null) {
                    if (Float.parseFloat(targetWeight) > currentWeight) {
                        if (Float.parseFloat(initialWeight) <= currentWeight) {
                            progressView.setProgress(0);
                        } else if (Float.parseFloat(initialWeight) >= Float.parseFloat(targetWeight)) {
                            progressView.setProgress(100);
                        } else {
                            float progressFloat = ((Float.parseFloat(initialWeight) - currentWeight) / (Float.parseFloat(targetWeight) - currentWeight)) * 100;

                            progressView.setProgress(progressFloat);
                        }
                    } else if (Float.parseFloat(targetWeight) == currentWeight) {
                        progressView.setProgress(100);
                    } else {
                        if (Float.parseFloat(initialWeight) >= currentWeight) {
                            progressView.setProgress(0);
                        } else if (Float.parseFloat(initialWeight) <= Float.parseFloat(targetWeight)) {
                            progressView.setProgress(100);
                        } else {
                            float progressFloat = ((currentWeight - Float.parseFloat(initialWeight)) / (currentWeight - Float.parseFloat(targetWeight))) * 100;

                            progressView.setProgress(progressFloat);
                        }
                    }
                }


            }

        }
    }

    /**
     * Only wraps the superclass call with the instrumentation begin and end hooks.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyWeightFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyWeightFragment");
    }

    /**
     * Same instrumentation wrapping as onStart, around the superclass onResume.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyWeightFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.BodyWeightFragment");
    }

}
