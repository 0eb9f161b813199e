package app.exam.ui

/**
 * Question's possible answer.
 */
class ChoiceItem {
    /** Answer label.  */
    var label: String? = null
    /** The question text.  */
    var text: String? = null
    /** The page or answer this item opens.  */
    var answerText: String? = null
    /** True if this answer is correct.  */
    var correct: Boolean? = null
    /** True if this answer has been selected by the user.  */
    var selected: Boolean = false
    /** Question's score.  */
    var score: Int? = 0

}
