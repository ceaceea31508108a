/*
 * A confirmation dialog: its confirm button invokes the finish action registered with the
 * AppRegistry singleton, if any, and then closes. Cancel only closes. onCreateView sizes and
 * styles the window, inflates the layout and then calls initViews, which needs rootView set. It
 * reads no arguments and shows no dynamic text. Each button gets its own anonymous listener
 * instead of a shared onClick.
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
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class DeleteHistorySureDialog  extends DialogFragment {
   private  Button confirmButton,cancelButton;


  private View rootView;

  /**
   * Each button gets its own listener, so no id switch is needed.
   */
  private void initViews(){
    confirmButton = (Button) rootView.findViewById(R.id.confirm_delete);
    cancelButton= (Button) rootView.findViewById(R.id.btn_cancel);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          // The action is looked up at tap time, so whatever is registered then is what runs; if
          // nothing is registered, the dialog simply closes.
          AppRegistry.FinishAction listener = AppRegistry.getInstance().getFinishAction();
          if (listener!=null) listener.invoke();
        dismiss();
      }
    });
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
              "com.obrevio.android.onemore.Dialog.DeleteHistorySureDialog");
    super.onCreate(savedInstanceState);

    // The width is display pixels minus 100, so a 1080-pixel screen gives a 980-pixel dialog,
    // wider than the sibling dialogs.
    Display dis = getActivity().getWindowManager().getDefaultDisplay();
    int width = dis.getWidth();
    // The title feature is requested before the layout is inflated, since window features must be
    // set before content.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getDialog().getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);
    // The attributes are changed on the window's own LayoutParams object and then written back
    // with setAttributes so the new size, gravity and animation take effect.
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = width-100;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.CENTER;
    lp.windowAnimations = R.style.DialogAnimation;
    window.setAttributes(lp);
    window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
    // initViews must follow this line because it looks the buttons up in rootView.
    rootView = inflater.inflate(R.layout.dialog_delete_history_sure,container);
    initViews();
      FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
              "com.obrevio.android.onemore.Dialog.DeleteHistorySureDialog");
    return rootView;
  }

    @Override
    public void onResume() {
        // The instrumentation begin and end calls wrap super.onResume, matching onStart and
        // onCreateView.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteHistorySureDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteHistorySureDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteHistorySureDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteHistorySureDialog");
    }
}
