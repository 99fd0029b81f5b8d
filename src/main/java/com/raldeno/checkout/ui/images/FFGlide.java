/*
 * Configures Glide app-wide through the GlideModule hooks: default decoding, cache sizes and
 * bitmap pooling in applyOptions, and a loader for List models in registerComponents.
 */
package com.raldeno.checkout.ui.images;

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
import com.raldeno.checkout.ui.images.loaders.FFImagesLoader;

import java.io.InputStream;
import java.util.List;

public final class FFGlide implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888));
        // 250 * 1024 * 1024 is 262,144,000 bytes of disk cache, kept in the app's internal cache
        // directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 250 * 1024 * 1024));
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();

        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        // BitmapPoolAdapter keeps no bitmaps, so decoded bitmaps are not reused.
        builder.setBitmapPool(new BitmapPoolAdapter());
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The raw Class cast is needed because List.class cannot carry its element type; List
        // models then go to FFImagesLoader, which picks one URL to stream.
        registry.append((Class) List.class, InputStream.class, new FFImagesLoader.Factory());
    }
}
