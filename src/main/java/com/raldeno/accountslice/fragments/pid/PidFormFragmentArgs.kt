package com.raldeno.accountslice.fragments.pid

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.pandakit.navigations.PIDType

/** The [com.raldeno.pandakit.navigations.PidFormParameter] JSON the form is opened with. */
data class PidFormFragmentArgs(val parameter: String? = null) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString(Navigator.PARAMETER, parameter) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PidFormFragmentArgs(bundle.getString(Navigator.PARAMETER))
    }
}

/** The document type selected when the type list opens. */
data class PidSelectFragmentArgs(val pidType: PIDType) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("pidType", pidType.name) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PidSelectFragmentArgs(PIDType.valueOf(bundle.getString("pidType") ?: PIDType.ID.name))
    }
}

/** The file the camera page writes its photo to, in the cache folder of [cacheSource]. */
data class PidCameraFragmentArgs(val imageName: String, val cacheSource: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("imageName", imageName)
        putString("cacheSource", cacheSource)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PidCameraFragmentArgs(bundle.getString("imageName").orEmpty(), bundle.getString("cacheSource").orEmpty())
    }
}

/** The page of cross-border shopping tips: its [title] and the [url] shown. */
data class CrossBorderTipFragmentArgs(val title: String, val url: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("title", title)
        putString("url", url)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CrossBorderTipFragmentArgs(bundle.getString("title").orEmpty(), bundle.getString("url").orEmpty())
    }
}
