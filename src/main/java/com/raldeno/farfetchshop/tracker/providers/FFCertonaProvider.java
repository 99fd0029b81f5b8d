/*
 * Sends shop activity to Certona through the Certona SDK's HTTP API. printAndSendData dispatches
 * on the event name to one sender per event type. Each sender reads the signed-in user's email
 * plus the fields it needs from the attributes, then enqueues a Retrofit call. It reports true
 * only once the call has been enqueued. Responses and failures are only logged by a shared
 * callback, so the outcome never reaches the caller.
 */
package com.raldeno.farfetchshop.tracker.providers;

import android.app.Activity;
import android.text.TextUtils;

import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.login.user.User;

import raldeno.com.certonasdk.FFCertonaSdk;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FFCertonaProvider extends FFTrackingProvider {

    @Override
    public boolean printAndSendData(String event, Map<String, String> attributes, double revenue, String category) {
        boolean trackedEvent = false;

        if (event == null) {
            return false;
        }

        switch (event) {
            case "Certona My Account":
                trackedEvent = sendMyAccountData();
                break;

            case "Certona Wishlist":
                trackedEvent = sendWishlistData(attributes);
                break;

            case "Certona Search":
                trackedEvent = sendSearchData(attributes);
                break;

            case "Certona No Search":
                trackedEvent = sendNoResultsSearchData(attributes);
                break;

            case "Certona Product Listing":
                trackedEvent = sendProductsListData(attributes);
                break;

            case "Certona Shopping Cart":
                trackedEvent = sendShoppingCartData(attributes);
                break;


            case "Certona Purchase Confirmation":
                trackedEvent = sendPurchaseConfirmationData(attributes);
                break;

            // Additional tracking events
            case "Product View":
                trackedEvent = sendProductDetailData(attributes);
                break;
            case "Add to Wishlist":
                trackedEvent = sendAddToWishlistData(attributes);
                break;
            case "Add to Bag":
                trackedEvent = sendAddToCartData(attributes);
                break;
        }

        if (trackedEvent) {
            printAttributesMap(event, attributes);
        }

        return trackedEvent;
    }


    @Override
    public String getEventNameForProvider(String event, Map<String, String> attributes) {
        return event;
    }

    @Override
    public void onFragmentResume(String fragmentName) {
    }

    @Override
    public void onActivityResume(Activity mActivity) {
        // Do nothing
    }

    @Override
    public void onActivityPause(Activity mActivity) {
        // Do nothing
    }

    @Override
    public String getProviderName() {
        return "Certona";
    }

    public FFCertonaProvider(String mCurrencyCode) {
        super(mCurrencyCode, null);
    }

    /**
     * Returns null, after logging an error, when no user is signed in, and "" when the user has no
     * email; callers do not stop on either and send that value to Certona.
     */
    private String getUserEmail() {
        User user = UserRepository.getInstance().getUser();
        if (user == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, mTag, "User is invalid! Warning!");
            return null;
        }

        return !TextUtils.isEmpty(user.getEmail()) ? user.getEmail() : "";
    }

    /**
     * Needs no attributes, so it is sent whenever the SDK returns a request, even with a null
     * email.
     */
    private boolean sendMyAccountData() {
        String userEmail = getUserEmail();
        Call<ResponseBody> request = FFCertonaSdk.getInstance().getCertonaAPI().postMyAccountData(userEmail);
        if (request != null) {
            request.enqueue(new SimpleCertonaResponse());
            return true;
        }
        return false;
    }

    private boolean sendWishlistData(Map<String, String> attributes) {
        String userEmail = getUserEmail();
        // A null or empty wishlist value stops the event with a warning and no request.
        String wishlistItems = attributes.get("wishlist");

        if (TextUtils.isEmpty(wishlistItems)) {
            AppLogger.getInstance().log(LogLevel.WARN, mTag, "Wishlist items is empty! Warning!");
            return false;
        }

        Call<ResponseBody> request = FFCertonaSdk.getInstance().getCertonaAPI().postWishlistData(userEmail, wishlistItems);
        if (request != null) {
            request.enqueue(new SimpleCertonaResponse());
            return true;
        }
        return false;
    }

    private boolean sendSearchData(Map<String, String> attributes) {
        String userEmail = getUserEmail();
        String searchTerm = attributes.get("searchTerm");
        if (TextUtils.isEmpty(searchTerm)) {
            AppLogger.getInstance().log(LogLevel.WARN, mTag, "Search event missing Search Term! Warning!");
            return false;
        }

        // Optional: a null listing is still passed to the search request, unlike the required
        // search term.
        String productListing = attributes.get("productListing");

        Call<ResponseBody> request = FFCertonaSdk.getInstance().getCertonaAPI().postSearchData(userEmail, productListing, searchTerm);
        if (request != null) {
            request.enqueue(new SimpleCertonaResponse());
            return true;
        }
        return false;
    }

    private boolean sendNoResultsSearchData(Map<String, String> attributes) {
        String userEmail = getUserEmail();
        // This key holds the text of the search that found nothing, and it must be non-empty.
        String noResultsFound = attributes.get("noResultsFound");
        if (TextUtils.isEmpty(noResultsFound)) {
            AppLogger.getInstance().log(LogLevel.WARN, mTag, "Search event when no results are found missing Search Term! Warning!");
            return false;
        }

        Call<ResponseBody> request = FFCertonaSdk.getInstance().getCertonaAPI().postNoResultsSearchData(userEmail, noResultsFound);
        if (request != null) {
            request.enqueue(new SimpleCertonaResponse());
            return true;
        }
        return false;
    }

    private boolean sendProductsListData(Map<String, String> attributes) {
        String userEmail = getUserEmail();
        // A null or empty listing is logged as a warning and nothing is sent.
        String productListing = attributes.get("productListing");
        if (TextUtils.isEmpty(productListing)) {
            AppLogger.getInstance().log(LogLevel.WARN, mTag, "Listing empty! Warning!");
            return false;
        }

        Call<ResponseBody> request = FFCertonaSdk.getInstance().getCertonaAPI().postProductsListData(userEmail, productListing);
        if (request != null) {
            request.enqueue(new SimpleCertonaResponse());
            return true;
        }
        return false;
    }

    private boolean sendShoppingCartData(Map<String, String> attributes) {
        String userEmail = getUserEmail();
        // The bag contents must be non-empty for a shopping cart request to go out.
        String shoppingBag = attributes.get("shoppingBag");
        if (TextUtils.isEmpty(shoppingBag)) {
            AppLogger.getInstance().log(LogLevel.WARN, mTag, "Shopping cart empty! Warning!");
            return false;
        }

        Call<ResponseBody> request = FFCertonaSdk.getInstance().getCertonaAPI().postShoppingCart(userEmail, shoppingBag);
        if (request != null) {
            request.enqueue(new SimpleCertonaResponse());
            return true;
        }
        return false;
    }

    private boolean sendPurchaseConfirmationData(Map<String, String> attributes) {
        String userEmail = getUserEmail();
        // Only the item list is required. Quantities, prices, total and order id are passed on as
        // found, so any of them can be null in the request.
        String items = attributes.get("purchaseItems");
        if (TextUtils.isEmpty(items)) {
            AppLogger.getInstance().log(LogLevel.WARN, mTag, "No items found! Warning!");
            return false;
        }
        //** optional parameters
        String quantity = attributes.get("purchaseQuantities");
        String price = attributes.get("purchasePrices");
        String total = attributes.get("purchaseTotal");
        String orderID = attributes.get("orderId");

        Call<ResponseBody> request = FFCertonaSdk.getInstance().getCertonaAPI().postPurchaseConfirmationData(userEmail, items, quantity, price, total, orderID);
        if (request != null) {
            request.enqueue(new SimpleCertonaResponse());
            return true;
        }
        return false;
    }

    /**
     * Only a null "itemId" blocks the request, so an empty id is still sent. The user email is
     * looked up only after the id check passes. The add-to-cart and add-to-wishlist senders below
     * follow the same pattern.
     */
    private boolean sendProductDetailData(Map<String, String> attributes) {
        String productId = attributes.get("itemId");
        if (productId != null) {
            Call<ResponseBody> request = FFCertonaSdk.getInstance().getCertonaAPI().postProductDetail(getUserEmail(), productId);
            if (request != null) {
                request.enqueue(new SimpleCertonaResponse());
                return true;
            }
        }
        return false;
    }

    private boolean sendAddToCartData(Map<String, String> attributes) {
        String productId = attributes.get("itemId");
        if (productId != null) {
            Call<ResponseBody> request = FFCertonaSdk.getInstance().getCertonaAPI().postAddToCartItem(getUserEmail(), productId);
            if (request != null) {
                request.enqueue(new SimpleCertonaResponse());
                return true;
            }
        }
        return false;
    }

    private boolean sendAddToWishlistData(Map<String, String> attributes) {
        String productId = attributes.get("itemId");
        if (productId != null) {
            Call<ResponseBody> request = FFCertonaSdk.getInstance().getCertonaAPI().postAddToWishlistItem(getUserEmail(), productId);
            if (request != null) {
                request.enqueue(new SimpleCertonaResponse());
                return true;
            }
        }
        return false;
    }

    /**
     * Shared callback for every Certona request; it only logs and never retries or reports back to
     * the tracker.
     */
    private class SimpleCertonaResponse implements Callback<ResponseBody> {

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Only status 200 counts as success, so any other code, including other 2xx codes, is
            // logged. It is logged at debug level when the response has a message and as a warning
            // otherwise.
            if (response != null && response.code() != 200) {
                if (!TextUtils.isEmpty(response.message())) {
                    AppLogger.getInstance().log(LogLevel.DEBUG, mTag, response.message());
                } else {
                    AppLogger.getInstance().log(LogLevel.WARN, mTag, "Response Error! Warning!");
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Network or conversion failures are logged at error level with the throwable's
            // message.
            AppLogger.getInstance().log(LogLevel.ERROR, mTag, t.getMessage());
        }
    }
}
