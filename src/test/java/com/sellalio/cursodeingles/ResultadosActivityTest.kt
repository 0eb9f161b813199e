/*
 * Stores exam results through ExamDatabase.insertResults, then opens ResultadosActivity on them.
 * The tests check the counts it shows, its 0 to 4 score and letter grade, and that both of its
 * buttons reopen the same exam. Each open uses its own exam id, so rows stored for other exams do
 * not mix in.
 */
package com.sellalio.cursodeingles

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import app.database.ExamDatabase
import app.exam.model.Result
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResultadosActivityTest {
    /** Stores the results (answer chosen, correct answer) of an exam and opens its results. */
    private fun open(examId: Int, questions: Int, vararg answers: Pair<Int, Int>): ResultadosActivity {
        // Question numbers run from 1 in the order the pairs are given.
        ExamDatabase(RuntimeEnvironment.getApplication()).insertResults(
            answers.mapIndexed { index, (chosen, valid) -> Result(index + 1, chosen, valid, examId) })
        return Robolectric.buildActivity(
            ResultadosActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ResultadosActivity::class.java)
                .putExtra("maximaPregunta", questions).putExtra("examen", examId).putExtra("title", "Exam $examId")
        ).setup().get()
    }

    private fun ResultadosActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun countsScoresAndReopensTheExam() {
        // Exam 1's row must not be counted for exam 3.
        open(1, 4, 9 to 9)
        val results = open(3, 5, 2 to 2, 1 to 3, 3 to 3)
        assertEquals("Exam 3", results.text(R.id.lb_title_results))
        // Of 5 questions, 3 are answered and 2 are right (2:2 and 3:3). Incorrect is 5 − 2 = 3,
        // counting the unanswered ones, and the score is 2 / 5 × 4 = 1.60, which gives C-.
        assertEquals("3", results.text(R.id.lb_num_contestada))
        assertEquals("2", results.text(R.id.lb_num_correcta))
        assertEquals("3", results.text(R.id.lb_num_incorrecto))
        assertEquals("1.60", results.text(R.id.lb_num_resultado_prueba))
        assertEquals("Nota:C-", results.text(R.id.lb_num_notas_letras))

        // btn_resultados reopens the exam with the same extras as btn_repetir.
        for (button in listOf(R.id.btn_repetir, R.id.btn_resultados)) {
            results.findViewById<Button>(button).performClick()
            val exam = shadowOf(results).nextStartedActivity
            assertEquals(ExamActivity::class.java.name, exam.component!!.className)
            assertEquals(3, exam.extras!!.get("examen"))
            assertEquals("Exam 3", exam.getStringExtra("title"))
            assertEquals(true, exam.extras!!.get("resultado"))
        }
    }

    @Test
    fun letterGradeAtTheEdgesOfItsRanges() {
        // The exam ids 14, 13, 12, 10 and 15 all differ. The first `correct` answers match (1 of
        // 1) and the rest miss (1 of 2). 5 of 6 gives 4 × 5 / 6 = 3.33, still B+ like 3.00.
        val grades = listOf(4 to 4, 3 to 4, 2 to 4, 0 to 4, 5 to 6).map { (correct, questions) ->
            val results = open(10 + correct, questions, *Array(questions) { if (it < correct) 1 to 1 else 1 to 2 })
            results.text(R.id.lb_num_resultado_prueba) + " " + results.text(R.id.lb_num_notas_letras)
        }
        assertEquals(listOf("4.00 Nota:A+", "3.00 Nota:B+", "2.00 Nota:C+", "0.00 Nota:F", "3.33 Nota:B+"), grades)
    }
}
