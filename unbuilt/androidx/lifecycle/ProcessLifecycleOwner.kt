/*
 * Tracks how many activities are started and resumed. When a count first steps from zero to one,
 * it sends ON_START or ON_RESUME to a registry that serves as this object's lifecycle. The
 * pauseSent and stopSent flags record whether the matching pause or stop event was last sent. A
 * resume that finds pauseSent false removes the pending delayedPauseRunnable instead of sending
 * ON_RESUME again.
 */
package androidx.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Handler
import runnables.IndexedRunnable

object ProcessLifecycleOwner : LifecycleOwner {
    @Suppress("DEPRECATION")
    internal object Api29Impl {
        fun registerActivityLifecycleCallbacks(
            activity: Activity,
            callback: Application.ActivityLifecycleCallbacks,
        ) {
            activity.registerActivityLifecycleCallbacks(callback)
        }
    }

    private var startedCounter = 0

    private var resumedCounter = 0

    private val registry: LifecycleRegistry =
        LifecycleRegistry(
            this
        )

    private var handler: Handler? = null

    private val delayedPauseRunnable: Runnable =
        IndexedRunnable(5, this)

    /**
     * Both flags start true, so the very first start and resume do send their events.
     */
    private var pauseSent: Boolean = true

    private var stopSent: Boolean = true

    fun activityResumed() {
        resumedCounter++
        if (resumedCounter == 1) {
            if (pauseSent) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                pauseSent = false
            } else {
                handler!!.removeCallbacks(delayedPauseRunnable)
            }
        }
    }

    private val initializationListener: ReportFragment.ActivityInitializationListener =
        object : ReportFragment.ActivityInitializationListener {
            override fun onCreate() {}

            // Counts started activities. ON_START is sent only on the first step from zero to one;
            // once stopSent is false, later steps send nothing here.
            override fun onStart() {
                startedCounter++
                if (startedCounter == 1 && stopSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                    stopSent = false
                }
            }

            // Activity resumes reach the shared counter through activityResumed.
            override fun onResume() {
                activityResumed()
            }
        }

    override val lifecycle: Lifecycle
        get() = registry
}
