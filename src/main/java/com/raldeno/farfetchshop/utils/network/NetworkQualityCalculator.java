/*
 * Turns traffic samples into a POOR, GOOD or EXCELLENT quality, with hysteresis. Each sample
 * becomes a kbps rate and is folded into a geometric moving average. When the average falls in a
 * band other than the current quality, that band becomes a pending candidate. The candidate is
 * adopted and reported to the listener only after several more samples, and only once the average
 * has left the current band by about 5%.
 */
package com.raldeno.farfetchshop.utils.network;

import com.raldeno.farfetchshop.utils.network.NetworkStatus.NETWORK_QUALITY;

class NetworkQualityCalculator implements NetworkTrafficSampler.OnTrafficSampledListener {

    private ExponentialGeometricAverage average;

    @NETWORK_QUALITY
    private int quality;
    @NETWORK_QUALITY
    private int candidateQuality;

    private boolean changePending;
    private int consecutiveCount;
    private OnQualityChangedListener listener;

    NetworkQualityCalculator(OnQualityChangedListener onQualityChangedListener) {
        this.listener = onQualityChangedListener;
        this.average = new ExponentialGeometricAverage(0.1);
        this.changePending = false;
        this.quality = NETWORK_QUALITY.GOOD;
        this.candidateQuality = NETWORK_QUALITY.GOOD;
    }

    private boolean isChangeConfirmed() {

        double low;
        double high;

        switch (quality) {
            case NETWORK_QUALITY.POOR:
                //get next to poor
                low = 0;
                high = 150;
                break;
            case NETWORK_QUALITY.GOOD:
                //get next to good
                low = 150;
                high = 1250;
                break;
            case NETWORK_QUALITY.EXCELLENT:
                //get next to excellent
                low = 1250;
                high = Float.MAX_VALUE;
                break;
            default:
                return true;
        }

        double curAvg = average.getAverage();
        // Confirmation needs the average to sit about 5% beyond the current band. For GOOD that
        // means above 1250/0.95 ≈ 1315.8 or below 150*0.95 = 142.5, so an average of 1320 confirms
        // the change while 1300 leaves it pending.
        double limitThreshold = 1.0 / 0.95;

        if (curAvg > high) {
            return curAvg > high * limitThreshold;
        } else {
            return curAvg < low * 0.95;
        }

    }

    public void reset() {
        average.reset();
        quality = NETWORK_QUALITY.GOOD;
        candidateQuality = NETWORK_QUALITY.GOOD;
        consecutiveCount = 0;
    }

    @Override
    public void onTrafficSampled(long totalBytes, long timeDiffMs) {

        if (timeDiffMs <= 0) {
            //ignore
            return;
        }

        //determine the instantaneous speed
        double bps = (totalBytes * 8) / timeDiffMs; //kbps

        // The long division truncates before the result becomes a double, so 20000 bytes over 1000
        // ms gives 160 kbps, which is GOOD. Rates under 10 kbps are discarded and never reach the
        // average.
        if (bps < 10.0) {
            //connection is not good enough to estimate a valid speed
            return;
        }

        average.addSample(bps);

        // While a change is pending, samples are counted. If the average drifts out of the
        // candidate's band, the candidate is cancelled and a later sample may pick a new one.
        if (changePending) {
            consecutiveCount++;

            // The current average has changed too much from the candidate quality
            if (qualityFromSpeed(average.getAverage()) != candidateQuality) {
                changePending = false;
                consecutiveCount = 1;
            }

            // Once we reach this number it is possible to confirm the change
            if (consecutiveCount >= 3) {
                // Starting from a count of zero, the change is first checked on the third sample
                // after the one that set the candidate. If it is not confirmed, it is checked
                // again on every later sample while still pending.
                if (isChangeConfirmed()) {
                    changePending = false;
                    consecutiveCount = 1;
                    quality = candidateQuality;
                    listener.onQualityChanged(quality);
                }
            }
        } else {
            if (quality != qualityFromSpeed(average.getAverage())) {
                changePending = true;
                candidateQuality = qualityFromSpeed(average.getAverage());
            }
        }
    }

    private @NETWORK_QUALITY
    int qualityFromSpeed(double speed) {
        // An empty average reads -1, which maps to GOOD.
        if (speed < 0)
            return NETWORK_QUALITY.GOOD;
        else if (speed < 150)
            return NETWORK_QUALITY.POOR;
        else if (speed < 1250)
            return NETWORK_QUALITY.GOOD;
        else
            return NETWORK_QUALITY.EXCELLENT;
    }

    public interface OnQualityChangedListener {
        void onQualityChanged(@NETWORK_QUALITY int quality);
    }

    /**
     * Averages in log space, which gives a geometric mean; every sample must be positive, and the
     * 10 kbps floor guarantees that.
     */
    class ExponentialGeometricAverage {

        private final double smoothingFactor;
        private final int warmupWindow;
        private double average = -1;
        private int sampleCount;

        ExponentialGeometricAverage(double smoothingFactor) {
            this.smoothingFactor = smoothingFactor;

            // The exponential average will reach 2/3 of its amplitude after k samples
            // where k = 1/smoothing factor
            this.warmupWindow = (smoothingFactor == 0) ? Integer.MAX_VALUE : (int) Math.ceil(1d / smoothingFactor);
        }

        void addSample(double rawValue) {
            double curWeight = 1 - smoothingFactor;

            // With a factor of 0.1 the warm-up window is 10. The first sample sets the average;
            // samples 2 to 11 weight the old average by 0.9*n/(n+1), where n is the number of
            // earlier samples; later samples use a fixed 0.9/0.1 split. For example, 100 followed
            // by 400 gives exp(0.45 ln 100 + 0.55 ln 400) ≈ 214.
            if (sampleCount > warmupWindow) {
                average = Math.exp(curWeight * Math.log(average) + smoothingFactor * Math.log(rawValue));
            } else if (sampleCount > 0) {
                curWeight *= sampleCount;
                curWeight /= (sampleCount + 1d);
                average = Math.exp(curWeight * Math.log(average) + (1d - curWeight) * Math.log(rawValue));
            } else {
                average = rawValue;
            }
            sampleCount += 1;
        }


        void reset() {
            average = -1;
            sampleCount = 0;
        }

        double getAverage() {
            return average;
        }
    }
}
