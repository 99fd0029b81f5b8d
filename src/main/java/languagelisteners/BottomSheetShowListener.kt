package languagelisteners

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldeno.farfetchshop.features.me.languageselection.DismissBottomSheetCallback
import com.raldeno.farfetchshop.features.me.languageselection.LanguagesBottomSheetFragment

/**
 * Once the language sheet is shown, reports a swipe-down dismissal to the fragment's close
 * listener. Only the action 0 (watch for the sheet being hidden) exists.
 */
internal class BottomSheetShowListener(
    private val fragment: LanguagesBottomSheetFragment,
    private val action: Int
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        if (action == WATCH_HIDDEN) {
            (dialog as? BottomSheetDialog)?.behavior?.addBottomSheetCallback(DismissBottomSheetCallback(fragment))
        }
    }

    private companion object {
        const val WATCH_HIDDEN = 0
    }
}
