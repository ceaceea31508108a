/*
 * Acts as a process-wide mailbox of single-slot callbacks: one part of the app stores a callback
 * with a setter, and another part later fetches it with the matching getter and calls it to send
 * back a value or signal an event. Every slot holds at most one listener, so a second set call
 * replaces the first and the earlier listener is no longer reached. Slots start null and stay null
 * until set, and only a setter given null clears them. The registry keeps plain references to
 * whatever it stores until they are replaced.
 */
package com.obrevio.android.onemore.util;

import android.graphics.Bitmap;

public class ListenerRegistry {

    /**
     * Created lazily by getInstance and private, so unlike ListenerHolder the shared object can
     * only be reached through that method.
     */
    private static ListenerRegistry instance;

    /**
     * One field per callback type: each setter overwrites its field and each getter returns it
     * unchanged, so a getter yields null when its setter has not run or was given null.
     */
    private OnUpdateListener updateListener;
    private OnRefreshListener refreshListener;
    private OnConfirmListener confirmListener;
    private OnBackListener backListener;
    private OnActionListener actionListener;
    private OnAddressListener addressListener;
    private OnSaveListener saveListener;
    private OnTextListener textListener;
    private OnTripleTextListener tripleTextListener;
    private OnTripleTextReceivedListener tripleTextReceivedListener;
    private OnDeleteListener deleteListener;
    private OnTapListener tapListener;
    private OnReloadListener reloadListener;
    private OnDismissListener dismissListener;
    private OnStartListener startListener;
    private OnSizeChangedListener sizeChangedListener;
    private OnPhoneListener phoneListener;
    private OnNameListener nameListener;
    private OnHeadImageListener headImageListener;
    private OnBitmapListener bitmapListener;
    private OnTokenListener tokenListener;
    private OnLocationListener locationListener;
    private OnGenderListener genderListener;
    private OnDescriptionListener descriptionListener;
    private OnNicknameListener nicknameListener;
    private OnIntroListener introListener;
    private OnImageListener imageListener;
    private OnTitleListener titleListener;
    private OnValueListener valueListener;
    private OnSelectListener selectListener;
    private OnFinishListener finishListener;
    private OnCompleteListener completeListener;
    private OnLogoutListener logoutListener;
    private OnLoginListener loginListener;
    private OnPairListener pairListener;
    private OnCancelListener cancelListener;

    /**
     * Creates the registry on the first call and returns that same object on every later call, so
     * all callers read and write the same set of fields below.
     */
    public static ListenerRegistry getInstance() {
        if (instance == null)
            instance = new ListenerRegistry();
        return instance;
    }

    /**
     * No default listener is installed, so callers should check the returned value for null before
     * invoking it.
     */
    public OnUpdateListener getUpdateListener() {
        return updateListener;
    }

    public OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public OnConfirmListener getConfirmListener() {
        return confirmListener;
    }

    public OnBackListener getBackListener() {
        return backListener;
    }

    public OnActionListener getActionListener() {
        return actionListener;
    }

    public OnAddressListener getAddressListener() {
        return addressListener;
    }

    public OnSaveListener getSaveListener() {
        return saveListener;
    }

    public OnTextListener getTextListener() {
        return textListener;
    }

    public OnTripleTextListener getTripleTextListener() {
        return tripleTextListener;
    }

    public OnTripleTextReceivedListener getTripleTextReceivedListener() {
        return tripleTextReceivedListener;
    }

    public OnDeleteListener getDeleteListener() {
        return deleteListener;
    }

    /**
     * Setters need no particular order relative to each other; a listener stored here can be
     * reached only until the next call to the same setter replaces it.
     */
    public void setTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setStartListener(OnStartListener startListener) {
        this.startListener = startListener;
    }

