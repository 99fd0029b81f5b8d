// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.notifier.action;

import com.moengage.core.internal.model.Attribute;
import com.moengage.core.internal.model.Event;
import com.moengage.core.internal.model.SdkInstance;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Tells each added observer, in the calling thread, about tracked events and attributes. */
public class ActionNotifier {
    private final SdkInstance sdkInstance;
    private final Set<ActionObserver> observers = new CopyOnWriteArraySet<>();

    public ActionNotifier(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public void addObserver(ActionObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(ActionObserver observer) {
        observers.remove(observer);
    }

    public void onEventTracked(Event event) {
        for (ActionObserver observer : observers) {
            observer.onEventTracked(event);
        }
    }

    public void onUserAttributeTracked(Attribute attribute) {
        for (ActionObserver observer : observers) {
            observer.onUserAttributeTracked(attribute);
        }
    }
}
