/*
 * Shows a grid of place-category tiles that open a nearby map search, a tile that leads to
 * enabling the recorder accessibility service, and an upgrade link to the purchase screen.
 * onCreateView inflates the layout, binds the eight tile fields and attaches their click handlers,
 * and onViewCreated wires the upgrade text. Each onResume re-reads the stored purchase key and the
 * system accessibility settings. That recheck lets the screen reflect changes made in other
 * activities, such as after returning from the permission request.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.phone

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder.MyRecordAccessibilityService
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder.RequestAccessibilityServiceActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services.SessionManager
import call.color.flash.phone.callerscreen.flashlight.launcher.inapp.InAppActivity

import com.google.android.gms.location.LocationRequest

class ProFragment : Fragment() {

    var mCurrentLocationRequest: LocationRequest? = null

    lateinit var rootView: View

    /**
     * Assigned in onCreateView before any other lifecycle callback reads them, so onResume can use
     * recoder without a null check.
     */
    lateinit var art: LinearLayout
    lateinit var fitness: LinearLayout
    lateinit var food: LinearLayout
    lateinit var hotel: LinearLayout
    lateinit var travel: LinearLayout
    lateinit var health: LinearLayout
    lateinit var shoping: LinearLayout
    lateinit var recoder: LinearLayout


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_pro, container, false)

        art = rootView.findViewById(R.id.art)
        fitness = rootView.findViewById(R.id.fitness)
        food = rootView.findViewById(R.id.food)
        hotel = rootView.findViewById(R.id.hotel)
        health = rootView.findViewById(R.id.health)
        shoping = rootView.findViewById(R.id.shoping)
        travel = rootView.findViewById(R.id.travel)
        recoder = rootView.findViewById(R.id.recoder)

        // Each category tile passes one lowercase word as the map query, for example the food tile
        // searches for "restaurant".
        art.setOnClickListener {
            intentNearbyGoogle("museum")
        }
        fitness.setOnClickListener {
            intentNearbyGoogle("gym")
        }
        food.setOnClickListener {
            intentNearbyGoogle("restaurant")
        }
        hotel.setOnClickListener {
            intentNearbyGoogle("hotel")
        }
        health.setOnClickListener {
            intentNearbyGoogle("hospital")
        }
        shoping.setOnClickListener {
            intentNearbyGoogle("store")
        }
        travel.setOnClickListener {
            intentNearbyGoogle("airport")
        }
        // After the user returns from this activity, onResume runs again and hides this tile if
        // the service is now enabled.
        recoder.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    RequestAccessibilityServiceActivity::class.java
                )
            )
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Only a non-empty stored key hides the link, and INVISIBLE keeps its layout space;
        // nothing here makes it visible again.
        if (!SessionManager.getInstance().dialer_getKeySaveBuyInApp().equals("")) {
            requireView().findViewById<TextView>(R.id.textViewUpgrade)
                .setVisibility(View.INVISIBLE)
        }

        // The recorder entry is visible while the recorder service is not enabled, hidden once it is.
        if (!isAccessibilitySettingsOn()) {
            recoder.visibility = View.VISIBLE
        } else {
            recoder.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView is valid here because onCreateView has already returned the root view.
        requireView().findViewById<TextView>(R.id.textViewUpgrade)
            .setOnClickListener(View.OnClickListener {
                val intent = Intent(requireContext(), InAppActivity::class.java)
                intent.putExtra("isBack", true)
                startActivity(intent)
            })
    }

    // Checks whether the recorder accessibility service is listed among the enabled services.
    private fun isAccessibilitySettingsOn(): Boolean {
        // Builds the "<package>/<canonical class name>" string that each entry of the
        // enabled-services list is compared against.
        val service =
            activity!!.packageName + "/" + MyRecordAccessibilityService::class.java.canonicalName


        // Stays 0 when the setting is missing, which routes the method to the disabled branch and
        // a false result.
        var accessibilityEnabled = 0
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                activity!!.applicationContext.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED
            )
            Log.v("TAG", "accessibilityEnabled = $accessibilityEnabled")
        } catch (e: Settings.SettingNotFoundException) {
            Log.e(
                "TAG",
                "Error finding setting, default accessibility to not found: " + e.message
            )
        }

        // The enabled-services setting is a single colon-separated string, so the splitter walks
        // it one component at a time.
        val mStringColonSplitter = TextUtils.SimpleStringSplitter(':')

        // Only the exact value 1 counts as enabled; any other value skips the list entirely.
        if (accessibilityEnabled == 1) {
            Log.v("TAG", "***ACCESSIBILITY IS ENABLED*** -----------------")

            val settingValue = Settings.Secure.getString(
                activity!!.applicationContext.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )

            // A null value, meaning no list is stored, falls through to return false.
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue)
                while (mStringColonSplitter.hasNext()) {
                    val accessibilityService = mStringColonSplitter.next()

                    Log.v(
                        "TAG",
                        "-------------- > accessibilityService :: $accessibilityService $service"
                    )
                    // Matched case-insensitively, and the first matching entry ends the search.
                    if (accessibilityService.equals(service, ignoreCase = true)) {
                        Log.v(
                            "TAG",
                            "We've found the correct setting - accessibility is switched on!"
                        )
                        return true
                    }
                }
            }
        } else {
            Log.v("TAG", "***ACCESSIBILITY IS DISABLED***")
        }

        return false
    }

    /**
     * Opens a map search for the query, trying Google Maps first, then any app that handles the
     * URI, then showing a message.
     */
    fun intentNearbyGoogle(query: String) {
        // The geo:0,0 form with q searches around the device's location. For example, "gym" gives
        // geo:0,0?q=gym. The query is inserted without encoding, which works for the single words
        // the tiles pass.
        val uriString = "geo:0,0?q=$query"
        val gmmIntentUri = Uri.parse(uriString)
        var mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Pinning the package throws ActivityNotFoundException when Google Maps is not installed,
        // which triggers the fallback below.
        mapIntent.setPackage("com.google.android.apps.maps")
        try {
            context!!.startActivity(mapIntent)
        } catch (e: ActivityNotFoundException) {
            try {
                // Built without a package, so any installed app that handles geo URIs can take it.
                mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                context!!.startActivity(mapIntent)
            } catch (t: ActivityNotFoundException) {
                // Reached only when no app can handle the geo URI.
                Toast.makeText(context, "Please install a maps application", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }


}
