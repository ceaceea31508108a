/*
 * Drives the screen where the user picks a training body part and its main muscle, and shows that
 * choice on a layered body figure. Body parts come from a fixed list of eight string resources
 * shown in a grid. Muscles come from the muscle table rows whose showorhiden is "yes" and are held
 * in allMuscles; displayedMuscles is rebuilt from it as copies filtered to the current part,
 * followed by a trailing add item. The chosen part and muscle live in UserPreferences, and taps,
 * adds and removals arrive through CallbackRegistry listeners registered in onCreateView, which
 * update the lists, the preferences and the database. updateMuscleImages redraws the figure from
 * currentBodyPart, currentMuscle, gender and the static muscleSelections list that onEvent fills
 * from EventBus posts.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.Activity.TripleActivity;
import com.obrevio.android.onemore.Adapter.MainMuscleAdapter;
import com.obrevio.android.onemore.Adapter.TrainBodyPartAdapter;
import com.obrevio.android.onemore.Dialog.AddBodyPartMuscleDialog;
import com.obrevio.android.onemore.Dialog.AreYouSureRemoveActionDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.MuscleItem;
import com.obrevio.android.onemore.model.BodyPartItem;
import com.obrevio.android.onemore.model.MuscleRecord;
import com.obrevio.android.onemore.util.BodypartItemDecoration;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both adapter listener interfaces: TrainBodyPartAdapter reports grid taps to
 * onItemClick, and MainMuscleAdapter reports chip long presses to onItemLongClick. Chip taps,
 * additions and removals are handled by the listeners this class sets on the CallbackRegistry
 * singleton.
 */
@Instrumented
public class MainBodyPartFragment extends Fragment implements TrainBodyPartAdapter.OnPartClickListener , MainMuscleAdapter.MuscleLongClickListener {
    /**
     * Id, name and category of the chip awaiting removal confirmation, set in onPosition before
     * the confirmation dialog opens. They are public static, so they outlive this instance and can
     * be reached without a reference to it. onCancel reads removingMuscleId back when it drops the
     * entry from allMuscles and hides the table row.
     */
    public static String removingMuscleId;
    public static String removingMuscleName;
    public static String removingMuscleCategory;
    /**
     * Secondary muscles to shade on the figure. onEvent replaces the list wholesale and
     * loadMuscleData empties it. Being static, the list is shared by every instance of this
     * fragment, and a newly created view starts with no secondary shading until the next event
     * arrives.
     */
    private static List<MuscleItem> muscleSelections = new ArrayList<>();

    private Unbinder unbinder;
    public View rootView = null;
    /**
     * The ImageViews from here on are stacked layers of one body figure. Profile and hair form the
     * outline, each muscle view holds one muscle drawable, and the back color and core views are
     * filled only in the whole-body view. setMuscleImageResources loads the plain layers, and
     * updateMuscleImages replaces single layers with tinted drawables.
     */
    @BindView(R.id.profile_image)
    @SuppressLint("NonConstantResourceId")
    public ImageView profileImage;
    @BindView(R.id.anterior_deltoid_image)
    public ImageView anteriorDeltoidImage;
    @BindView(R.id.adductor_thigh_image)
    public ImageView adductorThighImage;
    @BindView(R.id.biceps_femoris_image)
    public ImageView bicepsFemorisImage;
    @BindView(R.id.biceps_image)
    public ImageView bicepsImage;
    @BindView(R.id.calf_muscles_image)
    public ImageView calfMusclesImage;
    @BindView(R.id.erector_spinae_image)
    public ImageView erectorSpinaeImage;
    @BindView(R.id.external_oblique_muscle_image)
    public ImageView externalObliqueMuscleImage;
    @BindView(R.id.forearm_image)
    public ImageView forearmImage;
    @BindView(R.id.hair_image)
    public ImageView hairImage;
    @BindView(R.id.latissimus_dorsi_image)
    public ImageView latissimusDorsiImage;
    @BindView(R.id.posterior_deltoid_image)
    public ImageView posteriorDeltoidImage;
    @BindView(R.id.pectoralis_major_image)
    public ImageView pectoralisMajorImage;
    @BindView(R.id.quadriceps_image)
    public ImageView quadricepsImage;
    @BindView(R.id.gluteus_maximus_image)
    public ImageView gluteusMaximusImage;
    @BindView(R.id.rectus_abdominis_image)
    public ImageView rectusAbdominisImage;
    /**
     * Loaded plain by setMuscleImageResources and emptied by clearMuscleImages. No body part or
     * muscle name in updateMuscleImages maps to this layer, so it is never tinted.
     */
    @BindView(R.id.sternocleidomastoid_image)
    public ImageView sternocleidomastoidImage;
    @BindView(R.id.trapezius_image)
    public ImageView trapeziusImage;
    @BindView(R.id.triceps_image)
    public ImageView tricepsImage;
    @BindView(R.id.tensor_hamstring_image)
    public ImageView tensorHamstringImage;
    /**
     * Grid of the eight body parts, backed by trainBodyPartItems.
     */
    @BindView(R.id.train_body_part_recycler_view)
    public RecyclerView trainBodyPartRecyclerView;
    @BindView(R.id.current_body_part_text)
    public TextView currentBodyPartText;
    /**
     * back_color_image and wholeBody_core_image get drawables only when the whole-body part is
     * chosen. setMuscleImageResources empties both whenever a single part is drawn.
     */
    @BindView(R.id.back_color_image)
    public ImageView backColorImage;
    @BindView(R.id.wholeBody_core_image)
    public ImageView wholeBodyCoreImage;
    /**
     * Flexbox list of muscle chips backed by displayedMuscles. refreshMuscleList always ends that
     * list with the add item.
     */
    @BindView(R.id.body_part_muscle_recycler_view)
    public RecyclerView bodyPartMuscleRecyclerView;
    /**
     * Edit toggle. Its text, text color and background are switched together by setupEditButton,
     * onItemLongClick and onItemClick, and they must stay in step with the editMode field.
     */
    @BindView(R.id.edit_main_muscle_relative)
    public RelativeLayout editMainMuscleRelative;
    @BindView(R.id.edit_main_muscle_textView)
    public TextView editMainMuscleTextView;

    /**
     * enterData is the raw entry string from TripleActivity.getInfo(0), and enterCategory and
     * enterMuscleId are its parts after splitting on "&". They are used only in onCreateView,
     * where they seed the stored body part and main muscle before loadMuscleData reads them back.
     */
    private String enterData;
    private String enterCategory;
    private String enterMuscleId;

    /**
     * Opened readable through SQLiteHelper on first view creation and closed in onDestroy. The
     * same handle serves the queries on the main thread and the insert and update statements that
     * insertMuscleInDatabase and hideMuscleInDatabase run on background threads.
     */
    private SQLiteDatabase database;
    /**
     * Gender string from UserPreferences. In every drawing method, any value other than the Women
     * string selects the man drawables.
     */
    private String gender;
    /**
     * Four-column grid manager for the body part list, created in setupRecyclerViews.
     */
    private GridLayoutManager gridLayoutManager;
    private TrainBodyPartAdapter trainBodyPartAdapter;
    private MainMuscleAdapter mainMuscleAdapter;
    /**
     * Both dialogs are created fresh on each request: the add dialog when the add item is tapped,
     * and the removal dialog when a chip asks for removal.
     */
    private AddBodyPartMuscleDialog addMuscleDialog;
    private AreYouSureRemoveActionDialog removeMuscleDialog;

    /**
     * Three lists with distinct roles. trainBodyPartItems is the grid model. allMuscles holds
     * every visible muscle of every part as loaded from the table. displayedMuscles holds copies
     * of the current part's entries plus the add item and is the list the chip adapter shows. The
     * adapters keep references to these list objects, so the lists are changed in place and never
     * reassigned.
     */
    private List<BodyPartItem> trainBodyPartItems = new ArrayList<>();
    private List<MuscleRecord> allMuscles = new ArrayList<>();
    private List<MuscleRecord> displayedMuscles = new ArrayList<>();

    /**
     * bodyPartNames fixes the grid order: chest, shoulder, back, arm, abdomen, hips, legs, whole
     * body. currentBodyPart mirrors the stored action body part, and currentMuscle is the name
     * updateMuscleImages highlights.
     */
    private String[] bodyPartNames;
    private String currentBodyPart;
    private String currentMuscle;

    /**
     * Obtained in onCreateView for the long-press feedback in onItemLongClick.
     */
    private Vibrator vibrator;

    /**
     * Flags recording which figure layer carries the main-muscle tint during one
     * updateMuscleImages pass. They are reset at the start of every pass, and only the main-muscle
     * step sets them, so the secondary step can skip layers already tinted as main.
     * wholeBodySelected also suppresses the secondary step altogether.
     */
    private boolean wholeBodySelected = false;
    private boolean anteriorDeltoidSelected = false;
    private boolean adductorThighSelected = false;
    private boolean bicepsFemorisSelected = false;
    private boolean bicepsSelected = false;
    private boolean calfMusclesSelected = false;
    private boolean erectorSpinaeSelected = false;
    private boolean externalObliqueSelected = false;
    private boolean forearmSelected = false;
    private boolean latissimusDorsiSelected = false;
    private boolean posteriorDeltoidSelected = false;
    private boolean pectoralisMajorSelected = false;
    private boolean quadricepsSelected = false;
    private boolean tricepsSelected = false;
    private boolean gluteusMaximusSelected = false;
    private boolean rectusAbdominisSelected = false;
    private boolean trapeziusSelected = false;
    private boolean tensorHamstringSelected = false;

