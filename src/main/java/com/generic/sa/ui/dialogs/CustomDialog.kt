/*
 * Shows caller content on a white, rounded card inside a dialog, only while the passed state is
 * true. Outside taps and back presses, when allowed, only call onDismissRequest, so the caller
 * must set the state to false for the dialog to close.
 */
package com.generic.sa.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun CustomDialog(showDialog: State<Boolean>,
                 onDismissRequest: () -> Unit = {},
                 width : Dp = (LocalConfiguration.current.screenWidthDp * 0.9f).dp,
                 dismissOnClickOutside : Boolean = true,
                 dismissOnBackPress : Boolean = true,
                 content : @Composable () -> Unit) {
        // Reading the state here recomposes this function when it changes, so the dialog appears
        // and leaves with it.
        if (showDialog.value) {
            // With usePlatformDefaultWidth off, the card's own width is used; the default is 90%
            // of the screen, so a 360 dp screen gives 324 dp.
            Dialog(onDismissRequest = onDismissRequest,
                    properties = DialogProperties(dismissOnBackPress = dismissOnBackPress, dismissOnClickOutside = dismissOnClickOutside,
                    usePlatformDefaultWidth = false)) {
                    Card(modifier = Modifier.width(width)
                            .wrapContentHeight()
                            .background(Color.White, RoundedCornerShape(8.dp)),
                            elevation = 8.dp) {
                            content()
                    }
            }
        }
}
