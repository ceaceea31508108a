/*
 * Shows one exercise's details: its trained body part, its target muscles, a list of technique
 * tips and the user's saved notes. It also draws a layered body figure in which the main muscle
 * and the other trained muscles are tinted. onCreateView reads the action row and its notes from
 * SQLite, fills the text views and tip list, draws the figure, and then registers callbacks on
 * shared singletons. Later edits arrive through the share callback, which stores the new values in
 * fields and posts to the handler so the text and figure are redrawn. Deleting a note updates the
 * in-memory list at once and writes the deletion on a worker thread.
 */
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
 * The fragment keeps its query results and its drawing state in plain fields, so the order of
 * calls matters. Every ButterKnife-bound view below becomes usable only after ButterKnife.bind in
 * onCreateView. Every method that sets text or images on those views (loadActionData,
 * updateMuscleImages, resetMuscleImages, the handler) therefore needs the binding to have happened
 * first. The muscle flags are written by the main tint pass of updateMuscleImages and read by its
 * secondary pass. They must be cleared between redraws.
 */
@Instrumented
public class ActionPartSkillFragment extends Fragment {
    /**
     * Scratch values written once per row while the notes are read in queryActionInfo. Each row's
     * values go straight into a new ActionRecord, so after the loop these three fields only hold
     * the last row's values and nothing else reads them.
     */
    private String understandingId;
    private String understandingText;
    private String createTime;
    /**
     * Key of the exercise, taken from the "actionID" argument. It is the onlyoneid filter on
     * sportarray, the sportid filter on actionunderstanding, and the action passed to the delete
     * call. It stays null when the fragment was created without an arguments bundle.
     */
    private String actionId;
    /**
     * Read once in onCreateView and never refreshed. Every drawable choice in updateMuscleImages
     * and resetMuscleImages compares it with the R.string.Women text, so it must be non-null
     * before either runs.
     */
    private String genderType;

    /**
     * Static, so all instances of this fragment share one handle. Each onCreateView overwrites it
     * with whatever SQLiteHelper's getWritableDatabase returns. The handler, the queries and the
     * delete thread all read this same field.
     */
    private static SQLiteDatabase database;
    /**
     * Inflated view returned from onCreateView; ButterKnife binds every annotated view field
     * against it.
     */
    public View rootView = null;
    private Unbinder unbinder;
    /**
     * Raw tip text. Split on newlines, it becomes the entries of skillList. It is set from the
     * sportarray row in queryActionInfo or from the share callback.
     */
    private String remark = null;
    /**
     * Key of the main muscle. When it is null, singleMuscle is not recomputed and the target text
     * shows the other muscle names alone.
     */
    private String mainMuscle = null;

    /**
     * Secondary muscles, each with a muscle name and a body part, resolved from the muscles
     * string. This list drives the secondary tint pass; its order only affects the order in which
     * images are set.
     */
    private List<MuscleItem> muscleList = new ArrayList<>();
    /**
     * Display name resolved from mainMuscle. updateMuscleImages treats null or empty as "no main
     * muscle" and then tints the default muscle of bodyPart instead.
     */
    private String singleMuscle = null;
    /**
     * Raw muscle list as stored in the action row. It is resolved both into muscleList for tinting
     * and into muscleNames for display.
     */
    private String muscles = null;
    /**
     * Body part text. It is compared with the R.string part names to pick drawables and is shown
     * as is in trainingSiteText.
     */
    private String bodyPart = null;
    /**
     * Starts empty, so if no action row is read the target text shows only the main muscle name,
     * or nothing at all.
     */
    private String muscleNames = "";
    private String[] remarkLines;
    /**
     * Shared with ActionSkillAdapter by reference. It is cleared and refilled in place and never
     * replaced, which is why a plain notifyDataSetChanged on the existing adapter is enough to
     * show new tips.
     */
    private List<String> skillList = new ArrayList<>();
    /**
     * Stays null until initSkillList runs with a non-empty list. The handler checks it to choose
     * between notifying an existing adapter and creating the first one.
     */
    private ActionSkillAdapter skillAdapter;
    /**
     * Created only in initUnderstandingList, and only when the note list is non-empty at that
     * moment.
     */
    private ActionUnderstandingAdapter understandingAdapter;
    /**
     * Sorted newest-first in queryActionInfo. Its indexes match the adapter rows, which is what
     * the delete callback relies on when it removes entry selectedPosition.
     */
    private  List<ActionRecord> understandingList = new ArrayList<>();
    /**
     * Dialog shown for a clicked note; a new instance is created for every click.
     */
    private DeleteUnderstandingDialog deleteDialog;

    /**
     * Set when the whole-body figure is drawn. It makes updateMuscleImages skip the secondary pass
     * entirely, and only resetMuscleFlags clears it.
     */
    private boolean profileShown = false;
    /**
     * One flag per tintable muscle image. Each becomes true once the main pass has given that
     * image the main tint, so the secondary pass leaves it alone. All of them start false and are
     * cleared together by resetMuscleFlags before each redraw from the handler.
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
    /**
     * Row index saved on item click and read when deletion is confirmed. It refers to
     * understandingList as ordered at click time.
     */
    private int selectedPosition;

    /**
     * The body figure is built from stacked views: profile, hair, core and background layers, plus
     * one view per muscle. Recoloring a muscle means swapping the drawable on that muscle's own
     * view.
     */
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
    /**
     * Shows the main muscle name followed by the other muscle names, separated by a space.
     */
    @BindView(R.id.targetMuscleText) public TextView targetMuscleText;
    @BindView(R.id.trainingSiteText) public TextView trainingSiteText;
    /**
     * List of technique tips backed by skillList.
     */
    @BindView(R.id.actionSkillRecycleView) public RecyclerView actionSkillRecycleView;
    /**
     * Placeholder that is visible exactly when understandingList is empty.
     */
    @BindView(R.id.noActionUnderstandRelative) public RelativeLayout noActionUnderstandRelative;
    /**
     * List of saved notes backed by understandingList.
     */
    @BindView(R.id.understandingRecyclerView) public RecyclerView understandingRecyclerView;
    /**
     * Container of the tip list. It is hidden when the remark is null or empty.
     */
    @BindView(R.id.actionSkillLinearLayout) public LinearLayout actionSkillLinearLayout;

    /**
     * Public no-argument form the framework uses when it recreates the fragment. All per-exercise
     * input comes from the arguments bundle.
     */
    public ActionPartSkillFragment() {
    }

