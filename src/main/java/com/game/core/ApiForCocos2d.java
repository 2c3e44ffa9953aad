/*
 * Lazily created singleton that gives Lua the data partition's total and available space in bytes.
 * Each call takes a fresh StatFs reading, so no figure is ever cached.
 */
package com.game.core;

import android.os.Environment;
import android.os.StatFs;

/**
 * Storage figures for Lua: bytes of the internal data partition.
 */
public class ApiForCocos2d {
    private static ApiForCocos2d instance = null;

    public static ApiForCocos2d getInstance() {
        if (null == instance) {
            instance = new ApiForCocos2d();
        }
        return instance;
    }

    // 可用空间（字节）
    public long freeSpace() {
        // Available bytes leave out blocks reserved for the system, so this can be lower than the
        // partition's free-block count.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    // 总空间（字节）
    public long totalSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }
}
