/*
 * Glide library module that registers the InputStream loaders supplied by a subclass. For each
 * pair from getLoaders, registerComponents prepends the factory with the pair's class as the model
 * type, so these loaders take priority over loaders registered earlier for that model and data.
 * Each factory also receives getHeaders as its header callback.
 */
package com.raldeno.core.images;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;
import java.util.List;

public abstract class FFGlideModuleLibraryBase extends LibraryGlideModule {

    abstract public List<Pair<Class, BaseFactory>> getLoaders();

    abstract public LazyHeaders getHeaders();

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        for (Pair<Class, BaseFactory> loader: getLoaders()) {
            registry.prepend(loader.first, InputStream.class, loader.second.setHeaderCallback(this::getHeaders));
        }
    }
}
