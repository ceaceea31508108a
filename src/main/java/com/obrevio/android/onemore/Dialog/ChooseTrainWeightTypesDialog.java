/*
 * Shows a centered pop-up that lists nine weight-type options and a cancel row, and records the
 * option the user taps. onCreateView sizes the window, inflates the layout and reads the
 * "EnterWay" argument into enterWay. Only then does it call initViews, which needs both the
 * inflated view and that value. Tapping an option stores the option's code string through
 * UserPreferences. It then passes the same string to one of three handlers taken from the
 * AppRegistry singleton, chosen by enterWay, and closes the dialog. The title text also depends on
 * enterWay.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class ChooseTrainWeightTypesDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set by the inflate in onCreateView; initViews looks up every row inside it, so it must be
     * assigned before initViews runs.
     */
    private View rootView;
    private TextView titleText;
    /**
     * Nine option rows, each tied to one code string in onClick, plus the cancel row; all ten use
     * this dialog as their click listener.
     */
    private RelativeLayout typeTLayout,typeCLayout,typeSLayout,typeALayout,typeABLayout,typeBLayout,typeLLayout,typeHLayout,typeWLayout,cancelLayout;
    /**
     * Holds the "EnterWay" argument, read once in onCreateView. initViews and onClick both call
     * equals on it, so the dialog must be created with arguments that contain that key. If the key
     * is absent, the field stays null and the first equals call throws.
     */
    private String enterWay;
    /**
     * Looks up the rows in rootView, registers this dialog as the listener for all ten, then picks
     * the title from enterWay.
     */
    private void initViews(){
        titleText = rootView.findViewById(R.id.dialog_title_name_text);
        typeTLayout = rootView.findViewById(R.id.type_t_layout);
        typeCLayout = rootView.findViewById(R.id.type_c_layout);
        typeSLayout = rootView.findViewById(R.id.type_s_layout);
        typeALayout = rootView.findViewById(R.id.type_a_layout);
        typeABLayout = rootView.findViewById(R.id.type_ab_layout);
        typeBLayout = rootView.findViewById(R.id.type_b_layout);
        typeLLayout = rootView.findViewById(R.id.type_l_layout);
        typeHLayout = rootView.findViewById(R.id.type_h_layout);
        typeWLayout = rootView.findViewById(R.id.type_w_layout);
        cancelLayout = rootView.findViewById(R.id.cancel_relativeLayout);

        typeTLayout.setOnClickListener(this);
        typeCLayout.setOnClickListener(this);
        typeSLayout.setOnClickListener(this);
        typeALayout.setOnClickListener(this);
        typeABLayout.setOnClickListener(this);
        typeBLayout.setOnClickListener(this);
        typeLLayout.setOnClickListener(this);
        typeHLayout.setOnClickListener(this);
        typeWLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        // External and Internal share one title string, and both Average_ values share the other.
        // Any other value keeps whatever title the layout defines.
        if(enterWay.equals("External")||enterWay.equals("Internal")){
            titleText.setText(this.getString(R.string.string_lists_day_weight_types));
        }else if(enterWay.equals("Average_External")||enterWay.equals("Average_Internal")){
            titleText.setText(this.getString(R.string.string_lists_days_weight_type));
        }
    }

    /**
     * Handles every row registered in initViews. An option row saves its code first, so the choice
     * persists even when no handler is registered. It then routes by enterWay: External goes to
     * the share handler, Internal to the search handler, and Average_External to the message
     * handler. Average_Internal and any other value reach no handler. Example: with enterWay
     * "Internal", tapping type_b_layout stores "B", calls the search handler's invoke("B") if one
     * is set, then dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.type_t_layout:
                UserPreferences.setUserTrainTotalWeightTypes("T");
                if(enterWay.equals("External")){
                    // Handlers are fetched at click time, not cached, so whichever handler is
                    // registered at that moment receives the code. A null result means none is
                    // registered, and the call is skipped.
                    AppRegistry.ShareHandler shareHandler = AppRegistry.getInstance().getShareHandler();
                    if (shareHandler!=null){
                        shareHandler.invoke("T");
                    }
                }else if(enterWay.equals("Internal")){
                    AppRegistry.SearchHandler searchHandler = AppRegistry.getInstance().getSearchHandler();
                    if (searchHandler!=null){
                        searchHandler.invoke("T");
                    }
                }else if(enterWay.equals("Average_External")){
                    AppRegistry.MessageHandler messageHandler = AppRegistry.getInstance().getMessageHandler();
                    if (messageHandler!=null){
                        messageHandler.invoke("T");
                    }
                }
                // dismiss runs only after the handler returns, so the handler is called while the
                // dialog is still showing.
                dismiss();
                break;

            // This case and the remaining option cases repeat the T case with their own code
            // string. Adding an option means adding a row to the layout, a lookup and listener in
            // initViews, and a case here with the same three-way routing.
            case R.id.type_c_layout:
                UserPreferences.setUserTrainTotalWeightTypes("C");
                if(enterWay.equals("External")){
                    AppRegistry.ShareHandler shareHandler = AppRegistry.getInstance().getShareHandler();
                    if (shareHandler!=null){
                        shareHandler.invoke("C");
                    }
                }else if(enterWay.equals("Internal")){
                    AppRegistry.SearchHandler searchHandler = AppRegistry.getInstance().getSearchHandler();
                    if (searchHandler!=null){
                        searchHandler.invoke("C");
                    }
                }else if(enterWay.equals("Average_External")){
                    AppRegistry.MessageHandler messageHandler = AppRegistry.getInstance().getMessageHandler();
                    if (messageHandler!=null){
                        messageHandler.invoke("C");
                    }
                }
                dismiss();
                break;

            case R.id.type_s_layout:
                UserPreferences.setUserTrainTotalWeightTypes("S");
                if(enterWay.equals("External")){
                    AppRegistry.ShareHandler shareHandler = AppRegistry.getInstance().getShareHandler();
                    if (shareHandler!=null){
                        shareHandler.invoke("S");
                    }
                }else if(enterWay.equals("Internal")){
                    AppRegistry.SearchHandler searchHandler = AppRegistry.getInstance().getSearchHandler();
                    if (searchHandler!=null){
                        searchHandler.invoke("S");
                    }
                }else if(enterWay.equals("Average_External")){
                    AppRegistry.MessageHandler messageHandler = AppRegistry.getInstance().getMessageHandler();
                    if (messageHandler!=null){
                        messageHandler.invoke("S");
                    }
                }
                dismiss();
                break;

            case R.id.type_a_layout:
                UserPreferences.setUserTrainTotalWeightTypes("A");
                if(enterWay.equals("External")){
                    AppRegistry.ShareHandler shareHandler = AppRegistry.getInstance().getShareHandler();
                    if (shareHandler!=null){
                        shareHandler.invoke("A");
                    }
                }else if(enterWay.equals("Internal")){
                    AppRegistry.SearchHandler searchHandler = AppRegistry.getInstance().getSearchHandler();
                    if (searchHandler!=null){
                        searchHandler.invoke("A");
                    }
                }else if(enterWay.equals("Average_External")){
                    AppRegistry.MessageHandler messageHandler = AppRegistry.getInstance().getMessageHandler();
                    if (messageHandler!=null){
                        messageHandler.invoke("A");
                    }
                }
                dismiss();
                break;

            // "AB" is the only two-letter code, so readers of the stored preference and all three
            // handlers must accept it alongside the single letters.
            case R.id.type_ab_layout:
                UserPreferences.setUserTrainTotalWeightTypes("AB");
                if(enterWay.equals("External")){
                    AppRegistry.ShareHandler shareHandler = AppRegistry.getInstance().getShareHandler();
                    if (shareHandler!=null){
                        shareHandler.invoke("AB");
                    }
                }else if(enterWay.equals("Internal")){
                    AppRegistry.SearchHandler searchHandler = AppRegistry.getInstance().getSearchHandler();
                    if (searchHandler!=null){
                        searchHandler.invoke("AB");
                    }
                }else if(enterWay.equals("Average_External")){
                    AppRegistry.MessageHandler messageHandler = AppRegistry.getInstance().getMessageHandler();
                    if (messageHandler!=null){
                        messageHandler.invoke("AB");
                    }
                }
                dismiss();
                break;

            case R.id.type_b_layout:
                UserPreferences.setUserTrainTotalWeightTypes("B");
                if(enterWay.equals("External")){
                    AppRegistry.ShareHandler shareHandler = AppRegistry.getInstance().getShareHandler();
                    if (shareHandler!=null){
                        shareHandler.invoke("B");
                    }
                }else if(enterWay.equals("Internal")){
                    AppRegistry.SearchHandler searchHandler = AppRegistry.getInstance().getSearchHandler();
                    if (searchHandler!=null){
                        searchHandler.invoke("B");
                    }
                }else if(enterWay.equals("Average_External")){
                    AppRegistry.MessageHandler messageHandler = AppRegistry.getInstance().getMessageHandler();
                    if (messageHandler!=null){
                        messageHandler.invoke("B");
                    }
                }
                dismiss();
                break;

            case R.id.type_l_layout:
                UserPreferences.setUserTrainTotalWeightTypes("L");
                if(enterWay.equals("External")){
                    AppRegistry.ShareHandler shareHandler = AppRegistry.getInstance().getShareHandler();
                    if (shareHandler!=null){
                        shareHandler.invoke("L");
                    }
                }else if(enterWay.equals("Internal")){
                    AppRegistry.SearchHandler searchHandler = AppRegistry.getInstance().getSearchHandler();
                    if (searchHandler!=null){
                        searchHandler.invoke("L");
                    }
                }else if(enterWay.equals("Average_External")){
                    AppRegistry.MessageHandler messageHandler = AppRegistry.getInstance().getMessageHandler();
                    if (messageHandler!=null){
                        messageHandler.invoke("L");
                    }
                }
                dismiss();
                break;

            case R.id.type_h_layout:
                UserPreferences.setUserTrainTotalWeightTypes("H");
                if(enterWay.equals("External")){
                    AppRegistry.ShareHandler shareHandler = AppRegistry.getInstance().getShareHandler();
                    if (shareHandler!=null){
                        shareHandler.invoke("H");
                    }
                }else if(enterWay.equals("Internal")){
                    AppRegistry.SearchHandler searchHandler = AppRegistry.getInstance().getSearchHandler();
                    if (searchHandler!=null){
                        searchHandler.invoke("H");
                    }
                }else if(enterWay.equals("Average_External")){
                    AppRegistry.MessageHandler messageHandler = AppRegistry.getInstance().getMessageHandler();
                    if (messageHandler!=null){
                        messageHandler.invoke("H");
                    }
                }
                dismiss();
                break;

            case R.id.type_w_layout:
                UserPreferences.setUserTrainTotalWeightTypes("W");
                if(enterWay.equals("External")){
                    AppRegistry.ShareHandler shareHandler = AppRegistry.getInstance().getShareHandler();
                    if (shareHandler!=null){
                        shareHandler.invoke("W");
                    }
                }else if(enterWay.equals("Internal")){
                    AppRegistry.SearchHandler searchHandler = AppRegistry.getInstance().getSearchHandler();
                    if (searchHandler!=null){
                        searchHandler.invoke("W");
                    }
                }else if(enterWay.equals("Average_External")){
                    AppRegistry.MessageHandler messageHandler = AppRegistry.getInstance().getMessageHandler();
                    if (messageHandler!=null){
                        messageHandler.invoke("W");
                    }
                }
                dismiss();
                break;

            // Cancel closes the dialog without touching UserPreferences or any handler, so the
            // previously stored type stays as it was.
            case R.id.cancel_relativeLayout:
                dismiss();
                break;
            // A view without a case here does nothing; the nine option rows and the cancel row all
            // have cases.
            default:
                break;
        }
    }
    /**
     * Sets up the dialog window before inflating, then reads the arguments and wires the views.
     * initViews must stay after both the inflate and the argument read.
     */
    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup container,
                             @Nullable  Bundle savedInstanceState) {
        // Display width in pixels, taken from the host activity, so the fragment must be attached
        // when this runs.
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        // Requested here because a window feature cannot be requested after content is set, and
        // DialogFragment sets the returned view as the dialog's content only after this method
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // With the decor padding cleared, params.width becomes the full visible width of the
        // dialog.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = window.getAttributes();
        int padding = 100;  // 左右边距
        // Example: on a 1080-pixel-wide display the window is 1080 - 100 * 2 = 880 pixels wide.
        // The margin is in raw pixels, not scaled by screen density.
        params.width = width - padding * 2;  // 弹窗宽度
        // Height follows the inflated content.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.loginAnimStyle;
        window.setAttributes(params);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent);
        rootView = inflater.inflate(R.layout.dialog_choose_weight_types,container);
        // getArguments returns null when no arguments were set, and in that case enterWay stays
        // null.
        Bundle bundle = getArguments();
        if(bundle!=null){
            enterWay = bundle.getString("EnterWay");
        }
        initViews();
        return rootView;
    }

    /**
     * onResume and onStart only call through to the superclass; all window setup is done in
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart(){
        super.onStart();
    }
}
