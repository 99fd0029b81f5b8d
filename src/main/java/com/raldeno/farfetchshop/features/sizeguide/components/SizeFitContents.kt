package com.raldeno.farfetchshop.features.sizeguide.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.LocalDSStyle
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.spacingC16
import com.raldeno.domainmodels.image.Measurement

/** One size-and-fit row: the measurement's name, then its value in the chosen unit. */
@Composable
fun MeasurementSizeContent(measurement: Measurement, formattedValue: String) =
    DescriptionSizeContent(measurement.description, formattedValue)

/** One size-and-fit row: a description at the start and, when given, its value at the end. */
@Composable
fun DescriptionSizeContent(description: String, value: String?) {
    RaldenoComposeTheme {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = spacingC16),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = description, style = LocalDSStyle.current.dsBodyStyle)
            value?.let { Text(text = it, style = LocalDSStyle.current.dsBodyStyle) }
        }
    }
}
