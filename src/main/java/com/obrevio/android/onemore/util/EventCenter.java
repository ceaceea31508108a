/*
 * Keeps one process-wide holder of plan-tab callbacks. getInstance creates it on first use, and
 * each setter writes one private slot. The nested interfaces define the callback shapes, and
 * several of them differ only in whether a count arrives as an int or as a String. Because the
 * holder sits in a static field, a registered listener stays reachable for the life of the process
 * until its slot is set again.
 */
package com.obrevio.android.onemore.util;

/**
 * Holds the listeners that the plan tabs register for plan, week, folder and HIIT changes. Each
 * slot keeps one listener; setting it again replaces the previous one.
 */
public class EventCenter {

    /**
     * Null until the first getInstance call; after that the same object is returned each time.
     */
    private static EventCenter instance;

    /**
     * Each slot starts null and holds whatever its setter last passed, null included, which
     * empties the slot.
     */
    private DeleteDialogListener deleteDialogListener;
    private ProgramDetailDeleteListener programDetailDeleteListener;
    private ProgramRenameListener programRenameListener;
    private ProgramCreateListener programCreateListener;
    private ProgramEditListener programEditListener;
    private ProgramAddListener programAddListener;
    private HiitCreateListener hiitCreateListener;
    private HiitEditListener hiitEditListener;
    private TrainListClearListener trainListClearListener;
    private TrainListResetListener trainListResetListener;
    private TrainListRefreshListener trainListRefreshListener;
    private OnDeleteWeekConfirmListener onDeleteWeekConfirmListener;
    private OnHiitPlanCreatedListener onHiitPlanCreatedListener;
    private OnHiitPlanUpdatedListener onHiitPlanUpdatedListener;
    private OnTrainPlanCreatedListener onTrainPlanCreatedListener;
    private OnTrainPlanSavedListener onTrainPlanSavedListener;
    private OnTrainPlanAddedListener onTrainPlanAddedListener;
    private OnPlanListRefreshListener onPlanListRefreshListener;
    private OnPlanListReloadListener onPlanListReloadListener;
    private OnPlanDataReloadListener onPlanDataReloadListener;
    private OnAddToFolderListener onAddToFolderListener;
    private OnMoveToMyPlanListener onMoveToMyPlanListener;
    private OnDeleteFolderPlanListener onDeleteFolderPlanListener;
    private OnHiitPlanDeletedListener onHiitPlanDeletedListener;
    private OnMoveBetweenFoldersListener onMoveBetweenFoldersListener;
    private OnTrainDaysChangedListener onTrainDaysChangedListener;
    private OnPlanDataResetListener onPlanDataResetListener;
    private OnCustomActionCreatedListener onCustomActionCreatedListener;

    /**
     * Creates the holder on the first call and returns that same object afterwards; the null check
     * takes no lock.
     */
    public static EventCenter getInstance() {
        if (instance == null) {
            instance = new EventCenter();
        }
        return instance;
    }

    /**
     * Stores the reference as given, so the field holds the caller's own object, not a copy or
     * wrapper.
     */
    public void setDeleteDialogListener(DeleteDialogListener deleteDialogListener) {
        this.deleteDialogListener = deleteDialogListener;
    }

    public void setProgramDetailDeleteListener(ProgramDetailDeleteListener programDetailDeleteListener) {
        this.programDetailDeleteListener = programDetailDeleteListener;
    }

    public void setProgramRenameListener(ProgramRenameListener programRenameListener) {
        this.programRenameListener = programRenameListener;
    }

    public void setProgramCreateListener(ProgramCreateListener programCreateListener) {
        this.programCreateListener = programCreateListener;
    }

    public void setProgramEditListener(ProgramEditListener programEditListener) {
        this.programEditListener = programEditListener;
    }

    public void setProgramAddListener(ProgramAddListener programAddListener) {
        this.programAddListener = programAddListener;
    }

    public void setHiitCreateListener(HiitCreateListener hiitCreateListener) {
        this.hiitCreateListener = hiitCreateListener;
    }

    public void setHiitEditListener(HiitEditListener hiitEditListener) {
        this.hiitEditListener = hiitEditListener;
    }

    public void setTrainListClearListener(TrainListClearListener trainListClearListener) {
        this.trainListClearListener = trainListClearListener;
    }

