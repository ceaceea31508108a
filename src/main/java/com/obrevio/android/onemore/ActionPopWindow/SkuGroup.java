/*
 * Plain data model: a named group holding a list of options, each with a name and a checked flag
 * that starts false. SkuGroupAdapter and SkuPopWindow read and write these flags, so selection
 * state lives here rather than in the views.
 */
package com.obrevio.android.onemore.ActionPopWindow;

import java.util.List;

public class SkuGroup {
    private String name;
    private List<Sku> skus;

    public List<SkuGroup.Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<SkuGroup.Sku> skus) {
        this.skus = skus;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public static class Sku {
        private String name;
        private boolean checked = false;

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
