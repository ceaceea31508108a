/*
 * Lets the user pick between two weight units, coded "1" and "2", in a centred dialog.
 * onCreateView sizes the window, inflates the layout, and reads "Entrance" and "CurrentUnit" from
 * the arguments. initViews then highlights the current choice. Tapping either option sends its
 * code to the AppDataManager callback chosen by the entrance string and moves the highlight, while
 * the dialog itself stays open. Both options are styled by the same pair of drawables and pair of
 * colours, swapped together on every change.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class WeightUnitDialog extends DialogFragment implements View.OnClickListener {


    private View rootView;
    private LinearLayout unit1Layout;
    private LinearLayout unit2Layout;
    private TextView unit1Title;
    private TextView unit1Subtitle;
    private TextView unit2Title;
    private TextView unit2Subtitle;

    /**
     * Names the screen that opened the dialog and selects which AppDataManager callback receives
     * the choice. It must be set from the arguments before any click is handled.
     */
    private String entrance;

    /**
     * Expected to be "1" or "2". Any other value leaves both options with the styling from the
     * layout.
     */
    private String currentUnit;



    /**
     * Needs rootView inflated and currentUnit already read from the arguments. A null currentUnit
     * makes the equals call below throw.
     */
    private void initViews() {
        unit1Layout = (LinearLayout) rootView.findViewById(R.id.unit1_layout);
        unit1Layout.setOnClickListener(this);
        unit2Layout = (LinearLayout) rootView.findViewById(R.id.unit2_layout);
        unit2Layout.setOnClickListener(this);
        unit1Title = (TextView) rootView.findViewById(R.id.unit1_title);
        unit1Subtitle = (TextView) rootView.findViewById(R.id.unit1_subtitle);
        unit2Title = (TextView) rootView.findViewById(R.id.unit2_title);
        unit2Subtitle = (TextView) rootView.findViewById(R.id.unit2_subtitle);

        // "1" gives option 1 the metric_back background and the selected colour on both its texts,
        // and gives option 2 imperial_back and the other colour. "2" mirrors this.
        if (currentUnit.equals("1")){
            unit1Layout.setBackground(getResources().getDrawable(R.drawable.metric_back));
            unit1Title.setTextColor(getResources().getColor(R.color.colorSelectedMuscle));
            unit1Subtitle.setTextColor(getResources().getColor(R.color.colorSelectedMuscle));
            unit2Layout.setBackground(getResources().getDrawable(R.drawable.imperial_back));
            unit2Title.setTextColor(getResources().getColor(R.color.colorPreviouslyWillReplaced));
            unit2Subtitle.setTextColor(getResources().getColor(R.color.colorPreviouslyWillReplaced));
        }else if (currentUnit.equals("2")){
            unit1Layout.setBackground(getResources().getDrawable(R.drawable.imperial_back));
            unit1Title.setTextColor(getResources().getColor(R.color.colorPreviouslyWillReplaced));
            unit1Subtitle.setTextColor(getResources().getColor(R.color.colorPreviouslyWillReplaced));
            unit2Layout.setBackground(getResources().getDrawable(R.drawable.metric_back));
            unit2Title.setTextColor(getResources().getColor(R.color.colorSelectedMuscle));
            unit2Subtitle.setTextColor(getResources().getColor(R.color.colorSelectedMuscle));
        }
    }

    /**
     * Both cases first route the code to a callback and then repaint. The entrances
     * edit_train_plan_unit, edit_history_unit and create_history all go to
     * ActionRenameListener.onChanged. start_train_unit, create_train_plan_unit and
     * blank_train_unit each go to their own callback's onUnitChanged. An unknown entrance or an
     * unset callback sends nothing, but the highlight still moves. currentUnit itself is not
     * updated here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.unit1_layout:
                if (entrance.equals("edit_train_plan_unit")){
                    AppDataManager.ActionRenameListener listener=AppDataManager.getInstance().getActionRenameListener();
                    if (listener!=null){
                        listener.onChanged("1");
                    }
                }else if (entrance.equals("start_train_unit")){
                    AppDataManager.StartTrainUnitCallback listener=AppDataManager.getInstance().getStartTrainUnitCallback();
                    if (listener!=null){
                        listener.onUnitChanged("1");
                    }
                }else if (entrance.equals("create_train_plan_unit")){
                    AppDataManager.UnitChangedListener listener=AppDataManager.getInstance().getUnitChangedListener();
                    if (listener!=null){
                        listener.onUnitChanged("1");
                    }
                }else if (entrance.equals("edit_history_unit")){
                    AppDataManager.ActionRenameListener listener=AppDataManager.getInstance().getActionRenameListener();
                    if (listener!=null){
                        listener.onChanged("1");
                    }
                }else if (entrance.equals("create_history")){
                    AppDataManager.ActionRenameListener listener=AppDataManager.getInstance().getActionRenameListener();
                    if (listener!=null){
                        listener.onChanged("1");
                    }
                }else if (entrance.equals("blank_train_unit")){
                    AppDataManager.BlankUnitCallback listener=AppDataManager.getInstance().getBlankUnitCallback();
                    if (listener!=null){
                        listener.onUnitChanged("1");
                    }
                }

                // Repaints so option 1 looks selected, matching the styling initViews gives for
                // "1".
                unit1Layout.setBackground(getResources().getDrawable(R.drawable.metric_back));
                unit1Title.setTextColor(getResources().getColor(R.color.colorSelectedMuscle));
                unit1Subtitle.setTextColor(getResources().getColor(R.color.colorSelectedMuscle));
                unit2Layout.setBackground(getResources().getDrawable(R.drawable.imperial_back));
                unit2Title.setTextColor(getResources().getColor(R.color.colorPreviouslyWillReplaced));
                unit2Subtitle.setTextColor(getResources().getColor(R.color.colorPreviouslyWillReplaced));
                break;
            // Same routing as the first case, but it sends "2".
            case R.id.unit2_layout:
                if (entrance.equals("edit_train_plan_unit")){
                    AppDataManager.ActionRenameListener listener=AppDataManager.getInstance().getActionRenameListener();
                    if (listener!=null){
                        listener.onChanged("2");
                    }
                }else if (entrance.equals("start_train_unit")){
                    AppDataManager.StartTrainUnitCallback listener=AppDataManager.getInstance().getStartTrainUnitCallback();
                    if (listener!=null){
                        listener.onUnitChanged("2");
                    }
                }else if (entrance.equals("create_train_plan_unit")){
                    AppDataManager.UnitChangedListener listener=AppDataManager.getInstance().getUnitChangedListener();
                    if (listener!=null){
                        listener.onUnitChanged("2");
                    }
                }else if (entrance.equals("edit_history_unit")){
                    AppDataManager.ActionRenameListener listener=AppDataManager.getInstance().getActionRenameListener();
                    if (listener!=null){
                        listener.onChanged("2");
                    }
                }else if (entrance.equals("create_history")){
                    AppDataManager.ActionRenameListener listener=AppDataManager.getInstance().getActionRenameListener();
                    if (listener!=null){
                        listener.onChanged("2");
                    }
                }else if (entrance.equals("blank_train_unit")){
                    AppDataManager.BlankUnitCallback listener=AppDataManager.getInstance().getBlankUnitCallback();
                    if (listener!=null){
                        listener.onUnitChanged("2");
                    }
                }

                // Mirror of the first case's repaint, so option 2 looks selected.
                unit1Layout.setBackground(getResources().getDrawable(R.drawable.imperial_back));
                unit1Title.setTextColor(getResources().getColor(R.color.colorPreviouslyWillReplaced));
                unit1Subtitle.setTextColor(getResources().getColor(R.color.colorPreviouslyWillReplaced));
                unit2Layout.setBackground(getResources().getDrawable(R.drawable.metric_back));
                unit2Title.setTextColor(getResources().getColor(R.color.colorSelectedMuscle));
                unit2Subtitle.setTextColor(getResources().getColor(R.color.colorSelectedMuscle));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each lifecycle method is bracketed by a FragmentInstrumentation begin/end pair for the
        // AppGallery Connect performance monitoring library.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
            "com.obrevio.android.onemore.Dialog.WeightUnitDialog");
        // Screen width in pixels from the activity's default display. The dialog width is derived
        // from it.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int widthpixels = display.getWidth();
        int heightpixels = display.getHeight();

        Window window = getDialog().getWindow();
        // Window features must be requested before content is set on the dialog, so this happens
        // before the view is inflated and attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Zero decor padding makes lp.width the real visible width of the dialog.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Leaves a 40 px total margin. On a 1080 px wide screen the dialog is 1040 px wide and,
        // being centred, sits 20 px from each edge.
        lp.width = widthpixels - 40;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        // A transparent window background lets the layout's own rounded or shaped backgrounds
        // show.
        window.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_weight_unit, container);

        // The arguments are read before initViews, because initViews depends on currentUnit.
        Bundle bundle = getArguments();
        if (bundle != null){
            entrance =  bundle.getString("Entrance");
            currentUnit = bundle.getString("CurrentUnit");
        }


        initViews();


        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
            "com.obrevio.android.onemore.Dialog.WeightUnitDialog");
        return rootView;
    }

    @Override
    public void onStart() {
        // Same monitoring bracket as onCreateView, around the superclass call.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
            "com.obrevio.android.onemore.Dialog.WeightUnitDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
            "com.obrevio.android.onemore.Dialog.WeightUnitDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
            "com.obrevio.android.onemore.Dialog.WeightUnitDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
            "com.obrevio.android.onemore.Dialog.WeightUnitDialog");
    }
}