    public void setTrainListResetListener(TrainListResetListener trainListResetListener) {
        this.trainListResetListener = trainListResetListener;
    }

    public void setTrainListRefreshListener(TrainListRefreshListener trainListRefreshListener) {
        this.trainListRefreshListener = trainListRefreshListener;
    }

    public void setOnDeleteWeekConfirmListener(OnDeleteWeekConfirmListener onDeleteWeekConfirmListener) {
        this.onDeleteWeekConfirmListener = onDeleteWeekConfirmListener;
    }

    public void setOnHiitPlanCreatedListener(OnHiitPlanCreatedListener onHiitPlanCreatedListener) {
        this.onHiitPlanCreatedListener = onHiitPlanCreatedListener;
    }

    public void setOnHiitPlanUpdatedListener(OnHiitPlanUpdatedListener onHiitPlanUpdatedListener) {
        this.onHiitPlanUpdatedListener = onHiitPlanUpdatedListener;
    }

    public void setOnTrainPlanCreatedListener(OnTrainPlanCreatedListener onTrainPlanCreatedListener) {
        this.onTrainPlanCreatedListener = onTrainPlanCreatedListener;
    }

    public void setOnTrainPlanSavedListener(OnTrainPlanSavedListener onTrainPlanSavedListener) {
        this.onTrainPlanSavedListener = onTrainPlanSavedListener;
    }

    public void setOnTrainPlanAddedListener(OnTrainPlanAddedListener onTrainPlanAddedListener) {
        this.onTrainPlanAddedListener = onTrainPlanAddedListener;
    }

    public void setOnPlanListRefreshListener(OnPlanListRefreshListener onPlanListRefreshListener) {
        this.onPlanListRefreshListener = onPlanListRefreshListener;
    }

    public void setOnPlanListReloadListener(OnPlanListReloadListener onPlanListReloadListener) {
        this.onPlanListReloadListener = onPlanListReloadListener;
    }

    public void setOnPlanDataReloadListener(OnPlanDataReloadListener onPlanDataReloadListener) {
        this.onPlanDataReloadListener = onPlanDataReloadListener;
    }

    public void setOnAddToFolderListener(OnAddToFolderListener onAddToFolderListener) {
        this.onAddToFolderListener = onAddToFolderListener;
    }

    public void setOnMoveToMyPlanListener(OnMoveToMyPlanListener onMoveToMyPlanListener) {
        this.onMoveToMyPlanListener = onMoveToMyPlanListener;
    }

    public void setOnDeleteFolderPlanListener(OnDeleteFolderPlanListener onDeleteFolderPlanListener) {
        this.onDeleteFolderPlanListener = onDeleteFolderPlanListener;
    }

    public void setOnHiitPlanDeletedListener(OnHiitPlanDeletedListener onHiitPlanDeletedListener) {
        this.onHiitPlanDeletedListener = onHiitPlanDeletedListener;
    }

    public void setOnMoveBetweenFoldersListener(OnMoveBetweenFoldersListener onMoveBetweenFoldersListener) {
        this.onMoveBetweenFoldersListener = onMoveBetweenFoldersListener;
    }

    public void setOnTrainDaysChangedListener(OnTrainDaysChangedListener onTrainDaysChangedListener) {
        this.onTrainDaysChangedListener = onTrainDaysChangedListener;
    }

    public void setOnPlanDataResetListener(OnPlanDataResetListener onPlanDataResetListener) {
        this.onPlanDataResetListener = onPlanDataResetListener;
    }

    public void setOnCustomActionCreatedListener(OnCustomActionCreatedListener onCustomActionCreatedListener) {
        this.onCustomActionCreatedListener = onCustomActionCreatedListener;
    }

    /**
     * Receives the outcome of a delete dialog as a single boolean.
     */
    public interface DeleteDialogListener {
        void onDeleteResult(boolean result);
    }

    /**
     * A bare signal with no arguments, so no plan id travels with it.
     */
    public interface ProgramDetailDeleteListener {
        void onProgramDetailDelete();
    }

    /**
     * Carries the new name, the item count as an int and the oneOnlyId of the renamed plan.
     */
    public interface ProgramRenameListener {
        void onProgramRename(String newName, int sportCount, String oneOnlyId);
    }

