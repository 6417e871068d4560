package com.brinevik.android.utils;

import android.os.StatFs;

import com.brinevik.android.sdk.HdmManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storages the app can write to: the phone's own (inner) first, then a card (outer).
 */
public class StorageUtils {

    public static class StorageInfo {
        /** 根目录 */
        public final String path;
        /** 可用空间(字节) */
        public final long size;

        StorageInfo(String path) {
            this.path = path;
            this.size = new StatFs(path).getAvailableBytes();
        }
    }

    /**
     * One entry per mounted storage; the root is the part before the app's Android/data folder.
     */
    public static List<StorageInfo> getStorageList() {
        List<StorageInfo> list = new ArrayList<StorageInfo>();
        for (File dir : HdmManager.getAppcationContext().getExternalFilesDirs(null)) {
            if (dir != null) {
                String path = dir.getPath();
                int end = path.indexOf("/Android/data/");
                list.add(new StorageInfo(end > 0 ? path.substring(0, end) : path));
            }
        }
        return list;
    }

    public static StorageInfo getInternalStorage() {
        List<StorageInfo> list = getStorageList();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * null when there is no card.
     */
    public static StorageInfo getExternalStorage() {
        List<StorageInfo> list = getStorageList();
        return list.size() > 1 ? list.get(1) : null;
    }
}
