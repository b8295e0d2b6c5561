/*
 * Configures Glide's caches: a 10 MiB disk cache in the external cache directory and a 5 MiB LRU
 * memory cache; registerComponents leaves the registry as it is.
 */
package com.peltelin.driver.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide Module Wrapper
 */
public class DriverGlideModule implements GlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
        DiskCache.Factory diskCache = new ExternalCacheDiskCacheFactory(
                context, 10 * 1024 * 1024);
        // 5 * 1024 * 1024 = 5,242,880 bytes for decoded resources held in memory.
        MemoryCache memoryCache = new LruResourceCache(5 * 1024 * 1024);
        builder.setMemoryCache(memoryCache).setDiskCache(diskCache);
    }
}
