/*
 * Process-wide access point through which other code supplies the home sales price filters. A
 * HomeBridge is registered, and getHomeSalesPriceFilters converts its integers to decimal strings,
 * returning null until a bridge is registered or when the bridge returns null.
 */
package com.raldeno.home;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class HomeAppBridge {

    private static HomeAppBridge instance;
    /**
     * Static, so a bridge registered through any instance is seen by every caller.
     */
    private static HomeBridge bridge;

    public static HomeAppBridge getInstance() {
        if(instance == null){
            synchronized (HomeAppBridge.class){
                if(instance == null){
                    instance = new HomeAppBridge();
                }
            }
        }
        return instance;
    }

    @Nullable
    public List<String> getHomeSalesPriceFilters() {
        if(bridge !=null){
            List<Integer> homeSalesPriceFilters = bridge.getHomeSalesPriceFilters();
            if(homeSalesPriceFilters !=null){
                List<String> stringList = new ArrayList<>();
                // Each Integer becomes its decimal text, e.g. 500 becomes "500"; a null element
                // becomes the text "null".
                for (Integer filter : homeSalesPriceFilters) {
                    stringList.add(String.valueOf(filter));
                }

                return stringList;
            }
        }
        return null;
    }

    public void register(HomeBridge bridge){
        HomeAppBridge.bridge = bridge;
    }

    public interface HomeBridge{
        List<Integer> getHomeSalesPriceFilters();
    }

}
