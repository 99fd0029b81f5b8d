/*
 * Draws the pickup days as a lazy list of headers and radio rows. The picked slot lives in local
 * Compose state, seeded from the ui state, and reaches the caller only through the continue
 * button. A day is listed only if it has slots. Rows are matched to the pick by instant rather
 * than by object equality, so a schedule parsed in another zone still shows as picked.
 */
package com.raldeno.orderslice.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.compose.view.PrimaryButton
import com.raldeno.appkit.ui.compose.view.SecondaryButton
import com.raldeno.appservice.order.OrderReturn
import com.raldeno.orderslice.R
import com.raldeno.orderslice.models.PickupScheduleSelectionUiState

/**
 * The pickup days with their time slots; one slot is picked and saved. Without any slot it offers
 * to retry or to contact support.
 */
@Composable
fun PickupScheduleSelectionView(
    uiState: State<PickupScheduleSelectionUiState?>,
    onSaveAndContinue: (OrderReturn.PickupSchedule) -> Unit,
    onRetry: () -> Unit,
    onContactSupport: () -> Unit,
) {
    // Nothing is drawn until the state has loaded.
    val state = uiState.value ?: return
    // Keyed on the state, so a new state object resets the pick to its selectedSchedule and drops
    // any pick the user made.
    var selected by remember(state) { mutableStateOf(state.selectedSchedule) }
    // A day without slots also gets no header.
    val days = state.scheduleDateUiStates.filter { it.scheduleTimeSlotUiStates.isNotEmpty() }
    Column(Modifier.fillMaxSize()) {
        if (days.isEmpty()) {
            Column(
                Modifier.weight(1f).fillMaxWidth().padding(Spacing_M),
                verticalArrangement = Arrangement.spacedBy(Spacing_S, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SecondaryButton(stringResource(R.string.appkit_error_retry), onClick = onRetry)
                SecondaryButton(stringResource(R.string.me_contacts_us_row), onClick = onContactSupport)
            }
        } else {
            LazyColumn(Modifier.weight(1f)) {
                days.forEach { day ->
                    item {
                        // Day header, formatted with year, month, day and the short weekday name
                        // in the default locale.
                        Text(
                            day.date.toString("yyyy/MM/dd EEE"),
                            Modifier.padding(horizontal = Spacing_M, vertical = Spacing_S),
                            style = TextStyle.subtitle
                        )
                    }
                    // Each row compares instants through isSame rather than equals, so the same
                    // window expressed in another zone still shows as picked.
                    items(day.scheduleTimeSlotUiStates) { slot ->
                        val isSelected = slot.schedule.isSame(selected)
                        // Both the whole row and the radio button set the pick, so tapping the
                        // label works too.
                        Row(
                            Modifier.fillMaxWidth().clickable { selected = slot.schedule }.padding(horizontal = Spacing_M),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RadioButton(selected = isSelected, onClick = { selected = slot.schedule })
                            Text(slot.text, style = TextStyle.bodyLarge)
                        }
                    }
                }
            }
        }
        // Sits below either the list or the fallback, and stays disabled until a slot is picked,
        // so a null pick is never passed on.
        PrimaryButton(
            stringResource(R.string.global_continue),
            Modifier.fillMaxWidth().padding(Spacing_M),
            enabled = selected != null
        ) { selected?.let(onSaveAndContinue) }
    }
}

/** Same window, whatever zone each end is expressed in. */
private fun OrderReturn.PickupSchedule.isSame(other: OrderReturn.PickupSchedule?) =
    other != null && start?.millis == other.start?.millis && end?.millis == other.end?.millis
