package com.obrevio.android.onemore.model;

public class BadgeItem {
    private String name;
    private String obtainDate;
    private boolean obtained;

    @Deprecated public BadgeItem() {
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getObtainDate() {
        return obtainDate;
    }

    @Deprecated public boolean isObtained() {
        return obtained;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setObtainDate(String obtainDate) {
        this.obtainDate = obtainDate;
    }

    @Deprecated public void setObtained(boolean obtained) {
        this.obtained = obtained;
    }
}
