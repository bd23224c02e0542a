/*
 * Hands tasks to a cached background thread pool or to the main thread.
 */
package thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadUtils {
    private val background: ExecutorService = Executors.newCachedThreadPool()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runOnBackground(task: () -> Unit) {
        background.execute(task)
    }

    @JvmStatic
    fun runOnMain(task: () -> Unit) {
        // On the main thread the task runs at once; elsewhere it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) task() else mainHandler.post(task)
    }
}
