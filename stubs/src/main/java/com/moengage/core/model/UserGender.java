// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.model;

public enum UserGender {
    MALE,
    FEMALE
}
