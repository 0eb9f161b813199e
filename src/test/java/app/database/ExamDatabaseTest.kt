/*
 * Checks under Robolectric that ExamDatabase stores every row of the lists it is given, that
 * loadExam filters questions by an exact exam id, and that deleteExam removes only that exam's
 * results. Rows are read back with raw SQL through mDatabase, so the table and column names used
 * here must match the schema.
 */
package app.database

import app.exam.model.Answer
import app.exam.model.ExamQuestion
import app.exam.model.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExamDatabaseTest {
    /**
     * A new instance per test; Robolectric gives each test a fresh application, so the tables hold
     * only what the test inserts.
     */
    private val database = ExamDatabase(RuntimeEnvironment.getApplication())

    @Test
    fun storesEveryRowOfAListAndLoadExamReturnsOnlyTheAskedExamInFileOrder() {
        // The last argument is the exam. Ids 1 and 11 are chosen so that any match on "1" that is
        // not exact would also return b.
        database.insertExamQuestions(listOf(ExamQuestion(1, 1, "a", 1, 1), ExamQuestion(2, 1, "b", 2, 11), ExamQuestion(3, 2, "c", 3, 1)))
        // An empty list must change nothing and must not throw.
        database.insertExamQuestions(emptyList())
        assertEquals(listOf("a", "c"), database.loadExam("1").map { it.text })
        assertEquals(listOf("b"), database.loadExam("11").map { it.text })

        database.insertAnswers(listOf(Answer(1, 1, 1, "x", 2, 1), Answer(2, 1, 2, "y", 2, 1)))
        database.insertAnswers(emptyList())
        // Both answers must come back in the order they were inserted.
        val answers = database.mDatabase.rawQuery("SELECT respuesta FROM ${ExamSchema.answersTable}", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("x", "y"), answers)
    }

    @Test
    fun deleteExamKeepsOtherExamsResults() {
        // Result takes question, chosen answer, correct answer and exam. Two rows belong to exam
        // 1, and one, with chosen answer 3, belongs to exam 2, which should be all that remains as
        // "2:3".
        database.insertResults(listOf(Result(1, 1, 1, 1), Result(2, 2, 1, 1), Result(1, 3, 3, 2)))
        assertTrue(database.deleteExam("1"))
        val left = database.mDatabase.rawQuery("SELECT idExamen, idRespuest FROM examenResultado", null)
            .use { c -> generateSequence { if (c.moveToNext()) "${c.getInt(0)}:${c.getInt(1)}" else null }.toList() }
        assertEquals(listOf("2:3"), left)
    }
}
