package bundles

import android.os.Bundle
import androidx.core.os.bundleOf

/** Builds fragment argument bundles. */
object BundleHelper {

    /** A bundle holding the one string [value] under [key]. */
    @JvmStatic
    fun createBundle(key: String, value: String?): Bundle = bundleOf(key to value)
}
