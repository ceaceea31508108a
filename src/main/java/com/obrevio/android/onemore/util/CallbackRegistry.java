/*
 * Keeps one shared instance with a single slot for each listener interface declared below. Any
 * code holding the instance stores a listener through a setter and reads it back through the
 * matching getter, and nothing in the class calls a listener itself. Slots start null, and each
 * setter overwrites the previous value, so only the latest registration of each type is kept and
 * callers of a getter must handle null. Each nested interface declares one method, except
 * OnMarkerListener which declares none, so all the others can be implemented with a lambda.
 */
package com.obrevio.android.onemore.util;

import com.obrevio.android.onemore.model.MuscleItem;

import java.util.ArrayList;
import java.util.List;

public class CallbackRegistry {
    /**
     * Each slot holds at most one listener and stays null until its setter runs. The registry
     * keeps a strong reference to that listener until it is replaced or set to null, so a listener
     * that captures a screen keeps that screen reachable.
     */
    private OnEditListener editListener;
    private OnAddListener addListener;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;
    private OnDeleteListener deleteListener;
    private OnSelectListener selectListener;
    private OnShowListener showListener;
    private OnPlayListener playListener;
    private OnStopListener stopListener;
    private OnHideListener hideListener;
    private OnUpdateListener updateListener;
    private OnResetListener resetListener;
    private OnResultListener resultListener;
    private OnSubmitListener submitListener;
    private OnToggleListener toggleListener;
    private OnPositionListener positionListener;
    private OnRemoveListener removeListener;
    private OnPairListener pairListener;
    private OnSaveListener saveListener;
    private OnRangeListener rangeListener;
    private OnCountListener countListener;
    private OnScrollListener scrollListener;
    private OnOffsetListener offsetListener;
    private OnLoadListener loadListener;
    private OnPageSelectedListener pageSelectedListener;
    private OnFinishListener finishListener;

    /**
     * These slots follow the same rules as those above, and every field except instance has a
     * matching getter and setter.
     */
    private OnIndexedTextListener indexedTextListener;
    private OnCancelListener cancelListener;
    private OnScheduleListener scheduleListener;
    private OnDismissListener dismissListener;
    private OnSizeChangedListener sizeChangedListener;
    private OnDateSetListener dateSetListener;
    private OnActionListener actionListener;
    private OnIntListener intListener;
    private OnStringListener stringListener;
    private OnMonthChangedListener monthChangedListener;
    private OnConfirmListener confirmListener;
    private OnIndexListener indexListener;
    private OnNameListener nameListener;
    private OnItemMovedListener itemMovedListener;
    private OnTitleListener titleListener;
    private OnTripleListener tripleListener;
    private OnItemsUpdateListener itemsUpdateListener;
    private OnRecordUpdateListener recordUpdateListener;
    private OnItemsListener itemsListener;
    private OnRetryListener retryListener;
    private OnTextListener textListener;
    private OnBackListener backListener;
    private OnShareListener shareListener;
    private OnDetailListener detailListener;
    private OnPlanListener planListener;
    private OnRangeChangedListener rangeChangedListener;
    private OnScheduleUpdateListener scheduleUpdateListener;
    private OnRecordListener recordListener;

    /**
     * Created on the first getInstance call and never reset, so every caller in the process shares
     * the same slots.
     */
    private static CallbackRegistry instance;
    public static CallbackRegistry getInstance() {
        if (instance == null) {
            instance = new CallbackRegistry();
        }
        return instance;
    }


    /**
     * Returns whatever was last set, or null if no edit listener has been set yet, and every
     * getter below behaves the same way.
     */
    public OnEditListener getEditListener() {
        return editListener;
    }

    /**
     * Replaces the current edit listener without notifying it, and passing null empties the slot,
     * as with every setter below.
     */
    public void setEditListener(OnEditListener editListener) {
        this.editListener = editListener;
    }

    public OnAddListener getAddListener() {
        return addListener;
    }

    public void setAddListener(OnAddListener addListener) {
        this.addListener = addListener;
    }

    public OnOpenListener getOpenListener() {
        return openListener;
    }

    public void setOpenListener(OnOpenListener openListener) {
        this.openListener = openListener;
    }

