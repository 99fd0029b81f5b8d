/*
 * Retry task started on its own thread after a 429. It raises the shared retry count, looks up the
 * backoff delay for the new count, and schedules the resend on the main-looper handler.
 */
package com.evdenor.manager;

    class PIORegionRequestManager$1 implements Runnable {
        public final PIORegionRequestManager manager;
        public final String payload;
        public final String regionId;
        public final PIORegionEventType eventType;

        public PIORegionRequestManager$1(PIORegionRequestManager manager, String payload, String regionId, PIORegionEventType eventType) {
            this.manager = manager;
            this.payload = payload;
            this.regionId = regionId;
            this.eventType = eventType;
        }

        @Override
        public final void run() {
            PIORegionRequestManager sManager = this.manager;
            // The count is raised here, before the delay is computed, so the first retry asks for
            // the delay of count 1.
            long sDelay = PIOCommonUtils.getRetryDelay(sManager.retryCount.incrementAndGet());
            PIOLogger.v("PIORRM rF waiting " + sDelay + "...");
            sManager.handler.postDelayed(new PIORegionRequestManager$1$1(this), sDelay);
        }
    }
