/*
 * Stores exam questions, answers and results in a local SQLite database and reads back the
 * questions of one exam. Constructing the helper opens the writable database, which builds the
 * three tables through onCreate when the file is new. Each insert method refreshes mDatabase and
 * the shared values buffer, then writes one row per list element. loadExam refills the shared list
 * in ExamSchema and returns it. Column names are partly literals and partly taken from ExamSchema,
 * so both must stay in step.
 */
package app.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import app.exam.model.Answer
import app.exam.model.ExamQuestion
import app.exam.model.Result

/**
 * Methods for questions database.
 *
 * @param context The application's context.
 */
class ExamDatabase(context: Context) : SQLiteOpenHelper(
    context, "examen.db", null,
    1
) {
    /**
     * Shared row buffer for the insert methods; each loop iteration overwrites the same keys, so
     * one instance serves every row of a call.
     */
    var values: ContentValues = ContentValues()

    /**
     * Set during construction, so creating an ExamDatabase opens or creates the file at once and,
     * for a new file, runs onCreate before any insert.
     */
    var mDatabase: SQLiteDatabase = writableDatabase

    override fun onCreate(database: SQLiteDatabase) {
        // Question table names are string literals here and are repeated in insertExamQuestions
        // and loadExam; renaming a column means changing all three places.
        val QUERY = (
                StringBuilder()
                    .append("CREATE TABLE ")
                    .append("examenPreguntas").append(" (")
                    .append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append("idPregunta").append(" INTEGER NOT NULL,")
                    .append("pregunta").append(" TEXT NOT NULL,")
                    .append("respuestaValida").append(" INTEGER NOT NULL,")
                    .append("idExamen").append(" INTEGER NOT NULL" + " )"))
            .toString()
        database.execSQL(QUERY)

        val QUERY2 = ("CREATE TABLE " + ExamSchema.answersTable + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ExamSchema.answerQuestionColumn + " INTEGER NOT NULL,"
                + ExamSchema.answerSequenceColumn + " INTEGER NOT NULL,"
                + ExamSchema.answerTextColumn + " TEXT NOT NULL,"
                + ExamSchema.answerValidColumn + " INTEGER NOT NULL,"
                + ExamSchema.answerExamColumn + " INTEGER NOT NULL )")

        database.execSQL(QUERY2)

        // The result table has no primary key, so inserting the same result twice stores two rows.
        val QUERY3 = ("CREATE TABLE " + ExamSchema.resultTable + " (" + ExamSchema.resultQuestionColumn
                + " INTEGER NOT NULL," + ExamSchema.resultAnswerColumn
                + " INTEGER NOT NULL," + ExamSchema.resultValidColumn
                + " INTEGER NOT NULL," + ExamSchema.resultExamColumn
                + " INTEGER NOT NULL )")

        database.execSQL(QUERY3)
    }

    override fun onUpgrade(database: SQLiteDatabase, pOldVersion: Int, pNewVersion: Int) {
        // NOP.
    }

    fun insertExamQuestions(examen: List<ExamQuestion>) {
        mDatabase = writableDatabase
        values = ContentValues()
        // Every question of the list is written; an empty list writes nothing. An id that
        // already exists makes insert return -1 instead of throwing.
        for (i in examen.indices) {
            // Putting "id" sets the AUTOINCREMENT key explicitly instead of letting SQLite assign
            // it.
            values.put("id", examen[i].id)
            values.put("idPregunta", examen[i].questionId)
            values.put("pregunta", examen[i].text)
            values.put("respuestaValida", examen[i].validAnswer)
            values.put("idExamen", examen[i].examId)
            mDatabase.insert("examenPreguntas", null, values)
        }
    }

    fun insertAnswers(answers: List<Answer>) {
        mDatabase = writableDatabase
        values = ContentValues()
        // Every answer of the list is written. "idPregunta" equals ExamSchema.answerQuestionColumn.
        for (i in answers.indices) {
            values.put("id", answers[i].id)
            values.put("idPregunta", answers[i].questionId)
            values.put(ExamSchema.answerSequenceColumn, answers[i].sequence)
            values.put(ExamSchema.answerTextColumn, answers[i].text)
            values.put(ExamSchema.answerValidColumn, answers[i].valid)
            values.put(ExamSchema.answerExamColumn, answers[i].examId)
            mDatabase.insert(ExamSchema.answersTable, null, values)
        }
    }

    fun insertResults(results: List<Result>) {
        mDatabase = writableDatabase
        values = ContentValues()
        Log.w("UZCA", " CUANDO LLEVA LISTA RESULTADO " + Integer.toString(results.size))
        for (i in results.indices) {
            // No id is put because the result table has no id column; these four values form the
            // whole row.
            values.put(ExamSchema.resultQuestionColumn, results[i].questionId)
            values.put(ExamSchema.resultAnswerColumn, results[i].answerId)
            values.put(ExamSchema.resultValidColumn, results[i].valid)
            values.put(ExamSchema.resultExamColumn, results[i].examId)
            mDatabase.insert(ExamSchema.resultTable, null, values)
        }
    }

    /**
     * Clear exam results.
     *
     * @param examId The exam's id.
     * @return true if any result was deleted.
     */
    fun deleteExam(examId: String): Boolean {
        mDatabase = writableDatabase
        // Builds "idExamen=?" from resultExamColumn; examId is bound as an argument rather than
        // spliced into the SQL.
        val whereClause = String.format("%s=?", ExamSchema.resultExamColumn)
        // delete returns the number of removed rows: two stored results for exam "3" give 2, so
        // true; none give 0, so false.
        return mDatabase
            .delete(ExamSchema.resultTable, whereClause, arrayOf(examId)) > 0
    }

    /**
     * Load questions for an exam.
     *
     * @param examId The exam's id.
     * @return The list of questions in the exam.
     */
    fun loadExam(examId: String): MutableList<ExamQuestion> {
        // Clearing first means a list returned by an earlier call is emptied and refilled with
        // this exam's questions.
        ExamSchema.examList
            .clear()
        // For an examId with no % or _ characters, LIKE matches the value exactly, apart from
        // ASCII case.
        val where = "idExamen LIKE ?"

        val columnas = arrayOf<String>("id", "idPregunta", "pregunta", "respuestaValida", "idExamen")


        val cursor = mDatabase
            .query(
                "examenPreguntas", columnas, where, arrayOf(examId), null, null,
                null
            )

        // moveToFirst is false for an empty result, which leaves the list empty; indices 0 to 4
        // follow the order of columnas.
        if (cursor.moveToFirst()) {
            do {
                ExamSchema.examList.add(
                    ExamQuestion(
                        cursor.getInt(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getInt(3),
                        cursor.getInt(4)
                    )
                )

            } while (cursor.moveToNext())

        }
        cursor.close()

        return ExamSchema.examList
    }

}
