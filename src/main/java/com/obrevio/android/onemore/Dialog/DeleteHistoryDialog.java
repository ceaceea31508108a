/*
 * Asks the user to confirm deleting history and, on confirm, fires actions held by the AppRegistry
 * singleton. onCreateView sizes the window, inflates the layout and reads the EnterWay argument,
 * then initViews wires the two buttons. Confirm invokes the registered tap action if there is one.
 * It also invokes the completion action, but only when the dialog was opened with EnterWay equal
 * to MyHistory. Either way the dialog then closes, and cancel only closes it.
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
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class DeleteHistoryDialog extends DialogFragment implements View.OnClickListener {

  private Button cancelButton,confirmButton ;
    private View rootView;

    /**
     * Filled from the EnterWay argument; the confirm handler compares it with MyHistory to decide
     * whether the completion action runs.
     */
    private String enterWay;

  /**
   * Only looks up and wires the two buttons, so it needs rootView inflated first; no text is set
   * here.
   */
  @SuppressLint("SetTextI18n")
  private void initViews(){
      cancelButton = (Button) rootView.findViewById(R.id.cancel);
      cancelButton.setOnClickListener(this);
      confirmButton = (Button)rootView.findViewById(R.id.confirm_history);
      confirmButton.setOnClickListener(this);

  }
  @Override
  public void onClick(View view) {
    // One handler serves both buttons, and the view id selects the branch.
    switch (view.getId()){
      case R.id.cancel:
        dismiss();
        break;
      case R.id.confirm_history:
          // The tap action runs for every entry point and always before the completion action
          // below; a null registration is skipped.
          AppRegistry.TapAction listener = AppRegistry.getInstance().getTapAction();
          if (listener!=null) listener.invoke();

          // equals is called on enterWay rather than on the literal, so EnterWay must be in the
          // arguments for confirm to complete.
          if (enterWay.equals("MyHistory")) {
              AppRegistry.CompletionAction completionAction = AppRegistry.getInstance().getCompletionAction();
              if (completionAction!=null) completionAction.invoke();
          }

        dismiss();
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
            "com.obrevio.android.onemore.Dialog.DeleteHistoryDialog");
    Display dis = getActivity().getWindowManager().getDefaultDisplay();
    // The width is the display width in pixels minus 170; a 1080-pixel screen gives a 910-pixel
    // dialog.
    int width = dis.getWidth();
    // The title feature must be requested before content is added to the dialog window.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getDialog().getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = width-170;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.CENTER;
    lp.windowAnimations = R.style.DialogAnimation;
    window.setAttributes(lp);
    window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
    rootView=inflater.inflate(R.layout.dialog_delete_history,container);

    // Arguments are read after inflation but before initViews, so enterWay is set before any click
    // can reach the handler.
    Bundle arguments = getArguments();
    if (arguments!=null){
        arguments.getString("HistoryName");
        enterWay = arguments.getString("EnterWay");
    }
    initViews();
    FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
            "com.obrevio.android.onemore.Dialog.DeleteHistoryDialog");
    return rootView;
  }

    @Override
    public void onResume() {
        // The instrumentation begin and end calls wrap the super call here and in onStart.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteHistoryDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteHistoryDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteHistoryDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteHistoryDialog");
    }
}
