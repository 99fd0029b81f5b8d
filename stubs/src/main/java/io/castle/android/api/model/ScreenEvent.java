// Stand-in for the Castle Android SDK (io.castle.android), written from the app's call sites; not the vendor's code.
package io.castle.android.api.model;

public class ScreenEvent extends Event {
    public ScreenEvent(String name) { super(EVENT_TYPE_SCREEN, name, null); }
}
