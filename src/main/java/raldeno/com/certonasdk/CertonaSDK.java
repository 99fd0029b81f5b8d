/*
 * Contract for the SDK entry point, exposing the API client, tracking ID and session updates.
 */
package raldeno.com.certonasdk;

import raldeno.com.certonasdk.api.interfaces.CertonaAPI;

public interface CertonaSDK {

    CertonaAPI getCertonaAPI();

    String getTrackingID();

    void updateSessionID(String sessionID);
}
