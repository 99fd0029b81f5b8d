/*
 * Validates geofence and beacon region reports, wraps them as event JSON, and sends them through
 * one region request manager. Each outcome is routed back to a completion listener kept per region
 * id. createInstance registers the manager as a listener of its request manager, so responses come
 * back to notifyRegionListener. That method removes the listener keyed by the region id, so each
 * stored listener fires at most once. Validation is static and separate from sending:
 * validateRegion checks mandatory id and name, then the number of extra entries, then string
 * lengths through isValidRegion, and returns the first failure message.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

class PIORegionManager implements PIORegionRequestCompletionListener {

    /**
     * Created on the first getInstance call and reused after that. The context given to later
     * calls is ignored.
     */
    public static PIORegionManager instance;

    /**
     * Raw map from region id to PIORegionCompletionListener. notifyRegionListener removes an entry
     * when it reports it.
     */
    public HashMap listeners;

    public PIORegionRequestManager requestManager;

    public static PIORegionManager getInstance(Context pContext) {
        if (instance == null) {
            instance = createInstance(pContext);
        }
        return instance;
    }

    private static PIORegionManager createInstance(Context pContext) {
        PIORegionManager instance = new PIORegionManager();

        if (instance.listeners == null) {
            instance.listeners = new HashMap();
        }

        PIORegionRequestManager sRequestManager = new PIORegionRequestManager();
        instance.requestManager = sRequestManager;
        // init has to run before the listener list is read below, since init is what creates that
        // list.
        sRequestManager.init(pContext);

        // Register this manager for the region request responses
        CopyOnWriteArrayList sRequestListeners = sRequestManager.listeners;
        if (sRequestListeners == null) {
            PIOLogger.v("PIOCRReqM rCL call init first");
        } else if (!sRequestListeners.contains(instance)) {
            sRequestManager.listeners.add(instance);
        }

        return instance;
    }

    /**
     * A region that is neither a PIOGeoRegion nor a PIOBeaconRegion falls through and counts as
     * valid. Extra values are cast to String, so a non-String value throws ClassCastException,
     * while a null value passes.
     */
    public static boolean isValidRegion(PIORegion pRegion) {
        if (pRegion instanceof PIOGeoRegion) {
            PIOGeoRegion sRegion = (PIOGeoRegion) pRegion;
            if (!isValidLength(sRegion.getGeofenceName())
                    || !isValidLength(sRegion.getGeofenceId())
                    || !isValidLength(sRegion.getZoneName())
                    || !isValidLength(sRegion.getZoneId())
                    || !isValidLength(sRegion.getSource())) {
                return false;
            } else if (sRegion.getExtra() != null) {
                for (Object entry : sRegion.getExtra().entrySet()) {
                    if (!isValidLength((String) ((Map.Entry)entry).getValue())) {
                        return false;
                    }
                }
            }
        } else if (pRegion instanceof PIOBeaconRegion) {
            PIOBeaconRegion sRegion = (PIOBeaconRegion) pRegion;
            if (!isValidLength(sRegion.getBeaconName())
                    || !isValidLength(sRegion.getBeaconId())
                    || !isValidLength(sRegion.getZoneName())
                    || !isValidLength(sRegion.getZoneId())
                    || !isValidLength(sRegion.getSource())
                    || !isValidLength(sRegion.getBeaconProximity())
                    || !isValidLength(sRegion.getBeaconTag())
                    || !isValidLength(sRegion.getEddyStoneID1())
                    || !isValidLength(sRegion.getEddyStoneID2())
                    || !isValidLength(sRegion.getiBeaconUUID())) {
                return false;
            } else if (sRegion.getExtra() != null) {
                for (Object entry : sRegion.getExtra().entrySet()) {
                    if (!isValidLength((String) ((Map.Entry) entry).getValue())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Null counts as valid. The limit is under 256 characters: a 255-character string passes and a
     * 256-character one fails.
     */
    public static boolean isValidLength(String pData) {
        if (pData == null || pData.length() < 256) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the region is acceptable, otherwise the first failing message. The cast
     * assumes the region's class matches the event type, so a geofence region sent with a beacon
     * event throws ClassCastException. The extra map may hold 5 entries, and 6 fails.
     */
    public static String validateRegion(PIORegion pRegion, PIORegionEventType regionEventType) {
        String sErrorMessage = null;

        if (pRegion == null) {
            PIOLogger.v("PIORM vD region is null");
            sErrorMessage = "Region object should not be empty";
        } else {
            switch (regionEventType) {
                case BEACON_ENTRY:
                case BEACON_EXIT:
                    PIOBeaconRegion sBeaconRegion = (PIOBeaconRegion) pRegion;
                    if (TextUtils.isEmpty(sBeaconRegion.getBeaconId())
                            || TextUtils.isEmpty(sBeaconRegion.getBeaconName())) {
                        sErrorMessage = "Mandatory parameters are missing";
                    } else if (sBeaconRegion.getExtra() != null && sBeaconRegion.getExtra().size() > 5) {
                        sErrorMessage = "Custom Parameters should be less than 5";
                    } else if (!isValidRegion(sBeaconRegion)) {
                        sErrorMessage = "Maximum String length allowed is 256";
                    }
                    break;

                case GEOFENCE_ENTRY:
                case GEOFENCE_EXIT:
                    PIOGeoRegion sGeoRegion = (PIOGeoRegion) pRegion;
                    if (TextUtils.isEmpty(sGeoRegion.getGeofenceId())
                            || TextUtils.isEmpty(sGeoRegion.getGeofenceName())) {
                        sErrorMessage = "Mandatory parameters are missing";
                    } else if (sGeoRegion.getExtra() != null && sGeoRegion.getExtra().size() > 5) {
                        sErrorMessage = "Custom Parameters should be less than 5";
                    } else if (!isValidRegion(sGeoRegion)) {
                        sErrorMessage = "Maximum String length allowed is 256";
                    }
                    break;

                default:
                    break;
            }
        }
        return sErrorMessage;
    }

    /**
     * pPayloadInfo becomes the event's extra field inside the JSON body. pPayload is passed on as
     * the first part of the request's extra data, which the response echoes back as the region id.
     * Each report gets a fresh random session id.
     */
    public final void reportEvent(PIORegionEventType pRegionEvent, String pPayload, String pPayloadInfo) {

        // Build the custom description for the event to be sent
        PIOEvent sCustomEvent = new PIOEvent();
        sCustomEvent.setTimestamp(PIOCommonUtils.getCurrentDateTime("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
        sCustomEvent.setSessionID(UUID.randomUUID().toString());
        sCustomEvent.setExtra(pPayloadInfo);
        // The event name is the $-prefixed form from the enum's toString, for example
        // "$GEOFENCE_EXIT".
        sCustomEvent.setEventName(pRegionEvent.toString());
        sCustomEvent.setEventID(PIOEventManager.INSTANCE.generateEventId());

        String sEventPayload = sCustomEvent.getJson();
        PIOLogger.v("PIORM cSER payload: " + sEventPayload);
        requestManager.sendRegionRequest(pRegionEvent, sEventPayload,pPayload);
    }

    /**
     * pResponse must be non-null because its status is read for the log line. A region id with no
     * stored listener, including a null id, produces no callback.
     */
    public final void notifyRegionListener(PIOInternalResponse pResponse, String pRegionId, PIORegionEventType regionEventType, PIORegionException regionException) {
        PIOLogger.v("PIORM oRRC " + pResponse.statusCode + " for regionId: " + pRegionId + " and regionEventType: " + regionEventType);
        PIORegionCompletionListener sRegionListener = null;
        if (listeners != null) {
            sRegionListener = (PIORegionCompletionListener) listeners.remove(pRegionId);
            if (sRegionListener != null) {
                sRegionListener.onRegionReported(pRegionId, regionEventType, regionException);
            }
        }
    }

    public PIORegionManager() {}
}
