/*
 * Supplies a TitleRvItem whose list uses a non-reversed LinearLayoutManager, horizontal unless
 * orientation is changed before the layout manager is created.
 */
package com.raldeno.campaign.billboard.common.uimodel

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearTitleRvItem protected constructor():
    TitleRvItem(null, null, null, false, 0) {
    var orientation: Int = RecyclerView.HORIZONTAL

    override fun createLayoutManager(context: Context): LinearLayoutManager {
        return LinearLayoutManager(context, orientation, false)
    }
}
