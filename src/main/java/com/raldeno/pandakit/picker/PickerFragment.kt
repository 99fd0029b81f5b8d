/*
 * Shows a bottom-sheet wheel picker, built in Compose, for the options passed in the navigation
 * argument. A VerticalPager with fixed-height pages sits over a highlighted band, and the page
 * snapped into that band is the current choice. Half-transparent masks dim the rows above and
 * below it. Tapping a row only scrolls it into the band, and each page change gives a tick
 * vibration where supported. The confirm button sends the chosen option's id back, paired with the
 * parameter's key, and closes the sheet.
 */
package com.raldeno.pandakit.picker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.compose.view.PrimaryButton
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.fragments.BaseBottomSheetDialogFragment
import com.raldeno.appkit.ui.fragments.sendData
import com.raldeno.appkit.utils.isTickSupported
import com.raldeno.appkit.utils.vibrate
import com.raldeno.pandakit.R
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.ui.compose.DialogNavBar
import com.raldeno.pandakit.ui.compose.debounceClickable
import com.raldeno.pandakit.utils.disableDraggable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

private const val MAX_DISPLAY_OPTION_COUNT = 5

/**
 * The band, the page size, the pager's height and padding, and the masks are all multiples of this
 * value, so changing it rescales the whole wheel together.
 */
internal val optionItemHeight = 44.dp
/**
 * One mask is drawn at the top and one at the bottom of the picker box.
 */
internal val maskAligns = listOf(Alignment.TopCenter, Alignment.BottomCenter)

/**
 * Same string that onOptionSelected passes to sendData as the result key.
 */
const val KEY_PICKER = "picker"

class PickerFragment : BaseBottomSheetDialogFragment() {
    /**
     * navArgs reads the fragment's arguments Bundle through PickerFragmentArgs.fromBundle the
     * first time this is accessed.
     */
    val args by navArgs<PickerFragmentArgs>()

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                Column {
                    val options = args.parameter.options
                    // When selectedOptionId is null or matches no option, indexOfFirst gives -1,
                    // and this becomes 0, so the first option starts selected.
                    val selectedIndex = options.indexOfFirst { it.id == args.parameter.selectedOptionId }.coerceAtLeast(0)
                    val pagerState = rememberPagerState(initialPage = selectedIndex) { options.size }

                    // Lets a single fling travel as far as the full list, instead of stopping
                    // after one page.
                    val flingBehavior = PagerDefaults.flingBehavior(
                        state = pagerState,
                        pagerSnapDistance = PagerSnapDistance.atMost(options.size)
                    )

                    val coroutineScope = rememberCoroutineScope()

                    // Tick feedback
                    val context = LocalContext.current
                    // LaunchedEffect(Unit) starts once and keeps collecting; snapshotFlow emits
                    // whenever currentPage changes, so each page passed during a scroll gives one
                    // tick.
                    if (context.isTickSupported()) {
                        LaunchedEffect(Unit) {
                            snapshotFlow { pagerState.currentPage }
                                .drop(1) // Ignore initial index
                                .collectLatest { context.vibrate(tick = true) }
                        }
                    }

                    // Layout
                    DialogNavBar(title = args.parameter.title)
                    // Children draw in order: the band behind, the pager above it, the masks on
                    // top. The pager is 5 rows (220dp) tall with 2 rows (88dp) of padding at each
                    // end, so the current page sits in the centre row over the band. Even the
                    // first and last options can reach that row, and the 88dp masks cover exactly
                    // the two rows above and below.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spacing_M)
                    ) {
                        // Selected Band
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(optionItemHeight)
                                .background(fill6, RoundedCornerShape(6.dp))
                                .align(Alignment.Center)
                        )
                        // Content
                        VerticalPager(
                            state = pagerState,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(optionItemHeight * 5),
                            contentPadding = PaddingValues(vertical = optionItemHeight * 2),
                            pageSize = PageSize.Fixed(optionItemHeight),
                            flingBehavior = flingBehavior
                        ) { index ->
                            Box(
                                modifier = Modifier
                                    .height(optionItemHeight)
                                    .debounceClickable {
                                        // A tap does not confirm; it animates that row into the
                                        // band, and the choice is made only with the button.
                                        coroutineScope.launch { pagerState.animateScrollToPage(index) }
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                // index stays below options.size because the pager state's page
                                // count is options.size.
                                val option = options[index]
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .setContentDesc(PandaKitContentDescription.TV_SCALE_MAPPING.value),
                                    text = option.name,
                                    style = textStyle.body,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }

                        // Semi-transparent masks above and below the selected band
                        maskAligns.forEach { align ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(optionItemHeight * 2)
                                    .background(fillBg.copy(alpha = 0.5f))
                                    .align(align)
                            )
                        }
                    }
                    // currentPage is the page closest to the snap position, so pressing during a
                    // scroll picks whatever row is nearest the band at that moment.
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(spacing_S_PLUS)
                            .setContentDesc(PandaKitContentDescription.TV_SCALE_CONFIRM.value),
                        text = stringResource(R.string.appkit_select)
                    ) { onOptionSelected(options[pagerState.currentPage]) }
                }
            }
        }
    }

    /**
     * The pair carries the parameter's key, so a listener on the shared "picker" result can tell
     * which picker answered; the sheet is popped right after sending.
     */
    fun onOptionSelected(option: PickerOption) {
        sendData(args.parameter.key to option.id, key = "picker")
        navigator.pop()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The dialog from the base class gets disableDraggable applied before it is returned.
            disableDraggable()
        }
    }
}
