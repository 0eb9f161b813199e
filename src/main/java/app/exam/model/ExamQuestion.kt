/*
 * Holds one exam question with its ids, text, valid-answer value and exam id. The constructor
 * copies these into mutable properties, and toString prints them under Spanish labels.
 */
package app.exam.model

class ExamQuestion(id: Int,questionId: Int,text: String,validAnswer: Int,examId: Int) {

    var id = 0
    var questionId = 0
    var text: String = ""
    var validAnswer = 0
    var examId = 0

    init { // Constructor
        this.id = id
        this.questionId = questionId
        this.text = text
        this.validAnswer= validAnswer
        this.examId= examId
    }

    override fun toString(): String {
        return "Examen(" +
                "id=" + id +
                ", idPregunta=" + questionId +
                ", pregunta='" + text + '\'' +
                ",  resvalidas=" + validAnswer +
                " , idExamen='" + examId + "')"
    }
}
