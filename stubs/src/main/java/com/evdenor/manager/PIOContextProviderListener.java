// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import java.util.HashMap;

/** Supplies key/value context for a registration or crash report. */
interface PIOContextProviderListener {
    HashMap getRegistrationContext(PIOContextType contextType);

    default HashMap provideContext(PIOContextType contextType) { return getRegistrationContext(contextType); }
}
