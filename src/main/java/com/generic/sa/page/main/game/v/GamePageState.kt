/*
 * One shared object, so the value outlives any single GamePage.
 */
package com.generic.sa.page.main.game.v

/** The category that GamePage opens on: 0 all, 6 to 13 the home page's categories. */
object GamePageState {
    var pageId = 0
}
