/*
 * With sizeOf not overridden, every entry counts as one, so maxEntries caps the entry count.
 */
package com.mob.tools.image;

import android.util.LruCache;

/**
 * 按条数限制的内存缓存，最久未用的先被移除；线程安全
 */
class BitmapLruCache<K, V> extends LruCache<K, V> {

    BitmapLruCache(int maxEntries) {
        super(maxEntries);
    }
}
