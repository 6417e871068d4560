/*
 * Resolves and creates the app's storage folders and copies data between content URIs.
 * getStorageDir chooses external storage when it is mounted and the app cache otherwise. getSubDir
 * and getBigPicPath build on that base, and copyUri streams one URI into another.
 */
package com.android.gifsep.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.android.gifsep.data.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    /**
     * Returns the base folder path ending in a slash and creates the folder if it is missing; the
     * mkdirs result is not checked, so the returned folder may still not exist.
     */
    public static String getStorageDir(Context context) {
        String STORAGE_DIR;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            STORAGE_DIR = Environment.getExternalStorageDirectory()
                    + "/caiman/";
        } else {
            STORAGE_DIR = context.getCacheDir().getAbsolutePath() + "/caiman/";
        }

        File storageDir = new File(STORAGE_DIR);

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return STORAGE_DIR;
    }

    public static String getSubDir(Context context, String sub) {
        String storageDir = getStorageDir(context);
        // No separator is added because the base already ends in a slash, e.g. sub "big" gives
        // "<base>/big" with no trailing slash.
        String subDir = storageDir + sub;
        File subDirFile = new File(subDir);

        if (!subDirFile.exists()) {
            subDirFile.mkdirs();
        }
        return subDir;
    }

    public static String getBigPicPath(Context context, ImageInfo imageInfo) {
        String path = null;
        if (imageInfo == null) {
            return path;
        }
        // The name carries the image id and modify time, so a changed modify time maps to a new
        // file; e.g. id 7 and time 100 give "big/qtt_pic_big_7_100.qtt".
        String dir4OriginalPic = FileUtils.getSubDir(context, "big");
        StringBuffer fileName4OriginalPic = new StringBuffer();
        fileName4OriginalPic.append("/").append("qtt_pic_big_")
                .append(imageInfo.getImageMojiImgId()).append("_")
                .append(imageInfo.getModifyTimeLong()).append(".qtt");
        path = dir4OriginalPic + fileName4OriginalPic.toString();
        return path;
    }

    /**
     * Copies in 1 KB chunks and swallows any failure, so a partly written target may remain.
     * Nothing is opened for writing when the source stream is null, and both streams are closed in
     * finally.
     */
    public static void copyUri(Context context, Uri fromUri, Uri toUri) {
        InputStream ins = null;
        OutputStream os = null;
        try {
            ins = context.getContentResolver().openInputStream(fromUri);
            if (ins != null) {
                os = context.getContentResolver().openOutputStream(toUri);
                byte[] buf = new byte[1024];
                int len = ins.read(buf);
                while (len != -1) {
                    os.write(buf, 0, len);
                    len = ins.read(buf);
                }
                os.flush();
            }
        } catch (Exception e) {
            // 复制失败时忽略
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                }
            }

        }
    }

    public static boolean fileExists(String fileUri) {
        File file = new File(fileUri);
        return file.exists();
    }
}
