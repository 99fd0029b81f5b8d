package com.raldeno.farfetchshop.environment;

import android.content.Context;

/**
 * Maps each API to a service URL and to a separate content URL, under a named environment.
 */
public interface Environment {

    /**
     * @return the environment name.
     */
    String getName();

    /**
     * @param api the API to get the url.
     * @return the url from a {@link API}.
     */
    String getUrl(Context context, API api);

    /**
     * @param api the API to get the url.
     * @return the content url from a {@link API}.
     */
    String getContentUrl(Context context, API api);
}
