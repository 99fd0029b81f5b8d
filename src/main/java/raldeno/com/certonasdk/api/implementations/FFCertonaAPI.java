/*
 * Maps each high-level tracking or recommendation call onto one of the generic service methods
 * obtained from the ApiClient. The caller passes only customer and item data, and this class fills
 * in the fixed page identifier and event name each call needs. Every method returns a Retrofit
 * Call that has not been executed, so the caller decides whether to run it synchronously or
 * enqueue it. Beyond the client reference no state is kept, so one instance can serve any number
 * of requests.
 */
package raldeno.com.certonasdk.api.implementations;

import raldeno.com.certonasdk.api.interfaces.CertonaAPI;
import raldeno.com.certonasdk.apiclient.ApiClient;
import raldeno.com.certonasdk.models.Recommendations;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class FFCertonaAPI implements CertonaAPI {

    private static final String ERROR_NULL_API_CLIENT = "The ApiClient should not be null.";

    // Page identifiers sent in the "url" query field
    private static final String PAGE_MY_ACCOUNT = "APPMYACCOUNT";
    private static final String PAGE_WISHLIST = "APPWISHLIST";
    private static final String PAGE_LISTING = "APPLISTING";
    private static final String PAGE_SHOPPING_CART = "APPCART";
    private static final String PAGE_SEARCH = "APPSEARCH";
    private static final String PAGE_NO_SEARCH = "APPNOSEARCH";
    private static final String PAGE_PRODUCT = "APPPRODUCT";
    private static final String PAGE_PURCHASE = "APPPURCHASE";
    private static final String PAGE_HOME = "APPHOME";
    /**
     * Separator between a search page identifier and the search term; the two search methods use
     * it to build their url value.
     */
    private static final String SLASH = "/";

    // Event names sent in the "event" query field
    private static final String WISH_LIST = "whislist";
    private static final String VIEW_CART = "viewcart";
    private static final String PRODUCT = "product";
    private static final String ADD_TO_CART_OP = "addtocart_op";
    private static final String WISH_LIST_OP = "whislist_op";
    private static final String PURCHASE = "purchase";

    /**
     * Every method asks this client for its service on each call; the client creates that service
     * once, so every call reaches the same instance.
     */
    private final ApiClient mApiClient;

    /**
     * A null client is rejected here, so a bad setup fails at construction rather than at the
     * first request.
     */
    public FFCertonaAPI(ApiClient apiClient) {
        if (apiClient == null) {
            throw new IllegalArgumentException(ERROR_NULL_API_CLIENT);
        }

        mApiClient = apiClient;
    }

    @Override
    public Call<ResponseBody> postMyAccountData(String customerId) {
        return mApiClient.getCertonaService()
                .postMyAccountData(customerId, PAGE_MY_ACCOUNT);
    }

    @Override
    public Call<ResponseBody> postWishlistData(String customerId, String itemsId) {
        // Wishlist and shopping cart share this service method; only the page identifier and the
        // event name differ.
        return mApiClient.getCertonaService()
                .postListIdstData(customerId, PAGE_WISHLIST, itemsId, WISH_LIST);
    }

    @Override
    public Call<ResponseBody> postProductsListData(String customerId, String links) {
        return mApiClient.getCertonaService()
                .postListLinksData(customerId, PAGE_LISTING, links);
    }

    @Override
    public Call<ResponseBody> postShoppingCart(String customerId, String itemsId) {
        return mApiClient.getCertonaService()
                .postListIdstData(customerId, PAGE_SHOPPING_CART, itemsId, VIEW_CART);
    }

    @Override
    public Call<ResponseBody> postSearchData(String customerId, String links, String searchTerm) {
        // The url query value is the page identifier, a slash and the raw term; a term "shoes"
        // gives "APPSEARCH/shoes".
        return mApiClient.getCertonaService()
                .postSearchData(customerId, links, PAGE_SEARCH + SLASH + searchTerm);
    }

    @Override
    public Call<ResponseBody> postNoResultsSearchData(String customerId, String searchTerm) {
        // Retrofit leaves a null query argument out of the request, so this call sends no links
        // parameter, only customer and url.
        return mApiClient.getCertonaService()
                .postSearchData(customerId, null, PAGE_NO_SEARCH + SLASH + searchTerm);
    }

    @Override
    public Call<ResponseBody> postProductDetail(String customerId, String itemId) {
        // Product view, add-to-cart and add-to-wishlist all use postProductData with the product
        // page identifier; they differ only in the event value.
        return mApiClient.getCertonaService()
                .postProductData(customerId, itemId, PRODUCT, PAGE_PRODUCT);
    }

    @Override
    public Call<ResponseBody> postAddToCartItem(String customerId, String itemId) {
        return mApiClient.getCertonaService()
                .postProductData(customerId, itemId, ADD_TO_CART_OP, PAGE_PRODUCT);
    }

    @Override
    public Call<ResponseBody> postAddToWishlistItem(String customerId, String itemId) {
        return mApiClient.getCertonaService()
                .postProductData(customerId, itemId, WISH_LIST_OP, PAGE_PRODUCT);
    }

    @Override
    public Call<ResponseBody> postPurchaseConfirmationData(String customerId, String itemId, String quantity,
                                                           String price, String total, String transactionId) {
        // Every purchase value travels as a string, so the caller decides how quantity, price and
        // total are formatted.
        return mApiClient.getCertonaService()
                .postPurchaseConfirmationData(customerId, PURCHASE, itemId, quantity, price, total,
                        transactionId, PAGE_PURCHASE);
    }

    @Override
    public Call<Recommendations> getHomeRecommendations(String customerId, int genderId, String scheme) {
        // Sends genderId as an integer query value with the home page identifier, and the XML
        // reply is converted to Recommendations.
        return mApiClient.getCertonaService()
                .getHomeRecommendations(customerId, genderId, scheme, PAGE_HOME);
    }

    @Override
    public Call<Recommendations> getProductDetail(String customerId, int genderId, String itemid, String scheme) {
        // Asks for recommendations for one item with the product event and page identifier, and
        // the XML reply is converted to Recommendations.
        return mApiClient.getCertonaService()
                .getProductDetail(customerId, PRODUCT, itemid, scheme, PAGE_PRODUCT);
    }
}
