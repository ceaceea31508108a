/*
 * A named group of GroupMember code-and-label pairs with an enabled flag that starts false.
 */
package com.obrevio.android.onemore.model;

import java.util.ArrayList;
import java.util.List;

public class Group {
    private boolean enabled;
    /**
     * Starts as an empty ArrayList, so getMembers is non-null on a new Group; setMembers replaces
     * the reference without any check and can set it to null.
     */
    private List<GroupMember> members = new ArrayList<>();
    private String name;

    public Group() {
    }

    public List<GroupMember> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMembers(List<GroupMember> members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * One member as a code string and a label string; neither is checked.
     */
    public static class GroupMember {
        private String code;
        private String label;

        public GroupMember() {
        }

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }
}
