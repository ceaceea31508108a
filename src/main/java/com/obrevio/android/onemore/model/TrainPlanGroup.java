package com.obrevio.android.onemore.model;

import java.util.List;

public class TrainPlanGroup {
    private List<TrainPlanDay> days;
    private String name;
    private String planType;
    private String addFlag;

    @Deprecated public String getAddFlag() {
        return addFlag;
    }

    @Deprecated public List<TrainPlanDay> getDays() {
        return days;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getPlanType() {
        return planType;
    }

    public static class TrainPlanDay {
        private String trainDays;
        private int type;
        private String weekDays;
        private int times;
        private String weekPlan;
        public String name;
        public String defaultName;

        @Deprecated public int getTimes() {
            return times;
        }

        @Deprecated public String getTrainDays() {
            return trainDays;
        }

        @Deprecated public int getType() {
            return type;
        }

        @Deprecated public String getWeekDays() {
            return weekDays;
        }

        @Deprecated public String getWeekPlan() {
            return weekPlan;
        }

    }
}
