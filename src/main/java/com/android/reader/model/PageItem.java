/*
 * A mutable holder for one drawable item. Position, size, kind and text come from the constructor,
 * while bounds starts empty, scale starts at 0 and both bitmaps start null until callers set them.
 */
package com.android.reader.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

public final class PageItem
{

    public PageItem(float x, float y, float size, int kind, String text)
    {
        bounds = new RectF();
        scale = 0.0F;
        this.x = x;
        this.y = y;
        this.size = size;
        bitmap = null;
        cachedBitmap = null;
        this.kind = kind;
        this.text = text;
    }

    public Bitmap bitmap;
    public RectF bounds;
    public Bitmap cachedBitmap;
    public int kind;
    public float scale;
    public String text;
    public float size;
    public float x;
    public float y;
}
