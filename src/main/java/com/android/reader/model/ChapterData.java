package com.android.reader.model;

import java.util.ArrayList;

/**
 * One page of a chapter, as ComicLoader reads it from the chapter's header: name; bodyOffset and
 * bodySize, the position and size of its body; width and height (widthBytes and heightBytes their
 * bytes); quality, its JPEG quality; titles, its frames; isLoaded, isDownloaded and isPaid, the
 * chapter's format flags. Only name, startOffset, bodySize and bodyOffset are initialised, and
 * titles and the byte arrays start out null.
 */
public final class ChapterData
{

    public ChapterData()
    {
        name = "";
        startOffset = 0;
        bodySize = 0;
        bodyOffset = 0;
    }

    public int width;
    public int height;
    public int bodySize;
    public boolean isLoaded;
    public boolean isPaid;
    public boolean isDownloaded;
    public String name;
    public int startOffset;
    public int bodyOffset;
    public ArrayList<ChapterTitle> titles;
    public byte heightBytes[];
    public byte widthBytes[];
    public int totalSize;
    public int quality;
    public int pageWidth;
    public int fileFlag;
    public int frameCount;
}
