/*
 * Wraps one insertion-ordered string map so it can be passed as a Serializable object. The map
 * stays null until setOrderMap runs.
 */
package com.obrevio.android.onemore.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class OverviewOrderHolder implements Serializable {
    private LinkedHashMap<String, String> orderMap;

    public OverviewOrderHolder() {
    }

    public void setOrderMap(LinkedHashMap<String, String> orderMap) {
        this.orderMap = orderMap;
    }

    public LinkedHashMap<String, String> getOrderMap() {
        return orderMap;
    }
}
