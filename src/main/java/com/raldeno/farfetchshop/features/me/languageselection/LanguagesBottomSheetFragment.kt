/*
 * Bottom sheet that lists (code, region) language pairs, with the pair given at creation marked as
 * selected, and reports a changed choice when it closes. It must be built through newInstance.
 * That call stores the starting code and region in arguments and puts the list and listeners into
 * fields. provideView builds the list from these values and dismisses the sheet if the list or
 * either argument is missing. Sheet actions and row clicks go to a FragmentClickListener built
 * around this fragment. onDismiss then compares the current languageCode and languageRegion with
 * the arguments and sends a result bundle when they differ.
 */
package com.raldeno.farfetchshop.features.me.languageselection

import listeners.SortCheckedListener
import languagelisteners.BottomSheetShowListener
import languagelisteners.FragmentClickListener
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.me.languageselection.components.MeLanguagesListAdapter

class LanguagesBottomSheetFragment : DSBottomSheetFragment() {

    fun interface OnLanguageChangeListener {
        fun onClick(selectedLanguageCode: String, selectedLanguageRegion: String)
    }

    fun interface OnCloseBottomSheetListener {
        fun onDismiss(clickedOnCloseButton: Boolean)
    }

    /**
     * Assigned only in provideView when the list and both arguments are present; reading it on a
     * dismiss path would throw.
     */
    internal lateinit var languagesAdapter: MeLanguagesListAdapter
    internal var languageChangeListener: OnLanguageChangeListener? = null
    internal var closeBottomSheetListener: OnCloseBottomSheetListener? = null
    /**
     * Set only by newInstance; while empty, provideView dismisses the sheet.
     */
    private var availableLanguages = emptyList<Pair<String, String>>()
    /**
     * These initializers run at construction, before any arguments bundle is set, so they start
     * null until newInstance overwrites them.
     */
    internal var languageCode: String? = arguments?.getString(KEY_LANGUAGE_CODE)
    internal var languageRegion: String? = arguments?.getString(KEY_LANGUAGE_STYLE)

    override fun provideView(savedInstanceState: Bundle?): View {
        val contentView = View.inflate(context, R.layout.ffb_language_selection, null)

        // An empty list dismisses at once, but the view is still returned below.
        if (availableLanguages.isEmpty()) {
            dismiss()
        } else {
            // Both the code and the region arguments must exist, otherwise the sheet is dismissed
            // without building the list.
            val languageCodePriavte = arguments?.getString(KEY_LANGUAGE_CODE)
            if (languageCodePriavte != null) {
                val languageRegionPrivate = arguments?.getString(KEY_LANGUAGE_STYLE)
                if (languageRegionPrivate != null) {
                    val genericBottomSheet =
                        contentView.findViewById<FFbBottomSheetLayout>(R.id.genericBottomSheet)
                    genericBottomSheet.actionListener = FragmentClickListener(this)

                    // Reads the arguments again; both were checked non-null just above.
                    val selectedCode: Pair<String, String> = Pair(
                        arguments?.getString(KEY_LANGUAGE_CODE)!!,
                        arguments?.getString(KEY_LANGUAGE_STYLE)!!
                    )

                    // The adapter receives the starting pair so it can mark the current language.
                    languagesAdapter = MeLanguagesListAdapter(selectedCode)
                    languagesAdapter.setItems(availableLanguages)
                    languagesAdapter.recyclerItemClickListener = FragmentClickListener(this)

                    val recyclerView =
                        contentView.findViewById<RecyclerView>(R.id.languages_recyclerview)
                    val linearLayoutManager =
                        LinearLayoutManager(contentView.context, RecyclerView.VERTICAL, false)
                    recyclerView.layoutManager = linearLayoutManager
                    recyclerView.adapter = languagesAdapter
                } else {
                    dismiss()
                }
            } else {
                dismiss()
            }
        }

        // Looked up again so the insets listener is attached on every path, including the dismiss
        // paths.
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.languages_recyclerview)
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, SortCheckedListener(3))
        return contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = super.onCreateDialog(savedInstanceState)
        // Wraps the dialog built by the base class with a show listener tied to this fragment.
        val onShowListener = BottomSheetShowListener(this, 0)
        dialogBuilder.setOnShowListener(onShowListener)
        return dialogBuilder
    }

    /**
     * The two branches together send a result whenever the code or region differs. With arguments
     * ("en","GB"): ("en","US") takes the first branch, ("pt","PT") the second, and ("en","GB")
     * sends nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (languageCode == arguments?.getString(KEY_LANGUAGE_CODE)
            && languageRegion != arguments?.getString(KEY_LANGUAGE_STYLE)
        ) {
            triggerOnResult(
                bundleOf(
                    NEW_LANG_CODE_KEY to languageCode,
                    NEW_LANG_REGION_KEY to languageRegion
                )
            )
        } else if (languageCode != arguments?.getString(KEY_LANGUAGE_CODE)) {
            triggerOnResult(
                bundleOf(
                    NEW_LANG_CODE_KEY to languageCode,
                    NEW_LANG_REGION_KEY to languageRegion
                )
            )
        }
        // The base dismissal runs only after any result has been sent.
        super.onDismiss(dialog)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            languageCode: String,
            languageStyle: String,
            availableLanguages: List<Pair<String, String>>,
            onLanguageChangeListener: OnLanguageChangeListener,
            onCloseBottomSheetListener: OnCloseBottomSheetListener
        ): LanguagesBottomSheetFragment {
            val fragment = LanguagesBottomSheetFragment().apply {
                // The arguments keep the starting values that onDismiss compares against.
                arguments = bundleOf(
                    KEY_LANGUAGE_CODE to languageCode,
                    KEY_LANGUAGE_STYLE to languageStyle
                )
                languageChangeListener = onLanguageChangeListener
                closeBottomSheetListener = onCloseBottomSheetListener
                // The list and the current code and region are set directly as fields, not through
                // arguments.
                this.availableLanguages = availableLanguages
                this.languageCode = languageCode
                this.languageRegion = languageStyle
            }
            return fragment
        }

        private const val KEY_LANGUAGE_CODE = "languageCode"
        private const val KEY_LANGUAGE_STYLE = "languageRegion"

        const val TAG = "LanguagesBottomSheetFragment"
        /**
         * Public keys that receivers use to read the new code and region from the result bundle.
         */
        const val NEW_LANG_CODE_KEY = "new_lang_code"
        const val NEW_LANG_REGION_KEY = "new_lang_region"
    }
}
