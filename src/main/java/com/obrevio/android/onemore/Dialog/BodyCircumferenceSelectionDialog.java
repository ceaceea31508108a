/*
 * Shows a full-width sheet pinned to the bottom of the screen where the user picks an arm, thigh
 * or calf circumference on a ruler, then passes the chosen value to callbacks held in the
 * AppRegistry singleton. onCreateView sizes the window and reads the "Enter_Way" mode string and
 * "Defaults" value from the arguments. initViews then sets the icon, title, unit label and ruler
 * start from them. Ruler movement keeps selectValue in step with the value label, and the three
 * option labels set selectFlag. On save, otherFlag and selectFlag together pick one single-value
 * handler, a per-mode follow-up callback runs, and the dialog dismisses.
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
 * Each lifecycle override wraps its super call in begin and end instrumentation calls that name
 * this class.
 */
@Instrumented
public class BodyCircumferenceSelectionDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private ImageView iconImageView;
    private TextView titleTextView, valueTextView, firstTextView, secondTextView, thirdTextView, unitTextView;
    private RulerView rulerView;
    private Button cancelButton, saveButton;
    /**
     * otherFlag is the mode read from "Enter_Way"; it chooses the icon, the title and the save
     * route. selectValue is the last ruler value as formatted text, and it stays null until the
     * ruler reports a change.
     */
    private String otherFlag, selectValue;
    /**
     * Read from "Defaults". Zero means "use the per-part starting value". It is also zero when the
     * bundle is missing or lacks the key, because the field starts at 0 and Bundle.getFloat
     * returns 0 for an absent key.
     */
    private float defaultvalue;
    /**
     * Shared by the initial label; the ruler listener builds its own formatter with the same
     * pattern, so both print values the same way.
     */
    private DecimalFormat decimalFormat;
    /**
     * 0, 1 or 2 for the first, second or third option label. It starts at 0, so saving without
     * tapping an option takes the first route.
     */
    private int selectFlag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BodyCircumferenceSelectionDialog");
        // The window is as wide as the display, wraps its content in height, sits at the bottom
        // and has its decor padding removed, so the sheet spans edge to edge.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Title removal has to be requested before the dialog's content is set, and DialogFragment
        // sets that content only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.AnimationBottomFade;
        window.setAttributes(attributes);
        // A transparent window background lets the layout's own background shape show at the
        // corners.
        window.setBackgroundDrawableResource(R.color.transparent);


        rootView = inflater.inflate(R.layout.dialog_body_circumference_selection, container);

        // Without arguments, otherFlag stays null and defaultvalue stays 0. initViews calls equals
        // on otherFlag, so callers must supply "Enter_Way".
        Bundle bundle = getArguments();
        if (bundle != null) {
            otherFlag = bundle.getString("Enter_Way");
            defaultvalue = bundle.getFloat("Defaults");
        }

        // "###.####" with root-locale symbols prints up to four fraction digits, drops trailing
        // zeros and always uses a dot. For example, 25.0f gives "25", and 32.1f gives "32.1"
        // rather than its float expansion.
        decimalFormat = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));

        // initViews reads rootView, otherFlag, defaultvalue and decimalFormat, so it has to run
        // after all four are set.
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BodyCircumferenceSelectionDialog");
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        iconImageView = (ImageView) rootView.findViewById(R.id.icon_img);
        titleTextView = (TextView) rootView.findViewById(R.id.title_text);
        valueTextView = (TextView) rootView.findViewById(R.id.value_text);
        rulerView = (RulerView) rootView.findViewById(R.id.ruler_view);

        cancelButton = (Button) rootView.findViewById(R.id.cancel_but);
        cancelButton.setOnClickListener(this);
        saveButton = (Button) rootView.findViewById(R.id.save_but);
        saveButton.setOnClickListener(this);
        firstTextView = (TextView) rootView.findViewById(R.id.first_tv);
        secondTextView = (TextView) rootView.findViewById(R.id.second_tv);
        thirdTextView = (TextView) rootView.findViewById(R.id.third_tv);
        firstTextView.setOnClickListener(this);
        secondTextView.setOnClickListener(this);
        thirdTextView.setOnClickListener(this);

        unitTextView = (TextView) rootView.findViewById(R.id.unit_text);
        // Only the unit label changes with this preference: "1" shows cm and any other value shows
        // in. The ruler range and step below are the same for both units.
        String danwei = UserPreferences.getDanwei();
        if (danwei.equals("1")) {
            unitTextView.setText("cm");
        } else {
            unitTextView.setText("in");
        }
        // A nonzero default starts both the label and the ruler at that value; zero falls through
        // to the fixed starting values further down. Each *_chartView mode shows the same icon and
        // title as its plain counterpart and differs only in where onClick sends the value. Every
        // branch uses a ruler range of 10 to 200 with step 0.1.
        if (defaultvalue != 0) {
            // A mode string matching none of these branches leaves the icon, title, value label
            // and ruler as the layout defines them, but the value listener is still attached
            // below.
            if (otherFlag.equals("arm_circumference")) {
                iconImageView.setBackground(getResources().getDrawable(R.drawable.metrics_max));
                titleTextView.setText(getResources().getString(R.string.arm_circumference));
                // The label uses the shared formatter, so a default of 40.0 shows as "40" while
                // the ruler receives the float itself.
                valueTextView.setText(decimalFormat.format(defaultvalue));
                rulerView.setValue(defaultvalue, 10.0f, 200.0f, 0.1f);
            } else if (otherFlag.equals("thigh_circumference")) {
                iconImageView.setBackground(getResources().getDrawable(R.drawable.thigh_max));
                titleTextView.setText(getResources().getString(R.string.thigh_circumference));
                valueTextView.setText(decimalFormat.format(defaultvalue));
                rulerView.setValue(defaultvalue, 10.0f, 200.0f, 0.1f);
            } else if (otherFlag.equals("calf_circumference")) {
                iconImageView.setBackground(getResources().getDrawable(R.drawable.calf_max));
                titleTextView.setText(getResources().getString(R.string.calf_circumference));
                valueTextView.setText(decimalFormat.format(defaultvalue));
                rulerView.setValue(defaultvalue, 10.0f, 200.0f, 0.1f);
            } else if (otherFlag.equals("arm_circumference_chartView")) {
                iconImageView.setBackground(getResources().getDrawable(R.drawable.metrics_max));
                titleTextView.setText(getResources().getString(R.string.arm_circumference));
                valueTextView.setText(decimalFormat.format(defaultvalue));
                rulerView.setValue(defaultvalue, 10.0f, 200.0f, 0.1f);
            } else if (otherFlag.equals("thigh_circumference_chartView")) {
                iconImageView.setBackground(getResources().getDrawable(R.drawable.thigh_max));
                titleTextView.setText(getResources().getString(R.string.thigh_circumference));
                valueTextView.setText(decimalFormat.format(defaultvalue));
                rulerView.setValue(defaultvalue, 10.0f, 200.0f, 0.1f);
            } else if (otherFlag.equals("calf_circumference_chartView")) {
                iconImageView.setBackground(getResources().getDrawable(R.drawable.calf_max));
                titleTextView.setText(getResources().getString(R.string.calf_circumference));
                valueTextView.setText(decimalFormat.format(defaultvalue));
                rulerView.setValue(defaultvalue, 10.0f, 200.0f, 0.1f);
            }

        } else {
            // The starting values are 25 for arm, 50 for thigh and 35 for calf. Each is written
            // once as label text and once as a ruler value, so the two literals must be kept equal
            // when changed.
            if (otherFlag.equals("arm_circumference")) {
                iconImageView.setBackground(getResources().getDrawable(R.drawable.metrics_max));
                titleTextView.setText(getResources().getString(R.string.arm_circumference));
                valueTextView.setText("25");
                rulerView.setValue(25, 10.0f, 200.0f, 0.1f);
            } else if (otherFlag.equals("thigh_circumference")) {
                iconImageView.setBackground(getResources().getDrawable(R.drawable.thigh_max));
                titleTextView.setText(getResources().getString(R.string.thigh_circumference));
                valueTextView.setText("50");
                rulerView.setValue(50, 10.0f, 200.0f, 0.1f);
            } else if (otherFlag.equals("calf_circumference")) {
                iconImageView.setBackground(getResources().getDrawable(R.drawable.calf_max));
                titleTextView.setText(getResources().getString(R.string.calf_circumference));
                valueTextView.setText("35");
                rulerView.setValue(35, 10.0f, 200.0f, 0.1f);
            } else if (otherFlag.equals("arm_circumference_chartView")) {
                iconImageView.setBackground(getResources().getDrawable(R.drawable.metrics_max));
                titleTextView.setText(getResources().getString(R.string.arm_circumference));
                valueTextView.setText("25");
                rulerView.setValue(25, 10.0f, 200.0f, 0.1f);
            } else if (otherFlag.equals("thigh_circumference_chartView")) {
                iconImageView.setBackground(getResources().getDrawable(R.drawable.thigh_max));
                titleTextView.setText(getResources().getString(R.string.thigh_circumference));
                valueTextView.setText("50");
                rulerView.setValue(50, 10.0f, 200.0f, 0.1f);
            } else if (otherFlag.equals("calf_circumference_chartView")) {
                iconImageView.setBackground(getResources().getDrawable(R.drawable.calf_max));
                titleTextView.setText(getResources().getString(R.string.calf_circumference));
                valueTextView.setText("35");
                rulerView.setValue(35, 10.0f, 200.0f, 0.1f);
            }
        }
        // Every ruler change updates the label and selectValue with the same text. Until the first
        // change selectValue stays null, and the save handler reads the label instead, which still
        // holds the starting value.
        rulerView.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onValueChange(float value) {
                // This local formatter hides the field of the same name. It uses the same pattern
                // and root symbols, so a value of 27.5 reads "27.5" both here and in the initial
                // label.
                DecimalFormat decimalFormat = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
                valueTextView.setText(decimalFormat.format(value));
                selectValue = decimalFormat.format(value);

            }
        });
    }

    /**
     * The instrumentation begin call comes before super.onStart and the end call after it, so the
     * measured span covers only the framework work.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BodyCircumferenceSelectionDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BodyCircumferenceSelectionDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BodyCircumferenceSelectionDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BodyCircumferenceSelectionDialog");
    }
    /**
     * Option taps only restyle the labels and set selectFlag; nothing is sent to a handler until
     * the save button is pressed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The tapped label gets the highlight colour and the title_shape background, and the
            // other two go back to the plain colour with no background, so after any tap only one
            // option looks selected.
            case R.id.first_tv:
                selectFlag = 0;
                firstTextView.setTextColor(getResources().getColor(R.color.color_toolbar));
                firstTextView.setBackground(getResources().getDrawable(R.drawable.title_shape));
                secondTextView.setTextColor(getResources().getColor(R.color.dialog_option_color));
                secondTextView.setBackground(null);
                thirdTextView.setTextColor(getResources().getColor(R.color.dialog_option_color));
                thirdTextView.setBackground(null);
                break;
            case R.id.second_tv:
                selectFlag = 1;
                secondTextView.setTextColor(getResources().getColor(R.color.color_toolbar));
                secondTextView.setBackground(getResources().getDrawable(R.drawable.title_shape));
                firstTextView.setTextColor(getResources().getColor(R.color.dialog_option_color));
                firstTextView.setBackground(null);
                thirdTextView.setTextColor(getResources().getColor(R.color.dialog_option_color));
                thirdTextView.setBackground(null);
                break;
            case R.id.third_tv:
                selectFlag = 2;
                thirdTextView.setTextColor(getResources().getColor(R.color.color_toolbar));
                thirdTextView.setBackground(getResources().getDrawable(R.drawable.title_shape));
                firstTextView.setTextColor(getResources().getColor(R.color.dialog_option_color));
                firstTextView.setBackground(null);
                secondTextView.setTextColor(getResources().getColor(R.color.dialog_option_color));
                secondTextView.setBackground(null);
                break;
            // Cancel closes the dialog without calling any registry callback and without using
            // selectValue.
            case R.id.cancel_but:
                dismiss();
                break;
            // otherFlag picks the body-part route and selectFlag picks the handler within it. In
            // every route a null selectValue is first filled from the label, so an untouched ruler
            // sends the starting value, for example "25" for arm with no default. Each handler is
            // fetched from AppRegistry at click time and skipped when it is not registered.
            case R.id.save_but:
                if (otherFlag.equals("arm_circumference")) {
                    if (selectFlag == 0) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.InputHandler accountHandler = AppRegistry.getInstance().getInputHandler();
                        if (accountHandler != null) {
                            accountHandler.invoke(selectValue);
                        }
                    } else if (selectFlag == 1) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.StateHandler stateHandler = AppRegistry.getInstance().getStateHandler();
                        if (stateHandler != null) {
                            stateHandler.invoke(selectValue);
                        }
                    } else {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.ColorNameHandler colorNameHandler = AppRegistry.getInstance().getColorNameHandler();
                        if (colorNameHandler != null) {
                            colorNameHandler.invoke(selectValue);
                        }
                    }
                    // After the single-value handler, plain arm mode runs LayoutAction with no
                    // argument. Plain thigh and calf modes do the same with FocusAction and
                    // PopupAction.
                    AppRegistry.LayoutAction layoutAction = AppRegistry.getInstance().getLayoutAction();
                    if (layoutAction != null) {
                        layoutAction.invoke();
                    }
                } else if (otherFlag.equals("thigh_circumference")) {
                    if (selectFlag == 0) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.LabelChangeHandler labelChangeHandler = AppRegistry.getInstance().getLabelChangeHandler();
                        if (labelChangeHandler != null) {
                            labelChangeHandler.invoke(selectValue);
                        }
                    } else if (selectFlag == 1) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.ContentHandler contentHandler = AppRegistry.getInstance().getContentHandler();
                        if (contentHandler != null) {
                            contentHandler.invoke(selectValue);
                        }
                    } else {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.NameChangeHandler nameChangeHandler = AppRegistry.getInstance().getNameChangeHandler();
                        if (nameChangeHandler != null) {
                            nameChangeHandler.invoke(selectValue);
                        }
                    }

                    // The follow-up for plain thigh mode runs even when no value handler was
                    // registered.
                    AppRegistry.FocusAction focusAction = AppRegistry.getInstance().getFocusAction();
                    if (focusAction != null) {
                        focusAction.invoke();
                    }
                } else if (otherFlag.equals("calf_circumference")) {
                    if (selectFlag == 0) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.ValueHandler valueHandler = AppRegistry.getInstance().getValueHandler();
                        if (valueHandler != null) {
                            valueHandler.invoke(selectValue);
                        }
                    } else if (selectFlag == 1) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.KeyHandler keyHandler = AppRegistry.getInstance().getKeyHandler();
                        if (keyHandler != null) {
                            keyHandler.invoke(selectValue);
                        }
                    } else {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.CategoryHandler categoryHandler = AppRegistry.getInstance().getCategoryHandler();
                        if (categoryHandler != null) {
                            categoryHandler.invoke(selectValue);
                        }
                    }
                    // The follow-up for plain calf mode runs under the same rule as the other two
                    // plain modes.
                    AppRegistry.PopupAction popupAction = AppRegistry.getInstance().getPopupAction();
                    if (popupAction != null) {
                        popupAction.invoke();
                    }
                } else if (otherFlag.equals("arm_circumference_chartView")) {
                    if (selectFlag == 0) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.UrlHandler urlHandler = AppRegistry.getInstance().getUrlHandler();
                        if (urlHandler != null) {
                            urlHandler.invoke(selectValue);
                        }
                    } else if (selectFlag == 1) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.PhoneHandler phoneHandler = AppRegistry.getInstance().getPhoneHandler();
                        if (phoneHandler != null) {
                            phoneHandler.invoke(selectValue);
                        }
                    } else if (selectFlag == 2) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.EmailHandler emailHandler = AppRegistry.getInstance().getEmailHandler();
                        if (emailHandler != null) {
                            emailHandler.invoke(selectValue);
                        }
                    }
                    // Each chart mode ends by passing a part label together with the value to
                    // StringPairHandler, so a single receiver can tell arm, thigh and calf apart;
                    // here the label is "Arm".
                    AppRegistry.StringPairHandler stringPairHandler = AppRegistry.getInstance().getStringPairHandler();
                    if (stringPairHandler != null) {
                        stringPairHandler.invoke("Arm", selectValue);
                    }
                } else if (otherFlag.equals("thigh_circumference_chartView")) {
                    if (selectFlag == 0) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.SpeakHandler speakHandler = AppRegistry.getInstance().getSpeakHandler();
                        if (speakHandler != null) {
                            speakHandler.invoke(selectValue);
                        }
                    } else if (selectFlag == 1) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.BadgeHandler badgeHandler = AppRegistry.getInstance().getBadgeHandler();
                        if (badgeHandler != null) {
                            badgeHandler.invoke(selectValue);
                        }
                    } else if (selectFlag == 2) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.ImageHandler imageHandler = AppRegistry.getInstance().getImageHandler();
                        if (imageHandler != null) {
                            imageHandler.invoke(selectValue);
                        }
                    }
                    // Same shared pair handler as the arm chart route, labelled "Thigh".
                    AppRegistry.StringPairHandler stringPairHandler = AppRegistry.getInstance().getStringPairHandler();
                    if (stringPairHandler != null) {
                        stringPairHandler.invoke("Thigh", selectValue);
                    }
                } else if (otherFlag.equals("calf_circumference_chartView")) {
                    if (selectFlag == 0) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.IconHandler iconHandler = AppRegistry.getInstance().getIconHandler();
                        if (iconHandler != null) {
                            iconHandler.invoke(selectValue);
                        }
                    } else if (selectFlag == 1) {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.LinkHandler linkHandler = AppRegistry.getInstance().getLinkHandler();
                        if (linkHandler != null) {
                            linkHandler.invoke(selectValue);
                        }
                    } else {
                        if (selectValue == null) {
                            selectValue = valueTextView.getText().toString();
                        }
                        AppRegistry.TagHandler tagHandler = AppRegistry.getInstance().getTagHandler();
                        if (tagHandler != null) {
                            tagHandler.invoke(selectValue);
                        }
                    }
                    // Same shared pair handler, labelled "Calf".
                    AppRegistry.StringPairHandler stringPairHandler = AppRegistry.getInstance().getStringPairHandler();
                    if (stringPairHandler != null) {
                        stringPairHandler.invoke("Calf", selectValue);
                    }
                }
                // Dismiss runs after every save, including for a mode string that matched no route
                // and so called no handler.
                dismiss();
                break;
        }
    }
}
