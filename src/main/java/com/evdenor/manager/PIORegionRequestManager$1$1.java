/*
 * Runs on the main-looper handler after the backoff delay and re-sends the region request, using
 * the event type, JSON body and region id captured by the retry task that scheduled it.
 */
package com.evdenor.manager;

    class PIORegionRequestManager$1$1 implements Runnable {
        public final PIORegionRequestManager$1 parent;

        public PIORegionRequestManager$1$1(PIORegionRequestManager$1 parent) {
            this.parent = parent;
        }

        @Override
        public final void run() {
            PIORegionRequestManager$1 sParent = this.parent;
            PIORegionRequestManager sManager = sParent.manager;
            PIORegionEventType sEventType = sParent.eventType;
            String sPayload = sParent.payload;
            String sRegionId = sParent.regionId;
            sManager.sendRegionRequest(sEventType, sPayload, sRegionId);
        }
    }
