// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager.tasks;

import android.os.Bundle;

public interface EvdeNorNotificationServiceDiscoveryListener {
    void onNotificationServiceAvailable(String serviceName);
    void onNotificationServicesUnavailable(Bundle bundle);
}
