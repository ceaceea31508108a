/*
 * A bottom-anchored keypad dialog that shows ten digit keys, a few command keys and a segmented
 * row of nine RPE choices from 6.0 to 10.0 in steps of 0.5. onCreateView styles the dialog window,
 * reads the "EnterWay" and "EnterRPE" arguments and then calls bindViews, which finds the views,
 * routes every click to this object and highlights the choice matching the entered RPE. onClick
 * sends digits and command words to listeners fetched from the AppDataManager singleton, and turns
 * RPE taps into a single toggled choice that onRateSelected forwards to one of six listeners
 * chosen by enterWay. The nine boolean flags and the row drawables together hold that choice, so
 * every branch that changes one also updates the other, and at most one flag is true at any time.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

/**
 * The Huawei AGConnect APMS annotation and the FragmentInstrumentation begin/end pairs in the
 * lifecycle methods report fragment timing to that library. Implementing View.OnClickListener lets
 * the single onClick below serve every key and every RPE row.
 */
@Instrumented
public class CustomKeyboardDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set from the "EnterWay" argument and compared in onRateSelected against six fixed,
     * case-sensitive strings. Any other value makes rate changes reach no listener, and a null
     * value makes the first equals call throw.
     */
    String enterWay;
    /**
     * Text from the "EnterRPE" argument, parsed once in bindViews to choose the initially
     * highlighted row. It is not read again after that.
     */
    String enterRpe;
    /**
     * Inflated in onCreateView before bindViews runs. Every findViewById lookup goes through it,
     * so it must be set first.
     */
    private View rootView;
    /**
     * firstPanel and secondPanel are swapped by the switch key. bindViews starts with secondPanel
     * shown, and from then on exactly one of the two is visible.
     */
    private LinearLayout firstPanel;
    private LinearLayout secondPanel;

    /**
     * Each key is a RelativeLayout used as a button. onClick tells them apart only by view id, so
     * these fields serve for binding and listener registration.
     */
    private RelativeLayout key1Button;
    private RelativeLayout key2Button;
    private RelativeLayout key3Button;
    private RelativeLayout key4Button;
    private RelativeLayout key5Button;
    private RelativeLayout key6Button;
    private RelativeLayout key7Button;
    private RelativeLayout key8Button;
    private RelativeLayout key9Button;
    private RelativeLayout key0Button;
    private RelativeLayout closeButton;
    private RelativeLayout cutButton;
    private RelativeLayout addButton;
    private RelativeLayout addGroupButton;
    private RelativeLayout switchPanelButton;
    private RelativeLayout deleteButton;
    private RelativeLayout nextButton;
    private RelativeLayout extraButton;

    /**
     * One row per RPE value, read as tenths: rate60Row stands for 6.0 and rate100Row for 10.0. The
     * first and last rows use their own left and right drawables, while the seven middle rows
     * share one drawable pair.
     */
    private RelativeLayout rate60Row;
    private RelativeLayout rate65Row;
    private RelativeLayout rate70Row;
    private RelativeLayout rate75Row;
    private RelativeLayout rate80Row;
    private RelativeLayout rate85Row;
    private RelativeLayout rate90Row;
    private RelativeLayout rate95Row;
    private RelativeLayout rate100Row;

    /**
     * Label colour tracks selection: colorKeyBoardBack when the row is chosen, colorNavigationbar
     * when it is not.
     */
    private TextView rate60Label;
    private TextView rate65Label;
    private TextView rate70Label;
    private TextView rate75Label;
    private TextView rate80Label;
    private TextView rate85Label;
    private TextView rate90Label;
    private TextView rate95Label;
    private TextView rate100Label;

    /**
     * Shows the string resource for the chosen RPE, or an empty string after the choice is toggled
     * off.
     */
    private TextView displayText;


    /**
     * The initializer is overwritten by the parse in bindViews. The value only picks the initial
     * highlight, and later taps never update it.
     */
    float currentRate = 6.0f;
    /**
     * At most one of these is true. onClick reads the tapped row's own flag to decide between
     * turning the choice off and selecting that row.
     */
    boolean rate60Selected = false;
    boolean rate65Selected = false;
    boolean rate70Selected = false;
    boolean rate75Selected = false;
    boolean rate80Selected = false;
    boolean rate85Selected = false;
    boolean rate90Selected = false;
    boolean rate95Selected = false;
    boolean rate100Selected = false;

    private void setDisplayText(String text) {
        displayText.setText(text);
    }

    /**
     * Clears only the flags and leaves the views alone. The select branches in onClick restyle all
     * nine rows themselves right after calling it.
     */
    private void clearRateFlags() {
        rate60Selected = false;
        rate65Selected = false;
        rate70Selected = false;
        rate75Selected = false;
        rate80Selected = false;
        rate85Selected = false;
        rate90Selected = false;
        rate95Selected = false;
        rate100Selected = false;
    }

    /**
     * Visual counterpart of clearRateFlags: puts every row back to its unselected drawable and
     * colour, using the left and right edge drawables for the 6.0 and 10.0 rows. It does not touch
     * the flags, so each toggle-off branch clears its own flag after calling it.
     */
    private void resetRateButtons() {
        rate60Row.setBackgroundResource(R.drawable.rpe_num_left_unselect);
        rate60Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
        rate65Row.setBackgroundResource(R.drawable.rpe_num_unselect);
        rate65Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
        rate70Row.setBackgroundResource(R.drawable.rpe_num_unselect);
        rate70Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
        rate75Row.setBackgroundResource(R.drawable.rpe_num_unselect);
        rate75Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
        rate80Row.setBackgroundResource(R.drawable.rpe_num_unselect);
        rate80Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
        rate85Row.setBackgroundResource(R.drawable.rpe_num_unselect);
        rate85Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
        rate90Row.setBackgroundResource(R.drawable.rpe_num_unselect);
        rate90Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
        rate95Row.setBackgroundResource(R.drawable.rpe_num_unselect);
        rate95Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
        rate100Row.setBackgroundResource(R.drawable.rpe_num_right_unselect);
        rate100Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
    }

    /**
     * Needs rootView inflated and enterRpe set before it runs, which onCreateView does. It looks
     * up every view, points every key and row at onClick, and then turns the parsed RPE into the
     * initial flag, display text and row highlight.
     */
    @SuppressLint("CutPasteId")
    private void bindViews() {

        firstPanel = (LinearLayout) rootView.findViewById(R.id.first_view);
        secondPanel = (LinearLayout) rootView.findViewById(R.id.second_view);

        // The keypad opens on the second panel. The switch key in onClick flips between the two
        // panels from here.
        firstPanel.setVisibility(View.GONE);
        secondPanel.setVisibility(View.VISIBLE);

        key1Button = (RelativeLayout) rootView.findViewById(R.id.key_1);
        key2Button = (RelativeLayout) rootView.findViewById(R.id.key_2);
        key3Button = (RelativeLayout) rootView.findViewById(R.id.key_3);
        key4Button = (RelativeLayout) rootView.findViewById(R.id.key_4);
        key5Button = (RelativeLayout) rootView.findViewById(R.id.key_5);
        key6Button = (RelativeLayout) rootView.findViewById(R.id.key_6);
        key7Button = (RelativeLayout) rootView.findViewById(R.id.key_7);
        key8Button = (RelativeLayout) rootView.findViewById(R.id.key_8);
        key9Button = (RelativeLayout) rootView.findViewById(R.id.key_9);
        key0Button = (RelativeLayout) rootView.findViewById(R.id.key_0);
        closeButton = (RelativeLayout) rootView.findViewById(R.id.key_close);
        cutButton = (RelativeLayout) rootView.findViewById(R.id.key_cut);
        addButton = (RelativeLayout) rootView.findViewById(R.id.key_add);
        addGroupButton = (RelativeLayout) rootView.findViewById(R.id.key_add2);
        switchPanelButton = (RelativeLayout) rootView.findViewById(R.id.key_switch);
        deleteButton = (RelativeLayout) rootView.findViewById(R.id.key_delete);
        nextButton = (RelativeLayout) rootView.findViewById(R.id.key_next);
        extraButton = (RelativeLayout) rootView.findViewById(R.id.key_extra);

        // All keys share this object as their listener, and onClick dispatches on the view id.
        key1Button.setOnClickListener(this);
        key2Button.setOnClickListener(this);
        key3Button.setOnClickListener(this);
        key4Button.setOnClickListener(this);
        key5Button.setOnClickListener(this);
        key6Button.setOnClickListener(this);
        key7Button.setOnClickListener(this);
        key8Button.setOnClickListener(this);
        key9Button.setOnClickListener(this);
        key0Button.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        addGroupButton.setOnClickListener(this);
        switchPanelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        extraButton.setOnClickListener(this);

        displayText = (TextView) rootView.findViewById(R.id.rpe_text_view_dialog);

        rate60Row = (RelativeLayout) rootView.findViewById(R.id.rate_60);
        rate65Row = (RelativeLayout) rootView.findViewById(R.id.rate_65);
        rate70Row = (RelativeLayout) rootView.findViewById(R.id.rate_70);
        rate75Row = (RelativeLayout) rootView.findViewById(R.id.rate_75);
        rate80Row = (RelativeLayout) rootView.findViewById(R.id.rate_80);
        rate85Row = (RelativeLayout) rootView.findViewById(R.id.rate_85);
        rate90Row = (RelativeLayout) rootView.findViewById(R.id.rate_90);
        rate95Row = (RelativeLayout) rootView.findViewById(R.id.rate_95);
        rate100Row = (RelativeLayout) rootView.findViewById(R.id.rate_100);

        // The nine rows use the same shared listener. Each of their onClick cases toggles that
        // row's flag.
        rate60Row.setOnClickListener(this);
        rate65Row.setOnClickListener(this);
        rate70Row.setOnClickListener(this);
        rate75Row.setOnClickListener(this);
        rate80Row.setOnClickListener(this);
        rate85Row.setOnClickListener(this);
        rate90Row.setOnClickListener(this);
        rate95Row.setOnClickListener(this);
        rate100Row.setOnClickListener(this);

        rate60Label = (TextView) rootView.findViewById(R.id.rate_60_label);
        rate65Label = (TextView) rootView.findViewById(R.id.rate_65_label);
        rate70Label = (TextView) rootView.findViewById(R.id.rate_70_label);
        rate75Label = (TextView) rootView.findViewById(R.id.rate_75_label);
        rate80Label = (TextView) rootView.findViewById(R.id.rate_80_label);
        rate85Label = (TextView) rootView.findViewById(R.id.rate_85_label);
        rate90Label = (TextView) rootView.findViewById(R.id.rate_90_label);
        rate95Label = (TextView) rootView.findViewById(R.id.rate_95_label);
        rate100Label = (TextView) rootView.findViewById(R.id.rate_100_label);

        // Float.parseFloat throws NullPointerException when enterRpe is null, for example when no
        // arguments were given, and NumberFormatException for text that is not a number. Exact ==
        // comparison below works because each half step is exactly representable as a float: "7.5"
        // and "7.50" both parse to 7.5f and select the 7.5 branch. A value such as "7.3" matches
        // no branch, so every flag stays false, the display text is left as is and this code
        // highlights no row.
        currentRate = Float.parseFloat(enterRpe);

        // 根据enterRpe设置初始状态
        if (currentRate == 6.0f) {
            // Each branch sets all nine flags explicitly, keeping the one-true rule even if this
            // ran on a reused instance. Only the chosen row is restyled here; the other rows keep
            // whatever styling the inflated layout gives them.
            rate60Selected = true;
            rate65Selected = false;
            rate70Selected = false;
            rate75Selected = false;
            rate80Selected = false;
            rate85Selected = false;
            rate90Selected = false;
            rate95Selected = false;
            rate100Selected = false;

            // 6.0 is the leftmost segment, so it takes the left-edge selected drawable rather than
            // the shared middle one.
            setDisplayText(getResources().getString(R.string.CustomKeyboard60));
            rate60Row.setBackgroundResource(R.drawable.rpe_num_left_select);
            rate60Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));

        } else if (currentRate == 6.5f) {
            // Middle values from 6.5 through 9.5 all use rpe_num_select; only their flag, string
            // and row differ.
            rate60Selected = false;
            rate65Selected = true;
            rate70Selected = false;
            rate75Selected = false;
            rate80Selected = false;
            rate85Selected = false;
            rate90Selected = false;
            rate95Selected = false;
            rate100Selected = false;

            setDisplayText(getResources().getString(R.string.CustomKeyboard65));
            // Same three steps as every branch: set the display string, the selected background
            // and the selected label colour.
            rate65Row.setBackgroundResource(R.drawable.rpe_num_select);
            rate65Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));


        } else if (currentRate == 7.0f) {
            rate60Selected = false;
            rate65Selected = false;
            rate70Selected = true;
            rate75Selected = false;
            rate80Selected = false;
            rate85Selected = false;
            rate90Selected = false;
            rate95Selected = false;
            rate100Selected = false;

            setDisplayText(getResources().getString(R.string.CustomKeyboard70));
            rate70Row.setBackgroundResource(R.drawable.rpe_num_select);
            rate70Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));


        } else if (currentRate == 7.5f) {
            rate60Selected = false;
            rate65Selected = false;
            rate70Selected = false;
            rate75Selected = true;
            rate80Selected = false;
            rate85Selected = false;
            rate90Selected = false;
            rate95Selected = false;
            rate100Selected = false;

            setDisplayText(getResources().getString(R.string.CustomKeyboard75));
            rate75Row.setBackgroundResource(R.drawable.rpe_num_select);
            rate75Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));

        } else if (currentRate == 8.0f) {
            rate60Selected = false;
            rate65Selected = false;
            rate70Selected = false;
            rate75Selected = false;
            rate80Selected = true;
            rate85Selected = false;
            rate90Selected = false;
            rate95Selected = false;
            rate100Selected = false;

            setDisplayText(getResources().getString(R.string.CustomKeyboard80));
            rate80Row.setBackgroundResource(R.drawable.rpe_num_select);
            rate80Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));

        } else if (currentRate == 8.5f) {

            rate60Selected = false;
            rate65Selected = false;
            rate70Selected = false;
            rate75Selected = false;
            rate80Selected = false;
            rate85Selected = true;
            rate90Selected = false;
            rate95Selected = false;
            rate100Selected = false;

            setDisplayText(getResources().getString(R.string.CustomKeyboard85));
            rate85Row.setBackgroundResource(R.drawable.rpe_num_select);
            rate85Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));

        } else if (currentRate == 9.0f) {
            rate60Selected = false;
            rate65Selected = false;
            rate70Selected = false;
            rate75Selected = false;
            rate80Selected = false;
            rate85Selected = false;
            rate90Selected = true;
            rate95Selected = false;
            rate100Selected = false;

            setDisplayText(getResources().getString(R.string.CustomKeyboard90));
            rate90Row.setBackgroundResource(R.drawable.rpe_num_select);
            rate90Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));

        } else if (currentRate == 9.5f) {

            rate60Selected = false;
            rate65Selected = false;
            rate70Selected = false;
            rate75Selected = false;
            rate80Selected = false;
            rate85Selected = false;
            rate90Selected = false;
            rate95Selected = true;
            rate100Selected = false;

            setDisplayText(getResources().getString(R.string.CustomKeyboard95));
            rate95Row.setBackgroundResource(R.drawable.rpe_num_select);
            rate95Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));

        } else if (currentRate == 10.0f) {
            // 10.0 is the rightmost segment and takes the right-edge selected drawable.
            rate60Selected = false;
            rate65Selected = false;
            rate70Selected = false;
            rate75Selected = false;
            rate80Selected = false;
            rate85Selected = false;
            rate90Selected = false;
            rate95Selected = false;
            rate100Selected = true;

            setDisplayText(getResources().getString(R.string.CustomKeyboard100));
            rate100Row.setBackgroundResource(R.drawable.rpe_num_right_select);
            rate100Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));

        }

    }

    /**
     * Looks up the listener on each press rather than caching it, so whichever listener is
     * registered in AppDataManager at that moment receives the key. If none is registered, the
     * press is dropped. The words sent from onClick are "Cut", "Add", "AddGroup", "Delete" and
     * "Next", and receivers must match those exact strings.
     */
    public void onKeyPressed(String key) {
        AppDataManager.KeyInputListener listener = AppDataManager.getInstance().getKeyInputListener();
        if (listener != null) {
            listener.onKeyInput(key);
        }
    }

    /**
     * Same lookup-per-press pattern for digits. onClick passes 0 through 9 according to the key's
     * id.
     */
    public void onDigitPressed(int digit) {
        AppDataManager.DigitInputListener listener = AppDataManager.getInstance().getDigitInputListener();
        if (listener != null) {
            listener.onDigitInput(digit);
        }
    }

    // Passes the chosen RPE to the screen that opened the dialog; 0 means none is chosen
    public void onRateSelected(float rate) {
        // Maps enterWay to a listener: StartTrain and BlankTrain call onRpeSelected on their own
        // listener types, EditTrain calls onEditTrainRate, CreateTrain onRateChanged, EditHistory
        // onRateSelected and CreateHistory onRate. Exactly one branch can match, and a matching
        // branch whose listener is null sends nothing.
        if (enterWay.equals("StartTrain")) {
            AppDataManager.RpeListener listener = AppDataManager.getInstance().getRpeListener();
            if (listener != null) {
                listener.onRpeSelected(rate);
            }
        }else if (enterWay.equals("BlankTrain")) {
            AppDataManager.BlankTrainRateListener listener = AppDataManager.getInstance().getBlankTrainRateListener();
            if (listener != null) {
                listener.onRpeSelected(rate);
            }
        }else if (enterWay.equals("EditTrain")) {
            AppDataManager.EditTrainRateListener listener = AppDataManager.getInstance().getEditTrainRateListener();
            if (listener != null) {
                listener.onEditTrainRate(rate);
            }
        }else if (enterWay.equals("CreateTrain")) {
            AppDataManager.CreateTrainRateListener listener = AppDataManager.getInstance().getCreateTrainRateListener();
            if (listener != null) {
                listener.onRateChanged(rate);
            }
        }else if (enterWay.equals("EditHistory")) {
            AppDataManager.EditHistoryRateListener listener = AppDataManager.getInstance().getEditHistoryRateListener();
            if (listener != null) {
                listener.onRateSelected(rate);
            }
        }else if (enterWay.equals("CreateHistory")) {
            AppDataManager.CreateHistoryRateListener listener = AppDataManager.getInstance().getCreateHistoryRateListener();
            if (listener != null) {
                listener.onRate(rate);
            }
        }
    }

    /**
     * Single dispatcher for every view bound in bindViews. Digit and command keys delegate to
     * onDigitPressed and onKeyPressed, the close key dismisses the dialog, and each RPE row runs
     * the same toggle pattern with its own value and drawables.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.key_1:
                onDigitPressed(1);
                break;
            case R.id.key_2:
                onDigitPressed(2);
                break;
            case R.id.key_3:
                onDigitPressed(3);
                break;
            case R.id.key_4:
                onDigitPressed(4);
                break;
            case R.id.key_5:
                onDigitPressed(5);
                break;
            case R.id.key_6:
                onDigitPressed(6);
                break;
            case R.id.key_7:
                onDigitPressed(7);
                break;
            case R.id.key_8:
                onDigitPressed(8);
                break;
            case R.id.key_9:
                onDigitPressed(9);
                break;
            case R.id.key_0:
                onDigitPressed(0);
                break;
            case R.id.key_close:
                dismiss(); // 关闭Dialog
                break;
            case R.id.key_cut:
                onKeyPressed("Cut");
                break;
            case R.id.key_add:
                onKeyPressed("Add");
                break;
            case R.id.key_add2:
                onKeyPressed("AddGroup");
                break;
            case R.id.key_switch:
                // Flips which panel shows: if the first is visible it is hidden and the second
                // shown, and otherwise the reverse. This relies on bindViews having made exactly
                // one of them visible.
                if (firstPanel.getVisibility() == View.VISIBLE) {
                    firstPanel.setVisibility(View.GONE);
                    secondPanel.setVisibility(View.VISIBLE);
                } else {
                    firstPanel.setVisibility(View.VISIBLE);
                    secondPanel.setVisibility(View.GONE);
                }
                break;
            case R.id.key_delete:
                onKeyPressed("Delete");
                break;
            case R.id.key_next:
                onKeyPressed("Next");
                break;
            // Tapping the row that is already chosen turns the choice off; tapping any other row
            // selects it. Example: with 7.0 chosen, tapping 8.5 clears rate70Selected, sets
            // rate85Selected, sends 8.5f and restyles row 70 as unselected.
            case R.id.rate_60:
                if (rate60Selected) {
                    // The listener is told 0 before the views are reset, so a listener reading
                    // this dialog's state during the call still sees the old styling and flag.
                    onRateSelected(0);
                    setDisplayText("");
                    resetRateButtons();
                    rate60Selected = false;
                } else {
                    // Clearing all flags first drops the previous choice's flag. Without it,
                    // tapping the old row again would be read as a toggle-off and send 0 instead
                    // of its value.
                    clearRateFlags();
                    rate60Selected = true;
                    onRateSelected(6.0f);
                    setDisplayText(getResources().getString(R.string.CustomKeyboard60));
                    // The restyle sets all nine rows, matching resetRateButtons except for the
                    // chosen row, so whichever row was highlighted before goes back to its
                    // unselected look.
                    rate60Row.setBackgroundResource(R.drawable.rpe_num_left_select);
                    rate60Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));
                    rate65Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate65Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate70Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate70Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate75Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate75Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate80Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate80Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate85Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate85Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate90Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate90Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate95Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate95Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate100Row.setBackgroundResource(R.drawable.rpe_num_right_unselect);
                    rate100Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                }
                break;
            case R.id.rate_65:

                // Same toggle pattern as the 6.0 row, with 6.5f and the middle selected drawable.
                if (rate65Selected) {
                    onRateSelected(0);
                    setDisplayText("");
                    resetRateButtons();
                    rate65Selected = false;
                } else {
                    clearRateFlags();
                    rate65Selected = true;
                    onRateSelected(6.5f);
                    setDisplayText(getResources().getString(R.string.CustomKeyboard65));
                    rate60Row.setBackgroundResource(R.drawable.rpe_num_left_unselect);
                    rate60Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate65Row.setBackgroundResource(R.drawable.rpe_num_select);
                    rate65Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));
                    rate70Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate70Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate75Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate75Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate80Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate80Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate85Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate85Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate90Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate90Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate95Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate95Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate100Row.setBackgroundResource(R.drawable.rpe_num_right_unselect);
                    rate100Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                }

                break;
            case R.id.rate_70:

                // Same toggle pattern for 7.0f; only row 70 gets the selected drawable and colour.
                if (rate70Selected) {
                    onRateSelected(0);
                    setDisplayText("");
                    resetRateButtons();
                    rate70Selected = false;
                } else {
                    clearRateFlags();
                    rate70Selected = true;
                    onRateSelected(7.0f);
                    setDisplayText(getResources().getString(R.string.CustomKeyboard70));
                    rate60Row.setBackgroundResource(R.drawable.rpe_num_left_unselect);
                    rate60Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate65Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate65Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate70Row.setBackgroundResource(R.drawable.rpe_num_select);
                    rate70Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));
                    rate75Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate75Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate80Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate80Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate85Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate85Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate90Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate90Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate95Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate95Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate100Row.setBackgroundResource(R.drawable.rpe_num_right_unselect);
                    rate100Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                }

                break;
            case R.id.rate_75:

                // Same toggle pattern for 7.5f.
                if (rate75Selected) {
                    onRateSelected(0);
                    setDisplayText("");
                    resetRateButtons();
                    rate75Selected = false;
                } else {
                    clearRateFlags();
                    rate75Selected = true;
                    onRateSelected(7.5f);
                    setDisplayText(getResources().getString(R.string.CustomKeyboard75));
                    rate60Row.setBackgroundResource(R.drawable.rpe_num_left_unselect);
                    rate60Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate65Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate65Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate70Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate70Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate75Row.setBackgroundResource(R.drawable.rpe_num_select);
                    rate75Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));
                    rate80Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate80Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate85Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate85Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate90Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate90Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate95Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate95Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate100Row.setBackgroundResource(R.drawable.rpe_num_right_unselect);
                    rate100Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                }

                break;
            case R.id.rate_80:

                // Same toggle pattern for 8.0f.
                if (rate80Selected) {
                    onRateSelected(0);
                    setDisplayText("");
                    resetRateButtons();
                    rate80Selected = false;
                } else {
                    clearRateFlags();
                    rate80Selected = true;
                    onRateSelected(8.0f);
                    setDisplayText(getResources().getString(R.string.CustomKeyboard80));
                    rate60Row.setBackgroundResource(R.drawable.rpe_num_left_unselect);
                    rate60Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate65Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate65Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate70Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate70Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate75Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate75Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate80Row.setBackgroundResource(R.drawable.rpe_num_select);
                    rate80Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));
                    rate85Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate85Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate90Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate90Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate95Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate95Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate100Row.setBackgroundResource(R.drawable.rpe_num_right_unselect);
                    rate100Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                }

                break;
            case R.id.rate_85:

                // Same toggle pattern for 8.5f.
                if (rate85Selected) {

                    onRateSelected(0);
                    setDisplayText("");
                    resetRateButtons();
                    rate85Selected = false;
                } else {

                    clearRateFlags();
                    rate85Selected = true;
                    onRateSelected(8.5f);
                    setDisplayText(getResources().getString(R.string.CustomKeyboard85));
                    rate60Row.setBackgroundResource(R.drawable.rpe_num_left_unselect);
                    rate60Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate65Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate65Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate70Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate70Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate75Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate75Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate80Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate80Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate85Row.setBackgroundResource(R.drawable.rpe_num_select);
                    rate85Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));
                    rate90Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate90Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate95Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate95Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate100Row.setBackgroundResource(R.drawable.rpe_num_right_unselect);
                    rate100Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                }

                break;
            case R.id.rate_90:

                // Same toggle pattern for 9.0f.
                if (rate90Selected) {

                    onRateSelected(0);
                    setDisplayText("");
                    resetRateButtons();
                    rate90Selected = false;
                } else {

                    clearRateFlags();
                    rate90Selected = true;
                    onRateSelected(9.0f);
                    setDisplayText(getResources().getString(R.string.CustomKeyboard90));
                    rate60Row.setBackgroundResource(R.drawable.rpe_num_left_unselect);
                    rate60Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate65Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate65Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate70Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate70Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate75Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate75Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate80Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate80Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate85Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate85Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate90Row.setBackgroundResource(R.drawable.rpe_num_select);
                    rate90Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));
                    rate95Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate95Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate100Row.setBackgroundResource(R.drawable.rpe_num_right_unselect);
                    rate100Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                }

                break;
            case R.id.rate_95:

                // Same toggle pattern for 9.5f.
                if (rate95Selected) {

                    onRateSelected(0);
                    setDisplayText("");
                    resetRateButtons();
                    rate95Selected = false;
                } else {

                    clearRateFlags();
                    rate95Selected = true;
                    onRateSelected(9.5f);
                    setDisplayText(getResources().getString(R.string.CustomKeyboard95));
                    rate60Row.setBackgroundResource(R.drawable.rpe_num_left_unselect);
                    rate60Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate65Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate65Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate70Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate70Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate75Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate75Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate80Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate80Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate85Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate85Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate90Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate90Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate95Row.setBackgroundResource(R.drawable.rpe_num_select);
                    rate95Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));
                    rate100Row.setBackgroundResource(R.drawable.rpe_num_right_unselect);
                    rate100Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                }

                break;
            case R.id.rate_100:

                // Same toggle pattern for 10.0f. The rightmost row alternates between the
                // right-edge select and unselect drawables instead of the middle pair.
                if (rate100Selected) {

                    onRateSelected(0);
                    setDisplayText("");
                    resetRateButtons();
                    rate100Selected = false;
                } else {

                    clearRateFlags();
                    rate100Selected = true;
                    onRateSelected(10.0f);
                    setDisplayText(getResources().getString(R.string.CustomKeyboard100));
                    rate60Row.setBackgroundResource(R.drawable.rpe_num_left_unselect);
                    rate60Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate65Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate65Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate70Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate70Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate75Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate75Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate80Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate80Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate85Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate85Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate90Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate90Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate95Row.setBackgroundResource(R.drawable.rpe_num_unselect);
                    rate95Label.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    rate100Row.setBackgroundResource(R.drawable.rpe_num_right_select);
                    rate100Label.setTextColor(getResources().getColor(R.color.colorKeyBoardBack));
                }

                break;
        }
    }

    /**
     * Window styling comes before inflation and argument reading, and bindViews comes last because
     * it needs both rootView and enterRpe. getDialog() is non-null only when the fragment is shown
     * as a dialog, which this method relies on.
     */
    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the end call just before the return. An exception in between, such as a
        // failed parse in bindViews, skips the end call.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.CustomKeyboardDialog");
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth = d.getWidth();
        int screenHeight = d.getHeight();

        // A window feature has to be requested before the dialog's content is set, which is why
        // this comes first in the method.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();

        // Zero decor padding together with the MATCH_PARENT width lets the keypad span the screen
        // edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度为全屏
        // The height follows the inflated keypad rather than filling the screen.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM; // 设置Dialog出现的位置在屏幕下方
        attributes.windowAnimations = R.style.BottomDialogAnimation; // 设置进出动画
        window.setAttributes(attributes);

        // A transparent window background and zero dim keep the screen behind the keypad fully
        // visible and undimmed.
        window.setBackgroundDrawableResource(R.color.transparent); // background
        window.setDimAmount(0.0f);
        // The two-argument inflate attaches the layout to container when container is non-null and
        // then returns the container itself, so rootView is the container in that case.
        rootView = inflater.inflate(R.layout.dialog_custom_keyboard, container);

        // Without arguments, or without either key, the fields stay null: a null enterRpe makes
        // the parse in bindViews throw, and a null enterWay makes onRateSelected throw on the
        // first rate tap.
        Bundle bundle = getArguments();
        if (bundle != null) {
            enterWay = bundle.getString("EnterWay");
            enterRpe = bundle.getString("EnterRPE");
        }

        // Runs only after rootView and both argument fields are set.
        bindViews();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.CustomKeyboardDialog");
        return rootView;
    }

    /**
     * The instrumentation calls bracket super.onResume so the library measures only the
     * framework's own resume work.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.CustomKeyboardDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.CustomKeyboardDialog");
    }

    /**
     * Same bracketing for onStart. Nothing here depends on the order of onStart and onResume
     * beyond what the framework already enforces.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.CustomKeyboardDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.CustomKeyboardDialog");
    }
}
