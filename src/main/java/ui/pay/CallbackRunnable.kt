/*
 * Lets a Boolean callback and its result be posted as one Runnable to the UI thread.
 */
package ui.pay

class CallbackRunnable(val callback: (Boolean) -> Unit, val result: Boolean) : Runnable {

    override fun run() {
        callback(result)
    }
}
