package com.raldeno.farfetchshop.datasources;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.toolkit.http.RequestError;

/**
 * Adds nothing to BaseDataSource beyond typing its UI callback; it tracks nothing.
 */
public class FFParentDataSource<C extends FFBaseCallback>
        extends BaseDataSource<C, TrackingFragment> {

    /**
     * A failed load shows the full-screen error; any other failure goes to {@link #onError(Object)}.
     */
    public void onError(Object error, boolean fullScreen) {
        if (fullScreen) {
            onFullScreenError(error instanceof RequestError ? (RequestError) error : null);
        } else {
            onError(error);
        }
    }
}
