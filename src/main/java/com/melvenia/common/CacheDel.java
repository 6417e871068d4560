/*
 * Deletes cached files from the app's folders, choosing files only by a fixed set of name
 * extensions. delCache clears the image and app folders first and clears the data-cache folder
 * only when new CacheDataStrategy().deleteAll() returns true. Both delete helpers look only at
 * direct children of the given directory, leave subdirectories and their contents in place, and do
 * nothing when the path is not a directory or is empty.
 */
package com.melvenia.common;

import com.melvenia.android.model.cache.dbImpl.CacheDataStrategy;

import java.io.File;

public class CacheDel {

    public static void delCache() {
        delFiles(new File(FileManager.visitImage));
        delFiles(new File(FileManager.appFolderPath));
        if (new CacheDataStrategy().deleteAll()) {
            delFiles(new File(FileManager.dataCachePath));
        }
    }

    public static void delImageTemp() {
        if (FileManager.visitImage != null) {
            delImageFiles(new File(FileManager.visitImage));
        }
    }

    public static void delImageFiles(File src) {
        if (src.isDirectory()) {
            File[] files = src.listFiles();
            if (files == null || files.length == 0)
                return;
            for (File file : files) {
                if (file.isFile()) {
                    if (getSuffix(file.getName()).equalsIgnoreCase(".gif")
                            || getSuffix(file.getName()).equalsIgnoreCase(".png")
                            || getSuffix(file.getName()).equalsIgnoreCase(".jpg")) {
                        file.delete();
                    }
                }
            }
        }
    }

    public static void delFiles(File src) {
        if (src.isDirectory()) {
            File[] files = src.listFiles();
            if (files == null || files.length == 0)
                return;
            for (File file : files) {
                if (file.isFile()) {
                    if (getSuffix(file.getName()).equalsIgnoreCase(".apk")
                            || getSuffix(file.getName()).equalsIgnoreCase(".gif")
                            || getSuffix(file.getName()).equalsIgnoreCase(".png")
                            || getSuffix(file.getName()).equalsIgnoreCase(".jpg")
                            || getSuffix(file.getName()).equalsIgnoreCase(".txt")) {
                        file.delete();
                    }
                }
            }
        }
    }

    private static String getSuffix(String name) {
        String ex = "";
        int index;
        // The suffix keeps its dot and comes from the last dot, so "cover.tar.PNG" gives ".PNG",
        // which matches ".png" ignoring case; a name without a dot gives "" and is never deleted.
        if ((index = name.lastIndexOf('.')) != -1) {
            ex = name.substring(index);
        }
        return ex;
    }
}
