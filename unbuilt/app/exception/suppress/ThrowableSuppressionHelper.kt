/*
 * Attaches one throwable to another as suppressed through a reflectively found
 * Throwable.addSuppressed, and does nothing when that method is absent. It also creates reporters
 * as b_2 instances. Open members let subclasses replace either behavior.
 */
package app.exception.suppress

import f7.b_2
import f7.c_2
import java.lang.reflect.Method

open class ThrowableSuppressionHelper {

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        AddSuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createReporter(): c_2 = b_2()

    // Looks up Throwable.addSuppressed(Throwable) by reflection; null where it is missing
    object AddSuppressedMethodHolder {
        // The lookup runs once, the first time the holder is used.
        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }

        init {
            Throwable::class.java.methods.find { it.name == "getSuppressed" }
        }
    }
}
