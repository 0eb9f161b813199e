package com.sellalio.cursodeingles

import android.app.Activity
import android.widget.GridView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The start command of the README (not part of the test suite): opens the launcher activity that
 * the manifest names under Robolectric, lets the splash pass and prints what the opened screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        println("Started " + splash.localClassName + ", toast: " + ShadowToast.getTextOfLatestToast())
        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(2500))
        val next = shadowOf(context).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        println("Opened " + screen.localClassName + ": " + screen.title)
        val grid = screen.findViewById<GridView>(R.id.grid)
        for (position in 0 until grid.adapter.count) {
            val entry = grid.adapter.getView(position, null, grid)
            println("  " + entry.findViewById<TextView>(R.id.lbl_name).text + " | " + entry.findViewById<TextView>(R.id.lbl_description).text.trim())
        }
    }
}
