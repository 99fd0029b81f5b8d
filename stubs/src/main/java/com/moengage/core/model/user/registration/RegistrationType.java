// Stand-in for the MoEngage core SDK, not the vendor's code.
// The app only names this type; the stand-in knows none of its constants.
package com.moengage.core.model.user.registration;

public enum RegistrationType {
}
