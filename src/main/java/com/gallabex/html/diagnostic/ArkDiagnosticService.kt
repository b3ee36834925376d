/*
 * Builds a JSON body holding the model name and one user message, whose content is a single
 * input_text part. It posts the body with OkHttp on the IO dispatcher and turns the reply text
 * into a DiagnosticReport through ArkResponseParser. The URL passes through ServiceEndpoint, so
 * the services.base property can redirect it.
 */
package com.gallabex.html.diagnostic

import com.gallabex.html.ServiceEndpoint
import com.gallabex.html.workspace.WebWorkspace
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The enhanced check: posts the workspace code and the local report's score to the model's
 * responses endpoint, reads the reply with ArkResponseParser and merges the local findings (which
 * carry the quick fixes) with the remote ones.
 */
class ArkDiagnosticService {
    /**
     * One client per service instance. A connect taking over 20 seconds, or a read waiting over
     * 90, fails the call with an IOException.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .build()

    suspend fun analyze(workspace: WebWorkspace, localReport: DiagnosticReport): DiagnosticReport = withContext(Dispatchers.IO) {
        val prompt = "请检查以下前端项目，只返回 JSON 报告（score、summary、issues）。本地检查得分：${localReport.score}\n" +
            "HTML:\n${workspace.html}\nCSS:\n${workspace.css}\nJavaScript:\n${workspace.javascript}"
        val content = JsonArray().apply { add(JsonObject().apply { addProperty("type", "input_text"); addProperty("text", prompt) }) }
        val input = JsonArray().apply { add(JsonObject().apply { addProperty("role", "user"); add("content", content) }) }
        val body = JsonObject().apply { addProperty("model", DiagnosticServiceConfig.MODEL); add("input", input) }
        val request = Request.Builder()
            .url(ServiceEndpoint.url(DiagnosticServiceConfig.BACKEND_ENDPOINT))
            .addHeader("Authorization", "Bearer ${DiagnosticServiceConfig.API_KEY}")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        // execute() blocks, which is why the whole block runs under Dispatchers.IO. use closes the
        // response on every path, including the throw for a non-2xx code.
        val responseJson = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw DiagnosticRemoteException("增强检查暂不可用（${response.code}），已完成本地检查")
            response.body?.string().orEmpty()
        }
        val remote = ArkResponseParser.parseReport(ArkResponseParser.extractOutputText(responseJson), workspace, localReport.score)
        // All local issues are kept and come first. A remote issue is added only if no local issue
        // has the same title. For example, local [A, B] and remote [B, C] give [A, B, C], with B's
        // local copy kept.
        remote.copy(issues = localReport.issues + remote.issues.filter { found -> localReport.issues.none { it.title == found.title } })
    }
}
