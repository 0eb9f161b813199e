/*
 * Checks that SplashActivity shows its version in a toast and, after a delay on the main looper,
 * opens MainActivity and finishes, and that leaving before the delay opens nothing. Time is
 * advanced by hand with idleFor, so the delay must be over 2000 ms and at most 2500 ms.
 */
package com.sellalio.cursodeingles

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun showsVersionThenOpensMenuAfterTheDelay() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("version : 1.128", ShadowToast.getTextOfLatestToast())

        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(2000))
        assertNull(shadowOf(splash).nextStartedActivity)

        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(500))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun leavingEarlyCancelsTheJump() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(1000))
        // Destroying the screen at 1000 ms must drop the pending jump; the next 5000 ms would
        // otherwise have fired it.
        controller.pause().stop().destroy()

        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(5000))
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
