/*
 * Bottom-anchored dialog for choosing the voice broadcast speed from three tabs: slow, normal and
 * fast. It preselects the tab matching the speed stored in UserPreferences. When the user picks
 * another tab, its label is mapped back to an index from 0 to 2, SpeedSelectListener receives the
 * new and previous values, the new value is stored, and the dialog dismisses. The close icon
 * dismisses without changing anything.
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
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Instrumented
public class VoiceBroadcastSpeedDialog extends DialogFragment {
    private View rootView;

    private ImageView closeImageView;
    private TabLayout speedTabLayout;
    /**
     * Labels in tab order; a label's position is the speed value it stands for.
     */
    private List<String>speedLabels = new ArrayList<>();
    /**
     * Starts as the stored speed and is overwritten when a tab is picked.
     */
    private int selectedIndex;

    private void setupViews(){
        closeImageView = rootView.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        speedTabLayout = rootView.findViewById(R.id.speedTabLayout);
        // The order of these adds fixes the mapping 0 slow, 1 normal, 2 fast that the selection
        // code and the stored preference rely on.
        speedLabels.add(getResources().getString(R.string.SlowSpeed));
        speedLabels.add(getResources().getString(R.string.NormalSpeed));
        speedLabels.add(getResources().getString(R.string.FastSpeed));
        for (int i = 0 ; i < speedLabels.size() ; i++){
            TabLayout.Tab labelTab = speedTabLayout.newTab().setText(speedLabels.get(i));
            speedTabLayout.addTab(labelTab);
        }

        // For a stored value outside 0 to 2 no tab is selected here, so the first tab, which
        // TabLayout selects when it is added, stays selected, while selectedIndex keeps the stored
        // value.
        int speedStatus = UserPreferences.getBroadcastSpeed();
        selectedIndex = speedStatus;
        if (speedStatus == 0){
            Objects.requireNonNull(speedTabLayout.getTabAt(0)).select();
        }else if (speedStatus == 1){
            Objects.requireNonNull(speedTabLayout.getTabAt(1)).select();
        }else if (speedStatus == 2){
            Objects.requireNonNull(speedTabLayout.getTabAt(2)).select();
        }

        // Registered after the initial selection so that it only reacts to the user's choice
        speedTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The label text is compared with the three string resources; a label matching
                // none leaves selectedIndex unchanged.
                CharSequence selectLabel = tab.getText();
                String label = selectLabel.toString();
                if (label.equals(getContext().getString(R.string.SlowSpeed))){
                    selectedIndex = 0;
                }else if (label.equals(getContext().getString(R.string.NormalSpeed))){
                    selectedIndex = 1;
                }else if (label.equals(getContext().getString(R.string.FastSpeed))){
                    selectedIndex = 2;
                }
                AppDataManager.SpeedSelectListener listener = AppDataManager.getInstance().getSpeedSelectListener();
                if (listener != null){
                    // The listener runs before the new value is stored, so getBroadcastSpeed still
                    // returns the old one; switching from slow to fast passes (2, 0).
                    listener.onSpeedSelected(selectedIndex, UserPreferences.getBroadcastSpeed());

                }
                // The choice is saved only after the listener has seen the old value, and then the
                // dialog closes.
                UserPreferences.setBroadcastSpeed(selectedIndex);
                dismiss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected only reaches this empty method, so it
            // neither notifies nor dismisses.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.VoiceBroadcastSpeedDialog");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int dialogWidth = display.getWidth();
        int dialogHeight = display.getHeight();
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width with bottom gravity places the dialog along the bottom edge of the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent); 
        rootView = inflater.inflate(R.layout.dialog_voice_broadcast_speed, container);
        setupViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.VoiceBroadcastSpeedDialog");
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.VoiceBroadcastSpeedDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.VoiceBroadcastSpeedDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.VoiceBroadcastSpeedDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.VoiceBroadcastSpeedDialog");
    }
}
