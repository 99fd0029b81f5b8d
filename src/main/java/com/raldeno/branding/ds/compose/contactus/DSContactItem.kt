/*
 * Builds full-width, clickable email and phone rows by placing EmailRow and PhoneRow inside a
 * FlowRow. The file-level opt-in is required because FlowRow belongs to Compose's experimental
 * layout API.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.raldeno.branding.ds.compose.contactus

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun DSEmailRow(emailText: String, onClick: () -> Unit){

    // Putting clickable on the FlowRow makes a tap anywhere across the row's full width call
    // onClick.
    FlowRow(
        modifier =  Modifier
            .fillMaxWidth()
            .clickable (onClick = onClick),
        verticalArrangement = Arrangement.Center
    ){
        EmailRow(emailText)
    }
}

@Composable
fun DSPhoneRow(firstText: String, secondText: String? = "",  onClick: () -> Unit){
    FlowRow(
        modifier =  Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable (onClick = onClick),
        verticalArrangement = Arrangement.Center,
    ) {
        // secondText is forwarded unchanged; it defaults to an empty string and may also be null.
        PhoneRow(
            firstText,
            secondText)
    }
}
