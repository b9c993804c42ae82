// Stand-in for Anko commons' doAsync: runs the task on a background thread, one task after the
// other in the order they were handed in; a failure is printed, as Anko's default handler does.
package org.jetbrains.anko

import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

/**
 * Anko's executor is a pool; this single thread never overlaps tasks.
 */
private val executor = Executors.newSingleThreadExecutor { Thread(it, "doAsync").apply { isDaemon = true } }

fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
