/*
 * A 40 dp tall tab bar that rebuilds its tabs from a TabUIModel, selects the model's tab, and
 * shows a gender title. Tab changes and gender taps are forwarded to the TabListener. initView can
 * be called again on the same view, because it first clears the old tabs and listeners. The
 * selection listener is added only after the initial select, so that programmatic selection is not
 * reported back to the listener.
 */
package com.raldeno.campaign.newuserzone.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.addTabControl
import com.raldeno.appservice.models.GenderType
import com.raldeno.campaign.databinding.ViewNewUserZoneTabBinding
import com.raldeno.campaign.newuserzone.models.TabListener
import com.raldeno.campaign.newuserzone.models.TabUIModel
import com.raldeno.pandakit.R
import com.raldeno.pandakit.ui.listener.addOnTabSelectedListener

class NewUserZoneTabView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {
    private val binding: ViewNewUserZoneTabBinding

    init {
        // Passing this as the parent attaches the inflated layout directly inside this
        // ConstraintLayout.
        binding = ViewNewUserZoneTabBinding.inflate(LayoutInflater.from(context), this)
        // Width matches the parent and height is 40 dp converted to pixels.
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, (40.dp2px).toInt())
    }

    fun initView(tabUIModel: TabUIModel, listener: TabListener) {
        binding.tabLayout.apply {
            // Removed all the tabs from the Layout
            removeAllTabs()
            // Removed all the added listeners
            clearOnTabSelectedListeners()
            addTabControl(tabNames = tabUIModel.tabNames)

            // get selected tab
            val tab = this.getTabAt(tabUIModel.selectedIndex)
            // getTabAt returns null for an index outside the tab count, and then no tab is
            // selected here.
            tab?.select()


            // add tab selected listener
            this.addOnTabSelectedListener {
                // A null tab is reported as position 0.
                listener.onTabSelected(it?.position ?: 0)
            }
        }

        // Add Gender Type
        binding.tvGenderTitle.text = when (tabUIModel.genderType) {
            GenderType.WOMAN -> localizedString(R.string.pandakit_tab_title_woman)
            GenderType.MAN -> localizedString(R.string.pandakit_tab_title_man)
            GenderType.KID -> localizedString(R.string.pandakit_tab_title_kid)
            // Unisex gets an empty title, so only the selection container remains tappable.
            GenderType.UNISEX -> ""
        }

        // Add Gender Type Listener
        binding.llGenderSelection.setOnClickListener {
            listener.onGenderClick()
        }
    }
}
