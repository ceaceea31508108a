/*
 * Shows three rows, for training weight, times and duration, and each row opens its own activity
 * when tapped. onCreateView inflates the layout and wires the rows through initViews. Each click
 * builds an explicit Intent and asks PackageManager whether it resolves. Only a resolved Intent is
 * started, and an ActivityNotFoundException from the launch is ignored, so a tap that cannot
 * launch does nothing.
 */
package com.obrevio.android.onemore.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Activity.TrainingDurationActivity;
import com.obrevio.android.onemore.Activity.TrainingTimesActivity;
import com.obrevio.android.onemore.Activity.TrainingWeightActivity;
import com.obrevio.android.onemore.R;

public class WeeklyDataFragment extends Fragment {
    public View rootView = null;
    /**
     * The three tappable rows; each is bound once in initViews and kept for the fragment's life.
     */
    private RelativeLayout weightLayout;
    private RelativeLayout timesLayout;
    private RelativeLayout durationLayout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_weekly_data,container,false);

        // Must follow the inflate, because initViews finds every row inside rootView.
        initViews();

        return rootView;
    }

    private void initViews(){
        weightLayout = (RelativeLayout)rootView.findViewById(R.id.weekly_training_weight_layout);
        timesLayout = (RelativeLayout)rootView.findViewById(R.id.weekly_training_times_layout);
        durationLayout = (RelativeLayout)rootView.findViewById(R.id.weekly_training_duration_layout);

        TextView nextText = (TextView)rootView.findViewById(R.id.weekly_training_weight_next_textview);
        TextView nextText2 = (TextView)rootView.findViewById(R.id.weekly_training_times_next_textview);
        TextView nextText3 = (TextView)rootView.findViewById(R.id.weekly_training_duration_next_textview);
        weightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TrainingWeightActivity.class);
                // getActivity() is called at click time, so the fragment must still be attached
                // when the row is tapped.
                PackageManager packageManager = getActivity().getPackageManager();
                // MATCH_DEFAULT_ONLY limits the match to activities that accept the default
                // category; a null result skips the launch entirely.
                ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null){
                    try{
                        // The qualified this names the fragment rather than the anonymous
                        // listener, so the fragment's startActivity is used.
                        WeeklyDataFragment.this.startActivity(intent);
                    }catch (ActivityNotFoundException e){

                    }
                }
            }
        });

        // Same resolve-then-start steps as the weight row, here aimed at TrainingTimesActivity.
        timesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TrainingTimesActivity.class);
                PackageManager packageManager = getActivity().getPackageManager();
                ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null){
                    try{
                        WeeklyDataFragment.this.startActivity(intent);
                    }catch (ActivityNotFoundException e){

                    }
                }
            }
        });

        // Same resolve-then-start steps again, aimed at TrainingDurationActivity.
        durationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TrainingDurationActivity.class);
                PackageManager packageManager = getActivity().getPackageManager();
                ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null){
                    try{
                        WeeklyDataFragment.this.startActivity(intent);
                    }catch (ActivityNotFoundException e){

                    }
                }
            }
        });
    }
}
