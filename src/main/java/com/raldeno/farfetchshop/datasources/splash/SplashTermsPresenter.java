/*
 * Terms presenter that adds nothing to BaseDataSource.
 */
package com.raldeno.farfetchshop.datasources.splash;

import com.raldeno.farfetchshop.datasources.BaseDataSource;

public class SplashTermsPresenter extends BaseDataSource {

}
