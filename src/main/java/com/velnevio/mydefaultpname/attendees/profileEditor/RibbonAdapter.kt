/*
 * Feeds a list of Ribbon items into an adapter view, building both the closed-spinner row and each
 * drop-down row by inflating the given layout. An item whose title is exactly "title" acts as a
 * prompt row that shows the prompt text in white. Every other item shows only its image, which
 * Glide loads into the icon view.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.nagc2018.R

/**
 * An adapter for displaying [Ribbon]s.
 */
class RibbonAdapter(
    context: Context,
    private val resourceId: Int,
    private val Ribbon: List<Ribbon>,
    private val prompt: String
) : ArrayAdapter<Ribbon>(context, resourceId, Ribbon) {

    /**
     * Holds references to an item's label and icon views.
     */
    private class ViewHolder(view: View) {
        val label: TextView = view.findViewById(R.id.textView)
        val icon: ImageView = view.findViewById(R.id.iv1)
    }

    // A reference to the layout inflater.
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Inflates the layout for a view, sets the text and image on it, and
     * returns populated view.
     */
    private fun createItemView(position: Int, parent: ViewGroup, isDropDown: Boolean): View {
        // A new view is inflated on every call and convertView is never consulted, so rows are not
        // recycled; attachToRoot is false because the adapter view adds the row itself.
        val view = inflater.inflate(resourceId, parent, false)
        val holder = ViewHolder(view)
        view.tag = holder

        // The literal title "title" marks the prompt entry, and any other title is treated as a
        // selectable ribbon.
        when(Ribbon[position].title) {
            "title" -> {
                holder.icon.visibility = View.GONE
                // In the open drop-down list the prompt row hides both icon and label, while the
                // closed spinner still shows the prompt text.
                if (isDropDown) {
                    holder.label.visibility = View.GONE
                }
                holder.label.text = prompt
                holder.label.setTextColor(Color.WHITE)
            }
            else -> {
                holder.icon.visibility = View.VISIBLE
                holder.label.text = ""
            }
        }
        // The image is requested for every row, including prompt rows whose icon is GONE.
        Glide.with(context).load(Ribbon[position].imageUrl).into(holder.icon)
        return view
    }

    /**
     * Count, items and ids are all read directly from the list passed to the constructor.
     */
    override fun getCount(): Int {
        return Ribbon.size
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, parent, true)
    }

    override fun getItem(position: Int): Ribbon {
        return Ribbon[position]
    }

    override fun getItemId(position: Int): Long {
        // The ribbon's id becomes the row id through toLong, so two ribbons with equal ids report
        // the same row id.
        return Ribbon[position].id.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, parent, false)
    }
}
