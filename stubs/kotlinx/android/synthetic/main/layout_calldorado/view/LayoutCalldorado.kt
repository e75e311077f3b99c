// Stands in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic) of the layout
// layout_calldorado, which that removed compiler plugin generated: each view of the layout as a
// property of the View it was inflated into.
package kotlinx.android.synthetic.main.layout_calldorado.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R

val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val View.newCall: TextView get() = findViewById(R.id.newCall)