    public void setSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }


    public void setPhoneListener(OnPhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    public void setNameListener(OnNameListener nameListener) {
        this.nameListener = nameListener;
    }

    public void setHeadImageListener(OnHeadImageListener headImageListener) {
        this.headImageListener = headImageListener;
    }

    public void setBitmapListener(OnBitmapListener bitmapListener) {
        this.bitmapListener = bitmapListener;
    }

    public void setTokenListener(OnTokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    public void setLocationListener(OnLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void setGenderListener(OnGenderListener genderListener) {
        this.genderListener = genderListener;
    }

    public void setDescriptionListener(OnDescriptionListener descriptionListener) {
        this.descriptionListener = descriptionListener;
    }

    public void setNicknameListener(OnNicknameListener nicknameListener) {
        this.nicknameListener = nicknameListener;
    }

    public void setIntroListener(OnIntroListener introListener) {
        this.introListener = introListener;
    }

    public void setImageListener(OnImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setTitleListener(OnTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public void setValueListener(OnValueListener valueListener) {
        this.valueListener = valueListener;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setLogoutListener(OnLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void setLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setPairListener(OnPairListener pairListener) {
        this.pairListener = pairListener;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * The setters from here down fill the first group of fields; their position in the class has
     * no effect, since each touches only its own field.
     */
    public void setUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setAddressListener(OnAddressListener addressListener) {
        this.addressListener = addressListener;
    }

    public void setSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public void setTextListener(OnTextListener textListener) {
        this.textListener = textListener;
    }

    public void setTripleTextListener(OnTripleTextListener tripleTextListener) {
        this.tripleTextListener = tripleTextListener;
    }

    public void setTripleTextReceivedListener(OnTripleTextReceivedListener listener) {
        this.tripleTextReceivedListener = listener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * The getters from here to the end pair with the setters above by name; for example,
     * getTapListener returns exactly what setTapListener last stored, or null.
     */
    public OnTapListener getTapListener() {
        return tapListener;
    }

    public OnReloadListener getReloadListener() {
        return reloadListener;
    }

    public OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public OnStartListener getStartListener() {
        return startListener;
    }

    public OnSizeChangedListener getSizeChangedListener() {
        return sizeChangedListener;
    }

    public OnPhoneListener getPhoneListener() {
        return phoneListener;
    }

    public OnNameListener getNameListener() {
        return nameListener;
    }

    public OnHeadImageListener getHeadImageListener() {
        return headImageListener;
    }

    public OnBitmapListener getBitmapListener() {
        return bitmapListener;
    }

    public OnTokenListener getTokenListener() {
        return tokenListener;
    }

    public OnLocationListener getLocationListener() {
        return locationListener;
    }

    public OnGenderListener getGenderListener() {
        return genderListener;
    }

    public OnDescriptionListener getDescriptionListener() {
        return descriptionListener;
    }

    public OnNicknameListener getNicknameListener() {
        return nicknameListener;
    }

    public OnIntroListener getIntroListener() {
        return introListener;
    }

    public OnImageListener getImageListener() {
        return imageListener;
    }

    public OnTitleListener getTitleListener() {
        return titleListener;
    }

    public OnValueListener getValueListener() {
        return valueListener;
    }

    public OnSelectListener getSelectListener() {
        return selectListener;
    }

    public OnFinishListener getFinishListener() {
        return finishListener;
    }

    public OnCompleteListener getCompleteListener() {
        return completeListener;
    }

    public OnLogoutListener getLogoutListener() {
        return logoutListener;
    }

    public OnLoginListener getLoginListener() {
        return loginListener;
    }

    public OnPairListener getPairListener() {
        return pairListener;
    }

    public OnCancelListener getCancelListener() {
        return cancelListener;
    }

    /**
     * Interfaces with no parameters only signal that an event happened; those taking a String, an
     * int pair or a Bitmap carry data from whoever fetches the listener to the code that
     * registered it.
     */
    public interface OnUpdateListener {
        void onUpdate();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnBackListener {
        void onBack();
    }

    public interface OnActionListener {
        void onAction();
    }

    /**
     * String values pass through unchanged, and nothing in the registry checks them for null or
     * empty.
     */
    public interface OnAddressListener {
        void onAddress(String value);
    }

    public interface OnSaveListener {
        void onSave();
    }

    public interface OnTextListener {
        void onText(String value);
    }

    /**
     * Declares the same three parameters in the same order as OnTripleTextReceivedListener, but
     * the two are separate types in separate slots, so a listener set for one is never returned by
     * the other's getter.
     */
    public interface OnTripleTextListener {
        /**
         * Takes three Strings in this order: platformType, packageName, activityName. All three
         * share one type, so swapped arguments still compile; keep callers and implementers in the
         * same order.
         */
        void onTripleText(String platformType, String packageName, String activityName);
    }

    /**
     * Keeps OnTripleTextListener's parameter order: platformType, packageName, activityName.
     */
    public interface OnTripleTextReceivedListener {
        void onTripleTextReceived(String platformType, String packageName, String activityName);
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public interface OnTapListener {
        void onTap();
    }

    public interface OnReloadListener {
        void onReload();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnStartListener {
        void onStart();
    }

    /**
     * Both ints are passed as given, with no range check here, so any bounds on month or day must
     * be kept by the caller and the implementer.
     */
    public interface OnSizeChangedListener {
        /**
         * Month comes first, then day.
         */
        void onSizeChanged(int month, int day);
    }

    public interface OnPhoneListener {
        void onPhone(String value);
    }

    public interface OnNameListener {
        void onName(String value);
    }

    public interface OnHeadImageListener {
        void onHeadImage(String value);
    }

    /**
     * OnBitmapListener and OnImageListener both deliver a Bitmap but use separate slots, so a
     * listener stored with setImageListener is not returned by getBitmapListener.
     */
    public interface OnBitmapListener {
        void onBitmap(Bitmap value);
    }

    public interface OnTokenListener {
        void onToken(String value);
    }

    public interface OnLocationListener {
        void onLocation(String value);
    }

    /**
     * Its single method is named onChanged rather than following the onX naming of its neighbours,
     * so implementers must override onChanged.
     */
    public interface OnGenderListener {
        void onChanged(String value);
    }

    public interface OnDescriptionListener {
        void onDescription(String value);
    }

    public interface OnNicknameListener {
        void onNickname(String value);
    }

    public interface OnIntroListener {
        void onIntro(String value);
    }

    public interface OnImageListener {
        void onImage(Bitmap image);
    }

    /**
     * The one String is delivered as given; its parameter is named city, even though the slot and
     * method are named for a title.
     */
    public interface OnTitleListener {
        void onTitle(String city);
    }

    public interface OnValueListener {
        void onValue(String value);
    }

    public interface OnSelectListener {
        void onSelect(String value);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    public interface OnLoginListener {
        void onLogin();
    }

    public interface OnPairListener {
        /**
         * Height comes before the change time. Both are Strings, so a swap still compiles.
         */
        void onPair(String height, String changeTime);
    }

    /**
     * Like the other interfaces without arguments, onCancel carries no data, so any state the
     * receiver needs must be held elsewhere.
     */
    public interface OnCancelListener {
        void onCancel();
    }
}
