package com.generic.sa.page.user.v

import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.CenterText

internal val confirmLabel = @Composable {
    CenterText(textValue = "确定")
}
