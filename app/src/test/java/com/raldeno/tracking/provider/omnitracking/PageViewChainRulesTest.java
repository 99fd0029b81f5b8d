/*
 * Starts a local ShopServer only to obtain a base URL and closes it so the tracking SDK's requests
 * cannot be delivered, then sets up identifiers, OmniTrackingProviderImpl, client and user before
 * sending anything. It sends two splash page views with a gallery swipe action between them. It
 * then polls the SDK's queued events until three are there and compares the parameters of the two
 * GenericPageVisited events.
 */
package com.raldeno.tracking.provider.omnitracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.raldeno.omnitrackingsdk.OmniTracking;
import com.raldeno.omnitrackingsdk.config.OTClient;
import com.raldeno.omnitrackingsdk.config.OTUser;
import com.raldeno.omnitrackingsdk.data.OmniDataProvider;
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest;
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.ClientGender;
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract.ViewSubType.SplashScreenSubType;
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract.ViewType;
import com.raldeno.tracking.omnitracking.events.pdp.SwipeGalleryAction;
import com.raldeno.tracking.omnitracking.events.splash.SplashPageView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageViewChainRulesTest {
    /**
     * Each page view the provider sends names the page view before it (its exit interaction as navigatedFrom, its
     * id as previousUniqueViewId), over what the event itself says; actions in between do not move the chain.
     */
    @Test
    public void pageViewsNameThePreviousPageView() throws Exception {
        ShopServer server = ShopServer.start();
        String base = server.baseUrl() + "/";
        server.close();  // nothing answers, so every event stays in the SDK's queue
        Context context = RuntimeEnvironment.getApplication();
        OmniTracking.INSTANCE.initIdentifiers(context);
        OmniTrackingProviderImpl provider = new OmniTrackingProviderImpl();
        // The data provider describes a session that is not logged in, not a customer, not a bot,
        // with no access tier.
        provider.init(context, base, null, "1.0", 1, 6, new OmniDataProvider() {
            public boolean isLogged() { return false; }
            public boolean isCustomer() { return false; }
            public String getAccessTier() { return null; }
            public boolean isBot() { return false; }
        });
        OmniTracking.INSTANCE.configureClient(new OTClient(10000, 1, ClientGender.NotDefined, "global"));
        OmniTracking.INSTANCE.configureUser(new OTUser.GuestUser("1", ClientGender.NotDefined, "basket", "standard"));

        ViewType splash = new ViewType.SplashScreen(SplashScreenSubType.SplashScreen);
        // The first page view gives "tapBag" as its own exit interaction; the test expects it on
        // the next page view as navigatedFrom, and "background" on this one.
        provider.sendEvent(new SplashPageView("v1", "v1", null, "tapBag", null, splash));
        // An action between the two page views; v2 still has to point back to v1.
        provider.sendEvent(new SwipeGalleryAction("v1"));
        // The "stale" values are what the event itself says; the assertions expect them replaced
        // by v1's exit interaction and id, while "back" is only this view's own exit interaction.
        provider.sendEvent(new SplashPageView("v2", "v2", "stale", "back", "stale", splash));
        List<EventRequest> queued = OmniTracking.INSTANCE.allEvents();
        // Polls at most 2000 times at 25 ms, about 50 seconds, since the queue may fill after
        // sendEvent returns; it stops as soon as three events are queued.
        for (int i = 0; i < 2000 && queued.size() < 3; i++) {
            Thread.sleep(25);
            queued = OmniTracking.INSTANCE.allEvents();
        }
        // view throws NoSuchElementException when a page view is not queued, so a lost event fails
        // the test there.
        Map<String, Object> first = view(queued, "v1"), second = view(queued, "v2");
        assertEquals("background", first.get("navigatedFrom"));
        // With no earlier page view the key is absent altogether, not present with null.
        assertFalse(first.containsKey("previousUniqueViewId"));
        assertEquals("tapBag", second.get("navigatedFrom"));
        assertEquals("v1", second.get("previousUniqueViewId"));
    }

    /**
     * Finds the page view by its uniqueViewId; events with another name, such as the action, are
     * skipped.
     */
    private static Map<String, Object> view(List<EventRequest> queued, String id) {
        return queued.stream().filter(e -> e.getEvent().equals("GenericPageVisited") && id.equals(e.getParameters().get("uniqueViewId")))
                .findFirst().orElseThrow().getParameters();
    }
}
