/*
 * Registers the Glide loaders that subclasses supply, each mapping a model class to an InputStream
 * through its factory.
 */
package com.raldeno.core.images;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.List;

/**
 * The app's Glide module: like FFGlideModuleLibraryBase, it puts each loader of getLoaders first,
 * sending getHeaders with its requests.
 */
public abstract class FFGlideModuleAppBase extends AppGlideModule {

    abstract public List<Pair<Class, BaseFactory>> getLoaders();

    abstract public LazyHeaders getHeaders();

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        for (Pair<Class, BaseFactory> loader : getLoaders()) {
            // The headers are passed as a method reference, so getHeaders runs each time the
            // factory invokes the callback, not once here.
            registry.prepend(loader.first, InputStream.class, loader.second.setHeaderCallback(this::getHeaders));
        }
    }
}
