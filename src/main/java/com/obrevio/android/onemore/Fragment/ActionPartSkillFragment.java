package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.ActionSkillAdapter;
import com.obrevio.android.onemore.Adapter.ActionUnderstandingAdapter;
import com.obrevio.android.onemore.Dialog.DeleteUnderstandingDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.ActionRecord;
import com.obrevio.android.onemore.model.MuscleItem;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Shows one action's body part, target muscles, technique lines, the user's notes (newest first)
 * and a body figure with the trained muscles tinted. The adapters keep references to skillList and
 * understandingList, so both lists are only ever cleared and refilled, never replaced, or
 * on-screen rows would stop tracking them.
 */
@Instrumented
public class ActionPartSkillFragment extends Fragment {
    /**
     * Scratch values for the notes cursor loop; they hold the last row read.
     */
    private String understandingId;
    private String understandingText;
    private String createTime;
    private String actionId;
    private String genderType;

    private static SQLiteDatabase database;
    public View rootView = null;
    private Unbinder unbinder;
    private String remark = null;
    private String mainMuscle = null;

    private List<MuscleItem> muscleList = new ArrayList<>();
    /**
     * Display name of the main muscle; drives which image gets the main tint in
     * updateMuscleImages.
     */
    private String singleMuscle = null;
    private String muscles = null;
    private String bodyPart = null;
    /**
     * Starts as "" so targetMuscleText shows nothing rather than "null" before the lookup runs.
     */
    private String muscleNames = "";
    private String[] remarkLines;
    private List<String> skillList = new ArrayList<>();
    private ActionSkillAdapter skillAdapter;
    private ActionUnderstandingAdapter understandingAdapter;
    private  List<ActionRecord> understandingList = new ArrayList<>();
    private DeleteUnderstandingDialog deleteDialog;

