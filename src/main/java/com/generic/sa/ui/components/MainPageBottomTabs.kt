/*
 * Draws the main screen's bottom navigation bar in four variants, each a 54dp row of three equally
 * weighted tabs built by one shared item composable. The selected tab is the integer in
 * vm.mainPageTab, which each bar reads during composition to decide which item is selected and
 * which each item's click lambda writes. The tabs use indices 0, 3 and 4. If mainPageTab holds any
 * other value, such as 1 or 2, no item in these bars shows as selected. The variants differ only
 * in the icon resources they pass.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.generic.sa.R
import com.generic.sa.page.main.vm.MainViewModel
import com.generic.sa.ui.theme.C240
import com.generic.sa.ui.theme.C7E
import com.generic.sa.ui.theme.CF9

/**
 * Bar with mipmap icons. Every item has weight 1F, so the items take the whole row and
 * SpaceBetween has no space left to spread. On a 360dp-wide screen each item gets 120dp.
 */
@Composable
fun MainPageBottomTabs(vm: MainViewModel) {
    Row(
        modifier = Modifier
            .background(CF9)
            .fillMaxWidth()
            .height(54.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // remember(vm) keeps the same lambda instance across recompositions while vm is unchanged,
        // so the item's clickListener argument stays equal. A different vm yields a new lambda
        // bound to it.
        MainPageBottomTabsItem(
            modifier = Modifier.weight(1F),
            iconRes = R.mipmap.tab_home1,
            selectedIconRes = R.mipmap.tab_home2,
            labelRes = R.string.tab1,
            selected = vm.mainPageTab.intValue == 0,
            clickListener = remember(vm) { { vm.mainPageTab.intValue = 0 } }
        )
        // This tab writes index 3, not 1. Selection is an exact equality check, so the index
        // written here and the one compared above it must stay the same.
        MainPageBottomTabsItem(
            modifier = Modifier.weight(1F),
            iconRes = R.mipmap.tab_card1,
            selectedIconRes = R.mipmap.tab_card2,
            labelRes = R.string.tab4,
            selected = vm.mainPageTab.intValue == 3,
            clickListener = remember(vm) { { vm.mainPageTab.intValue = 3 } }
        )
        MainPageBottomTabsItem(
            modifier = Modifier.weight(1F),
            iconRes = R.mipmap.tab_me1,
            selectedIconRes = R.mipmap.tab_me2,
            labelRes = R.string.tab5,
            selected = vm.mainPageTab.intValue == 4,
            clickListener = remember(vm) { { vm.mainPageTab.intValue = 4 } }
        )
    }
}


/**
 * Draws one tab cell with an icon above a label. It swaps the icon and the text colour by the
 * selected flag and reports taps through clickListener.
 */
@Composable
fun MainPageBottomTabsItem(
    modifier: Modifier,
    iconRes: Int,
    selectedIconRes: Int,
    labelRes: Int,
    selected: Boolean,
    clickListener: () -> Unit,
) {
    // The label string serves both as visible text and as the icon's accessibility description.
    val labelStr = stringResource(labelRes)
    // Both painters are loaded on every composition whatever the selection, so a change of
    // selection only chooses between them.
    val iconPainter = painterResource(iconRes)
    val clickIconPainter = painterResource(selectedIconRes)
    Column(
        modifier = modifier
            .fillMaxSize()
            .clickable(enabled = !selected, onClick = clickListener)
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ContentScale.Inside scales down an image larger than the 20dp box and never enlarges a
        // smaller one.
        Image(
            painter = if (selected) clickIconPainter else iconPainter,
            contentDescription = labelStr,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Inside
        )
        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = labelStr,
            color = if (selected) C240 else C7E,
            fontSize = 10.sp,
            lineHeight = 10.sp
        )
    }
}

/**
 * Same layout and indices as MainPageBottomTabs, but with drawable icons, each unselected icon
 * paired with its "s" selected counterpart.
 */
