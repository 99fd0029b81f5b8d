/*
 * Writes a footer model's content into the holder's view if that view is a TextView; any other
 * model sets the text to null.
 */
package com.raldeno.accountslice.adapters

import android.view.View
import android.widget.TextView
import com.raldeno.accountslice.models.NonAccessFooterModel
import com.raldeno.accountslice.models.NonAccessModel

class NonAccessFooterVH(val view: View) : NonAccessViewHolder(view) {

    override fun bind(uiModel: NonAccessModel, actions: NonAccessActions, position: Int) {
        (view as? TextView)?.text = (uiModel as? NonAccessFooterModel)?.content
    }
}
