/*
 * Static holder for the application context; getAppContext throws NullPointerException until
 * create has stored a non-null one.
 */
package raldeno.com.certonasdk;

import android.content.Context;

public class ContextProvider {

    private static Context appContext;

    public static void create(Context context) {
        appContext = context;
    }

    public static Context getAppContext(){
        if(appContext == null){
            throw new NullPointerException("App context is null!!! Create that on application");
        }
        return appContext;
    }
}
