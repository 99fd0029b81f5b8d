package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.common.rx.RecentlyViewedRx;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedProductDTO;
import com.raldeno.omnitrackingsdk.OmniTracking;
import com.raldeno.omnitrackingsdk.data.dispatcher.EventJobService;
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.ShopServer;


/**
 * After the start, leaving the home tab sends its OmniTracking page view; while the backend cannot be
 * reached the event is kept in the OTDatabase, and the SDK's scheduled EventJobService posts it to the
 * trackings endpoint once it can, emptying the queue.
 */
public class AnalyticsJobTest extends StartedApp {
    @Test
    public void pageViewQueuedOfflineIsPostedByTheJob() throws Exception {
        MainActivity main = startToHome();

        int port = server.port();
        server.close();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        host.getNavController().navigate(NavGraphDirections.openProductDetail(1001, -1, -1, null, null));
        List<EventRequest> queued = OmniTracking.INSTANCE.allEvents();
        for (int i = 0; i < 2000 && queued.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            queued = OmniTracking.INSTANCE.allEvents();
        }
        EventRequest home = queued.stream().filter(e -> e.getEvent().equals("GenericPageVisited")).findFirst().orElseThrow();
        assertEquals("g_9002", home.getCustomerId());
        assertEquals(10000, home.getTenantId());
        assertEquals("{viewType=Content Pages, viewSubType=Home}", String.valueOf(home.getParameters().get("viewType")));

        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(jobs.getAllPendingJobs().stream().map(JobInfo::getService)
                .anyMatch(service -> service.getClassName().equals(EventJobService.class.getName())));

        // The backend is back; the scheduler runs the SDK's job.
        server = ShopServer.start(port);
        Robolectric.setupService(EventJobService.class).onStartJob(null);
        for (int i = 0; i < 2000 && !queued.isEmpty(); i++) {
            Thread.sleep(25);
            queued = OmniTracking.INSTANCE.allEvents();
        }
        assertTrue("queued events were not posted: " + queued, queued.isEmpty());
    }

    /** The product page opened from the start hands its loaded product to its tracking: leaving it posts its page view with the product's id. */
    @Test
    public void productPageViewCarriesTheProduct() throws Exception {
        NavHostFragment host = (NavHostFragment) startToHome().getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // shop.json: 1001 "Midi dress". The page shows its product on the main thread once the load's worker has handed it to the
        // tracking too; the data source's product alone is set on the worker before that, and leaving then posted no page view.
        BagJobTest.openProduct(host, 1001, -1);
        host.getNavController().popBackStack();
        // The stand-in keeps the productId of each page view posted to its trackings route as recently viewed.
        List<Long> viewed = List.of();
        for (int i = 0; i < 2000 && !viewed.contains(1001L); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            viewed = RecentlyViewedRx.INSTANCE.getRecentlyViewedProducts(1, 20, null).blockingGet().getEntries().stream()
                    .map(RecentlyViewedProductDTO::getProductId).collect(Collectors.toList());
        }
        assertEquals("the product page posted no page view", List.of(1001L), viewed);
    }
}
