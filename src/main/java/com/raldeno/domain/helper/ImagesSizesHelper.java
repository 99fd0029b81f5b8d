/*
 * Chooses the image width to request for a screen element. A base size per element is scaled by
 * screen density, then matched against the tenant's available sizes. One lazily created instance
 * is shared. setDensity must be called before sizing: density starts at 0, which turns every
 * request into 0 and so picks the first listed size.
 */
package com.raldeno.domain.helper;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.tenant.TenantRepository;

import java.util.Collections;
import java.util.List;

public class ImagesSizesHelper {
    public static volatile ImagesSizesHelper instance = null;
    public final TenantRepository tenantRepository;
    public float density;

    public enum SearchQueryRequest {
        HOME_PRODUCT_UNIT(144),
        PDP_SHOP_THE_LOOK(92),
        PDP_GET_RECOMMENDATIONS(120),
        PLP_PRODUCTS(187),
        COREMEDIA_FST_CARD(800),
        ITEM_SWATCH_SMALL(16);

        private final int mImageSize;

        SearchQueryRequest(int imageSize) {
            mImageSize = imageSize;
        }

        public int getImageSize() {
            return mImageSize;
        }
    }

    public ImagesSizesHelper(TenantRepository tenantRepository) {
        this.tenantRepository = tenantRepository;
    }

    /**
     * Double-checked locking on the volatile field builds only one instance, even when threads
     * race on first use.
     */
    public static ImagesSizesHelper getInstance() {
        if (instance == null) {
            synchronized (ImagesSizesHelper.class) {
                if (instance == null) {
                    instance = new ImagesSizesHelper(DIFactory.getInstance(TenantRepository.class));
                }
            }
        }

        return instance;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    /**
     * Expects getImagesSizes to be ascending and non-empty. Example with sizes [350, 400, 480] and
     * 374: binarySearch returns -2, the increment gives -1 and abs gives 1, so 400 is returned. A
     * value of 500 gives index 3, which is capped to 2, so 480 is returned.
     */
    public int getClosestImageSize(SearchQueryRequest searchQueryRequest) {
        int realImageSize = getRealImageSize(searchQueryRequest);
        List<Integer> imageBackendSizes = this.tenantRepository.getImagesSizes();
        int index = Collections.binarySearch(imageBackendSizes, realImageSize);
        if (index < 0) {
            // not found: take the insertion point, i.e. the next larger size, capped at the last one
            index++;
            index = Math.abs(index);
            if (index >= imageBackendSizes.size()) {
                index = imageBackendSizes.size() - 1;
            }
        }
        return imageBackendSizes.get(index);
    }

    /**
     * Example: PLP_PRODUCTS (187) at density 2.0 gives 374.
     */
    public int getRealImageSize(SearchQueryRequest searchQueryRequest) {
        return Math.round((float) searchQueryRequest.getImageSize() * density);
    }
}
