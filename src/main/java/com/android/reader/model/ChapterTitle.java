package com.android.reader.model;

/**
 * One frame of a page: title holds its rect as "x,y,w,h", fractions of the page's size, as
 * ComicLoader reads it. The field is public and may be null.
 */
public final class ChapterTitle
{

    public String title;
}
