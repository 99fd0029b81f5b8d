package addressactions

import android.view.View
import com.raldeno.farfetchshop.features.me.MeAddEditAddressFragment

/**
 * Click actions of the add/edit address screen: 0 deletes the address being edited.
 */
internal class AddressClickListener(
    private val fragment: MeAddEditAddressFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (action == DELETE) fragment.deleteAddress()
    }

    private companion object {
        const val DELETE = 0
    }
}
