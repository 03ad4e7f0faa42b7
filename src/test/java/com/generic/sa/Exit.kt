/*
 * Turns System.exit into a catchable ExitCalled by installing a SecurityManager for the duration
 * of block. The previous manager is restored afterwards.
 */
package com.generic.sa

import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.fail

/** What System.exit asked for, in place of ending the JVM. */
class ExitCalled(val status: Int) : SecurityException("exit $status")

/** Runs block, which must end the app with status; the JVM goes on. */
@Suppress("DEPRECATION", "removal")
fun expectExit(status: Int, block: () -> Unit) {
    val before = System.getSecurityManager()
    System.setSecurityManager(object : SecurityManager() {
        override fun checkExit(code: Int) = throw ExitCalled(code)
        // Every other permission check passes, so only exit is stopped.
        override fun checkPermission(perm: Permission) {}
    })
    try {
        block()
        // Reached only if block returned without exiting.
        fail("the app did not end")
    } catch (e: ExitCalled) {
        assertEquals(status, e.status)
    } finally {
        System.setSecurityManager(before)
    }
}
