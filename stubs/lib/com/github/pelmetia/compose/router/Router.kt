// Stand-in for the compose-router library's router (not served by any registry here).
package com.github.pelmetia.compose.router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import com.github.pelmetia.compose.backpress.LocalBackPressHandler

/** The routes of one Router, the root first; the screen shows the last one. */
class BackStack<T>(root: T) {
    private val elements = mutableStateListOf(root)

    val size: Int get() = elements.size

    fun last(): T = elements.last()

    fun push(element: T) {
        elements.add(element)
    }

    /** Removes the top route; the root stays. */
    fun pop() {
        if (elements.size > 1) elements.removeAt(elements.size - 1)
    }

    /** Puts element in place of the top route. */
    fun replace(element: T) {
        elements[elements.size - 1] = element
    }

    /** Leaves element alone on the stack. */
    fun newRoot(element: T) {
        elements.clear()
        elements.add(element)
    }
}

/**
 * Composes children with the back stack kept under key; a back press pops it while it holds
 * more than its root.
 */
@Composable
fun <T> Router(key: String, defaultRouting: T, children: @Composable (BackStack<T>) -> Unit) {
    val backStack = remember(key) { BackStack(defaultRouting) }
    val handler = LocalBackPressHandler.current
    DisposableEffect(handler, backStack) {
        val listener = { (backStack.size > 1).also { if (it) backStack.pop() } }
        handler.addListener(listener)
        onDispose { handler.removeListener(listener) }
    }
    children(backStack)
}
