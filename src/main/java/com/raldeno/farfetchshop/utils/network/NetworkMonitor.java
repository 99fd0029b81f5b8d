package com.raldeno.farfetchshop.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.raldeno.farfetchshop.utils.FFAppLifecycleObserver;
import com.raldeno.farfetchshop.utils.network.NetworkStatus.NETWORK_QUALITY;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * NetworkMonitor provides an API to register (and unregister) to be informed about network state changes.
 */
public class NetworkMonitor {

    /**
     * Holds the application context from getInstance, so the receiver registration is not tied to
     * an activity.
     */
    private Context appContext;
    private ConnectivityManager connectivityManager;
    private TelephonyManager telephonyManager;
    private IntentFilter intentFilter;
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChanged();
        }
    };
    private boolean monitoring;
    /**
     * BehaviorSubject replays the latest status to new subscribers. It is seeded in the
     * constructor, so getValue is never empty.
     */
    private BehaviorSubject<NetworkStatus> statusSubject;
    private NetworkQualityCalculator qualityCalculator;
    private NetworkTrafficSampler trafficSampler;
    private Handler handler;

    @SuppressWarnings("WeakerAccess")
    private NetworkMonitor(@NonNull Context context, @NonNull FFAppLifecycleObserver lifecycleObserver) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.statusSubject = BehaviorSubject.create();
        this.qualityCalculator = new NetworkQualityCalculator(this::setNetworkQuality);
        // Connectivity broadcasts and traffic sampling both run on this one background looper, off
        // the main thread.
        HandlerThread thread = new HandlerThread("NetworkMonitor");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.trafficSampler = new NetworkTrafficSampler(thread.getLooper(), qualityCalculator);
        this.appContext = context;
        this.intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        this.monitoring = false;

        // always publish default status
        this.statusSubject.onNext(new NetworkStatus());

        // stop or start monitoring based on the app lifecycle
        lifecycleObserver.addDisposable(lifecycleObserver.subscribeToLifecycle().subscribe(background -> {
            // Going to background removes the receiver and stops sampling. Coming to foreground
            // restarts both and refreshes the status.
            if (background) {
                stopMonitoring();
            } else {
                startMonitoring();
            }
        }));
    }

    /**
     * Returns the singleton instance, created with the application Context.
     *
     * @param context to get network information
     * @return A singleton instance of the object
     */
    public static NetworkMonitor getInstance(@NonNull Context context) {
        // Double-checked locking. The volatile field makes a fully built monitor visible to other
        // threads.
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    // Only the application context is kept. Context arguments on later calls are
                    // ignored.
                    instance = new NetworkMonitor(context.getApplicationContext(), FFAppLifecycleObserver.getInstance());
                }
            }
        }

        return instance;
    }

    private static volatile NetworkMonitor instance = null;

    /**
     * Return the current network status at any given time. This call should not be used in a loop. Prefer
     * the network status changes observable.
     *
     * @return the current network status
     */
    @NonNull
    public NetworkStatus getCurrentNetworkStatus() {
        return statusSubject.getValue();
    }

    /**
     * Returns true if the NetworkMonitor is currently listening
     * for changes.
     *
     * @return true if monitoring is started
     */
    public boolean isMonitoring() {
        return monitoring;
    }

    /**
     * @return an Observable with current Network status
     */
    public Observable<NetworkStatus> observeNetworkStatus() {
        return statusSubject;
    }

    private void publishStatus(NetworkStatus status) {
        statusSubject.onNext(status);
    }

    /**
     * Mutates the current status object in place and republishes that same instance.
     */
    private void setNetworkQuality(@NETWORK_QUALITY int newQuality) {
        NetworkStatus status = getCurrentNetworkStatus();
        status.setNetworkQuality(newQuality);
        publishStatus(status);
    }

    /**
     * While disconnected, quality is reset to GOOD and sampling stops until a new connection
     * starts it again.
     */
    private void setDisconnectedStatus() {
        NetworkStatus newStatus = getCurrentNetworkStatus();
        newStatus.setConnected(false);
        newStatus.setNetworkQuality(NetworkStatus.NETWORK_QUALITY.GOOD);
        newStatus.setNetworkType(NetworkStatus.NETWORK_TYPE.NONE);
        trafficSampler.stop();
        publishStatus(newStatus);
    }

    /**
     * Starts the bandwidth sampler to determine the network quality and if the network
     * status is considered as connected.
     */
    private void startMonitoring() {
        // Unlocked pre-check. The check is repeated inside the lock, so two callers cannot both
        // register the receiver.
        if (connectivityManager == null || isMonitoring()) {
            return;
        }

        synchronized (this) {
            if (isMonitoring()) {
                return;
            }

            //Start listening for network events
            appContext.registerReceiver(connectivityReceiver, intentFilter, null, handler);
            //Start sampling network bandwidth
            trafficSampler.start();
            monitoring = true;

            // Call this to initialize network status immediately
            onConnectivityChanged();
        }
    }

    /**
     * Stops the bandwidth sampler
     */
    private void stopMonitoring() {
        // Same double check as startMonitoring, so the receiver is unregistered at most once per
        // start.
        if (!isMonitoring()) {
            return;
        }

        synchronized (this) {
            if (!isMonitoring()) {
                return;
            }

            // unregisterReceiver throws if the receiver is not registered. The monitoring flag
            // keeps the calls paired.
            appContext.unregisterReceiver(connectivityReceiver);
            trafficSampler.stop();
            // Drops the speed average, so samples from before the pause do not skew the next
            // estimate.
            qualityCalculator.reset();
            monitoring = false;
        }
    }

    private void onConnectivityChanged() {
        try {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

            // Any missing or not yet connected active network is reported as disconnected.
            if (netInfo == null || !netInfo.isConnected()) {
                // We are not connected anymore
                setDisconnectedStatus();
            } else {
                updateFromNetworkInfo(netInfo);
            }
        } catch (RuntimeException e) {
            // Failed to connect, or something bad happened
            setDisconnectedStatus();
        }
    }

    private int classifyMobileNetwork() {
        // Without a TelephonyManager, mobile networks are treated as 4G.
        if (telephonyManager == null) {
            return NetworkStatus.NETWORK_TYPE.MOBILE_4G;
        }

        // Any unlisted network type falls to the default and counts as 4G.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkStatus.NETWORK_TYPE.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NetworkStatus.NETWORK_TYPE.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            default:
                return NetworkStatus.NETWORK_TYPE.MOBILE_4G;
        }
    }

    private void updateFromNetworkInfo(@NonNull NetworkInfo netInfo) {
        NetworkStatus newStatus = getCurrentNetworkStatus();
        // The old type is read before the shared status object is overwritten, for the change test
        // below.
        int oldType = newStatus.getNetworkType();

        // Set network type
        switch (netInfo.getType()) {
            case (ConnectivityManager.TYPE_WIFI):
                newStatus.setNetworkType(NetworkStatus.NETWORK_TYPE.WIFI);
                break;
            case (ConnectivityManager.TYPE_MOBILE):
            case (ConnectivityManager.TYPE_MOBILE_DUN):
                newStatus.setNetworkType(classifyMobileNetwork());
                break;
            default:
                //Not handled. Consider it as WiFi. Maybe it is a Vpn connection
                newStatus.setNetworkType(NetworkStatus.NETWORK_TYPE.WIFI);
                break;
        }

        // With the same type as before, nothing is republished and the measured quality is kept.
        if (oldType == newStatus.getNetworkType()) {
            // Status didn't change
            return;
        }

        // set network connected status
        newStatus.setConnected(true);

        // Set default network quality
        if (newStatus.getNetworkType() == NetworkStatus.NETWORK_TYPE.MOBILE_2G) {
            // for 2G networks we estimate that quality is poor until we are able to
            // measure the real network throughput
            newStatus.setNetworkQuality(NETWORK_QUALITY.POOR);
        } else {
            // for other networks we set the quality as good until we are able to
            // measure the real network throughput
            newStatus.setNetworkQuality(NETWORK_QUALITY.GOOD);
        }

        // start quality measurement
        qualityCalculator.reset();
        // start does nothing while sampling already runs, so an open window is not reset here.
        trafficSampler.start();
        publishStatus(newStatus);
    }
}
