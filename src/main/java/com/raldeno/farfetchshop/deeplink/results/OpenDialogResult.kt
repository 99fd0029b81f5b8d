/*
 * Result carrying a mutable Uri for a dialog to open.
 */
package com.raldeno.farfetchshop.deeplink.results

import android.net.Uri

class OpenDialogResult(source: String, var uri: Uri) : DeepLinkResult(source)
