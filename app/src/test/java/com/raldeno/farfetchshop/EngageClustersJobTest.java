package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.raldeno.farfetchshop.features.me.MeRegionsListPresenter;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * After the start, a region change refreshes the Engage clusters (MeRegionsListFragment.restartApplicationDifferentRegion:
 * MeRegionsListPresenter.updateAllClusters into CubesManagerImpl): WorkManager runs each cluster's update worker to success.
 */
public class EngageClustersJobTest extends StartedApp {
    @Test
    public void regionChangeRunsTheClusterWorkers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A device names the app's default process after its package; WorkManager runs work only there.
        app.getApplicationInfo().processName = app.getPackageName();
        startToHome();
        new MeRegionsListPresenter().updateAllClusters();
        WorkManager work = WorkManager.getInstance(app);
        for (String cluster : new String[] {"RECOMMENDATIONS", "FEATURED"}) {
            List<WorkInfo> infos = List.of();
            for (int i = 0; i < 2000 && (infos.isEmpty() || !infos.get(0).getState().isFinished()); i++) {
                connect(app);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
                infos = work.getWorkInfosForUniqueWork("one_time_cluster_update--" + cluster).get();
            }
            assertEquals(1, infos.size());
            assertEquals(WorkInfo.State.SUCCEEDED, infos.get(0).getState());
        }
    }

    /** The device's network is up and validated, as it tells the callbacks WorkManager's network constraint registered. */
    private static void connect(Context app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        for (int c : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED}) {
            shadowOf(caps).addCapability(c);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
            cb.onBlockedStatusChanged(cm.getActiveNetwork(), false);
        }
    }
}
