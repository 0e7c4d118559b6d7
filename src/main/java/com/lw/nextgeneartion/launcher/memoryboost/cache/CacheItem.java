/*
 * Holds a named size with child items; compareTo orders items by ascending size, except that an
 * item named "System Cache" ranks above any other.
 */
package com.lw.nextgeneartion.launcher.memoryboost.cache;

import java.util.ArrayList;

public class CacheItem implements Comparable<CacheItem> {
    public String name;
    public long size;
    public ArrayList<CacheItem> children = new ArrayList<CacheItem>();

    @Override
    public int compareTo(CacheItem other) {
        if (name != null && name.equals("System Cache"))
            return 1;
        else if (other.name != null && other.name.equals("System Cache"))
            return -1;

        if (size > other.size) return 1;

        if (size < other.size) return -1;

        return 0;
    }
}
