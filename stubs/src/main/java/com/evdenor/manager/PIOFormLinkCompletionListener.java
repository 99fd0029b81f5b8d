// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

interface PIOFormLinkCompletionListener {
    void onSuccess(PIOInternalResponse response, String extra);
    void onFailure(PIOInternalResponse response, String extra);
}
