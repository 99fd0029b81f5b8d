/*
 * Creates one Retrofit-backed AppLinkingService for a fixed mobile API base URL per instance and
 * hands it out through getService.
 */
package com.raldeno.toolkit.applinking;

import com.raldeno.toolkit.helpers.RetrofitHelper;

public class AppLinking {
    private AppLinkingService service;

    public AppLinking() {
        service = RetrofitHelper
                .build("https://www.shop.example/api/v1/mobile/", null)
                .create(AppLinkingService.class);
    }

    public final AppLinkingService getService() {
        return service;
    }
}