    /**
     * True when the whole-body figure was drawn; it suppresses the secondary tint pass.
     */
    private boolean profileShown = false;
    /**
     * Each flag is true when that muscle holds the main tint in the current drawing, so the
     * secondary pass leaves it alone. Reset by resetMuscleFlags.
     */
    private boolean anteriorDeltoidSet = false;
    private boolean adductorSet = false;
    private boolean bicepsFemorisSet = false;
    private boolean bicepsSet = false;
    private boolean calfSet = false;
    private boolean erectorSpinaeSet = false;
    private boolean externalObliqueSet = false;
    private boolean forearmSet = false;
    private boolean latissimusSet = false;
    private  boolean posteriorDeltoidSet = false;
    private boolean pectoralisMajorSet = false;
    private boolean quadricepsSet = false;
    private  boolean gluteusMaximusSet = false;
    private  boolean rectusAbdominisSet = false;
    private boolean trapeziusSet = false;
    private boolean tricepsSet = false;
    private boolean tensorHamstringSet = false;
    private int selectedPosition;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.img_profile) public ImageView profileImage;
    @BindView(R.id.img_hair) public ImageView hairImage;
    @BindView(R.id.img_anterior_deltoid) public ImageView anteriorDeltoidImage;
    @BindView(R.id.img_adductor_thigh) public ImageView adductorThighImage;
    @BindView(R.id.img_biceps_femoris) public ImageView bicepsFemorisImage;
    @BindView(R.id.img_biceps) public ImageView bicepsImage;
    @BindView(R.id.img_calf_muscle) public ImageView calfMusclesImage;
    @BindView(R.id.img_erector_spinae) public ImageView erectorSpinaeImage;
    @BindView(R.id.img_external_oblique_muscle) public ImageView externalObliqueMuscleImage;
    @BindView(R.id.img_forearm) public ImageView forearmImage;
    @BindView(R.id.img_latissimus_dorsi) public ImageView latissimusDorsiImage;
    @BindView(R.id.img_pectoralis_major) public ImageView pectoralisMajorImage;
    @BindView(R.id.img_posterior_deltoid) public ImageView posteriorDeltoidImage;
    @BindView(R.id.img_quadriceps_femoris) public ImageView quadricepsImage;
    @BindView(R.id.img_gluteus) public ImageView gluteusMaximusImage;
    @BindView(R.id.img_rectus_abdominis) public ImageView rectusAbdominisImage;
    @BindView(R.id.img_sternocleidomastoid) public  ImageView sternocleidomastoidImage;
    @BindView(R.id.img_trapezius) public ImageView trapeziusImage;
    @BindView(R.id.img_triceps) public ImageView tricepsImage;
    @BindView(R.id.img_tensor_hamstring) public ImageView tensorHamstringImage;
    @BindView(R.id.img_whole_body_core) public ImageView wholeBodyCoreImage;
    @BindView(R.id.img_back_color) public ImageView backColorImage;
    @BindView(R.id.targetMuscleText) public TextView targetMuscleText;
    @BindView(R.id.trainingSiteText) public TextView trainingSiteText;
    @BindView(R.id.actionSkillRecycleView) public RecyclerView actionSkillRecycleView;
    @BindView(R.id.noActionUnderstandRelative) public RelativeLayout noActionUnderstandRelative;
    @BindView(R.id.understandingRecyclerView) public RecyclerView understandingRecyclerView;
    @BindView(R.id.actionSkillLinearLayout) public LinearLayout actionSkillLinearLayout;

    public ActionPartSkillFragment() {
    }

    public ActionPartSkillFragment(Activity activity) {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Instrumentation markers wrap the whole view creation; the begin call must stay first and
        // the end call just before the return.
        FragmentInstrumentation.onCreateViewFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionPartSkillFragment");
        rootView = inflater.inflate(2131493120, container, false);
        // The handle is stored in a static field, so every instance of this fragment and the
        // background delete thread share it.
        database = SQLiteHelper.getInstance(getContext()).getWritableDatabase();
        // Views are bound before queryActionInfo because loadActionData writes to trainingSiteText
        // and targetMuscleText.
        unbinder = ButterKnife.bind(this,rootView);
        genderType = UserPreferences.getGender();
        MethodCollectionUtil.rejuvenateBodySVGimage(requireActivity(), genderType);
        Bundle extra = getArguments();
        if(extra != null){
            // Without arguments actionId stays null and is still passed as the query argument.
            actionId = extra.getString("actionID");
        }
        queryActionInfo();
        updateMuscleImages();
        // loadActionData fills skillList only for a non-empty remark, so the skill adapter is
        // created only when there is something to show.
        if (skillList.size()>0){
            initSkillList();
        }

        initUnderstandingList();

        // Bound last, so the listeners find views bound and understandingList loaded.
        bindCallbacks();

        FragmentInstrumentation.onCreateViewFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionPartSkillFragment");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields; nothing after this line may touch them.
        unbinder.unbind();

        // Repeats the call from onCreateView with the gender read at creation, not a fresh
        // UserPreferences value.
        MethodCollectionUtil.rejuvenateBodySVGimage(Objects.requireNonNull(getActivity()), genderType);
    }
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the fragment. onShare posts here so every view change happens on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0){
                trainingSiteText.setText(bodyPart);
                // muscleList is replaced here, which is safe because no adapter holds it.
                // muscleNames is recomputed because loadActionData does not compute it.
                muscleList = MethodCollectionUtil.getMuscleNameListSec(database,muscles);
                muscleNames = ActionFragment.queryMuscleNames(database,muscles);
                if (mainMuscle != null){
                    singleMuscle = MethodCollectionUtil.getSingleMuscleStr(database,mainMuscle);
                    // Main muscle first, then the rest, separated by a space. For example, "A" and
                    // "B C" display as "A B C".
                    targetMuscleText.setText(singleMuscle + " " + muscleNames);
                }else {
                    targetMuscleText.setText(muscleNames);
                }

                if (remark == null || remark.length() == 0){
                    actionSkillLinearLayout.setVisibility(View.GONE);
                }else {
                    actionSkillLinearLayout.setVisibility(View.VISIBLE);
                    // Each line becomes one technique row. Java's split drops trailing empty
                    // strings, so "a\n" gives one row, but "a\n\nb" gives three rows with an empty
                    // middle one. A "\r\n" line end leaves "\r" on each row.
                    remarkLines = remark.split("\n");
                    skillList.clear();
                    skillList.addAll(Arrays.asList(remarkLines));
                    // The first load builds no adapter when the remark was empty, so the first
                    // non-empty remark creates one here instead of notifying.
                    if (skillAdapter != null){
                        skillAdapter.notifyDataSetChanged();
                    }else {
                        initSkillList();
                    }

                }
                // Flags survive from the previous drawing. Without this reset, the secondary pass
                // would skip muscles highlighted for the last action, and a previous whole-body
                // drawing would suppress it permanently.
                resetMuscleFlags();
                updateMuscleImages();
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Fills text and the skill list from the fields set by queryActionInfo. It does not create the
     * skill adapter; onCreateView calls initSkillList afterwards when there are lines.
     */
    @SuppressLint("SetTextI18n")
    private void loadActionData() {
        trainingSiteText.setText(bodyPart);
        muscleList = MethodCollectionUtil.getMuscleNameListSec(database,muscles);
        if (mainMuscle != null){
            singleMuscle = MethodCollectionUtil.getSingleMuscleStr(database,mainMuscle);
            targetMuscleText.setText(singleMuscle + " " + muscleNames);
        }else {
            targetMuscleText.setText(muscleNames);
        }

        // A remark stored as the literal text "null" is treated as empty here, as well as a real
        // null or empty string.
        if (remark == null || remark.length() == 0 || remark.equals("null")){
            actionSkillLinearLayout.setVisibility(View.GONE);
        }else {
            actionSkillLinearLayout.setVisibility(View.VISIBLE);
            remarkLines = remark.split("\n");
            skillList.clear();
            skillList.addAll(Arrays.asList(remarkLines));
        }
    }
    @SuppressLint("SetTextI18n")
    private void queryActionInfo() {
        // Only mainMuscle is reset. If no row matches, bodyPart, muscles and remark keep their
        // earlier values. If several rows match, the last one wins.
        mainMuscle = null;
        Cursor cursor = SQLiteInstrumentation.query(database,true, "sportarray",
                new String[]{"bodyimage","remark","muscles","initialdata","bodypart","mainmuscle"},
                "onlyoneid = ?",new String[]{actionId},null,null,null,null);
        while (cursor.moveToNext()){
            cursor.getInt(cursor.getColumnIndex("initialdata"));
            bodyPart = cursor.getString(cursor.getColumnIndex("bodypart"));

            muscles = cursor.getString(cursor.getColumnIndex("muscles"));
            // muscleNames is computed here per row; loadActionData reuses it and does not look it
            // up again.
            muscleNames = ActionFragment.queryMuscleNames(database,muscles);
            cursor.getString(cursor.getColumnIndex("bodyimage"));
            remark = cursor.getString(cursor.getColumnIndex("remark"));
            mainMuscle = cursor.getString(cursor.getColumnIndex("mainmuscle"));
        }

        if (cursor!=null){
            cursor.close();
        }
        // Must run after the cursor loop, because it reads the fields that loop just filled, and
        // before updateMuscleImages, which needs singleMuscle and muscleList.
        loadActionData();

        // Cleared first, so running the query again does not append duplicates to the list the
        // adapter already shows.
        understandingList.clear();
        // No orderBy is passed; ordering comes entirely from the in-memory sort below.
        Cursor understandingCursor = SQLiteInstrumentation.query(database,"actionunderstanding",new String[]{"createtime","onlyoneid","text"},"sportid = ?",new String[]{actionId},null,null,null);
        while (understandingCursor.moveToNext()){

            understandingId = understandingCursor.getString(understandingCursor.getColumnIndex("onlyoneid"));
            understandingText = understandingCursor.getString(understandingCursor.getColumnIndex("text"));
            createTime = understandingCursor.getString(understandingCursor.getColumnIndex("createtime"));
            ActionRecord actionRecord = new ActionRecord();
            // Every note gets the fragment's actionId rather than the row's sportid column; the
            // two are equal because of the selection.
            actionRecord.setActionId(actionId);
            actionRecord.setCreateTime(createTime);
            actionRecord.setText(understandingText);
            actionRecord.setUnderstandingId(understandingId);
            understandingList.add(actionRecord);
        }
        if (understandingCursor!=null){
            understandingCursor.close();
        }

        if (understandingList.size() > 0) {

            // createtime is compared as text, so the order is chronological only while every
            // stored value uses the same zero-padded pattern, like the "yyyy-MM-dd'T'HH:mm:ss"
            // written on delete. A null createtime throws here once there are two or more rows.
            Comparator<ActionRecord> c = new Comparator<ActionRecord>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public int compare(ActionRecord o1, ActionRecord o2) {
                    return o1.getCreateTime().compareTo(o2.getCreateTime());
                }
            };
            // Sort ascending, then reverse, to get newest first. Collections.sort is stable, so
            // notes with equal times end up in the reverse of their query order.
            Collections.sort(understandingList,c);
            Collections.reverse(understandingList);
        }
    }

    /**
     * Registers this fragment's handlers on the shared AppDataManager and CallbackRegistry
     * instances, so these callbacks reach whatever fragment last called bindCallbacks.
     */
    private void bindCallbacks() {
        AppDataManager.getInstance().setClickListener(new AppDataManager.ClickListener() {
            @Override
            public void onItemClick(int position) {
                // Kept until the dialog is confirmed. It indexes understandingList, which the
                // adapter shows in the same order because both share the list instance.
                selectedPosition = position;
                deleteDialog = new DeleteUnderstandingDialog();
                deleteDialog.show(getChildFragmentManager(),"DeleteUnderstandingDialog");
            }
        });
        AppDataManager.getInstance().setConfirmDeleteListener(new AppDataManager.ConfirmDeleteListener() {
            @Override
            public void onConfirmDelete() {
                // The delete timestamp is always formatted in the fixed GMT+08 zone, whatever the
                // device zone. For example, 10:00 UTC is written as T18:00:00, with no zone suffix
                // in the text.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String dateTime = df.format(new Date());
                // The id is read before remove because removal shifts later entries down one
                // index.
                String onlyOneUnderstandingId = understandingList.get(selectedPosition).getUnderstandingId();
                // The row leaves the screen at once and the database delete follows on a
                // background thread. The UI does not wait for it or react to its outcome.
                understandingList.remove(selectedPosition);
                // Relies on understandingAdapter having been built by initUnderstandingList, which
                // happens only when the list was non-empty at creation.
                understandingAdapter.notifyDataSetChanged();
                // Removing the last note shows the empty-state layout again.
                updateUnderstandingEmptyView();
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        // Captures dateTime, the id and actionId as they were at confirmation. The
                        // static database handle is shared with the UI thread.
                        MethodCollectionUtil.deleteUnderstandingToDB(getContext(),database,onlyOneUnderstandingId,dateTime,actionId);
                    }
                }.start();
            }
        });
        CallbackRegistry.getInstance().setShareListener(new CallbackRegistry.OnShareListener() {
            @Override
            public void onShare(String selectBodyPart,String mainMu,String muList,String remarkData) {
                // The fields are written on whatever thread calls onShare, before any check; only
                // the redraw depends on the fragment still being added.
                bodyPart = selectBodyPart;
                mainMuscle = mainMu;
                muscles = muList;
                remark = remarkData;
                if (isAdded()){
                    // what = 0 is the only code handleMessage acts on.
                    Message msg = new Message();
                    msg.what =0 ;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * The guard repeats the caller's check, so a call with an empty list leaves skillAdapter null.
     * Nested scrolling is off so an enclosing scroll container scrolls the rows.
     */
    private void initSkillList(){
        if (skillList != null && skillList.size() > 0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            actionSkillRecycleView.setLayoutManager(layoutManager);
            actionSkillRecycleView.setNestedScrollingEnabled(false);
            skillAdapter = new ActionSkillAdapter(getContext(),skillList);
            actionSkillRecycleView.setAdapter(skillAdapter);
        }
    }

    // Tints the main muscle with the highlight color and shades the other trained muscles;
    // a whole-body action shows the full figure instead.
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateMuscleImages(){
        // Two parallel drawable sets are used. When genderType differs from string 2131822162 the
        // first set applies; otherwise the 21312315xx/6xx set further down does. Each set must
        // match the one resetMuscleImages restores for the same gender, or untinted and tinted
        // images would come from different figures.
        if (!genderType.equals(getString(2131822162))){
            // With a main muscle, that muscle gets the main tint 2131099918 and its flag is set.
            // With no main muscle, the default muscle of the body part gets it. Either way the
            // flags tell the secondary pass below which images to leave alone.
            if (singleMuscle != null && singleMuscle.length() > 0){
                // The whole-body branch replaces only the profile, hair, core and back images. It
                // does not call resetMuscleImages, so muscle images keep whatever they showed
                // before.
                if (bodyPart.equals(getString(2131821793))){
                    profileShown = true;
                    profileImage.setImageResource(2131231090);
                    hairImage.setImageResource(2131231576);
                    wholeBodyCoreImage.setImageResource(2131231587);
                    backColorImage.setImageResource(2131231568);
                }else {
                    // Resetting first replaces any tinted drawable left from an earlier action
                    // before the new main muscle is tinted. A body part matching none of the cases
                    // below ends up with every muscle untinted and no flag set.
                    resetMuscleImages(genderType);
                    if (bodyPart.equals(getString(2131820765))){
                        VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                2131231578, getActivity().getTheme());
                        svg_img.setTint(getResources().getColor(2131099918));
                        pectoralisMajorImage.setImageDrawable(svg_img);
                        pectoralisMajorSet = true;
                    }else if (bodyPart.equals(getString(2131821487))){
                        if (singleMuscle.equals(getString(2131820636))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231567, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            anteriorDeltoidImage.setImageDrawable(svg_img);
                            anteriorDeltoidSet = true;
                        }else if (singleMuscle.equals(getString(2131821330))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231579, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            posteriorDeltoidImage.setImageDrawable(svg_img);
                            posteriorDeltoidSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231567, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            anteriorDeltoidImage.setImageDrawable(svg_img);
                            anteriorDeltoidSet = true;
                        }
                    }else if (bodyPart.equals(getString(2131820679))){
                        if (singleMuscle.equals(getString(2131821116))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231577, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            latissimusDorsiImage.setImageDrawable(svg_img);
                            latissimusSet = true;
                        }else if (singleMuscle.equals(getString(2131820924))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231572, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            erectorSpinaeImage.setImageDrawable(svg_img);
                            erectorSpinaeSet = true;
                        }else if (singleMuscle.equals(getString(2131821704))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231585, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            trapeziusImage.setImageDrawable(svg_img);
                            trapeziusSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231577, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            latissimusDorsiImage.setImageDrawable(svg_img);
                            latissimusSet = true;
                        }
                    }else if (bodyPart.equals(getString(2131820652))){
                        if (singleMuscle.equals(getString(2131820702))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231569, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            bicepsImage.setImageDrawable(svg_img);
                            bicepsSet = true;
                        }else if (singleMuscle.equals(getString(2131821706))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231586, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            tricepsImage.setImageDrawable(svg_img);
                            tricepsSet = true;
                        }else if (singleMuscle.equals(getString(2131820953))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231574, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            forearmImage.setImageDrawable(svg_img);
                            forearmSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231569, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            bicepsImage.setImageDrawable(svg_img);
                            bicepsSet = true;
                        }
                    }else if (bodyPart.equals(getString(2131820545))){
                        if (singleMuscle.equals(getString(2131821387))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231582, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            rectusAbdominisImage.setImageDrawable(svg_img);
                            rectusAbdominisSet = true;
                        }else if (singleMuscle.equals(getString(2131820927))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231573, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            externalObliqueMuscleImage.setImageDrawable(svg_img);
                            externalObliqueSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231582, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            rectusAbdominisImage.setImageDrawable(svg_img);
                            rectusAbdominisSet = true;
                        }
                    }else if (bodyPart.equals(getString(2131821028))){
                        VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                2131231575, getActivity().getTheme());
                        svg_img.setTint(getResources().getColor(2131099918));
                        gluteusMaximusImage.setImageDrawable(svg_img);
                        gluteusMaximusSet = true;
                    }else if (bodyPart.equals(getString(2131821126))){
                        // Two muscle names map to the quadriceps image and two to the biceps
                        // femoris image. Order matters: the four-name exclusion test further down
                        // only runs after these explicit matches fail.
                        if (singleMuscle.equals(getString(2131821350)) || singleMuscle.equals(getString(2131821043))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231581, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            quadricepsImage.setImageDrawable(svg_img);
                            quadricepsSet = true;
                        }else if (singleMuscle.equals(getString(2131820703)) || singleMuscle.equals(getString(2131820998))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231570, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            bicepsFemorisImage.setImageDrawable(svg_img);
                            bicepsFemorisSet = true;
                        }else if (singleMuscle.equals(getString(2131820612))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231566, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            adductorThighImage.setImageDrawable(svg_img);
                            adductorSet = true;
                        }else if (singleMuscle.equals(getString(2131821572))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231584, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            tensorHamstringImage.setImageDrawable(svg_img);
                            tensorHamstringSet = true;
                        }else if (!singleMuscle.equals(getString(2131820734)) && !singleMuscle.equals(getString(2131820962))
                                && !singleMuscle.equals(getString(2131821515)) && !singleMuscle.equals(getString(2131820735))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231581, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            quadricepsImage.setImageDrawable(svg_img);
                            quadricepsSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231571, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            calfMusclesImage.setImageDrawable(svg_img);
                            calfSet = true;
                        }
                    }
                }
            }else if (!bodyPart.equals(getString(2131821793))){
                resetMuscleImages(genderType);
                if (bodyPart.equals(getString(2131820765))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231578, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    pectoralisMajorImage.setImageDrawable(svg_img);
                    pectoralisMajorSet = true;
                }else if (bodyPart.equals(getString(2131821487))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231567, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    anteriorDeltoidImage.setImageDrawable(svg_img);
                    anteriorDeltoidSet = true;
                }else if (bodyPart.equals(getString(2131820679))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231577, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    latissimusDorsiImage.setImageDrawable(svg_img);
                    latissimusSet = true;
                }else if (bodyPart.equals(getString(2131820652))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231569, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    bicepsImage.setImageDrawable(svg_img);
                    bicepsSet = true;
                }else if (bodyPart.equals(getString(2131820545))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231582, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    rectusAbdominisImage.setImageDrawable(svg_img);
                    rectusAbdominisSet = true;
                }else if (bodyPart.equals(getString(2131821028))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231575, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    gluteusMaximusImage.setImageDrawable(svg_img);
                    gluteusMaximusSet = true;
                }else if (bodyPart.equals(getString(2131821126))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231581, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    quadricepsImage.setImageDrawable(svg_img);
                    quadricepsSet = true;
                }
            }else {
                profileShown = true;
                profileImage.setImageResource(2131231090);
                hairImage.setImageResource(2131231576);
                backColorImage.setImageResource(2131231568);
                wholeBodyCoreImage.setImageResource(2131231587);
            }
            // Secondary pass: each other trained muscle gets tint 2131099762 unless its flag shows
            // it already holds the main tint, so the main highlight always wins. This pass sets no
            // flags, so a muscle listed twice is simply tinted twice. A whole-body drawing
            // (profileShown) skips the pass entirely.
            if (!profileShown && muscleList.size() > 0){
                for (int i = 0; i < muscleList.size(); i++){
                    String muscle = muscleList.get(i).getMuscleName();
                    String part = muscleList.get(i).getBodyPart();
                    // Entries in the whole-body part are skipped; the figure has no single image
                    // for them.
                    if (!part.equals(getString(2131821793))){
                        if (part.equals(getString(2131820765))){
                            if (!pectoralisMajorSet){
                                VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                        2131231578, getActivity().getTheme());
                                svg_img.setTint(getResources().getColor(2131099762));
                                pectoralisMajorImage.setImageDrawable(svg_img);
                            }
                        }else if (part.equals(getString(2131821487))){
                            // Shoulder entries use the same mapping as the main pass: anterior,
                            // posterior, and anything else falling back to the anterior deltoid.
                            if (muscle.equals(getString(2131820636))){
                                if (!anteriorDeltoidSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231567, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    anteriorDeltoidImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131821330))){
                                if (!posteriorDeltoidSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231579, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    posteriorDeltoidImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!anteriorDeltoidSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231567, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    anteriorDeltoidImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(2131820679))){
                            if (muscle.equals(getString(2131821116))){
                                if (!latissimusSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231577, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    latissimusDorsiImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131820924))){
                                if (!erectorSpinaeSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231572, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    erectorSpinaeImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131821704))){
                                if (!trapeziusSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231585, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    trapeziusImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!latissimusSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231577, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    latissimusDorsiImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(2131820652))){
                            if (muscle.equals(getString(2131820702))){
                                if (!bicepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231569, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    bicepsImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131821706))){
                                if (!tricepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231586, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    tricepsImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131820953))){
                                if (!forearmSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231574, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    forearmImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!bicepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231569, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    bicepsImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(2131820545))){
                            if (muscle.equals(getString(2131821387))){
                                if (!rectusAbdominisSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231582, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    rectusAbdominisImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131820927))){
                                if (!externalObliqueSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231573, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    externalObliqueMuscleImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!rectusAbdominisSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231582, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    rectusAbdominisImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(2131821028))){
                            if (!gluteusMaximusSet){
                                VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                        2131231575, getActivity().getTheme());
                                svg_img.setTint(getResources().getColor(2131099762));
                                gluteusMaximusImage.setImageDrawable(svg_img);
                            }
                        }else if (part.equals(getString(2131821126))){
                            // Leg entries use the same name mapping as the main pass, including
                            // the four-name calf exception.
                            if (muscle.equals(getString(2131821350)) || muscle.equals(getString(2131821043))){
                                if (!quadricepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231581, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    quadricepsImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131820703)) || muscle.equals(getString(2131820998))){
                                if (!bicepsFemorisSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231570, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    bicepsFemorisImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131820612))){
                                if (!adductorSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231566, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    adductorThighImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131821572))){
                                if (!tensorHamstringSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231584, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    tensorHamstringImage.setImageDrawable(svg_img);
                                }
                            }else if (!muscle.equals(getString(2131820734)) && !muscle.equals(getString(2131820962))
                                    && !muscle.equals(getString(2131821515)) && !muscle.equals(getString(2131820735))){
                                if (!quadricepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231581, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    quadricepsImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!calfSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231571, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    calfMusclesImage.setImageDrawable(svg_img);
                                }
                            }
                        }
                    }
                }
            }
        }else {
            // Second drawable set; the branching and fallbacks mirror the first set exactly, so a
            // change to one mapping must be made in both.
            if (singleMuscle != null && singleMuscle.length() > 0){
                if (bodyPart.equals(getString(2131821793))){
                    profileShown = true;
                    profileImage.setImageResource(2131231602);
                    hairImage.setImageResource(2131231598);
                    wholeBodyCoreImage.setImageResource(2131231587);
                    backColorImage.setImageResource(2131231590);
                }else {
                    resetMuscleImages(genderType);
                    if (bodyPart.equals(getString(2131820765))){
                        VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                2131231600, getActivity().getTheme());
                        svg_img.setTint(getResources().getColor(2131099918));
                        pectoralisMajorImage.setImageDrawable(svg_img);
                        pectoralisMajorSet = true;
                    }else if (bodyPart.equals(getString(2131821487))){
                        if (singleMuscle.equals(getString(2131820636))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231589, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            anteriorDeltoidImage.setImageDrawable(svg_img);
                            anteriorDeltoidSet = true;
                        }else if (singleMuscle.equals(getString(2131821330))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231601, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            posteriorDeltoidImage.setImageDrawable(svg_img);
                            posteriorDeltoidSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231589, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            anteriorDeltoidImage.setImageDrawable(svg_img);
                            anteriorDeltoidSet = true;
                        }
                    }else if (bodyPart.equals(getString(2131820679))){
                        if (singleMuscle.equals(getString(2131821116))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231599, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            latissimusDorsiImage.setImageDrawable(svg_img);
                            latissimusSet = true;
                        }else if (singleMuscle.equals(getString(2131820924))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231594, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            erectorSpinaeImage.setImageDrawable(svg_img);
                            erectorSpinaeSet = true;
                        }else if (singleMuscle.equals(getString(2131821704))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231607, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            trapeziusImage.setImageDrawable(svg_img);
                            trapeziusSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231599, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            latissimusDorsiImage.setImageDrawable(svg_img);
                            latissimusSet = true;
                        }
                    }else if (bodyPart.equals(getString(2131820652))){
                        if (singleMuscle.equals(getString(2131820702))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231591, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            bicepsImage.setImageDrawable(svg_img);
                            bicepsSet = true;
                        }else if (singleMuscle.equals(getString(2131821706))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231608, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            tricepsImage.setImageDrawable(svg_img);
                            tricepsSet = true;
                        }else if (singleMuscle.equals(getString(2131820953))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231596, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            forearmImage.setImageDrawable(svg_img);
                            forearmSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231591, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            bicepsImage.setImageDrawable(svg_img);
                            bicepsSet = true;
                        }
                    }else if (bodyPart.equals(getString(2131820545))){
                        if (singleMuscle.equals(getString(2131821387))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231604, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            rectusAbdominisImage.setImageDrawable(svg_img);
                            rectusAbdominisSet = true;
                        }else if (singleMuscle.equals(getString(2131820927))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231595, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            externalObliqueMuscleImage.setImageDrawable(svg_img);
                            externalObliqueSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231604, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            rectusAbdominisImage.setImageDrawable(svg_img);
                            rectusAbdominisSet = true;
                        }
                    }else if (bodyPart.equals(getString(2131821028))){
                        VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                2131231597, getActivity().getTheme());
                        svg_img.setTint(getResources().getColor(2131099918));
                        gluteusMaximusImage.setImageDrawable(svg_img);
                        gluteusMaximusSet = true;
                    }else if (bodyPart.equals(getString(2131821126))){
                        if (singleMuscle.equals(getString(2131821350)) || singleMuscle.equals(getString(2131821043))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231603, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            quadricepsImage.setImageDrawable(svg_img);
                            quadricepsSet = true;
                        }else if (singleMuscle.equals(getString(2131820703)) || singleMuscle.equals(getString(2131820998))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231592, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            bicepsFemorisImage.setImageDrawable(svg_img);
                            bicepsFemorisSet = true;
                        }else if (singleMuscle.equals(getString(2131820612))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231588, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            adductorThighImage.setImageDrawable(svg_img);
                            adductorSet = true;
                        }else if (singleMuscle.equals(getString(2131821572))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231606, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            tensorHamstringImage.setImageDrawable(svg_img);
                            tensorHamstringSet = true;
                        }else if (!singleMuscle.equals(getString(2131820734)) && !singleMuscle.equals(getString(2131820962))
                                && !singleMuscle.equals(getString(2131821515)) && !singleMuscle.equals(getString(2131820735))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231603, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            quadricepsImage.setImageDrawable(svg_img);
                            quadricepsSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    2131231593, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(2131099918));
                            calfMusclesImage.setImageDrawable(svg_img);
                            calfSet = true;
                        }
                    }
                }
            }else if (!bodyPart.equals(getString(2131821793))){
                resetMuscleImages(genderType);
                if (bodyPart.equals(getString(2131820765))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231600, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    pectoralisMajorImage.setImageDrawable(svg_img);
                    pectoralisMajorSet = true;
                }else if (bodyPart.equals(getString(2131821487))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231589, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    anteriorDeltoidImage.setImageDrawable(svg_img);
                    anteriorDeltoidSet = true;
                }else if (bodyPart.equals(getString(2131820679))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231599, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    latissimusDorsiImage.setImageDrawable(svg_img);
                    latissimusSet = true;
                }else if (bodyPart.equals(getString(2131820652))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231591, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    bicepsImage.setImageDrawable(svg_img);
                    bicepsSet = true;
                }else if (bodyPart.equals(getString(2131820545))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231604, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    rectusAbdominisImage.setImageDrawable(svg_img);
                    rectusAbdominisSet = true;
                }else if (bodyPart.equals(getString(2131821028))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231597, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    gluteusMaximusImage.setImageDrawable(svg_img);
                    gluteusMaximusSet = true;
                }else if (bodyPart.equals(getString(2131821126))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            2131231603, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(2131099918));
                    quadricepsImage.setImageDrawable(svg_img);
                    quadricepsSet = true;
                }
            }else {
                profileShown = true;
                profileImage.setImageResource(2131231602);
                hairImage.setImageResource(2131231598);
                backColorImage.setImageResource(2131231590);
                wholeBodyCoreImage.setImageResource(2131231587);
            }
            // Secondary pass for the second drawable set; same rules as the first.
            if (!profileShown && muscleList.size() > 0){
                for (int i = 0; i < muscleList.size(); i++){
                    String muscle = muscleList.get(i).getMuscleName();
                    String part = muscleList.get(i).getBodyPart();
                    if (!part.equals(getString(2131821793))){
                        if (part.equals(getString(2131820765))){
                            if (!pectoralisMajorSet){
                                VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                        2131231600, getActivity().getTheme());
                                svg_img.setTint(getResources().getColor(2131099762));
                                pectoralisMajorImage.setImageDrawable(svg_img);
                            }
                        }else if (part.equals(getString(2131821487))){
                            if (muscle.equals(getString(2131820636))){
                                if (!anteriorDeltoidSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231589, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    anteriorDeltoidImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131821330))){
                                if (!posteriorDeltoidSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231601, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    posteriorDeltoidImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!anteriorDeltoidSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231589, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    anteriorDeltoidImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(2131820679))){
                            if (muscle.equals(getString(2131821116))){
                                if (!latissimusSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231599, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    latissimusDorsiImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131820924))){
                                if (!erectorSpinaeSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231594, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    erectorSpinaeImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131821704))){
                                if (!trapeziusSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231607, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    trapeziusImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!latissimusSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231599, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    latissimusDorsiImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(2131820652))){
                            if (muscle.equals(getString(2131820702))){
                                if (!bicepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231591, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    bicepsImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131821706))){
                                if (!tricepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231608, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    tricepsImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131820953))){
                                if (!forearmSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231596, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    forearmImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!bicepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231591, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    bicepsImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(2131820545))){
                            if (muscle.equals(getString(2131821387))){
                                if (!rectusAbdominisSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231604, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    rectusAbdominisImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131820927))){
                                if (!externalObliqueSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231595, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    externalObliqueMuscleImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!rectusAbdominisSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231604, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    rectusAbdominisImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(2131821028))){
                            if (!gluteusMaximusSet){
                                VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                        2131231597, getActivity().getTheme());
                                svg_img.setTint(getResources().getColor(2131099762));
                                gluteusMaximusImage.setImageDrawable(svg_img);
                            }
                        }else if (part.equals(getString(2131821126))){
                            if (muscle.equals(getString(2131821350)) || muscle.equals(getString(2131821043))){
                                if (!quadricepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231603, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    quadricepsImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131820703)) || muscle.equals(getString(2131820998))){
                                if (!bicepsFemorisSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231592, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    bicepsFemorisImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131820612))){
                                if (!adductorSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231588, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    adductorThighImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(2131821572))){
                                if (!tensorHamstringSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231606, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    tensorHamstringImage.setImageDrawable(svg_img);
                                }
                            }else if (!muscle.equals(getString(2131820734)) && !muscle.equals(getString(2131820962))
                                    && !muscle.equals(getString(2131821515)) && !muscle.equals(getString(2131820735))){
                                if (!quadricepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231603, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    quadricepsImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!calfSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            2131231593, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(2131099762));
                                    calfMusclesImage.setImageDrawable(svg_img);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Only toggles the empty-state layout; the adapter is already bound to the same list.
     */
    private void updateUnderstandingEmptyView() {
        if (understandingList.size() == 0){
            noActionUnderstandRelative.setVisibility(View.VISIBLE);
        }else {
            noActionUnderstandRelative.setVisibility(View.GONE);
        }
    }
    /**
     * The adapter is created only when there are notes at creation. With none, the empty-state
     * layout is shown and understandingAdapter stays null.
     */
    private void initUnderstandingList(){
        if (understandingList.size() == 0){
            noActionUnderstandRelative.setVisibility(View.VISIBLE);
        }else {
            noActionUnderstandRelative.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            understandingRecyclerView.setLayoutManager(layoutManager);
            understandingRecyclerView.setNestedScrollingEnabled(false);
            understandingAdapter = new ActionUnderstandingAdapter(getActivity(),understandingList);
            understandingRecyclerView.setAdapter(understandingAdapter);
        }
    }

    /**
     * Clears the per-drawing state so the next updateMuscleImages starts with no muscle marked as
     * main-tinted and no whole-body figure.
     */
    private void resetMuscleFlags(){
        profileShown = false;
        anteriorDeltoidSet = false;
        adductorSet = false;
        bicepsFemorisSet = false;
        bicepsSet = false;
        calfSet = false;
        erectorSpinaeSet = false;
        externalObliqueSet = false;
        forearmSet = false;
        latissimusSet = false;
        posteriorDeltoidSet = false;
        pectoralisMajorSet = false;
        quadricepsSet = false;
        gluteusMaximusSet = false;
        rectusAbdominisSet = false;
        trapeziusSet = false;
        tricepsSet = false;
        tensorHamstringSet = false;
    }

    /**
     * Restores every muscle image, plus profile and hair, to its untinted drawable for the given
     * gender. The core and back images are not touched. The sternocleidomastoid is only ever reset
     * here and is never tinted.
     */
    public void resetMuscleImages(String gender){
        if (!gender.equals(getString(2131822162))){
            profileImage.setImageResource(2131231090);
            anteriorDeltoidImage.setImageResource(2131231567);
            adductorThighImage.setImageResource(2131231566);
            bicepsFemorisImage.setImageResource(2131231570);
            bicepsImage.setImageResource(2131231569);
            calfMusclesImage.setImageResource(2131231571);
            erectorSpinaeImage.setImageResource(2131231572);
            externalObliqueMuscleImage.setImageResource(2131231573);
            forearmImage.setImageResource(2131231574);
            hairImage.setImageResource(2131231576);
            latissimusDorsiImage.setImageResource(2131231577);
            posteriorDeltoidImage.setImageResource(2131231579);
            pectoralisMajorImage.setImageResource(2131231578);
            quadricepsImage.setImageResource(2131231581);
            gluteusMaximusImage.setImageResource(2131231575);
            rectusAbdominisImage.setImageResource(2131231582);
            sternocleidomastoidImage.setImageResource(2131231583);
            trapeziusImage.setImageResource(2131231585);
            tricepsImage.setImageResource(2131231586);
            tensorHamstringImage.setImageResource(2131231584);
        }else {
            profileImage.setImageResource(2131231602);
            anteriorDeltoidImage.setImageResource(2131231589);
            adductorThighImage.setImageResource(2131231588);
            bicepsFemorisImage.setImageResource(2131231592);
            bicepsImage.setImageResource(2131231591);
            calfMusclesImage.setImageResource(2131231593);
            erectorSpinaeImage.setImageResource(2131231594);
            externalObliqueMuscleImage.setImageResource(2131231595);
            forearmImage.setImageResource(2131231596);
            hairImage.setImageResource(2131231598);
            latissimusDorsiImage.setImageResource(2131231599);
            posteriorDeltoidImage.setImageResource(2131231601);
            pectoralisMajorImage.setImageResource(2131231600);
            quadricepsImage.setImageResource(2131231603);
            gluteusMaximusImage.setImageResource(2131231597);
            rectusAbdominisImage.setImageResource(2131231604);
            sternocleidomastoidImage.setImageResource(2131231605);
            trapeziusImage.setImageResource(2131231607);
            tricepsImage.setImageResource(2131231608);
            tensorHamstringImage.setImageResource(2131231606);
        }
    }

    @Override
    public void onResume() {
        // Begin and end markers bracket super.onResume, so the call being measured must stay
        // between them.
        FragmentInstrumentation.onResumeFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionPartSkillFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionPartSkillFragment");
    }

    @Override
    public void onStart() {
        // Same bracketing as onResume, around super.onStart.
        FragmentInstrumentation.onStartFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionPartSkillFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionPartSkillFragment");
    }
}
