/*
 * Renders a reward-credit banner as a full-width rounded row that holds the state's message. From
 * the state it reads only message and backgroundColor. Two previews show the simple and full
 * variants under multiple languages.
 */
package com.raldeno.branding.ds.compose.credits

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.PreviewMultiLanguage

@Composable
fun DSRewardCreditViewCompose(
    modifier: Modifier = Modifier,
    state: DSRewardCreditState
) {
    // The component applies the theme itself, so callers don't need to provide one.
    RaldenoComposeTheme {
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            // Background comes after fillMaxWidth in the chain, so the 8dp rounded fill spans the
            // whole width rather than hugging the text.
            Row(
                modifier = Modifier.fillMaxWidth().background(
                    color = state.backgroundColor,
                    shape = RoundedCornerShape(8.dp)
                )
            ) {
                // Text color stays fixed to content1 whatever background the state picks. The 12dp
                // padding sits inside the coloured fill.
                Text(
                    state.message, color = Colors.content1,
                    modifier = Modifier.padding(12.dp)
                )
            }
        }
    }
}

/**
 * Shows the simple state with its default brand4 background.
 */
@Composable
@Preview(showSystemUi = true)
internal fun DSRewardCreditViewComposePreview() {
    PreviewMultiLanguage {
        DSRewardCreditViewCompose(
            modifier = Modifier.fillMaxWidth(),
            state = DSRewardCreditState.RewardCreditSimpleState(
                message = "12,47 Redeemed"
            )
        )
    }
}

/**
 * Shows the full state with its background overridden to brand1.
 */
@Composable
@Preview(showSystemUi = true)
internal fun DSRewardCreditFullViewComposePreview() {
    PreviewMultiLanguage {
        DSRewardCreditViewCompose(
            modifier = Modifier.fillMaxWidth(),
            state = DSRewardCreditState.RewardCreditFullState(
                message = "Earn XXX redeemable credits with purchases in our store.",
                backgroundColor = Colors.brand1
            )
        )
    }
}
