// On Arm, in place of what ObjectBox's processor writes on x86-64 (see the stand-in in
// stubs/objectbox/io/objectbox): the store's builder and the properties that the queries name.
package com.generic.sa.page.main.home.m

import io.objectbox.BoxStoreBuilder
import io.objectbox.Property

object MyObjectBox {
    /**
     * Carries no model, unlike the builder ObjectBox generates.
     */
    @JvmStatic
    fun builder() = BoxStoreBuilder()
}

object HomeGame_ {
    @JvmField val gameid = Property(HomeGame::class.java, "gameid")
    @JvmField val typeId = Property(HomeGame::class.java, "typeId")
    @JvmField val gamename = Property(HomeGame::class.java, "gamename")
}

object Slider_ {
    @JvmField val group = Property(Slider::class.java, "group")
}
