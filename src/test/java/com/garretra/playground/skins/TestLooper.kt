package com.garretra.playground.skins

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper in steps of [stepMillis] of simulated time until the condition holds. Between
 * steps the test sleeps a little, so that work on other threads (loopback servers, file copies) goes
 * on; the wait fails after 20 s of wall-clock time.
 */
fun idleUntil(stepMillis: Long = 100, what: () -> String = { "condition" }, condition: () -> Boolean) {
    val deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos()
    while (!condition()) {
        if (System.nanoTime() > deadline) throw AssertionError("timed out waiting for ${what()}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
        Thread.sleep(10)
    }
}
