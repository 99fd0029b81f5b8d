// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

public interface PIORsysIAMHyperlinkListener {
    void onSuccess(String requestUrl, String deeplinkUrl, String weblinkUrl);
    void onFailure(String requestUrl, String errorReason);
}
