/*
 * Builds an about and contact screen whose rows each start one action when tapped. onCreateView
 * inflates the layout, binds the rows in mappingView, and then attaches the click handlers.
 * Sharing sends a plain-text message, and rating opens the store app, falling back to the web
 * store page. The help and community rows only show a toast, and the version label is fixed text.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import call.color.flash.phone.callerscreen.flashlight.launcher.R

class ContactAppFragment : Fragment() {
    lateinit var linearLayoutShareApp: LinearLayout
    lateinit var linearLayoutNeedHelp: LinearLayout
    lateinit var linearLayoutRateUs: LinearLayout
    lateinit var linearLayoutJoinOurCommunity: LinearLayout
    lateinit var textViewVersion: TextView

    /**
     * Must run before the listeners below, since each one is attached to a field set here.
     */
    private fun mappingView(view: View) {
        linearLayoutShareApp = view.findViewById(R.id.linearLayoutShareApp)
        linearLayoutRateUs = view.findViewById(R.id.linearLayoutRateUs)
        linearLayoutNeedHelp = view.findViewById(R.id.linearLayoutNeedHelp)
        textViewVersion = view.findViewById(R.id.textViewVersion)
        linearLayoutJoinOurCommunity = view.findViewById(R.id.linearLayoutJoinOurCommunity)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_contact_app, container, false)
        mappingView(view)
        // Builds a plain-text ACTION_SEND and starts it directly, without a chooser; setting the
        // action again on the next line does not change it.
        linearLayoutShareApp.setOnClickListener {
            val share = Intent(Intent.ACTION_SEND)
            share.action = Intent.ACTION_SEND
            share.putExtra(
                Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id="
                        +"call.color.flash.phone.callerscreen.flashlight.launcher"
            )
            share.type = "text/plain"
            startActivity(share)
        }
        linearLayoutRateUs.setOnClickListener {
            try {
                // Opens the store listing through the market scheme with this app's package;
                // NO_HISTORY drops the store screen from the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK runs it in a separate task.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context!!.packageName)
                    ).addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                // Reached when no app handles the market scheme; opens the same listing as a web
                // page, without the extra flags.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context!!.packageName)
                    )
                )
            }
        }
        // Both remaining rows show only a short toast and start nothing else.
        linearLayoutNeedHelp.setOnClickListener {
            Toast.makeText(context!!, "Need Help", Toast.LENGTH_SHORT).show()
        }
        linearLayoutJoinOurCommunity.setOnClickListener {
            Toast.makeText(context!!, "Join group", Toast.LENGTH_SHORT).show()
        }
        // Fixed text, not read from the package info.
        textViewVersion.text = "Version: 9001976"
        return view
    }

}
