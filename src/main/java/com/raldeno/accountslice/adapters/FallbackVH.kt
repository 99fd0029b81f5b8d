/*
 * A row holder that adds nothing to NonAccessViewHolder and can wrap any view.
 */
package com.raldeno.accountslice.adapters

import android.view.View

class FallbackVH(view: View) : NonAccessViewHolder(view)
