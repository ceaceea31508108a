/*
 * Shows a bottom-anchored, full-width dialog describing one training method chosen by the
 * "TrainMethod" argument. onCreateView sets up the window, inflates the layout, binds four views
 * through ButterKnife, reads the argument and then calls setupViews. setupViews makes the
 * drop-down image dismiss the dialog, and fills the title, image and detail text for codes "1" to
 * "4". The unbinder kept from binding is released in onDestroy.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class RecordTypeDetialDialog extends DialogFragment {

    private View rootView;

    @BindView(R.id.drop_down_dialog_imageView)
    public ImageView dropDownDialogImageView;

    @BindView(R.id.act_type_name_textView)
    public TextView actionTypeNameTextView;

    @BindView(R.id.type_imagView)
    public ImageView typeImageView;

    @BindView(R.id.detial_textView)
    public TextView detialTextView;

    /**
     * Starts empty so setupViews can compare it even when no arguments were supplied. An empty or
     * unknown code leaves the layout's default title, image and text.
     */
    private String trainMethod = "";

    private Unbinder unbinder;


    /**
     * Runs after binding, because it reaches every bound view, and after trainMethod is read, so
     * the content shown matches the argument.
     */
    private void setupViews(){

        dropDownDialogImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each code sets three things together: the title string, the image background and the
        // detail string. For example, "3" selects the interval-training title, the hiit drawable
        // and the hiit detail text.
        if (trainMethod.equals("1")){

            actionTypeNameTextView.setText(getContext().getString(R.string.traditional_strength_training));
            typeImageView.setBackgroundResource(R.drawable.classical);
            detialTextView.setText(getContext().getString(R.string.traditional_detial_text));

        }else if (trainMethod.equals("2")){
            actionTypeNameTextView.setText(getContext().getString(R.string.stretching_text));
            typeImageView.setBackgroundResource(R.drawable.stetching);
            detialTextView.setText(getContext().getString(R.string.stretching_detial_text));

        }else if (trainMethod.equals("3")){
            actionTypeNameTextView.setText(getContext().getString(R.string.high_intensity_interval_training));
            typeImageView.setBackgroundResource(R.drawable.hiit);
            detialTextView.setText(getContext().getString(R.string.hiit_detial_text));

        }else if (trainMethod.equals("4")){

            actionTypeNameTextView.setText(getContext().getString(R.string.equipment_training));
            typeImageView.setBackgroundResource(R.drawable.equiment);
            detialTextView.setText(getContext().getString(R.string.equiment_detial_text));

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RecordTypeDetialDialog");
        getActivity().getWindowManager().getDefaultDisplay().getWidth();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width with bottom gravity makes the dialog span the screen's bottom edge, sized
        // vertically to its content. The title bar is removed and the decor padding cleared first
        // so the layout fills that width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.myDialogAnimStyle;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.transparent_background);

        rootView = inflater.inflate(R.layout.record_type_detial_dialog, container);
        // Binding must come before setupViews, which uses every bound field.
        unbinder = ButterKnife.bind(this,rootView);

        Bundle bundle = getArguments();

        if (bundle != null){

            // If the "TrainMethod" key is absent, trainMethod is empty.
            trainMethod = bundle.getString("TrainMethod", "");

        }

        setupViews();

        FragmentInstrumentation.onCreateViewFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RecordTypeDetialDialog");
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the four bound fields and throws if it is called again.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        // Instrumentation begin and end calls wrap the superclass call so only that step is
        // measured.
        FragmentInstrumentation.onStartFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RecordTypeDetialDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RecordTypeDetialDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RecordTypeDetialDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RecordTypeDetialDialog");
    }
}
