/*
 * Shows an editable list of phone numbers, working on listPhone, a mutable copy of the given list,
 * so edits do not reach the caller's list. Each bind fills the row's EditText, sends clicks on the
 * field and on the whole row to the OnItemClickListener, and attaches a fresh TextWatcher that
 * writes every edit back into listPhone at the bound position. The caller reads the edited numbers
 * from listPhone.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R

class EditPhoneAdapter(
    val context: Context,
    val list: List<String>,
    val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<EditPhoneAdapter.ViewHolder>() {
    /**
     * Holds the working values; getItemCount and the watchers both use it, so the row count and
     * the saved edits come from the same list.
     */
    var listPhone: MutableList<String>

    init {
        listPhone = list.toMutableList()
    }

    override fun getItemCount(): Int {
        return listPhone.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var phone = listPhone[position]

        // An empty entry is shown as a blank field with a hint and its label hidden; any non-empty
        // entry shows the label.
        if (phone.length==0){
            holder.editTextEditPhone.hint = "Insert phone"
            holder.textViewEditPhone.visibility = View.GONE
        } else {
            holder.textViewEditPhone.visibility = View.VISIBLE
        }

        // A recycled holder's watcher still writes to the position it was bound to before.
        holder.editTextEditPhone.removeTextChangedListener(holder.textWatcher)
        // The new watcher is added only after this setText, so loading the stored value does not
        // fire afterTextChanged and write it back.
        holder.editTextEditPhone.setText(phone)
        holder.editTextEditPhone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onItemClickListener.onEditTextClick(holder.editTextEditPhone, holder.itemView)
            }

        })
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onItemClickListener.onItemClick(holder.editTextEditPhone, holder.itemView)

            }

        })
        holder.textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // position is the one captured at this bind; typing "555" into row 2 sets
                // listPhone[2] to "555".
                listPhone.set(position, s.toString())
            }
        }
        holder.editTextEditPhone.addTextChangedListener(holder.textWatcher)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(context)
            .inflate(R.layout.recycler_item_edit_phone, parent, false)
        return ViewHolder(view)
    }

    interface OnEditTextChangeListener {
        fun onChange(phoneNumber: String, id: String, position: Int)
    }

    interface OnItemClickListener {
        fun onItemClick(editText: EditText, view: View)
        fun onEditTextClick(editText: EditText, view: View)

    }

    class ViewHolder : RecyclerView.ViewHolder {
        val editTextEditPhone: EditText
        val textViewEditPhone: TextView
        var textWatcher: TextWatcher? = null

        constructor(itemView: View) : super(itemView) {
            editTextEditPhone = itemView.findViewById(R.id.editTextEditPhone)
            textViewEditPhone = itemView.findViewById(R.id.textViewEditPhone)
        }
    }
}
