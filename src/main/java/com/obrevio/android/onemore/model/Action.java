package com.obrevio.android.onemore.model;

public class Action {
    private String bodyPart;
    private String id;
    private String instrument;
    private String name;
    private String image;

    @Deprecated public Action(String name, String bodyPart, String instrument, String image, String id) {
        this.name = name;
        this.bodyPart = bodyPart;
        this.instrument = instrument;
        this.image = image;
        this.id = id;
    }

    @Deprecated public String getBodyPart() {
        return bodyPart;
    }

    @Deprecated public String getDetail() {
        return instrument;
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

    @Deprecated public String getSubtitle() {
        return bodyPart;
    }
}
