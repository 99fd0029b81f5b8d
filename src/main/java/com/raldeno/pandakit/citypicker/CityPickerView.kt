/*
 * A bottom-sheet dialog that lets the user pick a state and then one of its cities on two linked
 * wheels. newInstance stores the title, notice and state list in the arguments, and onViewCreated
 * reads them back: it draws the Compose header, refills cityStates and feeds the wheels. The
 * confirm button reads the two wheel indexes and passes them to the listener. The listener from
 * setOnConfirmListener turns those indexes back into the state and city objects in cityStates. The
 * listener is kept only in a field, not in the arguments, so it must be set on the instance that
 * is shown.
 */
package com.raldeno.pandakit.citypicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.fragments.BaseBottomSheetDialogFragment
import com.raldeno.appkit.ui.utils.viewLifecycle
import com.raldeno.appkit.utils.serializable
import com.raldeno.accountslice.models.CityExtend
import com.raldeno.accountslice.models.StateExtend
import com.raldeno.appservice.geography.Country
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.citypicker.wheelview.WheelOptions
import com.raldeno.pandakit.databinding.ViewCityPickerBinding
import com.raldeno.pandakit.ui.compose.DialogNavBar
import com.raldeno.pandakit.utils.disableDraggable
import com.raldeno.pandakit.utils.hideDialogBg

/**
 * A Dialog to select state and city.
 */
class CityPickerView : BaseBottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and read only after inflation, in onViewCreated and in the confirm
     * click.
     */
    private var binding: ViewCityPickerBinding by viewLifecycle()

    /**
     * Stays null until one of the two setters is called, and then confirm only dismisses the
     * dialog.
     */
    private var optionsSelectListener: OnOptionsSelectListener? = null

    /**
     * The states with their cities shown in the picker.
     */
    val cityStates = arrayListOf<StateExtend>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the inflated root is returned and the dialog fragment
        // attaches it itself.
        binding = ViewCityPickerBinding.inflate(requireActivity().layoutInflater, container, false)
        return binding.root
    }

    /**
     * Check if the city picker is showing.
     *
     * @param context the context
     * @return true if showing
     */
    fun isCityPickerShowing(context: FragmentActivity): Boolean {
        // Returns false only when all three checks hold: the fragment is not added, no fragment
        // tagged TAG is in the manager, and there is no dialog. Otherwise the dialog's own
        // isShowing decides. The tag lookup matches any fragment with TAG, not only this instance.
        return if (!isAdded && context.supportFragmentManager.findFragmentByTag(TAG) == null && dialog == null) {
            false
        } else {
            dialog!!.isShowing
        }
    }

    /**
     * the listener to call when selected the options.
     *
     * @param listener the [OnOptionsSelectListener]
     */
    fun setOnAreaSelectListener(listener: OnOptionsSelectListener?) {
        optionsSelectListener = listener
    }

    /** Calls [listener] with the picked state and city when the pick is confirmed. */
    fun setOnConfirmListener(listener: (Country.State?, Country.City?) -> Unit) =
        setOnAreaSelectListener(object : OnOptionsSelectListener {
            // getOrNull turns an index past either list into null. For example, option1 = 1 and
            // option2 = 3, where state 1 has two cities, gives (state 1, null).
            override fun onSelected(option1: Int, option2: Int) {
                val state = cityStates.getOrNull(option1)
                listener(state?.state, state?.cities?.getOrNull(option2)?.city)
            }
        })

    fun isShowing(context: FragmentActivity) = isCityPickerShowing(context)

    /**
     * Goes through showIn so the fragment is always added under TAG, which isCityPickerShowing
     * looks up.
     */
    fun show(context: FragmentActivity) = showIn(context)

    /**
     * Show in the context.
     *
     * @param context the context
     */
    fun showIn(context: FragmentActivity) {
        show(context.supportFragmentManager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Set on the dialog before it is returned, so the setting is in place before the sheet
        // first appears.
        dialog.disableDraggable()
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideDialogBg()

        // Set navigation
        binding.composeView.setContent {
            // The header paints its own fillBg background with 12dp rounded top corners.
            val modifier =
                Modifier
                    .background(fillBg, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            Column(modifier) {
                // The title is null when none was passed. Closing only dismisses and never calls
                // the listener.
                DialogNavBar(title = arguments?.getString(TITLE), onClose = { dismiss() })

                // The notice row appears only when a notice argument was given, and it is cut to
                // one ellipsized line.
                val notice = arguments?.getString(NOTICE)
                if (notice != null) {
                    Text(
                        text = notice,
                        modifier = Modifier.padding(horizontal = spacing_S_PLUS, vertical = spacing_S),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle.notice
                    )
                }
            }
        }

        // Reads back the ArrayList stored by newInstance and drops any element that is not a
        // StateExtend. cityStates is replaced only when the argument exists; otherwise any
        // contents already put in the public list are kept.
        arguments?.serializable(CONTENT, ArrayList::class.java)?.filterIsInstance<StateExtend>()?.let {
            cityStates.clear()
            cityStates.addAll(it)
        }

        // Created before the click listener so the click closure can read its current indexes.
        val optionsPickerView = WheelOptions(binding.llOptionsPicker)
        binding.btnConfirm.apply {
            setContentDesc(PandaKitContentDescription.BTN_PROMPT_POSITIVE.value)
            setOnClickListener {
                if (optionsSelectListener != null) {
                    // Index 0 is the state wheel and index 1 is the city wheel.
                    val optionIdx = optionsPickerView.currentItems
                    optionsSelectListener?.onSelected(optionIdx[0], optionIdx[1])
                }
                // Dismisses whether or not a listener was set.
                dismiss()
            }
        }
        // The wheels get data only when there is at least one state.
        if (cityStates.isNotEmpty()) {
            val options2 = ArrayList<List<CityExtend>>()
            // Adds one city list per state that has cities and skips states whose cities are null
            // or empty. So with A (2 cities), B (none) and C (1 city), options2 holds only A's and
            // C's lists.
            repeat(cityStates.size) { i ->
                val cityList = cityStates[i].cities.takeIf { !it.isNullOrEmpty() }
                if (cityList != null) {
                    options2.add(cityList)
                }
            }
            optionsPickerView.setData(cityStates, options2)
            // Both wheels start on the first state and its first city.
            optionsPickerView.setCurrentItem(0, 0)
        }
    }

    /**
     * option1 indexes cityStates, and option2 indexes that state's cities.
     */
    interface OnOptionsSelectListener {
        fun onSelected(option1: Int, option2: Int)
    }

    companion object {
        /**
         * Used both when showing the dialog and when looking it up in the fragment manager.
         */
        private const val TAG = "CityPickerView"
        private const val TITLE = "title"
        private const val CONTENT = "content"
        private const val NOTICE = "notice"

        /**
         * Create a CityPickerView.
         *
         * @param title   title text
         * @param unitsList the states with cities
         * @param notice  the placeholder of notice text
         * @return CityPickerView
         */
        fun newInstance(
            title: String?,
            unitsList: ArrayList<StateExtend>,
            notice: String?
        ): CityPickerView {
            // title and notice may be null. The list is stored as a Serializable under CONTENT and
            // read back in onViewCreated.
            val view = CityPickerView()
            val bundle = Bundle().apply {
                putString(TITLE, title)
                putSerializable(CONTENT, unitsList)
                putString(NOTICE, notice)
            }
            view.arguments = bundle
            return view
        }
    }
}
