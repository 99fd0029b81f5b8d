/*
 * Converts a content-API Page into the home module's banner model by taking the first component of
 * the first CMS content entry and copying its title, title and subtitle colour, and navigation
 * target.
 */
package com.raldeno.home.domain.mappers;

import android.support.annotation.NonNull;

import com.raldeno.contentapi.models.bwcontents.CMSContent;
import com.raldeno.contentapi.models.bwcontents.POSBanner;
import com.raldeno.contentapi.models.bwcontents.Page;
import com.raldeno.domain.mappers.BaseMapper;
import com.raldeno.home.domain.models.FFPOSBanner;

public class POSBannerMapper extends BaseMapper<Page, FFPOSBanner> {

    private static final String TAG = "POSBannerMapper";

    @NonNull @Override public FFPOSBanner map(@NonNull Page pageResponse) throws NullPointerException {
        // An empty content or component list throws IndexOutOfBoundsException, and a first
        // component of another type throws ClassCastException.
        POSBanner posBannerResponse = (POSBanner) ((CMSContent) pageResponse.getCMSContentList().get(0)).getComponent().get(0);

        FFPOSBanner FFPOSBanner = new FFPOSBanner();

        FFPOSBanner.setTitle(posBannerResponse.getTitle());
        FFPOSBanner.setTitleSubtitleColor(posBannerResponse.getTitleSubtitleColor());
        FFPOSBanner.setNavigationTarget(posBannerResponse.getNavigationTarget());

        return FFPOSBanner;
    }
}
