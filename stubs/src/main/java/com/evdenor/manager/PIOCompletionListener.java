// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

public interface PIOCompletionListener {
    void onSuccess(String result);
    void onFailure(String result);
}
