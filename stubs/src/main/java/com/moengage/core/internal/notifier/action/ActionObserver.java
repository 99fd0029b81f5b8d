// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.notifier.action;

import com.moengage.core.internal.model.Attribute;
import com.moengage.core.internal.model.Event;

public interface ActionObserver {
    default void onEventTracked(Event event) {
    }

    default void onUserAttributeTracked(Attribute attribute) {
    }
}
