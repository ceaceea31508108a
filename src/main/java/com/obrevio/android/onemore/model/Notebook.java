package com.obrevio.android.onemore.model;

import java.util.List;

public class Notebook {
    private String coverImage;
    private int pageCount;
    private List<Page> pages;
    private String path;
    private String thumbnail;
    private String title;
    private String planUuid;

    public Notebook() {
    }

    public String getDate() {
        return path;
    }

    public String getInnerData() {
        return coverImage;
    }

    public int getLevel() {
        return pageCount;
    }

    public String getPlanUuid() {
        return planUuid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<Page> getTrainItems() {
        return pages;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void unusedHook(String value) {
        this.planUuid = value;
    }

    public static class Page {
        private String background;
        private String drawing;
        private String highOrLow;
        private String note;
        private List<StrokePoint> points;
        private String preview;
        private int rotation;
        private String title;
        private String audioPath;
        private String hook1;
        private String hook2;
        private String hook3;
        private String hook4;
        private String hook5;

        public Page() {
        }

        public String getAudioPath() {
            return audioPath;
        }

        public String getBackground() {
            return background;
        }

        public String getDrawing() {
            return drawing;
        }

        public String getImagePath() {
            return highOrLow;
        }

        public String getNote() {
            return note;
        }

        public List<StrokePoint> getPoints() {
            return points;
        }

        public String getPreview() {
            return preview;
        }

        public int getRotation() {
            return rotation;
        }

        public String getTitle() {
            return title;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setDrawing(String drawing) {
            this.drawing = drawing;
        }

        public void setHighOrLow(String highOrLow) {
            this.highOrLow = highOrLow;
        }

        public void setImagePath(String imagePath) {
            this.audioPath = imagePath;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setPoints(List<StrokePoint> points) {
            this.points = points;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void unusedHook1(String value) {
            this.hook1 = value;
        }

        public void unusedHook2(String value) {
            this.hook2 = value;
        }

        public void unusedHook3(String value) {
            this.hook3 = value;
        }

        public void unusedHook4(String value) {
            this.hook4 = value;
        }

        public void unusedHook5(String value) {
            this.hook5 = value;
        }

        public static class StrokePoint {
            private int reps;
            private int seconds;
            private int duration;
            private float distance;
            private float weight;
            private float secondWeight;
            private String createTime;
            private String groupId;

            public StrokePoint() {
            }

            public float getDistance() {
                return distance;
            }

            public int getDuration() {
                return duration;
            }

            public int getReps() {
                return reps;
            }

            public float getSecondWeight() {
                return secondWeight;
            }

            public float getWeight() {
                return weight;
            }

            public void setReps(int reps) {
                this.reps = reps;
            }

            public void setSeconds(int seconds) {
                this.seconds = seconds;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setDistance(float distance) {
                this.distance = distance;
            }

            public void setWeight(float weight) {
                this.weight = weight;
            }

            public void setSecondWeight(float secondWeight) {
                this.secondWeight = secondWeight;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public int getSeconds() {
                return seconds;
            }

        }

    }
}
