/*
 * Shows one gender's category page: a menu list on the left and the selected tab's content on the
 * right, both RecyclerViews built in code. The page's view model is created with the gender from
 * the arguments and the activity-scoped CategoryViewModel, so pages of one activity share that
 * view model. LiveData from the view model feeds both adapters and a scroll-to-top event. Every
 * observer is bound to the view lifecycle, so it stops when the view is destroyed.
 */
package com.raldeno.categoryslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.categoryslice.adapters.CategoryContentAdapter
import com.raldeno.categoryslice.adapters.CategoryMenu
import com.raldeno.categoryslice.adapters.MenuViewHolder
import com.raldeno.categoryslice.databinding.ListItemMenuBinding
import com.raldeno.categoryslice.viewmodel.CategoryPageViewModel
import com.raldeno.categoryslice.viewmodel.CategoryViewModel
import com.raldeno.pandakit.repos.CategoryRepository
import com.raldeno.pandakit.repos.RecommendationRepository
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The category page of one gender: its menu tabs on the left, the selected tab's content beside. */
internal class CategoryPageFragment : Fragment() {

    /**
     * Read on first use, after arguments exist; newInstance always sets them. Without the key it
     * falls back to the account's selected gender, and a name that is not a GenderType makes
     * valueOf throw.
     */
    private val gender: GenderType by lazy {
        requireArguments().getString(ARG_GENDER)?.let(GenderType::valueOf) ?: accountRepo.selectedGender
    }

    /**
     * Scoped to the activity, so every page in it receives the same instance.
     */
    private val categoryViewModel by activityViewModel<CategoryViewModel>()

    /**
     * A custom factory is needed because the view model takes constructor arguments; it is built
     * once and then kept across configuration changes.
     */
    private val viewModel by viewModels<CategoryPageViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoryPageViewModel(
                pageGenderType = gender,
                categoryVm = categoryViewModel,
                accountRepo = accountRepo,
                recommendationRepo = RecommendationRepository(),
                categoryRepo = CategoryRepository()
            ) as T
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val menuAdapter = MenuAdapter()
        val contentAdapter = CategoryContentAdapter(viewModel)
        val menu = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = menuAdapter
        }
        val content = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = contentAdapter
        }
        // submitList diffs against the old list with MenuAdapter's callback, so only the tabs that
        // changed are rebound.
        viewModel.menuList.observe(viewLifecycleOwner) { menuAdapter.submitList(it) }
        viewModel.currentContents.observe(viewLifecycleOwner) { contentAdapter.submitList(it) }
        // EventObserver wraps the handler, so the content list is scrolled to the top on this
        // event and its position is otherwise kept.
        viewModel.scrollToTopEvent.observe(viewLifecycleOwner, EventObserver { content.scrollToPosition(0) })
        // Widths come from the weights, 1 to 3: at 400dp the menu gets 100dp and the content
        // 300dp.
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(menu, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            addView(content, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3f))
        }
    }

    /**
     * Inner, so onBindViewHolder can pass the fragment's viewModel to each holder. Tabs count as
     * the same item when their component matches, and as unchanged only when every field is equal.
     */
    private inner class MenuAdapter : ListAdapter<CategoryMenu, MenuViewHolder>(object : DiffUtil.ItemCallback<CategoryMenu>() {
        override fun areItemsTheSame(oldItem: CategoryMenu, newItem: CategoryMenu) = oldItem.component == newItem.component
        override fun areContentsTheSame(oldItem: CategoryMenu, newItem: CategoryMenu) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MenuViewHolder(ListItemMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) = holder.bind(getItem(position), viewModel)
    }

    companion object {
        private const val ARG_GENDER = "gender"

        /**
         * The gender is stored by name and read back through GenderType.valueOf in gender above.
         */
        fun newInstance(gender: GenderType) = CategoryPageFragment().apply { arguments = bundleOf(ARG_GENDER to gender.name) }
    }
}
