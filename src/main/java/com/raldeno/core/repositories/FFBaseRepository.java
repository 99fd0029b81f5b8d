package com.raldeno.core.repositories;

import com.raldeno.core.utils.FFAppLifecycleObserver;

public abstract class FFBaseRepository
{
    /**
     * Each instance subscribes on construction. The subscription is handed to the observer's
     * disposables and not kept here.
     */
    public FFBaseRepository ()
    {
        FFAppLifecycleObserver.getInstance().addDisposable( FFAppLifecycleObserver.getInstance().subscribeToLifecycle().subscribe( (goesBackground) -> {
            // The observer emits true when the app goes to the background, false when it comes back.
            if (goesBackground) {
                this.onEnterBackground();
            } else {
                this.onEnterForeground();
            }
        }) );
    }

    public abstract void onEnterForeground();

    public abstract void onEnterBackground();
}
