/*
 * Holds two independent on/off flags, one for push and one for email subscription. Each flag is
 * read through a has-prefixed getter and written through its own setter, and nothing links the two
 * flags together.
 */
package com.raldeno.farfetchshop.models.subscriptions;

public class FFSubscriptions {

    private boolean pushSubscription;
    private boolean emailSubscription;

    public FFSubscriptions(boolean pushSubscription, boolean emailSubscription) {
        this.pushSubscription = pushSubscription;
        this.emailSubscription = emailSubscription;
    }

    public boolean hasEmailSubscription() {
        return emailSubscription;
    }

    public boolean hasPushSubscription() {
        return pushSubscription;
    }

    public void setEmailSubscription(boolean emailSubscription) {
        this.emailSubscription = emailSubscription;
    }

    public void setPushSubscription(boolean pushSubscription) {
        this.pushSubscription = pushSubscription;
    }
}
