// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, libammsdk), written from the app's call sites; not the vendor's code.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** WeChat Pay request. */
public class PayReq extends BaseReq {
    public static final int COMMAND_PAY_BY_WX = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    @Override
    public int getType() { return COMMAND_PAY_BY_WX; }
}
