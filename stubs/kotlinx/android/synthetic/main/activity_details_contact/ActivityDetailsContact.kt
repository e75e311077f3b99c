// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_details_contact.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_details_contact

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import com.google.android.material.tabs.TabLayout
import de.hdodenhof.circleimageview.CircleImageView
import me.relex.circleindicator.CircleIndicator

/**
 * Every property runs a new findViewById on each read. The plugin's generated accessors looked a
 * view up once and then served it from a cache held for each Activity, so code that reads these
 * often, such as in adapters or animations, does more view-tree searches here than with the
 * plugin.
 */
val Activity.circleImageView: CircleImageView get() = findViewById(R.id.circleImageView)
val Activity.imageViewClose: TextView get() = findViewById(R.id.imageViewClose)
val Activity.imageViewFavouriteView: ImageView get() = findViewById(R.id.imageViewFavouriteView)
val Activity.linearLayoutEmail: LinearLayout get() = findViewById(R.id.linearLayoutEmail)
val Activity.linearLayoutViewAddress: LinearLayout get() = findViewById(R.id.linearLayoutViewAddress)
val Activity.linearLayoutViewWebsite: LinearLayout get() = findViewById(R.id.linearLayoutViewWebsite)
val Activity.pageIndicatorView: CircleIndicator get() = findViewById(R.id.pageIndicatorView)
val Activity.recyclerViewContactCallLog: RecyclerView get() = findViewById(R.id.recyclerViewContactCallLog)
val Activity.recyclerViewPhoneNumber: RecyclerView get() = findViewById(R.id.recyclerViewPhoneNumber)
val Activity.relativeLayoutViewAddress: RelativeLayout get() = findViewById(R.id.relativeLayoutViewAddress)
val Activity.relativeLayoutViewBirthday: RelativeLayout get() = findViewById(R.id.relativeLayoutViewBirthday)
val Activity.relativeLayoutViewEmail: RelativeLayout get() = findViewById(R.id.relativeLayoutViewEmail)
val Activity.relativeLayoutViewWebsite: RelativeLayout get() = findViewById(R.id.relativeLayoutViewWebsite)
val Activity.rootView: LinearLayout get() = findViewById(R.id.rootView)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.textViewEdit: TextView get() = findViewById(R.id.textViewEdit)
val Activity.textViewEmail: TextView get() = findViewById(R.id.textViewEmail)
val Activity.textViewName: TextView get() = findViewById(R.id.textViewName)
val Activity.textViewNumberPhone: TextView get() = findViewById(R.id.textViewNumberPhone)
val Activity.textViewRecent: TextView get() = findViewById(R.id.textViewRecent)
val Activity.textViewShortName: TextView get() = findViewById(R.id.textViewShortName)
val Activity.textViewShowMore: TextView get() = findViewById(R.id.textViewShowMore)
val Activity.textViewViewAddress: TextView get() = findViewById(R.id.textViewViewAddress)
val Activity.textViewViewBirthday: TextView get() = findViewById(R.id.textViewViewBirthday)
val Activity.textViewViewCompany: TextView get() = findViewById(R.id.textViewViewCompany)
val Activity.textViewViewWebsite: TextView get() = findViewById(R.id.textViewViewWebsite)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
