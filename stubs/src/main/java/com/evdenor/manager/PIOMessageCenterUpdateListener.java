// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import java.util.List;

public interface PIOMessageCenterUpdateListener {
    void onUpdate(List<String> messageCenterNames);
}
