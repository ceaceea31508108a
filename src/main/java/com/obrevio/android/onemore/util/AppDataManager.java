/*
 * A single lazily created instance carries one private field per callback slot, each reached
 * through a plain getter and setter, together with the nested interfaces those slots are typed by.
 * A screen registers by calling a setter, and an adapter or dialog later calls getInstance(),
 * fetches the slot and invokes its one method, so registration has to happen before the other side
 * fires. Six adapter setters accept strength-session interface types and store method-reference
 * wrappers in slots of other types, so two setters can write the same field. The class never
 * invokes a listener itself.
 */
package com.obrevio.android.onemore.util;

import com.obrevio.android.onemore.model.ActionCheckState;
import com.obrevio.android.onemore.model.CycleEntry;
import com.obrevio.android.onemore.model.ProgramItem;
import com.obrevio.android.onemore.model.ShareInfo;

import java.util.List;

/**
 * Process-wide holder of the listeners that the training, plan and history screens register so that
 * their adapters and dialogs can call back into them. Each slot holds at most one listener: setting
 * a slot replaces the previous one, and an unset slot returns null, so callers check before use.
 */
public class AppDataManager {

    /**
     * Static, so the one instance and every listener it references stay reachable while the class
     * is loaded; a registered screen stays referenced until its slot is set to something else or
     * to null.
     */
    private static AppDataManager instance;

    /**
     * All slot fields start as null and are written only by setters in this class, including the
     * adapter setters; reading a slot before its owner registers yields null.
     */
    private ActionAddListener actionAddListener;
    private ActionAddListener2 actionAddListener2;
    private ActionClickCallback actionClickCallback;
    private ActionDetailListener actionDetailListener;
    private ActionDoneListener actionDoneListener;
    private ActionFinishListener actionFinishListener;
    private ActionFocusCallback actionFocusCallback;
    private ActionIncDecListener actionIncDecListener;
    private ActionMoveListener actionMoveListener;
    private ActionRemoveCallback actionRemoveCallback;
    private ActionRenameListener actionRenameListener;
    private ActionSaveListener actionSaveListener;
    private ActionSelectCallback actionSelectCallback;
    private ActionSelectListener actionSelectListener;
    private ActionUpdateListener actionUpdateListener;
    private ActionValueListener actionValueListener;
    private AddActionListener addActionListener;
    private AddSetListener addSetListener;
    private AddSetListener2 addSetListener2;
    private AerobicDataListener aerobicDataListener;
    private AlarmCallback alarmCallback;
    private AutoRestListener autoRestListener;
    private BackupCallback backupCallback;
    private BeginDateListener beginDateListener;
    private BlankTrainCallback blankTrainCallback;
    private BlankTrainListener blankTrainListener;
    private BlankTrainRateListener blankTrainRateListener;
    private BlankTrainRestListener blankTrainRestListener;
    /**
     * Field name differs from its type: the BlankTrainingCallback slot is named
     * saveBlankPlanListener, and its accessors follow the field name.
     */
    private BlankTrainingCallback saveBlankPlanListener;
    /**
     * The BlankTrainingCallback2 slot is named beepListener, matching its one method
     * onBeep(String), and is reached through getBeepListener and setBeepListener.
     */
    private BlankTrainingCallback2 beepListener;
    private BlankUnitCallback blankUnitCallback;
    private BodyPartCallback bodyPartCallback;
    private CalendarAddOrDeleteListener calendarAddOrDeleteListener;
    private Callback callback;
    private CancelCallback cancelCallback;
    private CategoryChangeListener categoryChangeListener;
    private CategoryDeleteListener categoryDeleteListener;
    private CategoryListener categoryListener;
    /**
     * Written both by setCheckActionListener and by setTimerActionCallback; the later of the two
     * calls decides which code runs when onCheck fires.
     */
    private CheckActionListener checkActionListener;
    private ClickCallback clickCallback;
    private ClickListener clickListener;
    private CloseListener closeListener;
    /**
     * Shared by setCompleteSetListener and setReckonTimeCallback; each call overwrites whatever
     * the other stored.
     */
    private CompleteSetListener completeSetListener;
    private ConfirmDeleteListener confirmDeleteListener;
    private CreateFolderListener createFolderListener;
    private CreateHistoryListener createHistoryListener;
    private CreateHistoryRateListener createHistoryRateListener;
    private CreatePlanCallback createPlanCallback;
    private CreatePlanListener createPlanListener;
    private CreateRegularTrainListener createRegularTrainListener;
    private CreateTrainPlanCallback createTrainPlanCallback;
    private CreateTrainRateListener createTrainRateListener;
    private DayPickCallback dayPickCallback;
    private DaysChangedCallback daysChangedCallback;
    private DeleteActionListener deleteActionListener;
    private DeleteConfirmListener deleteConfirmListener;
    private DeleteFolderListener deleteFolderListener;
    private DeleteListener deleteListener;
    private DeleteListener2 deleteListener2;
    private DeleteSetListener deleteSetListener;
    private DigitInputListener digitInputListener;
    private DurationListener durationListener;
    private DurationPickedListener durationPickedListener;
    private EditActionListener editActionListener;
    private EditHistoryListener editHistoryListener;
    private EditHistoryRateListener editHistoryRateListener;
    private EditTrainListener editTrainListener;
    private EditTrainRateListener editTrainRateListener;
    private EditTrainRestListener editTrainRestListener;
    private FinishCallback finishCallback;
    private FinishListener finishListener;
    private FinishTrainingListener finishTrainingListener;
    private FolderChangeListener folderChangeListener;
    private FolderDeleteListener folderDeleteListener;
    private FolderSelectListener folderSelectListener;
    private GroupMarkListener groupMarkListener;
    private GroupReminderListener groupReminderListener;
    private GroupSizeListener groupSizeListener;
    private HiitFinishCallback hiitFinishCallback;
    private HiitUpdateListener hiitUpdateListener;
    private HistoryItemListener historyItemListener;
    private HistoryShareListener historyShareListener;
    private HookReminderListener hookReminderListener;
    private IncreaseDecreaseListener increaseDecreaseListener;
    private IndexCallback indexCallback;
    private InstrumentCallback instrumentCallback;
    private IntermittentReminderListener intermittentReminderListener;
    private ItemActionListener itemActionListener;
    private ItemActionListener2 itemActionListener2;
    private ItemActionListener3 itemActionListener3;
    private ItemCheckListener itemCheckListener;
    private ItemClickListener itemClickListener;
    private ItemMoveListener2 itemMoveListener2;
    private ItemNameListener itemNameListener;
    private ItemRemoveListener itemRemoveListener;
    private KeyInputListener keyInputListener;
    private ListReloadListener listReloadListener;
    /**
     * Shared by setLongClickListener and setActionLongClickCallback, so registering through one
     * replaces what the other registered.
     */
    private LongClickListener longClickListener;
    private MoveToMyTrainListener moveToMyTrainListener;
    private MoveToWeekListener moveToWeekListener;
    private MuscleCallback muscleCallback;
    private MyHistoryReviseListener myHistoryReviseListener;
    private NoteListener noteListener;
    /**
     * OnActionListener is stored under actionListener, so its accessors are getActionListener and
     * setActionListener, without the On prefix.
     */
    private OnActionListener actionListener;
    private OnActionNumbersListener onActionNumbersListener;
    private OnAerobicChosenListener onAerobicChosenListener;
    private OnAerobicNextListener onAerobicNextListener;
    private OnCategorySaveListener onCategorySaveListener;
    private OnChangeListener onChangeListener;
    private OnCountChangedListener onCountChangedListener;
    private OnCountryCallback onCountryCallback;
    private OnCycleClickListener onCycleClickListener;
    /**
     * The OnCycleDeleteListener and OnCycleReorderListener slots drop the On prefix in their field
     * and accessor names, e.g. getCycleDeleteListener.
     */
    private OnCycleDeleteListener cycleDeleteListener;
    private OnCycleReorderListener cycleReorderListener;
    private OnDataChangedListener onDataChangedListener;
    private OnDeleteListener onDeleteListener;
    private OnDetailClickListener onDetailClickListener;
    private OnDetailMoveListener onDetailMoveListener;
    private OnFriProgramRemovedListener onFriProgramRemovedListener;
    private OnHeightChosenListener onHeightChosenListener;
    private OnHiitNextListener onHiitNextListener;
    private OnHistoryChangedListener onHistoryChangedListener;
    private OnHistorySavedListener onHistorySavedListener;
    private OnHistoryUpdatedListener onHistoryUpdatedListener;
    private OnItemActionListener onItemActionListener;
    private OnItemDeleteListener onItemDeleteListener;
    private OnItemMoveListener onItemMoveListener;
    private OnItemNameChangedListener onItemNameChangedListener;
    private OnItemRemovedListener onItemRemovedListener;
    private OnItemRemovedListener2 onItemRemovedListener2;
    private OnItemSelectListener onItemSelectListener;
    private OnItemsLoadedListener onItemsLoadedListener;
    private OnMonProgramRemovedListener onMonProgramRemovedListener;
    private OnNavigateCallback onNavigateCallback;
    /**
     * OnPlanClickListener is stored as planClickListener and OnPlanTypeListener as
     * planTypeListener; their accessors use those field names.
     */
    private OnPlanClickListener planClickListener;
    private OnPlanCreatedListener onPlanCreatedListener;
    private OnPlanMovedListener onPlanMovedListener;
    private OnPlanSelectedListener onPlanSelectedListener;
    private OnPlanTypeListener planTypeListener;
    private OnPlanUnselectedListener onPlanUnselectedListener;
    private OnPositionClickListener onPositionClickListener;
    private OnProgramChosenListener onProgramChosenListener;
    private OnProgramDeletedListener onProgramDeletedListener;
    /**
     * Each per-day program-removal slot has its own type, so a listener registered for one day's
     * slot is never handed an event fired through another day's slot.
     */
    private OnProgramRemovedListenerSat onProgramRemovedListenerSat;
    private OnProgramRemovedListenerSun onProgramRemovedListenerSun;
    private OnProgramRemovedListenerThu onProgramRemovedListenerThu;
    private OnProgramRemovedListenerTue onProgramRemovedListenerTue;
    /**
     * OnProgramSavedListener lives in programSavedListener and OnReminderListener in
     * reminderListener, with accessors named after the fields.
     */
    private OnProgramSavedListener programSavedListener;
    private OnReminderListener reminderListener;
    private OnRemoveConfirmListener onRemoveConfirmListener;
    private OnRemoveRequestListener onRemoveRequestListener;
    private OnRestClickListener onRestClickListener;
    private OnRestTimingListener onRestTimingListener;
    private OnRoundChosenListener onRoundChosenListener;
    private OnRoundSelectListener onRoundSelectListener;
    private OnSaveListener onSaveListener;
    private OnSaveTrainListener onSaveTrainListener;
    private OnSelectAllListener onSelectAllListener;
    private OnSportDeletedListener onSportDeletedListener;
    private OnSportUpdatedListener onSportUpdatedListener;
    private OnStartAerobicListener onStartAerobicListener;
    private OnSyncListener onSyncListener;
    private OnTextChangeListener onTextChangeListener;
    private OnTimeClickListener onTimeClickListener;
    private OnTrainPlanSaveListener onTrainPlanSaveListener;
    private OnTrainTimeSetListener onTrainTimeSetListener;
    private OnTrainingActionListener onTrainingActionListener;
    /**
     * OnTrainingNextListener is reached through getTrainingNextListener and OnWeekPlanListener
     * through getWeekPlanListener, both named after their fields.
     */
    private OnTrainingNextListener trainingNextListener;
    /**
     * One list-changed slot per weekday name plus an All slot; each is a distinct type carrying a
     * List of ProgramItem, so each list owner registers and is called separately.
     */
    private OnWeekAllListChangedListener onWeekAllListChangedListener;
    private OnWeekFriListChangedListener onWeekFriListChangedListener;
    private OnWeekMonListChangedListener onWeekMonListChangedListener;
    private OnWeekPlanListener weekPlanListener;
    private OnWeekPlanSaveListener onWeekPlanSaveListener;
    private OnWeekSatListChangedListener onWeekSatListChangedListener;
    private OnWeekSunListChangedListener onWeekSunListChangedListener;
    private OnWeekThuListChangedListener onWeekThuListChangedListener;
    private OnWeekTueListChangedListener onWeekTueListChangedListener;
    private OnWeekWedListChangedListener onWeekWedListChangedListener;
    private PlanActionListener planActionListener;
    private PlanAddCallback planAddCallback;
    private PlanChangeListener planChangeListener;
    private PlanDetailListener planDetailListener;
    private PlanEditCallback planEditCallback;
    private PlanEditListener planEditListener;
    private PlanListCallback planListCallback;
    private PlanSaveListener planSaveListener;
    private PlanUpdateListener planUpdateListener;
    private PosterReviseListener posterReviseListener;
    private ProgramAddListener programAddListener;
    private ProgramChangeListener programChangeListener;
    private ProgramChangeListener2 programChangeListener2;
    private ProgramRemovedCallback programRemovedCallback;
    private RecordReminderListener recordReminderListener;
    private RefreshCallback refreshCallback;
    private RefreshCallback2 refreshCallback2;
    private RefreshCallback3 refreshCallback3;
    private RefreshListener refreshListener;
    private RefreshListener2 refreshListener2;
    private ReloadListener reloadListener;
    private RenameListener renameListener;
    /**
     * Shared by setReorderListener and setActionOrderCallback; only the most recent registration
     * receives onReorder.
     */
    private ReorderListener reorderListener;
    private RpeListener rpeListener;
    private SaveAsPlanListener saveAsPlanListener;
    /**
     * Shared by setSetStatusListener and setTimeTrainingResultCallback; the last writer receives
     * onSetStatusChanged.
     */
    private SetStatusListener setStatusListener;
    private SortListener sortListener;
    private SpeedSelectListener speedSelectListener;
    private StartPlanListener startPlanListener;
    private StartTrainCallback startTrainCallback;
    /**
     * Has no same-named setter; it is filled only through setTimerUpdateCallback, which adapts a
     * TimerUpdateListener into this type.
     */
    private StartTrainCallback2 startTrainCallback2;
    private StartTrainListener startTrainListener;
    private StartTrainRestListener startTrainRestListener;
    private StartTrainUnitCallback startTrainUnitCallback;
    /**
     * The StartTrainingCallback slot is named startTrainingListener, so getStartTrainingListener
     * returns a StartTrainingCallback.
     */
    private StartTrainingCallback startTrainingListener;
    private StartTrainingFinishCallback startTrainingFinishCallback;
    private TimeSettingCallback timeSettingCallback;
    private TimeTrainListener timeTrainListener;
    private TimeTrainResultListener timeTrainResultListener;
    private TitleListener titleListener;
    private TrainChangeListener trainChangeListener;
    private TrainCreatedListener trainCreatedListener;
    private TrainDeleteListener trainDeleteListener;
    private TrainPlanChangeListener trainPlanChangeListener;
    private TrainPlanDeleteListener trainPlanDeleteListener;
    private TrainPlanRemoveListener trainPlanRemoveListener;
    private TrainTimeListenerOne trainTimeListenerOne;
    private TrainUpdateListener trainUpdateListener;
    private TrainingEditListener trainingEditListener;
    private TrainingSaveListener trainingSaveListener;
    private TrainingStartCallback trainingStartCallback;
    private TypeSelectListener typeSelectListener;
    private UnitChangedListener unitChangedListener;
    private UpdatePlanListener updatePlanListener;
    private UploadCallback uploadCallback;
    private WeekChangeListener weekChangeListener;
    private WeekDayChangeListener weekDayChangeListener;
    private WeekSyncListener weekSyncListener;

