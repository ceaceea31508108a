/*
 * Describes one logged session: name, creation time, a remark, kcal, heart rate and weight as
 * strings, a total time and a type code as ints, and a list of ArticleBlock entries. Each
 * ArticleBlock points at the item it records through sport, sport-item and HIIT-item ids and their
 * creation times, plus a time, a unit and a left-and-right flag held as a string. Both classes are
 * plain beans that only store and return fields.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class Article {
    /**
     * Null until setBlocks runs; the list is stored and returned by reference, with no copy or
     * null check.
     */
    private List<ArticleBlock> blocks;
    /**
     * kcal, heartRate and weight are all strings, so any parsing or number check has to happen
     * where they are read.
     */
    private String kcal;
    /**
     * A single string; nothing here splits or checks it.
     */
    private String itemIds;
    private String createTime;
    private String remark;
    private String heartRate;
    /**
     * Int fields default to 0 when never set, so a 0 from getAllTime or getType can be either a
     * real zero or an unset value.
     */
    private int allTime;
    private String name;
    private String onlyOneId;
    private String weight;
    private int type;

    public Article() {
    }

    public List<ArticleBlock> getBlocks() {
        return blocks;
    }

    public String getKcal() {
        return kcal;
    }

    public String getItemIds() {
        return itemIds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public int getAllTime() {
        return allTime;
    }

    public String getName() {
        return name;
    }

    public String getOnlyOneId() {
        return onlyOneId;
    }

    public String getWeight() {
        return weight;
    }

    public int getType() {
        return type;
    }

    public void setBlocks(List<ArticleBlock> blocks) {
        this.blocks = blocks;
    }

    public void setKcal(String kcal) {
        this.kcal = kcal;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One entry of the session; entries keep the order of the list they are stored in.
     */
    public static class ArticleBlock {
        private String sportItemId;
        private String time;
        private String sportId;
        private String hiitItemCreateTime;
        /**
         * The left-and-right flag is a String here, unlike Album's boolean, so callers compare
         * text rather than test a boolean.
         */
        private String haveLeftAndRight;
        private String unit;
        private String sportItemCreateTime;
        private String name;
        private String hiitItemId;

        public ArticleBlock() {
        }

        public String getSportItemId() {
            return sportItemId;
        }

        public String getTime() {
            return time;
        }

        public String getSportId() {
            return sportId;
        }

        public String getHiitItemCreateTime() {
            return hiitItemCreateTime;
        }

        public String getHaveLeftAndRight() {
            return haveLeftAndRight;
        }

        public String getUnit() {
            return unit;
        }

        public String getSportItemCreateTime() {
            return sportItemCreateTime;
        }

        public String getName() {
            return name;
        }

        public void setSportItemId(String sportItemId) {
            this.sportItemId = sportItemId;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setSportId(String sportId) {
            this.sportId = sportId;
        }

        public void setHiitItemCreateTime(String hiitItemCreateTime) {
            this.hiitItemCreateTime = hiitItemCreateTime;
        }

        public void setHaveLeftAndRight(String haveLeftAndRight) {
            this.haveLeftAndRight = haveLeftAndRight;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setSportItemCreateTime(String sportItemCreateTime) {
            this.sportItemCreateTime = sportItemCreateTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setHiitItemId(String hiitItemId) {
            this.hiitItemId = hiitItemId;
        }

    }
}
