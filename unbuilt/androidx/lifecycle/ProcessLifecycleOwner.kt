package androidx.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Handler
import runnables.IndexedRunnable

object ProcessLifecycleOwner : LifecycleOwner {
    @Suppress("DEPRECATION")
    internal object a_2 {
        fun a(
            activity: Activity,
            callback: Application.ActivityLifecycleCallbacks,
        ) {
            activity.registerActivityLifecycleCallbacks(callback)
        }
    }

    private var a = 0

    private var b = 0

    private val registry: LifecycleRegistry =
        LifecycleRegistry(
            this
        )

    private var handler: Handler? = null

    private val delayedPauseRunnable: Runnable =
        IndexedRunnable(5, this)

    private var c: Boolean = true

    private var d: Boolean = true

    /**
     * Counts resumed activities. Only the step from zero to one does anything: the first time it
     * sends ON_RESUME, and after that it cancels the pending delayedPauseRunnable.
     */
    fun activityResumed() {
        b++
        if (b == 1) {
            if (c) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                c = false
            } else {
                handler!!.removeCallbacks(delayedPauseRunnable)
            }
        }
    }

    private val h: b0_2.a_2 =
        object : b0_2.a_2 {
            override fun onCreate() {}

            // Counts started activities. ON_START is sent only on the first step from zero to one;
            // once d is false, later steps send nothing here.
            override fun a() {
                a++
                if (a == 1 && d) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                    d = false
                }
            }

            override fun onResume() {
                activityResumed()
            }
        }

    override val lifecycle: Lifecycle
        get() = registry
}
