package com.velvovik.sdk.base

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/** A task that a handler runs and that can be cancelled; while active after a run it runs again a second later. */
interface CancelableTask : Runnable {
    fun cancel()
    fun isActive(): Boolean
    fun setHandler(handler: Handler?)
}

/** A delayed job that can be cancelled. */
class ScheduledTask internal constructor(private val handler: Handler, private var job: Runnable?) : Runnable {
    override fun run() {
        val work = job ?: return
        job = null
        work.run()
    }

    fun cancel() {
        handler.removeCallbacks(this)
        job = null
    }

    val isActive: Boolean get() = job != null
}

/**
 * The SDK's task helpers. All SDK work runs in order on the main looper: posted, delayed and
 * "background" tasks alike.
 */
object SdkBase {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val executor = Executor { post(it) }

    @JvmField
    val handler = SdkHandler()

    @JvmField
    val scheduler = SdkHandler()

    @JvmField
    var loaderFactory: Any? = null

    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }

    /** A delayed task that is also a Callable is called (its call() holds the delayed action). */
    @JvmStatic
    fun postDelayed(delay: Long, task: Runnable) {
        if (task is CancelableTask) {
            task.setHandler(tickHandler)
            tickHandler.postDelayed(task, delay)
        } else if (task is Callable<*>) {
            mainHandler.postDelayed({ task.call() }, delay)
        } else mainHandler.postDelayed(task, delay)
    }

    @JvmStatic
    fun postDelayed(delay: Int, task: Runnable) = postDelayed(delay.toLong(), task)

    @JvmStatic
    fun postOnWorker(task: Runnable) = post(task)

    @JvmStatic
    fun runOnMainThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else post(task)
    }

    @JvmStatic
    fun postToBackground(task: Runnable) = post(task)

    @JvmStatic
    fun schedule(delay: Int, task: Runnable) = mainHandler.postDelayed(task, delay.toLong())

    /** Runs CancelableTasks, and runs each again every second while it stays active. */
    private val tickHandler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            val task = msg.callback
            if (task is CancelableTask && task.isActive()) postDelayed(task, 1000)
        }
    }

    /** Posts with the delay first, as the SDK's callers write it. */
    class SdkHandler {
        fun postDelayed(delay: Int, task: Runnable) = postDelayed(delay.toLong(), task)
        fun schedule(delay: Int, task: Runnable) = postDelayed(delay.toLong(), task)
        fun post(delay: Int, task: Runnable) = postDelayed(delay.toLong(), task)
    }
}

object TaskScheduler {
    @JvmStatic
    fun schedule(delay: Int, block: () -> Unit): ScheduledTask {
        val task = ScheduledTask(SdkBase.mainHandler, Runnable(block))
        SdkBase.mainHandler.postDelayed(task, delay.toLong())
        return task
    }
}
