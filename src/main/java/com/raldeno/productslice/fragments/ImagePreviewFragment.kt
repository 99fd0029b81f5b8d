/*
 * Shows a full-screen pager of product images, with the toolbar and bottom navigation hidden. The
 * image strings and the starting index arrive as navigation arguments. onCreateView installs the
 * view binding, and onViewCreated fills a PhotoAdapter and moves to the chosen page.
 */
package com.raldeno.productslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.productslice.adapter.productcard.PhotoAdapter
import com.raldeno.productslice.adapter.productcard.PhotoImage
import com.raldeno.productslice.databinding.FragmentImagePreviewBinding

class ImagePreviewFragment : BaseFragment<FragmentImagePreviewBinding>() {
    /** Navigation arguments. */
    private val args: ImagePreviewFragmentArgs by navArgs()

    override val needShowToolbar: Boolean
        get() = false

    override val needShowBottomNavigationBar: Boolean
        get() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is set before the base implementation is called, and the view that call
        // returns becomes this fragment's view.
        setBinding(FragmentImagePreviewBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.run {
            adapter = PhotoAdapter().also {
                it.addItems(args.images.toList().map { image -> PhotoImage(image) })
            }
            // This runs after the adapter is attached, so the starting index refers to pages that
            // already exist.
            setCurrentItem(args.selectedIndex, false)
        }
    }
}
