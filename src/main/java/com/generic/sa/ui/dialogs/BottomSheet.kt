/*
 * Shows caller content under a modal bottom sheet and makes the back press hide the sheet while it
 * is half or fully expanded. The caller owns the sheet state; this code only reads its current
 * value and asks it to hide.
 */
package com.generic.sa.ui.dialogs

import androidx.activity.compose.BackHandler
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ShowBottomDialog(
    state: ModalBottomSheetState,
    sheetContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // hide() suspends, so the back callback launches it in this scope, which is tied to the
    // composition.
    val coroutineScope = rememberCoroutineScope()
    ModalBottomSheetLayout(
        sheetState = state,
        sheetContent = { sheetContent() },
        content = { content() }
    )
    val isExpanded = state.currentValue == ModalBottomSheetValue.HalfExpanded ||
            state.currentValue == ModalBottomSheetValue.Expanded

    // Back press closes the sheet while it is shown
    val onBackPressed: () -> Unit = remember(coroutineScope, state) {
        { coroutineScope.launch { state.hide() } }
    }
    // The handler is disabled while the sheet is Hidden, so back presses then go to other
    // handlers.
    BackHandler(enabled = isExpanded, onBack = onBackPressed)
}
