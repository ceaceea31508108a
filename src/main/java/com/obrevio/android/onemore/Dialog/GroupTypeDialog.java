/*
 * Lets the user pick one of five step options for an increment side and a decrement side, each
 * side possibly split over two tabs that swap the option labels. onCreateView sizes the window,
 * reads the arguments and calls initViews, which builds the tabs for the given actionType, decodes
 * the incoming strings into a group digit and a lit slot, and only then attaches the tab
 * listeners. Slot taps only move the highlight and record an index. The confirm tap turns group
 * and index back into code strings, joins them into two result strings, hands them to the
 * AppDataManager listener chosen by enterWay, and dismisses.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

/**
 * 增减功能分组选项Dialog
 */
@Instrumented
public class GroupTypeDialog extends DialogFragment implements View.OnClickListener {
    private ImageView closeButton;
    /**
     * One tab strip per side. In actionType 1 and 2 each strip holds two tabs, and choosing one
     * changes the labels, group and code of its own side only. In actionType 3 and 4 each strip
     * holds a single tab, so the group cannot be switched.
     */
    private TabLayout incrementTabLayout, decreaseTabLayout;
    private Button confirmButton;
    private View rootView;
    /**
     * Labels for the current actionType. The same array fills both strips, so both sides always
     * show the same tabs in the same order, and tab index 0 or 1 stands for the same group on
     * either side.
     */
    private String[] tabTitles;
    /**
     * Compared in onClick against six fixed values to pick the listener that gets the result. It
     * is null when no arguments arrive or the key is missing, since Bundle.getString returns null
     * then.
     */
    private String enterWay; //进入哪个界面
    /**
     * Chooses the tab set and the option labels. 1 and 2 give two tabs per side, 3 and 4 give one.
     * Any other value, including the 0 left when no arguments arrive, matches no branch in
     * initViews, so no tabs or labels are set up.
     */
    private int actionType;
    /**
     * Encoded incoming choices: the first character is the group digit and the rest is the option
     * value. For example "430" is group 4 with value 30, and "202.5" is group 2 with value 2.5.
     * The strings "0", "null", "[]" and "" are treated as no choice and fall back to defaults.
     */
    private String incrementNum, decreasingNum;
    /**
     * Group is the digit 1 to 4 that leads the result string. Option index is the lit slot, 1 to
     * 5, or 0 while no slot has been matched yet. On confirm, each side's code is rebuilt from
     * these two values alone, so they must match what the user sees.
     */
    private int incrementGroup, incrementOptionIndex, decreaseGroup, decreaseOptionIndex;
    /**
     * The code is the text after the group digit. initViews and the tab listeners keep it in step
     * with the labels, and onClick rebuilds it. The value is group followed by code, and it is the
     * string handed to the listeners.
     */
    private String incrementCode, decreaseCode, incrementValue, decreaseValue;
    /**
     * Five tappable slots per side. The chosen slot gets add_item_bg and the rest get
     * group_option_unselected_icon. Every handler that changes the choice repaints all five, so
     * exactly one slot per side stays lit once any has been chosen.
     */
    private RelativeLayout incrementOption1Layout, incrementOption2Layout, incrementOption3Layout, incrementOption4Layout, incrementOption5Layout,
            decreaseOption1Layout, decreaseOption2Layout, decreaseOption3Layout, decreaseOption4Layout, decreaseOption5Layout;
    /**
     * Labels of the five slots per side. Their text is rewritten whenever the group changes, while
     * the slot index is kept, so the same position then stands for the new group's value.
     */
    private TextView incrementText1, incrementText2, incrementText3, incrementText4,
            incrementText5, decreaseText1, decreaseText2, decreaseText3, decreaseText4, decreaseText5;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Instrumentation begin and end calls bracket the body, and the same pairing wraps
        // onResume and onStart. An early return added here would have to call the end hook as
        // well, or the begin call would be left unmatched.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.GroupTypeDialog");
        // Width of the default display in pixels. The dialog is made 100 pixels narrower than
        // this, so a 1080-pixel-wide screen gives a 980-pixel window. The fragment is attached to
        // its activity during onCreateView, which getActivity() relies on here.
        int altitudeW = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Android needs window features to be requested before the window's content is added. That
        // is why the title is removed here, before the layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Zero decor padding stops the window's own inset from adding to the margins around the
        // inflated layout, so params.width below sets the visible width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = altitudeW - 100;
        // Height follows the content, and Gravity.CENTER keeps the narrowed window centred on both
        // axes.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.CustomDialog;
        // Changes to the LayoutParams copy only take effect once they are written back with
        // setAttributes.
        window.setAttributes(params);
        // A transparent window background leaves only the inflated layout's own backgrounds
        // visible around the content.
        window.setBackgroundDrawableResource(R.color.full_transparent);
        rootView = inflater.inflate(R.layout.groupoption_dialog, container);

