/*
 * Shows the child categories of one shop-menu category for a gender, on a deprecated screen kept
 * for exclusive categories. The nav arguments carry the gender and the parent category.
 * onActivityCreated stores them on the presenter, gives it labels and colours, builds the list,
 * and fills it from the presenter's mapping of the parent's sub-categories. onViewCreated must run
 * first so that the RecyclerView field is set. After an error, removeError reloads the exclusive
 * categories for the stored gender and puts the result into the same adapter.
 */
package com.raldeno.farfetchshop.features.explore.categories

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbItemDecorator
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.helpers.ClientHelper
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategoryUIModel
import com.raldeno.mappers.legacy.asDTO
import com.raldeno.toolkit.rx.RxResult
import lambdas.BrandsListSource

@Deprecated("This is a screen only kept for exclusive categories, should be updated with time")
class ExploreSubCategoriesGenderFragment : FFParentFragment<ExploreCategoriesGenderPresenter>() {
    private val navArgs by navArgs<ExploreSubCategoriesGenderFragmentArgs>()

    /**
     * Gender code from the nav arguments. It stays 0 until onActivityCreated copies it in, and
     * loadCategories passes it to the presenter.
     */
    internal var gender = 0
    private lateinit var categoriesRv: RecyclerView
    internal lateinit var categoriesAdapter: ExploreCategoriesGenderAdapter

    override fun getResourceLayout(): Int {
        return R.layout.content_subcategories_navigation
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun removeError() {
        loadCategories()
        super.removeError()
    }

    private fun loadCategories() {
        // During a reload the toolbar shows the exclusive-client label, which replaces the
        // category title set in onActivityCreated.
        mFFbToolbar.setTitle(ClientHelper.setLabelForExclusiveClient(context))
        // The stream starts with a loading result so the spinner shows at once. Each later result
        // hides the spinner unless it is still loading. A success replaces the adapter items and
        // an error shows the generic retry message.
        addDisposable(
            dataSource.loadExclusiveCategories(gender).compose(applyTransformationAndBind())
                .startWithItem(RxResult.loading()).subscribe { rxResult ->
                    showMainLoading(rxResult.status == RxResult.Status.LOADING)
                    when (rxResult.status) {
                        RxResult.Status.SUCCESS -> categoriesAdapter.setItems(rxResult.data)
                        RxResult.Status.ERROR -> showError(R.string.generic_please_try_again_error)
                        else -> {
                        }
                    }
                })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        gender = navArgs.gender
        // The presenter needs the parent category before mapSubCategoriesToCategories reads it
        // below.
        dataSource.currentCategory = navArgs.categoryData
        // Labels and colours are set only when a context is attached, and they reach the presenter
        // before any items are mapped.
        context?.let {
           dataSource.setLabels(ClientHelper.setLabelForExclusiveClient(it), getString(R.string.toolbar_title_sale),getString(R.string.shop_menu_view_all))
            dataSource.setColors(ContextCompat.getColor(it, com.raldeno.branding.R.color.text2),ContextCompat.getColor(it, com.raldeno.branding.R.color.sale1))
        }

        // categoriesRv is assigned in onViewCreated, which runs before this callback, so the
        // lateinit field is ready here.
        categoriesRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        categoriesAdapter = ExploreCategoriesGenderAdapter().apply {
            setRecyclerItemClickListener(BrandsListSource(this@ExploreSubCategoriesGenderFragment, 12))
        }
        categoriesRv.adapter = categoriesAdapter
        activity?.let {
            categoriesRv.addItemDecoration(FFbItemDecorator(it))
        }

        // The !! requires a non-null categoryData nav argument and throws if it is missing.
        val currentCategory = dataSource.currentCategory!!
        mFFbToolbar.setTitle(currentCategory.title)

        categoriesAdapter.setItems(dataSource.mapSubCategoriesToCategories(currentCategory))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoriesRv = requireView().findViewById(R.id.categoriesGenderRv)
    }

    companion object {
        const val TAG = "ExploreSubCategoriesGenderFragment"

        @JvmStatic
        fun newInstance(gender: Int, type: ExploreCategoriesGenderFragment.CategoryType, isExclusive: Boolean) =
            newInstance(gender, type, null, isExclusive)

        /** The nav arguments of the sub-categories of [category] for [gender]. */
        @JvmStatic
        fun newInstance(gender: Int, type: ExploreCategoriesGenderFragment.CategoryType, category: ShopMenuCategory?, isExclusive: Boolean) =
            ExploreSubCategoriesGenderFragment().apply {
                // These keys must match the argument names that navArgs reads. The category is
                // turned into a ShopMenuCategoryUIModel with asDTO, and a null category stays
                // null.
                arguments = bundleOf("gender" to gender, "categoryData" to category?.let { asDTO(it, ShopMenuCategoryUIModel::class.java) })
            }
    }
}
