/*
 * Shows a grid of eight badges, each marked obtained or not from a JSON string kept in
 * UserPreferences, and opens a detail dialog when one is tapped. onCreate binds views with
 * ButterKnife, builds badgeNames from string resources, reads badgesData and calls loadBadges.
 * loadBadges copies each badge's date into a field, builds one BadgeItem per name in badgeNames
 * order and installs the adapter. onItemClick then reads that same list by position. The count
 * shown above the grid is computed separately from the "UserLoginParameter" shared preferences,
 * not from the list.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.BadgeGridAdapter;
import com.obrevio.android.onemore.Dialog.BadegesDetialDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.BadgeItem;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//Badge management
@Instrumented
public class NumberOfBadgesActivity extends AppCompatActivity implements BadgeGridAdapter.AdapterItemListener {
    //Get view control
    @BindView(R.id.back_to_pre_page_image_view)
    public ImageView backToPrePageImageView;
    @BindView(R.id.badges_grid_view)
    public GridView badgesGridView;
    @BindView(R.id.badges_number_text)
    public TextView badgesNumberText;

    //Badge name
    private String[] badgeNames;

    //acquired badge data
    private String badgesData;

    /**
     * Raw date values, one per badge key. null means never parsed, "no" means not obtained, and
     * any other value is treated as a timestamp whose date part is shown. Because they are fields,
     * they keep their values across calls to loadBadges.
     */
    private String newBadgeDate;
    private String breakselfBadgeDate;
    private String ironBadgeDate;
    private String timeBadgeDate;
    private String walkBadgeDate;
    private String firstBadgeDate;
    private String morningBadgeDate;
    private String eveningBadgeDate;

    /**
     * Holds one entry per badgeNames element, in the same order, and the positions passed to
     * onItemClick index this list.
     */
    private List<BadgeItem> badges = new ArrayList<>();

    private BadegesDetialDialog detailDialog;

    private BadgeGridAdapter badgeAdapter;

    /**
     * Rebuilds the grid from badgesData. The loop below treats a null date field as a badge not
     * yet obtained. JSONObject.get throws on the first missing key, and the fields after that key
     * are left unset.
     */
    @SuppressLint("SetTextI18n")
    private void loadBadges() {
        // Hide the vertical scroll bar
        badgesGridView.setVerticalScrollBarEnabled(false);
        // Transparent selector
        badgesGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Rebuild the badge list
        badges.clear();
        // With no stored string the date fields stay as they were, so on a first load every badge
        // shows as not obtained.
        if (badgesData!=null){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(badgesData);
                newBadgeDate = jsonObject.get("new").toString();
                ironBadgeDate = jsonObject.get("iron").toString();
                timeBadgeDate = jsonObject.get("time").toString();
                walkBadgeDate = jsonObject.get("walk").toString();
                firstBadgeDate = jsonObject.get("first").toString();
                eveningBadgeDate = jsonObject.get("evening").toString();
                morningBadgeDate = jsonObject.get("morning").toString();
                breakselfBadgeDate = jsonObject.get("breakself").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each name is matched against the resource strings to find its date field. A value shaped
        // like "YYYY-MM-DDThh:mm:ss" is cut at the first "T" and its dashes become dots, giving
        // "YYYY.MM.DD".
        for (int i = 0; i < badgeNames.length; i++) {
            BadgeItem record = new BadgeItem();
            record.setName(badgeNames[i]);
            if (badgeNames[i].equals(getString(R.string.badge_new))){
                if (newBadgeDate != null && !newBadgeDate.equals("no")){
                    record.setObtained(true);
                    record.setObtainDate(newBadgeDate.split("T")[0].replace("-","."));
                }else {
                    record.setObtained(false);
                }
            }else if(badgeNames[i].equals(getString(R.string.badge_iron))){
                if (ironBadgeDate != null && !ironBadgeDate.equals("no")){
                    record.setObtained(true);
                    record.setObtainDate(ironBadgeDate.split("T")[0].replace("-","."));
                }else {
                    record.setObtained(false);
                }
            }else if(badgeNames[i].equals(getString(R.string.badge_time))){
                if (timeBadgeDate != null && !timeBadgeDate.equals("no")){
                    record.setObtained(true);
                    record.setObtainDate(timeBadgeDate.split("T")[0].replace("-","."));
                }else {
                    record.setObtained(false);
                }
            }else if(badgeNames[i].equals(getString(R.string.badge_breakself))){
                if (breakselfBadgeDate != null && !breakselfBadgeDate.equals("no")){
                    record.setObtained(true);
                    record.setObtainDate(breakselfBadgeDate.split("T")[0].replace("-","."));
                }else {
                    record.setObtained(false);
                }
            }else if(badgeNames[i].equals(getString(R.string.badge_first))){
                if (firstBadgeDate != null && !firstBadgeDate.equals("no")){
                    record.setObtained(true);
                    record.setObtainDate(firstBadgeDate.split("T")[0].replace("-","."));
                }else {
                    record.setObtained(false);
                }
            }else if(badgeNames[i].equals(getString(R.string.badge_morning))){
                if (morningBadgeDate != null && !morningBadgeDate.equals("no")){
                    record.setObtained(true);
                    record.setObtainDate(morningBadgeDate.split("T")[0].replace("-","."));
                }else {
                    record.setObtained(false);
                }
            }else if(badgeNames[i].equals(getString(R.string.badge_evening))){
                if (eveningBadgeDate != null && !eveningBadgeDate.equals("no")){
                    record.setObtained(true);
                    record.setObtainDate(eveningBadgeDate.split("T")[0].replace("-","."));
                }else {
                    record.setObtained(false);
                }
            }else if(badgeNames[i].equals(getString(R.string.badge_walk))){
                if (walkBadgeDate != null && !walkBadgeDate.equals("no")){
                    record.setObtained(true);
                    record.setObtainDate(walkBadgeDate.split("T")[0].replace("-","."));
                }else {
                    record.setObtained(false);
                }
            }
            // Every name adds exactly one record, so badges.size() equals badgeNames.length, which
            // is eight here. A name matching no branch still adds a record with only its name set.
            badges.add(record);
        }
        // Prepare to set up data adapters
        badgeAdapter = new BadgeGridAdapter(this,
                badges);
        // Set adapter
        badgesGridView.setAdapter(badgeAdapter);
        // Taps in the grid reach onItemClick through this listener.
        badgeAdapter.setItemListener(this);
        this.backToPrePageImageView.setOnClickListener(v -> onBackClick(v));

        // The count comes from MethodCollectionUtil over the login preferences, independent of how
        // many records above are marked obtained.
        int totalNum = MethodCollectionUtil.calculateNumberOfBadges(getSharedPreferences("UserLoginParameter", Context.MODE_PRIVATE));
        badgesNumberText.setText(totalNum+"");
    }

    private void onBackClick(View view) {
        finish();
    }



    /**
     * Passes the tapped badge to the dialog as arguments: EnterBadgeName, IfGet, and GetTime,
     * which holds the formatted date when obtained and null otherwise.
     */
    @Override
    public void onItemClick(int position) {
        detailDialog = new BadegesDetialDialog();
        if (getSupportFragmentManager()!=null){
            Bundle bundle = new Bundle();
            bundle.putString("EnterBadgeName",badges.get(position).getName());
            bundle.putBoolean("IfGet",badges.get(position).isObtained());
            if (badges.get(position).isObtained()){
                bundle.putString("GetTime",badges.get(position).getObtainDate());
            }else{
                bundle.putString("GetTime",null);
            }
            detailDialog.setArguments(bundle);
            detailDialog.show(getSupportFragmentManager(),"BadegesDetialDialog");
        }
    }


    /**
     * ButterKnife.bind must run before loadBadges touches the grid and text views, and badgeNames
     * and badgesData must be set before loadBadges reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());

        super.onCreate(savedInstanceState);
        // On API 21 and up, content is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_number_of_badges);
        // initialization
        ButterKnife.bind(this);
        //Initialize the database
        new SQLiteHelper(this).getReadableDatabase();
        // The order of this array sets the grid order and the positions later used by onItemClick.
        badgeNames = new String[]{getString(R.string.badge_new), getString(R.string.badge_iron), getString(R.string.badge_time), getString(R.string.badge_breakself), getString(R.string.badge_first), getString(R.string.badge_morning), getString(R.string.badge_evening),getString(R.string.badge_walk)};
        badgesData = UserPreferences.getUserBadgeString();
        //load badges
        loadBadges();

        AppInstrumentation.onActivityCreateEnd();
    }


    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());

        super.onRestart();

        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());

        super.onResume();

        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());

        super.onStart();

        AppInstrumentation.onActivityStartEnd();
    }
}
