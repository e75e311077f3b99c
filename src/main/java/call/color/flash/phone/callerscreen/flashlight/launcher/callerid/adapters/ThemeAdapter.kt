/*
 * Shows each theme's name and picture, and ticks the one whose URL matches URL_THEME in the
 * SETITNG_NAME preferences, the key PreviewThemeActivity writes. A tap passes the theme's URL out
 * through OnItemListener; the owner must register one with setOnItemListener, or taps do nothing.
 * changeTheme swaps in a whole new list and redraws every row.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Theme
import com.bumptech.glide.Glide

/** The call-screen themes, each its picture and name; the applied one (URL_THEME) is ticked. */
class ThemeAdapter(private var listTheme: MutableList<Theme>, private val activity: FragmentActivity?) :
    RecyclerView.Adapter<ThemeAdapter.ViewHolder>() {
    /**
     * Null until setOnItemListener is called. The click lambda reads it at tap time, so a listener
     * set after binding still gets taps.
     */
    private var onItemListener: OnItemListener? = null

    fun setOnItemListener(onItemListener: OnItemListener) {
        this.onItemListener = onItemListener
    }

    fun changeTheme(listTheme: MutableList<Theme>) {
        this.listTheme = listTheme
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = listTheme.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_theme, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val theme = listTheme[position]
        holder.textViewNameTheme.text = theme.name
        Glide.with(holder.itemView).load(theme.url).placeholder(R.drawable.bg_trasparent)
            .error(R.drawable.bg_trasparent).into(holder.imageViewTheme)
        // Read on every bind rather than cached, so rows bound again after a theme is applied show
        // the new tick. With a null activity the value is null and no row is ticked.
        val applied = activity?.getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)?.getString("URL_THEME", "")
        // INVISIBLE rather than GONE keeps the row's layout the same whether it is ticked or not.
        holder.imageViewChoice.visibility = if (applied == theme.url) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { onItemListener?.onClickTheme(theme.url) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageViewTheme: ImageView = itemView.findViewById(R.id.imageViewTheme)
        val textViewNameTheme: TextView = itemView.findViewById(R.id.textViewNameTheme)
        val imageViewChoice: ImageView = itemView.findViewById(R.id.imageViewChoice)
    }

    interface OnItemListener {
        fun onClickTheme(url: String)
    }
}
