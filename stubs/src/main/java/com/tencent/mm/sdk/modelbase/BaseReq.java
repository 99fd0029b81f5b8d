// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, libammsdk), written from the app's call sites; not the vendor's code.
package com.tencent.mm.sdk.modelbase;

/** Base of requests sent to WeChat. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