    /**
     * Created on the first call and returned on every later call.
     */
    public static AppDataManager getInstance() {
        // Because every caller gets this same object, a slot set from one screen is exactly what
        // any other screen's getter returns later.
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    public ActionAddListener getActionAddListener() {
        // Returns whatever the last setActionAddListener call stored, including a null passed
        // there.
        return actionAddListener;
    }

    public void setActionAddListener(ActionAddListener actionAddListener) {
        // Overwrites without notifying the previous listener, and passing null clears the slot;
        // every plain setter in this class behaves the same way.
        this.actionAddListener = actionAddListener;
    }

    public ActionAddListener2 getActionAddListener2() {
        return actionAddListener2;
    }

    public void setActionAddListener2(ActionAddListener2 actionAddListener2) {
        this.actionAddListener2 = actionAddListener2;
    }

    public ActionClickCallback getActionClickCallback() {
        return actionClickCallback;
    }

    public void setActionClickCallback(ActionClickCallback actionClickCallback) {
        this.actionClickCallback = actionClickCallback;
    }

    public ActionDetailListener getActionDetailListener() {
        return actionDetailListener;
    }

    public void setActionDetailListener(ActionDetailListener actionDetailListener) {
        this.actionDetailListener = actionDetailListener;
    }

    public ActionDoneListener getActionDoneListener() {
        return actionDoneListener;
    }

    public void setActionDoneListener(ActionDoneListener actionDoneListener) {
        this.actionDoneListener = actionDoneListener;
    }

    public ActionFinishListener getActionFinishListener() {
        return actionFinishListener;
    }

    public void setActionFinishListener(ActionFinishListener actionFinishListener) {
        this.actionFinishListener = actionFinishListener;
    }

    public ActionFocusCallback getActionFocusCallback() {
        return actionFocusCallback;
    }

    public void setActionFocusCallback(ActionFocusCallback actionFocusCallback) {
        this.actionFocusCallback = actionFocusCallback;
    }

    public ActionIncDecListener getActionIncDecListener() {
        return actionIncDecListener;
    }

    public void setActionIncDecListener(ActionIncDecListener actionIncDecListener) {
        this.actionIncDecListener = actionIncDecListener;
    }

    /** The strength session's name for the slot that the action list long press (LongClickListener) reads. */
    public void setActionLongClickCallback(ActionLongClickListener actionLongClickCallback) {
        // A null argument yields null here, because a method reference on a null receiver throws
        // NullPointerException at once; otherwise a new LongClickListener is stored that forwards
        // onLongClick to the argument. getLongClickListener then returns that wrapper, not the
        // object passed in.
        this.longClickListener = actionLongClickCallback == null ? null : actionLongClickCallback::onLongClick;
    }

    public ActionMoveListener getActionMoveListener() {
        return actionMoveListener;
    }

    public void setActionMoveListener(ActionMoveListener actionMoveListener) {
        this.actionMoveListener = actionMoveListener;
    }

    /** The strength session's name for the slot that the reorder dialog (ReorderListener) reads. */
    public void setActionOrderCallback(ActionOrderListener actionOrderCallback) {
        // Wraps the argument so ReorderListener.onReorder(list) becomes
        // actionOrderCallback.onOrderChanged(list) with the same List object; a null argument
        // clears reorderListener instead of throwing.
        this.reorderListener = actionOrderCallback == null ? null : actionOrderCallback::onOrderChanged;
    }

    public ActionRemoveCallback getActionRemoveCallback() {
        return actionRemoveCallback;
    }

    public void setActionRemoveCallback(ActionRemoveCallback actionRemoveCallback) {
        this.actionRemoveCallback = actionRemoveCallback;
    }

    public ActionRenameListener getActionRenameListener() {
        return actionRenameListener;
    }

    public void setActionRenameListener(ActionRenameListener actionRenameListener) {
        this.actionRenameListener = actionRenameListener;
    }

    public ActionSaveListener getActionSaveListener() {
        return actionSaveListener;
    }

    public void setActionSaveListener(ActionSaveListener actionSaveListener) {
        this.actionSaveListener = actionSaveListener;
    }

    public ActionSelectCallback getActionSelectCallback() {
        return actionSelectCallback;
    }

    public void setActionSelectCallback(ActionSelectCallback actionSelectCallback) {
        this.actionSelectCallback = actionSelectCallback;
    }

    public ActionSelectListener getActionSelectListener() {
        return actionSelectListener;
    }

    public void setActionSelectListener(ActionSelectListener actionSelectListener) {
        this.actionSelectListener = actionSelectListener;
    }

    public ActionUpdateListener getActionUpdateListener() {
        return actionUpdateListener;
    }

    public void setActionUpdateListener(ActionUpdateListener actionUpdateListener) {
        this.actionUpdateListener = actionUpdateListener;
    }

    public ActionValueListener getActionValueListener() {
        return actionValueListener;
    }

    public void setActionValueListener(ActionValueListener actionValueListener) {
        this.actionValueListener = actionValueListener;
    }

    public AddActionListener getAddActionListener() {
        return addActionListener;
    }

    public void setAddActionListener(AddActionListener addActionListener) {
        this.addActionListener = addActionListener;
    }

    public AddSetListener getAddSetListener() {
        return addSetListener;
    }

    public void setAddSetListener(AddSetListener addSetListener) {
        this.addSetListener = addSetListener;
    }

    public AddSetListener2 getAddSetListener2() {
        return addSetListener2;
    }

    public void setAddSetListener2(AddSetListener2 addSetListener2) {
        this.addSetListener2 = addSetListener2;
    }

    public AerobicDataListener getAerobicDataListener() {
        return aerobicDataListener;
    }

    public void setAerobicDataListener(AerobicDataListener aerobicDataListener) {
        this.aerobicDataListener = aerobicDataListener;
    }

    public AlarmCallback getAlarmCallback() {
        return alarmCallback;
    }

    public void setAlarmCallback(AlarmCallback alarmCallback) {
        this.alarmCallback = alarmCallback;
    }

    public AutoRestListener getAutoRestListener() {
        return autoRestListener;
    }

    public void setAutoRestListener(AutoRestListener autoRestListener) {
        this.autoRestListener = autoRestListener;
    }

    public BackupCallback getBackupCallback() {
        return backupCallback;
    }

    public void setBackupCallback(BackupCallback backupCallback) {
        this.backupCallback = backupCallback;
    }

    public BeginDateListener getBeginDateListener() {
        return beginDateListener;
    }

    public void setBeginDateListener(BeginDateListener beginDateListener) {
        this.beginDateListener = beginDateListener;
    }

    public BlankTrainCallback getBlankTrainCallback() {
        return blankTrainCallback;
    }

    public void setBlankTrainCallback(BlankTrainCallback blankTrainCallback) {
        this.blankTrainCallback = blankTrainCallback;
    }

    public BlankTrainListener getBlankTrainListener() {
        return blankTrainListener;
    }

    public void setBlankTrainListener(BlankTrainListener blankTrainListener) {
        this.blankTrainListener = blankTrainListener;
    }

    public BlankTrainRateListener getBlankTrainRateListener() {
        return blankTrainRateListener;
    }

    public void setBlankTrainRateListener(BlankTrainRateListener blankTrainRateListener) {
        this.blankTrainRateListener = blankTrainRateListener;
    }

    public BlankTrainRestListener getBlankTrainRestListener() {
        return blankTrainRestListener;
    }

    public void setBlankTrainRestListener(BlankTrainRestListener blankTrainRestListener) {
        this.blankTrainRestListener = blankTrainRestListener;
    }

    /**
     * Returns a BlankTrainingCallback despite the getter's name; its one method is onSaveBlankPlan
     * with no arguments.
     */
    public BlankTrainingCallback getSaveBlankPlanListener() {
        return saveBlankPlanListener;
    }

    public void setSaveBlankPlanListener(BlankTrainingCallback saveBlankPlanListener) {
        this.saveBlankPlanListener = saveBlankPlanListener;
    }

    /**
     * Returns a BlankTrainingCallback2; onBeep receives the rhythm String as the caller passed it.
     */
    public BlankTrainingCallback2 getBeepListener() {
        return beepListener;
    }

    public void setBeepListener(BlankTrainingCallback2 beepListener) {
        this.beepListener = beepListener;
    }

    public BlankUnitCallback getBlankUnitCallback() {
        return blankUnitCallback;
    }

    public void setBlankUnitCallback(BlankUnitCallback blankUnitCallback) {
        this.blankUnitCallback = blankUnitCallback;
    }

    public BodyPartCallback getBodyPartCallback() {
        return bodyPartCallback;
    }

    public void setBodyPartCallback(BodyPartCallback bodyPartCallback) {
        this.bodyPartCallback = bodyPartCallback;
    }

    public CalendarAddOrDeleteListener getCalendarAddOrDeleteListener() {
        return calendarAddOrDeleteListener;
    }

    public Callback getCallback() {
        return callback;
    }

    public CancelCallback getCancelCallback() {
        return cancelCallback;
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public CategoryChangeListener getCategoryChangeListener() {
        return categoryChangeListener;
    }

    public void setCategoryChangeListener(CategoryChangeListener categoryChangeListener) {
        this.categoryChangeListener = categoryChangeListener;
    }

    public CategoryDeleteListener getCategoryDeleteListener() {
        return categoryDeleteListener;
    }

    public void setCategoryDeleteListener(CategoryDeleteListener categoryDeleteListener) {
        this.categoryDeleteListener = categoryDeleteListener;
    }

    public CategoryListener getCategoryListener() {
        return categoryListener;
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * May return the wrapper made by setTimerActionCallback rather than an object given to
     * setCheckActionListener, so comparing it by identity with a registered listener can fail.
     */
    public CheckActionListener getCheckActionListener() {
        return checkActionListener;
    }

    public void setCheckActionListener(CheckActionListener checkActionListener) {
        // Replaces any TimerActionListener wrapper stored by setTimerActionCallback, and that
        // setter likewise replaces this one.
        this.checkActionListener = checkActionListener;
    }

    /**
     * Distinct from getClickListener: ClickCallback.onClick takes no arguments, while
     * ClickListener.onItemClick receives a position.
     */
    public ClickCallback getClickCallback() {
        return clickCallback;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CloseListener getCloseListener() {
        return closeListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * May return the ReckonTimeListener wrapper stored by setReckonTimeCallback instead of a
     * listener set here.
     */
    public CompleteSetListener getCompleteSetListener() {
        return completeSetListener;
    }

    public void setCompleteSetListener(CompleteSetListener completeSetListener) {
        // Replaces any wrapper from setReckonTimeCallback; the two setters share
        // completeSetListener.
        this.completeSetListener = completeSetListener;
    }

    public ConfirmDeleteListener getConfirmDeleteListener() {
        return confirmDeleteListener;
    }

    public void setConfirmDeleteListener(ConfirmDeleteListener confirmDeleteListener) {
        this.confirmDeleteListener = confirmDeleteListener;
    }

    public CreateFolderListener getCreateFolderListener() {
        return createFolderListener;
    }

    public void setCreateFolderListener(CreateFolderListener createFolderListener) {
        this.createFolderListener = createFolderListener;
    }

    public CreateHistoryListener getCreateHistoryListener() {
        return createHistoryListener;
    }

    public void setCreateHistoryListener(CreateHistoryListener createHistoryListener) {
        this.createHistoryListener = createHistoryListener;
    }

    public CreateHistoryRateListener getCreateHistoryRateListener() {
        return createHistoryRateListener;
    }

    public void setCreateHistoryRateListener(CreateHistoryRateListener createHistoryRateListener) {
        this.createHistoryRateListener = createHistoryRateListener;
    }

    public CreatePlanCallback getCreatePlanCallback() {
        return createPlanCallback;
    }

    public void setCreatePlanCallback(CreatePlanCallback createPlanCallback) {
        this.createPlanCallback = createPlanCallback;
    }

    public CreatePlanListener getCreatePlanListener() {
        return createPlanListener;
    }

    public void setCreatePlanListener(CreatePlanListener createPlanListener) {
        this.createPlanListener = createPlanListener;
    }

    public CreateRegularTrainListener getCreateRegularTrainListener() {
        return createRegularTrainListener;
    }

    public void setCreateRegularTrainListener(CreateRegularTrainListener createRegularTrainListener) {
        this.createRegularTrainListener = createRegularTrainListener;
    }

    public CreateTrainPlanCallback getCreateTrainPlanCallback() {
        return createTrainPlanCallback;
    }

    public void setCreateTrainPlanCallback(CreateTrainPlanCallback createTrainPlanCallback) {
        this.createTrainPlanCallback = createTrainPlanCallback;
    }

    public CreateTrainRateListener getCreateTrainRateListener() {
        return createTrainRateListener;
    }

    public void setCreateTrainRateListener(CreateTrainRateListener createTrainRateListener) {
        this.createTrainRateListener = createTrainRateListener;
    }

    public DayPickCallback getDayPickCallback() {
        return dayPickCallback;
    }

    public void setDayPickCallback(DayPickCallback dayPickCallback) {
        this.dayPickCallback = dayPickCallback;
    }

    public DaysChangedCallback getDaysChangedCallback() {
        return daysChangedCallback;
    }

    public void setDaysChangedCallback(DaysChangedCallback daysChangedCallback) {
        this.daysChangedCallback = daysChangedCallback;
    }

    public DeleteActionListener getDeleteActionListener() {
        return deleteActionListener;
    }

    public void setDeleteActionListener(DeleteActionListener deleteActionListener) {
        this.deleteActionListener = deleteActionListener;
    }

    public DeleteConfirmListener getDeleteConfirmListener() {
        return deleteConfirmListener;
    }

    public void setDeleteConfirmListener(DeleteConfirmListener deleteConfirmListener) {
        this.deleteConfirmListener = deleteConfirmListener;
    }

    public DeleteFolderListener getDeleteFolderListener() {
        return deleteFolderListener;
    }

    public void setDeleteFolderListener(DeleteFolderListener deleteFolderListener) {
        this.deleteFolderListener = deleteFolderListener;
    }

    /**
     * Separate from getDeleteListener2 even though both types declare onDelete(); each slot needs
     * its own registration.
     */
    public DeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public DeleteListener2 getDeleteListener2() {
        return deleteListener2;
    }

    public void setDeleteListener2(DeleteListener2 deleteListener2) {
        this.deleteListener2 = deleteListener2;
    }

    public DeleteSetListener getDeleteSetListener() {
        return deleteSetListener;
    }

    public void setDeleteSetListener(DeleteSetListener deleteSetListener) {
        this.deleteSetListener = deleteSetListener;
    }

    public DigitInputListener getDigitInputListener() {
        return digitInputListener;
    }

    public DurationListener getDurationListener() {
        return durationListener;
    }

    public void setDurationListener(DurationListener durationListener) {
        this.durationListener = durationListener;
    }

    public DurationPickedListener getDurationPickedListener() {
        return durationPickedListener;
    }

    public void setDurationPickedListener(DurationPickedListener durationPickedListener) {
        this.durationPickedListener = durationPickedListener;
    }

    public EditActionListener getEditActionListener() {
        return editActionListener;
    }

    public void setEditActionListener(EditActionListener editActionListener) {
        this.editActionListener = editActionListener;
    }

    public EditHistoryListener getEditHistoryListener() {
        return editHistoryListener;
    }

    public void setEditHistoryListener(EditHistoryListener editHistoryListener) {
        this.editHistoryListener = editHistoryListener;
    }

    public EditHistoryRateListener getEditHistoryRateListener() {
        return editHistoryRateListener;
    }

    public void setEditHistoryRateListener(EditHistoryRateListener editHistoryRateListener) {
        this.editHistoryRateListener = editHistoryRateListener;
    }

    public EditTrainListener getEditTrainListener() {
        return editTrainListener;
    }

    public void setEditTrainListener(EditTrainListener editTrainListener) {
        this.editTrainListener = editTrainListener;
    }

    public EditTrainRateListener getEditTrainRateListener() {
        return editTrainRateListener;
    }

    public void setEditTrainRateListener(EditTrainRateListener editTrainRateListener) {
        this.editTrainRateListener = editTrainRateListener;
    }

    public EditTrainRestListener getEditTrainRestListener() {
        return editTrainRestListener;
    }

    public void setEditTrainRestListener(EditTrainRestListener editTrainRestListener) {
        this.editTrainRestListener = editTrainRestListener;
    }

    /**
     * FinishCallback, HiitFinishCallback and StartTrainingFinishCallback each have a no-argument
     * onFinish and each live in their own slot; FinishListener differs by passing a saveHistory
     * flag.
     */
    public FinishCallback getFinishCallback() {
        return finishCallback;
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    public FinishListener getFinishListener() {
        return finishListener;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public FinishTrainingListener getFinishTrainingListener() {
        return finishTrainingListener;
    }

    public void setFinishTrainingListener(FinishTrainingListener finishTrainingListener) {
        this.finishTrainingListener = finishTrainingListener;
    }

    public void setFolderChangeListener(FolderChangeListener folderChangeListener) {
        this.folderChangeListener = folderChangeListener;
    }

    public FolderDeleteListener getFolderDeleteListener() {
        return folderDeleteListener;
    }

    public void setFolderDeleteListener(FolderDeleteListener folderDeleteListener) {
        this.folderDeleteListener = folderDeleteListener;
    }

    public FolderSelectListener getFolderSelectListener() {
        return folderSelectListener;
    }

    public void setFolderSelectListener(FolderSelectListener folderSelectListener) {
        this.folderSelectListener = folderSelectListener;
    }

    public GroupMarkListener getGroupMarkListener() {
        return groupMarkListener;
    }

    public void setGroupMarkListener(GroupMarkListener groupMarkListener) {
        this.groupMarkListener = groupMarkListener;
    }

    public GroupReminderListener getGroupReminderListener() {
        return groupReminderListener;
    }

    public void setGroupReminderListener(GroupReminderListener groupReminderListener) {
        this.groupReminderListener = groupReminderListener;
    }

    public GroupSizeListener getGroupSizeListener() {
        return groupSizeListener;
    }

    public void setGroupSizeListener(GroupSizeListener groupSizeListener) {
        this.groupSizeListener = groupSizeListener;
    }

    /**
     * Returns only what setHiitFinishCallback stored; a FinishCallback registered elsewhere is not
     * seen here.
     */
    public HiitFinishCallback getHiitFinishCallback() {
        return hiitFinishCallback;
    }

    public void setHiitFinishCallback(HiitFinishCallback hiitFinishCallback) {
        this.hiitFinishCallback = hiitFinishCallback;
    }

    public HiitUpdateListener getHiitUpdateListener() {
        return hiitUpdateListener;
    }

    public void setHiitUpdateListener(HiitUpdateListener hiitUpdateListener) {
        this.hiitUpdateListener = hiitUpdateListener;
    }

    public HistoryItemListener getHistoryItemListener() {
        return historyItemListener;
    }

    public void setHistoryItemListener(HistoryItemListener historyItemListener) {
        this.historyItemListener = historyItemListener;
    }

    public HistoryShareListener getHistoryShareListener() {
        return historyShareListener;
    }

    public void setHistoryShareListener(HistoryShareListener historyShareListener) {
        this.historyShareListener = historyShareListener;
    }

    public void setHookReminderListener(HookReminderListener hookReminderListener) {
        this.hookReminderListener = hookReminderListener;
    }

    public IncreaseDecreaseListener getIncreaseDecreaseListener() {
        return increaseDecreaseListener;
    }

    public void setIncreaseDecreaseListener(IncreaseDecreaseListener increaseDecreaseListener) {
        this.increaseDecreaseListener = increaseDecreaseListener;
    }

    public IndexCallback getIndexCallback() {
        return indexCallback;
    }

    public void setIndexCallback(IndexCallback indexCallback) {
        this.indexCallback = indexCallback;
    }

    public InstrumentCallback getInstrumentCallback() {
        return instrumentCallback;
    }

    public void setInstrumentCallback(InstrumentCallback instrumentCallback) {
        this.instrumentCallback = instrumentCallback;
    }

    public void setIntermittentReminderListener(IntermittentReminderListener intermittentReminderListener) {
        this.intermittentReminderListener = intermittentReminderListener;
    }

    /**
     * ItemActionListener and ItemActionListener3 share the onItemAction(int) signature but sit in
     * different slots, so the getter picks which registration is called.
     */
    public ItemActionListener getItemActionListener() {
        return itemActionListener;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public ItemActionListener2 getItemActionListener2() {
        return itemActionListener2;
    }

    public void setItemActionListener2(ItemActionListener2 itemActionListener2) {
        this.itemActionListener2 = itemActionListener2;
    }

    public ItemActionListener3 getItemActionListener3() {
        return itemActionListener3;
    }

    public void setItemActionListener3(ItemActionListener3 itemActionListener3) {
        this.itemActionListener3 = itemActionListener3;
    }

    public ItemCheckListener getItemCheckListener() {
        return itemCheckListener;
    }

    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ItemMoveListener2 getItemMoveListener2() {
        return itemMoveListener2;
    }

    public void setItemMoveListener2(ItemMoveListener2 itemMoveListener2) {
        this.itemMoveListener2 = itemMoveListener2;
    }

    public void setItemNameListener(ItemNameListener itemNameListener) {
        this.itemNameListener = itemNameListener;
    }

    public ItemRemoveListener getItemRemoveListener() {
        return itemRemoveListener;
    }

    public void setItemRemoveListener(ItemRemoveListener itemRemoveListener) {
        this.itemRemoveListener = itemRemoveListener;
    }

    public KeyInputListener getKeyInputListener() {
        return keyInputListener;
    }

    public void setListReloadListener(ListReloadListener listReloadListener) {
        this.listReloadListener = listReloadListener;
    }

    /**
     * May return the ActionLongClickListener wrapper from setActionLongClickCallback instead of
     * the object given to setLongClickListener.
     */
    public LongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setLongClickListener(LongClickListener longClickListener) {
        // Replaces any wrapper stored by setActionLongClickCallback, since both write
        // longClickListener.
        this.longClickListener = longClickListener;
    }

    public MoveToMyTrainListener getMoveToMyTrainListener() {
        return moveToMyTrainListener;
    }

    public void setMoveToMyTrainListener(MoveToMyTrainListener moveToMyTrainListener) {
        this.moveToMyTrainListener = moveToMyTrainListener;
    }

    public MoveToWeekListener getMoveToWeekListener() {
        return moveToWeekListener;
    }

    public void setMoveToWeekListener(MoveToWeekListener moveToWeekListener) {
        this.moveToWeekListener = moveToWeekListener;
    }

    public MuscleCallback getMuscleCallback() {
        return muscleCallback;
    }

    public MyHistoryReviseListener getMyHistoryReviseListener() {
        return myHistoryReviseListener;
    }

    public void setMyHistoryReviseListener(MyHistoryReviseListener myHistoryReviseListener) {
        this.myHistoryReviseListener = myHistoryReviseListener;
    }

    public NoteListener getNoteListener() {
        return noteListener;
    }

    public void setNoteListener(NoteListener noteListener) {
        this.noteListener = noteListener;
    }

    /**
     * OnActionListener.onClick takes no arguments, the same shape as ClickCallback.onClick.
     */
    public OnActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public OnActionNumbersListener getOnActionNumbersListener() {
        return onActionNumbersListener;
    }

    public void setOnActionNumbersListener(OnActionNumbersListener onActionNumbersListener) {
        this.onActionNumbersListener = onActionNumbersListener;
    }

    public OnAerobicChosenListener getOnAerobicChosenListener() {
        return onAerobicChosenListener;
    }

    public void setOnAerobicChosenListener(OnAerobicChosenListener onAerobicChosenListener) {
        this.onAerobicChosenListener = onAerobicChosenListener;
    }

    public OnAerobicNextListener getOnAerobicNextListener() {
        return onAerobicNextListener;
    }

    public void setOnAerobicNextListener(OnAerobicNextListener onAerobicNextListener) {
        this.onAerobicNextListener = onAerobicNextListener;
    }

    public OnCategorySaveListener getOnCategorySaveListener() {
        return onCategorySaveListener;
    }

    public void setOnCategorySaveListener(OnCategorySaveListener onCategorySaveListener) {
        this.onCategorySaveListener = onCategorySaveListener;
    }

    public OnChangeListener getOnChangeListener() {
        return onChangeListener;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public OnCountChangedListener getOnCountChangedListener() {
        return onCountChangedListener;
    }

    public void setOnCountChangedListener(OnCountChangedListener onCountChangedListener) {
        this.onCountChangedListener = onCountChangedListener;
    }

    public OnCountryCallback getOnCountryCallback() {
        return onCountryCallback;
    }

    public void setOnCountryCallback(OnCountryCallback onCountryCallback) {
        this.onCountryCallback = onCountryCallback;
    }

    public OnCycleClickListener getOnCycleClickListener() {
        return onCycleClickListener;
    }

    public void setOnCycleClickListener(OnCycleClickListener onCycleClickListener) {
        this.onCycleClickListener = onCycleClickListener;
    }

    /**
     * Returns an OnCycleDeleteListener; the field and getter omit the On prefix.
     */
    public OnCycleDeleteListener getCycleDeleteListener() {
        return cycleDeleteListener;
    }

    public void setCycleDeleteListener(OnCycleDeleteListener cycleDeleteListener) {
        this.cycleDeleteListener = cycleDeleteListener;
    }

    public OnCycleReorderListener getCycleReorderListener() {
        return cycleReorderListener;
    }

    public void setCycleReorderListener(OnCycleReorderListener cycleReorderListener) {
        this.cycleReorderListener = cycleReorderListener;
    }

    public OnDataChangedListener getOnDataChangedListener() {
        return onDataChangedListener;
    }

    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    public OnDeleteListener getOnDeleteListener() {
        return onDeleteListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public OnDetailClickListener getOnDetailClickListener() {
        return onDetailClickListener;
    }

    public void setOnDetailClickListener(OnDetailClickListener onDetailClickListener) {
        this.onDetailClickListener = onDetailClickListener;
    }

    public OnDetailMoveListener getOnDetailMoveListener() {
        return onDetailMoveListener;
    }

    public void setOnDetailMoveListener(OnDetailMoveListener onDetailMoveListener) {
        this.onDetailMoveListener = onDetailMoveListener;
    }

    /**
     * The Fri slot; program removals routed through the Mon, Sat, Sun, Thu or Tue slots,
     * OnProgramDeletedListener or ProgramRemovedCallback never reach it.
     */
    public OnFriProgramRemovedListener getOnFriProgramRemovedListener() {
        return onFriProgramRemovedListener;
    }

    public void setOnFriProgramRemovedListener(OnFriProgramRemovedListener onFriProgramRemovedListener) {
        this.onFriProgramRemovedListener = onFriProgramRemovedListener;
    }

    public OnHeightChosenListener getOnHeightChosenListener() {
        return onHeightChosenListener;
    }

    public void setOnHeightChosenListener(OnHeightChosenListener onHeightChosenListener) {
        this.onHeightChosenListener = onHeightChosenListener;
    }

    public OnHiitNextListener getOnHiitNextListener() {
        return onHiitNextListener;
    }

    public void setOnHiitNextListener(OnHiitNextListener onHiitNextListener) {
        this.onHiitNextListener = onHiitNextListener;
    }

    public OnHistoryChangedListener getOnHistoryChangedListener() {
        return onHistoryChangedListener;
    }

    public void setOnHistoryChangedListener(OnHistoryChangedListener onHistoryChangedListener) {
        this.onHistoryChangedListener = onHistoryChangedListener;
    }

    public OnHistorySavedListener getOnHistorySavedListener() {
        return onHistorySavedListener;
    }

    public void setOnHistorySavedListener(OnHistorySavedListener onHistorySavedListener) {
        this.onHistorySavedListener = onHistorySavedListener;
    }

    public OnHistoryUpdatedListener getOnHistoryUpdatedListener() {
        return onHistoryUpdatedListener;
    }

    public void setOnHistoryUpdatedListener(OnHistoryUpdatedListener onHistoryUpdatedListener) {
        this.onHistoryUpdatedListener = onHistoryUpdatedListener;
    }

    public OnItemActionListener getOnItemActionListener() {
        return onItemActionListener;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    public OnItemDeleteListener getOnItemDeleteListener() {
        return onItemDeleteListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public OnItemMoveListener getOnItemMoveListener() {
        return onItemMoveListener;
    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        this.onItemMoveListener = onItemMoveListener;
    }

    public OnItemNameChangedListener getOnItemNameChangedListener() {
        return onItemNameChangedListener;
    }

    public void setOnItemNameChangedListener(OnItemNameChangedListener onItemNameChangedListener) {
        this.onItemNameChangedListener = onItemNameChangedListener;
    }

    public OnItemRemovedListener getOnItemRemovedListener() {
        return onItemRemovedListener;
    }

    public void setOnItemRemovedListener(OnItemRemovedListener onItemRemovedListener) {
        this.onItemRemovedListener = onItemRemovedListener;
    }

    public OnItemRemovedListener2 getOnItemRemovedListener2() {
        return onItemRemovedListener2;
    }

    public void setOnItemRemovedListener2(OnItemRemovedListener2 onItemRemovedListener2) {
        this.onItemRemovedListener2 = onItemRemovedListener2;
    }

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public OnItemsLoadedListener getOnItemsLoadedListener() {
        return onItemsLoadedListener;
    }

    public void setOnItemsLoadedListener(OnItemsLoadedListener onItemsLoadedListener) {
        this.onItemsLoadedListener = onItemsLoadedListener;
    }

    public OnMonProgramRemovedListener getOnMonProgramRemovedListener() {
        return onMonProgramRemovedListener;
    }

    public void setOnMonProgramRemovedListener(OnMonProgramRemovedListener onMonProgramRemovedListener) {
        this.onMonProgramRemovedListener = onMonProgramRemovedListener;
    }

    public OnNavigateCallback getOnNavigateCallback() {
        return onNavigateCallback;
    }

    public void setOnNavigateCallback(OnNavigateCallback onNavigateCallback) {
        this.onNavigateCallback = onNavigateCallback;
    }

    /**
     * OnPlanClickListener.onItemClick takes a group and a child position, unlike
     * ClickListener.onItemClick with a single position.
     */
    public OnPlanClickListener getPlanClickListener() {
        return planClickListener;
    }

    public void setPlanClickListener(OnPlanClickListener planClickListener) {
        this.planClickListener = planClickListener;
    }

    public OnPlanCreatedListener getOnPlanCreatedListener() {
        return onPlanCreatedListener;
    }

    public void setOnPlanCreatedListener(OnPlanCreatedListener onPlanCreatedListener) {
        this.onPlanCreatedListener = onPlanCreatedListener;
    }

    public OnPlanMovedListener getOnPlanMovedListener() {
        return onPlanMovedListener;
    }

    public void setOnPlanMovedListener(OnPlanMovedListener onPlanMovedListener) {
        this.onPlanMovedListener = onPlanMovedListener;
    }

    public OnPlanSelectedListener getOnPlanSelectedListener() {
        return onPlanSelectedListener;
    }

    public void setOnPlanSelectedListener(OnPlanSelectedListener onPlanSelectedListener) {
        this.onPlanSelectedListener = onPlanSelectedListener;
    }

    /**
     * OnPlanTypeListener and OnWeekPlanListener declare the same onOptionClick(int, int, String)
     * signature but are read from separate slots.
     */
    public OnPlanTypeListener getPlanTypeListener() {
        return planTypeListener;
    }

    public void setPlanTypeListener(OnPlanTypeListener planTypeListener) {
        this.planTypeListener = planTypeListener;
    }

    public OnPlanUnselectedListener getOnPlanUnselectedListener() {
        return onPlanUnselectedListener;
    }

    public void setOnPlanUnselectedListener(OnPlanUnselectedListener onPlanUnselectedListener) {
        this.onPlanUnselectedListener = onPlanUnselectedListener;
    }

    public OnPositionClickListener getOnPositionClickListener() {
        return onPositionClickListener;
    }

    public void setOnPositionClickListener(OnPositionClickListener onPositionClickListener) {
        this.onPositionClickListener = onPositionClickListener;
    }

    public OnProgramChosenListener getOnProgramChosenListener() {
        return onProgramChosenListener;
    }

    public void setOnProgramChosenListener(OnProgramChosenListener onProgramChosenListener) {
        this.onProgramChosenListener = onProgramChosenListener;
    }

    public OnProgramDeletedListener getOnProgramDeletedListener() {
        return onProgramDeletedListener;
    }

    public void setOnProgramDeletedListener(OnProgramDeletedListener onProgramDeletedListener) {
        this.onProgramDeletedListener = onProgramDeletedListener;
    }

    public OnProgramRemovedListenerSat getOnProgramRemovedListenerSat() {
        return onProgramRemovedListenerSat;
    }

    public void setOnProgramRemovedListenerSat(OnProgramRemovedListenerSat onProgramRemovedListenerSat) {
        this.onProgramRemovedListenerSat = onProgramRemovedListenerSat;
    }

    public OnProgramRemovedListenerSun getOnProgramRemovedListenerSun() {
        return onProgramRemovedListenerSun;
    }

    public void setOnProgramRemovedListenerSun(OnProgramRemovedListenerSun onProgramRemovedListenerSun) {
        this.onProgramRemovedListenerSun = onProgramRemovedListenerSun;
    }

    public OnProgramRemovedListenerThu getOnProgramRemovedListenerThu() {
        return onProgramRemovedListenerThu;
    }

    public void setOnProgramRemovedListenerThu(OnProgramRemovedListenerThu onProgramRemovedListenerThu) {
        this.onProgramRemovedListenerThu = onProgramRemovedListenerThu;
    }

    public OnProgramRemovedListenerTue getOnProgramRemovedListenerTue() {
        return onProgramRemovedListenerTue;
    }

    public void setOnProgramRemovedListenerTue(OnProgramRemovedListenerTue onProgramRemovedListenerTue) {
        this.onProgramRemovedListenerTue = onProgramRemovedListenerTue;
    }

    /**
     * OnProgramSavedListener.onCreated and OnSaveListener.onRenamed take the same int, String,
     * String parameters yet are stored separately.
     */
    public OnProgramSavedListener getProgramSavedListener() {
        return programSavedListener;
    }

    public void setProgramSavedListener(OnProgramSavedListener programSavedListener) {
        this.programSavedListener = programSavedListener;
    }

    public OnReminderListener getReminderListener() {
        return reminderListener;
    }

    public void setReminderListener(OnReminderListener reminderListener) {
        this.reminderListener = reminderListener;
    }

    public OnRemoveConfirmListener getOnRemoveConfirmListener() {
        return onRemoveConfirmListener;
    }

    public void setOnRemoveConfirmListener(OnRemoveConfirmListener onRemoveConfirmListener) {
        this.onRemoveConfirmListener = onRemoveConfirmListener;
    }

    public OnRemoveRequestListener getOnRemoveRequestListener() {
        return onRemoveRequestListener;
    }

    public void setOnRemoveRequestListener(OnRemoveRequestListener onRemoveRequestListener) {
        this.onRemoveRequestListener = onRemoveRequestListener;
    }

    public OnRestClickListener getOnRestClickListener() {
        return onRestClickListener;
    }

    public void setOnRestClickListener(OnRestClickListener onRestClickListener) {
        this.onRestClickListener = onRestClickListener;
    }

    public OnRestTimingListener getOnRestTimingListener() {
        return onRestTimingListener;
    }

    public void setOnRestTimingListener(OnRestTimingListener onRestTimingListener) {
        this.onRestTimingListener = onRestTimingListener;
    }

    public OnRoundChosenListener getOnRoundChosenListener() {
        return onRoundChosenListener;
    }

    public void setOnRoundChosenListener(OnRoundChosenListener onRoundChosenListener) {
        this.onRoundChosenListener = onRoundChosenListener;
    }

    public OnRoundSelectListener getOnRoundSelectListener() {
        return onRoundSelectListener;
    }

    public void setOnRoundSelectListener(OnRoundSelectListener onRoundSelectListener) {
        this.onRoundSelectListener = onRoundSelectListener;
    }

    public OnSaveListener getOnSaveListener() {
        return onSaveListener;
    }

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    public OnSaveTrainListener getOnSaveTrainListener() {
        return onSaveTrainListener;
    }

    public void setOnSaveTrainListener(OnSaveTrainListener onSaveTrainListener) {
        this.onSaveTrainListener = onSaveTrainListener;
    }

    public OnSelectAllListener getOnSelectAllListener() {
        return onSelectAllListener;
    }

    public void setOnSelectAllListener(OnSelectAllListener onSelectAllListener) {
        this.onSelectAllListener = onSelectAllListener;
    }

    public OnSportDeletedListener getOnSportDeletedListener() {
        return onSportDeletedListener;
    }

    public void setOnSportDeletedListener(OnSportDeletedListener onSportDeletedListener) {
        this.onSportDeletedListener = onSportDeletedListener;
    }

    public OnSportUpdatedListener getOnSportUpdatedListener() {
        return onSportUpdatedListener;
    }

    public void setOnSportUpdatedListener(OnSportUpdatedListener onSportUpdatedListener) {
        this.onSportUpdatedListener = onSportUpdatedListener;
    }

    public OnStartAerobicListener getOnStartAerobicListener() {
        return onStartAerobicListener;
    }

    public void setOnStartAerobicListener(OnStartAerobicListener onStartAerobicListener) {
        this.onStartAerobicListener = onStartAerobicListener;
    }

    /**
     * OnSyncListener declares no method, so it cannot be given as a lambda; a class instance has
     * to be passed.
     */
    public void setOnSyncListener(OnSyncListener onSyncListener) {
        this.onSyncListener = onSyncListener;
    }

    public OnTextChangeListener getOnTextChangeListener() {
        return onTextChangeListener;
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public OnTimeClickListener getOnTimeClickListener() {
        return onTimeClickListener;
    }

    public void setOnTimeClickListener(OnTimeClickListener onTimeClickListener) {
        this.onTimeClickListener = onTimeClickListener;
    }

    public OnTrainPlanSaveListener getOnTrainPlanSaveListener() {
        return onTrainPlanSaveListener;
    }

    public void setOnTrainPlanSaveListener(OnTrainPlanSaveListener onTrainPlanSaveListener) {
        this.onTrainPlanSaveListener = onTrainPlanSaveListener;
    }

    public OnTrainTimeSetListener getOnTrainTimeSetListener() {
        return onTrainTimeSetListener;
    }

    public void setOnTrainTimeSetListener(OnTrainTimeSetListener onTrainTimeSetListener) {
        this.onTrainTimeSetListener = onTrainTimeSetListener;
    }

    public OnTrainingActionListener getOnTrainingActionListener() {
        return onTrainingActionListener;
    }

    public OnTrainingNextListener getTrainingNextListener() {
        return trainingNextListener;
    }

    public void setTrainingNextListener(OnTrainingNextListener trainingNextListener) {
        this.trainingNextListener = trainingNextListener;
    }

    /**
     * The All slot is separate from the per-day list slots; registering it does not receive loads
     * fired through a day's slot.
     */
    public OnWeekAllListChangedListener getOnWeekAllListChangedListener() {
        return onWeekAllListChangedListener;
    }

    public void setOnWeekAllListChangedListener(OnWeekAllListChangedListener onWeekAllListChangedListener) {
        this.onWeekAllListChangedListener = onWeekAllListChangedListener;
    }

    public OnWeekFriListChangedListener getOnWeekFriListChangedListener() {
        return onWeekFriListChangedListener;
    }

    public void setOnWeekFriListChangedListener(OnWeekFriListChangedListener onWeekFriListChangedListener) {
        this.onWeekFriListChangedListener = onWeekFriListChangedListener;
    }

    public OnWeekMonListChangedListener getOnWeekMonListChangedListener() {
        return onWeekMonListChangedListener;
    }

    public void setOnWeekMonListChangedListener(OnWeekMonListChangedListener onWeekMonListChangedListener) {
        this.onWeekMonListChangedListener = onWeekMonListChangedListener;
    }

    /**
     * Returns the OnWeekPlanListener slot, not the planTypeListener one, although both types
     * declare the same method.
     */
    public OnWeekPlanListener getWeekPlanListener() {
        return weekPlanListener;
    }

    public void setWeekPlanListener(OnWeekPlanListener weekPlanListener) {
        this.weekPlanListener = weekPlanListener;
    }

    public OnWeekPlanSaveListener getOnWeekPlanSaveListener() {
        return onWeekPlanSaveListener;
    }

    public void setOnWeekPlanSaveListener(OnWeekPlanSaveListener onWeekPlanSaveListener) {
        this.onWeekPlanSaveListener = onWeekPlanSaveListener;
    }

    public OnWeekSatListChangedListener getOnWeekSatListChangedListener() {
        return onWeekSatListChangedListener;
    }

    public void setOnWeekSatListChangedListener(OnWeekSatListChangedListener onWeekSatListChangedListener) {
        this.onWeekSatListChangedListener = onWeekSatListChangedListener;
    }

    public OnWeekSunListChangedListener getOnWeekSunListChangedListener() {
        return onWeekSunListChangedListener;
    }

    public void setOnWeekSunListChangedListener(OnWeekSunListChangedListener onWeekSunListChangedListener) {
        this.onWeekSunListChangedListener = onWeekSunListChangedListener;
    }

    public OnWeekThuListChangedListener getOnWeekThuListChangedListener() {
        return onWeekThuListChangedListener;
    }

    public void setOnWeekThuListChangedListener(OnWeekThuListChangedListener onWeekThuListChangedListener) {
        this.onWeekThuListChangedListener = onWeekThuListChangedListener;
    }

    public OnWeekTueListChangedListener getOnWeekTueListChangedListener() {
        return onWeekTueListChangedListener;
    }

    public void setOnWeekTueListChangedListener(OnWeekTueListChangedListener onWeekTueListChangedListener) {
        this.onWeekTueListChangedListener = onWeekTueListChangedListener;
    }

    public OnWeekWedListChangedListener getOnWeekWedListChangedListener() {
        return onWeekWedListChangedListener;
    }

    public void setOnWeekWedListChangedListener(OnWeekWedListChangedListener onWeekWedListChangedListener) {
        this.onWeekWedListChangedListener = onWeekWedListChangedListener;
    }

    public PlanActionListener getPlanActionListener() {
        return planActionListener;
    }

    public void setPlanActionListener(PlanActionListener planActionListener) {
        this.planActionListener = planActionListener;
    }

    public PlanAddCallback getPlanAddCallback() {
        return planAddCallback;
    }

    public void setPlanAddCallback(PlanAddCallback planAddCallback) {
        this.planAddCallback = planAddCallback;
    }

    public void setPlanChangeListener(PlanChangeListener planChangeListener) {
        this.planChangeListener = planChangeListener;
    }

    public PlanDetailListener getPlanDetailListener() {
        return planDetailListener;
    }

    public void setPlanDetailListener(PlanDetailListener planDetailListener) {
        this.planDetailListener = planDetailListener;
    }

    public PlanEditCallback getPlanEditCallback() {
        return planEditCallback;
    }

    public void setPlanEditCallback(PlanEditCallback planEditCallback) {
        this.planEditCallback = planEditCallback;
    }

    public PlanEditListener getPlanEditListener() {
        return planEditListener;
    }

    public void setPlanEditListener(PlanEditListener planEditListener) {
        this.planEditListener = planEditListener;
    }

    public PlanListCallback getPlanListCallback() {
        return planListCallback;
    }

    public void setPlanListCallback(PlanListCallback planListCallback) {
        this.planListCallback = planListCallback;
    }

    public void setPlanSaveListener(PlanSaveListener planSaveListener) {
        this.planSaveListener = planSaveListener;
    }

    public PlanUpdateListener getPlanUpdateListener() {
        return planUpdateListener;
    }

    public void setPlanUpdateListener(PlanUpdateListener planUpdateListener) {
        this.planUpdateListener = planUpdateListener;
    }

    public PosterReviseListener getPosterReviseListener() {
        return posterReviseListener;
    }

    public void setPosterReviseListener(PosterReviseListener posterReviseListener) {
        this.posterReviseListener = posterReviseListener;
    }

    public ProgramAddListener getProgramAddListener() {
        return programAddListener;
    }

    public void setProgramAddListener(ProgramAddListener programAddListener) {
        this.programAddListener = programAddListener;
    }

    public ProgramChangeListener getProgramChangeListener() {
        return programChangeListener;
    }

    public void setProgramChangeListener(ProgramChangeListener programChangeListener) {
        this.programChangeListener = programChangeListener;
    }

    public ProgramChangeListener2 getProgramChangeListener2() {
        return programChangeListener2;
    }

    public void setProgramChangeListener2(ProgramChangeListener2 programChangeListener2) {
        this.programChangeListener2 = programChangeListener2;
    }

    public ProgramRemovedCallback getProgramRemovedCallback() {
        return programRemovedCallback;
    }

    public void setProgramRemovedCallback(ProgramRemovedCallback programRemovedCallback) {
        this.programRemovedCallback = programRemovedCallback;
    }

    /** The strength session's name for the slot that the countdown screen (CompleteSetListener) reads. */
    public void setReckonTimeCallback(ReckonTimeListener reckonTimeCallback) {
        // A caller running getCompleteSetListener().onCompleteSet(90) reaches
        // reckonTimeCallback.onReckonFinished(90) with the int unchanged; a null argument clears
        // completeSetListener instead of throwing.
        this.completeSetListener = reckonTimeCallback == null ? null : reckonTimeCallback::onReckonFinished;
    }

    public void setRecordReminderListener(RecordReminderListener recordReminderListener) {
        this.recordReminderListener = recordReminderListener;
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public RefreshCallback2 getRefreshCallback2() {
        return refreshCallback2;
    }

    public void setRefreshCallback2(RefreshCallback2 refreshCallback2) {
        this.refreshCallback2 = refreshCallback2;
    }

    public void setRefreshCallback3(RefreshCallback3 refreshCallback3) {
        this.refreshCallback3 = refreshCallback3;
    }

    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public RefreshListener2 getRefreshListener2() {
        return refreshListener2;
    }

    public void setRefreshListener2(RefreshListener2 refreshListener2) {
        this.refreshListener2 = refreshListener2;
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public RenameListener getRenameListener() {
        return renameListener;
    }

    public void setRenameListener(RenameListener renameListener) {
        this.renameListener = renameListener;
    }

    /**
     * May return the ActionOrderListener wrapper from setActionOrderCallback rather than a
     * ReorderListener set here.
     */
    public ReorderListener getReorderListener() {
        return reorderListener;
    }

    public void setReorderListener(ReorderListener reorderListener) {
        // Replaces any wrapper stored by setActionOrderCallback, and that setter likewise replaces
        // this one.
        this.reorderListener = reorderListener;
    }

    public RpeListener getRpeListener() {
        return rpeListener;
    }

    public void setRpeListener(RpeListener rpeListener) {
        this.rpeListener = rpeListener;
    }

    public SaveAsPlanListener getSaveAsPlanListener() {
        return saveAsPlanListener;
    }

    public void setSaveAsPlanListener(SaveAsPlanListener saveAsPlanListener) {
        this.saveAsPlanListener = saveAsPlanListener;
    }

    /**
     * May return the TimeTrainingResultListener wrapper from setTimeTrainingResultCallback instead
     * of a listener set here.
     */
    public SetStatusListener getSetStatusListener() {
        return setStatusListener;
    }

    public void setSetStatusListener(SetStatusListener setStatusListener) {
        // Replaces any wrapper stored by setTimeTrainingResultCallback, since both write
        // setStatusListener.
        this.setStatusListener = setStatusListener;
    }

    public SortListener getSortListener() {
        return sortListener;
    }

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    public SpeedSelectListener getSpeedSelectListener() {
        return speedSelectListener;
    }

    public void setSpeedSelectListener(SpeedSelectListener speedSelectListener) {
        this.speedSelectListener = speedSelectListener;
    }

    public StartPlanListener getStartPlanListener() {
        return startPlanListener;
    }

    public void setStartPlanListener(StartPlanListener startPlanListener) {
        this.startPlanListener = startPlanListener;
    }

    /**
     * StartTrainCallback and CreatePlanCallback both declare onActionReplaced(String), but each
     * getter returns only its own slot.
     */
    public StartTrainCallback getStartTrainCallback() {
        return startTrainCallback;
    }

    public void setStartTrainCallback(StartTrainCallback startTrainCallback) {
        this.startTrainCallback = startTrainCallback;
    }

    /**
     * Returns either null or the wrapper built by setTimerUpdateCallback, the only method that
     * writes this field.
     */
    public StartTrainCallback2 getStartTrainCallback2() {
        return startTrainCallback2;
    }

    public StartTrainListener getStartTrainListener() {
        return startTrainListener;
    }

    public void setStartTrainListener(StartTrainListener startTrainListener) {
        this.startTrainListener = startTrainListener;
    }

    public StartTrainRestListener getStartTrainRestListener() {
        return startTrainRestListener;
    }

    public void setStartTrainRestListener(StartTrainRestListener startTrainRestListener) {
        this.startTrainRestListener = startTrainRestListener;
    }

    public StartTrainUnitCallback getStartTrainUnitCallback() {
        return startTrainUnitCallback;
    }

    public void setStartTrainUnitCallback(StartTrainUnitCallback startTrainUnitCallback) {
        this.startTrainUnitCallback = startTrainUnitCallback;
    }

    /**
     * Returns the StartTrainingCallback stored by setStartTrainingListener; its onStartTraining
     * takes no arguments.
     */
    public StartTrainingCallback getStartTrainingListener() {
        return startTrainingListener;
    }

    public void setStartTrainingListener(StartTrainingCallback startTrainingListener) {
        this.startTrainingListener = startTrainingListener;
    }

    public StartTrainingFinishCallback getStartTrainingFinishCallback() {
        return startTrainingFinishCallback;
    }

    public void setStartTrainingFinishCallback(StartTrainingFinishCallback startTrainingFinishCallback) {
        this.startTrainingFinishCallback = startTrainingFinishCallback;
    }

    public TimeSettingCallback getTimeSettingCallback() {
        return timeSettingCallback;
    }

    public void setTimeSettingCallback(TimeSettingCallback timeSettingCallback) {
        this.timeSettingCallback = timeSettingCallback;
    }

    /**
     * TimeTrainListener receives an exercise index on onTimeTrainClick; it is unrelated to the
     * timing-result slots.
     */
    public void setTimeTrainListener(TimeTrainListener timeTrainListener) {
        this.timeTrainListener = timeTrainListener;
    }

    /**
     * TimeTrainResultListener has its own slot, unlike TimeTrainingResultListener, which is
     * adapted into setStatusListener.
     */
    public void setTimeTrainResultListener(TimeTrainResultListener timeTrainResultListener) {
        this.timeTrainResultListener = timeTrainResultListener;
    }

    /** The strength session's name for the slot that the timing screen (SetStatusListener) reads. */
    public void setTimeTrainingResultCallback(TimeTrainingResultListener timeTrainingResultCallback) {
        // Maps onSetStatusChanged(list) to timeTrainingResultCallback.onResult(list) with the same
        // List of ActionCheckState; a null argument empties the slot.
        this.setStatusListener = timeTrainingResultCallback == null ? null : timeTrainingResultCallback::onResult;
    }

    /** The strength session's name for the slot that the set rows' done tap (CheckActionListener) reads. */
    public void setTimerActionCallback(TimerActionListener timerActionCallback) {
        // Forwards CheckActionListener.onCheck to onTimerAction with both ints in the same order,
        // so onCheck(2, 0) calls onTimerAction(2, 0); a null argument clears checkActionListener.
        this.checkActionListener = timerActionCallback == null ? null : timerActionCallback::onTimerAction;
    }

    /** The strength session's name for the slot that the start-time dialog (StartTrainCallback2) reads. */
    public void setTimerUpdateCallback(TimerUpdateListener timerUpdateCallback) {
        // onStartTimeSaved(totalDuration, startTime) forwards positionally to
        // onTimerUpdate(seconds, timeText), so onStartTimeSaved(120, text) calls
        // onTimerUpdate(120, text); a null argument leaves startTrainCallback2 null.
        this.startTrainCallback2 = timerUpdateCallback == null ? null : timerUpdateCallback::onTimerUpdate;
    }

    public TitleListener getTitleListener() {
        return titleListener;
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public TrainChangeListener getTrainChangeListener() {
        return trainChangeListener;
    }

    public void setTrainChangeListener(TrainChangeListener trainChangeListener) {
        this.trainChangeListener = trainChangeListener;
    }

    public TrainCreatedListener getTrainCreatedListener() {
        return trainCreatedListener;
    }

    public void setTrainCreatedListener(TrainCreatedListener trainCreatedListener) {
        this.trainCreatedListener = trainCreatedListener;
    }

    public TrainDeleteListener getTrainDeleteListener() {
        return trainDeleteListener;
    }

    public void setTrainDeleteListener(TrainDeleteListener trainDeleteListener) {
        this.trainDeleteListener = trainDeleteListener;
    }

    public TrainPlanChangeListener getTrainPlanChangeListener() {
        return trainPlanChangeListener;
    }

    public void setTrainPlanChangeListener(TrainPlanChangeListener trainPlanChangeListener) {
        this.trainPlanChangeListener = trainPlanChangeListener;
    }

    public TrainPlanDeleteListener getTrainPlanDeleteListener() {
        return trainPlanDeleteListener;
    }

    public void setTrainPlanDeleteListener(TrainPlanDeleteListener trainPlanDeleteListener) {
        this.trainPlanDeleteListener = trainPlanDeleteListener;
    }

    public TrainPlanRemoveListener getTrainPlanRemoveListener() {
        return trainPlanRemoveListener;
    }

    public void setTrainPlanRemoveListener(TrainPlanRemoveListener trainPlanRemoveListener) {
        this.trainPlanRemoveListener = trainPlanRemoveListener;
    }

    public TrainTimeListenerOne getTrainTimeListenerOne() {
        return trainTimeListenerOne;
    }

    public void setTrainTimeListenerOne(TrainTimeListenerOne trainTimeListenerOne) {
        this.trainTimeListenerOne = trainTimeListenerOne;
    }

    public TrainUpdateListener getTrainUpdateListener() {
        return trainUpdateListener;
    }

    public void setTrainUpdateListener(TrainUpdateListener trainUpdateListener) {
        this.trainUpdateListener = trainUpdateListener;
    }

    public TrainingEditListener getTrainingEditListener() {
        return trainingEditListener;
    }

    public void setTrainingEditListener(TrainingEditListener trainingEditListener) {
        this.trainingEditListener = trainingEditListener;
    }

    public TrainingSaveListener getTrainingSaveListener() {
        return trainingSaveListener;
    }

    public void setTrainingSaveListener(TrainingSaveListener trainingSaveListener) {
        this.trainingSaveListener = trainingSaveListener;
    }

    public TrainingStartCallback getTrainingStartCallback() {
        return trainingStartCallback;
    }

    public void setTrainingStartCallback(TrainingStartCallback trainingStartCallback) {
        this.trainingStartCallback = trainingStartCallback;
    }

    public TypeSelectListener getTypeSelectListener() {
        return typeSelectListener;
    }

    public void setTypeSelectListener(TypeSelectListener typeSelectListener) {
        this.typeSelectListener = typeSelectListener;
    }

    public UnitChangedListener getUnitChangedListener() {
        return unitChangedListener;
    }

    public void setUnitChangedListener(UnitChangedListener unitChangedListener) {
        this.unitChangedListener = unitChangedListener;
    }

    public UpdatePlanListener getUpdatePlanListener() {
        return updatePlanListener;
    }

    public void setUpdatePlanListener(UpdatePlanListener updatePlanListener) {
        this.updatePlanListener = updatePlanListener;
    }

    public UploadCallback getUploadCallback() {
        return uploadCallback;
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setWeekChangeListener(WeekChangeListener weekChangeListener) {
        this.weekChangeListener = weekChangeListener;
    }

    public WeekDayChangeListener getWeekDayChangeListener() {
        return weekDayChangeListener;
    }

    public void setWeekDayChangeListener(WeekDayChangeListener weekDayChangeListener) {
        this.weekDayChangeListener = weekDayChangeListener;
    }

    public WeekSyncListener getWeekSyncListener() {
        return weekSyncListener;
    }

    /**
     * Five Strings with the id first; ActionSaveListener and OnSportUpdatedListener put their id
     * last, so a caller moving values between these types must reorder them by hand, as a swapped
     * order still compiles.
     */
    public interface ActionAddListener {
        void onAdd(String onlyoneid, String name, String bodypart, String deviceid, String titleimage);
    }

    /**
     * Same single-String shape as AddActionListener, and its method name matches
     * ActionSelectListener.onActionSelected, which takes a boolean, String and int instead.
     */
    public interface ActionAddListener2 {
        void onActionSelected(String actionId);
    }

    /**
     * Takes the actionIndex, setIndex pair that ActionSelectCallback, CheckActionListener and
     * TimerActionListener also take, each in its own slot.
     */
    public interface ActionClickCallback {
        void onRestTimeClick(int actionIndex, int setIndex);
    }

    public interface ActionDetailListener {
        void onActionDetail(int index);
    }

    /**
     * No arguments, so the implementation must already hold whatever state it needs when it runs.
     */
    public interface ActionDoneListener {
        void onActionDone();
    }

    public interface ActionFinishListener {
        void onFinish();
    }

    /**
     * Three Strings followed by three ints; because type, actionIndex and setIndex share a type, a
     * call that swaps any two of them still compiles and passes wrong values silently.
     */
    public interface ActionFocusCallback {
        void onFocusChanged(boolean haveLeftAndRight, String first, String second, String third, int type, int actionIndex, int setIndex);
    }

    /**
     * ActionValueListener, IncreaseDecreaseListener, NoteListener and OnActionNumbersListener take
     * the same two-String pair; IncreaseDecreaseListener even uses the same method name, so one
     * class implementing both would serve both slots with a single method.
     */
    public interface ActionIncDecListener {
        void onIncDecChanged(String increment, String decrease);
    }

    /**
     * Has no field of its own; setActionLongClickCallback converts it into a LongClickListener,
     * which has the same no-argument shape.
     */
    public interface ActionLongClickListener {
        void onLongClick();
    }

    /**
     * ItemMoveListener2 declares the identical onItemMoved(int, int), and OnDetailMoveListener,
     * OnItemMoveListener and OnPlanMovedListener share the two-int shape; each is a separate slot.
     */
    public interface ActionMoveListener {
        void onItemMoved(int fromPos, int toPos);
    }

    /**
     * Receives the very List handed to ReorderListener.onReorder, through the wrapper in
     * setActionOrderCallback; no slot holds this type directly.
     */
    public interface ActionOrderListener {
        void onOrderChanged(List<String> list);
    }

    /**
     * AddSetListener2 mirrors this signature for adding a set, and both take the action index
     * before the set index.
     */
    public interface ActionRemoveCallback {
        void onRemoveSet(int actionIndex, int setIndexToRemove);
    }

    /**
     * Its single String argument is named unit; the same onUnitChanged-style String shape appears
     * in BlankUnitCallback, StartTrainUnitCallback and UnitChangedListener under other method
     * names.
     */
    public interface ActionRenameListener {
        void onChanged(String unit);
    }

    /**
     * Five Strings with onlyOneID last, the same order OnSportUpdatedListener uses and the reverse
     * position of the id in ActionAddListener.
     */
    public interface ActionSaveListener {
        void onActionSaved(String name, String bodyPart, String instrumentName, String image, String onlyOneID);
    }

    /**
     * Same actionIndex, setIndex shape as ActionClickCallback, CheckActionListener and
     * TimerActionListener.
     */
    public interface ActionSelectCallback {
        void onSelect(int actionIndex, int setIndex);
    }

    /**
     * The boolean comes first, then the String id, then the int position.
     */
    public interface ActionSelectListener {
        void onActionSelected(boolean ischecked, String id, int position);
    }

    public interface ActionUpdateListener {
        void onActionUpdated(String actionname, String muscles, String actionImage, String docContent);
    }

    public interface ActionValueListener {
        void onActionValue(String increase, String decrease);
    }

    public interface AddActionListener {
        void onActionAdded(String actionId);
    }

    /**
     * DeleteSetListener and OnRestClickListener take the same groupIndex, setIndex pair.
     */
    public interface AddSetListener {
        void onAddSet(int groupIndex, int setIndex);
    }

    public interface AddSetListener2 {
        void onAddSet(int actionIndex, int setIndexToAdd);
    }

    /**
     * Shares the method name onDataChanged with OnDataChangedListener, which takes no arguments.
     */
    public interface AerobicDataListener {
        void onDataChanged(String seriesString, String value);
    }

    public interface AlarmCallback {
        void onAlarm();
    }

    /**
     * Only a flag; StartTrainListener and EditTrainListener pair a boolean with an int rest value
     * instead.
     */
    public interface AutoRestListener {
        void onAutoRestChanged(boolean enabled);
    }

    public interface BackupCallback {
        void onBackup();
    }

    /**
     * Date, hour and minute arrive as three separate Strings, so any arithmetic on them requires
     * parsing by the implementation.
     */
    public interface BeginDateListener {
        void onBeginDateSet(String selectDate, String selectHour, String selectMinute);
    }

    /**
     * Pairs an int with a String, like StartTrainCallback2 and TimerUpdateListener, but is its own
     * type and slot.
     */
    public interface BlankTrainCallback {
        void onTimerSet(int seconds, String dateAndTime);
    }

    /**
     * CreateRegularTrainListener, EditTrainListener and StartTrainListener share this
     * boolean-then-int shape, each in its own slot.
     */
    public interface BlankTrainListener {
        void onBlankTrainSet(boolean isCheck, int minute);
    }

    /**
     * One of six float-taking interfaces; RpeListener declares the identical onRpeSelected(float),
     * and CreateHistoryRateListener, CreateTrainRateListener, EditHistoryRateListener and
     * EditTrainRateListener differ only in method name.
     */
    public interface BlankTrainRateListener {
        void onRpeSelected(float rpe);
    }

    /**
     * EditTrainRestListener and StartTrainRestListener also declare onRestTimeSet(int, int);
     * CreateRegularTrainListener reuses the name onRestTimeSet with a boolean and an int, so the
     * method name alone does not identify the slot.
     */
    public interface BlankTrainRestListener {
        void onRestTimeSet(int minute, int second);
    }

    /**
     * Stored in the saveBlankPlanListener field.
     */
    public interface BlankTrainingCallback {
        void onSaveBlankPlan();
    }

    /**
     * Stored in the beepListener field.
     */
    public interface BlankTrainingCallback2 {
        void onBeep(String rhythm);
    }

    /**
     * StartTrainUnitCallback and UnitChangedListener also declare onUnitChanged(String); a class
     * implementing more than one would answer all of them with one method.
     */
    public interface BlankUnitCallback {
        void onUnitChanged(String unit);
    }

    /**
     * BodyPartCallback, InstrumentCallback and MuscleCallback each deliver one String named data
     * through differently named methods.
     */
    public interface BodyPartCallback {
        void onBodyPartChosen(String data);
    }

    public interface CalendarAddOrDeleteListener {
        void onCalendarAddOrDelete(String name, int type, String createTime);
    }

    /**
     * The bare type name Callback; its one method is onSyncFinished and its slot is read through
     * getCallback.
     */
    public interface Callback {
        void onSyncFinished();
    }

    public interface CancelCallback {
        void onCancel();
    }

    /**
     * CategoryListener adds an id String in front of the same name and int pair;
     * OnCategorySaveListener shares the method name onUpdated but takes only a name.
     */
    public interface CategoryChangeListener {
        void onUpdated(String name, int fullNumber);
    }

    /**
     * Takes a boolean, unlike DeleteConfirmListener.onConfirm, which takes none.
     */
    public interface CategoryDeleteListener {
        void onConfirm(boolean b);
    }

    public interface CategoryListener {
        void onSaved(String onlyoneid, String name, int fullnumber);
    }

    /**
     * Its slot can be filled directly or through the TimerActionListener wrapper in
     * setTimerActionCallback.
     */
    public interface CheckActionListener {
        void onCheck(int actionIndex, int setIndex);
    }

    public interface ClickCallback {
        void onClick();
    }

    /**
     * ClickListener and ItemClickListener both declare onItemClick(int) yet are different types
     * with different slots.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * Its slot can hold a ReckonTimeListener wrapper from setReckonTimeCallback, which receives
     * this int unchanged.
     */
    public interface CompleteSetListener {
        void onCompleteSet(int sportTime);
    }

    public interface ConfirmDeleteListener {
        void onConfirmDelete();
    }

    public interface CreateFolderListener {
        void onCreated(String name);
    }

    /**
     * Both values are Strings, so a caller passing them in the other order still compiles.
     */
    public interface CreateHistoryListener {
        void onCreateHistory(String timeDuration, String beginDateSelected);
    }

    public interface CreateHistoryRateListener {
        void onRate(float rateValue);
    }

    /**
     * StartTrainCallback declares the same onActionReplaced(String) method, but the two occupy
     * separate slots.
     */
    public interface CreatePlanCallback {
        void onActionReplaced(String new_action_id);
    }

    public interface CreatePlanListener {
        void onTrainSideChanged();
    }

    /**
     * Reuses the method name onRestTimeSet from the minute/second rest interfaces, but takes a
     * boolean and one int.
     */
    public interface CreateRegularTrainListener {
        void onRestTimeSet(boolean flg, int set_rest);
    }

    public interface CreateTrainPlanCallback {
        void onActionRemoved();
    }

    public interface CreateTrainRateListener {
        void onRateChanged(float rate);
    }

    public interface DayPickCallback {
        void onDayPick(int position);
    }

    public interface DaysChangedCallback {
        void onDaysChanged(String label, String days);
    }

    public interface DeleteActionListener {
        void onDeleteAction();
    }

    public interface DeleteConfirmListener {
        void onConfirm();
    }

    public interface DeleteFolderListener {
        void onDeleted();
    }

    /**
     * DeleteListener and DeleteListener2 are identical in shape; a class implementing both would
     * answer both slots with one onDelete.
     */
    public interface DeleteListener {
        void onDelete();
    }

    public interface DeleteListener2 {
        void onDelete();
    }

    public interface DeleteSetListener {
        void onDeleteSet(int groupIndex, int setIndex);
    }

    public interface DigitInputListener {
        void onDigitInput(int digit);
    }

    /**
     * Hours, minutes and seconds arrive as ints, whereas DurationPickedListener delivers minute
     * and second as Strings.
     */
    public interface DurationListener {
        void onDurationSet(int hour, int min, int second);
    }

    public interface DurationPickedListener {
        void onDurationPicked(String minute, String second);
    }

    public interface EditActionListener {
        void onEditFinished();
    }

    public interface EditHistoryListener {
        void onHistoryEdited(String duration, String createTime);
    }

    public interface EditHistoryRateListener {
        void onRateSelected(float rate);
    }

    /**
     * Same boolean-then-int shape as StartTrainListener and CreateRegularTrainListener.
     */
    public interface EditTrainListener {
        void onEditTrain(boolean isSelected, int autoRestTime);
    }

    public interface EditTrainRateListener {
        void onEditTrainRate(float rate);
    }

    public interface EditTrainRestListener {
        void onRestTimeSet(int minDuration, int secDuration);
    }

    public interface FinishCallback {
        void onFinish();
    }

    /**
     * Carries a saveHistory flag, unlike FinishCallback, HiitFinishCallback, ActionFinishListener
     * and StartTrainingFinishCallback, whose onFinish takes nothing.
     */
    public interface FinishListener {
        void onFinish(boolean saveHistory);
    }

    public interface FinishTrainingListener {
        void onFinishTraining(int myEnterWay);
    }

    public interface FolderChangeListener {
        void onFolderChanged();
    }

    /**
     * A boolean followed by a String id.
     */
    public interface FolderDeleteListener {
        void onFolderDelete(boolean delete, String weekprogrambeid);
    }

    public interface FolderSelectListener {
        void onFolderSelected(int position);
    }

    /**
     * A String first, then actionIndex and setIndex.
     */
    public interface GroupMarkListener {
        void onGroupMark(String mark, int actionIndex, int setIndex);
    }

    public interface GroupReminderListener {
        void onGroupReminder();
    }

    /**
     * OnItemRemovedListener takes the same groupPosition, actionPosition pair.
     */
    public interface GroupSizeListener {
        void onGroupSizeChanged(int groupPosition, int actionPosition);
    }

    public interface HiitFinishCallback {
        void onFinish();
    }

    public interface HiitUpdateListener {
        void onUpdate(String changeTime);
    }

    /**
     * ItemCheckListener and OnItemActionListener's trailing two ints use the same groupIndex,
     * itemIndex order.
     */
    public interface HistoryItemListener {
        void onHistoryItemClick(int groupIndex, int itemIndex);
    }

    /**
     * MyHistoryReviseListener has the same int-plus-three-Strings signature, and
     * PosterReviseListener the same shape; all three order the Strings as distance, then a
     * heart-rate value, then a calorie value.
     */
    public interface HistoryShareListener {
        void onDataRevised(int time, String distance, String bpm, String calories);
    }

    public interface HookReminderListener {
        void onShowHookReminder();
    }

    public interface IncreaseDecreaseListener {
        void onIncDecChanged(String increase, String decrease);
    }

    public interface IndexCallback {
        void onIndex(int index);
    }

    public interface InstrumentCallback {
        void onInstrumentChosen(String data);
    }

    public interface IntermittentReminderListener {
        void onShowIntermittentReminder();
    }

    /**
     * ItemActionListener3 declares the identical onItemAction(int); ItemActionListener2 adds a
     * String and OnItemActionListener takes a String before two ints.
     */
    public interface ItemActionListener {
        void onItemAction(int position);
    }

    public interface ItemActionListener2 {
        void onItemAction(int position, String whichType);
    }

    public interface ItemActionListener3 {
        void onItemAction(int position);
    }

    public interface ItemCheckListener {
        void onItemChecked(int groupIndex, int itemIndex);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemMoveListener2 {
        void onItemMoved(int fromPos, int toPos);
    }

    /**
     * Name first, then position; OnItemNameChangedListener uses the same String-then-int order,
     * while OnReminderListener also passes String then int.
     */
    public interface ItemNameListener {
        void onItemNameChanged(String name, int position);
    }

    public interface ItemRemoveListener {
        void onItemRemove(int i, int j);
    }

    public interface KeyInputListener {
        void onKeyInput(String key);
    }

    public interface ListReloadListener {
        void onListReload();
    }

    public interface LongClickListener {
        void onLongClick();
    }

    public interface MoveToMyTrainListener {
        void onMoveToMyTrain();
    }

    /**
     * Id before name, both Strings.
     */
    public interface MoveToWeekListener {
        void onMoveToWeek(String weekId, String weekName);
    }

    public interface MuscleCallback {
        void onMuscleChosen(String data);
    }

    public interface MyHistoryReviseListener {
        void onHistoryRevised(int time, String distance, String bpm, String calories);
    }

    public interface NoteListener {
        void onNoteChanged(String increase, String decrease);
    }

    public interface OnActionListener {
        void onClick();
    }

    public interface OnActionNumbersListener {
        void onActionNumbers(String increase, String decrease);
    }

    /**
     * Id before name, both Strings.
     */
    public interface OnAerobicChosenListener {
        void onChosen(String id, String name);
    }

    public interface OnAerobicNextListener {
        void onShowPoster();
    }

    public interface OnCategorySaveListener {
        void onUpdated(String name);
    }

    public interface OnChangeListener {
        void onChange(String name);
    }

    public interface OnCountChangedListener {
        void onCountChanged(int i, int j);
    }

    /**
     * Delivers its String through a method named onInstrumentChanged.
     */
    public interface OnCountryCallback {
        void onInstrumentChanged(String device);
    }

    public interface OnCycleClickListener {
        void onCycleClick(int position);
    }

    public interface OnCycleDeleteListener {
        void onCycleDelete(int position);
    }

    /**
     * Passes the two positions along with the List of CycleEntry itself, so the implementation
     * receives the list alongside the indexes.
     */
    public interface OnCycleReorderListener {
        void onCycleReordered(int firstPosition, int secondPosition, List<CycleEntry> list);
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    /**
     * Its one method is onSettingClick(int exerciseIndex), so implementations override that name.
     */
    public interface OnDeleteListener {
        void onSettingClick(int exerciseIndex);
    }

    public interface OnDetailClickListener {
        void onDetailClick(int position);
    }

    public interface OnDetailMoveListener {
        void onDetailMove(int fromPos, int toPos);
    }

    /**
     * This, OnMonProgramRemovedListener, OnProgramDeletedListener, ProgramRemovedCallback and the
     * Sat, Sun, Thu and Tue types all pass one String to onProgramRemoved; one class implementing
     * several would handle every day with one method.
     */
    public interface OnFriProgramRemovedListener {
        void onProgramRemoved(String programId);
    }

    public interface OnHeightChosenListener {
        void onHeightChosen(int height);
    }

    public interface OnHiitNextListener {
        void onNext();
    }

    /**
     * OnHistorySavedListener has the same six parameters in the same order; the int sits third
     * among five Strings.
     */
    public interface OnHistoryChangedListener {
        void onHistoryChanged(String createTime, String name, int duration, String onlyOneId, String remark, String sportsItems);
    }

    public interface OnHistorySavedListener {
        void onHistorySaved(String createTime, String name, int duration, String onlyOneId, String remark, String sportsItems);
    }

    /**
     * Only three values, with the int between two Strings.
     */
    public interface OnHistoryUpdatedListener {
        void onHistoryUpdated(String name, int allTime, String sportsItems);
    }

    /**
     * The String comes first, then two ints in groupIndex, itemIndex order.
     */
    public interface OnItemActionListener {
        void onItemAction(String type, int groupIndex, int itemIndex);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public interface OnItemMoveListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    public interface OnItemNameChangedListener {
        void onNameChanged(String newName, int position);
    }

    public interface OnItemRemovedListener {
        void onItemRemoved(int groupPosition, int actionPosition);
    }

    /**
     * No arguments, unlike OnItemRemovedListener, which passes two positions.
     */
    public interface OnItemRemovedListener2 {
        void onItemRemoved();
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    /**
     * Receives a List of ShareInfo.
     */
    public interface OnItemsLoadedListener {
        void onItemsLoaded(List<ShareInfo> letterList);
    }

    public interface OnMonProgramRemovedListener {
        void onProgramRemoved(String programId);
    }

    public interface OnNavigateCallback {
        void onNavigate();
    }

    /**
     * OnPlanTypeListener and OnWeekPlanListener add a String after the same group and child ints.
     */
    public interface OnPlanClickListener {
        void onItemClick(int group, int child);
    }

    public interface OnPlanCreatedListener {
        void onPlanCreated(String planId, String planName);
    }

    /**
     * Same two-int from/to shape as the move listeners.
     */
    public interface OnPlanMovedListener {
        void onPlanMoved(int fromItemView, int toItemView);
    }

    /**
     * OnPlanUnselectedListener mirrors this with one int position.
     */
    public interface OnPlanSelectedListener {
        void onPlanSelected(int position);
    }

    public interface OnPlanTypeListener {
        void onOptionClick(int group, int child, String type);
    }

    public interface OnPlanUnselectedListener {
        void onPlanUnselected(int position);
    }

    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }

    /**
     * Id before name, both Strings.
     */
    public interface OnProgramChosenListener {
        void onProgramChosen(String targetId, String targetName);
    }

    public interface OnProgramDeletedListener {
        void onProgramRemoved(String programId);
    }

    public interface OnProgramRemovedListenerSat {
        void onProgramRemoved(String id);
    }

    public interface OnProgramRemovedListenerSun {
        void onProgramRemoved(String id);
    }

    public interface OnProgramRemovedListenerThu {
        void onProgramRemoved(String id);
    }

    public interface OnProgramRemovedListenerTue {
        void onProgramRemoved(String id);
    }

    /**
     * OnSaveListener.onRenamed takes the same int, String, String parameters; CreateFolderListener
     * shares the method name onCreated but takes only a String.
     */
    public interface OnProgramSavedListener {
        void onCreated(int trainingDayCount, String name, String onlyoneId);
    }

    /**
     * The String comes before the int, the reverse of OnTextChangeListener and ItemNameListener,
     * where the int is second as well but follows a name.
     */
    public interface OnReminderListener {
        void onOptionClick(String type, int position);
    }

    public interface OnRemoveConfirmListener {
        void onRemoveConfirm();
    }

    /**
     * An int then two Strings.
     */
    public interface OnRemoveRequestListener {
        void onRemoveRequest(int pos, String name, String sportID);
    }

    /**
     * Same groupIndex, setIndex order as AddSetListener and DeleteSetListener.
     */
    public interface OnRestClickListener {
        void onRestClick(int groupIndex, int setIndex);
    }

    public interface OnRestTimingListener {
        void onRestTiming(int i);
    }

    public interface OnRoundChosenListener {
        void onRoundChosen(int num);
    }

    public interface OnRoundSelectListener {
        void onRoundSelect(int trainTime);
    }

    /**
     * Same parameters as OnProgramSavedListener.onCreated; RenameListener also has an onRenamed
     * method but takes only a String.
     */
    public interface OnSaveListener {
        void onRenamed(int trainingDayCount, String name, String onlyoneId);
    }

    /**
     * A String followed by a boolean.
     */
    public interface OnSaveTrainListener {
        void onSaveTrain(String enterType, boolean save);
    }

    public interface OnSelectAllListener {
        void onSelectAll(boolean selected);
    }

    /**
     * Its method is onRefresh(), the same no-argument signature as the refresh callbacks and
     * listeners.
     */
    public interface OnSportDeletedListener {
        void onRefresh();
    }

    /**
     * Same five-String order as ActionSaveListener, with the id last.
     */
    public interface OnSportUpdatedListener {
        void onSportUpdated(String name, String bodyPart, String instrumentName, String image, String onlyOneID);
    }

    public interface OnStartAerobicListener {
        void onStartNextPlan();
    }

    /**
     * Declares no method, so it is not a functional interface and cannot be supplied as a lambda.
     */
    public interface OnSyncListener {
    }

    public interface OnTextChangeListener {
        void onTextChange(String text, int position);
    }

    /**
     * Two ints, itemNumber before positionNumber.
     */
    public interface OnTimeClickListener {
        void onTimeClick(int itemNumber, int positionNumber);
    }

    /**
     * Four Strings; PlanAddCallback starts with weekDays instead, so values moved between them
     * need reordering.
     */
    public interface OnTrainPlanSaveListener {
        void onTrainPlanSave(String name, String planId, String weekDays, String changeTime);
    }

    /**
     * TimeSettingCallback also declares onTimeSet(int).
     */
    public interface OnTrainTimeSetListener {
        void onTimeSet(int time);
    }

    public interface OnTrainingActionListener {
        void onAction(int position);
    }

    public interface OnTrainingNextListener {
        void onStartNext();
    }

    /**
     * Every OnWeek list-changed type delivers a List of ProgramItem through onProgramsLoaded; the
     * All type is distinct from the per-day ones.
     */
    public interface OnWeekAllListChangedListener {
        void onProgramsLoaded(List<ProgramItem> programs);
    }

    public interface OnWeekFriListChangedListener {
        void onProgramsLoaded(List<ProgramItem> itemList);
    }

    public interface OnWeekMonListChangedListener {
        void onProgramsLoaded(List<ProgramItem> itemList);
    }

    /**
     * Same onOptionClick(int, int, String) signature as OnPlanTypeListener.
     */
    public interface OnWeekPlanListener {
        void onOptionClick(int group, int child, String type);
    }

    /**
     * Two Strings, first before second.
     */
    public interface OnWeekPlanSaveListener {
        void onSave(String first, String second);
    }

    public interface OnWeekSatListChangedListener {
        void onProgramsLoaded(List<ProgramItem> mprograms);
    }

    public interface OnWeekSunListChangedListener {
        void onProgramsLoaded(List<ProgramItem> mprograms);
    }

    public interface OnWeekThuListChangedListener {
        void onProgramsLoaded(List<ProgramItem> mprograms);
    }

    public interface OnWeekTueListChangedListener {
        void onProgramsLoaded(List<ProgramItem> mprograms);
    }

    public interface OnWeekWedListChangedListener {
        void onProgramsLoaded(List<ProgramItem> loadedPrograms);
    }

    public interface PlanActionListener {
        void onAction();
    }

    /**
     * Four Strings with weekDays first and the id last.
     */
    public interface PlanAddCallback {
        void onPlanAdded(String weekDays, String name, String type, String id);
    }

    public interface PlanChangeListener {
        void onPlanChanged();
    }

    /**
     * ProgramChangeListener2.onMenuClick passes the same int pair after a leading String.
     */
    public interface PlanDetailListener {
        void onPlanClick(int whichDay, int position);
    }

    /**
     * Old value before new, both Strings.
     */
    public interface PlanEditCallback {
        void onPlanEdit(String oldDays, String newDays);
    }

    public interface PlanEditListener {
        void onEditPlan();
    }

    /**
     * Delivers a List of CycleEntry, the element type OnCycleReorderListener also passes.
     */
    public interface PlanListCallback {
        void onPlansSelected(List<CycleEntry> cycleEntryList);
    }

    /**
     * Two time Strings separated by the name, then a uuid; all four are Strings, so a wrong order
     * still compiles.
     */
    public interface PlanSaveListener {
        void onPlanSave(String oldCreateTime, String name, String createTime, String uuid);
    }

    /**
     * Int position before the String.
     */
    public interface PlanUpdateListener {
        void onPlanUpdate(int position, String name);
    }

    public interface PosterReviseListener {
        void onReviseComplete(int time, String distance, String heartRate,String kcal);
    }

    /**
     * Four Strings: an id, a type, a mode and a cycle id.
     */
    public interface ProgramAddListener {
        void onProgramAdd(String oneId, String type, String addMode, String cycleId);
    }

    /**
     * Four Strings, with the times between the type and the name.
     */
    public interface ProgramChangeListener {
        void onProgramChanged(String newType, String startTime, String endTime, String newName);
    }

    public interface ProgramChangeListener2 {
        void onMenuClick(String click_mode, int whichDay, int position);
    }

    /**
     * Same onProgramRemoved(String) method as the per-day removal types, but its own slot.
     */
    public interface ProgramRemovedCallback {
        void onProgramRemoved(String programId);
    }

    /**
     * Has no field of its own; setReckonTimeCallback stores it as a CompleteSetListener wrapper.
     */
    public interface ReckonTimeListener {
        void onReckonFinished(int seconds);
    }

    public interface RecordReminderListener {
        void onShowRecordReminder(int reminderType);
    }

    /**
     * RefreshCallback, RefreshCallback2, RefreshCallback3, RefreshListener, RefreshListener2 and
     * OnSportDeletedListener all declare a no-argument onRefresh, each in a separate slot.
     */
    public interface RefreshCallback {
        void onRefresh();
    }

    public interface RefreshCallback2 {
        void onRefresh();
    }

    public interface RefreshCallback3 {
        void onRefresh();
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface RefreshListener2 {
        void onRefresh();
    }

    public interface ReloadListener {
        void onReload();
    }

    public interface RenameListener {
        void onRenamed(String name);
    }

    /**
     * Through setActionOrderCallback the same List reaches ActionOrderListener.onOrderChanged.
     */
    public interface ReorderListener {
        void onReorder(List<String> mListId);
    }

    /**
     * Identical signature to BlankTrainRateListener, but a separate slot.
     */
    public interface RpeListener {
        void onRpeSelected(float rpe);
    }

    public interface SaveAsPlanListener {
        void onPlanSave();
    }

    /**
     * Can hold a TimeTrainingResultListener wrapper, since both receive a List of
     * ActionCheckState.
     */
    public interface SetStatusListener {
        void onSetStatusChanged(List<ActionCheckState> statusList);
    }

    public interface SortListener {
        void onSort(String content);
    }

    /**
     * Two ints, the new index before the previous value.
     */
    public interface SpeedSelectListener {
        void onSpeedSelected(int speedIndex, int previousSpeed);
    }

    /**
     * No arguments.
     */
    public interface StartPlanListener {
        void onToggleUnit();
    }

    public interface StartTrainCallback {
        void onActionReplaced(String actionId);
    }

    /**
     * Filled only by setTimerUpdateCallback; totalDuration maps to that listener's seconds and
     * startTime to its timeText.
     */
    public interface StartTrainCallback2 {
        void onStartTimeSaved(int totalDuration, String startTime);
    }

    /**
     * Same boolean-then-int shape as EditTrainListener.
     */
    public interface StartTrainListener {
        void onSetAutoRest(boolean autoRest, int restTime);
    }

    /**
     * Also declares onRestTimeSet(int, int), the same signature as BlankTrainRestListener and
     * EditTrainRestListener.
     */
    public interface StartTrainRestListener {
        void onRestTimeSet(int minutes, int seconds);
    }

    public interface StartTrainUnitCallback {
        void onUnitChanged(String content);
    }

    /**
     * No arguments; stored in the startTrainingListener field.
     */
    public interface StartTrainingCallback {
        void onStartTraining();
    }

    public interface StartTrainingFinishCallback {
        void onFinish();
    }

    /**
     * Same onTimeSet(int) signature as OnTrainTimeSetListener.
     */
    public interface TimeSettingCallback {
        void onTimeSet(int timeMinute);
    }

    /**
     * Receives the same kind of exercise index as OnDeleteListener.onSettingClick.
     */
    public interface TimeTrainListener {
        void onTimeTrainClick(int exerciseIndex);
    }

    /**
     * Has its own slot, set through setTimeTrainResultListener; TimeTrainingResultListener below
     * is instead adapted into the SetStatusListener slot.
     */
    public interface TimeTrainResultListener {
        void onTimeTrainResult(List<ActionCheckState> list);
    }

    /**
     * No slot of its own; setTimeTrainingResultCallback wraps it as a SetStatusListener.
     */
    public interface TimeTrainingResultListener {
        void onResult(List<ActionCheckState> list);
    }

    /**
     * No slot of its own; setTimerActionCallback wraps it as a CheckActionListener.
     */
    public interface TimerActionListener {
        void onTimerAction(int actionIndex, int setIndex);
    }

    /**
     * No slot of its own; setTimerUpdateCallback wraps it as a StartTrainCallback2.
     */
    public interface TimerUpdateListener {
        void onTimerUpdate(int seconds, String timeText);
    }

    public interface TitleListener {
        void onTitleChanged(String title);
    }

    public interface TrainChangeListener {
        void onTrainChange(String newDate, String type);
    }

    /**
     * Passes itemCount as a String, whereas TrainPlanChangeListener passes its item count as an
     * int.
     */
    public interface TrainCreatedListener {
        void onTrainCreated(String name, String planId, String itemCount, String changeTime);
    }

    public interface TrainDeleteListener {
        void onTrainDelete(boolean delete);
    }

    /**
     * Shares the method name onUpdated with CategoryChangeListener and OnCategorySaveListener,
     * with different parameters.
     */
    public interface TrainPlanChangeListener {
        void onUpdated(String projectName, int itemCount, String changeTime);
    }

    public interface TrainPlanDeleteListener {
        void onTrainPlanDeleted();
    }

    public interface TrainPlanRemoveListener {
        void onTrainPlanRemove();
    }

    /**
     * One int named hmsSeconds.
     */
    public interface TrainTimeListenerOne {
        void onTrainTime(int hmsSeconds);
    }

    public interface TrainUpdateListener {
        void onTrainUpdate(String createTime, String type);
    }

    /**
     * TrainingSaveListener takes the same four parameters in the same order.
     */
    public interface TrainingEditListener {
        void onTrainingEdit(String planId, String name, int itemNum, String lastHistoryTime);
    }

    public interface TrainingSaveListener {
        void onTrainingSaved(String planId, String name, int itemNum, String lastHistoryTime);
    }

    public interface TrainingStartCallback {
        void onTrainingStarted(String trainingTime);
    }

    /**
     * A String followed by an int.
     */
    public interface TypeSelectListener {
        void onTypeSelected(String type, int intervalTime);
    }

    public interface UnitChangedListener {
        void onUnitChanged(String new_unit);
    }

    public interface UpdatePlanListener {
        void onUpdatePlan(int choice);
    }

    /**
     * Shares the method name onResult with TimeTrainingResultListener, which takes a list instead
     * of a String.
     */
    public interface UploadCallback {
        void onResult(String result);
    }

    public interface WeekChangeListener {
        void onWeekChanged();
    }

    /**
     * One String named newDays.
     */
    public interface WeekDayChangeListener {
        void onWeekDayChange(String newDays);
    }

    /**
     * No arguments; getWeekSyncListener returns this slot.
     */
    public interface WeekSyncListener {
        void onWeekSyncFinished();
    }
}
