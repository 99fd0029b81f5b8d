// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, libammsdk), written from the app's call sites; not the vendor's code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Creates the API object. The stand-in talks to no WeChat app: WeChat is reported as not
 * installed (support level 0) and requests are not delivered (sendReq returns false).
 */
public final class WXAPIFactory {
    private WXAPIFactory() {}

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override public boolean registerApp(String id) { registeredAppId = id; return false; }
            @Override public void unregisterApp() { registeredAppId = null; }
            @Override public boolean isWXAppInstalled() { return false; }
            @Override public int getWXAppSupportAPI() { return 0; }
            @Override public boolean sendReq(BaseReq req) { return false; }
        };
    }
}
