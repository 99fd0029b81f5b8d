/*
 * Reads this app's received-byte counter every 50 ms on the given Looper and groups the
 * differences into windows of sustained download. When traffic goes quiet after at least 10240
 * bytes, it reports the window's bytes and duration to the listener. start resets the counters and
 * posts the first sample. stop cancels the pending message and takes one final sample.
 */
package com.raldeno.farfetchshop.utils.network;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

class NetworkTrafficSampler {

    private long lastRxBytes;
    private long bytesSinceWindowStart;
    private long windowStartTime;
    private boolean sampling;
    private OnTrafficSampledListener listener;
    private SamplingHandler samplingHandler;

    NetworkTrafficSampler(Looper looper, OnTrafficSampledListener listener) {
        this.listener = listener;
        this.samplingHandler = new SamplingHandler(looper);
        this.bytesSinceWindowStart = 0;
        lastRxBytes = 0;
        windowStartTime = 0;
    }

    private void resetSampling() {
        sample();
        lastRxBytes = -1;
    }

    private void sample() {
        long rxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        if (rxBytes == TrafficStats.UNSUPPORTED) {
            // Sampling stops when the per-UID counter is unsupported. Because stop clears sampling
            // before taking its final sample, the nested call made from there does nothing.
            stop();
            return;
        }

        long diffBytes = (rxBytes - lastRxBytes);
        long closeThreshold = 500;

        long currentTime = SystemClock.elapsedRealtime();
        long timeDiff = currentTime - windowStartTime;

        // A window closes when this tick brought fewer than 500 bytes, the window holds at least
        // 10240 bytes and it has lasted at least one interval. For example, 12000 bytes over an
        // 800 ms window followed by a 200-byte tick is reported, and the calculator rates that as
        // 120 kbps. The closing tick's bytes begin the next window.
        if (diffBytes < closeThreshold && bytesSinceWindowStart >= 10240 && timeDiff >= samplingHandler.getIntervalMs()) {
            // We should consider that sampling for the current quality window is almost finished
            listener.onTrafficSampled(bytesSinceWindowStart, timeDiff);

            // Reset the window
            windowStartTime = currentTime;
            bytesSinceWindowStart = diffBytes;

        } else if (lastRxBytes > 0) {
            // A baseline of 0, which is the first tick after start, skips this branch because its
            // difference would be the whole counter. Windows older than 5 s are discarded, and an
            // emptied window restarts its clock now.
            long maxSamplingIntervalMs = 5000;
            if (timeDiff >= maxSamplingIntervalMs) {
                bytesSinceWindowStart = 0;
            }
            if (bytesSinceWindowStart == 0) {
                windowStartTime = SystemClock.elapsedRealtime();
            }
            bytesSinceWindowStart += diffBytes;
        }

        lastRxBytes = rxBytes;
    }

    public void stop() {
        if (sampling) {
            samplingHandler.cancelSample();
            sampling = false;
            resetSampling();
        }
    }

    public void start() {
        if (!sampling) {
            // Resets the window so that the first tick only records a baseline.
            windowStartTime = SystemClock.elapsedRealtime();
            bytesSinceWindowStart = 0;
            lastRxBytes = 0;
            sampling = true;

            samplingHandler.scheduleSample();
        }
    }

    interface OnTrafficSampledListener {
        void onTrafficSampled(long totalBytes, long timeDiffMs);
    }

    private class SamplingHandler extends Handler {
        private long intervalMs;
        private static final int MSG_TYPE_SAMPLE = 1;

        SamplingHandler(Looper looper) {
            super(looper);
            intervalMs = 50;
        }

        long getIntervalMs() {
            return intervalMs;
        }

        void scheduleSample() {
            sendEmptyMessage(MSG_TYPE_SAMPLE);
        }

        void cancelSample() {
            removeMessages(MSG_TYPE_SAMPLE);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_SAMPLE:
                    sample();
                    // Reschedules itself every interval while sampling is running.
                    if (sampling) {
                        // Rescheduling only while sampling is set lets stop() end the loop, even
                        // when stop() is called from inside sample().
                        sendEmptyMessageDelayed(MSG_TYPE_SAMPLE, intervalMs);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown what=" + msg.what);
            }
        }
    }
}
