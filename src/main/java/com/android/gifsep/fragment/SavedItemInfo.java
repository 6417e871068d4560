package com.android.gifsep.fragment;

import java.io.Serializable;

/**
 * Serializable value object holding an id, a name, a key and a save key.
 */
public final class SavedItemInfo implements Serializable {

    /**
     * Fixed so serialized instances stay readable when fields are added.
     */
    private static final long serialVersionUID = 5071987086790145285L;

    public String id;
    public String name;
    public String saveKey;
    public String key;

    public SavedItemInfo() {
    }

    /**
     * saveKey is set by none of the constructors and stays null until it is assigned directly.
     */
    public SavedItemInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public SavedItemInfo(String id, String name, String key) {
        this.id = id;
        this.name = name;
        this.key = key;
    }
}
