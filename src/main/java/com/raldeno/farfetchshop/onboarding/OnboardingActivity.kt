/*
 * Hosts the onboarding navigation graph and registers it with Navigator, starting at the user
 * policy screen. Back is swallowed while the user policy or gender selection screen is on top, and
 * every other key or screen uses default handling.
 */
package com.raldeno.farfetchshop.onboarding

import android.os.Bundle
import android.view.KeyEvent
import androidx.navigation.findNavController
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.getTopFragment
import com.raldeno.campaign.newuserzone.fragments.GenderSelectionFragment
import com.raldeno.farfetchshop.R
import com.raldeno.pandakit.activity.BaseActivity

class OnboardingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        Navigator.setup(
            supportFragmentManager,
            findNavController(R.id.onboarding_nav_host_fragment),
            R.id.userPolicyFragment
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            when (getTopFragment(this)) {
                is UserPolicyFragment,
                is GenderSelectionFragment,
                -> {
                    // Returning true consumes the key, so the activity neither finishes nor pops
                    // the back stack.
                    true
                }
                else -> super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
