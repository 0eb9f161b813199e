/*
 * Holds one answer option of an exam question: the question and exam it belongs to, its order
 * within the question, its text and a valid flag kept as an Int; toString prints the fields under
 * Spanish labels.
 */
package app.exam.model

class Answer(id: Int,questionId: Int,sequence: Int,text: String,valid: Int,examId: Int) {
    var id = 0
    var questionId = 0
    var sequence: Int = 0
    var text: String = ""
    var valid: Int = 0
    var examId: Int = 0

    /**
     * The constructor values overwrite the zero and empty defaults above.
     */
    init { // Constructor
        this.id = id
        this.questionId = questionId
        this.sequence = sequence
        this.text = text
        this.valid= valid
        this.examId= examId
    }

    override fun toString(): String {
        return "Respuesta(" +
                "id=" + id +
                ", idPregunta=" + questionId +
                " ,idSecuenciaRespuesta=" + sequence +
                ", respuesta='" + text + '\'' +
                ", respuestaValida=" + valid +
                ", idExamen=" + examId +
                ')'
    }
}
