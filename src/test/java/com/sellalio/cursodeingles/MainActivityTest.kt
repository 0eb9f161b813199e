/*
 * Checks the main menu under Robolectric. At start it registers for push through OneSignal.init.
 * Its grid lists 61 lessons or 5 exams, depending on which of btn_lesson and btn_exam was clicked
 * last, and a tap opens LessonActivity or ExamActivity with the extras those screens read.
 * Offline, it shows a dialog whose button closes the screen, and grid taps open nothing.
 */
package com.sellalio.cursodeingles

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Button
import android.widget.GridView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun entry(grid: GridView, position: Int): Pair<String, String> {
        val view = grid.adapter.getView(position, null, grid)
        return Pair(
            view.findViewById<TextView>(R.id.lbl_name).text.toString(),
            view.findViewById<TextView>(R.id.lbl_description).text.toString()
        )
    }

    private fun tap(grid: GridView, position: Int) =
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, position.toLong())

    @Test
    fun menuSwitchesBetweenLessonsAndExamsAndOpensThem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The line is written by OneSignal.init, so exactly one line means init ran once during
        // setup.
        assertEquals(
            listOf("Registering com.sellalio.cursodeingles with app 00000000-0000-0000-0000-000000000000, project 000000000000, display Notification"),
            ShadowLog.getLogsForTag("Push").map { it.msg })
        val grid = main.findViewById<GridView>(R.id.grid)
        assertEquals(61, grid.adapter.count)
        assertEquals(Pair("Lesson 1 - Lección 1", "Verbo Be - Verbo to be"), entry(grid, 0))

        // Position 13 opens lesson14.html with id 14 while its title says 13A / 31A, so the file
        // and id follow position plus one, not the title's number.
        tap(grid, 13)
        val lesson = shadowOf(main).nextStartedActivity
        assertEquals(LessonActivity::class.java.name, lesson.component!!.className)
        assertEquals("lesson14.html", lesson.getStringExtra("lesson"))
        assertEquals("Lesson 13A - Lección 31A", lesson.getStringExtra("title"))
        assertEquals(14, lesson.extras!!.get("id"))
        assertEquals(true, lesson.extras!!.get("audio"))
        // Entry 56 is a lesson without audio.
        tap(grid, 56)
        assertEquals(false, shadowOf(main).nextStartedActivity.extras!!.get("audio"))

        // The grid taken earlier is kept; only what its adapter reports changes, from 61 entries
        // to 5.
        main.findViewById<Button>(R.id.btn_exam).performClick()
        assertEquals(5, grid.adapter.count)
        assertEquals(Pair("Exam 2 - Examen 2", "Conocimientos 2"), entry(grid, 1))
        tap(grid, 1)
        val exam = shadowOf(main).nextStartedActivity
        assertEquals(ExamActivity::class.java.name, exam.component!!.className)
        assertEquals(2, exam.extras!!.get("examen"))
        assertEquals("Exam 2 - Examen 2", exam.getStringExtra("title"))
        assertEquals(true, exam.extras!!.get("resultado"))

        main.findViewById<Button>(R.id.btn_lesson).performClick()
        assertEquals(61, grid.adapter.count)
        assertEquals(Pair("Lesson 1 - Lección 1", "Verbo Be - Verbo to be"), entry(grid, 0))
    }

    @Test
    fun offlineShowsDialogThatClosesTheScreenAndTapsOpenNothing() {
        val connectivity = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is how the screen is put offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Conexión a Internet !!! ", shadowOf(dialog).title)
        tap(main.findViewById(R.id.grid), 0)
        assertNull(shadowOf(main).nextStartedActivity)

        assertFalse(main.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the click handling finish before isFinishing is checked.
        shadowOf(main.mainLooper).idle()
        assertTrue(main.isFinishing)
    }
}
