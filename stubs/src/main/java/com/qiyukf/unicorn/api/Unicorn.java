// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf.unicorn.api), written from the app's call sites; not the vendor's code.
package com.qiyukf.unicorn.api;

import android.view.View;

import androidx.fragment.app.Fragment;

/** Entry point. The stand-in has no chat service, so no service fragment is available (null). */
public final class Unicorn {
    private Unicorn() {}

    public static Fragment newServiceFragment(String title, ConsultSource source, View container) { return null; }
}
