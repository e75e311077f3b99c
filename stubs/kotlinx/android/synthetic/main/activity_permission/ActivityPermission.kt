// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_permission.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_permission

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import call.color.flash.phone.callerscreen.flashlight.launcher.R

val Activity.imageViewAccessibility: ImageView get() = findViewById(R.id.imageViewAccessibility)
val Activity.imageViewDraw: ImageView get() = findViewById(R.id.imageViewDraw)
val Activity.imageViewPermission: ImageView get() = findViewById(R.id.imageViewPermission)
val Activity.imageViewStorage: ImageView get() = findViewById(R.id.imageViewStorage)
val Activity.imageViewYay: ImageView get() = findViewById(R.id.imageViewYay)
val Activity.relativeLayoutYay: RelativeLayout get() = findViewById(R.id.relativeLayoutYay)
val Activity.textViewSetAccessibility: TextView get() = findViewById(R.id.textViewSetAccessibility)
val Activity.textViewSetDraw: TextView get() = findViewById(R.id.textViewSetDraw)
val Activity.textViewSetPermission: TextView get() = findViewById(R.id.textViewSetPermission)
val Activity.textViewSetStorage: TextView get() = findViewById(R.id.textViewSetStorage)
val Activity.textViewYay: TextView get() = findViewById(R.id.textViewYay)
