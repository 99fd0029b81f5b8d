/*
 * Empty interface implemented by RiskifiedBeaconMain; it declares no methods.
 */
package com.android.riskifiedbeacon;

public interface RiskifiedBeaconMainInterface {
}
