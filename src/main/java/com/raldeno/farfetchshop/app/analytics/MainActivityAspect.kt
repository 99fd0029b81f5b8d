/*
 * After MainActivity.onCreate runs, this AspectJ advice labels the bottom navigation tabs with
 * content descriptions. It reads the tab-id to description map held in the aspect and sets each
 * description on the menu item with that id. The @After timing means onCreate has already set up
 * the layout.
 */
package com.raldeno.farfetchshop.app.analytics

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.app.MainActivity
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class MainActivityAspect {

    @After("execution(* com.raldeno.farfetchshop.app.MainActivity.onCreate(..))")
    fun applyContentDescriptions(joinPoint: JoinPoint) {
        (joinPoint.getThis() as? MainActivity)?.run {
            findViewById<BottomNavigationView>(R.id.bottom_nav_view).menu.run {
                // Any id that findItem cannot find in the menu is skipped, not reported.
                tabContentDescriptions.forEach { (id, description) ->
                    findItem(id)?.setContentDesc(description.value)
                }
            }
        }
    }

    private val tabContentDescriptions = mapOf(
        R.id.home to PandaKitContentDescription.TAB_HOME,
        R.id.category to PandaKitContentDescription.TAB_CATEGORY,
        R.id.bag to PandaKitContentDescription.TAB_BAG,
        R.id.me to PandaKitContentDescription.TAB_ME
    )
}
