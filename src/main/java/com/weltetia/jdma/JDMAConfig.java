/*
 * Carries the settings for an app: key and secret, site, channel, build and guid strings, a device
 * string, an encryption flag, a phone-state flag, an integer-keyed domain map and an optional
 * permission listener. The five-argument constructor fixes the device to ANDROID and seeds the
 * domain map with one entry. The seven-argument constructor takes build and device but leaves the
 * map null until setDomainMap is called.
 */
package com.weltetia.jdma;

import com.weltetia.jdma.minterface.DomainInterface;
import com.weltetia.jdma.minterface.OnPermissionCheckListener;

import java.util.HashMap;
import java.util.Map;

public class JDMAConfig {
    private String appKey;
    private String appSecret;
    private String siteId = "";
    private String guid = "";
    private String channel = "";
    private String build = "";
    private OnPermissionCheckListener checkListener;
    /**
     * Encryption is on unless dataEncrypt(false) is called.
     */
    private boolean dataEncrypt = true;
    private String appDevice;
    private Map<Integer, DomainInterface> domainMap;
    private boolean canReadPhoneState = true;

    public JDMAConfig(String appKey, String appSecret, String siteId, String channel, String guid) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.siteId = siteId;
        this.channel = channel;
        this.guid = guid;
        this.appDevice = AppDeviceEnum.ANDROID.getValue();

        // Entry 0 is the only default domain pair, created only by this constructor.
        this.domainMap = new HashMap<>();
        DomainInterface domainInterface = new DomainInterface("policy.jd.com", "algtrace.jd.com");
        this.domainMap.put(0, domainInterface);
    }

    public JDMAConfig(String appKey, String appSecret, String siteId, String channel, String guid, String build, AppDeviceEnum appDeviceEnum) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.siteId = siteId;
        this.channel = channel;
        this.guid = guid;
        this.build = build;
        // A null appDeviceEnum throws NullPointerException here.
        this.appDevice = appDeviceEnum.getValue();
    }

    public void dataEncrypt(boolean encrypt) {
        this.dataEncrypt = encrypt;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getChannel() {
        return channel;
    }

    public String getBuild() {
        return build;
    }

    public String getAppDevice() {
        return appDevice;
    }

    public boolean isDataEncrypt() {
        return dataEncrypt;
    }

    /**
     * The given map is stored as it is, so later changes the caller makes to it are seen through
     * getDomainMap.
     */
    public void setDomainMap(Map<Integer, DomainInterface> domainMap) {
        this.domainMap = domainMap;
    }

    public Map<Integer, DomainInterface> getDomainMap() {
        return domainMap;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setCheckListener(OnPermissionCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public String getGuid() {
        // Once a listener is set, every call asks it via updateGuid, and the guid passed to the
        // constructor is no longer returned.
        if (null != checkListener) {
            return checkListener.updateGuid();
        }
        return guid;
    }

    public void setCanReadPhoneState(boolean canReadPhoneState) {
        this.canReadPhoneState = canReadPhoneState;
    }

    public boolean isCanReadPhoneState() {
        return canReadPhoneState;
    }
}
