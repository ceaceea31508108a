package com.obrevio.android.onemore.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class OverviewOrderHolder implements Serializable {
    private LinkedHashMap<String, String> orderMap;

    @Deprecated public OverviewOrderHolder() {
    }

    @Deprecated public void setOrderMap(LinkedHashMap<String, String> orderMap) {
        this.orderMap = orderMap;
    }
}
