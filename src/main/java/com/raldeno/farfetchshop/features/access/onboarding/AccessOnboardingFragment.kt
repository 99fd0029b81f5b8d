/*
 * Shows the Access onboarding screen and records, when the fragment is created, that onboarding
 * was opened. Once the view exists, it binds four views and tells the presenter which page is
 * shown. It then fills in the tier text, tier image and logo from the presenter's nullable
 * getters, leaving a view unchanged when its getter returns null. The Shop Now button only reports
 * tracking through the presenter, while the action button navigates to the Access bottom
 * navigation destination. newInstance passes the page in the arguments bundle under PAGE.
 */
package com.raldeno.farfetchshop.features.access.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.access.onboarding.uimodels.AccessDashBoardPage
import com.raldeno.farfetchshop.helpers.AccessHelper

class AccessOnboardingFragment :  FFParentFragment<AccessOnBoardingPresenter>(), FFBaseCallback {

    override fun getFragmentTag(): String = TAG
    override fun getResourceLayout(): Int  = R.layout.content_access_onboarding


    /**
     * Assigned in onViewCreated. Touching these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var startShoppingButton: Button
    private lateinit var actionButton: Button
    private lateinit var accessTierImage: ImageView
    private lateinit var accessTextImage: TextView

    private val args : AccessOnboardingFragmentArgs by navArgs()

    //region life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so recreating the fragment records the opening again.
        AccessHelper.saveAccessOnBoardingOpenedOnPreferences()
    }

    /**
     * Inflates with attachToRoot false, since the fragment framework adds the returned view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(getResourceLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        accessTierImage = requireView().findViewById(R.id.accessTierImage)
        accessTextImage = requireView().findViewById(R.id.accessTextImage)
        startShoppingButton = requireView().findViewById(R.id.startShoppingButton)
        actionButton = requireView().findViewById(R.id.actionButton)


        // The page is set on every view creation from the PAGE argument, defaulting to FINAL.
        getDataSource().setPage(arguments?.getSerializable(PAGE) as? AccessDashBoardPage ?: AccessDashBoardPage.FINAL)
        // The text and image are set only when the presenter returns an id. A null leaves the
        // layout's own content.
        getDataSource().textForTier?.let {
            accessTextImage.setText(it)
        }
        getDataSource().drawableForTier?.let {
            accessTierImage.setImageResource(it)
        }
        // The logo becomes the top compound drawable of the tier text view. If the resource cannot
        // be resolved, nothing is set.
        getDataSource().logoForTier?.let {
            ContextCompat.getDrawable(requireContext(), it)?.let {drawable ->
                accessTextImage.setCompoundDrawablesWithIntrinsicBounds(null,
                    drawable, null, null)
            }


        }

        startShoppingButton.setOnClickListener { getDataSource().onShopNowClick() }
        actionButton.setOnClickListener {
            // Goes to the accessBottomNav destination in the current navigation graph.
            findNavController().navigate(R.id.accessBottomNav)
        }
    }

    //endregion

    companion object{
        const val TAG = "AccessOnboardingFragment"
        const val SUCCESS = "success"
        const val PAGE = "page"

        @JvmStatic
        fun newInstance(page: AccessDashBoardPage) = AccessOnboardingFragment().apply {
            // Stores the page as a Serializable under PAGE, which onViewCreated reads back. An
            // instance built without it shows FINAL.
            arguments = Bundle().apply { putSerializable(PAGE, page) }
        }
    }
}
