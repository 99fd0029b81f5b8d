// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.model;

public enum DataTypes {
    STRING,
    BOOLEAN,
    INTEGER,
    DOUBLE,
    DATE,
    ARRAY,
    OBJECT
}
