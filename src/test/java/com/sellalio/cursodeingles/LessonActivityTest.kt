/*
 * Drives LessonActivity through its intent extras under Robolectric. A WebView loads lessonN.html
 * from the content host with CORS headers, the next and previous buttons step N within 1 to 61 and
 * retitle the screen, and the audio buttons run JavaScript in the page. The last test counts one
 * FloatingActionButton log line to tell which buttons got a custom background.
 */
package com.sellalio.cursodeingles

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LessonActivityTest {
    /**
     * Returns the controller so a test can set up several screens. The title extra is the short
     * form; after a step the screen shows its own "Lesson N - Lección N" title.
     */
    private fun open(id: Int, audio: Boolean): ActivityController<LessonActivity> =
        Robolectric.buildActivity(
            LessonActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LessonActivity::class.java)
                .putExtra("lesson", "lesson$id.html").putExtra("title", "Lesson $id")
                .putExtra("audio", audio).putExtra("id", id)
        ).setup()

    /**
     * Only the last URL is kept, so javascript: calls replace the lesson URL here.
     */
    private fun LessonActivity.loaded() = shadowOf(findViewById<WebView>(R.id.mybrowser)).lastLoadedUrl

    private fun LessonActivity.title() = findViewById<TextView>(R.id.lbTitle2).text.toString()

    private fun LessonActivity.click(id: Int) = findViewById<FloatingActionButton>(id).performClick()

    @Test
    fun showsLessonStepsThroughItAndPlaysAudio() {
        val lesson = open(5, true).get()
        assertEquals("Lesson 5", lesson.title())
        assertEquals("https://content.example/lesson5.html", lesson.loaded())
        val headers = shadowOf(lesson.findViewById<WebView>(R.id.mybrowser)).lastAdditionalHttpHeaders
        assertEquals("*", headers["Access-Control-Allow-Origin"])
        assertEquals("GET, POST, DELETE, PUT, OPTIONS", headers["Access-Control-Allow-Methods"])

        lesson.click(R.id.btn_next)
        assertEquals("Lesson 6 - Lección 6", lesson.title())
        assertEquals("https://content.example/lesson6.html", lesson.loaded())
        lesson.click(R.id.btn_prev)
        lesson.click(R.id.btn_prev)
        assertEquals("Lesson 4 - Lección 4", lesson.title())
        assertEquals("https://content.example/lesson4.html", lesson.loaded())

        lesson.click(R.id.btn_play)
        assertEquals("javascript:audio.play();", lesson.loaded())
        lesson.click(R.id.btn_pause)
        assertEquals("javascript: audio.pause();", lesson.loaded())
        lesson.click(R.id.btn_play)
        // Finishing after play must end with the pause call, so leaving the screen stops the
        // audio.
        lesson.finish()
        assertEquals("javascript: audio.pause();", lesson.loaded())
    }

    @Test
    fun stepsStopAtTheFirstAndLastLesson() {
        // 61 is the last lesson, so next leaves it where it is, as prev does at 1; the title still
        // switches to the stepped form.
        val last = open(61, true).get()
        last.click(R.id.btn_next)
        assertEquals("Lesson 61 - Lección 61", last.title())
        assertEquals("https://content.example/lesson61.html", last.loaded())

        val first = open(1, true).get()
        first.click(R.id.btn_prev)
        assertEquals("Lesson 1 - Lección 1", first.title())
        assertEquals("https://content.example/lesson1.html", first.loaded())
    }

    @Test
    fun withoutAudioBothAudioButtonsGetTheDisabledBackground() {
        // The material FloatingActionButton logs this line each time a custom background is set on
        // it, so counting the line counts those calls.
        fun backgroundRequests() = ShadowLog.getLogsForTag("FloatingActionButton")
            .count { it.msg == "Setting a custom background is not supported." }
        open(5, true)
        val withAudio = backgroundRequests()
        open(5, false)
        // Log lines pile up across both opens: with audio gives w lines and without audio gives w
        // + 2, so the total minus 2w must be 2, one per audio button.
        assertEquals(2, backgroundRequests() - 2 * withAudio)
    }
}
