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
        FFAppLifecycleObserver.getInstance().addDisposable( FFAppLifecycleObserver.getInstance().subscribeToLifecycle().subscribe( (event) -> {
            switch (event)
            {
                case ON_ENTER_FOREGROUND:
                    this.onEnterForeground();
                    break;
                case ON_ENTER_BACKGROUND:
                    this.onEnterBackground();
                    break;
                // Lifecycle events other than entering the foreground or background are ignored.
                default:break;
            }
        }) );
    }

    public abstract void onEnterForeground();

    public abstract void onEnterBackground();
}
