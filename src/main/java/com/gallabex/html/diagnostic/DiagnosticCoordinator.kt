/*
 * Builds a diagnostic report by running the local engine and enriching its result, then optionally
 * asking the remote service for an enhanced report. Whichever report comes back is saved to
 * history before it is returned. One shared instance, built from the application context, holds
 * the engine, the remote service and the repository.
 */
package com.gallabex.html.diagnostic

import android.content.Context
import com.gallabex.html.workspace.WebWorkspace
import java.util.concurrent.CancellationException

class DiagnosticCoordinator private constructor(context: Context) {
    private val engine = LocalDiagnosticEngine()
    private val remote = ArkDiagnosticService()
    private val history = DiagnosticRepository.from(context)

    suspend fun run(workspace: WebWorkspace): DiagnosticRunResult {
        val localReport = DiagnosticInsightBuilder.enrich(engine.analyze(workspace), workspace)
        // When remote checks are off, the local report is saved and returned with the configured
        // notice.
        if (!DiagnosticServiceConfig.remoteEnabled) {
            history.save(localReport)
            return DiagnosticRunResult(localReport, DiagnosticServiceConfig.disabledNotice)
        }
        val remoteReport = try {
            remote.analyze(workspace, localReport)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            // Keep the local result when the enhanced check fails
            val fallback = localReport.copy(source = "local_fallback")
            // The local report, with its source set to "local_fallback", is saved and returned
            // with the error message or a default notice.
            history.save(fallback)
            return DiagnosticRunResult(
                report = fallback,
                fallbackNotice = error.message ?: "增强检查暂不可用，已完成本地检查",
            )
        }
        history.save(remoteReport)
        return DiagnosticRunResult(remoteReport)
    }

    fun applyQuickFix(
        workspace: WebWorkspace,
        issue: DiagnosticIssue,
    ): WebWorkspace? = engine.applyQuickFix(workspace, issue)

    companion object {
        @Volatile
        private var instance: DiagnosticCoordinator? = null

        // Double-checked locking: the volatile read skips the lock once the instance is set, and
        // the second check inside the lock stops two threads each creating one.
        fun from(context: Context): DiagnosticCoordinator =
            instance ?: synchronized(this) {
                instance ?: DiagnosticCoordinator(context.applicationContext).also { instance = it }
            }
    }
}
