/*
 * Holds a subscription topic together with whether it is enabled.
 */
package com.raldeno.data.subscriptions

import com.raldeno.data.model.subscriptions.SubscriptionsTopics

public class NotificationInformation(
    public val topic: SubscriptionsTopics,
    public val enabled: Boolean
)
