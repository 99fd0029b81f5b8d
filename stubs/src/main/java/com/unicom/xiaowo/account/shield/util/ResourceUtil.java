// Stand-in for the China Unicom one-tap login SDK (com.unicom.xiaowo.account.shield), written from the app's call sites; not the vendor's code.
package com.unicom.xiaowo.account.shield.util;

import android.content.Context;

/** Looks up resources of the host app by name. */
public final class ResourceUtil {
    private ResourceUtil() {}

    public static int getAnimId(Context context, String name) { return getId(context, name, "anim"); }
    public static int getLayoutId(Context context, String name) { return getId(context, name, "layout"); }
    public static int getDrawableId(Context context, String name) { return getId(context, name, "drawable"); }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
