/*
 * Lazily builds one shared Gson with a CollectionAdapter registered for ArrayList and the
 * ModelTypeAdapterFactory. It uses double-checked locking: the volatile field plus a second null
 * check inside the class lock mean that concurrent first callers of getInstance create only one
 * instance.
 */
package com.raldeno.paymentsapi.provider;

import com.raldeno.paymentsapi.apiclient.typeadapters.CollectionAdapter;
import com.raldeno.paymentsapi.apiclient.typeadapters.ModelTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class GsonProvider {

    public static volatile Gson gson;

    public static Gson getInstance() {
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
