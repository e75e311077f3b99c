/*
 * Loads the contacts once, drops those without phones, and lists them as checkable rows. Ticks are
 * stored as row positions in picked, which holds because the filtered list does not change while
 * the screen is open. Done turns the picked positions back into phone addresses.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.injection.Injector
import app.ui.BaseActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.R

/**
 * The contact picker of the Favorites tab: the contacts that have a number, several can be
 * ticked, and done returns their numbers in the "addresses" extra.
 */
class ContactActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        // Positions index into this filtered list, not the dao's full list, so a contact with no
        // phone can never be picked.
        val contacts = Injector.get().contactDao.getAll().filter { it.phones.isNotEmpty() }
        val picked = mutableSetOf<Int>()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                layoutInflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
            ) {}

            override fun getItemCount() = contacts.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as CheckedTextView).apply {
                    text = contacts[position].displayName()
                    // Rows are recycled, so the check mark is restored from picked on every bind
                    // rather than kept in the view.
                    isChecked = position in picked
                    setOnClickListener {
                        // Toggles the tick: remove returns false when the position was not ticked,
                        // and then it is added.
                        if (!picked.remove(position)) picked.add(position)
                        isChecked = position in picked
                    }
                }
            }
        }
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<View>(R.id.textDone).setOnClickListener {
            val addresses = ArrayList<String>()
            // Sorting keeps list order: ticking rows 3 and then 0 gives all of row 0's numbers,
            // then all of row 3's. A contact with two phones adds both. With nothing ticked the
            // list is empty, but the result is still RESULT_OK.
            picked.sorted().forEach { index -> addresses.addAll(contacts[index].phones.map { it.address }) }
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("addresses", addresses))
            finish()
        }
    }
}
