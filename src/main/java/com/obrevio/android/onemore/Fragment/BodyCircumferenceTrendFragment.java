/*
 * Shows one body-circumference chart at a time, chosen from two radio groups: the upper group for
 * neck, shoulder, arm and chest, the lower for hips, waist, thigh and calf. onCreateView inflates
 * the layout, wires both groups and adds the neck fragment as the default child. Checking a button
 * clears the other group and calls showFragment with a position from 0 to 7, which hides every
 * child created so far and then adds or shows the chosen one. Child fragments are created on first
 * selection and kept in fields for reuse.
 */
package com.obrevio.android.onemore.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class BodyCircumferenceTrendFragment extends Fragment {
    private View rootView;
    private RadioGroup upperRadioGroup;
    private RadioButton neckRadio;
    private RadioButton shoulderRadio;
    private RadioButton armRadio;
    private RadioButton chestRadio;
    private RadioGroup lowerRadioGroup;
    private RadioButton hipsRadio;
    private RadioButton waistRadio;
    private RadioButton thighRadio;
    private RadioButton calfRadio;
    /**
     * Each field stays null until its fragment is first selected (neck is set by
     * addDefaultFragment); non-null means the fragment was already added to the child manager,
     * which showFragment and hideAllFragments rely on.
     */
    private NeckCircumferenceFragment neckFragment;
    private ShoulderCircumferenceFragment shoulderFragment;
    private ArmCircumferenceFragment armFragment;
    private ChestCircumferenceFragment chestFragment;
    private HipsCircumferenceFragment hipsFragment;
    private WaistCircumferenceFragment waistFragment;
    private ThighCircumferenceFragment thighFragment;
    private CalfCircumferenceFragment calfFragment;

    public BodyCircumferenceTrendFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.BodyCircumferenceTrendFragment");
        rootView = inflater.inflate(R.layout.fragment_body_circumference_trend, container, false);
        // initViews reads rootView, so the inflate must come first; the default child is added
        // only after both listeners are wired.
        initViews();
        addDefaultFragment();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.BodyCircumferenceTrendFragment");
        return rootView;
    }

    @Override
    public void onResume() {
        // Same begin/end instrumentation pattern as onStart and onCreateView, wrapping the super
        // call.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.BodyCircumferenceTrendFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.BodyCircumferenceTrendFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.BodyCircumferenceTrendFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.BodyCircumferenceTrendFragment");
    }

    /**
     * Uses the child FragmentManager, so these fragments belong to this fragment. The commit runs
     * asynchronously, after onCreateView has returned. The neck fragment is added only once;
     * restored children that no field tracks are removed first.
     */
    private void addDefaultFragment() {
        if (neckFragment != null) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            transaction.remove(fragment);
        }
        neckFragment = new NeckCircumferenceFragment();
        transaction.add(R.id.fl_body_circumference, neckFragment);
        transaction.commit();
    }

    /**
     * Looks up both groups and all eight buttons in rootView and attaches one listener per group;
     * the buttons are kept so each listener can test which one is on.
     */
    private void initViews() {
        //上围
        upperRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_circumference_upper);
        neckRadio = (RadioButton) rootView.findViewById(R.id.rb_neck);
        shoulderRadio = (RadioButton) rootView.findViewById(R.id.rb_shoulder);
        armRadio = (RadioButton) rootView.findViewById(R.id.rb_arm);
        chestRadio = (RadioButton) rootView.findViewById(R.id.rb_chest);
        //下围
        lowerRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_circumference_lower);
        hipsRadio = (RadioButton) rootView.findViewById(R.id.rb_hips);
        waistRadio = (RadioButton) rootView.findViewById(R.id.rb_waist);
        thighRadio = (RadioButton) rootView.findViewById(R.id.rb_thigh);
        calfRadio = (RadioButton) rootView.findViewById(R.id.rb_calf);

        upperRadioGroup.setOnCheckedChangeListener(new UpperGroupListener());
        lowerRadioGroup.setOnCheckedChangeListener(new LowerGroupListener());
    }

    /**
     * Maps the four upper buttons to positions 0 to 3.
     */
    class UpperGroupListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_neck:
                    // Clearing the lower group makes it call its own listener with id -1, which
                    // matches no case there, so only this group's choice reaches showFragment.
                    if (neckRadio.isChecked()) {
                        lowerRadioGroup.clearCheck();
                    }
                    showFragment(0);
                    break;
                case R.id.rb_shoulder:
                    if (shoulderRadio.isChecked()) {
                        lowerRadioGroup.clearCheck();
                    }
                    showFragment(1);
                    break;
                case R.id.rb_arm:
                    if (armRadio.isChecked()) {
                        lowerRadioGroup.clearCheck();
                    }
                    showFragment(2);
                    break;
                case R.id.rb_chest:
                    if (chestRadio.isChecked()) {
                        lowerRadioGroup.clearCheck();
                    }
                    showFragment(3);
                    break;

            }
        }
    }

    /**
     * Mirror of the upper listener for positions 4 to 7; clearing the upper group likewise reports
     * -1 there and changes nothing.
     */
    class LowerGroupListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_hips:
                    if (hipsRadio.isChecked()) {
                        upperRadioGroup.clearCheck();
                    }
                    showFragment(4);
                    break;
                case R.id.rb_waist:
                    if (waistRadio.isChecked()) {
                        upperRadioGroup.clearCheck();
                    }
                    showFragment(5);
                    break;
                case R.id.rb_thigh:
                    if (thighRadio.isChecked()) {
                        upperRadioGroup.clearCheck();
                    }
                    showFragment(6);
                    break;
                case R.id.rb_calf:
                    if (calfRadio.isChecked()) {
                        upperRadioGroup.clearCheck();
                    }
                    showFragment(7);
                    break;

            }
        }
    }
    /**
     * Builds one transaction that first hides every existing child and then adds the chosen one on
     * first use or shows it again. Example: with neck and shoulder added, position 0 queues hide
     * neck, hide shoulder, show neck; operations apply in order, so neck ends visible and shoulder
     * hidden. A position outside 0 to 7 hides everything and shows nothing.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        switch (position) {
            case 0:
                if (neckFragment == null) {
                    // Created and added once; later choices show the same instance, so its view
                    // stays in place between switches instead of being rebuilt.
                    neckFragment = new NeckCircumferenceFragment();
                    transaction.add(R.id.fl_body_circumference, neckFragment);
                } else {
                    transaction.show(neckFragment);
                }
                break;
            case 1:
                if (shoulderFragment == null) {
                    shoulderFragment = new ShoulderCircumferenceFragment();
                    transaction.add(R.id.fl_body_circumference, shoulderFragment);
                } else {
                    transaction.show(shoulderFragment);
                }
                break;
            case 2:
                if (armFragment == null) {
                    armFragment = new ArmCircumferenceFragment();
                    transaction.add(R.id.fl_body_circumference, armFragment);
                } else {
                    transaction.show(armFragment);
                }
                break;
            case 3:
                if (chestFragment == null) {
                    chestFragment = new ChestCircumferenceFragment();
                    transaction.add(R.id.fl_body_circumference, chestFragment);
                } else {
                    transaction.show(chestFragment);
                }
                break;
            case 4:
                if (hipsFragment == null) {
                    hipsFragment = new HipsCircumferenceFragment();
                    transaction.add(R.id.fl_body_circumference, hipsFragment);
                } else {
                    transaction.show(hipsFragment);
                }
                break;
            case 5:
                if (waistFragment == null) {
                    waistFragment = new WaistCircumferenceFragment();
                    transaction.add(R.id.fl_body_circumference, waistFragment);
                } else {
                    transaction.show(waistFragment);
                }
                break;
            case 6:
                if (thighFragment == null) {
                    thighFragment = new ThighCircumferenceFragment();
                    transaction.add(R.id.fl_body_circumference, thighFragment);
                } else {
                    transaction.show(thighFragment);
                }
                break;
            case 7:
                if (calfFragment == null) {
                    calfFragment = new CalfCircumferenceFragment();
                    transaction.add(R.id.fl_body_circumference, calfFragment);
                } else {
                    transaction.show(calfFragment);
                }
                break;
        }
        // commit runs asynchronously and throws IllegalStateException if called after the host has
        // saved its state.
        transaction.commit();
    }

    /**
     * Hides only the fragments created so far, by queuing hides in the caller's transaction; it
     * does not commit.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (neckFragment != null) {
            transaction.hide(neckFragment);
        }
        if (shoulderFragment != null) {
            transaction.hide(shoulderFragment);
        }
        if (armFragment != null) {
            transaction.hide(armFragment);
        }
        if (chestFragment != null) {
            transaction.hide(chestFragment);
        }
        if (hipsFragment != null) {
            transaction.hide(hipsFragment);
        }
        if (waistFragment != null) {
            transaction.hide(waistFragment);
        }
        if (thighFragment != null) {
            transaction.hide(thighFragment);
        }
        if (calfFragment != null) {
            transaction.hide(calfFragment);
        }
    }
}
