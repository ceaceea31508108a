/*
 * Keeps one shared object that holds at most one primary-state listener and one secondary-state
 * listener, so code that sets a listener and code that later fetches it meet through getInstance
 * without holding a reference to each other.
 */
package com.obrevio.android.onemore.util;

public class ListenerHolder {

    public static ListenerHolder instance;

    private OnPrimaryStateListener primaryListener;
    public OnSecondaryStateListener secondaryListener;

    /**
     * Builds the holder on the first call and returns that same object afterward; each getter
     * returns null until its setter runs.
     */
    public static ListenerHolder getInstance() {
        if (instance==null)
            instance = new ListenerHolder();
        return instance;
    }

    public OnPrimaryStateListener getPrimaryListener() {
        return primaryListener;
    }

    public OnSecondaryStateListener getSecondaryListener() {
        return secondaryListener;
    }

    public void setPrimaryListener(OnPrimaryStateListener listener) {
        primaryListener = listener;
    }

    public void setSecondaryListener(OnSecondaryStateListener listener) {
        secondaryListener = listener;
    }

    public interface OnPrimaryStateListener {
        void onPrimaryState(boolean accountDeleted);
    }

    public interface OnSecondaryStateListener {
        void onStateChanged(boolean signedOut);
    }
}
