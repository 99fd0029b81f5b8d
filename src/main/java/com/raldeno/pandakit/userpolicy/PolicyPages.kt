package com.raldeno.pandakit.userpolicy

import android.net.Uri
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.pandakit.fragments.openPortalWeb
import com.raldeno.pandakit.utils.WebUriUtil

/** The web portal page of this policy. */
val PolicyType.uri: Uri
    get() = when (this) {
        PolicyType.TERMS_AND_CONDITIONS -> WebUriUtil.termsConditionsUri()
        PolicyType.PRIVACY -> WebUriUtil.privacyPolicyUri()
        PolicyType.USER_INFO -> WebUriUtil.personalInformationCollectedUri()
        PolicyType.RETURN_POLICY, PolicyType.RETURNS_REFUNDS -> WebUriUtil.returnsUrl
        PolicyType.PERSONAL_SHARING_INFO_DIR -> WebUriUtil.personalInformationSharingDirectoryUri()
    }

/** Opens the page of the policy [type] in the in-app web page. */
fun Navigator.openPolicy(type: PolicyType) = openPortalWeb(type.uri)
