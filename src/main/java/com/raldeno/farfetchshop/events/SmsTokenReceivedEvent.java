/*
 * Carries a received SMS token string from the constructor to getSmsToken; it does not implement
 * EventDescription.
 */
package com.raldeno.farfetchshop.events;

public class SmsTokenReceivedEvent {
    String smsToken;

    public SmsTokenReceivedEvent(String smsToken) {
        this.smsToken = smsToken;
    }

    public String getSmsToken() {
        return smsToken;
    }
}
