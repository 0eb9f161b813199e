/*
 * Holds, in a companion object, the table and column names for answers and results, plus shared
 * lists. ExamDatabase builds and queries those tables through these names and fills examList in
 * loadExam.
 */
package app.database

import app.exam.model.Answer
import app.exam.model.ExamQuestion
import app.exam.model.Result

/**
 * Database schema for exams.
 */
abstract class ExamSchema {
    companion object ExamDB {
        val examList: MutableList<ExamQuestion> =
            ArrayList()
        /**
         * These names are var, so reassigning one after onCreate has run points later inserts at a
         * name the existing table does not have.
         */
        var answersTable: String = "examenRespuestas"
        var answerQuestionColumn: String = "idPregunta"
        var answerSequenceColumn: String = "idSecuenciaRespuesta"
        var answerTextColumn: String = "respuesta"
        var answerValidColumn: String = "respuestaValida"
        var answerExamColumn: String = "idExamen"
        val answerList: MutableList<Answer> =
            ArrayList()

        var resultTable: String = "examenResultado"
        var resultQuestionColumn: String = "idPregunta"
        var resultAnswerColumn: String = "idRespuest"
        var resultValidColumn: String = "respuestaValida"
        var resultExamColumn: String = "idExamen"
        val resultList: MutableList<Result> =
            ArrayList()
    }
}
