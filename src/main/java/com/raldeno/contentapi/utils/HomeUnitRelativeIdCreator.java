package com.raldeno.contentapi.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton class which gives a number id to a home unit in the list of its type,
 * starting from 1.
 * Example:
 * There are 3 Corosel1 units in a homepage response.
 * The RelativeId of the corespondent toString method will be:
 * Corosel1 - 1
 * Corosel1 - 2
 * Corosel1 - 3
 * The Corosel2 units will have their own RelativeId updated.
 * It would be used to distinct 2 units of the same HomeUnitType.
 */
public class HomeUnitRelativeIdCreator {

    /**
     * The counter starts at 1, so the first lookup for a key returns 1 without incrementing.
     */
    class MutableInt {
        int value = 1;

        int getValue() {
            return this.value;
        }

        void increment() {
            ++this.value;
        }
    }

    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile HomeUnitRelativeIdCreator instance;
    private Map<String, MutableInt> relativeIds;

    public static HomeUnitRelativeIdCreator getInstance() {
        HomeUnitRelativeIdCreator myRef = instance;
        if (myRef == null) {
            synchronized (HomeUnitRelativeIdCreator.class) {
                myRef = instance;
                if (myRef == null)
                    instance = myRef = new HomeUnitRelativeIdCreator();
            }
        }
        return myRef;
    }

    /**
     * Resets every counter. It must run before numbering, because the map is null otherwise.
     */
    public void start() {
        relativeIds = new HashMap<>();
    }

    public void finish() {
        relativeIds = null;
    }

    /**
     * Numbers are kept per key and start at 1: the third call for one key returns 3. This throws
     * NullPointerException unless start() ran after the last finish().
     */
    public int incrementAndGetRelativeId(final String uniqueKey) {
        MutableInt id = relativeIds.get(uniqueKey);
        if (id == null) {
            relativeIds.put(uniqueKey, id = new MutableInt());
        } else {
            id.increment();
        }
        return id.getValue();
    }

}
