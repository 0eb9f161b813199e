/*
 * Drives ExamActivity through its intent extras, answer list and buttons under Robolectric, then
 * checks the rows it writes to examenResultado and the results screen it opens. The helpers read
 * the list as "text [x]" strings, judging each row by its cb background, tap rows through
 * performItemClick, and open their own ExamDatabase to count or read rows. The expected texts
 * depend on the bundled exam data: exam 2 has five questions and exam 4 has three.
 */
package com.sellalio.cursodeingles

import android.content.Intent
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.database.ExamDatabase
import app.database.ExamSchema
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExamActivityTest {
    /**
     * The resultado extra is always true here, as the menu and results screens send it.
     */
    private fun open(examId: Int): ExamActivity = Robolectric.buildActivity(
        ExamActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ExamActivity::class.java)
            .putExtra("examen", examId).putExtra("title", "Exam $examId - Examen $examId").putExtra("resultado", true)
    ).setup().get()

    private fun ExamActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun ExamActivity.answers(): List<String> {
        val list = findViewById<ListView>(R.id.listaRespuestasView)
        return (0 until list.adapter.count).map {
            val row = list.adapter.getView(it, null, list)
            // A row counts as chosen only when its cb background was created from
            // R.drawable.checked.
            val mark = shadowOf(row.findViewById<ImageView>(R.id.cb).background).createdFromResId
            row.findViewById<TextView>(R.id.respuesta).text.toString() + if (mark == R.drawable.checked) " [x]" else ""
        }
    }

    private fun ExamActivity.tap(position: Int) {
        val list = findViewById<ListView>(R.id.listaRespuestasView)
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    private fun ExamActivity.click(id: Int) = findViewById<FloatingActionButton>(id).performClick()

    /**
     * A separate ExamDatabase on the application context is relied on to see the rows the activity
     * wrote.
     */
    private fun count(table: String) =
        ExamDatabase(RuntimeEnvironment.getApplication()).mDatabase.rawQuery("SELECT count(*) FROM $table", null)
            .use { it.moveToFirst(); it.getInt(0) }

    /**
     * Each row becomes question:chosen/correct; for example, "4:1/2" is question 4 answered with 1
     * where 2 is right.
     */
    private fun storedAnswers(examId: Int) = ExamDatabase(RuntimeEnvironment.getApplication()).mDatabase
        .rawQuery("SELECT idPregunta, idRespuest, respuestaValida FROM examenResultado WHERE idExamen = ?", arrayOf("$examId"))
        .use { c -> generateSequence { if (c.moveToNext()) "${c.getInt(0)}:${c.getInt(1)}/${c.getInt(2)}" else null }.toList() }

    @Test
    fun answersQuestionsStepsBackAndStoresResultsAtTheEnd() {
        val exam = open(2)
        // Both tables are full as soon as the screen is set up, before any answer is given.
        assertEquals(20, count("examenPreguntas"))
        assertEquals(64, count(ExamSchema.answersTable))
        assertEquals("Exam 2 - Examen 2", exam.text(R.id.tituloExm))
        assertEquals("Complete: He ___ to school every day.", exam.text(R.id.textPregunta))
        // Progress shows position / total and that share as a percentage: 1 of 5 gives 20.00 %,
        // and 2 of 5 gives 40.00 %.
        assertEquals("1 / 5   20.00 % ", exam.text(R.id.textViewResultado))
        assertEquals(listOf("go", "going", "goes"), exam.answers())

        // Each tap moves the single mark, so one answer stays chosen.
        exam.tap(2)
        assertEquals(listOf("go", "going", "goes [x]"), exam.answers())
        exam.tap(0)
        assertEquals(listOf("go [x]", "going", "goes"), exam.answers())
        exam.click(R.id.btnAdelante)
        assertEquals("Complete: I ___ two brothers.", exam.text(R.id.textPregunta))
        assertEquals("2 / 5   40.00 % ", exam.text(R.id.textViewResultado))
        assertEquals(listOf("have", "has", "haves"), exam.answers())

        // Going back restores the answer chosen earlier for that question.
        exam.click(R.id.btnAtras)
        assertEquals("Complete: He ___ to school every day.", exam.text(R.id.textPregunta))
        assertEquals(listOf("go [x]", "going", "goes"), exam.answers())

        // question % 2 taps positions 1, 0, 1, 0, 1, which are stored as answers 2, 1, 2, 1, 2
        // (position plus one). The earlier choice for question 1 is replaced. The fifth forward
        // click ends the exam.
        for (question in 1..5) {
            exam.tap(question % 2)
            exam.click(R.id.btnAdelante)
        }
        assertEquals(listOf("1:2/3", "2:1/1", "3:2/2", "4:1/2", "5:2/1"), storedAnswers(2))
        val results = shadowOf(exam).nextStartedActivity
        assertEquals(ResultadosActivity::class.java.name, results.component!!.className)
        // maximaPregunta carries the question count of the exam, not the number answered.
        assertEquals(5, results.extras!!.get("maximaPregunta"))
        assertEquals(2, results.extras!!.get("examen"))
        assertEquals("Exam 2 - Examen 2", results.getStringExtra("title"))
    }

    @Test
    fun tappingTheChosenAnswerKeepsItAndNextAfterPrevShowsEachQuestionsOwnAnswer() {
        val exam = open(3)
        // Tapping the chosen row a second time must keep it chosen, not clear it.
        exam.tap(1)
        exam.tap(1)
        assertEquals(listOf("fifty", "fifteen [x]", "five", "fiveteen"), exam.answers())
        exam.click(R.id.btnAdelante)
        // Question 2 is answered and question 3 is only visited. Going back twice and forward
        // again must show each question's own choice.
        exam.tap(0)
        exam.click(R.id.btnAdelante)
        exam.click(R.id.btnAtras)
        exam.click(R.id.btnAtras)
        assertEquals(listOf("fifty", "fifteen [x]", "five", "fiveteen"), exam.answers())
        exam.click(R.id.btnAdelante)
        assertEquals(listOf("When [x]", "Who", "Where"), exam.answers())
        exam.click(R.id.btnAdelante)
        assertEquals(listOf("yellow", "purple", "orange"), exam.answers())
        exam.click(R.id.btnAdelante)
        // Finishing with fab on question 4 stores the visited but unanswered questions 3 and 4
        // with -1 as the chosen answer.
        exam.click(R.id.fab)
        assertEquals(listOf("1:2/2", "2:1/3", "3:-1/1", "4:-1/2"), storedAnswers(3))
    }

    @Test
    fun finishButtonStoresWhatIsAnsweredAndOpensResults() {
        val exam = open(4)
        exam.tap(2)
        exam.click(R.id.btnAdelante)
        exam.tap(1)
        exam.click(R.id.fab)
        // Question 3 was never reached, so it gets no row; only visited questions are stored.
        assertEquals(listOf("1:3/3", "2:2/2"), storedAnswers(4))
        val results = shadowOf(exam).nextStartedActivity
        assertEquals(ResultadosActivity::class.java.name, results.component!!.className)
        assertEquals(3, results.extras!!.get("maximaPregunta"))
        assertEquals(4, results.extras!!.get("examen"))
    }

    @Test
    fun backImageOpensTheMenu() {
        val exam = open(1)
        exam.findViewById<ImageView>(R.id.btn_back).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(exam).nextStartedActivity.component!!.className)
    }
}
