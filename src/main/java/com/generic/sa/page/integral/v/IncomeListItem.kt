/*
 * Draws one row of the income list for a lazy list, reading by index from a shared state list.
 */
package com.generic.sa.page.integral.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp

import com.generic.sa.page.integral.m.MyIntegralBean
import com.generic.sa.ui.components.HLine

internal class IncomeListItem(private val incomeList: SnapshotStateList<MyIntegralBean>) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within incomeList, or the lookup throws.
        IncomeItem(incomeList[index])
        // Draws HLine after every row, the last included.
        HLine(15)
    }
}
