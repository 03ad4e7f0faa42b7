/*
 * Composes a settings row inside a constraint layout: a bold title above a smaller subtitle on the
 * left, a switch centred on the right, and a divider along the bottom. Each pass records that
 * content was composed, rebuilds every constraint reference from scratch, then hands the result to
 * MeSwitcherSyncAction after composition. The switch shows isChecked, and its handler comes from
 * meSwitchCheckedChange for the row's key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.main.me.v

import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.CE
import kotlinx.coroutines.channels.Channel

class MeSwitcherLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val titleText: String,
    private val subtitleText: String,
    private val isChecked: MutableState<Boolean>,
    private val key: String,
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // The source is only set to Content while it is still Unknown, so a source set elsewhere
        // is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // This clears the references from the previous pass, so createRefs and the chain start
            // fresh on each composition.
            reset()
            val (title, subtitle, sw) = createRefs()
            // A packed chain keeps title and subtitle together as one block, centred vertically in
            // the parent.
            createVerticalChain(title, subtitle, chainStyle = ChainStyle.Packed)
            Text(modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(subtitle.top, margin = 10.dp)
            }, text = titleText, color = C2, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(modifier = Modifier.constrainAs(subtitle) {
                top.linkTo(title.bottom, margin = 10.dp)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            }, text = subtitleText, color = C6, fontSize = 12.sp)
            // Reading the state here makes a change to isChecked recompose this row and move the
            // switch.
            val checked = isChecked.value
            // The handler is rebuilt only when key changes. A new isChecked object under the same
            // key keeps the old handler.
            val meSwitchCheckedChange = remember(key) { meSwitchCheckedChange(isChecked, key) }
            Switch(
                modifier = Modifier.constrainAs(sw) {
                    centerVerticallyTo(parent)
                    end.linkTo(parent.end)
                },
                checked = checked, onCheckedChange = meSwitchCheckedChange
            )
            val bottomDivider = createRef()
            Divider(modifier = Modifier.constrainAs(bottomDivider) {
                bottom.linkTo(parent.bottom)
            }, color = CE)
            // SideEffect runs after every successful composition, so each pass's constraints get
            // snapshotted. The action object is reused until scope or channel changes.
            SideEffect(remember(scope, channel) {
                MeSwitcherSyncAction(scope, start, end, channel)
            })
        }
    }

}
