/*
 * Lazily creates one shared Gson that decodes and encodes Session through SessionAdapter.
 */
package com.raldeno.auth;

import com.raldeno.auth.session.Session;
import com.raldeno.auth.session.SessionAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AuthenticationGson {

    public static volatile Gson instance = null;

    public static Gson getInstance() {
        // The volatile field plus a second check inside the lock stop two threads from each
        // building their own instance.
        if (instance == null) {
            synchronized (AuthenticationGson.class) {
                if (instance == null) {
                    instance = new GsonBuilder()
                            .registerTypeAdapter(Session.class, new SessionAdapter())
                            .create();
                }
            }
        }
        return instance;
    }

}
