/*
 * Empty BaseDataSource typed with FFBaseCallback and TrackingFragment; FingerprintDialog creates
 * one to initialise its tracking.
 */
package com.raldeno.farfetchshop.features.authentication;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.core.BaseDataSource;

public class FingerprintPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {

}
