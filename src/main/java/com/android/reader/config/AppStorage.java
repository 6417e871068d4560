package com.android.reader.config;

import android.os.Environment;

/**
 * Where the reader keeps its files. rootDir holds one folder per chapter, named by opus id and
 * content id; downloadDir is the folder of the chapter being read, where its pages are written and
 * read back.
 */
public final class AppStorage
{

    // the comic folder of the SDK's storage (FileManager's CMDM/Cache/Comic)
    public static String rootDir = Environment.getExternalStorageDirectory().getPath() + "/CMDM/Cache/Comic/";
    public static String downloadDir;

}
