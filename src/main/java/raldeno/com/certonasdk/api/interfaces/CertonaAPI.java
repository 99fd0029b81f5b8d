/*
 * Declares the tracking and recommendation operations offered to callers, each returning a
 * Retrofit Call that has not been executed. The calls typed ResponseBody report events and hand
 * back the raw reply. The two calls typed Recommendations yield parsed recommendation data.
 */
package raldeno.com.certonasdk.api.interfaces;

import raldeno.com.certonasdk.models.Recommendations;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface CertonaAPI {

    Call<ResponseBody> postMyAccountData(String customerId);

    Call<ResponseBody> postWishlistData(String customerId, String itemsId);

    Call<ResponseBody> postProductsListData(String customerId, String links);

    Call<ResponseBody> postShoppingCart(String customerId, String itemsId);

    /**
     * links is sent as its own query parameter, while searchTerm is appended to the search page
     * identifier by the implementation.
     */
    Call<ResponseBody> postSearchData(String customerId, String links, String searchTerm);

    Call<ResponseBody> postNoResultsSearchData(String customerId, String searchTerm);

    Call<ResponseBody> postProductDetail(String customerId, String itemId);

    Call<ResponseBody> postAddToCartItem(String customerId, String itemId);

    Call<ResponseBody> postAddToWishlistItem(String customerId, String itemId);

    Call<ResponseBody> postPurchaseConfirmationData(String customerId, String itemId, String quantity,
                                                    String price, String total, String transactionId);

    Call<Recommendations> getHomeRecommendations(String customerId, int genderId, String scheme);

    Call<Recommendations> getProductDetail(String customerId, int genderId, String itemid, String scheme);
}
