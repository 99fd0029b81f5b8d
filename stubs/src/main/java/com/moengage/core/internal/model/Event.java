// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.model;

public class Event {
    private final String name;

    public Event(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Event(name=" + name + ")";
    }
}
