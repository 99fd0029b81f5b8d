// Stand-in for Firebase Remote Config (firebase-config), not the vendor's code.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
