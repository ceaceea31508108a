/*
 * Shows a dialog anchored to the bottom of the screen where a body circumference (neck, shoulder,
 * chest, waist or hips) is picked on a RulerView and then handed back through callbacks fetched
 * from the AppRegistry singleton. The caller passes an entry-way string and an optional starting
 * value in the fragment arguments. onCreateView sizes the window, reads those arguments, builds
 * the shared formatter and then calls initview, which picks the picture, title, starting value and
 * ruler range. Each ruler move rewrites both the on-screen value and saved_value. Submit sends
 * saved_value, or the shown text if the ruler never moved, to the callbacks chosen by the
 * entry-way, then dismisses. The entry-way string therefore has to match one of the same ten
 * literals in both initview and onClick.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.RulerView;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Extends DialogFragment and is its own click listener for the cancel and submit buttons. The
 * annotation goes with the instrumentation begin and end calls made in the lifecycle methods
 * below.
 */
@Instrumented
public class BodyCircumferenceDialog extends DialogFragment implements View.OnClickListener{
    /**
     * Inflated layout root. Every findViewById in initview searches it, so onCreateView must
     * assign it before initview runs.
     */
    private View rootView;
    private ImageView body_image;
    private TextView title_text;
    private Button cancel_btn;
    private Button submit_btn;
    private RulerView rulerView;
    private TextView value_tv;
    /**
     * Starting value from the "Defaults" argument. Zero doubles as "none given", so a real
     * starting value of exactly 0 is shown as the preset instead.
     */
    private float defaultsValue;
    /**
     * Entry-way from the "Enter_Way" argument. It is compared by exact string equality in initview
     * and onClick to choose the picture, title, range, presets and callbacks.
     */
    private String enterway;
    /**
     * Formatter for a passed-in starting value. It is built in onCreateView before initview uses
     * it.
     */
    private DecimalFormat df;
    /**
     * Label next to the value that shows the unit text.
     */
    private TextView danwei;
    /**
     * Latest formatted ruler value. It stays null until the ruler reports a change, and until then
     * onClick falls back to value_tv's text.
     */
    private String saved_value;
    /**
     * Binds the views, sets the unit label and fills the picture, title, starting value and ruler
     * range for the current entry-way. It then hooks the ruler so each change updates the text and
     * saved_value. It relies on rootView, enterway, defaultsValue and df being set first, which
     * onCreateView does right before calling it.
     */
    @SuppressLint("SetTextI18n")
    private void initview(){

        body_image = rootView.findViewById(R.id.body_image_iv);
        title_text = rootView.findViewById(R.id.bodymass_dialog_title_tv);
        value_tv = rootView.findViewById(R.id.value_tv);
        rulerView = rootView.findViewById(R.id.ruler_view);
        cancel_btn = rootView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        submit_btn = rootView.findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
        danwei = rootView.findViewById(R.id.unit_tv);
        // A stored preference of "1" shows "cm" and any other value shows "in". Only the label
        // changes: the ruler ranges below are the same for both.
        if(UserPreferences.getDanwei().equals("1")){
            danwei.setText("cm");
        }else {
            danwei.setText("in");
        }
        // A non-zero starting value is shown through df, so 41.0f appears as "41" and 41.5f as
        // "41.5", and the ruler is placed on it.
        if(defaultsValue!=0){
            // Each entry-way sets the matching picture and title. Neck and shoulder use a 0 to 100
            // ruler; chest, waist and hips use 0 to 200, all in steps of 0.1. The _chartView forms
            // look exactly like their plain forms and differ only in the callbacks onClick fires.
            // An entry-way matching none of these leaves the layout's own picture, title, text and
            // ruler untouched.
            if(enterway.equals("neck_circumference")){

                body_image.setBackground(getResources().getDrawable(R.drawable.neck_bg));
                title_text.setText(R.string.neck_circumference);
                value_tv.setText(df.format(defaultsValue));
                rulerView.setValue(defaultsValue,0,100,0.1f);
            }else if(enterway.equals("shoulder_circumference")){

                body_image.setBackground(getResources().getDrawable(R.drawable.shoulder_bg));
                title_text.setText(R.string.shoulder_circumference);
                value_tv.setText(df.format(defaultsValue));
                rulerView.setValue(defaultsValue,0,100,0.1f);
            }else if(enterway.equals("chest_circumference")){

                body_image.setBackground(getResources().getDrawable(R.drawable.boob_bg));
                title_text.setText(R.string.chest_circumference);
                value_tv.setText(df.format(defaultsValue));
                rulerView.setValue(defaultsValue,0,200,0.1f);
            }else if(enterway.equals("waist_circumference")){

                body_image.setBackground(getResources().getDrawable(R.drawable.waist_bg));
                title_text.setText(R.string.waist_circumference);
                value_tv.setText(df.format(defaultsValue));
                rulerView.setValue(defaultsValue,0,200,0.1f);
            }else if(enterway.equals("hips_circumference")){

                body_image.setBackground(getResources().getDrawable(R.drawable.buttock_bg));
                title_text.setText(R.string.hips_circumference);
                value_tv.setText(df.format(defaultsValue));
                rulerView.setValue(defaultsValue,0,200,0.1f);
            }else if(enterway.equals("neck_circumference_chartView")){

                body_image.setBackground(getResources().getDrawable(R.drawable.neck_bg));
                title_text.setText(R.string.neck_circumference);
                value_tv.setText(df.format(defaultsValue));
                rulerView.setValue(defaultsValue,0,100,0.1f);
            }else if(enterway.equals("shoulder_circumference_chartView")){

                body_image.setBackground(getResources().getDrawable(R.drawable.shoulder_bg));
                title_text.setText(R.string.shoulder_circumference);
                value_tv.setText(df.format(defaultsValue));
                rulerView.setValue(defaultsValue,0,100,0.1f);
            }else if(enterway.equals("chest_circumference_chartView")){

                body_image.setBackground(getResources().getDrawable(R.drawable.boob_bg));
                title_text.setText(R.string.chest_circumference);
                value_tv.setText(df.format(defaultsValue));
                rulerView.setValue(defaultsValue,0,200,0.1f);
            }else if(enterway.equals("hips_circumference_chartView")){

                body_image.setBackground(getResources().getDrawable(R.drawable.buttock_bg));
                title_text.setText(R.string.hips_circumference);
                value_tv.setText(df.format(defaultsValue));
                rulerView.setValue(defaultsValue,0,200,0.1f);
            }else if(enterway.equals("waist_circumference_chartView")){

                body_image.setBackground(getResources().getDrawable(R.drawable.waist_bg));
                title_text.setText(R.string.waist_circumference);
                value_tv.setText(df.format(defaultsValue));
                rulerView.setValue(defaultsValue,0,200,0.1f);
            }
        }else{
            // No value passed in: start from a typical value, for some measures chosen by gender
            if(enterway.equals("neck_circumference")){

                body_image.setBackground(getResources().getDrawable(R.drawable.neck_bg));
                title_text.setText(R.string.neck_circumference);
                // The text and the ruler get the same number so value_tv and the ruler agree
                // before any drag. If the ruler is never moved, onClick sends this text unchanged.
                value_tv.setText("36");
                rulerView.setValue(36f,0,100,0.1f);
            }else if(enterway.equals("shoulder_circumference")){

                body_image.setBackground(getResources().getDrawable(R.drawable.shoulder_bg));
                title_text.setText(R.string.shoulder_circumference);
                // The gender choice applies only when the login status is 0. In that case a stored
                // gender equal to the app's localized male string gives 39.5 and any other gives
                // 43; any other login status also gives 43. The chest presets (84 or 88) and waist
                // presets (68 or 74) below follow the same test.
                if(UserPreferences.getLoginStatus()==0){
                    if(UserPreferences.getGender().equals(getActivity().getString(R.string.male))){
                        value_tv.setText("39.5");
                        rulerView.setValue(39.5f,0,100,0.1f);
                    }else{
                        value_tv.setText("43");
                        rulerView.setValue(43f,0,100,0.1f);
                    }
                }else{
                    value_tv.setText("43");
                    rulerView.setValue(43f,0,100,0.1f);
                }

            }else if(enterway.equals("chest_circumference")){

                body_image.setBackground(getResources().getDrawable(R.drawable.boob_bg));
                title_text.setText(R.string.chest_circumference);

                if(UserPreferences.getLoginStatus()==0){
                    if(UserPreferences.getGender().equals(getActivity().getString(R.string.male))){
                        value_tv.setText("84");
                        rulerView.setValue(84,0,200,0.1f);
                    }else{
                        value_tv.setText("88");
                        rulerView.setValue(88,0,200,0.1f);
                    }
                }else{
                    value_tv.setText("88");
                    rulerView.setValue(88,0,200,0.1f);
                }
            }else if(enterway.equals("waist_circumference")){

                body_image.setBackground(getResources().getDrawable(R.drawable.waist_bg));
                title_text.setText(R.string.waist_circumference);

                if(UserPreferences.getLoginStatus()==0){
                    if(UserPreferences.getGender().equals(getActivity().getString(R.string.male))){
                        value_tv.setText("68");
                        rulerView.setValue(68f,0,200,0.1f);
                    }else{
                        value_tv.setText("74");
                        rulerView.setValue(74f,0,200,0.1f);
                    }
                }else{
                    value_tv.setText("74");
                    rulerView.setValue(74f,0,200,0.1f);
                }
            }else if(enterway.equals("hips_circumference")){

                body_image.setBackground(getResources().getDrawable(R.drawable.buttock_bg));
                title_text.setText(R.string.hips_circumference);
                // Hips, like neck, has a single preset that ignores gender and login status.
                value_tv.setText("90");
                rulerView.setValue(90f,0,200,0.1f);
            }else if(enterway.equals("neck_circumference_chartView")){

                body_image.setBackground(getResources().getDrawable(R.drawable.neck_bg));
                title_text.setText(R.string.neck_circumference);
                value_tv.setText("36");
                rulerView.setValue(36f,0,100,0.1f);
            }else if(enterway.equals("shoulder_circumference_chartView")){

                body_image.setBackground(getResources().getDrawable(R.drawable.shoulder_bg));
                title_text.setText(R.string.shoulder_circumference);
                // The _chartView presets repeat the plain ones value for value, including the
                // login and gender test.
                if(UserPreferences.getLoginStatus()==0){
                    if(UserPreferences.getGender().equals(getActivity().getString(R.string.male))){
                        value_tv.setText("39.5");
                        rulerView.setValue(39.5f,0,100,0.1f);
                    }else{
                        value_tv.setText("43");
                        rulerView.setValue(43f,0,100,0.1f);
                    }
                }else{
                    value_tv.setText("43");
                    rulerView.setValue(43f,0,100,0.1f);
                }

            }else if(enterway.equals("chest_circumference_chartView")){

                body_image.setBackground(getResources().getDrawable(R.drawable.boob_bg));
                title_text.setText(R.string.chest_circumference);

                if(UserPreferences.getLoginStatus()==0){
                    if(UserPreferences.getGender().equals(getActivity().getString(R.string.male))){
                        value_tv.setText("84");
                        rulerView.setValue(84,0,200,0.1f);
                    }else{
                        value_tv.setText("88");
                        rulerView.setValue(88,0,200,0.1f);
                    }
                }else{
                    value_tv.setText("88");
                    rulerView.setValue(88,0,200,0.1f);
                }
            }else if(enterway.equals("hips_circumference_chartView")){

                body_image.setBackground(getResources().getDrawable(R.drawable.buttock_bg));
                title_text.setText(R.string.hips_circumference);
                value_tv.setText("90");
                rulerView.setValue(90f,0,200,0.1f);
            }else if(enterway.equals("waist_circumference_chartView")){

                body_image.setBackground(getResources().getDrawable(R.drawable.waist_bg));
                title_text.setText(R.string.waist_circumference);

                if(UserPreferences.getLoginStatus()==0){
                    if(UserPreferences.getGender().equals(getActivity().getString(R.string.male))){
                        value_tv.setText("68");
                        rulerView.setValue(68f,0,200,0.1f);
                    }else{
                        value_tv.setText("74");
                        rulerView.setValue(74f,0,200,0.1f);
                    }
                }else{
                    value_tv.setText("74");
                    rulerView.setValue(74f,0,200,0.1f);
                }
            }
        }

        // Fires on each ruler change. The newest value overwrites saved_value, so submit sends the
        // last value the ruler reported.
        rulerView.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onValueChange(float value) {
                // "###.####" drops trailing zeros and keeps at most four decimals: 39.5f gives
                // "39.5" and 36.0f gives "36", with a decimal point whatever the locale.
                DecimalFormat decimalFormat=new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
                value_tv.setText(decimalFormat.format(value));
                // Once set, saved_value is never cleared, so from then on onClick no longer reads
                // value_tv.
                saved_value = decimalFormat.format(value);
            }
        });
    }

    /**
     * Cancel dismisses with no callbacks. Submit sends the chosen value to the callbacks for the
     * current entry-way, skipping any that AppRegistry returns as null, then dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.submit_btn:
                // Each branch first fills saved_value from value_tv when the ruler was never
                // moved. With a starting value of 37.5 and no drag, the handlers get the text
                // "37.5" that initview set.
                if(enterway.equals("neck_circumference")){
                    if(saved_value==null){
                        saved_value = value_tv.getText().toString();
                    }
                    // Looked up from the singleton at click time rather than when the dialog
                    // opens. A null result means nothing is called for that slot.
                    AppRegistry.DateHandler dateHandler = AppRegistry.getInstance().getDateHandler();
                    if(dateHandler!=null){
                        dateHandler.invoke(saved_value);
                    }
                    // The no-argument action runs after the value handler, so the handler has
                    // already received the value when it fires.
                    AppRegistry.ScanAction scanAction = AppRegistry.getInstance().getScanAction();
                    if(scanAction!=null){
                        scanAction.invoke();
                    }

                }else if(enterway.equals("shoulder_circumference")){
                    if(saved_value==null){
                        saved_value = value_tv.getText().toString();
                    }
                    AppRegistry.TimeHandler timeHandler = AppRegistry.getInstance().getTimeHandler();
                    if(timeHandler!=null){
                        timeHandler.invoke(saved_value);
                    }
                    AppRegistry.ChangeAction changeAction = AppRegistry.getInstance().getChangeAction();
                    if(changeAction!=null){
                        changeAction.invoke();
                    }
                }else if(enterway.equals("chest_circumference")){
                    if(saved_value==null){
                    saved_value = value_tv.getText().toString();
                }
                    AppRegistry.AccountHandler accountHandler = AppRegistry.getInstance().getAccountHandler();
                    if(accountHandler!=null){
                        accountHandler.invoke(saved_value);
                    }
                    AppRegistry.MoveAction moveAction = AppRegistry.getInstance().getMoveAction();
                        if(moveAction!=null){
                            moveAction.invoke();
                        }
                }else if(enterway.equals("waist_circumference")){
                    if(saved_value==null){
                        saved_value = value_tv.getText().toString();
                    }
                    // Plain waist, like plain hips below, sends the value to two handlers before
                    // its no-argument action.
                    AppRegistry.ResultHandler resultHandler = AppRegistry.getInstance().getResultHandler();
                    if(resultHandler!=null){
                        resultHandler.invoke(saved_value);
                    }
                    AppRegistry.SelectHandler selectHandler = AppRegistry.getInstance().getSelectHandler();
                    if(selectHandler!=null){
                        selectHandler.invoke(saved_value);
                    }
                    AppRegistry.ToggleAction toggleAction = AppRegistry.getInstance().getToggleAction();
                    if(toggleAction!=null){
                        toggleAction.invoke();
                    }
                }else if(enterway.equals("hips_circumference")){
                    if(saved_value==null){
                        saved_value = value_tv.getText().toString();
                    }
                    AppRegistry.ItemTextHandler itemTextHandler = AppRegistry.getInstance().getItemTextHandler();
                    if(itemTextHandler!=null){
                        itemTextHandler.invoke(saved_value);
                    }
                    AppRegistry.OutputHandler outputHandler = AppRegistry.getInstance().getOutputHandler();
                    if(outputHandler!=null){
                        outputHandler.invoke(saved_value);
                    }
                    AppRegistry.MenuAction menuAction = AppRegistry.getInstance().getMenuAction();
                    if(menuAction!=null){
                        menuAction.invoke();
                    }
                }else if(enterway.equals("neck_circumference_chartView")){
                    if(saved_value == null){
                        saved_value = value_tv.getText().toString();
                    }
                    // The _chartView branches pass the value to one handler and then to the shared
                    // StringPairHandler with a fixed part label, here "Neck". No no-argument
                    // action runs for them.
                    AppRegistry.AddressHandler addressHandler = AppRegistry.getInstance().getAddressHandler();
                    if(addressHandler != null){
                        addressHandler.invoke(saved_value);
                    }
                    AppRegistry.StringPairHandler stringPairHandler = AppRegistry.getInstance().getStringPairHandler();
                    if(stringPairHandler!=null){
                        stringPairHandler.invoke("Neck",saved_value);
                    }
                }else if(enterway.equals("shoulder_circumference_chartView")){
                    if(saved_value==null){
                        saved_value = value_tv.getText().toString();
                    }
                    AppRegistry.ErrorTextHandler errorTextHandler = AppRegistry.getInstance().getErrorTextHandler();
                    if(errorTextHandler!=null){
                        errorTextHandler.invoke(saved_value);
                    }
                    AppRegistry.StringPairHandler stringPairHandler = AppRegistry.getInstance().getStringPairHandler();
                    if(stringPairHandler!=null){
                        stringPairHandler.invoke("Shoulder",saved_value);
                    }
                }else if(enterway.equals("chest_circumference_chartView")){
                        if(saved_value==null){
                            saved_value = value_tv.getText().toString();
                        }
                    AppRegistry.HintHandler hintHandler = AppRegistry.getInstance().getHintHandler();
                    if(hintHandler!=null){
                        hintHandler.invoke(saved_value);
                    }
                    AppRegistry.StringPairHandler stringPairHandler = AppRegistry.getInstance().getStringPairHandler();
                    if(stringPairHandler!=null){
                        stringPairHandler.invoke("Chest",saved_value);
                    }
                    }else if(enterway.equals("hips_circumference_chartView")){
                        if(saved_value==null){
                            saved_value = value_tv.getText().toString();
                        }
                    AppRegistry.SubtitleHandler subtitleHandler = AppRegistry.getInstance().getSubtitleHandler();
                    if(subtitleHandler!=null){
                        subtitleHandler.invoke(saved_value);
                    }
                    AppRegistry.StringPairHandler stringPairHandler = AppRegistry.getInstance().getStringPairHandler();
                    if(stringPairHandler!=null){
                        stringPairHandler.invoke("Hips",saved_value);
                    }
                    }else if(enterway.equals("waist_circumference_chartView")){
                        if(saved_value==null){
                            saved_value = value_tv.getText().toString();
                        }
                    AppRegistry.NoticeHandler noticeHandler = AppRegistry.getInstance().getNoticeHandler();
                    if(noticeHandler!=null){
                        noticeHandler.invoke(saved_value);
                    }
                    AppRegistry.StringPairHandler stringPairHandler = AppRegistry.getInstance().getStringPairHandler();
                    if(stringPairHandler!=null){
                        stringPairHandler.invoke("Waist",saved_value);
                    }
                }
                // Runs on every submit. An entry-way matching no branch therefore closes the
                // dialog without calling any callback.
                dismiss();
                break;
        }
    }
    /**
     * Styles the dialog window, inflates the layout, reads the arguments and calls initview. The
     * begin and end instrumentation calls bracket all of this, and the end call runs before the
     * return.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BodyCircumferenceDialog");
        // The width is the display width in pixels, so the dialog spans the full screen width
        // while its height wraps the content.
        int w = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // requestWindowFeature has to come before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View decor = window.getDecorView();
        // Clearing the decor padding lets the content reach the window edges. With the transparent
        // background set below, only the layout's own drawing shows.
        decor.setPadding(0,0,0,0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = w;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Bottom gravity plus the dialogBottom animation style keep the dialog on the bottom edge
        // of the screen.
        params.gravity=Gravity.BOTTOM;
        params.windowAnimations = R.style.dialogBottom;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.transparent);
        rootView = inflater.inflate(R.layout.dialog_bodycircumference,container);
        Bundle arguments = getArguments();
        if (arguments!=null){
            // getFloat returns 0 when "Defaults" is absent, which initview treats as no starting
            // value and replaces with the preset.
            enterway = arguments.getString("Enter_Way");
            defaultsValue = arguments.getFloat("Defaults");
        }
        // Uses the same pattern and root symbols as the ruler listener, so a passed-in value and a
        // dragged value print alike. format widens a float to double: 36.1f becomes about
        // 36.0999985, and rounding to four decimals still gives "36.1".
        df = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // Must come after the argument reads and the formatter, because initview reads enterway,
        // defaultsValue and df.
        initview();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BodyCircumferenceDialog");
        return rootView;
    }

    /**
     * Only wraps super.onResume between the begin and end instrumentation calls. The super call
     * must stay between them so the measured span covers it.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BodyCircumferenceDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BodyCircumferenceDialog");
    }

    /**
     * Same bracketing as onResume, around super.onStart.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BodyCircumferenceDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BodyCircumferenceDialog");
    }

}
