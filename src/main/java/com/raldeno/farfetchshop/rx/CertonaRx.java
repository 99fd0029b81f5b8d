package com.raldeno.farfetchshop.rx;

import com.raldeno.farfetchshop.rx.utils.RxUtils;

import raldeno.com.certonasdk.FFCertonaSdk;
import raldeno.com.certonasdk.models.Recommendations;

import io.reactivex.Observable;

import retrofit2.Call;

/**
 * Wraps Certona SDK recommendation calls as Observables. The scope only chooses which placement
 * name is sent; the endpoint is the same for both scopes.
 */
public class CertonaRx {

    public static final String PREVIEW_SCOPE = "preview";
    public static final String FULL_SCOPE = "full";

    /**
     * @param userId  The userId that was given to the user.
     * @param orderNo Order number, mapped to a page index
     * @param scope   PREVIEW_SCOPE or FULL_SCOPE
     */
    public static Observable<Recommendations> getHomeRecommendations(String userId, int orderNo, String scope) {

        Call<Recommendations> call;
        // A Java string switch throws NullPointerException on a null scope. Any other unknown
        // value throws IllegalArgumentException, so call is always assigned before use.
        switch (scope) {
            case PREVIEW_SCOPE:
                call = FFCertonaSdk.getInstance().getCertonaAPI().getHomeRecommendations(
                        userId,
                        mapPageIndex(orderNo),
                        "home1_rr"
                );
                break;
            case FULL_SCOPE:
                call = FFCertonaSdk.getInstance().getCertonaAPI().getHomeRecommendations(
                        userId,
                        mapPageIndex(orderNo),
                        "home2_rr"
                );
                break;
            default:
                throw new IllegalArgumentException("Scope must be one of PREVIEW_SCOPE or FULL_SCOPE, but was " + scope);
        }

        // The request is built above and handed to RxUtils as a Call.
        return RxUtils.executeCallToObservable(call);
    }

    /**
     * @param userId    The userId that was given to the user.
     * @param productId product id to get recommendations for
     * @param orderNo   Order number, mapped to a page index
     * @param scope     PREVIEW_SCOPE or FULL_SCOPE
     */
    public static Observable<Recommendations> getProductRecommendations(String userId, String productId, int orderNo, String scope) {
        Call<Recommendations> call;
        // Same scope rules as the home method: null gives NullPointerException, unknown values
        // give IllegalArgumentException.
        switch (scope) {
            case PREVIEW_SCOPE:
                call = FFCertonaSdk.getInstance().getCertonaAPI().getProductDetail(
                        userId,
                        mapPageIndex(orderNo),
                        productId,
                        "product1_rr"
                );
                break;
            case FULL_SCOPE:
                call = FFCertonaSdk.getInstance().getCertonaAPI().getProductDetail(
                        userId,
                        mapPageIndex(orderNo),
                        productId,
                        "product2_rr"
                );
                break;
            default:
                throw new IllegalArgumentException("Scope must be one of PREVIEW_SCOPE or FULL_SCOPE, but was " + scope);
        }

        return RxUtils.executeCallToObservable(call);
    }


    /* Helper methods */

    /**
     * Keeps 0 and 1 as they are and maps any other value to 2
     *
     * @param orderNo orderNo value given by application
     * @return mapped value for orderNo
     */
    private static int mapPageIndex(int orderNo) {
        // Clamps the page index to the range 0 to 2. For example, 0 stays 0, 1 stays 1, and 5 or
        // -1 become 2.
        switch (orderNo) {
            case 0:
                orderNo = 0;
                break;
            case 1:
                orderNo = 1;
                break;
            default:
                orderNo = 2;
                break;
        }

        return orderNo;
    }

}
