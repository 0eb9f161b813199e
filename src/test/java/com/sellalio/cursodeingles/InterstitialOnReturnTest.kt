/*
 * Sends each screen to the background and back under Robolectric and compares its log lines under
 * tag "TAG". MainActivity asks for an interstitial whose load fails through the listener's onError
 * with a "No ad network" message, while the other three screens log only that none could be
 * loaded. Every screen must stay open either way.
 */
package com.sellalio.cursodeingles

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class InterstitialOnReturnTest {
    private fun returnTo(type: Class<out Activity>, intent: Intent = Intent()): List<String> {
        // Clearing first keeps earlier screens' lines out of the result; lines logged during setup
        // are still counted.
        ShadowLog.clear()
        val controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup()
        // The pause, stop, restart, start and resume steps are the sequence a return from the
        // background goes through.
        controller.pause().stop().restart().start().resume()
        assertFalse(controller.get().isFinishing)
        return ShadowLog.getLogsForTag("TAG").map { it.msg }
    }

    @Test
    fun everyScreenAsksForAnInterstitialOnReturnAndCarriesOnWithoutOne() {
        assertEquals(
            listOf(
                "Interstitial Sera cargada cuando salga de segundo plano MainActivity",
                "Interstitial ad failed to load: No ad network for placement 000000000000000_000000000000000"
            ),
            returnTo(MainActivity::class.java)
        )
        // The double space is part of the expected text.
        val none = listOf("The interstitial  no pudo ser Cargada.")
        assertEquals(none, returnTo(LessonActivity::class.java,
            Intent().putExtra("lesson", "lesson1.html").putExtra("title", "Lesson 1").putExtra("audio", true).putExtra("id", 1)))
        assertEquals(none, returnTo(ExamActivity::class.java,
            Intent().putExtra("examen", 1).putExtra("title", "Exam 1").putExtra("resultado", true)))
        assertEquals(none, returnTo(ResultadosActivity::class.java,
            Intent().putExtra("maximaPregunta", 4).putExtra("examen", 1).putExtra("title", "Exam 1")))
    }
}
