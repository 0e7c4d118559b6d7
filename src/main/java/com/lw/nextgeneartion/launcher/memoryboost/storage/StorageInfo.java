/*
 * On construction, reads the block size, total block count and available block count of the system
 * root directory and, when mounted, of external storage, each through StatFs; the values stay in
 * local variables of the two measuring methods.
 */
package com.lw.nextgeneartion.launcher.memoryboost.storage;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageInfo {

    private void measureRootStorage() {
        File path = Environment.getRootDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize, totalBlocks, availableBlocks;

        // API 18 added the long-returning StatFs getters; older releases only have the int
        // versions, which are widened to long here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
            availableBlocks = stat.getAvailableBlocks();
        }
    }

    private void measureExternalStorage() {
        String state = Environment.getExternalStorageState();

        // Any state other than mounted, such as unmounted or removed media, skips the StatFs query
        // entirely.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize, totalBlocks, availableBlocks;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                totalBlocks = stat.getBlockCountLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                totalBlocks = stat.getBlockCount();
                availableBlocks = stat.getAvailableBlocks();
            }
        }
    }

    public StorageInfo() {
        measureRootStorage();
        measureExternalStorage();
    }
}
