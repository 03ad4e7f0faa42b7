package com.generic.sa

import com.generic.sa.stub.StubServer
import java.net.BindException
import org.junit.Before

/**
 * Base of the tests that run the app against the server's replacement (stubs/server), which
 * listens where the setting sa.request.url points.
 */
abstract class AppTest {
    @Before
    fun startServer() {
        try {
            StubServer.ensureStarted()
        } catch (e: BindException) {
            // started by a test of another Robolectric sandbox of this JVM
        }
    }
}
