/*
 * Tracks a display label and whether it is currently selected.
 */
package app.exam.model

class AnswerState() {
    var label:String?=null
    var selected:Boolean=false
}