@Composable
fun MainPage1BottomTabs(vm: MainViewModel) {
    Row(
        modifier = Modifier
            .background(CF9)
            .fillMaxWidth()
            .height(54.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MainPageBottomTabsItem(
            modifier = Modifier.weight(1F),
            iconRes = R.drawable.main1tab1,
            selectedIconRes = R.drawable.main1tab1s,
            labelRes = R.string.tab1,
            selected = vm.mainPageTab.intValue == 0,
            clickListener = remember(vm) { { vm.mainPageTab.intValue = 0 } }
        )
        MainPageBottomTabsItem(
            modifier = Modifier.weight(1F),
            iconRes = R.drawable.main1tab2,
            selectedIconRes = R.drawable.main1tab2s,
            labelRes = R.string.tab4,
            selected = vm.mainPageTab.intValue == 3,
            clickListener = remember(vm) { { vm.mainPageTab.intValue = 3 } }
        )
        MainPageBottomTabsItem(
            modifier = Modifier.weight(1F),
            iconRes = R.drawable.main1tab3,
            selectedIconRes = R.drawable.main1tab3s,
            labelRes = R.string.tab5,
            selected = vm.mainPageTab.intValue == 4,
            clickListener = remember(vm) { { vm.mainPageTab.intValue = 4 } }
        )
    }
}

/**
 * Keeps the main1 unselected icons and pairs them with main2 selected icons, so only the selected
 * look differs from MainPage1BottomTabs.
 */
@Composable
fun MainPage2BottomTabs(vm: MainViewModel) {
    Row(
        modifier = Modifier
            .background(CF9)
            .fillMaxWidth()
            .height(54.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MainPageBottomTabsItem(
            modifier = Modifier.weight(1F),
            iconRes = R.drawable.main1tab1,
            selectedIconRes = R.drawable.main2tab1s,
            labelRes = R.string.tab1,
            selected = vm.mainPageTab.intValue == 0,
            clickListener = remember(vm) { { vm.mainPageTab.intValue = 0 } }
        )
        MainPageBottomTabsItem(
            modifier = Modifier.weight(1F),
            iconRes = R.drawable.main1tab2,
            selectedIconRes = R.drawable.main2tab2s,
            labelRes = R.string.tab4,
            selected = vm.mainPageTab.intValue == 3,
            clickListener = remember(vm) { { vm.mainPageTab.intValue = 3 } }
        )
        MainPageBottomTabsItem(
            modifier = Modifier.weight(1F),
            iconRes = R.drawable.main1tab3,
            selectedIconRes = R.drawable.main2tab3s,
            labelRes = R.string.tab5,
            selected = vm.mainPageTab.intValue == 4,
            clickListener = remember(vm) { { vm.mainPageTab.intValue = 4 } }
        )
    }
}

/**
 * Passes the same icon, label and index arguments as MainPage2BottomTabs, so both bars render
 * identically for the same vm state.
 */
@Composable
fun MainPage3BottomTabs(vm: MainViewModel) {
    Row(
        modifier = Modifier
            .background(CF9)
            .fillMaxWidth()
            .height(54.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MainPageBottomTabsItem(
            modifier = Modifier.weight(1F),
            iconRes = R.drawable.main1tab1,
            selectedIconRes = R.drawable.main2tab1s,
            labelRes = R.string.tab1,
            selected = vm.mainPageTab.intValue == 0,
            clickListener = remember(vm) { { vm.mainPageTab.intValue = 0 } }
        )
        MainPageBottomTabsItem(
            modifier = Modifier.weight(1F),
            iconRes = R.drawable.main1tab2,
            selectedIconRes = R.drawable.main2tab2s,
            labelRes = R.string.tab4,
            selected = vm.mainPageTab.intValue == 3,
            clickListener = remember(vm) { { vm.mainPageTab.intValue = 3 } }
        )
        MainPageBottomTabsItem(
            modifier = Modifier.weight(1F),
            iconRes = R.drawable.main1tab3,
            selectedIconRes = R.drawable.main2tab3s,
            labelRes = R.string.tab5,
            selected = vm.mainPageTab.intValue == 4,
            clickListener = remember(vm) { { vm.mainPageTab.intValue = 4 } }
        )
    }
}
