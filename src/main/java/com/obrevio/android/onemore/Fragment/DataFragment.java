/*
 * Hosts six child section fragments in one container and lets the user reorder them. On view
 * creation it seeds a default label-to-number order map in UserPreferences the first time, then
 * reads the stored map back and adds the matching child fragment for each label in the map's
 * iteration order, unless the child manager already holds fragments. The sort button passes the
 * stored map to SortingLayoutActivity with request code 101. When that returns RESULT_OK, all six
 * children are removed and re-added in the order of the returned "district" list, within one
 * transaction.
 */
package com.obrevio.android.onemore.Fragment;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrevio.android.onemore.Activity.SortingLayoutActivity;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.OverviewOrderHolder;
import com.obrevio.android.onemore.util.UserPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataFragment extends Fragment implements View.OnClickListener{
    public View rootView = null;
    private ImageView sortButton;
    /**
     * Filled only on first use; its insertion order defines the default section order written to
     * preferences.
     */
    private LinkedHashMap<String, String> defaultOrderMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> orderMap;
    /**
     * Each section fragment is created once per DataFragment instance and reused, so
     * onActivityResult moves these same instances instead of building new ones.
     */
    private TrainingFrequencyFragment trainingFrequencyFragment = new TrainingFrequencyFragment();
    private ActionRecordFragment actionRecordFragment = new ActionRecordFragment();
    private WeeklyDataFragment weeklyDataFragment = new WeeklyDataFragment();
    private BodyWeightFragment bodyWeightFragment = new BodyWeightFragment();
    private BodyFatRateFragment bodyFatRateFragment = new BodyFatRateFragment();
    private WaistToHipRatioFragment waistToHipRatioFragment = new WaistToHipRatioFragment();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_data,container,false);

        // initFragments looks up the sort button in rootView, so it must run after the inflate
        // above.
        initFragments();
        return rootView;
    }

    private void initFragments(){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // True when the child manager already holds fragments, such as when the view is recreated
        // while the children survive, so the loop below adds nothing and no section is added
        // twice.
        boolean sectionsAdded = !fragmentManager.getFragments().isEmpty();
        // 首次使用时写入默认的模块顺序
        if (UserPreferences.getOverviewOrderInitialized().equals("no")){
            defaultOrderMap.put("部位频次","1");
            defaultOrderMap.put("动作记录","2");
            defaultOrderMap.put("周数据","3");
            defaultOrderMap.put("体重","4");
            defaultOrderMap.put("体脂率","5");
            defaultOrderMap.put("腰臀比","6");
            // putJsonMap stores the map under the same key that is read back just below and again
            // in onClick.
            UserPreferences.putJsonMap("overviewOrderMap", defaultOrderMap);
            // Marks the defaults as written so later calls skip this block and use whatever map is
            // stored.
            UserPreferences.setOverviewOrderInitialized("yes");
        }

        orderMap = UserPreferences.getLinkedHashMap("overviewOrderMap");
        Iterator iterator = orderMap.entrySet().iterator();
        // Each entry whose key matches one of the six labels adds its fragment to the same
        // container, so sections stack in the map's iteration order; keys matching no label are
        // skipped. With the default map, trainingFrequencyFragment comes first and
        // waistToHipRatioFragment last.
        while (!sectionsAdded && iterator.hasNext()){
            Map.Entry entry = (Map.Entry)iterator.next();
            String order = (String)entry.getKey();
            String keySo = (String)entry.getValue();
            if (order.equals("部位频次")){
                transaction.add(R.id.fragment_data_layout,trainingFrequencyFragment);
            }else if (order.equals("动作记录")){
                transaction.add(R.id.fragment_data_layout,actionRecordFragment);
            }else if (order.equals("周数据")){
                transaction.add(R.id.fragment_data_layout,weeklyDataFragment);
            }else if (order.equals("体重")){
                transaction.add(R.id.fragment_data_layout,bodyWeightFragment);
            }else if (order.equals("体脂率")){
                transaction.add(R.id.fragment_data_layout,bodyFatRateFragment);
            }else if (order.equals("腰臀比")){
                transaction.add(R.id.fragment_data_layout,waistToHipRatioFragment);
            }
        }
        // The commit runs whether or not any add was queued.
        transaction.commit();

        // The listener is set each time the view is created, since a new view means a new button.
        sortButton = (ImageView)rootView.findViewById(R.id.sort_fragment_button);
        sortButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                // 101 matches the request code sent from onClick.
                case 101:
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                    // Removing all six first lets the same instances be added back in a new order
                    // in one transaction; adding a fragment that is still added would throw.
                    transaction1.remove(trainingFrequencyFragment);
                    transaction1.remove(actionRecordFragment);
                    transaction1.remove(weeklyDataFragment);
                    transaction1.remove(bodyWeightFragment);
                    transaction1.remove(bodyFatRateFragment);
                    transaction1.remove(waistToHipRatioFragment);
                    // Puts the reorder on the back stack, so a back press reverses this
                    // transaction.
                    transaction1.addToBackStack(null);
                    // Labels arrive in their new display order. For a list holding only the labels
                    // mapped to weeklyDataFragment and bodyWeightFragment, in that order, only
                    // those two sections are shown, weeklyDataFragment on top.
                    List<String> list = data.getStringArrayListExtra("district");
                    for (int i=0; i<list.size(); i++){
                        if (list.get(i).equals("部位频次")){
                            transaction1.add(R.id.fragment_data_layout,trainingFrequencyFragment);
                        }else if (list.get(i).equals("动作记录")){
                            transaction1.add(R.id.fragment_data_layout,actionRecordFragment);
                        }else if (list.get(i).equals("周数据")){
                            transaction1.add(R.id.fragment_data_layout,weeklyDataFragment);
                        }else if (list.get(i).equals("体重")){
                            transaction1.add(R.id.fragment_data_layout,bodyWeightFragment);
                        }else if (list.get(i).equals("体脂率")){
                            transaction1.add(R.id.fragment_data_layout,bodyFatRateFragment);
                        }else if (list.get(i).equals("腰臀比")){
                            transaction1.add(R.id.fragment_data_layout,waistToHipRatioFragment);
                        }
                    }
                    transaction1.commit();
                    break;
                default:
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sort_fragment_button:
                Intent intent = new Intent(getActivity(), SortingLayoutActivity.class);
                // The stored map is wrapped in OverviewOrderHolder so it can travel as the
                // "overview_map" Intent extra.
                OverviewOrderHolder orderHolder = new OverviewOrderHolder();
                orderHolder.setOrderMap(UserPreferences.getLinkedHashMap("overviewOrderMap"));
                intent.putExtra("overview_map",orderHolder);
                // Starting from the fragment rather than its activity routes the result to this
                // fragment's onActivityResult.
                startActivityForResult(intent,101);
                break;
            default:
        }
    }
}
