/*
 * An action shown in a checkable list. Its id, name, body part, instrument and image are fixed by
 * the constructor, and only the checked flag changes afterwards, via setChecked. getName and
 * getTitle both return the name.
 */
package com.obrevio.android.onemore.model;

public class ActionModel {
    private boolean checked;
    private String bodyPart;
    private String instrument;
    private String name;
    private String id;
    private String image;

    /**
     * The argument order starts with id and ends with checked, unlike Action's constructor, which
     * puts id last.
     */
    public ActionModel(String id, String name, String bodyPart, String instrument, String image, boolean checked) {
        this.id = id;
        this.name = name;
        this.bodyPart = bodyPart;
        this.instrument = instrument;
        this.image = image;
        this.checked = checked;
    }

    public String getBodyPart() {
        return bodyPart;
    }

    public String getId() {
        return id;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
