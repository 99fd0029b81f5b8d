/*
 * Lazily builds a single shared Gson with a CollectionAdapter for ArrayList and the
 * ModelTypeAdapterFactory, and returns that same instance to every caller.
 */
package com.raldeno.marketingapi.provider;

import com.raldeno.marketingapi.apiclient.typeadapters.CollectionAdapter;
import com.raldeno.marketingapi.apiclient.typeadapters.ModelTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class GsonProvider {
    public static volatile Gson gson = null;

    public static Gson getInstance() {
        // Double-checked locking: the volatile field makes the built instance visible to other
        // threads, and the second check inside the lock stops two threads from each building one.
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    gson = new GsonBuilder()
                            .registerTypeAdapter(ArrayList.class, new CollectionAdapter<>())
                            .registerTypeAdapterFactory(new ModelTypeAdapterFactory())
                            .create();
                }
            }
        }

        return gson;
    }
}
