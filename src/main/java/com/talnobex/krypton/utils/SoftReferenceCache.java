/*
 * Caches values behind soft references, letting the garbage collector reclaim a value while its
 * key stays mapped.
 */
package com.talnobex.krypton.utils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftReferenceCache<K, V>
{
    private final HashMap<K, SoftReference<V>> mCache = new HashMap<K, SoftReference<V>>();

    public void put(K key, V value)
    {
        mCache.put(key, new SoftReference<V>(value));
    }

    public V get(K key)
    {
        final SoftReference<V> reference = mCache.get(key);

        // Null means the key is absent or its value was already reclaimed.
        return reference != null ? reference.get() : null;
    }
}
