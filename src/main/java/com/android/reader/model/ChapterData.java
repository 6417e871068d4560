package com.android.reader.model;

import java.util.ArrayList;

/**
 * One page of a chapter, as ComicLoader reads it from the chapter's header: name; state and
 * endOffset, the position and size of its body; chapterIndex and pageCount, its width and height
 * (sizeBytes and offsetBytes their bytes); pageHeight, its JPEG quality; titles, its frames;
 * isLoaded, isDownloaded and isPaid, the chapter's format flags. Only name, the offsets and state
 * are initialised, and titles and the byte arrays start out null.
 */
public final class ChapterData
{

    public ChapterData()
    {
        name = "";
        startOffset = 0;
        endOffset = 0;
        state = 0;
    }

    public int chapterIndex;
    public int pageCount;
    public int endOffset;
    public boolean isLoaded;
    public boolean isPaid;
    public boolean isDownloaded;
    public String name;
    public int startOffset;
    public int state;
    public ArrayList<ChapterTitle> titles;
    public byte offsetBytes[];
    public byte sizeBytes[];
    public int totalSize;
    public int pageHeight;
    public int pageWidth;
    public int fileFlag;
    public int frameCount;
}
