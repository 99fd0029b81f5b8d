/*
 * Shows a title and content text in a bottom sheet fixed at half the screen height, with a close
 * button. Callers build it through create, which stores both strings in the arguments that
 * onViewCreated reads back. onStart runs once the sheet's view is attached to its parent; it sizes
 * the sheet and snaps any drag back to the collapsed state.
 */
package com.raldeno.homeslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldeno.appkit.ui.utils.viewLifecycle
import com.raldeno.homeslice.databinding.FragmentPosBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PosBottomFragment : BottomSheetDialogFragment() {

    /**
     * Bound to the view lifecycle; it is assigned in onCreateView before any listener or text is
     * set on it.
     */
    private var binding by viewLifecycle<FragmentPosBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPosBinding.inflate(inflater, container, false)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The BottomSheetBehavior sits on the parent container of this fragment's view, not on the
        // view itself.
        val parent = view?.parent
        val behavior = (parent as View).let {
            BottomSheetBehavior.from(it)
        }
        val res = resources
        // Half the display height; for example, a 2000 px tall screen gives a peek height of 1000
        // px.
        val peekHeight = res.displayMetrics.heightPixels * 0.5
        behavior.apply {
            setPeekHeight(peekHeight.toInt())
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dragging is not allowed; snap the sheet back to its peek height
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        view?.layoutParams?.apply {
            // The content view gets the same half-screen height as the peek height, so the
            // collapsed sheet shows all of it.
            height = (res.displayMetrics.heightPixels * 0.5).toInt()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or null argument leaves the text defined in the layout unchanged.
        arguments?.getString(TITLE)?.let {
            binding.title.text = it
        }
        arguments?.getString(CONTENT)?.let {
            binding.content.text = it
        }
    }

    companion object {

        private const val TITLE = "title"
        private const val CONTENT = "content"
        /**
         * Both values may be null; they go into the arguments, which the fragment keeps through
         * recreation.
         */
        fun create(title: String?, content: String?): PosBottomFragment {
            val bottomFragment = PosBottomFragment()
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(CONTENT, content)
            bottomFragment.arguments = args
            return bottomFragment
        }
    }
}
