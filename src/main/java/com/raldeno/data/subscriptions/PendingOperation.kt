package com.raldeno.data.subscriptions

import com.raldeno.data.model.subscriptions.SubscriptionsTopics

/**
 * Holds pending operation.
 *
 * @property topic The topic being operation
 * @property enabled The enabled state to set
 */
public class PendingOperation(
    public var topic: SubscriptionsTopics,
    public var enabled: Boolean
)
