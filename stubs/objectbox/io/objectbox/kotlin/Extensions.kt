// Stand-in for objectbox-kotlin on Arm (see ../annotation/Annotations.kt).
package io.objectbox.kotlin

import io.objectbox.Box
import io.objectbox.BoxStore

inline fun <reified T : Any> BoxStore.boxFor(): Box<T> = boxFor(T::class.java)
