/*
 * Shows a training-weight type label and a histogram area, refreshed on the main thread through a
 * Handler. onCreateView binds the views, reads the saved type code from UserPreferences, sends
 * message 0 for the first render and registers an AppRegistry callback. Each callback stores the
 * new code and sends message 0 again, so a type change follows the same path as the first display.
 * Tapping the type row opens the chooser dialog with EnterWay set to Average_External.
 * onDestroyView removes the callback and pending messages before releasing the bindings, so no
 * queued update reaches views that have been cleared.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Dialog.ChooseTrainWeightTypesDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.View.HistogramAveragrIntervalView;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

/**
 * Shows the average-interval view for one training-weight type. The type is chosen through
 * ChooseTrainWeightTypesDialog and reported back through AppRegistry.
 */
@Instrumented
public class AverageIntervalFragment extends Fragment {
    public View rootView = null;
    /**
     * The view fields are filled by ButterKnife.bind in onCreateView and set back to null by
     * unbind, so they are valid only between onCreateView and onDestroyView.
     */
    @BindView(R.id.show_unit_text)
    public TextView showUnitText;
    @BindView(R.id.show_type_rl)
    public RelativeLayout showTypeRelativeLayout;
    @BindView(R.id.show_type_name_tv)
    public TextView showTypeTextView;
    @BindView(R.id.histogram_average_internal_view)
    public HistogramAveragrIntervalView histogramAveragrIntervalView;
    private Unbinder unbinder;
    /**
     * Holds a code such as "T", "C" or "AB" that updateTypeText maps to a label; it starts from
     * UserPreferences and is replaced by each AppRegistry callback.
     */
    private String typeCode;
    private ChooseTrainWeightTypesDialog typeDialog;
    /**
     * A Handler built without a looper uses the looper of the constructing thread, normally the
     * main thread, so handleMessage may touch views even when a message is sent from elsewhere.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 rewrites the type label before refreshing; code 1 refreshes without touching
            // the label.
            switch (msg.what) {
                case 0:
                    updateTypeText();
                    refreshHistogram();
                    refreshLabels();
                    break;
                case 1:
                    refreshHistogram();
                    refreshLabels();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.AverageIntervalFragment");
        rootView =  inflater.inflate(R.layout.fragment_average_interval, container, false);
        // Must run before setupViews and the first message, since both dereference the bound view
        // fields.
        unbinder = ButterKnife.bind(this,rootView);
        // The returned database is discarded; the call only makes the helper open the database.
        SQLiteHelper.getInstance(getContext()).getWritableDatabase();
        typeCode = UserPreferences.getUserTrainTotalWeightTypes();
        setupViews();

        // 初次刷新
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);

        listenTypeChanges();


        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.AverageIntervalFragment");
        return rootView;
    }

    private void refreshHistogram() {
    }

    private void refreshLabels() {
    }

    private void setupViews() {
        // The unit label is set once from the min_unit string resource and never changes with the
        // type.
        showUnitText.setText(getContext().getString(R.string.min_unit));

        showTypeRelativeLayout.setOnClickListener(view -> {
            typeDialog = new ChooseTrainWeightTypesDialog();
            if (getChildFragmentManager()!=null) {
                Bundle args = new Bundle();
                // The dialog gets its opener as a bundle string, and its choice comes back through
                // the AppRegistry callback registered in listenTypeChanges.
                args.putString("EnterWay", "Average_External");
                typeDialog.setArguments(args);
                typeDialog.show(getChildFragmentManager(), "ChooseTrainWeightTypesDialog");
            }
        });
    }

    private void updateTypeText() {
        // Codes are matched exactly and case-sensitively, so "AB" reaches only the Abandon branch;
        // a code that matches none leaves the label with its previous text.
        if (typeCode.equals("T")) {
            showTypeTextView.setText(requireContext().getString(R.string.Timed));
        } else if (typeCode.equals("C")) {
            showTypeTextView.setText(requireContext().getString(R.string.Countable));
        } else if (typeCode.equals("S")) {
            showTypeTextView.setText(requireContext().getString(R.string.Splitted));
        } else if (typeCode.equals("A")) {
            showTypeTextView.setText(requireContext().getString(R.string.Assisted));
        } else if (typeCode.equals("AB")) {
            showTypeTextView.setText(requireContext().getString(R.string.Abandon));
        } else if (typeCode.equals("B")) {
            showTypeTextView.setText(requireContext().getString(R.string.Bodyweight));
        } else if (typeCode.equals("L")) {
            showTypeTextView.setText(requireContext().getString(R.string.Loaded));
        } else if (typeCode.equals("H")) {
            showTypeTextView.setText(requireContext().getString(R.string.Heavy));
        } else if (typeCode.equals("W")) {
            showTypeTextView.setText(requireContext().getString(R.string.Weighted));
        }
    }

    private void listenTypeChanges() {
        // The callback writes typeCode before posting, so the handleMessage that follows reads the
        // new value; invoke itself may run on any thread, because the handler moves the view work
        // to its looper.
        AppRegistry.getInstance().setMessageHandler(new AppRegistry.MessageHandler() {
            @Override
            public void invoke(String newTag) {
                typeCode = newTag;
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.AverageIntervalFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.AverageIntervalFragment");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.AverageIntervalFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.AverageIntervalFragment");
    }

    @Override
    public void onDestroyView() {
        // Cleared first so the registry keeps no reference to this fragment, and pending messages
        // are dropped before unbind sets to null the view fields that handleMessage would use.
        AppRegistry.getInstance().setMessageHandler(null);
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
