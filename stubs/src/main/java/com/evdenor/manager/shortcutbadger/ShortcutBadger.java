// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager.shortcutbadger;

import android.content.Context;

/** Launcher badge helper. The stand-in supports no launcher and reports false. */
public final class ShortcutBadger {
    private ShortcutBadger() {}

    public static boolean applyCount(Context context, int badgeCount) { return false; }
}
