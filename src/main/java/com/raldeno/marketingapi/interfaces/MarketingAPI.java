package com.raldeno.marketingapi.interfaces;

import com.raldeno.marketingapi.api.interfaces.CampaignsAPI;
import com.raldeno.marketingapi.api.interfaces.CustomersAPI;
import com.raldeno.marketingapi.api.interfaces.EmailContentAPI;
import com.raldeno.marketingapi.api.interfaces.MessagingToolingAPI;
import com.raldeno.marketingapi.api.interfaces.OmniTrackingAPI;
import com.raldeno.marketingapi.api.interfaces.RecentlyViewedAPI;
import com.raldeno.marketingapi.api.interfaces.RecommendationsAPI;
import com.raldeno.marketingapi.api.interfaces.SubscriptionPackagesAPI;
import com.raldeno.marketingapi.api.interfaces.SubscriptionsAPI;

/**
 * Entry point of the marketing SDK. It holds the API instances and
 * the parameters for API requests.
 * <p>
 * Contains getters for the available api instances:
 * <br/>{@link #getCampaignsAPI()}</br>
 * <br/>{@link #getCustomersAPI()}</br>
 * <br/>{@link #getEmailContentAPI()}</br>
 * <br/>{@link #getMessagingToolingAPI()}</br>
 * <br/>{@link #getRecentlyViewedAPI()}</br>
 * <br/>{@link #getRecommendationsAPI()}</br>
 * <br/>{@link #getSubscriptionPackagesAPI()}</br>
 * <br/>{@link #getSubscriptionsAPI()}
 */
public interface MarketingAPI {

    /**
     * @return the {@link CampaignsAPI}
     */
    CampaignsAPI getCampaignsAPI();

    /**
     * @return the {@link CustomersAPI}
     */
    CustomersAPI getCustomersAPI();

    /**
     * @return the {@link EmailContentAPI}
     */
    EmailContentAPI getEmailContentAPI();

    /**
     * @return the {@link MessagingToolingAPI}
     */
    MessagingToolingAPI getMessagingToolingAPI();

    OmniTrackingAPI getOmniTrackingAPI();

    /**
     * @return the {@link RecentlyViewedAPI}
     */
    RecentlyViewedAPI getRecentlyViewedAPI();

    /**
     * @return the {@link RecommendationsAPI}
     */
    RecommendationsAPI getRecommendationsAPI();

    /**
     * @return the {@link SubscriptionPackagesAPI}
     */
    SubscriptionPackagesAPI getSubscriptionPackagesAPI();

    /**
     * @return the {@link SubscriptionsAPI}
     */
    SubscriptionsAPI getSubscriptionsAPI();

    /**
     * Sets the country used as a parameter for API requests.
     */
    void setApiCountry(String country);

    /**
     * Sets the language used as a parameter for API requests.
     */
    void setApiLanguage(String language);

    /**
     * Sets the currency used as a parameter for API requests.
     */
    void setApiCurrency(String currency);

}
