package app.exam.ui

/**
 * Question's possible answer.
 */
class ChoiceItem {
    /** Answer label.  */
    var label: String? = null
    /** The question text.  */
    var text: String? = null
    /**
     * Private and set only through setAnswerText.
     */
    private var answerText: String? = null
    /** True if this answer is correct.  */
    var correct: Boolean? = null
    /** True if this answer has been selected by the user.  */
    var selected: Boolean = false
    /**
     * Private and assigned nowhere else here, so getScore returns 0.
     */
    private var score: Int? = 0

    /** Gets question's score.  */
    fun getScore(): Int? {
        return score
    }

    /** Sets answer text.  */
    fun setAnswerText(answerText: String?) {
        this.answerText = answerText
    }

}
