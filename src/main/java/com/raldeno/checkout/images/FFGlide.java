/*
 * Glide module that sets global image-loading defaults: ARGB_8888 decoding, a disk cache in
 * internal storage, an LRU memory cache sized by Glide's calculator, and a bitmap pool adapter. It
 * also registers a loader that turns List models into InputStreams.
 */
package com.raldeno.checkout.images;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.raldeno.checkout.images.loaders.FFImagesLoader;

import java.io.InputStream;
import java.util.List;

public final class FFGlide implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888));
        // 256 * 1024 * 1000 bytes is 262,144,000, which is exactly 250 MiB of disk cache.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 256 * 1024 * 1000));

        final MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        // BitmapPoolAdapter keeps no bitmaps, so decoded bitmaps are not reused.
        builder.setBitmapPool(new BitmapPoolAdapter());
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The raw Class cast lets List be registered as the model type despite generics; append
        // places this loader after the loaders Glide already has.
        registry.append((Class) List.class, InputStream.class, new FFImagesLoader.Factory());
    }
}