    /**
     * Unlike ProgramEditListener and ProgramAddListener, the count comes in as a String here, next
     * to the weekDay text; a caller holding an int has to convert it first.
     */
    public interface ProgramCreateListener {
        void onProgramCreate(String newName, String oneOnlyId, String sportCount, String weekDay);
    }

    /**
     * The id comes first, then the name, the count and userOnlyId; ProgramAddListener uses the
     * same order, while ProgramRenameListener puts the name first.
     */
    public interface ProgramEditListener {
        void onProgramEdit(String onlyOneId, String newName, int sportCount, String userOnlyId);
    }

    public interface ProgramAddListener {
        void onProgramAdd(String onlyOneId, String newName, int sportCount, String userOnlyId);
    }

    /**
     * HiitCreateListener and HiitEditListener have identical parameter lists (name, id, weekDay,
     * changeTime) and differ only in the method called.
     */
    public interface HiitCreateListener {
        void onHiitCreate(String hiitName, String hiitId, String weekDay, String changeTime);
    }

    public interface HiitEditListener {
        void onHiitEdit(String hiitName, String hiitId, String weekDay, String changeTime);
    }

    /**
     * This callback and the two train-list callbacks after it take no arguments, so a listener
     * must look up any list state it needs itself.
     */
    public interface TrainListClearListener {
        void onTrainListClear();
    }

    public interface TrainListResetListener {
        void onTrainListReset();
    }

    public interface TrainListRefreshListener {
        void onTrainListRefresh();
    }

    /**
     * Passes a flag together with the week_or_train text.
     */
    public interface OnDeleteWeekConfirmListener {
        void onConfirm(boolean b, String week_or_train);
    }

    /**
     * Same parameters as OnHiitPlanUpdatedListener; xingqi and createTime both arrive as Strings.
     */
    public interface OnHiitPlanCreatedListener {
        void onCreated(String hiitName, String hiitId, String xingqi, String createTime);
    }

    public interface OnHiitPlanUpdatedListener {
        void onUpdated(String hiitName, String hiitId, String xingqi, String createTime);
    }

    /**
     * itemCount is a String here but an int in OnTrainPlanSavedListener and
     * OnTrainPlanAddedListener. The name also comes before the id here, while
     * OnTrainPlanAddedListener puts the id first.
     */
    public interface OnTrainPlanCreatedListener {
        void onCreated(String name, String onlyoneid, String itemCount, String createTime);
    }

    /**
     * The first parameter is named id rather than onlyoneid, and the last one is changeTime, not
     * createTime.
     */
    public interface OnTrainPlanSavedListener {
        void onSaved(String id, String projectName, int itemCount, String changeTime);
    }

    public interface OnTrainPlanAddedListener {
        void onAdded(String onlyoneid, String name, int itemCount, String createTime);
    }

    /**
     * OnPlanListReloadListener and OnPlanDataReloadListener both declare onReload(), so one class
     * implementing both answers each of them with a single method.
     */
    public interface OnPlanListRefreshListener {
        void onRefresh();
    }

    public interface OnPlanListReloadListener {
        void onReload();
    }

    public interface OnPlanDataReloadListener {
        void onReload();
    }

    /**
     * The same (weekId, newWeekName) pair as OnMoveBetweenFoldersListener, under a different
     * method name.
     */
    public interface OnAddToFolderListener {
        void onAdd(String weekId, String newWeekName);
    }

    /**
     * onMove() here takes no arguments, while OnMoveBetweenFoldersListener's onMove takes two; a
     * class implementing both has two overloads.
     */
    public interface OnMoveToMyPlanListener {
        void onMove();
    }

    /**
     * Carries only a flag, like OnDeleteWeekConfirmListener but without the tag text.
     */
    public interface OnDeleteFolderPlanListener {
        void onDelete(boolean b);
    }

    public interface OnHiitPlanDeletedListener {
    }

    public interface OnMoveBetweenFoldersListener {
        void onMove(String weekId, String newWeekName);
    }

    /**
     * Gets the old and the new day text together, so the listener can act on both without reading
     * stored state.
     */
    public interface OnTrainDaysChangedListener {
        void onChanged(String oldday, String newday);
    }

    /**
     * Another argument-free signal, kept apart from the reload and refresh slots.
     */
    public interface OnPlanDataResetListener {
        void onReset();
    }

    public interface OnCustomActionCreatedListener {
    }
}