    /**
     * The activity argument is not stored. An instance built this way gets its input from the
     * arguments bundle, just like the no-argument form.
     */
    public ActionPartSkillFragment(Activity activity) {
    }


    /**
     * Setup runs in a fixed order. The database is opened first, then the views are bound, the
     * gender is read, the action and its notes are queried, the figure is drawn, the lists are
     * attached, and finally the callbacks are registered. Each step reads what the step before it
     * set.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Begin and end markers bracket the whole method so the monitoring library can time view
        // creation. The end marker has to come just before the return.
        FragmentInstrumentation.onCreateViewFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionPartSkillFragment");
        rootView = inflater.inflate(R.layout.fragment_action_part_skill, container, false);
        // Must come before queryActionInfo, which reads the static database field.
        database = SQLiteHelper.getInstance(getContext()).getWritableDatabase();
        // Binding has to happen before queryActionInfo, because that method calls loadActionData,
        // which writes to bound text views and layouts.
        unbinder = ButterKnife.bind(this,rootView);
        // Needed before updateMuscleImages, which calls equals on this value.
        genderType = UserPreferences.getGender();
        // Uses requireActivity, so it throws IllegalStateException if the fragment is not attached
        // to an activity at this point.
        MethodCollectionUtil.rejuvenateBodySVGimage(requireActivity(), genderType);
        Bundle extra = getArguments();
        // Without arguments, actionId stays null and the queries run with that as their selection
        // value.
        if(extra != null){
            actionId = extra.getString("actionID");
        }
        // Fills bodyPart, muscles, muscleNames, remark and mainMuscle, calls loadActionData to
        // show them and fill skillList, and loads the sorted notes.
        queryActionInfo();
        // First draw. The flags still have their initial false values here, so no resetMuscleFlags
        // call is needed before it. singleMuscle was set by loadActionData only if the row had a
        // main muscle.
        updateMuscleImages();
        // skillList is non-empty only when the remark had content. Otherwise the adapter stays
        // null, and the handler creates it later if a remark arrives.
        if (skillList.size()>0){
            initSkillList();
        }

        // Runs after queryActionInfo so it sees the sorted notes when it decides between the
        // placeholder and the list.
        initUnderstandingList();

        // Registered last, so the lists and adapters these callbacks use are already set up when
        // the first event can arrive.
        bindCallbacks();

        FragmentInstrumentation.onCreateViewFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionPartSkillFragment");
        return rootView;
    }

    @Override
    public void onDestroy() {
        // After the framework teardown, the ButterKnife binding made in onCreateView is released.
        super.onDestroy();
        // After this call the bound view fields no longer refer to this fragment's views.
        unbinder.unbind();

        // Repeats the call from onCreateView with the gender read at creation, not a fresh
        // UserPreferences value.
        MethodCollectionUtil.rejuvenateBodySVGimage(Objects.requireNonNull(getActivity()), genderType);
    }
    /**
     * Created when the fragment object is built, so it delivers on the Looper of the constructing
     * thread. The share callback posts here, which means the view updates run on that thread
     * whatever thread calls onShare.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Code 0 is the only one handled, and it is the code sent by onShare. Messages with
            // any other code reach only the superclass.
            if (msg.what == 0){
                trainingSiteText.setText(bodyPart);
                // Unlike loadActionData, this step resolves both the muscle list and the display
                // names again from the new muscles value.
                muscleList = MethodCollectionUtil.getMuscleNameListSec(database,muscles);
                muscleNames = ActionFragment.queryMuscleNames(database,muscles);
                // When mainMuscle is null, singleMuscle is not recomputed here and the target text
                // shows the muscle names alone.
                if (mainMuscle != null){
                    singleMuscle = MethodCollectionUtil.getSingleMuscleStr(database,mainMuscle);
                    // For example, singleMuscle "Biceps" and muscleNames "Forearm" give "Biceps
                    // Forearm". If muscleNames is empty, the text ends with a single space.
                    targetMuscleText.setText(singleMuscle + " " + muscleNames);
                }else {
                    targetMuscleText.setText(muscleNames);
                }

                // Only null or a zero-length remark hides the tips here. The literal text "null"
                // is shown as a tip, unlike in loadActionData.
                if (remark == null || remark.length() == 0){
                    actionSkillLinearLayout.setVisibility(View.GONE);
                }else {
                    actionSkillLinearLayout.setVisibility(View.VISIBLE);
                    // String.split drops trailing empty pieces but keeps inner ones. So "Keep back
                    // straight\n\nExhale up\n" gives three entries, the middle one empty, and a
                    // remark without a newline gives one entry.
                    remarkLines = remark.split("\n");
                    // The list is cleared and refilled in place, so the adapter, which holds this
                    // same list, sees the new lines.
                    skillList.clear();
                    skillList.addAll(Arrays.asList(remarkLines));
                    // The first remark received after a creation with no tips has no adapter yet,
                    // so one is built. After that the existing adapter is only notified.
                    if (skillAdapter != null){
                        skillAdapter.notifyDataSetChanged();
                    }else {
                        initSkillList();
                    }

                }
                // Flags from the previous draw must be cleared first. A stale flag would keep a
                // muscle from getting the secondary tint, and a stale profileShown would skip the
                // whole secondary pass.
                resetMuscleFlags();
                // Redraws the figure from the new bodyPart, singleMuscle and muscleList.
                updateMuscleImages();
            }

            // Passed on after handling, so the superclass sees every message, including code 0.
            super.handleMessage(msg);
        }
    };
    /**
     * Shows the values queryActionInfo just read. It reuses the muscleNames computed there instead
     * of resolving them again, and it fills skillList without touching any adapter, because
     * onCreateView attaches the adapter afterwards.
     */
    @SuppressLint("SetTextI18n")
    private void loadActionData() {
        // bodyPart stays null when no action row was found, and it is set on the view unchanged.
        trainingSiteText.setText(bodyPart);
        muscleList = MethodCollectionUtil.getMuscleNameListSec(database,muscles);
        // Only with a main muscle key is singleMuscle resolved; otherwise it keeps its current
        // value, which is null on first creation.
        if (mainMuscle != null){
            singleMuscle = MethodCollectionUtil.getSingleMuscleStr(database,mainMuscle);
            targetMuscleText.setText(singleMuscle + " " + muscleNames);
        }else {
            targetMuscleText.setText(muscleNames);
        }

        // The literal text "null" is also treated as no remark here. So a stored "null" hides the
        // tips instead of showing one tip that reads "null".
        if (remark == null || remark.length() == 0 || remark.equals("null")){
            actionSkillLinearLayout.setVisibility(View.GONE);
        }else {
            actionSkillLinearLayout.setVisibility(View.VISIBLE);
            // Same newline split as in the handler: a remark with two newline-separated lines
            // yields two tips.
            remarkLines = remark.split("\n");
            skillList.clear();
            skillList.addAll(Arrays.asList(remarkLines));
        }
    }
    /**
     * Reads the action row and all its notes for actionId. The row values are written into fields
     * and shown through loadActionData, and the notes are rebuilt into understandingList, newest
     * first.
     */
    @SuppressLint("SetTextI18n")
    private void queryActionInfo() {
        // Cleared before the query, so an action with no row or a null mainmuscle column leaves it
        // null and the figure uses the body part's default muscle.
        mainMuscle = null;
        // A distinct query on sportarray filtered by onlyoneid. Only the columns read below are
        // requested.
        Cursor cursor = SQLiteInstrumentation.query(database,true, "sportarray",
                new String[]{"bodyimage","remark","muscles","initialdata","bodypart","mainmuscle"},
                "onlyoneid = ?",new String[]{actionId},null,null,null,null);
        // If more than one row matches, each row overwrites the fields, so the last row wins.
        while (cursor.moveToNext()){
            cursor.getInt(cursor.getColumnIndex("initialdata"));
            bodyPart = cursor.getString(cursor.getColumnIndex("bodypart"));

            muscles = cursor.getString(cursor.getColumnIndex("muscles"));
            // The display names are resolved per row from that row's muscles value. loadActionData
            // shows them without resolving them again.
            muscleNames = ActionFragment.queryMuscleNames(database,muscles);
            cursor.getString(cursor.getColumnIndex("bodyimage"));
            remark = cursor.getString(cursor.getColumnIndex("remark"));
            mainMuscle = cursor.getString(cursor.getColumnIndex("mainmuscle"));
        }

        if (cursor!=null){
            cursor.close();
        }
        // Called only after the cursor loop, so the fields it shows hold the row just read.
        loadActionData();

        // Emptied first so a repeated call does not append the same notes twice.
        understandingList.clear();
        // Every note whose sportid equals actionId is read, in whatever order the database returns
        // them, and sorted below.
        Cursor understandingCursor = SQLiteInstrumentation.query(database,"actionunderstanding",new String[]{"createtime","onlyoneid","text"},"sportid = ?",new String[]{actionId},null,null,null);
        while (understandingCursor.moveToNext()){

            understandingId = understandingCursor.getString(understandingCursor.getColumnIndex("onlyoneid"));
            understandingText = understandingCursor.getString(understandingCursor.getColumnIndex("text"));
            createTime = understandingCursor.getString(understandingCursor.getColumnIndex("createtime"));
            // One ActionRecord per row, tagged with the current actionId so the record carries its
            // exercise along with its id, text and time.
            ActionRecord actionRecord = new ActionRecord();
            actionRecord.setActionId(actionId);
            actionRecord.setCreateTime(createTime);
            actionRecord.setText(understandingText);
            actionRecord.setUnderstandingId(understandingId);
            understandingList.add(actionRecord);
        }
        if (understandingCursor!=null){
            understandingCursor.close();
        }

        // The sort is skipped for an empty list; with a single entry, sorting and reversing leave
        // it unchanged.
        if (understandingList.size() > 0) {

            Comparator<ActionRecord> c = new Comparator<ActionRecord>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public int compare(ActionRecord o1, ActionRecord o2) {
                    // Compares createtime as text, character by character. "10:05" against "09:59"
                    // gives a positive result because '1' > '0', so for equal-width zero-padded
                    // values text order matches time order.
                    return o1.getCreateTime().compareTo(o2.getCreateTime());
                }
            };
            // Sorting ascending and then reversing leaves the list newest-first. For times 08, 10
            // and 09 the sort gives 08, 09, 10 and the reverse gives 10, 09, 08. Entries with
            // equal times end up in the opposite order from the sorted list.
            Collections.sort(understandingList,c);
            Collections.reverse(understandingList);
        }
    }

    /**
     * Registers three callbacks on shared singletons: a note click opens the delete dialog, a
     * delete confirmation removes the note, and a share event pushes edited action data to the
     * handler.
     */
    private void bindCallbacks() {
        AppDataManager.getInstance().setClickListener(new AppDataManager.ClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is stored before the dialog opens, because the confirm callback
                // below receives no position and reads this field instead.
                selectedPosition = position;
                // A new dialog each time, shown through the child fragment manager so it is tied
                // to this fragment.
                deleteDialog = new DeleteUnderstandingDialog();
                deleteDialog.show(getChildFragmentManager(),"DeleteUnderstandingDialog");
            }
        });
        // Confirming a deletion updates the list and the placeholder on the calling thread at
        // once, and writes to the database afterwards on a separate thread.
        AppDataManager.getInstance().setConfirmDeleteListener(new AppDataManager.ConfirmDeleteListener() {
            @Override
            public void onConfirmDelete() {
                // The deletion timestamp uses the pattern yyyy-MM-dd'T'HH:mm:ss in the fixed
                // GMT+08 zone, whatever the device's zone is. It is formatted once here, at
                // confirm time.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String dateTime = df.format(new Date());
                // The id is read before the removal. After remove, the same index points to the
                // next note, or is out of range if the last note was removed.
                String onlyOneUnderstandingId = understandingList.get(selectedPosition).getUnderstandingId();
                // Removing from the list the adapter displays and then notifying keeps the rows
                // and list indexes aligned for the next click.
                understandingList.remove(selectedPosition);
                understandingAdapter.notifyDataSetChanged();
                // Shows the placeholder when this removal emptied the list. The list view itself
                // keeps its adapter.
                updateUnderstandingEmptyView();
                // The database write runs off the calling thread. It uses only the values captured
                // above, so later clicks that change selectedPosition do not affect it.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        MethodCollectionUtil.deleteUnderstandingToDB(getContext(),database,onlyOneUnderstandingId,dateTime,actionId);
                    }
                }.start();
            }
        });
        // Receives an edited body part, main muscle key, muscle list and remark, and stores them
        // in the fields the handler reads.
        CallbackRegistry.getInstance().setShareListener(new CallbackRegistry.OnShareListener() {
            @Override
            public void onShare(String selectBodyPart,String mainMu,String muList,String remarkData) {
                // The fields are written on the calling thread before the message is posted, so
                // the handler sees these values when it runs.
                bodyPart = selectBodyPart;
                mainMuscle = mainMu;
                muscles = muList;
                remark = remarkData;
                // Nothing is posted while the fragment is not attached, but the fields above are
                // still updated.
                if (isAdded()){
                    Message msg = new Message();
                    // Code 0 selects the redraw branch in handleMessage.
                    msg.what =0 ;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Attaches a vertical list of skillList to the tip view and creates skillAdapter. It does
     * nothing when the list is null or empty, which leaves skillAdapter null.
     */
    private void initSkillList(){
        if (skillList != null && skillList.size() > 0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            actionSkillRecycleView.setLayoutManager(layoutManager);
            // The RecyclerView does not take part in nested scrolling with its parent, so it
            // scrolls together with the enclosing layout.
            actionSkillRecycleView.setNestedScrollingEnabled(false);
            // The adapter is given skillList itself, which is why later refills of that list can
            // be shown with notifyDataSetChanged.
            skillAdapter = new ActionSkillAdapter(getContext(),skillList);
            actionSkillRecycleView.setAdapter(skillAdapter);
        }
    }

    // Tints the main muscle with the highlight color and shades the other trained muscles;
    // a whole-body action shows the full figure instead.
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateMuscleImages(){
        // Two parallel drawable sets are used. When genderType differs from the text of R.string.Women the
        // first set applies; otherwise the 21312315xx/6xx set further down does. Each set must
        // match the one resetMuscleImages restores for the same gender, or untinted and tinted
        // images would come from different figures.
        if (!genderType.equals(getString(R.string.Women))){
            // With a main muscle, that muscle gets the main tint R.color.colorSelectedItemText and its flag is set.
            // With no main muscle, the default muscle of the body part gets it. Either way the
            // flags tell the secondary pass below which images to leave alone.
            if (singleMuscle != null && singleMuscle.length() > 0){
                // A whole-body action shows the full figure even when a main muscle is named. No
                // muscle is tinted and no reset happens here, and profileShown makes the secondary
                // pass skip.
                if (bodyPart.equals(getString(R.string.WholeBody))){
                    profileShown = true;
                    profileImage.setImageResource(R.drawable.de_man_profile);
                    hairImage.setImageResource(R.drawable.ic_de_man_hair);
                    wholeBodyCoreImage.setImageResource(R.drawable.ic_de_whole_body_core);
                    backColorImage.setImageResource(R.drawable.ic_de_man_background_color);
                }else {
                    // Restores every muscle view to its untinted drawable first, because the views
                    // keep any tinted drawable from an earlier draw.
                    resetMuscleImages(genderType);
                    // For the chest, the pectoralis image gets the main tint whatever the main
                    // muscle's name is.
                    if (bodyPart.equals(getString(R.string.Chest_part))){
                        VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                R.drawable.ic_de_man_pectoralis_major, getActivity().getTheme());
                        svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        pectoralisMajorImage.setImageDrawable(svg_img);
                        // The flag keeps the secondary pass from overwriting the main tint on this
                        // image.
                        pectoralisMajorSet = true;
                    }else if (bodyPart.equals(getString(R.string.Shoulder_part))){
                        if (singleMuscle.equals(getString(R.string.AnteriorDeltoid))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_anterior_deltoid, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            anteriorDeltoidImage.setImageDrawable(svg_img);
                            anteriorDeltoidSet = true;
                        }else if (singleMuscle.equals(getString(R.string.PosteriorDeltoid))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_posterior_deltoid, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            posteriorDeltoidImage.setImageDrawable(svg_img);
                            posteriorDeltoidSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_anterior_deltoid, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            anteriorDeltoidImage.setImageDrawable(svg_img);
                            anteriorDeltoidSet = true;
                        }
                    }else if (bodyPart.equals(getString(R.string.Back_part))){
                        if (singleMuscle.equals(getString(R.string.LatissimusDorsi))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_latissimus_dorsi, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            latissimusDorsiImage.setImageDrawable(svg_img);
                            latissimusSet = true;
                        }else if (singleMuscle.equals(getString(R.string.ErectorSpinae))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_erector_spinae, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            erectorSpinaeImage.setImageDrawable(svg_img);
                            erectorSpinaeSet = true;
                        }else if (singleMuscle.equals(getString(R.string.Trapezius_muscle))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_trapezius, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            trapeziusImage.setImageDrawable(svg_img);
                            trapeziusSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_latissimus_dorsi, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            latissimusDorsiImage.setImageDrawable(svg_img);
                            latissimusSet = true;
                        }
                    }else if (bodyPart.equals(getString(R.string.Arm_part))){
                        if (singleMuscle.equals(getString(R.string.Biceps_muscle))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_biceps, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            bicepsImage.setImageDrawable(svg_img);
                            bicepsSet = true;
                        }else if (singleMuscle.equals(getString(R.string.Triceps_muscle))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_triceps, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            tricepsImage.setImageDrawable(svg_img);
                            tricepsSet = true;
                        }else if (singleMuscle.equals(getString(R.string.Forearm))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_forearm, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            forearmImage.setImageDrawable(svg_img);
                            forearmSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_biceps, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            bicepsImage.setImageDrawable(svg_img);
                            bicepsSet = true;
                        }
                    }else if (bodyPart.equals(getString(R.string.Abdomen))){
                        if (singleMuscle.equals(getString(R.string.RectusAbdominis))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_rectus_abdominis, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            rectusAbdominisImage.setImageDrawable(svg_img);
                            rectusAbdominisSet = true;
                        }else if (singleMuscle.equals(getString(R.string.ExternalOblique))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_external_oblique_muscle, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            externalObliqueMuscleImage.setImageDrawable(svg_img);
                            externalObliqueSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_rectus_abdominis, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            rectusAbdominisImage.setImageDrawable(svg_img);
                            rectusAbdominisSet = true;
                        }
                    }else if (bodyPart.equals(getString(R.string.Hip_part))){
                        VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                R.drawable.ic_de_man_gluteus_maximus, getActivity().getTheme());
                        svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        gluteusMaximusImage.setImageDrawable(svg_img);
                        gluteusMaximusSet = true;
                    }else if (bodyPart.equals(getString(R.string.Legs_part))){
                        if (singleMuscle.equals(getString(R.string.Quadriceps_muscle)) || singleMuscle.equals(getString(R.string.Iliopsoas))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_quadriceps, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            quadricepsImage.setImageDrawable(svg_img);
                            quadricepsSet = true;
                        }else if (singleMuscle.equals(getString(R.string.BicepsFemoris)) || singleMuscle.equals(getString(R.string.Hamstrings))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_biceps_femoris, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            bicepsFemorisImage.setImageDrawable(svg_img);
                            bicepsFemorisSet = true;
                        }else if (singleMuscle.equals(getString(R.string.Adductor))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_adductor_thigh, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            adductorThighImage.setImageDrawable(svg_img);
                            adductorSet = true;
                        }else if (singleMuscle.equals(getString(R.string.TensorFasciaeLatae))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_tensor_hamstring, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            tensorHamstringImage.setImageDrawable(svg_img);
                            tensorHamstringSet = true;
                        }else if (!singleMuscle.equals(getString(R.string.Calf_muscle)) && !singleMuscle.equals(getString(R.string.Gastrocnemius))
                                && !singleMuscle.equals(getString(R.string.Soleus)) && !singleMuscle.equals(getString(R.string.Calves_muscle))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_quadriceps, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            quadricepsImage.setImageDrawable(svg_img);
                            quadricepsSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_man_calf_muscles, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            calfMusclesImage.setImageDrawable(svg_img);
                            calfSet = true;
                        }
                    }
                }
            }else if (!bodyPart.equals(getString(R.string.WholeBody))){
                resetMuscleImages(genderType);
                if (bodyPart.equals(getString(R.string.Chest_part))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_man_pectoralis_major, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    pectoralisMajorImage.setImageDrawable(svg_img);
                    pectoralisMajorSet = true;
                }else if (bodyPart.equals(getString(R.string.Shoulder_part))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_man_anterior_deltoid, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    anteriorDeltoidImage.setImageDrawable(svg_img);
                    anteriorDeltoidSet = true;
                }else if (bodyPart.equals(getString(R.string.Back_part))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_man_latissimus_dorsi, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    latissimusDorsiImage.setImageDrawable(svg_img);
                    latissimusSet = true;
                }else if (bodyPart.equals(getString(R.string.Arm_part))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_man_biceps, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    bicepsImage.setImageDrawable(svg_img);
                    bicepsSet = true;
                }else if (bodyPart.equals(getString(R.string.Abdomen))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_man_rectus_abdominis, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    rectusAbdominisImage.setImageDrawable(svg_img);
                    rectusAbdominisSet = true;
                }else if (bodyPart.equals(getString(R.string.Hip_part))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_man_gluteus_maximus, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    gluteusMaximusImage.setImageDrawable(svg_img);
                    gluteusMaximusSet = true;
                }else if (bodyPart.equals(getString(R.string.Legs_part))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_man_quadriceps, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    quadricepsImage.setImageDrawable(svg_img);
                    quadricepsSet = true;
                }
            }else {
                profileShown = true;
                profileImage.setImageResource(R.drawable.de_man_profile);
                hairImage.setImageResource(R.drawable.ic_de_man_hair);
                backColorImage.setImageResource(R.drawable.ic_de_man_background_color);
                wholeBodyCoreImage.setImageResource(R.drawable.ic_de_whole_body_core);
            }
            // Secondary pass: each other trained muscle gets tint R.color.colorBodySecondaryMuscle unless its flag shows
            // it already holds the main tint, so the main highlight always wins. This pass sets no
            // flags, so a muscle listed twice is simply tinted twice. A whole-body drawing
            // (profileShown) skips the pass entirely.
            if (!profileShown && muscleList.size() > 0){
                // For example, with triceps as the main muscle of an arm action, tricepsSet is
                // true. Given secondary entries Biceps and Triceps, both in Arm, the biceps image
                // gets the secondary tint and the triceps image is left with its main tint.
                for (int i = 0; i < muscleList.size(); i++){
                    String muscle = muscleList.get(i).getMuscleName();
                    String part = muscleList.get(i).getBodyPart();
                    // Entries whose body part is the whole body have no single image and are
                    // skipped.
                    if (!part.equals(getString(R.string.WholeBody))){
                        // Any chest entry maps to the pectoralis image whatever its muscle name.
                        if (part.equals(getString(R.string.Chest_part))){
                            if (!pectoralisMajorSet){
                                VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                        R.drawable.ic_de_man_pectoralis_major, getActivity().getTheme());
                                svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                pectoralisMajorImage.setImageDrawable(svg_img);
                            }
                        }else if (part.equals(getString(R.string.Shoulder_part))){
                            if (muscle.equals(getString(R.string.AnteriorDeltoid))){
                                if (!anteriorDeltoidSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_anterior_deltoid, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    anteriorDeltoidImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.PosteriorDeltoid))){
                                if (!posteriorDeltoidSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_posterior_deltoid, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    posteriorDeltoidImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!anteriorDeltoidSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_anterior_deltoid, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    anteriorDeltoidImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(R.string.Back_part))){
                            if (muscle.equals(getString(R.string.LatissimusDorsi))){
                                if (!latissimusSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_latissimus_dorsi, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    latissimusDorsiImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.ErectorSpinae))){
                                if (!erectorSpinaeSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_erector_spinae, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    erectorSpinaeImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.Trapezius_muscle))){
                                if (!trapeziusSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_trapezius, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    trapeziusImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!latissimusSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_latissimus_dorsi, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    latissimusDorsiImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(R.string.Arm_part))){
                            if (muscle.equals(getString(R.string.Biceps_muscle))){
                                if (!bicepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_biceps, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    bicepsImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.Triceps_muscle))){
                                if (!tricepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_triceps, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    tricepsImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.Forearm))){
                                if (!forearmSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_forearm, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    forearmImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!bicepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_biceps, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    bicepsImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(R.string.Abdomen))){
                            if (muscle.equals(getString(R.string.RectusAbdominis))){
                                if (!rectusAbdominisSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_rectus_abdominis, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    rectusAbdominisImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.ExternalOblique))){
                                if (!externalObliqueSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_external_oblique_muscle, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    externalObliqueMuscleImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!rectusAbdominisSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_rectus_abdominis, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    rectusAbdominisImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(R.string.Hip_part))){
                            if (!gluteusMaximusSet){
                                VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                        R.drawable.ic_de_man_gluteus_maximus, getActivity().getTheme());
                                svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                gluteusMaximusImage.setImageDrawable(svg_img);
                            }
                        }else if (part.equals(getString(R.string.Legs_part))){
                            if (muscle.equals(getString(R.string.Quadriceps_muscle)) || muscle.equals(getString(R.string.Iliopsoas))){
                                if (!quadricepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_quadriceps, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    quadricepsImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.BicepsFemoris)) || muscle.equals(getString(R.string.Hamstrings))){
                                if (!bicepsFemorisSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_biceps_femoris, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    bicepsFemorisImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.Adductor))){
                                if (!adductorSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_adductor_thigh, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    adductorThighImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.TensorFasciaeLatae))){
                                if (!tensorHamstringSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_tensor_hamstring, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    tensorHamstringImage.setImageDrawable(svg_img);
                                }
                            }else if (!muscle.equals(getString(R.string.Calf_muscle)) && !muscle.equals(getString(R.string.Gastrocnemius))
                                    && !muscle.equals(getString(R.string.Soleus)) && !muscle.equals(getString(R.string.Calves_muscle))){
                                if (!quadricepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_quadriceps, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    quadricepsImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!calfSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_man_calf_muscles, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    calfMusclesImage.setImageDrawable(svg_img);
                                }
                            }
                        }
                    }
                }
            }
        }else {
            // Same decisions as the branch above, drawn with the woman drawable set. Any change to
            // the mapping has to be made in both branches.
            if (singleMuscle != null && singleMuscle.length() > 0){
                // Whole-body action with a main muscle: the full woman figure is shown, no muscle
                // is tinted, and the secondary pass is skipped.
                if (bodyPart.equals(getString(R.string.WholeBody))){
                    profileShown = true;
                    profileImage.setImageResource(R.drawable.ic_de_woman_profile);
                    hairImage.setImageResource(R.drawable.ic_de_woman_hair);
                    wholeBodyCoreImage.setImageResource(R.drawable.ic_de_whole_body_core);
                    backColorImage.setImageResource(R.drawable.ic_de_woman_background_color);
                }else {
                    // Restores the untinted woman drawables before the main tint is applied, for
                    // the same reason as in the branch above.
                    resetMuscleImages(genderType);
                    if (bodyPart.equals(getString(R.string.Chest_part))){
                        VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                R.drawable.ic_de_woman_pectoralis_major, getActivity().getTheme());
                        svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        pectoralisMajorImage.setImageDrawable(svg_img);
                        pectoralisMajorSet = true;
                    }else if (bodyPart.equals(getString(R.string.Shoulder_part))){
                        if (singleMuscle.equals(getString(R.string.AnteriorDeltoid))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_anterior_deltoid, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            anteriorDeltoidImage.setImageDrawable(svg_img);
                            anteriorDeltoidSet = true;
                        }else if (singleMuscle.equals(getString(R.string.PosteriorDeltoid))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_posterior_deltoid, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            posteriorDeltoidImage.setImageDrawable(svg_img);
                            posteriorDeltoidSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_anterior_deltoid, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            anteriorDeltoidImage.setImageDrawable(svg_img);
                            anteriorDeltoidSet = true;
                        }
                    }else if (bodyPart.equals(getString(R.string.Back_part))){
                        if (singleMuscle.equals(getString(R.string.LatissimusDorsi))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_latissimus_dorsi, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            latissimusDorsiImage.setImageDrawable(svg_img);
                            latissimusSet = true;
                        }else if (singleMuscle.equals(getString(R.string.ErectorSpinae))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_erector_spinae, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            erectorSpinaeImage.setImageDrawable(svg_img);
                            erectorSpinaeSet = true;
                        }else if (singleMuscle.equals(getString(R.string.Trapezius_muscle))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_trapezius, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            trapeziusImage.setImageDrawable(svg_img);
                            trapeziusSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_latissimus_dorsi, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            latissimusDorsiImage.setImageDrawable(svg_img);
                            latissimusSet = true;
                        }
                    }else if (bodyPart.equals(getString(R.string.Arm_part))){
                        if (singleMuscle.equals(getString(R.string.Biceps_muscle))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_biceps, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            bicepsImage.setImageDrawable(svg_img);
                            bicepsSet = true;
                        }else if (singleMuscle.equals(getString(R.string.Triceps_muscle))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_triceps, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            tricepsImage.setImageDrawable(svg_img);
                            tricepsSet = true;
                        }else if (singleMuscle.equals(getString(R.string.Forearm))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_forearm, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            forearmImage.setImageDrawable(svg_img);
                            forearmSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_biceps, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            bicepsImage.setImageDrawable(svg_img);
                            bicepsSet = true;
                        }
                    }else if (bodyPart.equals(getString(R.string.Abdomen))){
                        if (singleMuscle.equals(getString(R.string.RectusAbdominis))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_rectus_abdominis, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            rectusAbdominisImage.setImageDrawable(svg_img);
                            rectusAbdominisSet = true;
                        }else if (singleMuscle.equals(getString(R.string.ExternalOblique))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_external_oblique_muscle, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            externalObliqueMuscleImage.setImageDrawable(svg_img);
                            externalObliqueSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_rectus_abdominis, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            rectusAbdominisImage.setImageDrawable(svg_img);
                            rectusAbdominisSet = true;
                        }
                    }else if (bodyPart.equals(getString(R.string.Hip_part))){
                        VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                R.drawable.ic_de_woman_gluteus_maximus, getActivity().getTheme());
                        svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        gluteusMaximusImage.setImageDrawable(svg_img);
                        gluteusMaximusSet = true;
                    }else if (bodyPart.equals(getString(R.string.Legs_part))){
                        if (singleMuscle.equals(getString(R.string.Quadriceps_muscle)) || singleMuscle.equals(getString(R.string.Iliopsoas))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_quadriceps, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            quadricepsImage.setImageDrawable(svg_img);
                            quadricepsSet = true;
                        }else if (singleMuscle.equals(getString(R.string.BicepsFemoris)) || singleMuscle.equals(getString(R.string.Hamstrings))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_biceps_femoris, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            bicepsFemorisImage.setImageDrawable(svg_img);
                            bicepsFemorisSet = true;
                        }else if (singleMuscle.equals(getString(R.string.Adductor))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_adductor_thigh, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            adductorThighImage.setImageDrawable(svg_img);
                            adductorSet = true;
                        }else if (singleMuscle.equals(getString(R.string.TensorFasciaeLatae))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_tensor_hamstring, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            tensorHamstringImage.setImageDrawable(svg_img);
                            tensorHamstringSet = true;
                        }else if (!singleMuscle.equals(getString(R.string.Calf_muscle)) && !singleMuscle.equals(getString(R.string.Gastrocnemius))
                                && !singleMuscle.equals(getString(R.string.Soleus)) && !singleMuscle.equals(getString(R.string.Calves_muscle))){
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_quadriceps, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            quadricepsImage.setImageDrawable(svg_img);
                            quadricepsSet = true;
                        }else {
                            VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                    R.drawable.ic_de_woman_calf_muscles, getActivity().getTheme());
                            svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                            calfMusclesImage.setImageDrawable(svg_img);
                            calfSet = true;
                        }
                    }
                }
            }else if (!bodyPart.equals(getString(R.string.WholeBody))){
                resetMuscleImages(genderType);
                if (bodyPart.equals(getString(R.string.Chest_part))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_woman_pectoralis_major, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    pectoralisMajorImage.setImageDrawable(svg_img);
                    pectoralisMajorSet = true;
                }else if (bodyPart.equals(getString(R.string.Shoulder_part))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_woman_anterior_deltoid, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    anteriorDeltoidImage.setImageDrawable(svg_img);
                    anteriorDeltoidSet = true;
                }else if (bodyPart.equals(getString(R.string.Back_part))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_woman_latissimus_dorsi, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    latissimusDorsiImage.setImageDrawable(svg_img);
                    latissimusSet = true;
                }else if (bodyPart.equals(getString(R.string.Arm_part))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_woman_biceps, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    bicepsImage.setImageDrawable(svg_img);
                    bicepsSet = true;
                }else if (bodyPart.equals(getString(R.string.Abdomen))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_woman_rectus_abdominis, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    rectusAbdominisImage.setImageDrawable(svg_img);
                    rectusAbdominisSet = true;
                }else if (bodyPart.equals(getString(R.string.Hip_part))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_woman_gluteus_maximus, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    gluteusMaximusImage.setImageDrawable(svg_img);
                    gluteusMaximusSet = true;
                }else if (bodyPart.equals(getString(R.string.Legs_part))){
                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_de_woman_quadriceps, getActivity().getTheme());
                    svg_img.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    quadricepsImage.setImageDrawable(svg_img);
                    quadricepsSet = true;
                }
            }else {
                profileShown = true;
                profileImage.setImageResource(R.drawable.ic_de_woman_profile);
                hairImage.setImageResource(R.drawable.ic_de_woman_hair);
                backColorImage.setImageResource(R.drawable.ic_de_woman_background_color);
                wholeBodyCoreImage.setImageResource(R.drawable.ic_de_whole_body_core);
            }
            // Secondary pass for the woman figure, following the same flag rules as the pass
            // above.
            if (!profileShown && muscleList.size() > 0){
                for (int i = 0; i < muscleList.size(); i++){
                    String muscle = muscleList.get(i).getMuscleName();
                    String part = muscleList.get(i).getBodyPart();
                    if (!part.equals(getString(R.string.WholeBody))){
                        if (part.equals(getString(R.string.Chest_part))){
                            if (!pectoralisMajorSet){
                                VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                        R.drawable.ic_de_woman_pectoralis_major, getActivity().getTheme());
                                svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                pectoralisMajorImage.setImageDrawable(svg_img);
                            }
                        }else if (part.equals(getString(R.string.Shoulder_part))){
                            if (muscle.equals(getString(R.string.AnteriorDeltoid))){
                                if (!anteriorDeltoidSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_anterior_deltoid, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    anteriorDeltoidImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.PosteriorDeltoid))){
                                if (!posteriorDeltoidSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_posterior_deltoid, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    posteriorDeltoidImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!anteriorDeltoidSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_anterior_deltoid, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    anteriorDeltoidImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(R.string.Back_part))){
                            if (muscle.equals(getString(R.string.LatissimusDorsi))){
                                if (!latissimusSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_latissimus_dorsi, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    latissimusDorsiImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.ErectorSpinae))){
                                if (!erectorSpinaeSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_erector_spinae, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    erectorSpinaeImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.Trapezius_muscle))){
                                if (!trapeziusSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_trapezius, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    trapeziusImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!latissimusSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_latissimus_dorsi, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    latissimusDorsiImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(R.string.Arm_part))){
                            if (muscle.equals(getString(R.string.Biceps_muscle))){
                                if (!bicepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_biceps, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    bicepsImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.Triceps_muscle))){
                                if (!tricepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_triceps, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    tricepsImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.Forearm))){
                                if (!forearmSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_forearm, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    forearmImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!bicepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_biceps, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    bicepsImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(R.string.Abdomen))){
                            if (muscle.equals(getString(R.string.RectusAbdominis))){
                                if (!rectusAbdominisSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_rectus_abdominis, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    rectusAbdominisImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.ExternalOblique))){
                                if (!externalObliqueSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_external_oblique_muscle, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    externalObliqueMuscleImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!rectusAbdominisSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_rectus_abdominis, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    rectusAbdominisImage.setImageDrawable(svg_img);
                                }
                            }
                        }else if (part.equals(getString(R.string.Hip_part))){
                            if (!gluteusMaximusSet){
                                VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                        R.drawable.ic_de_woman_gluteus_maximus, getActivity().getTheme());
                                svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                gluteusMaximusImage.setImageDrawable(svg_img);
                            }
                        }else if (part.equals(getString(R.string.Legs_part))){
                            if (muscle.equals(getString(R.string.Quadriceps_muscle)) || muscle.equals(getString(R.string.Iliopsoas))){
                                if (!quadricepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_quadriceps, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    quadricepsImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.BicepsFemoris)) || muscle.equals(getString(R.string.Hamstrings))){
                                if (!bicepsFemorisSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_biceps_femoris, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    bicepsFemorisImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.Adductor))){
                                if (!adductorSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_adductor_thigh, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    adductorThighImage.setImageDrawable(svg_img);
                                }
                            }else if (muscle.equals(getString(R.string.TensorFasciaeLatae))){
                                if (!tensorHamstringSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_tensor_hamstring, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    tensorHamstringImage.setImageDrawable(svg_img);
                                }
                            }else if (!muscle.equals(getString(R.string.Calf_muscle)) && !muscle.equals(getString(R.string.Gastrocnemius))
                                    && !muscle.equals(getString(R.string.Soleus)) && !muscle.equals(getString(R.string.Calves_muscle))){
                                if (!quadricepsSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_quadriceps, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    quadricepsImage.setImageDrawable(svg_img);
                                }
                            }else {
                                if (!calfSet){
                                    VectorDrawableCompat svg_img = VectorDrawableCompat.create(getResources(),
                                            R.drawable.ic_de_woman_calf_muscles, getActivity().getTheme());
                                    svg_img.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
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
     * Toggles only the placeholder and never creates an adapter. It is used after a deletion, when
     * the list view already has its adapter.
     */
    private void updateUnderstandingEmptyView() {
        if (understandingList.size() == 0){
            noActionUnderstandRelative.setVisibility(View.VISIBLE);
        }else {
            noActionUnderstandRelative.setVisibility(View.GONE);
        }
    }
    /**
     * Either shows the placeholder or builds the vertical note list and its adapter. An empty list
     * at creation leaves understandingAdapter null.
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
            // The adapter is given understandingList itself, so removals in the delete callback
            // show up after notifyDataSetChanged.
            understandingAdapter = new ActionUnderstandingAdapter(getActivity(),understandingList);
            understandingRecyclerView.setAdapter(understandingAdapter);
        }
    }

    /**
     * Clears profileShown and every muscle flag so the next updateMuscleImages starts from
     * "nothing tinted". The handler calls it before each redraw.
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
     * Puts the plain resource on the profile, hair and every muscle view, replacing any tinted
     * drawable from an earlier draw. The gender argument picks the same set that
     * updateMuscleImages uses for that gender.
     */
    public void resetMuscleImages(String gender){
        if (!gender.equals(getString(R.string.Women))){
            profileImage.setImageResource(R.drawable.de_man_profile);
            anteriorDeltoidImage.setImageResource(R.drawable.ic_de_man_anterior_deltoid);
            adductorThighImage.setImageResource(R.drawable.ic_de_man_adductor_thigh);
            bicepsFemorisImage.setImageResource(R.drawable.ic_de_man_biceps_femoris);
            bicepsImage.setImageResource(R.drawable.ic_de_man_biceps);
            calfMusclesImage.setImageResource(R.drawable.ic_de_man_calf_muscles);
            erectorSpinaeImage.setImageResource(R.drawable.ic_de_man_erector_spinae);
            externalObliqueMuscleImage.setImageResource(R.drawable.ic_de_man_external_oblique_muscle);
            forearmImage.setImageResource(R.drawable.ic_de_man_forearm);
            hairImage.setImageResource(R.drawable.ic_de_man_hair);
            latissimusDorsiImage.setImageResource(R.drawable.ic_de_man_latissimus_dorsi);
            posteriorDeltoidImage.setImageResource(R.drawable.ic_de_man_posterior_deltoid);
            pectoralisMajorImage.setImageResource(R.drawable.ic_de_man_pectoralis_major);
            quadricepsImage.setImageResource(R.drawable.ic_de_man_quadriceps);
            gluteusMaximusImage.setImageResource(R.drawable.ic_de_man_gluteus_maximus);
            rectusAbdominisImage.setImageResource(R.drawable.ic_de_man_rectus_abdominis);
            // The sternocleidomastoid view is only set here; no tint pass touches it.
            sternocleidomastoidImage.setImageResource(R.drawable.ic_de_man_sternocleidomastoid);
            trapeziusImage.setImageResource(R.drawable.ic_de_man_trapezius);
            tricepsImage.setImageResource(R.drawable.ic_de_man_triceps);
            tensorHamstringImage.setImageResource(R.drawable.ic_de_man_tensor_hamstring);
        }else {
            profileImage.setImageResource(R.drawable.ic_de_woman_profile);
            anteriorDeltoidImage.setImageResource(R.drawable.ic_de_woman_anterior_deltoid);
            adductorThighImage.setImageResource(R.drawable.ic_de_woman_adductor_thigh);
            bicepsFemorisImage.setImageResource(R.drawable.ic_de_woman_biceps_femoris);
            bicepsImage.setImageResource(R.drawable.ic_de_woman_biceps);
            calfMusclesImage.setImageResource(R.drawable.ic_de_woman_calf_muscles);
            erectorSpinaeImage.setImageResource(R.drawable.ic_de_woman_erector_spinae);
            externalObliqueMuscleImage.setImageResource(R.drawable.ic_de_woman_external_oblique_muscle);
            forearmImage.setImageResource(R.drawable.ic_de_woman_forearm);
            hairImage.setImageResource(R.drawable.ic_de_woman_hair);
            latissimusDorsiImage.setImageResource(R.drawable.ic_de_woman_latissimus_dorsi);
            posteriorDeltoidImage.setImageResource(R.drawable.ic_de_woman_posterior_deltoid);
            pectoralisMajorImage.setImageResource(R.drawable.ic_de_woman_pectoralis_major);
            quadricepsImage.setImageResource(R.drawable.ic_de_woman_quadriceps);
            gluteusMaximusImage.setImageResource(R.drawable.ic_de_woman_gluteus_maximus);
            rectusAbdominisImage.setImageResource(R.drawable.ic_de_woman_rectus_abdominis);
            sternocleidomastoidImage.setImageResource(R.drawable.ic_de_woman_sternocleidomastoid);
            trapeziusImage.setImageResource(R.drawable.ic_de_woman_trapezius);
            tricepsImage.setImageResource(R.drawable.ic_de_woman_triceps);
            tensorHamstringImage.setImageResource(R.drawable.ic_de_woman_tensor_hamstring);
        }
    }

    /**
     * The begin and end markers bracket the super call so the monitoring library can time the
     * resume.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionPartSkillFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionPartSkillFragment");
    }

    /**
     * The begin and end markers bracket the super call so the monitoring library can time the
     * start.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionPartSkillFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Fragment.ActionPartSkillFragment");
    }
}
