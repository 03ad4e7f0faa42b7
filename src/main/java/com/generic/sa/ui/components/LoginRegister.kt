/*
 * Builds two form pieces: a bold heading with a colored bar under it, and a single-line text field
 * row with a leading icon and an optional trailing icon or content. The row writes each edit into
 * the caller's MutableState, so the caller owns the text and reads it from there. Trailing icon
 * taps go to the optional callback.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.generic.sa.ui.theme.BLACK
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.C9

@Composable
fun LRTitle(text: String) {
    // Width is estimated from the character count at 24 dp per character plus 12, so the bar spans
    // about the text; a 5-character title gives 5*24+12 = 132 dp.
    Column(
        modifier = Modifier.wrapContentHeight().width((text.length * 24 + 12).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            color = BLACK,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
        )
        // A 3 dp gap separates the text from the bar, which HLine draws with color C277 and height
        // 3.
        Space(3)
        HLine(0, color = C277, height = 3)
    }
}

/**
 * leadingIcon and trailingIcon are drawable resource ids. A trailingIcon of -1 means no trailing
 * icon.
 */
@Composable
fun InputRow(
    state: MutableState<String>,
    leadingIcon: Int,
    placeholder: String = "",
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: Int = -1,
    trailingContent: (@Composable() (() -> Unit))? = null,
    height: Int = 54,
    onTrailingClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(height.dp).padding(horizontal = 28.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(painter = painterResource(leadingIcon), contentDescription = "")
        Space(10)
        // weight(1f) gives the field all width left after the icons, which keeps trailing items at
        // the right edge.
        Input(
            value = state.value,
            onValueChange = { state.value = it },
            modifier = Modifier.weight(1f),
            textStyle = TextStyle.Default.copy(
                color = C2, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, lineHeight = 14.sp
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            placeholder = placeholder,
            placeholderStyle = TextStyle.Default.copy(
                color = C9, fontSize = 13.sp, fontWeight = FontWeight.Normal, lineHeight = 13.sp
            ),
            visualTransformation = visualTransformation,
            singleLine = true
        )
        // Any value other than -1 is loaded as a drawable resource.
        if (trailingIcon != -1) {
            Image(
                painter = painterResource(trailingIcon),
                contentDescription = "",
                modifier = Modifier.size(48.dp)
                    .clickable { onTrailingClick?.invoke() }
                    .padding(12.dp),
                contentScale = ContentScale.FillBounds
            )
        }
        // Custom trailing content is drawn after the icon, and both can show together.
        trailingContent?.invoke()
    }
}