    /**
     * Position of the chip awaiting removal. onPosition records it and onCancel uses it after the
     * dialog closes. It indexes displayedMuscles, so that list must not change between the two
     * calls.
     */
    private int pendingRemovePosition;
    /**
     * Index of the last tapped chip. When the add item is tapped, this is the add item's own
     * position, and onTriple inserts the new muscle there, which pushes the add item one step
     * later.
     */
    private int selectedMuscleIndex = 0;
    /**
     * True while chips show their edit state. New chips added by onTriple and onSubmit copy this
     * flag so they match their neighbours.
     */
    private boolean editMode = false;

    /**
     * Inflates the layout and prepares all state in a fixed order. Every listener and every
     * drawing method relies on the fields set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The instrumentation begin and end markers bracket the whole view setup, including the
        // database query, under this class name.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.MainBodyPartFragment");
        rootView = inflater.inflate(R.layout.fragment_main_body_part, container, false);
        // Guarded so that a second onCreateView on the same instance does not register twice.
        // Registration is what lets onEvent receive posted muscle lists, and onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding must come before every step below that touches a view, including loadMuscleData,
        // which writes currentBodyPartText.
        unbinder = ButterKnife.bind(this, rootView);

        // The handle is created only when absent, so a recreated view on the same instance reuses
        // the one already open.
        if (database == null) {
            database = new SQLiteHelper(getContext()).getReadableDatabase();
        }
        // Read once here, so a gender change made elsewhere shows only when the view is created
        // again.
        gender = UserPreferences.getGender();
        // This order is the grid order and the source of the names stored as the action body part.
        // A body part name from elsewhere matches a grid cell only if it equals one of these
        // strings exactly.
        bodyPartNames = new String[]{
                getString(R.string.Chest_part),
                getString(R.string.Shoulder_part),
                getString(R.string.Back_part),
                getString(R.string.Arm_part),
                getString(R.string.Abdomen),
                getString(R.string.Hips_part),
                getString(R.string.Legs_part),
                getString(R.string.WholeBody)
        };

        // Entry data seeds the stored body part and main muscle before loadMuscleData reads them.
        // With a null or empty string, the previously stored values are used unchanged.
        enterData = TripleActivity.getInfo(0);
        // the entry data has the form "category" or "category&muscleId"
        if (enterData != null && enterData.length() > 0) {
            // Example: "A" splits into one piece, so A becomes the body part and its default
            // muscle is stored. "A&17" splits into two, so A is stored and the name found for id
            // 17 becomes the main muscle. "A&" also yields one piece, because split drops trailing
            // empty strings. "A&&17" yields three pieces with an empty second one, which takes the
            // default-muscle path.
            if (enterData.split("&").length == 1) {
                enterCategory = enterData.split("&")[0];
                // Only the category is given, so its default muscle overwrites any main muscle
                // kept from before.
                UserPreferences.setActionBodyPart(enterCategory);
                setDefaultMuscle(enterCategory);
            } else {
                enterCategory = enterData.split("&")[0];
                enterMuscleId = enterData.split("&")[1];
                UserPreferences.setActionBodyPart(enterCategory);
                // An empty id or the literal text "null" falls back to the part's default muscle
                // instead of a lookup. That text is what insertMuscleInDatabase would store for a
                // null id, because of its string concatenation.
                if (enterMuscleId.length() != 0 && !enterMuscleId.equals("null")) {
                    // The id is resolved to a name through MethodCollectionUtil.getMuscleName,
                    // because the preferences and the chip selection compare muscles by name.
                    UserPreferences.setMainMuscle(MethodCollectionUtil.getMuscleName(database, enterMuscleId));
                } else {
                    setDefaultMuscle(enterCategory);
                }
            }
        }
        // Setup order matters. loadMuscleData fills the lists and sets currentBodyPart and
        // currentMuscle, setupRecyclerViews hands those lists to the adapters, and
        // updateMuscleImages needs both current values and gender. registerCallbacks comes last,
        // so no callback reaches the lists before they exist.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        loadMuscleData();
        setupRecyclerViews();
        setupEditButton();
        // At this point muscleSelections has just been emptied by loadMuscleData, so this first
        // drawing shows only the main highlight.
        updateMuscleImages();

        registerCallbacks();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.MainBodyPartFragment");
        return rootView;
    }

    /**
     * Hooks this fragment into the shared CallbackRegistry. The listeners cover a tap on a muscle
     * chip, two paths for adding a muscle, a removal request, the removal itself, and dropping the
     * muscle named by SecondaryMuscleFragment's selected id.
     */
    private void registerCallbacks() {
        CallbackRegistry.getInstance().setIntListener(new CallbackRegistry.OnIntListener() {
            @Override
            public void onInt(int selectedIndex) {
                // Remembered even for the add item, so onTriple knows where to insert the muscle
                // the add dialog returns.
                selectedMuscleIndex = selectedIndex;
                // The size check guards the get calls below. After refreshMuscleList, the list
                // holds at least the add item.
                if (displayedMuscles.size() > 0) {
                    // Tapping the add item opens the add dialog for the current part with EnterWay
                    // "MainMuscle", and the dialog's answer arrives later through onTriple. This
                    // branch changes no selection and no preference.
                    if (displayedMuscles.get(selectedIndex).isAddItem()) {
                        addMuscleDialog = new AddBodyPartMuscleDialog();
                        Bundle args = new Bundle();
                        args.putString("EnterMuscleCategory", currentBodyPart);
                        args.putString("EnterWay", "MainMuscle");
                        addMuscleDialog.setArguments(args);
                        addMuscleDialog.show(getChildFragmentManager(), "AddBodyPartMuscleDialog");
                    } else {
                        // A normal chip becomes the stored main muscle and the only selected chip
                        // in displayedMuscles. The flags change only on the copies in
                        // displayedMuscles; allMuscles keeps its old flags until refreshMuscleList
                        // recomputes them from the stored name.
                        UserPreferences.setMainMuscle(displayedMuscles.get(selectedIndex).getName());
                        for (int i = 0; i < displayedMuscles.size(); i++) {
                            if (i == selectedIndex) {
                                displayedMuscles.get(i).setSelected(true);
                                currentMuscle = displayedMuscles.get(selectedIndex).getName();
                            } else {
                                displayedMuscles.get(i).setSelected(false);
                            }
                        }
                        // If a result listener is registered, it is told the part, name and id of
                        // the new main muscle. Without one, the choice is only stored and drawn
                        // here.
                        CallbackRegistry.OnResultListener listener = CallbackRegistry.getInstance().getResultListener();
                        if (listener != null) {
                            listener.onResult(
                                    currentBodyPart,
                                    displayedMuscles.get(selectedIndex).getName(),
                                    displayedMuscles.get(selectedIndex).getId()
                            );
                        }
                    }

                    // The redraw runs for both branches: adapter refresh, the body SVG reset
                    // through rejuvenateBodySVGimage, then updateMuscleImages with the new
                    // currentMuscle. requireNonNull makes a detached fragment fail at this call
                    // rather than inside the helper.
                    mainMuscleAdapter.notifyDataSetChanged();

                    MethodCollectionUtil.rejuvenateBodySVGimage(Objects.requireNonNull(getActivity()), gender);

                    updateMuscleImages();
                }
            }
        });

        CallbackRegistry.getInstance().setTripleListener(new CallbackRegistry.OnTripleListener() {
            @Override
            public void onTriple(String id, String name, String category) {
                // Adds a muscle returned from the add dialog opened by the add item. The category
                // argument is not used; currentBodyPart goes both into the record and into the
                // table row, so the muscle is filed under the part on screen when this runs.
                MuscleRecord muscleRecord = new MuscleRecord();
                muscleRecord.setId(id);
                muscleRecord.setSelected(false);
                muscleRecord.setName(name);
                muscleRecord.setCategory(currentBodyPart);
                muscleRecord.setAddItem(false);
                if (!editMode) { //没有编辑的状态
                    muscleRecord.setEditing(false);
                } else {  //编辑的状态
                    muscleRecord.setEditing(true);
                }
                // canhide "yes" matches the canhide value insertMuscleInDatabase writes for the
                // table row of this muscle.
                muscleRecord.setCanHide("yes");

                allMuscles.add(muscleRecord);
                // Inserted at selectedMuscleIndex, which is the add item's position when this
                // follows an add-item tap. Example: with two muscles and the add item at index 2,
                // the new record goes to index 2 and the add item moves to 3.
                displayedMuscles.add(selectedMuscleIndex, muscleRecord);
                mainMuscleAdapter.notifyDataSetChanged();

                // The row is written on a background thread after the lists are updated, so the
                // chip appears before the insert completes.
                insertMuscleInDatabase(currentBodyPart, name, id);
            }
        });
        CallbackRegistry.getInstance().setSubmitListener(new CallbackRegistry.OnSubmitListener() {
            @Override
            public void onSubmit(String id, String name, String category) {
                // Adds a muscle that carries its own category. It always joins allMuscles, but it
                // appears as a chip only when its category is the one on screen. Nothing is
                // written to the database here.
                MuscleRecord muscleRecord = new MuscleRecord();
                muscleRecord.setId(id);
                muscleRecord.setSelected(false);
                muscleRecord.setName(name);
                // Unlike onTriple, the record keeps the category passed in, and that category
                // decides below whether the chip is shown.
                muscleRecord.setCategory(category);
                muscleRecord.setAddItem(false);
                if (!editMode) { //没有编辑的状态
                    muscleRecord.setEditing(false);
                } else {  //编辑的状态
                    muscleRecord.setEditing(true);
                }
                muscleRecord.setCanHide("yes");

                // The record joins allMuscles even when another part is on screen, so switching to
                // its part later shows it through refreshMuscleList.
                allMuscles.add(muscleRecord);

                if (currentBodyPart.equals(category)) {
                    // size() - 1 places the chip just before the add item when the add item is
                    // last. Example: three muscles and the add item give size 4, so the new chip
                    // takes index 3 and the add item moves to 4.
                    displayedMuscles.add(displayedMuscles.size() - 1, muscleRecord);
                    mainMuscleAdapter.notifyDataSetChanged();
                }
            }
        });

        CallbackRegistry.getInstance().setPositionListener(new CallbackRegistry.OnPositionListener() {
            @Override
            public void onPosition(int selectedPosition) {
                // Only records the request and asks for confirmation. The entry is removed later
                // in onCancel, which reads these values back.
                pendingRemovePosition = selectedPosition;
                // The values are read from the copy in displayedMuscles. The id is what later
                // links the entry to allMuscles and to its table row.
                removingMuscleId = displayedMuscles.get(selectedPosition).getId();
                removingMuscleName = displayedMuscles.get(selectedPosition).getName();
                removingMuscleCategory = displayedMuscles.get(selectedPosition).getCategory();
                removeMuscleDialog = new AreYouSureRemoveActionDialog();
                if (getChildFragmentManager() != null) {
                    // The dialog receives Enter_Way "delete_muscle" in its arguments and is shown
                    // on the child fragment manager.
                    Bundle args = new Bundle();
                    args.putString("Enter_Way", "delete_muscle");
                    removeMuscleDialog.setArguments(args);
                    removeMuscleDialog.show(getChildFragmentManager(), "AreYouSureRemoveActionDialog");
                }
            }
        });
        // Performs the confirmed removal of the chip recorded by onPosition: it fixes the
        // selection, drops the chip from both lists and hides its table row.
        CallbackRegistry.getInstance().setCancelListener(new CallbackRegistry.OnCancelListener() {
            @Override
            public void onCancel() {
                // If the pending entry is the selected one, selection and the stored main muscle
                // move to the first other entry before the removal, so some entry stays selected
                // afterwards.
                if (displayedMuscles.get(pendingRemovePosition).isSelected()) {
                    // Example: removing a selected chip at index 0 selects index 1, which becomes
                    // index 0 after the removal. Removing a selected chip at index 3 selects index
                    // 0.
                    int nextSelected = pendingRemovePosition == 0 ? 1 : 0;
                    UserPreferences.setMainMuscle(displayedMuscles.get(nextSelected).getName());
                    displayedMuscles.get(nextSelected).setSelected(true);
                    mainMuscleAdapter.notifyItemChanged(nextSelected);
                }
                displayedMuscles.remove(pendingRemovePosition);
                mainMuscleAdapter.notifyDataSetChanged();
                // displayedMuscles holds copies, so the matching record in allMuscles is found by
                // id rather than by position.
                for (int i = 0; i < allMuscles.size(); i++) {
                    if (allMuscles.get(i).getId().equals(removingMuscleId)) {
                        allMuscles.remove(i);
                    }
                }
                // The table row is kept but marked hidden, so the next loadMuscleData query on
                // showorhiden "yes" leaves it out.
                hideMuscleInDatabase(removingMuscleId);
            }
        });
        // Drops the muscle whose id SecondaryMuscleFragment holds from both lists, without
        // touching the table.
        CallbackRegistry.getInstance().setOpenListener(new CallbackRegistry.OnOpenListener() {
            @Override
            public void onOpen() {
                // Runs only while the fragment is attached to an activity.
                if (isAdded()) {

                    // The id comes from a static field of SecondaryMuscleFragment rather than from
                    // the callback, so that field must be set before this listener fires.
                    String secondaryMuscleId = SecondaryMuscleFragment.selectedMuscleId;

                    // 从全部肌肉列表中移除该 ID
                    for (int i = 0; i < allMuscles.size(); i++) {
                        if (allMuscles.get(i).getId().equals(secondaryMuscleId)) {
                            allMuscles.remove(i);
                        }
                    }
                    for (int i = 0; i < displayedMuscles.size(); i++) {
                        // The null and "null" checks skip the add item, whose id is null, and any
                        // entry holding the literal text, before the id comparison runs.
                        if (displayedMuscles.get(i).getId() != null) {
                            if (!displayedMuscles.get(i).getId().equals("null")) {
                                if (displayedMuscles.get(i).getId().equals(secondaryMuscleId)) {
                                    // Same rule as in onCancel: when the removed entry was
                                    // selected, the first other entry becomes selected and is
                                    // stored as the main muscle.
                                    if (displayedMuscles.get(i).isSelected()) {
                                        // Example: when the removed entry sits at index 0 and is
                                        // selected, index 1 takes the selection; at any other
                                        // index, index 0 takes it.
                                        int nextSelected = i == 0 ? 1 : 0;
                                        UserPreferences.setMainMuscle(displayedMuscles.get(nextSelected).getName());
                                        displayedMuscles.get(nextSelected).setSelected(true);
                                    }
                                    // Unlike onCancel, no table row is hidden here; the change
                                    // lives only in the in-memory lists.
                                    displayedMuscles.remove(i);
                                    mainMuscleAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Marks one muscle row hidden on a new thread. changetime gets the current time formatted as
     * yyyy-MM-dd'T'HH:mm:ss in the GMT+08 zone, showorhiden becomes "no", and the row is picked by
     * onlyoneid. The values are bound as statement arguments. Nothing reports back, so callers
     * update their own lists beforehand.
     */
    private void hideMuscleInDatabase(String muscleId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new formatter is built on each run, because SimpleDateFormat instances are not
                // thread-safe and these runs happen on separate threads.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // The zone is fixed rather than taken from the device, so stored times read the
                // same on any device.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String now = sdf.format(new Date());
                // The argument order matches the placeholders: time, visibility, id.
                String[] args = {now, "no", muscleId};
                // database is declared as SQLiteDatabase, so this test holds for any non-null
                // handle and the statement goes through the instrumentation wrapper. Both branches
                // run the same statement.
                if (database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL(database,
                            "update muscle set changetime=?,showorhiden=? where onlyoneid=?", args);
                } else {
                    database.execSQL("update muscle set changetime=?,showorhiden=? where onlyoneid=?", args);
                }
            }
        }).start();
    }

    /**
     * Redraws the figure in two passes. The main pass picks the layer for currentBodyPart and
     * currentMuscle, tints it with colorSelectedItemText and sets its flag. The secondary pass
     * maps each muscleSelections entry the same way and tints it with colorBodySecondaryMuscle
     * unless its flag shows the main tint. The whole-body part instead sets the profile, hair,
     * core and background drawables and skips the secondary pass.
     */
    private void updateMuscleImages() {
        // Every flag is reset first, so a layer highlighted in an earlier call does not block its
        // secondary tint now.
        wholeBodySelected = false;
        anteriorDeltoidSelected = false;
        adductorThighSelected = false;
        bicepsFemorisSelected = false;
        bicepsSelected = false;
        calfMusclesSelected = false;
        erectorSpinaeSelected = false;
        externalObliqueSelected = false;
        forearmSelected = false;
        latissimusDorsiSelected = false;
        posteriorDeltoidSelected = false;
        pectoralisMajorSelected = false;
        quadricepsSelected = false;
        gluteusMaximusSelected = false;
        rectusAbdominisSelected = false;
        trapeziusSelected = false;
        tricepsSelected = false;
        tensorHamstringSelected = false;

        int i_size = muscleSelections.size();

        // Any gender other than the Women string draws the man drawables. The woman branch below
        // repeats the same mapping with woman drawables.
        if (!gender.equals(getString(R.string.Women))) {
            // Whole body draws no single muscle: it sets the profile, hair, core and background
            // layers, and wholeBodySelected stops the secondary pass. The muscle layers keep
            // whatever they showed, which is why onItemClick clears them before switching to this
            // part.
            if (currentBodyPart.equals(getString(R.string.WholeBody))) {
                wholeBodySelected = true;
                profileImage.setImageResource(R.drawable.de_man_profile);
                hairImage.setImageResource(R.drawable.ic_de_man_hair);
                wholeBodyCoreImage.setImageResource(R.drawable.ic_de_whole_body_core);
                backColorImage.setImageResource(R.drawable.ic_de_man_background_color);
            } else {
                // All muscle layers are first reset to their plain drawables, so after the main
                // pass only the layer chosen below is tinted.
                setMuscleImageResources(gender);
                // Chest has one layer, which is lit regardless of currentMuscle.
                if (currentBodyPart.equals(getString(R.string.Chest_part))) {
                    // VectorDrawableCompat.create loads the vector with the activity theme, and
                    // setTint colors it before it replaces the plain layer.
                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_pectoralis_major, getActivity().getTheme());
                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    pectoralisMajorImage.setImageDrawable(vectorDrawableCompat);
                    pectoralisMajorSelected = true;
                } else if (currentBodyPart.equals(getString(R.string.Shoulder_part))) {
                    // Shoulder: posterior deltoid lights the posterior layer. Anything else,
                    // including anterior deltoid and names that match neither, lights the anterior
                    // layer.
                    if (currentMuscle.equals(getString(R.string.AnteriorDeltoid))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_anterior_deltoid, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        anteriorDeltoidImage.setImageDrawable(vectorDrawableCompat);
                        anteriorDeltoidSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.PosteriorDeltoid))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_posterior_deltoid, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        posteriorDeltoidImage.setImageDrawable(vectorDrawableCompat);
                        posteriorDeltoidSelected = true;
                    } else {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_anterior_deltoid, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        anteriorDeltoidImage.setImageDrawable(vectorDrawableCompat);
                        anteriorDeltoidSelected = true;
                    }
                } else if (currentBodyPart.equals(getString(R.string.Back_part))) {
                    // Back: latissimus dorsi, erector spinae and trapezius each have a layer. Any
                    // other name falls to latissimus dorsi.
                    if (currentMuscle.equals(getString(R.string.LatissimusDorsi))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_latissimus_dorsi, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        latissimusDorsiImage.setImageDrawable(vectorDrawableCompat);
                        latissimusDorsiSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.ErectorSpinae))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_erector_spinae, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        erectorSpinaeImage.setImageDrawable(vectorDrawableCompat);
                        erectorSpinaeSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.Trapezius_muscle))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_trapezius, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        trapeziusImage.setImageDrawable(vectorDrawableCompat);
                        trapeziusSelected = true;
                    } else {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_latissimus_dorsi, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        latissimusDorsiImage.setImageDrawable(vectorDrawableCompat);
                        latissimusDorsiSelected = true;
                    }
                } else if (currentBodyPart.equals(getString(R.string.Arm_part))) {
                    // Arm: biceps, triceps and forearm each have a layer. Other names fall to
                    // biceps.
                    if (currentMuscle.equals(getString(R.string.Biceps_muscle))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_biceps, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        bicepsImage.setImageDrawable(vectorDrawableCompat);
                        bicepsSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.Triceps_muscle))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_triceps, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        tricepsImage.setImageDrawable(vectorDrawableCompat);
                        tricepsSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.Forearm))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_forearm, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        forearmImage.setImageDrawable(vectorDrawableCompat);
                        forearmSelected = true;
                    } else {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_biceps, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        bicepsImage.setImageDrawable(vectorDrawableCompat);
                        bicepsSelected = true;
                    }
                } else if (currentBodyPart.equals(getString(R.string.Abdomen))) {
                    // Abdomen: rectus abdominis and external oblique each have a layer. Other
                    // names fall to rectus abdominis.
                    if (currentMuscle.equals(getString(R.string.RectusAbdominis))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_rectus_abdominis, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        rectusAbdominisImage.setImageDrawable(vectorDrawableCompat);
                        rectusAbdominisSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.ExternalOblique))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_external_oblique_muscle, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        externalObliqueMuscleImage.setImageDrawable(vectorDrawableCompat);
                        externalObliqueSelected = true;
                    } else {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_rectus_abdominis, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        rectusAbdominisImage.setImageDrawable(vectorDrawableCompat);
                        rectusAbdominisSelected = true;
                    }
                } else if (currentBodyPart.equals(getString(R.string.Hip_part))) {
                    // The hip part has one layer, which is lit regardless of currentMuscle.
                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_gluteus_maximus, getActivity().getTheme());
                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    gluteusMaximusImage.setImageDrawable(vectorDrawableCompat);
                    gluteusMaximusSelected = true;
                } else if (currentBodyPart.equals(getString(R.string.Legs_part))) {
                    // Legs: several names share a layer. Quadriceps or iliopsoas light the
                    // quadriceps layer, biceps femoris or hamstrings light the biceps femoris
                    // layer, tensor fasciae latae lights the tensor_hamstring layer, and calf,
                    // gastrocnemius, soleus or calves light the calf layer. Unmatched names fall
                    // to quadriceps.
                    if (currentMuscle.equals(getString(R.string.Quadriceps_muscle)) ||
                            currentMuscle.equals(getString(R.string.Iliopsoas))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_quadriceps, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        quadricepsImage.setImageDrawable(vectorDrawableCompat);
                        quadricepsSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.BicepsFemoris)) ||
                            currentMuscle.equals(getString(R.string.Hamstrings))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_biceps_femoris, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        bicepsFemorisImage.setImageDrawable(vectorDrawableCompat);
                        bicepsFemorisSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.Adductor))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_adductor_thigh, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        adductorThighImage.setImageDrawable(vectorDrawableCompat);
                        adductorThighSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.TensorFasciaeLatae))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_tensor_hamstring, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        tensorHamstringImage.setImageDrawable(vectorDrawableCompat);
                        tensorHamstringSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.Calf_muscle)) ||
                            currentMuscle.equals(getString(R.string.Gastrocnemius)) ||
                            currentMuscle.equals(getString(R.string.Soleus)) ||
                            currentMuscle.equals(getString(R.string.Calves_muscle))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_calf_muscles, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        calfMusclesImage.setImageDrawable(vectorDrawableCompat);
                        calfMusclesSelected = true;
                    } else {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_quadriceps, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        quadricepsImage.setImageDrawable(vectorDrawableCompat);
                        quadricepsSelected = true;
                    }
                }
            }

            // The secondary pass runs only when muscleSelections is non-empty and the whole-body
            // view is not shown.
            if (muscleSelections != null && muscleSelections.size() > 0) {
                if (!wholeBodySelected) {
                    for (int i = 0; i < i_size; i++) {
                        String secondary_muscle_name = muscleSelections.get(i).getName();
                        String secondary_body_part = muscleSelections.get(i).getCategory();
                        // Whole-body entries have no layer of their own and are skipped.
                        if (secondary_body_part.equals(getString(R.string.WholeBody))) {
                            continue;
                        } else if (secondary_body_part.equals(getString(R.string.Chest_part))) {
                            // Each secondary tint is applied only when the main pass left that
                            // layer untinted, so the main color wins where they overlap. Example:
                            // with main biceps and secondaries triceps and biceps, biceps keeps
                            // the main color and triceps gets the secondary shade.
                            if (!pectoralisMajorSelected) {
                                VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_pectoralis_major, getActivity().getTheme());
                                vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                pectoralisMajorImage.setImageDrawable(vectorDrawableCompat);
                            }
                        } else if (secondary_body_part.equals(getString(R.string.Shoulder_part))) {
                            // Entries map by category first and then by name, with the same
                            // fallbacks as the main pass, so an unmatched shoulder name shades the
                            // anterior deltoid.
                            if (secondary_muscle_name.equals(getString(R.string.AnteriorDeltoid))) {
                                if (!anteriorDeltoidSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_anterior_deltoid, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    anteriorDeltoidImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.PosteriorDeltoid))) {
                                if (!posteriorDeltoidSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_posterior_deltoid, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    posteriorDeltoidImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else {
                                if (!anteriorDeltoidSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_anterior_deltoid, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    anteriorDeltoidImage.setImageDrawable(vectorDrawableCompat);
                                }
                            }
                        } else if (secondary_body_part.equals(getString(R.string.Back_part))) {
                            if (secondary_muscle_name.equals(getString(R.string.LatissimusDorsi))) {
                                if (!latissimusDorsiSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_latissimus_dorsi, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    latissimusDorsiImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.ErectorSpinae))) {
                                if (!erectorSpinaeSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_erector_spinae, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    erectorSpinaeImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.Trapezius_muscle))) {
                                if (!trapeziusSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_trapezius, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    trapeziusImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else {
                                if (!latissimusDorsiSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_latissimus_dorsi, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    latissimusDorsiImage.setImageDrawable(vectorDrawableCompat);
                                }
                            }
                        } else if (secondary_body_part.equals(getString(R.string.Arm_part))) {
                            if (secondary_muscle_name.equals(getString(R.string.Biceps_muscle))) {
                                if (!bicepsSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_biceps, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    bicepsImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.Triceps_muscle))) {
                                if (!tricepsSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_triceps, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    tricepsImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.Forearm))) {
                                if (!forearmSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_forearm, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    forearmImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else {
                                if (!bicepsSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_biceps, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    bicepsImage.setImageDrawable(vectorDrawableCompat);
                                }
                            }
                        } else if (secondary_body_part.equals(getString(R.string.Abdomen))) {
                            if (secondary_muscle_name.equals(getString(R.string.RectusAbdominis))) {
                                if (!rectusAbdominisSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_rectus_abdominis, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    rectusAbdominisImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.ExternalOblique))) {
                                if (!externalObliqueSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_external_oblique_muscle, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    externalObliqueMuscleImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else {
                                if (!rectusAbdominisSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_rectus_abdominis, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    rectusAbdominisImage.setImageDrawable(vectorDrawableCompat);
                                }
                            }
                        } else if (secondary_body_part.equals(getString(R.string.Hip_part))) {
                            if (!gluteusMaximusSelected) {
                                VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_gluteus_maximus, getActivity().getTheme());
                                vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                gluteusMaximusImage.setImageDrawable(vectorDrawableCompat);
                            }
                        } else if (secondary_body_part.equals(getString(R.string.Legs_part))) {
                            // Same grouping as the main legs mapping, with quadriceps as the
                            // fallback layer.
                            if (secondary_muscle_name.equals(getString(R.string.Quadriceps_muscle)) ||
                                    secondary_muscle_name.equals(getString(R.string.Iliopsoas))) {
                                if (!quadricepsSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_quadriceps, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    quadricepsImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.BicepsFemoris)) ||
                                    secondary_muscle_name.equals(getString(R.string.Hamstrings))) {
                                if (!bicepsFemorisSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_biceps_femoris, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    bicepsFemorisImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.Adductor))) {
                                if (!adductorThighSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_adductor_thigh, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    adductorThighImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.TensorFasciaeLatae))) {
                                if (!tensorHamstringSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_tensor_hamstring, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    tensorHamstringImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.Calf_muscle)) ||
                                    secondary_muscle_name.equals(getString(R.string.Gastrocnemius)) ||
                                    secondary_muscle_name.equals(getString(R.string.Soleus)) ||
                                    secondary_muscle_name.equals(getString(R.string.Calves_muscle))) {
                                if (!calfMusclesSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_calf_muscles, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    calfMusclesImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else {
                                if (!quadricepsSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_quadriceps, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    quadricepsImage.setImageDrawable(vectorDrawableCompat);
                                }
                            }
                        }
                    }
                }

            }
        } else {
            // Woman branch: same structure and fallbacks as the man branch, with woman profile,
            // hair and background drawables and the shared whole-body core drawable.
            if (currentBodyPart.equals(getString(R.string.WholeBody))) {
                wholeBodySelected = true;
                profileImage.setImageResource(R.drawable.ic_de_woman_profile);
                hairImage.setImageResource(R.drawable.ic_de_woman_hair);
                wholeBodyCoreImage.setImageResource(R.drawable.ic_de_whole_body_core);
                backColorImage.setImageResource(R.drawable.ic_de_woman_background_color);
            } else {
                // Resets to the plain woman layers before the main tint, as the man branch does.
                setMuscleImageResources(gender);
                if (currentBodyPart.equals(getString(R.string.Chest_part))) {
                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_pectoralis_major, getActivity().getTheme());
                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    pectoralisMajorImage.setImageDrawable(vectorDrawableCompat);
                    pectoralisMajorSelected = true;
                } else if (currentBodyPart.equals(getString(R.string.Shoulder_part))) {
                    if (currentMuscle.equals(getString(R.string.AnteriorDeltoid))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_anterior_deltoid, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        anteriorDeltoidImage.setImageDrawable(vectorDrawableCompat);
                        anteriorDeltoidSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.PosteriorDeltoid))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_posterior_deltoid, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        posteriorDeltoidImage.setImageDrawable(vectorDrawableCompat);
                        posteriorDeltoidSelected = true;
                    } else {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_anterior_deltoid, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        anteriorDeltoidImage.setImageDrawable(vectorDrawableCompat);
                        anteriorDeltoidSelected = true;
                    }
                } else if (currentBodyPart.equals(getString(R.string.Back_part))) {
                    if (currentMuscle.equals(getString(R.string.LatissimusDorsi))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_latissimus_dorsi, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        latissimusDorsiImage.setImageDrawable(vectorDrawableCompat);
                        latissimusDorsiSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.ErectorSpinae))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_erector_spinae, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        erectorSpinaeImage.setImageDrawable(vectorDrawableCompat);
                        erectorSpinaeSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.Trapezius_muscle))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_trapezius, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        trapeziusImage.setImageDrawable(vectorDrawableCompat);
                        trapeziusSelected = true;
                    } else {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_latissimus_dorsi, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        latissimusDorsiImage.setImageDrawable(vectorDrawableCompat);
                        latissimusDorsiSelected = true;
                    }
                } else if (currentBodyPart.equals(getString(R.string.Arm_part))) {
                    if (currentMuscle.equals(getString(R.string.Biceps_muscle))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_biceps, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        bicepsImage.setImageDrawable(vectorDrawableCompat);
                        bicepsSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.Triceps_muscle))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_triceps, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        tricepsImage.setImageDrawable(vectorDrawableCompat);
                        tricepsSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.Forearm))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_forearm, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        forearmImage.setImageDrawable(vectorDrawableCompat);
                        forearmSelected = true;
                    } else {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_biceps, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        bicepsImage.setImageDrawable(vectorDrawableCompat);
                        bicepsSelected = true;
                    }
                } else if (currentBodyPart.equals(getString(R.string.Abdomen))) {
                    if (currentMuscle.equals(getString(R.string.RectusAbdominis))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_rectus_abdominis, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        rectusAbdominisImage.setImageDrawable(vectorDrawableCompat);
                        rectusAbdominisSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.ExternalOblique))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_external_oblique_muscle, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        externalObliqueMuscleImage.setImageDrawable(vectorDrawableCompat);
                        externalObliqueSelected = true;
                    } else {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_rectus_abdominis, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        rectusAbdominisImage.setImageDrawable(vectorDrawableCompat);
                        rectusAbdominisSelected = true;
                    }
                } else if (currentBodyPart.equals(getString(R.string.Hip_part))) {
                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_gluteus_maximus, getActivity().getTheme());
                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                    gluteusMaximusImage.setImageDrawable(vectorDrawableCompat);
                    gluteusMaximusSelected = true;
                } else if (currentBodyPart.equals(getString(R.string.Legs_part))) {
                    if (currentMuscle.equals(getString(R.string.Quadriceps_muscle)) ||
                            currentMuscle.equals(getString(R.string.Iliopsoas))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_quadriceps, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        quadricepsImage.setImageDrawable(vectorDrawableCompat);
                        quadricepsSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.BicepsFemoris)) ||
                            currentMuscle.equals(getString(R.string.Hamstrings))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_biceps_femoris, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        bicepsFemorisImage.setImageDrawable(vectorDrawableCompat);
                        bicepsFemorisSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.Adductor))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_adductor_thigh, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        adductorThighImage.setImageDrawable(vectorDrawableCompat);
                        adductorThighSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.TensorFasciaeLatae))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_tensor_hamstring, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        tensorHamstringImage.setImageDrawable(vectorDrawableCompat);
                        tensorHamstringSelected = true;
                    } else if (currentMuscle.equals(getString(R.string.Calf_muscle)) ||
                            currentMuscle.equals(getString(R.string.Gastrocnemius)) ||
                            currentMuscle.equals(getString(R.string.Soleus)) ||
                            currentMuscle.equals(getString(R.string.Calves_muscle))) {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_calf_muscles, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        calfMusclesImage.setImageDrawable(vectorDrawableCompat);
                        calfMusclesSelected = true;
                    } else {
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_quadriceps, getActivity().getTheme());
                        vectorDrawableCompat.setTint(getResources().getColor(R.color.colorSelectedItemText));
                        quadricepsImage.setImageDrawable(vectorDrawableCompat);
                        quadricepsSelected = true;
                    }
                }
            }

            // Secondary pass for the woman figure, with the same skip rules as the man branch.
            if (muscleSelections != null && muscleSelections.size() > 0) {
                if (!wholeBodySelected) {
                    for (int i = 0; i < i_size; i++) {
                        String secondary_muscle_name = muscleSelections.get(i).getName();
                        String secondary_body_part = muscleSelections.get(i).getCategory();
                        if (secondary_body_part.equals(getString(R.string.WholeBody))) {
                            continue;
                        } else if (secondary_body_part.equals(getString(R.string.Chest_part))) {
                            if (!pectoralisMajorSelected) {
                                VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_pectoralis_major, getActivity().getTheme());
                                vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                pectoralisMajorImage.setImageDrawable(vectorDrawableCompat);
                            }
                        } else if (secondary_body_part.equals(getString(R.string.Shoulder_part))) {
                            if (secondary_muscle_name.equals(getString(R.string.AnteriorDeltoid))) {
                                if (!anteriorDeltoidSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_anterior_deltoid, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    anteriorDeltoidImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.PosteriorDeltoid))) {
                                if (!posteriorDeltoidSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_posterior_deltoid, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    posteriorDeltoidImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else {
                                if (!anteriorDeltoidSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_anterior_deltoid, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    anteriorDeltoidImage.setImageDrawable(vectorDrawableCompat);
                                }
                            }
                        } else if (secondary_body_part.equals(getString(R.string.Back_part))) {
                            if (secondary_muscle_name.equals(getString(R.string.LatissimusDorsi))) {
                                if (!latissimusDorsiSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_latissimus_dorsi, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    latissimusDorsiImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.ErectorSpinae))) {
                                if (!erectorSpinaeSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_erector_spinae, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    erectorSpinaeImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.Trapezius_muscle))) {
                                if (!trapeziusSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_trapezius, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    trapeziusImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else {
                                if (!latissimusDorsiSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_latissimus_dorsi, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    latissimusDorsiImage.setImageDrawable(vectorDrawableCompat);
                                }
                            }
                        } else if (secondary_body_part.equals(getString(R.string.Arm_part))) {
                            if (secondary_muscle_name.equals(getString(R.string.Biceps_muscle))) {
                                if (!bicepsSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_biceps, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    bicepsImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.Triceps_muscle))) {
                                if (!tricepsSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_triceps, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    tricepsImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.Forearm))) {
                                if (!forearmSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_forearm, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    forearmImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else {
                                if (!bicepsSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_biceps, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    bicepsImage.setImageDrawable(vectorDrawableCompat);
                                }
                            }
                        } else if (secondary_body_part.equals(getString(R.string.Abdomen))) {
                            if (secondary_muscle_name.equals(getString(R.string.RectusAbdominis))) {
                                if (!rectusAbdominisSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_rectus_abdominis, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    rectusAbdominisImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.ExternalOblique))) {
                                if (!externalObliqueSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_external_oblique_muscle, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    externalObliqueMuscleImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else {
                                if (!rectusAbdominisSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_rectus_abdominis, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    rectusAbdominisImage.setImageDrawable(vectorDrawableCompat);
                                }
                            }
                        } else if (secondary_body_part.equals(getString(R.string.Hip_part))) {
                            if (!gluteusMaximusSelected) {
                                VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_gluteus_maximus, getActivity().getTheme());
                                vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                gluteusMaximusImage.setImageDrawable(vectorDrawableCompat);
                            }
                        } else if (secondary_body_part.equals(getString(R.string.Legs_part))) {
                            if (secondary_muscle_name.equals(getString(R.string.Quadriceps_muscle)) ||
                                    secondary_muscle_name.equals(getString(R.string.Iliopsoas))) {
                                if (!quadricepsSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_quadriceps, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    quadricepsImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.BicepsFemoris)) ||
                                    secondary_muscle_name.equals(getString(R.string.Hamstrings))) {
                                if (!bicepsFemorisSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_biceps_femoris, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    bicepsFemorisImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.Adductor))) {
                                if (!adductorThighSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_adductor_thigh, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    adductorThighImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.TensorFasciaeLatae))) {
                                if (!tensorHamstringSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_tensor_hamstring, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    tensorHamstringImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else if (secondary_muscle_name.equals(getString(R.string.Calf_muscle)) ||
                                    secondary_muscle_name.equals(getString(R.string.Gastrocnemius)) ||
                                    secondary_muscle_name.equals(getString(R.string.Soleus)) ||
                                    secondary_muscle_name.equals(getString(R.string.Calves_muscle))) {
                                if (!calfMusclesSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_calf_muscles, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    calfMusclesImage.setImageDrawable(vectorDrawableCompat);
                                }
                            } else {
                                if (!quadricepsSelected) {
                                    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_quadriceps, getActivity().getTheme());
                                    vectorDrawableCompat.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                                    quadricepsImage.setImageDrawable(vectorDrawableCompat);
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Toggles edit mode for every chip. Entering sets editMode, shows the EditMuscles string in
     * the navigation bar color on the finish_muscle_bk background, and marks every displayed chip
     * as editing. Leaving reverses each step with DoneEditing and edit_muscle_bk. onItemLongClick
     * and onItemClick repeat the entering and leaving halves, so the three places must change
     * together.
     */
    private void setupEditButton() {
        editMainMuscleRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editMode) {
                    editMainMuscleTextView.setText(getString(R.string.EditMuscles));
                    editMainMuscleTextView.setTextColor(getContext().getColor(R.color.colorNavigationbar));
                    editMainMuscleRelative.setBackground(getContext().getDrawable(R.drawable.finish_muscle_bk));
                    editMode = true;
                    // The add item is marked too, since the loop covers all of displayedMuscles.
                    // Each chip is refreshed with its own notifyItemChanged.
                    for (int i = 0; i < displayedMuscles.size(); i++) {
                        displayedMuscles.get(i).setEditing(true);
                        mainMuscleAdapter.notifyItemChanged(i);
                    }
                } else {
                    editMainMuscleTextView.setText(getString(R.string.DoneEditing));
                    editMainMuscleTextView.setTextColor(getContext().getColor(R.color.colorSelectedItemText));
                    editMainMuscleRelative.setBackground(getContext().getDrawable(R.drawable.edit_muscle_bk));
                    editMode = false;
                    for (int i = 0; i < displayedMuscles.size(); i++) {
                        displayedMuscles.get(i).setEditing(false);
                        mainMuscleAdapter.notifyItemChanged(i);
                    }
                }
            }
        });
    }

    /**
     * Attaches both lists to their adapters. The adapters receive trainBodyPartItems and
     * displayedMuscles themselves, which is why every later change mutates those lists and then
     * calls a notify method instead of building new lists.
     */
    private void setupRecyclerViews() {
        // 训练部位 RecyclerView
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        trainBodyPartRecyclerView.setLayoutManager(gridLayoutManager);
        // The decoration gets the same span count, 4, as the grid manager above, and a spacing of
        // 10 dp converted to pixels through dip2px.
        trainBodyPartRecyclerView.addItemDecoration(
                new BodypartItemDecoration(4, MethodCollectionUtil.dip2px(Objects.requireNonNull(getContext()), 10f), true));
        // setHasFixedSize tells RecyclerView that item changes do not alter the view's own size;
        // the grid always holds the eight parts.
        trainBodyPartRecyclerView.setHasFixedSize(true);
        trainBodyPartAdapter = new TrainBodyPartAdapter(getContext(), trainBodyPartItems);
        trainBodyPartRecyclerView.setAdapter(trainBodyPartAdapter);
        // Grid taps come back to onItemClick.
        trainBodyPartAdapter.setListener(this);

        // 肌肉 RecyclerView
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        // Chips flow in rows and wrap onto new lines, so chips of different widths pack together.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        bodyPartMuscleRecyclerView.setLayoutManager(flexboxLayoutManager);
        // The chip adapter gets the activity as context and shares displayedMuscles. Only the
        // long-press listener is set on this adapter directly.
        mainMuscleAdapter = new MainMuscleAdapter(getActivity(), displayedMuscles);
        bodyPartMuscleRecyclerView.setAdapter(mainMuscleAdapter);
        mainMuscleAdapter.setLongClickListener(this);
    }

    /**
     * Rebuilds in-memory state from the preferences and the table. It selects the stored part in
     * the grid, stores a default main muscle when none exists, loads every visible muscle row into
     * allMuscles, then sets currentMuscle and rebuilds displayedMuscles through refreshMuscleList.
     * It needs bodyPartNames, database and the bound views, plus a non-null stored body part,
     * since currentBodyPart.equals is called on it.
     */
    private void loadMuscleData() {
        // Clearing muscleSelections drops secondary shading carried over in the static list from
        // an earlier view; it returns with the next onEvent.
        muscleSelections.clear();
        trainBodyPartItems.clear();
        allMuscles.clear();

        String bodyPartCategory = UserPreferences.getActionBodyPart();
        // currentBodyPart and the header text take the stored part as is, even when it matches no
        // grid name.
        currentBodyPart = bodyPartCategory;
        currentBodyPartText.setText(bodyPartCategory);

        // Selection uses exact string equality with the stored part, so when no name matches, no
        // grid cell is selected.
        for (int i = 0; i < bodyPartNames.length; i++) {
            BodyPartItem item = new BodyPartItem();
            item.setName(bodyPartNames[i]);
            if (bodyPartCategory != null) {
                if (bodyPartCategory.equals(bodyPartNames[i])) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            } else {
                item.setSelected(false);
            }
            trainBodyPartItems.add(item);
        }

        // A stored main muscle is kept as is, even when it belongs to another part; only a missing
        // one is replaced by the part's default. Example: a stored shoulder part with no stored
        // muscle stores the anterior deltoid string.
        String mainMuscle = UserPreferences.getMainMuscle();
        if (currentBodyPart.equals(getString(R.string.Chest_part))) {
            if (mainMuscle == null) {
                UserPreferences.setMainMuscle(getString(R.string.PectoralisMajor));
            }
        } else if (currentBodyPart.equals(getString(R.string.Shoulder_part))) {
            if (mainMuscle == null) {
                UserPreferences.setMainMuscle(getString(R.string.AnteriorDeltoid));
            }
        } else if (currentBodyPart.equals(getString(R.string.Back_part))) {
            if (mainMuscle == null) {
                UserPreferences.setMainMuscle(getString(R.string.LatissimusDorsi));
            }
        } else if (currentBodyPart.equals(getString(R.string.Arm_part))) {
            if (mainMuscle == null) {
                UserPreferences.setMainMuscle(getString(R.string.Biceps_muscle));
            }
        } else if (currentBodyPart.equals(getString(R.string.Abdomen))) {
            if (mainMuscle == null) {
                UserPreferences.setMainMuscle(getString(R.string.RectusAbdominis));
            }
        } else if (currentBodyPart.equals(getString(R.string.Hips_part))) {
            if (mainMuscle == null) {
                UserPreferences.setMainMuscle(getString(R.string.GluteusMaximus));
            }
        } else if (currentBodyPart.equals(getString(R.string.Legs_part))) {
            if (mainMuscle == null) {
                UserPreferences.setMainMuscle(getString(R.string.Quadriceps_muscle));
            }
        } else if (currentBodyPart.equals(getString(R.string.WholeBody))) {
            if (mainMuscle == null) {
                UserPreferences.setMainMuscle(getString(R.string.AllMuscleGroups));
            }
        }

        // Reads every row with showorhiden "yes" across all parts, so rows hidden by
        // hideMuscleInDatabase are excluded. Each row becomes a MuscleRecord with its id from
        // onlyoneid, plus category, name and canhide, unselected and not editing.
        if (database instanceof SQLiteDatabase) {
            String[] columns = {"onlyoneid", "category", "name", "canhide"};
            String[] args = {"yes"};
            Cursor cursor = SQLiteInstrumentation.query(database, "muscle", columns, "showorhiden = ?", args, null, null, null);
            while (cursor.moveToNext()) {
                // Columns are looked up by name on each row; the names match the projection above.
                String muscle_name = cursor.getString(cursor.getColumnIndex("name"));
                MuscleRecord muscleRecord = new MuscleRecord();
                muscleRecord.setName(muscle_name);
                muscleRecord.setId(cursor.getString(cursor.getColumnIndex("onlyoneid")));
                muscleRecord.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                muscleRecord.setCanHide(cursor.getString(cursor.getColumnIndex("canhide")));
                muscleRecord.setSelected(false);
                muscleRecord.setEditing(false);
                allMuscles.add(muscleRecord);
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            String[] columns = {"onlyoneid", "category", "name", "canhide"};
            String[] args = {"yes"};
            Cursor cursor = database.query("muscle", columns, "showorhiden = ?", args, null, null, null);
            while (cursor.moveToNext()) {
                String muscle_name = cursor.getString(cursor.getColumnIndex("name"));
                MuscleRecord muscleRecord = new MuscleRecord();
                muscleRecord.setName(muscle_name);
                muscleRecord.setId(cursor.getString(cursor.getColumnIndex("onlyoneid")));
                muscleRecord.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                muscleRecord.setCanHide(cursor.getString(cursor.getColumnIndex("canhide")));
                muscleRecord.setSelected(false);
                muscleRecord.setEditing(false);
                allMuscles.add(muscleRecord);
            }
            if (cursor != null) {
                cursor.close();
            }
        }


        // currentMuscle is read back from the preferences, which the block above has just filled
        // when empty. The literal defaults here apply only if the stored value is still null. A
        // part outside the eight names leaves currentMuscle unchanged.
        if (bodyPartCategory.equals(getString(R.string.Chest_part))) {
            if (UserPreferences.getMainMuscle() != null) {
                currentMuscle = UserPreferences.getMainMuscle();
            } else {
                currentMuscle = getString(R.string.PectoralisMajor);
            }
        } else if (bodyPartCategory.equals(getString(R.string.Shoulder_part))) {
            if (UserPreferences.getMainMuscle() != null) {
                currentMuscle = UserPreferences.getMainMuscle();
            } else {
                currentMuscle = getString(R.string.AnteriorDeltoid);
            }
        } else if (bodyPartCategory.equals(getString(R.string.Back_part))) {
            if (UserPreferences.getMainMuscle() != null) {
                currentMuscle = UserPreferences.getMainMuscle();
            } else {
                currentMuscle = getString(R.string.LatissimusDorsi);
            }
        } else if (bodyPartCategory.equals(getString(R.string.Arm_part))) {
            if (UserPreferences.getMainMuscle() != null) {
                currentMuscle = UserPreferences.getMainMuscle();
            } else {
                currentMuscle = getString(R.string.Biceps_muscle);
            }
        } else if (bodyPartCategory.equals(getString(R.string.Abdomen))) {
            if (UserPreferences.getMainMuscle() != null) {
                currentMuscle = UserPreferences.getMainMuscle();
            } else {
                currentMuscle = getString(R.string.RectusAbdominis);
            }
        } else if (bodyPartCategory.equals(getString(R.string.Hips_part))) {
            if (UserPreferences.getMainMuscle() != null) {
                currentMuscle = UserPreferences.getMainMuscle();
            } else {
                currentMuscle = getString(R.string.GluteusMaximus);
            }
        } else if (bodyPartCategory.equals(getString(R.string.Legs_part))) {
            if (UserPreferences.getMainMuscle() != null) {
                currentMuscle = UserPreferences.getMainMuscle();
            } else {
                currentMuscle = getString(R.string.Quadriceps_muscle);
            }
        } else if (bodyPartCategory.equals(getString(R.string.WholeBody))) {
            if (UserPreferences.getMainMuscle() != null) {
                currentMuscle = UserPreferences.getMainMuscle();
            } else {
                currentMuscle = getString(R.string.AllMuscleGroups);
            }
        }

        // The selection flags and displayedMuscles depend on currentBodyPart and the stored main
        // muscle set above, so this call must come last.
        refreshMuscleList();
    }

    /**
     * Stores the default main muscle for a body part: pectoralis major for chest, anterior deltoid
     * for shoulder, latissimus dorsi for back, biceps for arm, rectus abdominis for abdomen,
     * gluteus maximus for hips, quadriceps for legs, and the all-muscle-groups string for whole
     * body. An unknown part writes nothing and keeps the old value. onItemClick and loadMuscleData
     * apply the same table inline.
     */
    private void setDefaultMuscle(String enterCategory) {
        if (enterCategory.equals(getString(R.string.Chest_part))) {
            UserPreferences.setMainMuscle(getString(R.string.PectoralisMajor));
        } else if (enterCategory.equals(getString(R.string.Shoulder_part))) {
            UserPreferences.setMainMuscle(getString(R.string.AnteriorDeltoid));
        } else if (enterCategory.equals(getString(R.string.Back_part))) {
            UserPreferences.setMainMuscle(getString(R.string.LatissimusDorsi));
        } else if (enterCategory.equals(getString(R.string.Arm_part))) {
            UserPreferences.setMainMuscle(getString(R.string.Biceps_muscle));
        } else if (enterCategory.equals(getString(R.string.Abdomen))) {
            UserPreferences.setMainMuscle(getString(R.string.RectusAbdominis));
        } else if (enterCategory.equals(getString(R.string.Hips_part))) {
            UserPreferences.setMainMuscle(getString(R.string.GluteusMaximus));
        } else if (enterCategory.equals(getString(R.string.Legs_part))) {
            UserPreferences.setMainMuscle(getString(R.string.Quadriceps_muscle));
        } else if (enterCategory.equals(getString(R.string.WholeBody))) {
            UserPreferences.setMainMuscle(getString(R.string.AllMuscleGroups));
        }
    }

    /**
     * Writes a new visible muscle row on a background thread. The row holds name, category,
     * creation and change times both set to the current GMT+08 time, canhide "yes" and showorhiden
     * "yes", and is keyed by onlyoneid. Rows created here can later be hidden by
     * hideMuscleInDatabase and are read back by the next loadMuscleData.
     */
    private void insertMuscleInDatabase(String currentBodyPart, String name, String onlyoneid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String now = sdf.format(new Date());
                ContentValues values = new ContentValues();
                // Concatenating with "" turns a null name or id into the text "null". onCreateView
                // treats an id with that text like an empty one.
                values.put("name", "" + name);
                values.put("category", currentBodyPart);
                values.put("createtime", "" + now);
                values.put("changetime", "" + now);
                values.put("canhide", "yes");
                values.put("onlyoneid", "" + onlyoneid);
                values.put("showorhiden", "yes");

                if (database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(database, "muscle", null, values);
                } else {
                    database.insert("muscle", null, values);
                }
            }
        }).start();
    }

    /**
     * Empties every muscle layer, including sternocleidomastoid, and leaves the profile, hair,
     * core and background views as they are. onItemClick calls it before drawing the whole-body
     * view, whose branch in updateMuscleImages sets only those four views and would otherwise
     * leave the previous part's muscle layers visible.
     */
    private void clearMuscleImages() {
        if (!gender.equals(getString(R.string.Women))) {
            anteriorDeltoidImage.setImageDrawable(null);
            adductorThighImage.setImageDrawable(null);
            bicepsFemorisImage.setImageDrawable(null);
            bicepsImage.setImageDrawable(null);
            calfMusclesImage.setImageDrawable(null);
            erectorSpinaeImage.setImageDrawable(null);
            externalObliqueMuscleImage.setImageDrawable(null);
            forearmImage.setImageDrawable(null);
            latissimusDorsiImage.setImageDrawable(null);
            posteriorDeltoidImage.setImageDrawable(null);
            pectoralisMajorImage.setImageDrawable(null);
            quadricepsImage.setImageDrawable(null);
            gluteusMaximusImage.setImageDrawable(null);
            rectusAbdominisImage.setImageDrawable(null);
            sternocleidomastoidImage.setImageDrawable(null);
            trapeziusImage.setImageDrawable(null);
            tricepsImage.setImageDrawable(null);
            tensorHamstringImage.setImageDrawable(null);
        } else {
            anteriorDeltoidImage.setImageDrawable(null);
            adductorThighImage.setImageDrawable(null);
            bicepsFemorisImage.setImageDrawable(null);
            bicepsImage.setImageDrawable(null);
            calfMusclesImage.setImageDrawable(null);
            erectorSpinaeImage.setImageDrawable(null);
            externalObliqueMuscleImage.setImageDrawable(null);
            forearmImage.setImageDrawable(null);
            latissimusDorsiImage.setImageDrawable(null);
            posteriorDeltoidImage.setImageDrawable(null);
            pectoralisMajorImage.setImageDrawable(null);
            quadricepsImage.setImageDrawable(null);
            gluteusMaximusImage.setImageDrawable(null);
            rectusAbdominisImage.setImageDrawable(null);
            sternocleidomastoidImage.setImageDrawable(null);
            trapeziusImage.setImageDrawable(null);
            tricepsImage.setImageDrawable(null);
            tensorHamstringImage.setImageDrawable(null);
        }
    }

    /**
     * Resets the figure to the plain drawables of one gender: profile, hair and every muscle
     * layer. It also empties the background color and core layers, which only the whole-body view
     * fills. updateMuscleImages calls it before tinting, so a layer tinted in an earlier pass
     * returns to its plain look.
     */
    public void setMuscleImageResources(String gender) {
        if (!gender.equals(getString(R.string.Women))) {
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
            sternocleidomastoidImage.setImageResource(R.drawable.ic_de_man_sternocleidomastoid);
            trapeziusImage.setImageResource(R.drawable.ic_de_man_trapezius);
            tricepsImage.setImageResource(R.drawable.ic_de_man_triceps);
            tensorHamstringImage.setImageResource(R.drawable.ic_de_man_tensor_hamstring);

            backColorImage.setImageDrawable(null);
            wholeBodyCoreImage.setImageDrawable(null);
        } else {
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

            backColorImage.setImageDrawable(null);
            wholeBodyCoreImage.setImageDrawable(null);
        }
    }

    /**
     * Recomputes the selection on allMuscles and rebuilds displayedMuscles. With a stored main
     * muscle, every record whose name equals it is selected, whatever its part. Without one, the
     * current part's default name is selected. displayedMuscles then receives copies of the
     * records whose category equals the stored action body part, with editing cleared, and ends
     * with the add item.
     */
    public void refreshMuscleList() {
        if (allMuscles.size() > 0) {
            int a_size = allMuscles.size();
            for (int i = 0; i < a_size; i++) {
                if (UserPreferences.getMainMuscle() != null) {
                    if (allMuscles.get(i).getName().equals(UserPreferences.getMainMuscle())) {
                        allMuscles.get(i).setSelected(true);
                    } else {
                        allMuscles.get(i).setSelected(false);
                    }
                } else {
                    String muscle_name = allMuscles.get(i).getName();
                    // Without a stored main muscle, each part's default name is the one selected,
                    // and a part outside the list leaves every record unselected.
                    if (currentBodyPart.equals(getString(R.string.Chest_part))) {
                        if (muscle_name.equals(getString(R.string.PectoralisMajor))) {
                            allMuscles.get(i).setSelected(true);
                        } else {
                            allMuscles.get(i).setSelected(false);
                        }
                    } else if (currentBodyPart.equals(getString(R.string.Shoulder_part))) {
                        if (muscle_name.equals(getString(R.string.AnteriorDeltoid))) {
                            allMuscles.get(i).setSelected(true);
                        } else {
                            allMuscles.get(i).setSelected(false);
                        }
                    } else if (currentBodyPart.equals(getString(R.string.Back_part))) {
                        if (muscle_name.equals(getString(R.string.LatissimusDorsi))) {
                            allMuscles.get(i).setSelected(true);
                        } else {
                            allMuscles.get(i).setSelected(false);
                        }
                    } else if (currentBodyPart.equals(getString(R.string.Arm_part))) {
                        if (muscle_name.equals(getString(R.string.Biceps_muscle))) {
                            allMuscles.get(i).setSelected(true);
                        } else {
                            allMuscles.get(i).setSelected(false);
                        }
                    } else if (currentBodyPart.equals(getString(R.string.Abdomen))) {
                        if (muscle_name.equals(getString(R.string.RectusAbdominis))) {
                            allMuscles.get(i).setSelected(true);
                        } else {
                            allMuscles.get(i).setSelected(false);
                        }
                    } else if (currentBodyPart.equals(getString(R.string.Hip_part))) {
                        if (muscle_name.equals(getString(R.string.GluteusMaximus))) {
                            allMuscles.get(i).setSelected(true);
                        } else {
                            allMuscles.get(i).setSelected(false);
                        }
                    } else if (currentBodyPart.equals(getString(R.string.Legs_part))) {
                        if (muscle_name.equals(getString(R.string.Quadriceps_muscle))) {
                            allMuscles.get(i).setSelected(true);
                        } else {
                            allMuscles.get(i).setSelected(false);
                        }
                    } else if (currentBodyPart.equals(getString(R.string.WholeBody))) {
                        if (muscle_name.equals(getString(R.string.AllMuscleGroups))) {
                            allMuscles.get(i).setSelected(true);
                        } else {
                            allMuscles.get(i).setSelected(false);
                        }
                    } else {
                        allMuscles.get(i).setSelected(false);
                    }
                }
            }
        }

        // The entries are copies rather than shared records, so later selection or edit changes on
        // chips do not reach allMuscles. Example: allMuscles with five records, two of them in the
        // current part, yields three chips, the last being the add item.
        displayedMuscles.clear();
        int a_size = allMuscles.size();
        if (a_size > 0) {

            for (int i = 0; i < a_size; i++) {
                MuscleRecord muscleRecord = new MuscleRecord();
                // Filtering reads the part from UserPreferences rather than currentBodyPart. Both
                // callers store the part before calling, so the two agree.
                if (allMuscles.get(i).getCategory().equals(UserPreferences.getActionBodyPart())) {
                    muscleRecord.setId(allMuscles.get(i).getId());
                    muscleRecord.setName(allMuscles.get(i).getName());
                    muscleRecord.setCategory(allMuscles.get(i).getCategory());
                    muscleRecord.setSelected(allMuscles.get(i).isSelected());
                    muscleRecord.setAddItem(false);
                    muscleRecord.setEditing(false);
                    muscleRecord.setCanHide(allMuscles.get(i).getCanHide());
                    displayedMuscles.add(muscleRecord);
                }
            }
        }

        // trailing "add muscle" item
        MuscleRecord muscleRecord1 = new MuscleRecord();
        // The add item has a null id and canhide "no". The null id is what onOpen's checks skip,
        // and isAddItem is what onInt tests before opening the add dialog.
        muscleRecord1.setName(getString(R.string.AddMuscleItem));
        muscleRecord1.setAddItem(true);
        muscleRecord1.setEditing(false);
        muscleRecord1.setId(null);
        muscleRecord1.setCanHide("no");
        displayedMuscles.add(muscleRecord1);
    }

    /**
     * Any long press on a chip enters edit mode for all chips, reaching the same end state as the
     * entering half of the edit button. The pressed position is not used.
     */
    @Override
    public void onItemLongClick(int position) {
        // A 100 ms pulse gives feedback before the list switches to its edit state.
        vibrator.vibrate(100L);
        for (int i = 0; i < displayedMuscles.size(); i++) {
            displayedMuscles.get(i).setEditing(true);
            mainMuscleAdapter.notifyItemChanged(i);
        }
        editMainMuscleTextView.setText(getString(R.string.EditMuscles));
        editMainMuscleTextView.setTextColor(getContext().getColor(R.color.colorNavigationbar));
        editMainMuscleRelative.setBackground(getContext().getDrawable(R.drawable.finish_muscle_bk));
        editMode = true;
    }

    /**
     * Switches the body part from a grid tap. The tapped cell becomes the only selected one and
     * the stored part, and the main muscle is always reset to that part's default, unlike
     * loadMuscleData, which keeps a stored one. The chip list is rebuilt, the result listener is
     * notified, the figure is redrawn, and edit mode is left, matching refreshMuscleList having
     * already cleared each chip's editing flag.
     */
    @Override
    public void onItemClick(int position) {
        // position indexes trainBodyPartItems, which has the same order as bodyPartNames.
        for (int i = 0; i < trainBodyPartItems.size(); i++) {
            if (i == position) {
                trainBodyPartItems.get(i).setSelected(true);
            } else {
                trainBodyPartItems.get(i).setSelected(false);
            }
        }

        // The grid cell's name becomes both the stored part and the header text, and later reads
        // of the part come from these values.
        currentBodyPart = trainBodyPartItems.get(position).getName();
        UserPreferences.setActionBodyPart(currentBodyPart);
        currentBodyPartText.setText(currentBodyPart);
        trainBodyPartAdapter.notifyDataSetChanged();

        if (currentBodyPart.equals(getString(R.string.Chest_part))) {
            UserPreferences.setMainMuscle(getString(R.string.PectoralisMajor));
        } else if (currentBodyPart.equals(getString(R.string.Shoulder_part))) {
            UserPreferences.setMainMuscle(getString(R.string.AnteriorDeltoid));
        } else if (currentBodyPart.equals(getString(R.string.Back_part))) {
            UserPreferences.setMainMuscle(getString(R.string.LatissimusDorsi));
        } else if (currentBodyPart.equals(getString(R.string.Arm_part))) {
            UserPreferences.setMainMuscle(getString(R.string.Biceps_muscle));
        } else if (currentBodyPart.equals(getString(R.string.Abdomen))) {
            UserPreferences.setMainMuscle(getString(R.string.RectusAbdominis));
        } else if (currentBodyPart.equals(getString(R.string.Hips_part))) {
            UserPreferences.setMainMuscle(getString(R.string.GluteusMaximus));
        } else if (currentBodyPart.equals(getString(R.string.Legs_part))) {
            UserPreferences.setMainMuscle(getString(R.string.Quadriceps_muscle));
        } else if (currentBodyPart.equals(getString(R.string.WholeBody))) {
            UserPreferences.setMainMuscle(getString(R.string.AllMuscleGroups));
        }

        // Rebuilds from the freshly stored part and default muscle, so the default chip is the
        // selected one.
        refreshMuscleList();
        mainMuscleAdapter.notifyDataSetChanged();
        // No record is at hand here, so the id passed to the result listener is looked up by the
        // stored muscle name through getMuscleId.
        CallbackRegistry.OnResultListener listener = CallbackRegistry.getInstance().getResultListener();
        if (listener != null) {
            listener.onResult(
                    currentBodyPart,
                    UserPreferences.getMainMuscle(),
                    MethodCollectionUtil.getMuscleId(database, UserPreferences.getMainMuscle())
            );
        }

        // Entering whole body clears the muscle layers first, since the whole-body branch of
        // updateMuscleImages does not touch them.
        if (currentBodyPart.equals(getString(R.string.WholeBody))) {
            clearMuscleImages();
        }

        // The body SVG is reset before updateMuscleImages draws the new highlights, the same order
        // used in onInt and onEvent.
        MethodCollectionUtil.rejuvenateBodySVGimage(Objects.requireNonNull(getActivity()), gender);

        updateMuscleImages();
        // Leaves edit mode with the same text, color and background as the leaving half of the
        // edit button.
        editMode = false;
        editMainMuscleTextView.setText(getString(R.string.DoneEditing));
        editMainMuscleTextView.setTextColor(getContext().getColor(R.color.colorSelectedItemText));
        editMainMuscleRelative.setBackground(getContext().getDrawable(R.drawable.edit_muscle_bk));
    }

    /**
     * Releases what onCreateView acquired: the view bindings, the EventBus registration and the
     * database handle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null, so no listener may touch them after this
        // point.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        database.close();
    }

    /**
     * Receives a posted list of secondary muscles and replaces muscleSelections with new
     * MuscleItem objects holding each entry's name, id and category. It then resets the body SVG
     * and redraws the figure, so the new secondary shading appears at once.
     */
    @Subscribe
    public void onEvent(List<MuscleItem> list) {
        muscleSelections.clear();
        // An empty list leaves muscleSelections empty, which removes every secondary tint on the
        // redraw.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Entries are copied, so later changes to the posted list do not alter what is
                // drawn.
                MuscleItem muscleItem = new MuscleItem();
                muscleItem.setName(list.get(i).getName());
                muscleItem.setMuscleId(list.get(i).getMuscleId());
                muscleItem.setCategory(list.get(i).getCategory());
                muscleSelections.add(muscleItem);
            }
        }

        MethodCollectionUtil.rejuvenateBodySVGimage(Objects.requireNonNull(getActivity()), gender);
        updateMuscleImages();
    }

    /**
     * Adds only instrumentation markers around the superclass call and changes no state.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.MainBodyPartFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.MainBodyPartFragment");
    }

    /**
     * Like onResume, this only brackets the superclass call with instrumentation markers.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.MainBodyPartFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.MainBodyPartFragment");
    }
}
