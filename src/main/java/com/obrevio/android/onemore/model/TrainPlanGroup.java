package com.obrevio.android.onemore.model;

import java.util.List;

public class TrainPlanGroup {
    private List<TrainPlanDay> days;
    private String name;
    private String planType;
    private String addFlag;

    public String getAddFlag() {
        return addFlag;
    }

    public List<TrainPlanDay> getDays() {
        return days;
    }

    public String getName() {
        return name;
    }

    public String getPlanType() {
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

        public int getTimes() {
            return times;
        }

        public String getTrainDays() {
            return trainDays;
        }

        public int getType() {
            return type;
        }

        public String getWeekDays() {
            return weekDays;
        }

        public String getWeekPlan() {
            return weekPlan;
        }

    }
}
