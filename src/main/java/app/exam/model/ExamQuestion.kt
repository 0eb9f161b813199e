package app.exam.model

/**
 * Constructor arguments are copied into the mutable properties in init, so the zero and empty
 * defaults are never visible.
 */
class ExamQuestion(id: Int,questionId: Int,text: String,validCount: Int,examId: Int) {

    var id = 0
    var questionId = 0
    var text: String = ""
    var validCount = 0
    var examId = 0

    init { // Constructor
        this.id = id
        this.questionId = questionId
        this.text = text
        this.validCount= validCount
        this.examId= examId
    }

    override fun toString(): String {
        return "Examen(" +
                "id=" + id +
                ", idPregunta=" + questionId +
                ", pregunta='" + text + '\''.toString() +
                ",  resvalidas=" + validCount +
                " , idExamen='" + examId + "')"
    }
}
