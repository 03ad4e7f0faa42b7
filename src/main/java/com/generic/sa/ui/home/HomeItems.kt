/*
 * Wraps each home row class in a composable on LazyItemScope, so that a home list can call a plain
 * function inside each item block. Each call builds a new row object on every recomposition and
 * draws it at once, so nothing stored on that object outlives the pass. The wrappers draw in one
 * of two ways. Some call invoke with the item scope as an argument. Others enter with(row), which
 * makes the row the receiver so that its Content or invoke runs with both the row and the item
 * scope in reach.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.ADSlider
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

// The rows of the home variants' lists, each drawn by its item class.

@Composable
fun LazyItemScope.HomeBanner(bs: BackStack<PageRoute>) = Home1PageBannerItem(bs).invoke(this)

@Composable
fun LazyItemScope.HomeEnter(bs: BackStack<PageRoute>) = Home1PageEnterItem(bs).invoke(this)

/**
 * Unlike the other rows, HomeItem1 is handed the whole view model rather than a list.
 */
@Composable
fun LazyItemScope.HomeItem1(bs: BackStack<PageRoute>, vm: HomeViewModel) = Home1PageListItem(bs, vm).invoke(this)

/**
 * The First, Rest and Last rows take the same list and an index; of the three, only Rest also
 * takes a row number, which it passes on to the grid item.
 */
@Composable
fun LazyItemScope.HomeItem2First(list: SnapshotStateList<HomeGame>, index: Int, bs: BackStack<PageRoute>) =
    Home1PageGameItem(list, index, bs).invoke(this)

@Composable
fun LazyItemScope.HomeItem2Rest(list: SnapshotStateList<HomeGame>, index: Int, row: Int, bs: BackStack<PageRoute>) =
    Home1PageGridGameItem(list, index, row, bs).invoke(this)

@Composable
fun LazyItemScope.HomeItem2Last(list: SnapshotStateList<HomeGame>, index: Int, bs: BackStack<PageRoute>) =
    Home1PageLastGameItem(list, index, bs).invoke(this)

@Composable
fun LazyItemScope.HomeAd(ads: SnapshotStateList<ADSlider>, bs: BackStack<PageRoute>) = Home1PageAdItem(ads, bs).invoke(this)

/**
 * HomeAdRest passes row to the grid ad item; HomeAd, above, draws the same ads without one.
 */
@Composable
fun LazyItemScope.HomeAdRest(ads: SnapshotStateList<ADSlider>, row: Int, bs: BackStack<PageRoute>) =
    Home1PageGridAdItem(ads, row, bs).invoke(this)

/**
 * Here the index goes to invoke rather than to the constructor, so the row object itself is bound
 * only to the list.
 */
@Composable
fun LazyItemScope.MainHListItem(list: SnapshotStateList<HomeGame>, bs: BackStack<PageRoute>, index: Int) =
    Home1ListGameItem(list, bs).invoke(this, index)

/**
 * Content is called inside with, so the row is its receiver alongside the LazyItemScope.
 */
@Composable
fun LazyItemScope.BannerItem(bs: BackStack<PageRoute>) = with(TopBannerItem(bs)) { Content() }

@Composable
fun LazyItemScope.EnterItem(bs: BackStack<PageRoute>) = with(MainEnterItem(bs)) { Content() }

@Composable
fun LazyItemScope.H2Row(games: SnapshotStateList<HomeGame>, bs: BackStack<PageRoute>) = with(Main2H2Item(games, bs)) { Content() }

/**
 * Main2HListItem serves two wrappers: H1Row draws it whole through Content, and HListItem draws
 * one position of it through invoke.
 */
@Composable
fun LazyItemScope.H1Row(games: SnapshotStateList<HomeGame>, bs: BackStack<PageRoute>) = with(Main2HListItem(games, bs)) { Content() }

/**
 * These two wrappers take a plain List, which shows that Main2HListItem and Main2HList2Item accept
 * any List, not only a SnapshotStateList.
 */
@Composable
fun LazyItemScope.HListItem(list: List<HomeGame>, index: Int, bs: BackStack<PageRoute>) =
    with(Main2HListItem(list, bs)) { invoke(index) }

@Composable
fun LazyItemScope.HList2Item(list: List<HomeGame>, index: Int, bs: BackStack<PageRoute>) =
    with(Main2HList2Item(list, bs)) { invoke(index) }

@Composable
fun LazyItemScope.Item1Card(games: SnapshotStateList<HomeGame>, index: Int, bs: BackStack<PageRoute>) =
    with(CardGameItem(games, index, bs)) { Content() }

@Composable
fun LazyItemScope.Item2CardA(games: SnapshotStateList<HomeGame>, index: Int, bs: BackStack<PageRoute>) =
    with(Item1GameItem(games, index, bs)) { Content() }

/**
 * Item2CardB, Item3Card and AdCard call invoke() inside with, because their classes draw through
 * invoke rather than through Content.
 */
@Composable
fun LazyItemScope.Item2CardB(games: SnapshotStateList<HomeGame>, index: Int, bs: BackStack<PageRoute>) =
    with(HomePage2GameItem(games, index, bs)) { invoke() }

@Composable
fun LazyItemScope.Item3Card(games: SnapshotStateList<HomeGame>, bs: BackStack<PageRoute>) =
    with(HomePage2GameRow(games, bs)) { invoke() }

/**
 * Item4Card takes both an index and a row number; Item4CardTail, below, takes only the index.
 */
@Composable
fun LazyItemScope.Item4Card(games: SnapshotStateList<HomeGame>, index: Int, row: Int, bs: BackStack<PageRoute>) =
    with(HomeGameItem(games, index, row, bs)) { Content() }

@Composable
fun LazyItemScope.Item4CardTail(games: SnapshotStateList<HomeGame>, index: Int, bs: BackStack<PageRoute>) =
    with(ReversedGameItem(games, index, bs)) { Content() }

@Composable
fun LazyItemScope.AdCard(ads: SnapshotStateList<ADSlider>, bs: BackStack<PageRoute>) =
    with(HomePage2SliderItem(ads, bs)) { invoke() }

/**
 * AdCard2 also passes row to AdSliderItem; AdCard, above, gives its slider item the ads alone.
 */
@Composable
fun LazyItemScope.AdCard2(ads: SnapshotStateList<ADSlider>, row: Int, bs: BackStack<PageRoute>) =
    with(AdSliderItem(ads, row, bs)) { Content() }
