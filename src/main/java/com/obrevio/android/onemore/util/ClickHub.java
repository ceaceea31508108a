package com.obrevio.android.onemore.util;

/**
 * Holds the click listener that the plan tab forwards its "my list" tap to. The slot is null until
 * a listener is stored, and the tap then does nothing.
 */
public class ClickHub {

    private static ClickHub instance;

    private ClickListener clickListener;

    public static ClickHub getInstance() {
        if (instance == null) {
            instance = new ClickHub();
        }
        return instance;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }
}
