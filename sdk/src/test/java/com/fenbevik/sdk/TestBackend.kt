package com.fenbevik.sdk

import backend.BackendStub
import java.io.File
import kotlin.io.path.createTempDirectory
import org.junit.rules.ExternalResource

/**
 * JUnit rule for tests against the backend stand-in (stubs/backend): copies stubs/sample to a
 * temporary folder (the stand-in writes received_messages.jsonl there), starts the stand-in on a
 * free loopback port and points NetworkModule at it through the system properties
 * fenbevik.baseUrl and fenbevik.analyticsUrl; all is undone after the test.
 * Use: `@get:Rule val backend = TestBackend()`, then build the SDK (e.g. Fenbevik.init) in the test.
 */
class TestBackend(private val sample: File = File("../stubs/sample")) : ExternalResource() {

    /** The copy of the sample that this test's stand-in serves; edit it to change the answers. */
    lateinit var dataDir: File
        /**
         * Only before() assigns it, and it is fresh for each test.
         */
        private set
    private lateinit var stub: BackendStub

    /** "http://127.0.0.1:<port>/" */
    val baseUrl: String get() = stub.baseUrl()

    /** The bodies of the POST messages/ requests received, oldest first (each a JSON array). */
    fun receivedMessages(): List<String> = stub.receivedMessages()

    /**
     * JUnit runs this before the test body, so the properties are set before the test builds the
     * SDK.
     */
    override fun before() {
        dataDir = createTempDirectory("fenbevik-backend").toFile()
        // Each test gets its own copy, so edits such as the sandbox files never reach
        // stubs/sample.
        sample.copyRecursively(dataDir, overwrite = true)
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one.
        stub = BackendStub.start(dataDir, 0)
        System.setProperty("fenbevik.baseUrl", baseUrl)
        System.setProperty("fenbevik.analyticsUrl", baseUrl)
        // The clock's NTP sync stays on this machine, where no NTP server answers.
        System.setProperty("fenbevik.ntpHosts", "127.0.0.1")
    }

    /**
     * The server stops before its folder is deleted, so no late request reads half-deleted files.
     */
    override fun after() {
        stub.stop()
        System.clearProperty("fenbevik.baseUrl")
        System.clearProperty("fenbevik.analyticsUrl")
        System.clearProperty("fenbevik.ntpHosts")
        dataDir.deleteRecursively()
    }

    companion object {
        /** A token the stand-in accepts. */
        const val TOKEN = "test-token"

        /** A token the stand-in answers with 403 (stubs/sample/refused_tokens.txt). */
        const val REFUSED_TOKEN = "refused-token"
    }
}
