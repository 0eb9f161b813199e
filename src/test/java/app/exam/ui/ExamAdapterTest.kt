/*
 * Checks that ExamAdapter rebinds the check mark when Android hands it a recycled row. One row
 * view is passed back as convertView for every position, and its cb background must follow each
 * AnswerState's selected flag rather than keep the drawable of the item shown before.
 */
package app.exam.ui

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import app.exam.model.AnswerState
import com.sellalio.cursodeingles.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExamAdapterTest {
    @Test
    fun recycledRowShowsItsOwnItemsCheckState() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = listOf(true, false, true).map { AnswerState().apply { label = "$it"; selected = it } }
        val adapter = ExamAdapter(activity, answers)
        val parent = FrameLayout(activity)
        var row = adapter.getView(0, null, parent)
        val marks = answers.indices.map { position ->
            row = adapter.getView(position, row, parent)
            shadowOf(row.findViewById<ImageView>(R.id.cb).background).createdFromResId
        }
        assertEquals(listOf(R.drawable.checked, R.drawable.check, R.drawable.checked), marks)
    }
}
