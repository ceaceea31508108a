package com.obrevio.android.onemore.model;

import java.util.List;

public class Notebook {
    private String coverImage;
    private int pageCount;
    private List<Page> pages;
    private String path;
    private String thumbnail;
    private String title;
    private String date;
    private String innerData;
    private int level;
    private String planUuid;
    private List<Page> trainItems;
    private String hook;

    @Deprecated public Notebook() {
    }

    @Deprecated public String getDate() {
        return date;
    }

    @Deprecated public String getInnerData() {
        return innerData;
    }

    @Deprecated public int getLevel() {
        return level;
    }

    @Deprecated public String getPlanUuid() {
        return planUuid;
    }

    @Deprecated public String getThumbnail() {
        return thumbnail;
    }

    @Deprecated public List<Page> getTrainItems() {
        return trainItems;
    }

    @Deprecated public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    @Deprecated public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Deprecated public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    @Deprecated public void setPath(String path) {
        this.path = path;
    }

    @Deprecated public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Deprecated public void setTitle(String title) {
        this.title = title;
    }

    public void unusedHook(String value) {
        this.hook = value;
    }

    public static class Page {
        private String background;
        private String drawing;
        private String highOrLow;
        private String imagePath;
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

        @Deprecated public Page() {
        }

        @Deprecated public String getAudioPath() {
            return audioPath;
        }

        @Deprecated public String getBackground() {
            return background;
        }

        @Deprecated public String getDrawing() {
            return drawing;
        }

        @Deprecated public String getImagePath() {
            return imagePath;
        }

        @Deprecated public String getNote() {
            return note;
        }

        @Deprecated public List<StrokePoint> getPoints() {
            return points;
        }

        @Deprecated public String getPreview() {
            return preview;
        }

        @Deprecated public int getRotation() {
            return rotation;
        }

        @Deprecated public String getTitle() {
            return title;
        }

        @Deprecated public void setBackground(String background) {
            this.background = background;
        }

        @Deprecated public void setDrawing(String drawing) {
            this.drawing = drawing;
        }

        @Deprecated public void setHighOrLow(String highOrLow) {
            this.highOrLow = highOrLow;
        }

        @Deprecated public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        @Deprecated public void setNote(String note) {
            this.note = note;
        }

        @Deprecated public void setPoints(List<StrokePoint> points) {
            this.points = points;
        }

        @Deprecated public void setPreview(String preview) {
            this.preview = preview;
        }

        @Deprecated public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        @Deprecated public void setTitle(String title) {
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
            private int color;
            private int opacity;
            private int type;
            private float width;
            private float x;
            private float y;
            private float duration;
            private float secondWeight;
            private float weight;
            private float reps;
            private float distance;
            private int seconds;
            private String hook1;
            private String hook2;

            @Deprecated public StrokePoint() {
            }

            @Deprecated public float getDistance() {
                return distance;
            }

            @Deprecated public float getDuration() {
                return duration;
            }

            @Deprecated public float getReps() {
                return reps;
            }

            @Deprecated public float getSecondWeight() {
                return secondWeight;
            }

            @Deprecated public float getWeight() {
                return weight;
            }

            @Deprecated public void setColor(int color) {
                this.color = color;
            }

            @Deprecated public void setOpacity(int opacity) {
                this.opacity = opacity;
            }

            @Deprecated public void setType(int type) {
                this.type = type;
            }

            @Deprecated public void setWidth(float width) {
                this.width = width;
            }

            @Deprecated public void setX(float x) {
                this.x = x;
            }

            @Deprecated public void setY(float y) {
                this.y = y;
            }

            public void unusedHook1(String value) {
                this.hook1 = value;
            }

            public void unusedHook2(String value) {
                this.hook2 = value;
            }

            @Deprecated public int getSeconds() {
                return seconds;
            }

        }

    }
}
