package com.raldeno.pandakit.utils

import android.net.Uri
import com.raldeno.appkit.navigator.Navigator

/** Opens the app page [uri]; a guest or signed-out user signs in first and the page opens after login. */
fun Navigator.navigateEnsureLogin(uri: Uri) = login { deepLink(uri) }
