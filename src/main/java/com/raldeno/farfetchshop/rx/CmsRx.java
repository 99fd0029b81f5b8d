package com.raldeno.farfetchshop.rx;

import com.raldeno.cms.FFCms;
import com.raldeno.cms.models.menu.Menu;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.Single;

/**
 * Rx access to the CMS content.
 */
public class CmsRx {

    /**
     * Emits the CMS menu. A failed request falls back to the bundled menu for menuSize, unless a
     * menu is already held, in which case the error is passed on and the held menu stays.
     */
    public static Single<Menu> getMenu(final boolean preview, final String menuSize, final boolean hasMenu) {
        return Single.create(emitter -> FFCms.getInstance().getMenu(preview, new RequestCallback<Menu>() {
            @Override
            public void onSuccess(Menu menu) {
                emitter.onSuccess(menu);
            }

            @Override
            public void onError(RequestError requestError) {
                Menu fallback = hasMenu ? null : FFCms.getInstance().getFallbackMenu(menuSize);
                if (fallback != null) {
                    emitter.onSuccess(fallback);
                } else {
                    emitter.tryOnError(requestError);
                }
            }
        }));
    }
}
