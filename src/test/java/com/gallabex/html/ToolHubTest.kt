/*
 * Robolectric tests of the tool hub and the HTTP client tool. The first clicks the second card and
 * expects the json tool, its tool_id argument, and a recent entry in frontend_tool_usage_v1. The
 * second serves HTTPS from a MockWebServer with a self-signed certificate that the JVM trusts
 * through javax.net.ssl properties. It then checks the empty-URL message, a 200 response with a
 * formatted JSON body, one history entry, and refilling the URL from that entry.
 */
package com.gallabex.html

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.security.KeyStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ToolHubTest {
    @Test
    fun toolCardOpensItsTool() {
        val activity = launch()
        activity.open(R.id.toolHubFragment)
        val list = activity.findViewById<RecyclerView>(R.id.tool_all_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // The click goes to the card's tool_card_root view rather than the row itself, so that is
        // where the handler must sit.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tool_card_root).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.transformToolFragment, activity.navController.currentDestination?.id)
        assertEquals("json", activity.shown().requireArguments().getString("tool_id"))
        // Opening a tool records its id as the recent entry in the usage preferences.
        assertEquals("json", prefs("frontend_tool_usage_v1").getString("recent", null))
    }

    @Test
    fun getToTheLocalServerShowsStatusAndBodyAndLandsInHistory() {
        // The certificate names localhost, so hostname checks pass for the mock server's URL.
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
        // An in-memory PKCS12 store holding only this certificate as a trusted entry, later
        // written to a temp file for JSSE to read.
        val trust = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("local", certificate.certificate) }
        val file = File.createTempFile("trust", ".p12").apply { outputStream().use { trust.store(it, "local".toCharArray()) } }
        // JSSE reads these properties when the default SSL context is created, so they must be set
        // before the client first makes an HTTPS call.
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "local")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val server = MockWebServer()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.enqueue(MockResponse().setBody("{\"ok\":true}").addHeader("Content-Type", "application/json"))
        server.start()
        try {
            val activity = launch()
            activity.open(R.id.httpClientFragment)
            val url = activity.findViewById<EditText>(R.id.tool_http_url)
            // An empty URL must be rejected with the prompt message before any request is made.
            url.setText("")
            activity.click(R.id.tool_http_send)
            waitFor { activity.findViewById<TextView>(R.id.tool_http_response_message).text == "请输入 HTTPS 请求地址" }

            url.setText(server.url("/hello").toString())
            activity.click(R.id.tool_http_send)
            val status = activity.findViewById<TextView>(R.id.tool_http_status)
            // The wait ends on either a status or a failure message, so a failed call does not sit
            // out the timeout. The assertions then tell the two apart.
            waitFor { status.text.isNotEmpty() || activity.findViewById<TextView>(R.id.tool_http_response_message).text.contains("失败") }
            assertTrue(status.text.startsWith("200"))
            // The JSON body is shown reformatted, with a space after the colon.
            assertTrue(activity.findViewById<TextView>(R.id.tool_http_response_text).text.contains("\"ok\": true"))
            val history = activity.findViewById<RecyclerView>(R.id.tool_http_history_list)
            assertEquals(1, history.adapter!!.itemCount)
            url.setText("")
            // Advances the main looper clock by 100 ms after clearing the field and before
            // clicking the history row.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            history.getChildAt(0).performClick()
            // Clicking a history row must put its URL back into the field.
            assertEquals(server.url("/hello").toString(), url.text.toString())
        } finally {
            server.shutdown()
            // Clearing the trust settings keeps them from reaching later tests in the same JVM.
            listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType").forEach(System::clearProperty)
        }
    }
}
