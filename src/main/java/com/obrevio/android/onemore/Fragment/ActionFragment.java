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

import com.obrevio.android.onemore.Activity.ActionLibraryActivity;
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

/**
 * Shows one action from the "sportarray" row whose onlyoneid equals the "actionID" argument: its
 * name, muscles, body image and skill steps. It refreshes when an action update is reported.
 */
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
     * -1 selects the second image set in setActionImage; onActionUpdated always sets it to -1.
     */
    private int initialData;

    private String remark = null;

    private String[] arrays;

    private String muscles = null;

    private String bodyPart = null;

    private String actionId;

    private RecyclerView mActionRecyclerView;

    private ActionSkillAdapter mActionSkillAdapter;

    private List<String> mSkillActions = new ArrayList<>();


    /**
     * bodyImage must be non-null. It is matched against string resources, so a stored value only
     * maps to an image when it equals one of those strings exactly. No match leaves the current
     * image unchanged. The -1 set recognises fewer names than the other set.
     */
    private void setActionImage(int initialData, String bodyImage) {

        if(initialData!=-1)
        {
            if(bodyImage.equals(getContext().getString(2131820766)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230914));
            }
            else if(bodyImage.equals(getContext().getString(2131820767)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230915));
            }
            else if(bodyImage.equals(getContext().getString(2131821488)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230929));
            }
            else if(bodyImage.equals(getContext().getString(2131821489)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230930));
            }
            else if(bodyImage.equals(getContext().getString(2131821490)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230931));
            }
            else if(bodyImage.equals(getContext().getString(2131820680)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230912));
            }
            else if(bodyImage.equals(getContext().getString(2131820681)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230913));
            }
            else if(bodyImage.equals(getContext().getString(2131820682)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230913));
            }
            else if(bodyImage.equals(getContext().getString(2131821794)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230932));
            }
            else if(bodyImage.equals(getContext().getString(2131821127)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230926));
            }
            else if(bodyImage.equals(getContext().getString(2131821128)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230927));
            }
            else if(bodyImage.equals(getContext().getString(2131821129)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230928));
            }
            else if(bodyImage.equals(getContext().getString(2131821029)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230924));
            }
            else if(bodyImage.equals(getContext().getString(2131821030)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230925));
            }
            else if(bodyImage.equals(getContext().getString(2131820653)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230910));
            }
            else if(bodyImage.equals(getContext().getString(2131820654)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230910));
            }
            else if(bodyImage.equals(getContext().getString(2131820655)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230911));
            }
            else if(bodyImage.equals(getContext().getString(2131820546)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230908));
            }
            else if(bodyImage.equals(getContext().getString(2131820547)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230909));
            }
        }
        else
        {
            if(bodyImage.equals(getContext().getString(2131820766)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230919));
            }
            else if(bodyImage.equals(getContext().getString(2131821488)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230922));
            }
            else if(bodyImage.equals(getContext().getString(2131820680)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230918));
            }
            else if(bodyImage.equals(getContext().getString(2131821794)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230923));
            }
            else if(bodyImage.equals(getContext().getString(2131821127)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230921));
            }
            else if(bodyImage.equals(getContext().getString(2131821029)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230920));
            }
            else if(bodyImage.equals(getContext().getString(2131820653)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230917));
            }
            else if(bodyImage.equals(getContext().getString(2131820546)))
            {
                mBodyImage.setImageDrawable(getResources().getDrawable(2131230916));
            }
        }
    }


    /**
     * 从数据库读取动作数据
     * 设置action 以及 skill显示内容
     */
    private void loadActionData() {

        // The query uses distinct rows by onlyoneid. If several rows match, the last one's values
        // win. A matching row with a non-null remark is required, because remark.length() is read
        // afterwards.
        String[] column = new String[]{"bodyimage", "remark", "muscles", "initialdata", "bodypart"};
        String selection = "onlyoneid = ?";
        String[] selectArgs = new String[]{actionId};


        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query(true, "sportarray", column, selection, selectArgs, null, null, null,null);
        }else{
            cursor = SQLiteInstrumentation.query((SQLiteDatabase) db, true, "sportarray", column, selection, selectArgs, null, null, null,null);

        }
        String manager_actions = "";
        while (cursor.moveToNext()) {
            initialData =  cursor.getInt(cursor.getColumnIndex("initialdata"));
            bodyPart = cursor.getString(cursor.getColumnIndex("bodypart"));
            muscles = cursor.getString(cursor.getColumnIndex("muscles"));

            // Muscle ids stored in the row are turned into display names through the "muscle"
            // table.
            manager_actions = queryMuscleNames(db, muscles);
            bodyImage = cursor.getString(cursor.getColumnIndex("bodyimage"));

            remark = cursor.getString(cursor.getColumnIndex("remark"));
        }
        if (cursor != null) cursor.close();
        mName.setText(bodyPart);
        mMuscle.setText(manager_actions);
        // An empty remark hides the skill section, and the list keeps its previous contents.
        if (remark.length() == 0) {
            mHaveRemark.setVisibility(View.GONE);
        }else {

            mHaveRemark.setVisibility(View.VISIBLE);
            // Newlines and every space are removed before splitting on "。", so spaces inside a
            // step are lost too. For example, "A b。 C。" gives ["Ab", "C"]; split drops the
            // trailing empty piece.
            arrays = remark.replace("\n", "").replace(" ", "").split("。");
            mSkillActions.clear();
            // No notify is needed here, because this runs before initRecyclerView builds the
            // adapter over this same list.
            mSkillActions.addAll(Arrays.asList(arrays));

        }

        setActionImage(initialData,bodyImage);
    }

    private void registerListener(){
        // Runs after initRecyclerView, because the callback calls notifyDataSetChanged on
        // mActionSkillAdapter. docContent must be non-null.
        AppDataManager.getInstance().setActionUpdateListener(new AppDataManager.ActionUpdateListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onActionUpdated(String actionname, String muscles, String actionImage, String docContent) {
                mName.setText(actionname);
                mMuscle.setText(muscles+"");
                bodyImage = actionImage;
                // Updated actions always use the second image set.
                initialData = -1;
                setActionImage(initialData,bodyImage);
                arrays = null;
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
                    cursor = SQLiteInstrumentation.query((SQLiteDatabase) db, true, "muscle", columns, selection, selectArgs, null, null, null,null);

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
        String actionName= ActionLibraryActivity.currentActionName;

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
        // Not attached here; the fragment manager adds the returned view itself.
        rootView = inflater.inflate(2131493118, container,
                false);
        // The database must be set before loadActionData queries it.
        SQLiteHelper dbHelper = SQLiteHelper.getInstance(getContext());
        db = dbHelper.getWritableDatabase();

        Bundle bundle = getArguments();
        if (bundle!=null){
            actionId = bundle.getString("actionID");
        }


        // Order matters: views are bound first, then loadActionData fills mSkillActions, then the
        // adapter is built over that list, and last the update listener is registered, which needs
        // the adapter.
        initViews();
        loadActionData();
        initRecyclerView();
        registerListener();
        View view= rootView;
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.ActionFragment");
        return view;
    }

    public void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mActionRecyclerView.setLayoutManager(mLinearLayoutManager);
        mActionRecyclerView.setNestedScrollingEnabled(false); // 禁用嵌套滚动，由父View处理滚动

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
        AppDataManager.getInstance().setActionUpdateListener(null);
        super.onDestroyView();
    }
}