    public OnCloseListener getCloseListener() {
        return closeListener;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public OnDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public OnSelectListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public OnShowListener getShowListener() {
        return showListener;
    }

    public void setShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    public OnPlayListener getPlayListener() {
        return playListener;
    }

    public void setPlayListener(OnPlayListener playListener) {
        this.playListener = playListener;
    }

    public OnStopListener getStopListener() {
        return stopListener;
    }

    public void setStopListener(OnStopListener stopListener) {
        this.stopListener = stopListener;
    }

    public OnHideListener getHideListener() {
        return hideListener;
    }

    public void setHideListener(OnHideListener hideListener) {
        this.hideListener = hideListener;
    }

    public OnUpdateListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public OnResetListener getResetListener() {
        return resetListener;
    }

    public void setResetListener(OnResetListener resetListener) {
        this.resetListener = resetListener;
    }

    public OnResultListener getResultListener() {
        return resultListener;
    }

    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public OnSubmitListener getSubmitListener() {
        return submitListener;
    }

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public OnToggleListener getToggleListener() {
        return toggleListener;
    }

    public void setToggleListener(OnToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public OnPositionListener getPositionListener() {
        return positionListener;
    }

    public void setPositionListener(OnPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public OnRemoveListener getRemoveListener() {
        return removeListener;
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public OnPairListener getPairListener() {
        return pairListener;
    }

    public void setPairListener(OnPairListener pairListener) {
        this.pairListener = pairListener;
    }

    public OnSaveListener getSaveListener() {
        return saveListener;
    }

    public void setSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public OnRangeListener getRangeListener() {
        return rangeListener;
    }

    public void setRangeListener(OnRangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    public OnCountListener getCountListener() {
        return countListener;
    }

    public void setCountListener(OnCountListener countListener) {
        this.countListener = countListener;
    }

    public OnScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public OnOffsetListener getOffsetListener() {
        return offsetListener;
    }

    public void setOffsetListener(OnOffsetListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    public OnLoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public OnPageSelectedListener getPageSelectedListener() {
        return pageSelectedListener;
    }

    public void setPageSelectedListener(OnPageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }

    public OnFinishListener getFinishListener() {
        return finishListener;
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public OnIndexedTextListener getIndexedTextListener() {
        return indexedTextListener;
    }

    public void setIndexedTextListener(OnIndexedTextListener indexedTextListener) {
        this.indexedTextListener = indexedTextListener;
    }

    public OnCancelListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public OnScheduleListener getScheduleListener() {
        return scheduleListener;
    }

    public void setScheduleListener(OnScheduleListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    public OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public OnSizeChangedListener getSizeChangedListener() {
        return sizeChangedListener;
    }

    public void setSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    public OnDateSetListener getDateSetListener() {
        return dateSetListener;
    }

    public void setDateSetListener(OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    public OnActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public OnIntListener getIntListener() {
        return intListener;
    }

    public void setIntListener(OnIntListener intListener) {
        this.intListener = intListener;
    }

    public OnStringListener getStringListener() {
        return stringListener;
    }

    public void setStringListener(OnStringListener stringListener) {
        this.stringListener = stringListener;
    }

    public OnMonthChangedListener getMonthChangedListener() {
        return monthChangedListener;
    }

    public void setMonthChangedListener(OnMonthChangedListener monthChangedListener) {
        this.monthChangedListener = monthChangedListener;
    }

    public OnConfirmListener getConfirmListener() {
        return confirmListener;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public OnIndexListener getIndexListener() {
        return indexListener;
    }

    public void setIndexListener(OnIndexListener indexListener) {
        this.indexListener = indexListener;
    }

    public OnNameListener getNameListener() {
        return nameListener;
    }

    public void setNameListener(OnNameListener nameListener) {
        this.nameListener = nameListener;
    }

    public OnItemMovedListener getItemMovedListener() {
        return itemMovedListener;
    }

    public void setItemMovedListener(OnItemMovedListener itemMovedListener) {
        this.itemMovedListener = itemMovedListener;
    }

    public OnTitleListener getTitleListener() {
        return titleListener;
    }

    public void setTitleListener(OnTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public OnTripleListener getTripleListener() {
        return tripleListener;
    }

    public void setTripleListener(OnTripleListener tripleListener) {
        this.tripleListener = tripleListener;
    }

    public OnItemsUpdateListener getItemsUpdateListener() {
        return itemsUpdateListener;
    }

    public void setItemsUpdateListener(OnItemsUpdateListener itemsUpdateListener) {
        this.itemsUpdateListener = itemsUpdateListener;
    }

    public OnRecordUpdateListener getRecordUpdateListener() {
        return recordUpdateListener;
    }

    public void setRecordUpdateListener(OnRecordUpdateListener recordUpdateListener) {
        this.recordUpdateListener = recordUpdateListener;
    }

    public OnItemsListener getItemsListener() {
        return itemsListener;
    }

    public void setItemsListener(OnItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    public OnRetryListener getRetryListener() {
        return retryListener;
    }

    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public OnTextListener getTextListener() {
        return textListener;
    }

    public void setTextListener(OnTextListener textListener) {
        this.textListener = textListener;
    }

    public OnBackListener getBackListener() {
        return backListener;
    }

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    public OnShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public OnDetailListener getDetailListener() {
        return detailListener;
    }

    public void setDetailListener(OnDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public OnPlanListener getPlanListener() {
        return planListener;
    }

    public void setPlanListener(OnPlanListener planListener) {
        this.planListener = planListener;
    }

    public OnRangeChangedListener getRangeChangedListener() {
        return rangeChangedListener;
    }

    public void setRangeChangedListener(OnRangeChangedListener rangeChangedListener) {
        this.rangeChangedListener = rangeChangedListener;
    }

    public OnScheduleUpdateListener getScheduleUpdateListener() {
        return scheduleUpdateListener;
    }

    public void setScheduleUpdateListener(OnScheduleUpdateListener scheduleUpdateListener) {
        this.scheduleUpdateListener = scheduleUpdateListener;
    }

    public OnRecordListener getRecordListener() {
        return recordListener;
    }

    public void setRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    // The marker listener is accepted but not stored.
    public void setMarkerListener(OnMarkerListener markerListener) {
    }

    /**
     * Declares no methods, so any class can implement it, and the registry has no field or getter
     * of this type.
     */
    public interface OnMarkerListener {

    }

    /**
     * This is one of several no-argument callbacks, along with show, open, dismiss, reset, update,
     * remove, close, save, load, finish, cancel, action, retry and back. They are distinct types,
     * so an object fits another's slot only if it implements both interfaces.
     */
    public interface OnHideListener {
        void onHide();
    }

    public interface OnShowListener {
        void onShow();
    }

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnResetListener {
        void onReset();
    }

    public interface OnUpdateListener {
        void onUpdate();
    }

    public interface OnToggleListener {
        /**
         * This is the only callback here that takes a boolean.
         */
        void onToggle(boolean isChecked);
    }

    public interface OnResultListener {
        /**
         * Here the name comes before the id, unlike OnNameListener and OnTitleListener, where the
         * id comes first.
         */
        void onResult(String bodyPart, String muscleName, String muscleId);
    }

    /**
     * OnSubmitListener, OnConfirmListener and OnTripleListener share the order id, name, category,
     * so one lambda body fits all three.
     */
    public interface OnSubmitListener {
        void onSubmit(String id, String name, String category);
    }

    public interface OnConfirmListener {
        void onConfirm(String id, String name, String category);
    }

    /**
     * OnEditListener, OnAddListener, OnDeleteListener and OnSelectListener all take a path string
     * followed by a position.
     */
    public interface OnEditListener {
        void onEdit(String path, int position);
    }

    public interface OnAddListener {
        void onAdd(String path, int position);
    }

    public interface OnRemoveListener {
        void onRemove();
    }

    public interface OnDeleteListener {
        void onDelete(String path, int position);
    }

    public interface OnSelectListener {
        void onSelect(String path, int position);
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnSaveListener {
        void onSave();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * OnStringListener and OnTextListener each take one string. OnIntListener, OnCountListener,
     * OnPositionListener, OnPageSelectedListener and OnMonthChangedListener each take one int.
     */
    public interface OnStringListener {
        void onString(String value);
    }

    public interface OnIntListener {
        void onInt(int value);
    }

    public interface OnCountListener {
        void onCount(int value);
    }

    public interface OnActionListener {
        void onAction();
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnBackListener {
        void onBack();
    }

    public interface OnTextListener {
        void onText(String str);
    }

    /**
     * OnRangeListener, OnSizeChangedListener, OnScrollListener, OnOffsetListener,
     * OnDateSetListener, OnIndexListener, OnItemMovedListener and OnRangeChangedListener also take
     * two ints. Their arguments are matched only by position, so swapped values still compile.
     */
    public interface OnPairListener {
        void onPair(int first, int second);
    }

    public interface OnRangeListener {
        void onRange(int groupIndex, int itemIndex);
    }

    /**
     * OnScrollListener and OnOffsetListener have the same group and child position signature and
     * are kept in separate slots.
     */
    public interface OnScrollListener {
        void onScroll(int groupPosition, int childPosition);
    }

    /**
     * A lambda stored here is typed as OnOffsetListener and cannot be passed to setScrollListener.
     * To fill both slots, write a second lambda or a class implementing both interfaces.
     */
    public interface OnOffsetListener {
        void onOffset(int groupPosition, int childPosition);
    }

    /**
     * OnScheduleListener and OnScheduleUpdateListener both take two indexes and an ArrayList. The
     * receiver gets the very list object the caller passes, so changes made to it are seen by the
     * caller.
     */
    public interface OnScheduleListener {
        void onSchedule(int actionAttributeIndex, int recordingModeIndex, ArrayList<Integer> deviceIndexes);
    }

    public interface OnScheduleUpdateListener {
        void onScheduleUpdate(int actionAttributeIndex, int recordingModeIndex, ArrayList<Integer> deviceIndexes);
    }

    /**
     * OnNameListener and OnTitleListener take an id, then a name.
     */
    public interface OnNameListener {
        void onName(String id, String name);
    }

    public interface OnPositionListener {
        void onPosition(int position);
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int groupIndex, int itemIndex);
    }

    public interface OnTitleListener {
        void onTitle(String id, String name);
    }

    public interface OnTripleListener {
        void onTriple(String id, String name, String category);
    }

    /**
     * OnRecordListener and OnRecordUpdateListener have the same signature and are kept in separate
     * slots. All values except the two muscle lists and the record method are passed as strings.
     */
    public interface OnRecordListener {
        /**
         * Eight strings precede the two lists, so swapped string arguments still compile.
         * secMuscleIds and secMuscleIdList are separate arguments, and nothing here keeps them
         * consistent.
         */
        void onRecord(String actionId, String actionName, String bodyPartName, String instrumentId, String deviceName, String mainMuscleId, String bodyPartSubName, String secMuscleIds, List<String> secMuscleIdList, List<String> secMuscleNameList, int recordMethod);
    }

    /**
     * A class implementing both OnRecordListener and OnRecordUpdateListener can be registered in
     * both slots.
     */
    public interface OnRecordUpdateListener {
        void onRecordUpdate(String actionId, String actionName, String bodyPartName, String instrumentId, String deviceName, String mainMuscleId, String bodyPartSubName, String secMuscleIds, List<String> secMuscleIdList, List<String> secMuscleNameList, int recordMethod);
    }

    /**
     * This takes the same values as the tail of OnDetailListener, except that OnDetailListener
     * puts deviceId before skill.
     */
    public interface OnShareListener {
        void onShare(String bodyPart, String mainMuscleId, String secMuscleIds, String skill);
    }

    public interface OnDetailListener {
        /**
         * All eleven parameters are strings, so the compiler cannot catch arguments given in the
         * wrong order.
         */
        void onDetail(String actionName, String mediaType, String imageId, String videoId, String imagePath, String videoPath, String bodyPart, String mainMuscleId, String secMuscleIds, String deviceId, String skill);
    }

    public interface OnPlanListener {
        /**
         * Unlike OnRecordListener, the secondary muscles arrive as an id string plus a list of
         * names with no id list, and there is no int argument.
         */
        void onPlan(String actionId, String actionName, String bodyPart, String secMuscleIds, List<String> secMuscleNames, String deviceId, String deviceName, String mainMuscleId, String bodyPartDisplayName);
    }

    /**
     * OnItemsListener and OnItemsUpdateListener have the same signature and are kept in separate
     * slots. All values except the muscle list are passed as strings.
     */
    public interface OnItemsListener {
        /**
         * Secondary muscles come as MuscleItem objects rather than as id and name strings.
         */
        void onItems(String bodyPart, String mainMuscleId, String mainMuscle, List<MuscleItem> secMuscles, String deviceId, String deviceName);
    }

    public interface OnItemsUpdateListener {
        void onItemsUpdate(String bodyPart, String mainMuscleId, String mainMuscle, List<MuscleItem> secMuscles, String deviceId, String deviceName);
    }

    /**
     * OnPlayListener and OnStopListener take a string then an int, while OnIndexedTextListener
     * takes an int then a string.
     */
    public interface OnPlayListener {
        void onPlay(String origin, int position);
    }

    public interface OnStopListener {
        void onStop(String frame, int rest);
    }

    public interface OnDateSetListener {
        void onDateSet(int groupPosition, int childPosition);
    }

    public interface OnIndexedTextListener {
        void onIndexedText(int position, String type);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    /**
     * OnIndexListener and OnItemMovedListener both pass a group index and an item index and are kept
     * in separate slots.
     */
    public interface OnIndexListener {
        void onIndex(int groupIndex, int itemIndex);
    }

    public interface OnItemMovedListener {
        void onItemMoved(int groupIndex, int itemIndex);
    }

    /**
     * It names its ints groupPosition and childPosition, like OnScrollListener, OnOffsetListener
     * and OnDateSetListener.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(int groupPosition, int childPosition);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int groupIndex);
    }
}
