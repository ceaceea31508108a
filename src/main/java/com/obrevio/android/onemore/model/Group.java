package com.obrevio.android.onemore.model;

import java.util.List;

public class Group {
    private boolean enabled;
    private List<GroupMember> members;
    private String name;

    @Deprecated public Group() {
    }

    @Deprecated public List<GroupMember> getMembers() {
        return members;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public boolean isEnabled() {
        return enabled;
    }

    @Deprecated public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Deprecated public void setMembers(List<GroupMember> members) {
        this.members = members;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    public static class GroupMember {
        private String code;
        private String label;

        @Deprecated public GroupMember() {
        }

        @Deprecated public String getCode() {
            return code;
        }

        @Deprecated public String getLabel() {
            return label;
        }

        @Deprecated public void setCode(String code) {
            this.code = code;
        }

        @Deprecated public void setLabel(String label) {
            this.label = label;
        }

    }
}
