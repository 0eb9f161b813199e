/*
 * Starts ExamActivity for the exam chosen on the results screen, passing the exam id, the title
 * and a resultado flag set to true.
 */
package com.sellalio.cursodeingles

import android.content.Intent
import android.view.View

// Both buttons reopen the exam in result mode
class ResultadosClickListener(private val opcion:Int, private val idExamen:Int, private val act: ResultadosActivity, private val titulo:String) : View.OnClickListener {
    override fun onClick(view: View?) {

        // Options 0 and 1 send identical intents. Any other opcion throws NullPointerException
        // when the button is clicked.
        when (opcion) {

            0 -> {act.startActivity(Intent(act,ExamActivity::class.java).apply {
                putExtra("examen",idExamen)
                putExtra("title",titulo)
                putExtra("resultado",true)     })  }
            1 -> {
                act.startActivity(Intent(act,ExamActivity::class.java).apply {
                    putExtra("examen",idExamen)
                    putExtra("title",titulo)
                    putExtra("resultado",true)     })
            }
            else -> throw NullPointerException()
        }
    }

}
