package com.android.reader.model;

/**
 * Holds a single title string. The field is public and may be null.
 */
public final class ChapterTitle
{

    public String title;
}
