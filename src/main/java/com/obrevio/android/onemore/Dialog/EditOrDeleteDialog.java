/*
 * Presents a bottom-anchored choice sheet with edit, delete and cancel for a video or picture
 * item. onCreateView sizes the window, binds the four views through ButterKnife and reads the
 * EnterWay and TitleType arguments. It then calls initViews to set the title and the click
 * listeners. Taps go to listeners held by the CallbackRegistry singleton, with EnterWay choosing
 * which one fires, and every tap ends by dismissing the sheet. The binding is released in
 * onDestroy.
 */
package com.obrevio.android.onemore.Dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class EditOrDeleteDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    /**
     * Either "EditAction" or "CreateAction", and it selects the listeners in onClick. It must be
     * set before any edit or delete tap, because equals is called on it.
     */
    private String enterWay;
    /**
     * Must be present when the view is created, since initViews calls equals on it. Only an exact
     * "VIDEO" picks the video title, and any other value picks the picture title.
     */
    private String titleType;
    /**
     * Returned by ButterKnife.bind in onCreateView and kept so that onDestroy can clear the bound
     * view fields.
     */
    private Unbinder unbinder;

    /**
     * Public so the generated binding class can assign these fields directly.
     */
    @BindView(R.id.edit_title_textview)
    public TextView editTitleTextView;
    @BindView(R.id.edit_relative)
    public RelativeLayout editRelative;
    @BindView(R.id.delete_relative)
    public RelativeLayout deleteRelative;
    @BindView(R.id.cancle_button)
    public Button cancleButton;
    private Activity activity;
    /**
     * The activity is kept as passed; title strings are loaded from the attached fragment.
     */
    public EditOrDeleteDialog(Activity activity) {
            this.activity=activity;
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, and on that
     * path the activity field stays null.
     */
    public EditOrDeleteDialog() {
    }

    private void initViews() {
           if(titleType.equals("VIDEO")){
               editTitleTextView.setText(getString(R.string.video_edit_title));
           }else{
               editTitleTextView.setText(getString(R.string.picture_edit_title));
           }
           editRelative.setOnClickListener(this);
           deleteRelative.setOnClickListener(this);
           cancleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancle_button:
                this.dismiss();
                break;
            case R.id.delete_relative:
                // The two checks are independent but cannot both match, so at most one listener
                // fires. An unknown EnterWay, or a listener that is not registered, leaves only
                // the dismiss. With "EditAction" the delete row calls the reset listener, and with
                // "CreateAction" it calls the load listener.
                if(enterWay.equals("EditAction")){
                    CallbackRegistry.OnResetListener onResetListener=CallbackRegistry.getInstance().getResetListener();
                    if (onResetListener!=null){
                        onResetListener.onReset();
                    }
                }
                if(enterWay.equals("CreateAction")){
                    CallbackRegistry.OnLoadListener onLoadListener=CallbackRegistry.getInstance().getLoadListener();
                    if (onLoadListener!=null){
                        onLoadListener.onLoad();
                    }
                }
                this.dismiss();
                break;
            case R.id.edit_relative:
                // With "EditAction" the edit row calls the remove listener, and with
                // "CreateAction" it calls the finish listener.
                if(enterWay.equals("EditAction")){
                    CallbackRegistry.OnRemoveListener onRemoveListener=CallbackRegistry.getInstance().getRemoveListener();
                    if (onRemoveListener!=null){
                        onRemoveListener.onRemove();
                    }
                }
                if(enterWay.equals("CreateAction")){
                    CallbackRegistry.OnFinishListener onFinishListener=CallbackRegistry.getInstance().getFinishListener();
                    if (onFinishListener!=null){
                        onFinishListener.onFinish();
                    }
                }
                this.dismiss();
                break;
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.EditOrDeleteDialog");
        int displayWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is in raw pixels, so on a 1080-pixel-wide display the sheet is 1040 pixels
        // wide. BOTTOM gravity anchors it to the lower edge.
        lp.width = displayWidth-40;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity=Gravity.BOTTOM;
        lp.windowAnimations =R.style.anim_message_popwindow;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);
        rootView = inflater.inflate(R.layout.dialog_edit_or_delete, container);
        // Binding must come before initViews, which dereferences the bound fields.
        unbinder= ButterKnife.bind(this,rootView);
        Bundle args = getArguments();
        if (args != null) {
            enterWay=args.getString("EnterWay");
            titleType=args.getString("TitleType");
        }
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.EditOrDeleteDialog");
      return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind clears the view fields and throws if called a second time, so it runs once per
        // bind.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.EditOrDeleteDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.EditOrDeleteDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.EditOrDeleteDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.EditOrDeleteDialog");
    }


}
