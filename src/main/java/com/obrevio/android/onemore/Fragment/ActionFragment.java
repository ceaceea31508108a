/*
 * Shows the detail page of one exercise, read from the local SQLite database by the id passed in
 * the fragment arguments. onCreateView opens the database, then runs initViews, loadActionData,
 * initRecyclerView and registerListener in that order. loadActionData fills the name, muscles,
 * image and skill list from sportarray. initRecyclerView hands that same list to the adapter, and
 * registerListener needs the adapter to exist. queryMuscleNames turns an "&"-joined id string into
 * muscle names from the muscle table. While the view exists, a listener registered with
 * AppDataManager lets an edit elsewhere refresh the page; onDestroyView removes it.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.ActionSkillAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Instrumented
public class ActionFragment extends Fragment {

    public View rootView = null;

    /**
     * Static, so it is shared by every instance and reassigned on each onCreateView.
     */
    private static SQLiteDatabase db;

    private TextView mMuscle;

    private TextView mName;

    private ImageView mBodyImage;

    private LinearLayout mHaveRemark;

    private String bodyImage = null;

    /**
     * Value of the initialdata column. -1 selects the custom image set in setActionImage.
     */
    private int initialData;

    private String remark = null;

    private String[] arrays;

    private String muscles = null;

    private String bodyPart = null;

    private String actionId;

    private RecyclerView mActionRecyclerView;

    private ActionSkillAdapter mActionSkillAdapter;

    /**
     * This list instance is the adapter's backing data, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<String> mSkillActions = new ArrayList<>();


    /**
     * Picks the body picture by comparing bodyImage with localized string resources. Any
     * initialData other than -1 uses the preset image set, which also matches numbered variants.
     * -1 uses the customize set, which matches only the base region names. A string matching no
     * branch leaves the current image unchanged.
     */
    private void setActionImage(int initialData, String bodyImage) {

        if(initialData!=-1)
        {
            if(bodyImage.equals(getContext().getString(R.string.Chest_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_chest));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Chest_body1)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_chest1));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Shoulder_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_shoulder));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Shoulder_body1)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_shoulder1));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Shoulder_body2)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_shoulder2));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Back_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_back));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Back_body1)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_back1));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Back_body2)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_back1));
            }
            else if(bodyImage.equals(getContext().getString(R.string.WholeBody_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_wholebody));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Leg_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_leg));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Leg_body1)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_leg1));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Leg_body2)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_leg2));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Hip_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_hip1));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Hip_body1)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_hip2));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Arm_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_arm1));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Arm_body1)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_arm1));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Arm_body2)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_arm2));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Abdomen_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_abdomen));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Abdomen_body1)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_abdomen1));
            }
        }
        else
        {
            // Custom actions only distinguish the base region names, so a variant such as
            // Chest_body1 gets no image change here.
            if(bodyImage.equals(getContext().getString(R.string.Chest_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_customize_chest));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Shoulder_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_customize_shoulder));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Back_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_customize_back));
            }
            else if(bodyImage.equals(getContext().getString(R.string.WholeBody_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_customize_wholebody));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Leg_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_customize_leg));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Hip_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_customize_hip));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Arm_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_customize_arm));
            }
            else if(bodyImage.equals(getContext().getString(R.string.Abdomen_body)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(R.drawable.action_detial_customize_abdomen));
            }
        }
    }


    /**
     * 从数据库读取动作数据
     * 设置action 以及 skill显示内容
     */
    private void loadActionData() {

        // Distinct query on sportarray for the row whose onlyoneid equals actionId.
        String[] column = new String[]{"bodyimage", "remark", "muscles", "initialdata", "bodypart"};
        String selection = "onlyoneid = ?";
        String[] selectArgs = new String[]{actionId};


        Cursor cursor;
        // Both branches run the same query. The second goes through SQLiteInstrumentation so the
        // monitoring library can record it.
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query(true, "sportarray", column, selection, selectArgs, null, null, null,null);
        }else{
            cursor = SQLiteInstrumentation.query(db, true, "sportarray", column, selection, selectArgs, null, null, null,null);

        }
        String manager_actions = "";
        // If several rows match, the fields keep the values of the last row. With no row they keep
        // their prior values: null for the strings and 0 for initialData.
        while (cursor.moveToNext()) {
            initialData =  cursor.getInt(cursor.getColumnIndex("initialdata"));
            bodyPart = cursor.getString(cursor.getColumnIndex("bodypart"));
            muscles = cursor.getString(cursor.getColumnIndex("muscles"));

            // The stored muscles value is an "&"-joined id list, resolved into display names here.
            manager_actions = queryMuscleNames(db, muscles);
            bodyImage = cursor.getString(cursor.getColumnIndex("bodyimage"));

            remark = cursor.getString(cursor.getColumnIndex("remark"));
        }
        if (cursor != null) cursor.close();
        mName.setText(bodyPart);
        mMuscle.setText(manager_actions);
        // An empty remark hides the whole tips block. Otherwise the remark is split into one entry
        // per tip.
        if (remark.length() == 0) {
            mHaveRemark.setVisibility(View.GONE);
        }else {

            mHaveRemark.setVisibility(View.VISIBLE);
            // Newlines and spaces are removed, then the text is split on the full-width full stop.
            // For example, "Tuck elbows。Pause。" becomes "Tuckelbows。Pause。" and then
            // ["Tuckelbows", "Pause"], because split drops the trailing empty string.
            arrays = remark.replace("\n", "").replace(" ", "").split("。");
            mSkillActions.clear();
            // The adapter is created later in initRecyclerView over this same list, so no notify
            // call is needed here.
            mSkillActions.addAll(Arrays.asList(arrays));

        }

        setActionImage(initialData,bodyImage);
    }

    /**
     * The callback always treats the updated action as custom, setting initialData to -1. Unlike
     * loadActionData, it leaves the tips block's visibility as it was. It notifies the adapter
     * because the list is already bound by then.
     */
    private void registerListener(){
        AppDataManager.getInstance().setActionUpdateListener(new AppDataManager.ActionUpdateListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onActionUpdated(String actionname, String muscles, String actionImage, String docContent) {
                mName.setText(actionname);
                mMuscle.setText(muscles+"");
                bodyImage = actionImage;
                initialData = -1;
                setActionImage(initialData,bodyImage);
                arrays = null;
                // docContent gets the same cleanup and split as the remark in loadActionData.
                docContent = docContent.replace("\n", "");
                docContent = docContent.replace(" ", "");
                arrays = docContent.split("。");
                mSkillActions.clear();
                mSkillActions.addAll(Arrays.asList(arrays));
                mActionSkillAdapter.notifyDataSetChanged();


            }
        });
    }

    // 从muscle表中按id查询肌肉名称，以空格拼接
    public static String queryMuscleNames( SQLiteDatabase db,String musclesIds) {
        // Null or empty ids give "". Otherwise "3&7" is split into "3" and "7", and each is looked
        // up in muscle by onlyoneid. Every name found is appended with a space, so names A and B
        // give "A B " with a trailing space. An id with no matching row adds nothing.
        String actions = "";
        if (musclesIds!= null && musclesIds.length() > 0) {
            String idsy[] = musclesIds.split("&");
            for (int i = 0; i < idsy.length; i++) {
                String[] columns = new String[]{"name"};
                String selection = "onlyoneid = ?";
                String[] selectArgs = new String[]{idsy[i]};

                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.query(true, "muscle", columns, selection, selectArgs, null, null, null,null);
                }else{
                    cursor = SQLiteInstrumentation.query(db, true, "muscle", columns, selection, selectArgs, null, null, null,null);

                }
                while (cursor.moveToNext()) {
                    actions = actions+cursor.getString(cursor.getColumnIndex("name"))+" ";
                }
                if (cursor != null)
                    cursor.close();
            }
        }

        return actions;
    }

    @SuppressLint("LongLogTag")
    private void initViews() {
        mName = (TextView) rootView.findViewById(R.id.action_name);
        mMuscle = (TextView) rootView.findViewById(R.id.muscle_name);
        mBodyImage = (ImageView) rootView.findViewById(R.id.action_img);
        mHaveRemark = (LinearLayout) rootView.findViewById(R.id.line_action_skill);
        mActionRecyclerView = (RecyclerView) rootView.findViewById(R.id.line_skill_action);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.ActionFragment");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_action, container,
                false);
        // The database is taken from the shared helper instance and stored in the static field
        // used by loadActionData.
        SQLiteHelper dbHelper = SQLiteHelper.getInstance(getContext());
        db = dbHelper.getWritableDatabase();

        // actionId is read before loadActionData, which uses it as the query argument.
        Bundle bundle = getArguments();
        if (bundle!=null){
            actionId = bundle.getString("actionID");
        }


        // This order is required: the views must exist before data is written into them. The list
        // must be filled before the adapter wraps it, and the adapter must exist before the update
        // listener can notify it.
        initViews();
        loadActionData();
        initRecyclerView();
        registerListener();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.ActionFragment");
        return rootView;
    }

    public void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mActionRecyclerView.setLayoutManager(mLinearLayoutManager);
        mActionRecyclerView.setNestedScrollingEnabled(false); // 禁用嵌套滚动，由父View处理滚动

        // The adapter receives mSkillActions itself, so later in-place changes only need
        // notifyDataSetChanged.
        mActionSkillAdapter = new ActionSkillAdapter(getContext(), mSkillActions);
        mActionRecyclerView.setAdapter(mActionSkillAdapter);

    }


    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.ActionFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.ActionFragment");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.ActionFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.ActionFragment");
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener stops later updates from writing to views this fragment no longer
        // owns.
        AppDataManager.getInstance().setActionUpdateListener(null);
        super.onDestroyView();
    }
}
