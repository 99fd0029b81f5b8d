/*
 * Describes every backend request as a Retrofit GET on resonance.aspx, relative to the client's
 * base URL, with all data carried as query parameters. The string constants supply the query names
 * that the methods share. Calls that return Recommendations are parsed by the XML converter set up
 * in ApiClient. The others return the raw body.
 */
package raldeno.com.certonasdk.apiclient.services;

import raldeno.com.certonasdk.models.Recommendations;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CertonaService {

    String mCustomerIDField = "customerid";
    String mItemIDField = "itemid";
    String mGenderID = "genderid";
    String mLinksField = "links";
    String mUrlField = "url";
    String mEventField = "event";
    String mQuantityField = "qty";
    String mPriceField = "price";
    String mTotalField = "total";
    String mTransactionIDField = "transactionid";
    String mSchemeField = "scheme";
    String mExItemIDField = "exitemid";

    /**
     * genderId is a primitive int, so it is always sent; a caller passing 0 produces genderid=0.
     */
    @GET("resonance.aspx")
    Call<Recommendations> getHomeRecommendations(
            @Query(mCustomerIDField) String customerId,
            @Query(mGenderID) int genderId,
            @Query(mSchemeField) String scheme,
            @Query(mUrlField) String url);


    @GET("resonance.aspx")
    Call<Recommendations> getProductDetail(
            @Query(mCustomerIDField) String customerId,
            @Query(mEventField) String event,
            @Query(mItemIDField) String itemid,
            @Query(mSchemeField) String scheme,
            @Query(mUrlField) String url);

    /**
     * Like every method here this issues a GET; the item ids arrive as one string and become a
     * single itemid parameter.
     */
    @GET("resonance.aspx")
    Call<ResponseBody> postListIdstData(
            @Query(mCustomerIDField) String customerId,
            @Query(mUrlField) String url,
            @Query(mItemIDField) String itemIds,
            @Query(mEventField) String event
    );

    @GET("resonance.aspx")
    Call<ResponseBody> postListLinksData(
            @Query(mCustomerIDField) String customerId,
            @Query(mUrlField) String url,
            @Query(mLinksField) String links
    );

    @GET("resonance.aspx")
    Call<ResponseBody> postMyAccountData(
            @Query(mCustomerIDField) String customerId,
            @Query(mUrlField) String url
    );

    /**
     * Retrofit leaves a null links argument out of the query string, and the no-results search
     * depends on that.
     */
    @GET("resonance.aspx")
    Call<ResponseBody> postSearchData(
            @Query(mCustomerIDField) String customerId,
            @Query(mLinksField) String links,
            @Query(mUrlField) String url
    );

    @GET("resonance.aspx")
    Call<ResponseBody> postProductData(
            @Query(mCustomerIDField) String customerId,
            @Query(mItemIDField) String itemId,
            @Query(mEventField) String event,
            @Query(mUrlField) String url
    );

    /**
     * There are eight query parameters; a null in any of them drops that parameter instead of
     * sending an empty value.
     */
    @GET("resonance.aspx")
    Call<ResponseBody> postPurchaseConfirmationData(
            @Query(mCustomerIDField) String customerId,
            @Query(mEventField) String event,
            @Query(mItemIDField) String itemId,
            @Query(mQuantityField) String quantity,
            @Query(mPriceField) String price,
            @Query(mTotalField) String total,
            @Query(mTransactionIDField) String transactionId,
            @Query(mUrlField) String url
    );
}
