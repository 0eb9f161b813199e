/*
 * Feeds a list of AnswerState items to an Android list view, one row per possible answer, showing
 * its label and a check image chosen by selected. Rows are recycled. getView inflates the layout
 * only when no old view is passed in, and it keeps the row's two child views in a ViewHolder
 * stored as the view's tag.
 */
package app.exam.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.exam.model.AnswerState
import com.sellalio.cursodeingles.R

/**
 * Adapter for an exam question. Each item is a possible answer.
 */
class ExamAdapter
/**
 * Default constructor.
 *
 * @param activity The activity.
 * @param answers  The list of possible answers.
 */
constructor(
    var activity: Activity, var answers: List<AnswerState>?
) : BaseAdapter() {

    // Inflater.
    var inflater: LayoutInflater? = activity.layoutInflater

    override fun getCount(): Int {
        // answers must be set before the list asks for its size, because a null list throws here.
        return answers!!.size
    }

    override fun getItem(position: Int): Any {
        // Returns the position itself, so callers get an Int, not the AnswerState.
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int, convertView: View?,
        parent: ViewGroup?
    ): View {
        val itemView: View
        val viewHolder: ViewHolder

        if (convertView == null) {
            itemView = inflater!!.inflate(R.layout.lista_vista_item, parent, false)
            viewHolder = ViewHolder()
            viewHolder.text = itemView.findViewById(R.id.respuesta)
            viewHolder.checkBox = itemView.findViewById(R.id.cb)
            itemView.tag = viewHolder
        } else {
            itemView = convertView
            // A recycled view carries the ViewHolder set when this adapter inflated it, so the
            // cast holds for views made here.
            viewHolder = convertView.tag as ViewHolder
        }

        // Get item answer.
        val item = answers!![position]

        // Show answer text.
        viewHolder.text!!.text = item.label

        // True if selected.
        if (item.selected) {
            viewHolder.checkBox!!.setBackgroundResource(R.drawable.checked)
        } else {
            viewHolder.checkBox!!.setBackgroundResource(R.drawable.check)
        }

        return itemView
    }

    /**
     * Option list item.
     */
    inner class ViewHolder {
        var text: TextView? = null
        var checkBox: ImageView? = null
    }
}
