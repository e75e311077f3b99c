package ext

import androidx.recyclerview.widget.RecyclerView

/** Keeps recyclerView at its first row whenever the adapter's rows change. */
fun RecyclerView.Adapter<*>.attachTo(recyclerView: RecyclerView) {
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            recyclerView.scrollToPosition(0)
        }
    })
}
