/*
 * Supplies a grid or list view with one cell per ChoiceItem, filling two text labels from the
 * item's text and label. A cell is inflated from the single_gridview layout only when no recycled
 * view is passed in. The ViewHolder that caches both label lookups is stored in the view's tag, so
 * a recycled view reuses it instead of searching the layout again.
 */
package app.exam.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.exam.ui.ChoiceItem
import com.sellalio.cursodeingles.R

class GridAdapter(private var activity: Activity, private var items : ArrayList<ChoiceItem>) : BaseAdapter() {
    /**
     * Both labels are nullable, so a layout missing either id leaves that label blank instead of
     * failing.
     */
    class ViewHolder(view: View?) {
        val nameLabel: TextView? = view?.findViewById(R.id.lbl_name)
        val descriptionLabel: TextView? = view?.findViewById(R.id.lbl_description)

    }

    override fun getCount(): Int {
        return items.size
    }

   override fun getItem(position: Int): Any {
        return items[position]
    }

   /**
    * The position doubles as the id, so an id follows the position rather than the item.
    */
   override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View?
        val holder: ViewHolder
        if (convertView == null) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
           view  = inflater.inflate(R.layout.single_gridview, null)
           holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // A recycled view must be one this adapter created, because the cast expects the
            // ViewHolder stored in its tag.
            holder = convertView.tag as ViewHolder
        }

        val item = items[position]
        holder.nameLabel?.text = item.text
        holder.descriptionLabel?.text = item.label

        return view
    }
}
