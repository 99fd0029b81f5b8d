/*
 * Turns a banner navigation JSON payload into a deep-link result that opens a campaign or a page.
 * The JSON is parsed into FFBannerNavigation. A parse failure, a missing screen type or an
 * unmatched screen type each yield the same IllegalArgumentException as an error Single. A gender
 * in the payload, when present, replaces the caller's gender. The screen type, and for landing
 * screens the items type, selects the destination. Every result is tagged POS_BANNER, and each
 * PageResult gets operation 0.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pos;

import android.content.Context;
import android.text.TextUtils;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.deeplink.results.CampaignResult;
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult;
import com.raldeno.farfetchshop.deeplink.results.PageResult;
import com.raldeno.farfetchshop.fragments.listing.F90MDListFragment;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.fragments.products.SalesFragment;
import com.raldeno.farfetchshop.fragments.sheets.TermsConditionsSheetDialogFragment;
import com.raldeno.farfetchshop.managers.SearchQueryManager;
import com.raldeno.farfetchshop.models.FFBannerNavigation;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.json.JSONUtils;

import io.reactivex.Single;

import java.util.Locale;

public class POSResolver {
    public static Single<DeepLinkResult> resolve(Context context, String json, int gender){
        FFBannerNavigation ffNavigation = JSONUtils.fromJsonOrNull(json, FFBannerNavigation.class);
        if(ffNavigation == null || ffNavigation.getScreenType() == null)
            return Single.error(new IllegalArgumentException("POS NOT SUPPORTED"));
        // The caller's gender is the default; a non-empty banner gender, lowercased with the
        // default locale, is converted by StringUtils.nonLocalizedGenderInt and overrides it.
        int nonLocalizeGender = gender;

        if (!TextUtils.isEmpty(ffNavigation.getGender())) {
            nonLocalizeGender = StringUtils.nonLocalizedGenderInt(ffNavigation.getGender().toLowerCase(Locale.getDefault()));
        }

        switch (ffNavigation.getScreenType()) {
            case "landing":
                if (ffNavigation.getItemsType() != null)
                    switch (ffNavigation.getItemsType()) {
                        case "vip_private_sales":
                            // VIP private sales always become a campaign, passing the activation
                            // code even when it is null or empty.
                            return Single.just(new CampaignResult("POS_BANNER", "vip_private_sale", ffNavigation.getActivationCode(), nonLocalizeGender, null, null));
                        case "private_sales": {
                            // A private sale with an activation code opens as a campaign; without
                            // one, the sales page opens for the resolved gender.
                            if (!StringUtils.isNullOrEmpty(ffNavigation.getActivationCode()))
                                return Single.just(new CampaignResult("POS_BANNER", "private_sale", ffNavigation.getActivationCode(), nonLocalizeGender, null, null));
                            else {
                                PageResult result = new PageResult("POS_BANNER", SalesFragment.newInstance(nonLocalizeGender),
                                        "SalesFragment");
                                result.setOperation(0);
                                return Single.just(result);
                            }
                        }
                        case "sales": {
                            // Sales opens the sales page created with the sale landing page
                            // constant.
                            PageResult result = new PageResult("POS_BANNER", SalesFragment.newInstance(nonLocalizeGender,
                                    Constants.AppPage.SALE_LANDING_PAGE),
                                    "SalesFragment");
                            result.setOperation(0);
                            return Single.just(result);
                        }
                    }
                // missing or unknown items type falls through to the listing page
            case "listing": {
                // The listing query is derived from the banner's navigation fields and the
                // resolved gender; the list gets an empty title string.
                FFSearchQuery query = SearchQueryManager.getInstance().getSearchQueryForListingPage(ffNavigation, nonLocalizeGender);
                PageResult result = new PageResult("POS_BANNER", ProductsListFragment.newInstance("", query), "ProductsListFragment");
                result.setOperation(0);
                return Single.just(result);
            }
            case "listing90md": {
                // The title comes from a string resource, so it follows the app's current locale.
                PageResult result = new PageResult("POS_BANNER", F90MDListFragment.newInstance(context.getString(R.string.delivery90m_plp_title), nonLocalizeGender), "F90MDListFragment");
                result.setOperation(0);
                return Single.just(result);
            }
            case "terms_and_conditions":
                // The terms sheet is created with the fixed HOMEPAGE argument and the resolved
                // gender.
                PageResult pageResult = new PageResult("POS_BANNER", TermsConditionsSheetDialogFragment.newInstance("HOMEPAGE", nonLocalizeGender), "TermsConditionsSheetDialogFragment");
                pageResult.setOperation(0);
                return Single.just(pageResult);
        }
        // Any screen type not matched above fails the same way as unparseable JSON.
        return Single.error(new IllegalArgumentException("POS NOT SUPPORTED"));
    }
}
