/*
 * Builds one shared Gson instance on first use and hands it out afterwards, set up with the SDK's
 * collection, model and user adapters.
 */
package com.raldeno.sdk.provider;

import com.raldeno.sdk.apiclient.typeadapters.CollectionAdapter;
import com.raldeno.sdk.apiclient.typeadapters.ModelTypeAdapterFactory;
import com.raldeno.sdk.apiclient.typeadapters.UserAdapter;
import com.raldeno.sdk.models.login.user.UserDTO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class GsonProvider
{
    public volatile static Gson gson;

    public static Gson getInstance()
    {
        if(gson == null)
        {
            synchronized (GsonProvider.class)
            {
                // The second null check inside the lock stops two threads that both passed the
                // first check from building two instances. volatile makes the fully built Gson
                // visible to threads taking the lock-free path.
                if(gson == null)
                {
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    // GsonBuilder consults later registrations first, so for UserDTO the
                    // UserAdapter takes priority over anything the factory would offer.
                    gson = gsonBuilder
                            .registerTypeAdapter(ArrayList.class, new CollectionAdapter<>())
                            .registerTypeAdapterFactory(new ModelTypeAdapterFactory())
                            .registerTypeAdapter(UserDTO.class, new UserAdapter())
                            .create();
                }
            }
        }

        return gson;
    }
}
