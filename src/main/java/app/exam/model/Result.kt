/*
 * Records one response as question id, chosen answer id, its valid flag and exam id, all mutable.
 */
package app.exam.model

class Result(  var questionId:Int,  var answerId: Int,  var valid: Int,  var examId: Int) {
    override fun toString(): String {
        return "Resultado(" +
                "idPregunta=" + questionId +
                " ,idRespuesta=" + answerId +
                ",  respuestaValida=" + valid +
                ", idExamen=" + examId +
                ')'
    }

}
