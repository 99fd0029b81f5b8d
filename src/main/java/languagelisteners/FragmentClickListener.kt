package languagelisteners

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.farfetchshop.features.me.languageselection.LanguagesBottomSheetFragment
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter

/**
 * Clicks of the language sheet: the close button dismisses it as closed by the user, and a row
 * selects that language, reports it and closes the sheet.
 */
internal class FragmentClickListener(private val fragment: LanguagesBottomSheetFragment) :
    FFbBottomSheetLayout.CloseListener, FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    override fun onCloseClick() {
        fragment.closeBottomSheetListener?.onDismiss(true)
        fragment.dismiss()
    }

    override fun onRecyclerItemClick(position: Int, holder: RecyclerView.ViewHolder?) {
        val adapter = fragment.languagesAdapter
        val (code, region) = adapter.getItem(position) ?: return
        adapter.updateSelectedLanguage(position)
        fragment.languageCode = code
        fragment.languageRegion = region
        fragment.languageChangeListener?.onClick(code, region)
        fragment.dismiss()
    }
}
