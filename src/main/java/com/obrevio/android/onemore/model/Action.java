/*
 * Holds one exercise's name, body part, instrument, image and id, each set once by the
 * constructor. Its arguments run name, bodyPart, instrument, image, id, so id comes last, unlike
 * in ActionModel.
 */
package com.obrevio.android.onemore.model;

public class Action {
    private String bodyPart;
    private String id;
    private String instrument;
    private String name;
    private String image;

    public Action(String name, String bodyPart, String instrument, String image, String id) {
        this.name = name;
        this.bodyPart = bodyPart;
        this.instrument = instrument;
        this.image = image;
        this.id = id;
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
}
