package com.obrevio.android.onemore.model;

public class ActionModel {
    private boolean checked;
    private String bodyPart;
    private String instrument;
    private String name;
    private String id;
    private String image;

    @Deprecated public ActionModel(String id, String name, String bodyPart, String instrument, String image, boolean checked) {
        this.id = id;
        this.name = name;
        this.bodyPart = bodyPart;
        this.instrument = instrument;
        this.image = image;
        this.checked = checked;
    }

    @Deprecated public String getBodyPart() {
        return bodyPart;
    }

    @Deprecated public String getId() {
        return id;
    }

    @Deprecated public String getInstrument() {
        return instrument;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getNote() {
        return instrument;
    }

    @Deprecated public String getSubtitle() {
        return bodyPart;
    }

    @Deprecated public String getTitle() {
        return name;
    }

    @Deprecated public String getType() {
        return bodyPart;
    }

    @Deprecated public boolean isChecked() {
        return checked;
    }

    @Deprecated public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
