/*
 * Loads personalised product recommendations from the Certona service and turns them into a
 * product-id search for the list screen. loadRecommendations picks the request by type and
 * collects the returned item ids. It then passes an ID-filtered FFSearchQuery to the UI callback's
 * applySearchQuery, and failures go to onError with the second flag true.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.managers.UserManager;
import com.raldeno.farfetchshop.promises.CertonaPromises;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.search.FilterConstants;

import raldeno.com.certonasdk.models.IndividualItem;
import raldeno.com.certonasdk.models.Recommendations;

import java.util.ArrayList;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

public class RecommendationsListDataSource extends ProductsListDataSource {

    public void loadRecommendations(final Constants.AppPage appPage, int recommendationsType, int idProduct) {
        User user = UserManager.getInstance().getUser();
        // Nothing is requested without a signed-in user, because both requests are keyed by the
        // user's email.
        if (user == null) return;

        Promise<Recommendations, Throwable, Void> promise = null;
        // Type 1 asks for general recommendations and type 2 for ones tied to idProduct; any other
        // type leaves promise null, so nothing is sent.
        if (recommendationsType == 1) {
            promise = CertonaPromises.fetchRecommendations(user.getEmail(), SettingsManager.getInstance().getGender(), "full");
        } else if (recommendationsType == 2) {
            promise = CertonaPromises.fetchProductRecommendations(user.getEmail(),
                    String.valueOf(idProduct), SettingsManager.getInstance().getGender(), "full");
        }

        if (promise != null) {
            promise.done(new DoneCallback<Recommendations>() {
                @Override
                public void onDone(Recommendations recommendations) {
                    // Results are dropped when no UI callback is attached or the reply has no item
                    // list; null entries inside the list are skipped.
                    if (RecommendationsListDataSource.this.mUICallback != null && recommendations != null && recommendations.items != null) {
                        ArrayList<Integer> ids = new ArrayList<>();
                        for (IndividualItem individualItem : recommendations.items) {
                            if (individualItem != null) {
                                // Integer.valueOf throws NumberFormatException for an id that is
                                // not a decimal integer.
                                ids.add(Integer.valueOf(individualItem.id));
                            }
                        }
                        FFSearchQuery query = new FFSearchQuery(appPage);
                        // The ids are added both as an ID filter and as the query's own id list.
                        query.addIntFilters(FilterConstants.Keys.ID.toString(), ids);
                        query.setIds(ids);
                        RecommendationsListDataSource.this.mUICallback.applySearchQuery(query);
                    }
                }
            }).fail(new FailCallback<Throwable>() {
                @Override
                public void onFail(Throwable result) {
                    onError(result, true);
                }
            });
        }
    }
}
