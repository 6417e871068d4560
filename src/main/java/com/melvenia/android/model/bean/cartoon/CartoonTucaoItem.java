/*
 * Jackson bean for one item read from JSON, where setters map the incoming keys emergenceTime,
 * barrageID, is_mine and is_guest onto the time, id, isMine and isAnonymous fields and turn the
 * integer flags into booleans, while the getters expose time and id under those same names.
 */
package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSetter;

public class CartoonTucaoItem {
    @JsonProperty("content")
    public String content;

    @JsonProperty("type")
    public String type;

    @JsonProperty("color")
    public String color;

    @JsonProperty("textSize")
    public String textSize;

    public String time;

    public boolean isAnonymous;

    public String id;

    @JsonProperty("time")
    public String getTime() {
        return time;
    }

    @JsonProperty("emergenceTime")
    public void setEmergenceTime(String time) {
        this.time = time;
    }

    public boolean isMine;

    /**
     * Only the value 1 sets isMine; 0 or any other integer leaves it false, and setGuest below
     * applies the same rule to isAnonymous.
     */
    @JsonSetter("is_mine")
    public void setMine(int mine) {
        this.isMine = mine == 1;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("barrageID")
    public void setBarrageID(String id) {
        this.id = id;
    }

    @JsonSetter("is_guest")
    public void setGuest(int guest) {
        this.isAnonymous = guest == 1;
    }
}