        // Arguments are read before initViews because every branch there depends on actionType and
        // the two encoded strings. Bundle.getInt returns 0 and getString returns null for missing
        // keys. A missing bundle or missing keys therefore lead to the no-branch case for
        // actionType 0, or to the default slot when a string is absent.
        Bundle args = getArguments();
        if (args != null) {
            enterWay = args.getString("EnterWay");
            actionType = args.getInt("ActionType");
            incrementNum = args.getString("IncrementNum");
            decreasingNum = args.getString("DecreasingNum");

        }
        // initViews needs rootView to be set first, because every findViewById call in it goes
        // through that field.
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.GroupTypeDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        // Only wraps the superclass call in the instrumentation pair. No state of this dialog
        // changes on resume.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.GroupTypeDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.GroupTypeDialog");
    }

    @Override
    public void onStart() {
        // Same bracketing as onResume. Window size, gravity and animation were already applied in
        // onCreateView, so nothing is adjusted on start.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.GroupTypeDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.GroupTypeDialog");
    }

    /**
     * Binds every view, then sets the tabs, labels and first highlight for the current actionType,
     * and attaches the tab listeners last. The listeners are added after the first select() calls,
     * so those calls run no listener code. Each branch therefore sets the group, code and labels
     * for the starting state by hand.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        closeButton = rootView.findViewById(R.id.option_close_button);
        // The close button dismisses without calling any AppDataManager listener, so nothing
        // chosen in the dialog is reported.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        incrementTabLayout = rootView.findViewById(R.id.increment_tab_layout);
        decreaseTabLayout = rootView.findViewById(R.id.decrease_tab_layout);
        confirmButton = rootView.findViewById(R.id.more_option_button);
        incrementText1 = rootView.findViewById(R.id.increment_text1);
        incrementText2 = rootView.findViewById(R.id.increment_text2);
        incrementText3 = rootView.findViewById(R.id.increment_text3);
        incrementText4 = rootView.findViewById(R.id.increment_text4);
        incrementText5 = rootView.findViewById(R.id.increment_text5);
        decreaseText1 = rootView.findViewById(R.id.decrease_text1);
        decreaseText2 = rootView.findViewById(R.id.decrease_text2);
        decreaseText3 = rootView.findViewById(R.id.decrease_text3);
        decreaseText4 = rootView.findViewById(R.id.decrease_text4);
        decreaseText5 = rootView.findViewById(R.id.decrease_text5);
        incrementOption1Layout = rootView.findViewById(R.id.increment_option1_layout);
        incrementOption2Layout = rootView.findViewById(R.id.increment_option2_layout);
        incrementOption3Layout = rootView.findViewById(R.id.increment_option3_layout);
        incrementOption4Layout = rootView.findViewById(R.id.increment_option4_layout);
        incrementOption5Layout = rootView.findViewById(R.id.increment_option5_layout);
        decreaseOption1Layout = rootView.findViewById(R.id.decrease_option1_layout);
        decreaseOption2Layout = rootView.findViewById(R.id.decrease_option2_layout);
        decreaseOption3Layout = rootView.findViewById(R.id.decrease_option3_layout);
        decreaseOption4Layout = rootView.findViewById(R.id.decrease_option4_layout);
        decreaseOption5Layout = rootView.findViewById(R.id.decrease_option5_layout);
        // The dialog itself handles the confirm button and all ten slots. onClick tells them apart
        // by view id, so any new clickable view needs its own case there.
        confirmButton.setOnClickListener(this);
        incrementOption1Layout.setOnClickListener(this);
        incrementOption2Layout.setOnClickListener(this);
        incrementOption3Layout.setOnClickListener(this);
        incrementOption4Layout.setOnClickListener(this);
        incrementOption5Layout.setOnClickListener(this);
        decreaseOption1Layout.setOnClickListener(this);
        decreaseOption2Layout.setOnClickListener(this);
        decreaseOption3Layout.setOnClickListener(this);
        decreaseOption4Layout.setOnClickListener(this);
        decreaseOption5Layout.setOnClickListener(this);

        // actionType 1: tab 0 is tqx and tab 1 is ppu. ppu goes with group 1 and labels 1 to 5.
        // tqx goes with group 4 and labels 10, 20, 30, 40, 60.
        if (actionType == 1) {
            tabTitles = new String[]{getActivity().getString(R.string.tqx),
                    getActivity().getString(R.string.ppu)};
            // Each title is added to both strips. The first addTab on an empty TabLayout selects
            // that tab, so tab 0 starts out selected. That is why the branches below call select()
            // explicitly to show tab 1.
            for (int i = 0; i < tabTitles.length; i++) {
                incrementTabLayout.addTab(incrementTabLayout.newTab().setText(tabTitles[i]));
                decreaseTabLayout.addTab(decreaseTabLayout.newTab().setText(tabTitles[i]));
            }
            // A usable value must not be null or any of the sentinel strings. The empty-string
            // check keeps substring(0, 1) below in range. For example, "103" selects the ppu tab,
            // group 1 and code "03".
            if (incrementNum != null && !incrementNum.equals("0") && !incrementNum.equals("null") &&
                    !incrementNum.equals("[]") && !incrementNum.equals("")) {
                if ((incrementNum.substring(0, 1)).equals("1")) {
                    incrementTabLayout.getTabAt(1).select();
                    incrementGroup = 1;
                    incrementCode = incrementNum.substring(1);
                    incrementText1.setText("1");
                    incrementText2.setText("2");
                    incrementText3.setText("3");
                    incrementText4.setText("4");
                    incrementText5.setText("5");

                } else if ((incrementNum.substring(0, 1)).equals("4")) {
                    incrementTabLayout.getTabAt(0).select();
                    incrementGroup = 4;
                    incrementCode = incrementNum.substring(1);
                    incrementText1.setText("10");
                    incrementText2.setText("20");
                    incrementText3.setText("30");
                    incrementText4.setText("40");
                    incrementText5.setText("60");

                }
                // If the first character is neither 1 nor 4, the group, code and labels keep their
                // earlier values. A highlight is still attempted from the parsed number.
                String code = incrementNum.substring(0, 1);
                // The rest is parsed as a float and then cut to int text before matching, so "103"
                // gives 3.0 and then "3", and "460" gives "60". A non-numeric rest makes
                // Float.parseFloat throw NumberFormatException, which nothing here catches.
                float incrementNo = Float.parseFloat(incrementNum.substring(1));
                // For actionType 1, selectIncrementOption matches either label set, so "3" and
                // "30" both light slot 3 whichever tab is shown.
                selectIncrementOption(code, "" + (int) incrementNo);

            } else {
                // Default with no usable incoming value: ppu tab, group 1, code "01", and slot 1
                // lit. Confirming without changes sends 1 + "01" = "101".
                incrementTabLayout.getTabAt(1).select();
                incrementGroup = 1;
                incrementCode = "01";
                incrementText1.setText("1");
                incrementText2.setText("2");
                incrementText3.setText("3");
                incrementText4.setText("4");
                incrementText5.setText("5");
                selectIncrementOption("0", "1");
            }
            // The decrease side repeats the same decoding on its own fields, so the two sides may
            // start on different tabs and slots.
            if (decreasingNum != null && !decreasingNum.equals("0") && !decreasingNum.equals("null") &&
                    !decreasingNum.equals("[]") && !decreasingNum.equals("")) {
                if ((decreasingNum.substring(0, 1)).equals("1")) {
                    decreaseTabLayout.getTabAt(1).select();
                    decreaseGroup = 1;
                    decreaseCode = decreasingNum.substring(1);
                    decreaseText1.setText("1");
                    decreaseText2.setText("2");
                    decreaseText3.setText("3");
                    decreaseText4.setText("4");
                    decreaseText5.setText("5");
                } else if ((decreasingNum.substring(0, 1)).equals("4")) {
                    decreaseTabLayout.getTabAt(0).select();
                    decreaseGroup = 4;
                    decreaseCode = decreasingNum.substring(1);
                    decreaseText1.setText("10");
                    decreaseText2.setText("20");
                    decreaseText3.setText("30");
                    decreaseText4.setText("40");
                    decreaseText5.setText("60");
                }
                String code = decreasingNum.substring(0, 1);
                // Same float-to-int step as the increment side: "440" becomes 40.0 and then "40",
                // which lights slot 4.
                float decrease = Float.parseFloat(decreasingNum.substring(1));

                selectDecreaseOption(code, "" + (int) decrease);
            } else {
                // Same default as the increment side: slot 1 under group 1, which confirms as
                // "101".
                decreaseTabLayout.getTabAt(1).select();
                decreaseGroup = 1;
                decreaseCode = "01";
                decreaseText1.setText("1");
                decreaseText2.setText("2");
                decreaseText3.setText("3");
                decreaseText4.setText("4");
                decreaseText5.setText("5");
                selectDecreaseOption("0", "1");
            }
        } else if (actionType == 2) {
            // actionType 2: tab 0 is wt and tab 1 is bbw. bbw goes with group 2 and labels 2.5, 5,
            // 10, 15, 20. wt goes with group 3 and labels 1 to 5.
            tabTitles = new String[]{getActivity().getString(R.string.wt),
                    getActivity().getString(R.string.bbw)};
            for (int i = 0; i < tabTitles.length; i++) {
                incrementTabLayout.addTab(incrementTabLayout.newTab().setText(tabTitles[i]));
                decreaseTabLayout.addTab(decreaseTabLayout.newTab().setText(tabTitles[i]));
            }
            if (incrementNum != null && !incrementNum.equals("0") && !incrementNum.equals("null") &&
                    !incrementNum.equals("[]") && !incrementNum.equals("")) {
                // Group 2 codes below ten keep a leading zero. For example, "205" is group 2 with
                // code "05", and the first slot is "202.5" with code "02.5".
                if ((incrementNum.substring(0, 1)).equals("2")) {
                    incrementTabLayout.getTabAt(1).select();
                    incrementGroup = 2;
                    incrementCode = incrementNum.substring(1);
                    incrementText1.setText("2.5");
                    incrementText2.setText("5");
                    incrementText3.setText("10");
                    incrementText4.setText("15");
                    incrementText5.setText("20");
                } else if ((incrementNum.substring(0, 1)).equals("3")) {
                    incrementTabLayout.getTabAt(0).select();
                    incrementGroup = 3;
                    incrementCode = incrementNum.substring(1);
                    incrementText1.setText("1");
                    incrementText2.setText("2");
                    incrementText3.setText("3");
                    incrementText4.setText("4");
                    incrementText5.setText("5");
                }
                // The group digit must travel with the number into selectIncrementOption. Under
                // actionType 2 the text "5" is slot 5 in group 3 but slot 2 in group 2.
                float stepNo = Float.parseFloat(incrementNum.substring(1));
                String code = incrementNum.substring(0, 1);
                // 2.5 is exactly representable as a float, so this test is exact. Other values are
                // cut to int text, so "215" gives "15". 2.5 itself goes through String.valueOf and
                // gives "2.5", the text the first group-2 slot expects. Cutting it would give "2",
                // which has no group-2 slot.
                if (stepNo != 2.5) {
                    selectIncrementOption(code, "" + (int) stepNo);
                } else {
                    selectIncrementOption(code, String.valueOf(stepNo));
                }

            } else {
                // Default for actionType 2: bbw tab, group 2, code "02.5".
                // selectIncrementOption("0", "5") takes the branch for code "0", which lights slot
                // 2. onClick rebuilds the code from that index, so confirming unchanged sends 2 +
                // "05" = "205".
                incrementTabLayout.getTabAt(1).select();
                incrementGroup = 2;
                incrementCode = "02.5";
                incrementText1.setText("2.5");
                incrementText2.setText("5");
                incrementText3.setText("10");
                incrementText4.setText("15");
                incrementText5.setText("20");
                selectIncrementOption("0", "5");
            }
            // Mirrors the increment decoding for the decrease side, including the 2.5 case and the
            // group-digit check.
            if (decreasingNum != null && !decreasingNum.equals("0") && !decreasingNum.equals("null")
                    && !decreasingNum.equals("[]") && !decreasingNum.equals("")) {
                if ((decreasingNum.substring(0, 1)).equals("2")) {
                    decreaseTabLayout.getTabAt(1).select();
                    decreaseGroup = 2;
                    decreaseCode = decreasingNum.substring(1);
                    decreaseText1.setText("2.5");
                    decreaseText2.setText("5");
                    decreaseText3.setText("10");
                    decreaseText4.setText("15");
                    decreaseText5.setText("20");
                } else if ((decreasingNum.substring(0, 1)).equals("3")) {
                    decreaseTabLayout.getTabAt(0).select();
                    decreaseGroup = 3;
                    decreaseCode = decreasingNum.substring(1);
                    decreaseText1.setText("1");
                    decreaseText2.setText("2");
                    decreaseText3.setText("3");
                    decreaseText4.setText("4");
                    decreaseText5.setText("5");
                }
                String code = decreasingNum.substring(0, 1);
                float stepNo = Float.parseFloat(decreasingNum.substring(1));

                // As on the increment side, only 2.5 keeps its decimal text. "210" becomes "10"
                // and lights slot 3 of group 2.
                if (stepNo != 2.5) {
                    selectDecreaseOption(code, "" + (int) stepNo);
                } else {
                    selectDecreaseOption(code, String.valueOf(stepNo));
                }
            } else {
                // Same default as the increment side: group 2, code "02.5", and slot 2 lit by the
                // code "0" branch.
                decreaseTabLayout.getTabAt(1).select();
                decreaseGroup = 2;
                decreaseCode = "02.5";
                decreaseText1.setText("2.5");
                decreaseText2.setText("5");
                decreaseText3.setText("10");
                decreaseText4.setText("15");
                decreaseText5.setText("20");
                selectDecreaseOption("0", "5");
            }
        } else if (actionType == 3) {
            // actionType 3: one wt tab per side, with group 3 and labels 1 to 5 fixed on both
            // sides. The tab listeners have no actionType 3 branch, so tab events change nothing
            // here.
            tabTitles = new String[]{getActivity().getString(R.string.wt)};
            for (int i = 0; i < tabTitles.length; i++) {
                incrementTabLayout.addTab(incrementTabLayout.newTab().setText(tabTitles[i]));
                decreaseTabLayout.addTab(decreaseTabLayout.newTab().setText(tabTitles[i]));
            }
            // Only the increment strip is selected explicitly. The decrease strip's single tab is
            // already selected by its first addTab.
            incrementTabLayout.getTabAt(0).select();
            incrementGroup = 3;
            decreaseGroup = 3;
            incrementText1.setText("1");
            incrementText2.setText("2");
            incrementText3.setText("3");
            incrementText4.setText("4");
            incrementText5.setText("5");
            decreaseText1.setText("1");
            decreaseText2.setText("2");
            decreaseText3.setText("3");
            decreaseText4.setText("4");
            decreaseText5.setText("5");
            // Here the value text starts at index 2, skipping both the group digit and the leading
            // zero, so "303" lights slot 3 and keeps code "03". A one-character string that passes
            // the sentinel test makes substring(2) throw StringIndexOutOfBoundsException.
            if (incrementNum != null && !incrementNum.equals("0") && !incrementNum.equals("null") &&
                    !incrementNum.equals("[]") && !incrementNum.equals("")) {
                selectIncrementOption("0", incrementNum.substring(2));
                incrementCode = incrementNum.substring(1);
            } else {
                // Default: slot 1 and code "01", which confirm as 3 + "01" = "301".
                selectIncrementOption("0", "1");
                incrementCode = "01";
            }

            if (decreasingNum != null && !decreasingNum.equals("0") && !decreasingNum.equals("null") &&
                    !decreasingNum.equals("[]") && !decreasingNum.equals("")) {
                // Same decoding for the decrease side: "305" lights slot 5 and stores code "05".
                selectDecreaseOption("0", decreasingNum.substring(2));
                decreaseCode = decreasingNum.substring(1);
            } else {
                selectDecreaseOption("0", "1");
                decreaseCode = "01";
            }

        } else if (actionType == 4) {
            // actionType 4: one tqx tab per side, with group 4 and labels 10, 20, 30, 40, 60 fixed
            // on both sides. As with actionType 3, no tab listener branch applies.
            tabTitles = new String[]{getActivity().getString(R.string.tqx)};
            for (int i = 0; i < tabTitles.length; i++) {
                incrementTabLayout.addTab(incrementTabLayout.newTab().setText(tabTitles[i]));
                decreaseTabLayout.addTab(decreaseTabLayout.newTab().setText(tabTitles[i]));
            }
            incrementTabLayout.getTabAt(0).select();
            incrementGroup = 4;
            decreaseGroup = 4;
            incrementText1.setText("10");
            incrementText2.setText("20");
            incrementText3.setText("30");
            incrementText4.setText("40");
            incrementText5.setText("60");
            decreaseText1.setText("10");
            decreaseText2.setText("20");
            decreaseText3.setText("30");
            decreaseText4.setText("40");
            decreaseText5.setText("60");
            if (incrementNum != null && !incrementNum.equals("0") && !incrementNum.equals("null") &&
                    !incrementNum.equals("[]") && !incrementNum.equals("")) {
                // Group 4 values are two digits with no padding, so the text after the group digit
                // is both the slot value and the code. For example, "440" lights slot 4 with code
                // "40".
                selectIncrementOption("0", incrementNum.substring(1));
                incrementCode = incrementNum.substring(1);
            } else {
                // Default: slot 1 and code "10", which confirm as 4 + "10" = "410".
                selectIncrementOption("0", "10");
                incrementCode = "10";
            }

            if (decreasingNum != null && !decreasingNum.equals("0") && !decreasingNum.equals("null") &&
                    !decreasingNum.equals("[]") && !decreasingNum.equals("")) {
                // The decrease side decodes the same way, so "460" lights slot 5 with code "60".
                selectDecreaseOption("0", decreasingNum.substring(1));
                decreaseCode = decreasingNum.substring(1);
            } else {
                selectDecreaseOption("0", "10");
                decreaseCode = "10";
            }

        }
        // Runs only for tab changes made after initViews has set the starting tab. It rewrites the
        // labels and group for the chosen tab and recomputes the code from the unchanged slot
        // index. For example, in actionType 1 with slot 3 lit under ppu (code "03"), choosing tqx
        // gives group 4 and code "30". Tabs are matched by comparing their text with the string
        // resources.
        incrementTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (actionType == 1) {
                    if (tab.getText().equals(getActivity().getString(R.string.tqx))) {
                        incrementText1.setText("10");
                        incrementText2.setText("20");
                        incrementText3.setText("30");
                        incrementText4.setText("40");
                        incrementText5.setText("60");
                        incrementGroup = 4;
                        // With slot index 0, none of these cases match and the earlier code is
                        // kept.
                        if (incrementOptionIndex == 1)
                            incrementCode = "10";
                        else if (incrementOptionIndex == 2)
                            incrementCode = "20";
                        else if (incrementOptionIndex == 3)
                            incrementCode = "30";
                        else if (incrementOptionIndex == 4)
                            incrementCode = "40";
                        else if (incrementOptionIndex == 5)
                            incrementCode = "60";

                    } else if (tab.getText().equals(getActivity().getString(R.string.ppu))) {
                        incrementText1.setText("1");
                        incrementText2.setText("2");
                        incrementText3.setText("3");
                        incrementText4.setText("4");
                        incrementText5.setText("5");
                        incrementGroup = 1;
                        if (incrementOptionIndex == 1)
                            incrementCode = "01";
                        else if (incrementOptionIndex == 2)
                            incrementCode = "02";
                        else if (incrementOptionIndex == 3)
                            incrementCode = "03";
                        else if (incrementOptionIndex == 4)
                            incrementCode = "04";
                        else if (incrementOptionIndex == 5)
                            incrementCode = "05";
                    }
                } else if (actionType == 2) {
                    // In actionType 2, wt goes with group 3 and codes "01" to "05". bbw goes with
                    // group 2, whose codes keep the leading zero only below ten.
                    if (tab.getText().equals(getActivity().getString(R.string.wt))) {
                        incrementText1.setText("1");
                        incrementText2.setText("2");
                        incrementText3.setText("3");
                        incrementText4.setText("4");
                        incrementText5.setText("5");

                        incrementGroup = 3;
                        if (incrementOptionIndex == 1)
                            incrementCode = "01";
                        else if (incrementOptionIndex == 2)
                            incrementCode = "02";
                        else if (incrementOptionIndex == 3)
                            incrementCode = "03";
                        else if (incrementOptionIndex == 4)
                            incrementCode = "04";
                        else if (incrementOptionIndex == 5)
                            incrementCode = "05";
                    } else if (tab.getText().equals(getActivity().getString(R.string.bbw))) {
                        incrementText1.setText("2.5");
                        incrementText2.setText("5");
                        incrementText3.setText("10");
                        incrementText4.setText("15");
                        incrementText5.setText("20");
                        incrementGroup = 2;
                        // Slot 1 under bbw is code "02.5", so confirming gives "202.5". Slot 3 is
                        // "10", giving "210".
                        if (incrementOptionIndex == 1)
                            incrementCode = "02.5";
                        else if (incrementOptionIndex == 2)
                            incrementCode = "05";
                        else if (incrementOptionIndex == 3)
                            incrementCode = "10";
                        else if (incrementOptionIndex == 4)
                            incrementCode = "15";
                        else if (incrementOptionIndex == 5)
                            incrementCode = "20";

                    }
                }
            }

            // Unselect and reselect need no handling. Reselecting a tab leaves its labels, group
            // and code unchanged.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Same tab handling as the increment strip, applied only to the decrease labels, group and
        // code. Switching one side's tab never changes the other side.
        decreaseTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (actionType == 1) {
                    if (tab.getText().equals(getActivity().getString(R.string.tqx))) {
                        decreaseText1.setText("10");
                        decreaseText2.setText("20");
                        decreaseText3.setText("30");
                        decreaseText4.setText("40");
                        decreaseText5.setText("60");
                        decreaseGroup = 4;
                        // Same table as the increment side under tqx: slots 1 to 5 give "10",
                        // "20", "30", "40", "60".
                        if (decreaseOptionIndex == 1)
                            decreaseCode = "10";
                        else if (decreaseOptionIndex == 2)
                            decreaseCode = "20";
                        else if (decreaseOptionIndex == 3)
                            decreaseCode = "30";
                        else if (decreaseOptionIndex == 4)
                            decreaseCode = "40";
                        else if (decreaseOptionIndex == 5)
                            decreaseCode = "60";

                    } else if (tab.getText().equals(getActivity().getString(R.string.ppu))) {
                        decreaseText1.setText("1");
                        decreaseText2.setText("2");
                        decreaseText3.setText("3");
                        decreaseText4.setText("4");
                        decreaseText5.setText("5");
                        decreaseGroup = 1;
                        if (decreaseOptionIndex == 1)
                            decreaseCode = "01";
                        else if (decreaseOptionIndex == 2)
                            decreaseCode = "02";
                        else if (decreaseOptionIndex == 3)
                            decreaseCode = "03";
                        else if (decreaseOptionIndex == 4)
                            decreaseCode = "04";
                        else if (decreaseOptionIndex == 5)
                            decreaseCode = "05";
                    }
                } else if (actionType == 2) {
                    if (tab.getText().equals(getActivity().getString(R.string.wt))) {
                        decreaseText1.setText("1");
                        decreaseText2.setText("2");
                        decreaseText3.setText("3");
                        decreaseText4.setText("4");
                        decreaseText5.setText("5");

                        decreaseGroup = 3;
                        // Group 3 on the decrease side uses codes "01" to "05", matching the
                        // labels 1 to 5 set just above.
                        if (decreaseOptionIndex == 1)
                            decreaseCode = "01";
                        else if (decreaseOptionIndex == 2)
                            decreaseCode = "02";
                        else if (decreaseOptionIndex == 3)
                            decreaseCode = "03";
                        else if (decreaseOptionIndex == 4)
                            decreaseCode = "04";
                        else if (decreaseOptionIndex == 5)
                            decreaseCode = "05";
                    } else if (tab.getText().equals(getActivity().getString(R.string.bbw))) {
                        decreaseText1.setText("2.5");
                        decreaseText2.setText("5");
                        decreaseText3.setText("10");
                        decreaseText4.setText("15");
                        decreaseText5.setText("20");
                        decreaseGroup = 2;
                        // Group 2 on the decrease side: slot 1 is "02.5" and slot 2 is "05", so
                        // slot 2 confirms as "205".
                        if (decreaseOptionIndex == 1)
                            decreaseCode = "02.5";
                        else if (decreaseOptionIndex == 2)
                            decreaseCode = "05";
                        else if (decreaseOptionIndex == 3)
                            decreaseCode = "10";
                        else if (decreaseOptionIndex == 4)
                            decreaseCode = "15";
                        else if (decreaseOptionIndex == 5)
                            decreaseCode = "20";
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Handles the confirm button and the ten slot taps, picked by view id. Slot taps only repaint
     * and store an index. Nothing leaves the dialog until confirm.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_option_button:
                // On confirm, each side's code is rebuilt from its group and slot index using the
                // same tables as the tab listeners. The result therefore follows the lit slot even
                // when the stored code came from an incoming string. For example, group 4 with
                // slot 5 gives "60". With index 0 the code set earlier is kept.
                if (incrementGroup == 1) {
                    if (incrementOptionIndex == 1)
                        incrementCode = "01";
                    else if (incrementOptionIndex == 2)
                        incrementCode = "02";
                    else if (incrementOptionIndex == 3)
                        incrementCode = "03";
                    else if (incrementOptionIndex == 4)
                        incrementCode = "04";
                    else if (incrementOptionIndex == 5)
                        incrementCode = "05";
                } else if (incrementGroup == 2) {
                    // Group 2 codes by slot: "02.5", "05", "10", "15", "20".
                    if (incrementOptionIndex == 1)
                        incrementCode = "02.5";
                    else if (incrementOptionIndex == 2)
                        incrementCode = "05";
                    else if (incrementOptionIndex == 3)
                        incrementCode = "10";
                    else if (incrementOptionIndex == 4)
                        incrementCode = "15";
                    else if (incrementOptionIndex == 5)
                        incrementCode = "20";
                } else if (incrementGroup == 3) {
                    // Group 3 uses the same five codes as group 1.
                    if (incrementOptionIndex == 1)
                        incrementCode = "01";
                    else if (incrementOptionIndex == 2)
                        incrementCode = "02";
                    else if (incrementOptionIndex == 3)
                        incrementCode = "03";
                    else if (incrementOptionIndex == 4)
                        incrementCode = "04";
                    else if (incrementOptionIndex == 5)
                        incrementCode = "05";
                } else if (incrementGroup == 4) {
                    // Group 4 codes are the two-digit labels themselves, and slot 5 is "60".
                    if (incrementOptionIndex == 1)
                        incrementCode = "10";
                    else if (incrementOptionIndex == 2)
                        incrementCode = "20";
                    else if (incrementOptionIndex == 3)
                        incrementCode = "30";
                    else if (incrementOptionIndex == 4)
                        incrementCode = "40";
                    else if (incrementOptionIndex == 5)
                        incrementCode = "60";
                }
                // The decrease code is rebuilt the same way from decreaseGroup and
                // decreaseOptionIndex, independent of the increment side.
                if (decreaseGroup == 1) {
                    if (decreaseOptionIndex == 1)
                        decreaseCode = "01";
                    else if (decreaseOptionIndex == 2)
                        decreaseCode = "02";
                    else if (decreaseOptionIndex == 3)
                        decreaseCode = "03";
                    else if (decreaseOptionIndex == 4)
                        decreaseCode = "04";
                    else if (decreaseOptionIndex == 5)
                        decreaseCode = "05";
                } else if (decreaseGroup == 2) {
                    if (decreaseOptionIndex == 1)
                        decreaseCode = "02.5";
                    else if (decreaseOptionIndex == 2)
                        decreaseCode = "05";
                    else if (decreaseOptionIndex == 3)
                        decreaseCode = "10";
                    else if (decreaseOptionIndex == 4)
                        decreaseCode = "15";
                    else if (decreaseOptionIndex == 5)
                        decreaseCode = "20";
                } else if (decreaseGroup == 3) {
                    if (decreaseOptionIndex == 1)
                        decreaseCode = "01";
                    else if (decreaseOptionIndex == 2)
                        decreaseCode = "02";
                    else if (decreaseOptionIndex == 3)
                        decreaseCode = "03";
                    else if (decreaseOptionIndex == 4)
                        decreaseCode = "04";
                    else if (decreaseOptionIndex == 5)
                        decreaseCode = "05";
                } else if (decreaseGroup == 4) {
                    if (decreaseOptionIndex == 1)
                        decreaseCode = "10";
                    else if (decreaseOptionIndex == 2)
                        decreaseCode = "20";
                    else if (decreaseOptionIndex == 3)
                        decreaseCode = "30";
                    else if (decreaseOptionIndex == 4)
                        decreaseCode = "40";
                    else if (decreaseOptionIndex == 5)
                        decreaseCode = "60";
                }

                // result is the group digit followed by the option code
                incrementValue = incrementGroup + incrementCode;
                // Adding an int to a String concatenates, so group 1 with code "03" gives "103"
                // and group 2 with code "02.5" gives "202.5". These have the same shape that
                // initViews decodes from IncrementNum and DecreasingNum. A null code becomes the
                // text "null" after the digit.
                decreaseValue = decreaseGroup + decreaseCode;

                // enterWay picks which AppDataManager listener gets the pair. Each getter result
                // is null-checked, so if no listener is registered the result is simply not
                // delivered. StartTrain and EditTrain both go through getIncreaseDecreaseListener
                // and onIncDecChanged.
                if (enterWay.equals("StartTrain")) {
                    AppDataManager.IncreaseDecreaseListener startTrainListener = AppDataManager.getInstance().getIncreaseDecreaseListener();
                    if (startTrainListener != null) {
                        startTrainListener.onIncDecChanged(incrementValue, decreaseValue);
                    }
                } else if (enterWay.equals("BlankTrain")) {
                    // BlankTrain hands the same two strings to the note listener's onNoteChanged
                    // instead.
                    AppDataManager.NoteListener noteListener2 = AppDataManager.getInstance().getNoteListener();
                    if (noteListener2 != null) {
                        noteListener2.onNoteChanged(incrementValue, decreaseValue);
                    }
                } else if (enterWay.equals("EditTrain")) {
                    AppDataManager.IncreaseDecreaseListener editTrainListener = AppDataManager.getInstance().getIncreaseDecreaseListener();
                    if (editTrainListener != null) {
                        editTrainListener.onIncDecChanged(incrementValue, decreaseValue);
                    }

                } else if (enterWay.equals("CreateTrain")) {
                    // CreateTrain, EditHistory and CreateHistory each use their own listener
                    // getter, but all receive the increment value first and the decrease value
                    // second.
                    AppDataManager.OnActionNumbersListener onActionNumbersListener = AppDataManager.getInstance().getOnActionNumbersListener();
                    if (onActionNumbersListener != null) {
                        onActionNumbersListener.onActionNumbers(incrementValue, decreaseValue);
                    }
                } else if (enterWay.equals("EditHistory")) {
                    AppDataManager.ActionIncDecListener actionIncDecListener = AppDataManager.getInstance().getActionIncDecListener();
                    if (actionIncDecListener != null) {
                        actionIncDecListener.onIncDecChanged(incrementValue, decreaseValue);
                    }
                } else if (enterWay.equals("CreateHistory")) {
                    AppDataManager.ActionValueListener createHistoryListener = AppDataManager.getInstance().getActionValueListener();
                    if (createHistoryListener != null) {
                        createHistoryListener.onActionValue(incrementValue, decreaseValue);
                    }
                }

                // Dismissal comes after the listener call. It also runs when enterWay matches none
                // of the six values, in which case nothing is reported.
                GroupTypeDialog.this.dismiss();
                break;
            // Each slot tap lights that slot, clears the other four and records its index. The tab
            // listeners and the confirm branch read that index later.
            case R.id.increment_option1_layout:
                incrementOption1Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 1;
                break;
            case R.id.increment_option2_layout:
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 2;
                break;
            case R.id.increment_option3_layout:
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 3;
                break;
            case R.id.increment_option4_layout:
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 4;
                break;
            case R.id.increment_option5_layout:
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOptionIndex = 5;
                break;
            // Decrease slots work the same way with decreaseOptionIndex, so choosing here never
            // moves the increment highlight.
            case R.id.decrease_option1_layout:
                decreaseOption1Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 1;
                break;
            case R.id.decrease_option2_layout:
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 2;
                break;
            case R.id.decrease_option3_layout:
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 3;
                break;
            case R.id.decrease_option4_layout:
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 4;
                break;
            case R.id.decrease_option5_layout:
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOptionIndex = 5;
                break;

        }
    }

    /**
     * Lights one increment slot from a decoded value and records its index. The code argument is
     * the leading group digit, or "0" on the default path, and the group argument is the value
     * text. actionType 1 checks both label sets at once, 3 and 4 look only at the text, and 2 also
     * needs the digit because the same text sits in different slots per group. Text with no match
     * leaves the index and backgrounds unchanged.
     */
    private void selectIncrementOption(String code, String group) {
        if (actionType == 1) {
            // Labels 1 to 5 and 10, 20, 30, 40, 60 share slots, so the tab need not be known. "4"
            // and "40" both light slot 4, and "5" and "60" both light slot 5.
            if (group.equals("1") || group.equals("10")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 1;
            } else if (group.equals("2") || group.equals("20")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 2;
            } else if (group.equals("3") || group.equals("30")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 3;
            } else if (group.equals("4") || group.equals("40")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 4;
            } else if (group.equals("5") || group.equals("60")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOptionIndex = 5;
            }
        } else if (actionType == 2) {
            // Group 3 under actionType 2: texts "1" to "5" light slots 1 to 5.
            if (code.equals("3")) {
                if (group.equals("1")) {
                    incrementOption1Layout.setBackgroundResource(R.drawable.add_item_bg);
                    incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOptionIndex = 1;
                } else if (group.equals("2")) {
                    incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                    incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOptionIndex = 2;
                } else if (group.equals("3")) {
                    incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption3Layout.setBackgroundResource(R.drawable.add_item_bg);
                    incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOptionIndex = 3;
                } else if (group.equals("4")) {
                    incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption4Layout.setBackgroundResource(R.drawable.add_item_bg);
                    incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOptionIndex = 4;
                } else if (group.equals("5")) {
                    incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption5Layout.setBackgroundResource(R.drawable.add_item_bg);
                    incrementOptionIndex = 5;
                }

            } else if (code.equals("2")) {
                // Group 2: "2.5", "5", "10", "15", "20" light slots 1 to 5. The text must be
                // exactly "2.5", which is why initViews passes 2.5 through String.valueOf instead
                // of cutting it to int.
                if (group.equals("2.5")) {
                    incrementOption1Layout.setBackgroundResource(R.drawable.add_item_bg);
                    incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOptionIndex = 1;
                } else if (group.equals("5")) {
                    incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                    incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOptionIndex = 2;
                } else if (group.equals("10")) {
                    incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption3Layout.setBackgroundResource(R.drawable.add_item_bg);
                    incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOptionIndex = 3;
                } else if (group.equals("15")) {
                    incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption4Layout.setBackgroundResource(R.drawable.add_item_bg);
                    incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOptionIndex = 4;
                } else if (group.equals("20")) {
                    incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    incrementOption5Layout.setBackgroundResource(R.drawable.add_item_bg);
                    incrementOptionIndex = 5;
                }
            } else if (code.equals("0")) {
                // The "0" digit used on the default path lights slot 2 whatever the value text is.
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 2;
            }
        } else if (actionType == 3) {
            // actionType 3 ignores the code argument and matches "1" to "5" only. initViews
            // supplies this text from index 2 of the incoming string.
            if (group.equals("1")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 1;
            } else if (group.equals("2")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 2;
            } else if (group.equals("3")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 3;
            } else if (group.equals("4")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 4;
            } else if (group.equals("5")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOptionIndex = 5;
            }
        } else if (actionType == 4) {
            // actionType 4 ignores the code argument and matches "10", "20", "30", "40", "60"
            // only. Any other text leaves no slot lit and the index at 0.
            if (group.equals("10")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 1;
            } else if (group.equals("20")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 2;
            } else if (group.equals("30")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 3;
            } else if (group.equals("40")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOptionIndex = 4;
            } else if (group.equals("60")) {
                incrementOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                incrementOption5Layout.setBackgroundResource(R.drawable.add_item_bg);
                incrementOptionIndex = 5;
            }
        }

    }

    /**
     * Same mapping as selectIncrementOption, applied to the decrease slots and
     * decreaseOptionIndex. Both methods must stay in step with each other and with the label and
     * code tables in initViews, the tab listeners and onClick.
     */
    private void selectDecreaseOption(String code, String group) {
        if (actionType == 1) {
            // As on the increment side, both label sets share slots, so "1" or "10" lights slot 1
            // and "5" or "60" lights slot 5.
            if (group.equals("1") || group.equals("10")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 1;

            } else if (group.equals("2") || group.equals("20")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 2;
            } else if (group.equals("3") || group.equals("30")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 3;
            } else if (group.equals("4") || group.equals("40")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 4;
            } else if (group.equals("5") || group.equals("60")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOptionIndex = 5;
            }
        } else if (actionType == 2) {
            // Group 3 under actionType 2 on the decrease side: texts "1" to "5" light slots 1 to
            // 5.
            if (code.equals("3")) {
                if (group.equals("1")) {
                    decreaseOption1Layout.setBackgroundResource(R.drawable.add_item_bg);
                    decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOptionIndex = 1;
                } else if (group.equals("2")) {
                    decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                    decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOptionIndex = 2;
                } else if (group.equals("3")) {
                    decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption3Layout.setBackgroundResource(R.drawable.add_item_bg);
                    decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOptionIndex = 3;
                } else if (group.equals("4")) {
                    decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption4Layout.setBackgroundResource(R.drawable.add_item_bg);
                    decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOptionIndex = 4;
                } else if (group.equals("5")) {
                    decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption5Layout.setBackgroundResource(R.drawable.add_item_bg);
                    decreaseOptionIndex = 5;
                }

            } else if (code.equals("2")) {
                // Group 2 on the decrease side needs the exact text "2.5" for slot 1. "5", "10",
                // "15" and "20" fill slots 2 to 5.
                if (group.equals("2.5")) {
                    decreaseOption1Layout.setBackgroundResource(R.drawable.add_item_bg);
                    decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOptionIndex = 1;

                } else if (group.equals("5")) {
                    decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                    decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOptionIndex = 2;
                } else if (group.equals("10")) {
                    decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption3Layout.setBackgroundResource(R.drawable.add_item_bg);
                    decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOptionIndex = 3;
                } else if (group.equals("15")) {
                    decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption4Layout.setBackgroundResource(R.drawable.add_item_bg);
                    decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOptionIndex = 4;
                } else if (group.equals("20")) {
                    decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                    decreaseOption5Layout.setBackgroundResource(R.drawable.add_item_bg);
                    decreaseOptionIndex = 5;
                }
            } else if (code.equals("0")) {
                // Default path for the decrease side: slot 2 is lit whatever the value text is.
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 2;
            }
        } else if (actionType == 3) {
            // actionType 3 on the decrease side matches "1" to "5" only and ignores the code
            // argument.
            if (group.equals("1")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 1;
            } else if (group.equals("2")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 2;
            } else if (group.equals("3")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 3;
            } else if (group.equals("4")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 4;
            } else if (group.equals("5")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOptionIndex = 5;
            }
        } else if (actionType == 4) {
            // actionType 4 on the decrease side matches the two-digit labels only. Unmatched text
            // leaves decreaseOptionIndex at 0, so onClick keeps the code stored by initViews.
            if (group.equals("10")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 1;
            } else if (group.equals("20")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 2;
            } else if (group.equals("30")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 3;
            } else if (group.equals("40")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOption5Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOptionIndex = 4;
            } else if (group.equals("60")) {
                decreaseOption1Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption2Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption3Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption4Layout.setBackgroundResource(R.drawable.group_option_unselected_icon);
                decreaseOption5Layout.setBackgroundResource(R.drawable.add_item_bg);
                decreaseOptionIndex = 5;
            }
        }

    }

}
