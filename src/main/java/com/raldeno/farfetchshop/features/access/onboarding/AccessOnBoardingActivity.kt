/*
 * Hosts AccessOnboardingFragment. onCreate sets the layout and adds the fragment, starting on the
 * final page only when the FIRST_TIME extra is present and false. Pressing back while that
 * fragment fills the container finishes the activity. finishActivity reports RESULT_OK to the
 * caller, and getPageArgument reads the APP_PAGE extra, falling back to HOME.
 */
package com.raldeno.farfetchshop.features.access.onboarding

import android.app.Activity
import android.os.Bundle

import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.BaseActivity
import com.raldeno.farfetchshop.features.access.onboarding.uimodels.AccessDashBoardPage
import com.raldeno.farfetchshop.utils.Constants

class AccessOnBoardingActivity : BaseActivity() {

    // Without extras the initial page is shown; only an explicit non-first-time launch goes to the final page
    private fun dashboardPage(): AccessDashBoardPage {
        return if (intent.extras != null && !intent.extras!!.getBoolean(FIRST_TIME, false)) {
            AccessDashBoardPage.FINAL
        } else {
            AccessDashBoardPage.INITIAL
        }
    }

    override fun finishActivity() {
        // The result is set before the base class finishes, so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.finishActivity()
    }

    fun getPageArgument(): Constants.AppPage {
        return if ((intent != null) && (intent.extras != null) && intent.extras!!.containsKey(APP_PAGE)) {
            // The extra is cast to Constants.AppPage, so a value of another type under APP_PAGE
            // throws ClassCastException.
            intent.getSerializableExtra(APP_PAGE) as Constants.AppPage
        } else {
            Constants.AppPage.HOME
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.ff_fragment_container)

        // When the onboarding fragment is showing, the activity finishes directly instead of using
        // the default back handling.
        if(fragment!=null && fragment is AccessOnboardingFragment) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_access_onboarding)
        executeFragOperation(FragOperation(FragOperation.OP.ADD, AccessOnboardingFragment.newInstance(dashboardPage()), AccessOnboardingFragment::class.java.simpleName))
    }

    companion object {
        /**
         * These are the intent extra keys that the two readers above look up.
         */
        const val APP_PAGE = "APP_PAGE"
        const val FIRST_TIME = "FIRST_TIME"
    }
}
