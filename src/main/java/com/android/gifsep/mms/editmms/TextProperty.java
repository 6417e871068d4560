/*
 * Reads the first object of the "text_property" array in a JSON string and fills a text box
 * layout, using defaults for any key that is missing or null. Top, left, width and height are
 * scaled by the given coordinate size with integer division. Font size is multiplied by 3/2. The
 * unscaled top and left are also kept. It returns null for empty input or any JSONException,
 * including an empty array.
 */
package com.android.gifsep.mms.editmms;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TextProperty {
    private int top;
    private int left;
    private int width;
    private int height;
    private int fontSize;
    private int maxWord;
    private String color;
    private int rawTop;
    private int rawLeft;

    private TextProperty(int top, int left, int width, int height, int fontSize, int maxWord, String color, int rawTop, int rawLeft) {
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
        this.fontSize = fontSize;
        this.maxWord = maxWord;
        this.color = color;
        this.rawTop = rawTop;
        this.rawLeft = rawLeft;
    }

    public static TextProperty parse(String jsonData, int coordinateWidth,
                                     int coordinateHeight) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            JSONArray array = new JSONObject(jsonData).getJSONArray("text_property");
            JSONObject object = array.getJSONObject(0);
            // isNull is true both for a JSON null and for a missing key, so either case takes the
            // default.
            int top = object.isNull("top") ? 8 : object.getInt("top");
            int left = object.isNull("left") ? 8 : object.getInt("left");
            int rawTop = top;
            int rawLeft = left;

            int width = object.isNull("width") ? 134 : object.getInt("width");
            int height = object.isNull("height") ? 70 : object.getInt("height");
            int maxWord = object.isNull("max_word") ? 23 : object.getInt("max_word");
            int fontSize = object.isNull("font_size") ? 14 : object.getInt("font_size");
            String color = object.isNull("color") ? "#000000" : object.getString("color");

            // For example, coordinateHeight 752 with top 8 gives 752 * 8 * 2 / 376 = 32, and
            // coordinateWidth 600 with width 134 gives 600 * 134 * 2 / 300 = 536.
            top = coordinateHeight * top * 2 / 376;
            left = coordinateWidth * left * 2 / 300;
            width = coordinateWidth * width * 2 / 300;
            height = coordinateHeight * height * 2 / 376;
            // Integer math truncates: the default 14 becomes 21, and 15 becomes 22.
            fontSize = fontSize * 3 / 2;
            return new TextProperty(top, left, width, height, fontSize, maxWord, color, rawTop, rawLeft);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final int getTop() {
        return top;
    }

    public final int getLeft() {
        return left;
    }

    public final int getWidth() {
        return width;
    }

    public final int getMaxWord() {
        return maxWord;
    }

    public final int getFontSize() {
        return fontSize;
    }

    public final int getRawTop() {
        return rawTop;
    }

    public final int getRawLeft() {
        return rawLeft;
    }
}
