// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core;

public enum DataCenter {
    DATA_CENTER_2
}
