// Stands in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic) of the layout
// activity_dialer_main, which that removed compiler plugin generated: each view of the layout as a
// property of the Activity showing it. The app's own widgets (LsTextView, LsRecyclerView) are typed
// by their framework base classes.
package kotlinx.android.synthetic.main.activity_dialer_main

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import call.color.flash.phone.callerscreen.flashlight.launcher.R

/**
 * These accessors have no view cache, unlike the plugin's. Its synthetic properties stored each
 * found view per Activity and reused it. Here each read, including the repeated tab and keypad
 * views, searches the current content view by id again.
 */
val Activity.viewAllKeypad: ConstraintLayout get() = findViewById(R.id.viewAllKeypad)
val Activity.editAddress: TextView get() = findViewById(R.id.editAddress)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.viewTab1: TextView get() = findViewById(R.id.viewTab1)
val Activity.viewTab2: TextView get() = findViewById(R.id.viewTab2)
val Activity.viewTab3: TextView get() = findViewById(R.id.viewTab3)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.viewEmptySearch: LinearLayout get() = findViewById(R.id.viewEmptySearch)
val Activity.backspace: TextView get() = findViewById(R.id.backspace)
val Activity.textSearch: TextView get() = findViewById(R.id.textSearch)
val Activity.moreMenu: TextView get() = findViewById(R.id.moreMenu)
val Activity.viewBackground: View get() = findViewById(R.id.viewBackground)
val Activity.viewBlockManager: TextView get() = findViewById(R.id.viewBlockManager)
val Activity.viewCallHistory: TextView get() = findViewById(R.id.viewCallHistory)
val Activity.viewPrivacySettings: TextView get() = findViewById(R.id.viewPrivacySettings)
val Activity.viewLanguage: TextView get() = findViewById(R.id.viewLanguage)
val Activity.viewKeypad: TextView get() = findViewById(R.id.viewKeypad)
val Activity.more: TextView get() = findViewById(R.id.more)
val Activity.back: TextView get() = findViewById(R.id.back)
val Activity.viewAdd: LinearLayout get() = findViewById(R.id.viewAdd)
val Activity.viewMessage: LinearLayout get() = findViewById(R.id.viewMessage)
val Activity.viewVideoCall: LinearLayout get() = findViewById(R.id.viewVideoCall)
val Activity.viewCall: TextView get() = findViewById(R.id.viewCall)
val Activity.editSearch: TextView get() = findViewById(R.id.editSearch)
val Activity.cardSearch: CardView get() = findViewById(R.id.cardSearch)
val Activity.viewDialpad: LinearLayout get() = findViewById(R.id.viewDialpad)
val Activity.viewShadowDialpad: View get() = findViewById(R.id.viewShadowDialpad)
val Activity.cardMenu: CardView get() = findViewById(R.id.cardMenu)
val Activity.viewSearch: RelativeLayout get() = findViewById(R.id.viewSearch)
val Activity.cardSearchMain: CardView get() = findViewById(R.id.cardSearchMain)
