/*
 * Checks that the tracking SDK keeps events it failed to send and that its job drops those older
 * than 30 days. A ShopServer is started only to get a base URL and is then closed, so every
 * dispatch to that URL fails. OmniTracking is set up with that URL. One event is given a client
 * timestamp 31 days back and another is left recent. The test polls until both are queued, runs
 * EventJobService's job once, and polls until only the recent event is left.
 */
package com.raldeno.omnitrackingsdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.raldeno.omnitrackingsdk.config.OTClient;
import com.raldeno.omnitrackingsdk.config.OTConfig;
import com.raldeno.omnitrackingsdk.config.OTMarketing;
import com.raldeno.omnitrackingsdk.config.OTUser;
import com.raldeno.omnitrackingsdk.data.OmniDataProvider;
import com.raldeno.omnitrackingsdk.data.dispatcher.EventJobService;
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest;
import com.raldeno.omnitrackingsdk.otmodels.OTEvent;
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.ClientGender;
import com.raldeno.tracking.omnitracking.events.pdp.SwipeGalleryAction;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventQueueRulesTest {
    /** Events that could not be sent stay queued and the SDK's job retries them, but one built over 30 days ago is dropped. */
    @Test
    public void failedEventsAreRetriedUntilTheyExpire() throws Exception {
        // The server is closed straight after its URL is read, so sending to that URL cannot
        // succeed.
        ShopServer server = ShopServer.start();
        String base = server.baseUrl() + "/";
        server.close();
        Context context = RuntimeEnvironment.getApplication();
        OmniTracking.INSTANCE.initIdentifiers(context);
        // The marketing config points at the closed server's URL.
        OmniTracking.INSTANCE.init(context, new OTConfig("1.0", new OTMarketing(base, 1, "test"), null,
                new OTUser.GuestUser("1", ClientGender.NotDefined, "basket", "standard"), new OTClient(10000, 1, ClientGender.NotDefined, "global")),
                new OmniDataProvider() {
                    public boolean isLogged() { return false; }
                    public boolean isCustomer() { return false; }
                    public String getAccessTier() { return null; }
                    public boolean isBot() { return false; }
                }, 6);
        OTEvent old = new SwipeGalleryAction("old");
        // clientTimestamp is set by reflection to 31 × 24 × 60 × 60 × 1000 = 2,678,400,000 ms in
        // the past. The long literal 31L keeps that product from overflowing int, whose limit is
        // about 2,147,000,000.
        Field built = OTEvent.class.getDeclaredField("clientTimestamp");
        built.setAccessible(true);
        built.set(old, new Date(System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000));
        OmniTracking.INSTANCE.trackEvent(old);
        OmniTracking.INSTANCE.trackEvent(new SwipeGalleryAction("recent"));
        List<EventRequest> queued = OmniTracking.INSTANCE.allEvents();
        // trackEvent queues events asynchronously, so the test polls every 25 ms for up to 2000
        // rounds (50 s) until both events are queued.
        for (int i = 0; i < 2000 && queued.size() < 2; i++) {
            Thread.sleep(25);
            queued = OmniTracking.INSTANCE.allEvents();
        }
        assertEquals(2, queued.size());

        // Passing null job parameters runs the job's work directly. The send fails again and the
        // 31-day-old event is dropped.
        Robolectric.setupService(EventJobService.class).onStartJob(null);
        // Polls for up to 400 × 25 ms = 10 s until one event is left.
        for (int i = 0; i < 400 && queued.size() > 1; i++) {
            Thread.sleep(25);
            queued = OmniTracking.INSTANCE.allEvents();
        }
        assertEquals(1, queued.size());
        // The SwipeGalleryAction constructor's string comes back as the uniqueViewId parameter.
        assertEquals("recent", queued.get(0).getParameters().get("uniqueViewId"));
    }
}
