/*
 * Builds a settings screen whose four rows each show and change one stored preference: a
 * double-tap flag shown as Enable or Disable text, a three-way SIM choice, and two switches for
 * sound and big text. onCreateView inflates the layout and binds the views through mappingView.
 * For each row it then reads the current value from one private preferences file, shows it, and
 * attaches a click listener. That listener flips or advances the value, writes it back with
 * apply() and refreshes the label or switch.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.Fragment

import call.color.flash.phone.callerscreen.flashlight.launcher.R

class PersonalzeFragment : Fragment() {
    lateinit var linearLayoutDoubleTap: LinearLayout
    lateinit var textViewDoubleTap: TextView
    lateinit var linearLayoutSound: LinearLayout
    lateinit var switchSound: Switch
    lateinit var linearLayoutBigText: LinearLayout
    lateinit var switchBigText: Switch
    lateinit var linearLayoutDoubleTapSimCard: LinearLayout
    lateinit var textViewDoubleTapSimCard: TextView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_personalze, container, false)!!

        // mappingView must run before any lateinit view field below is touched, or reading one
        // throws UninitializedPropertyAccessException.
        mappingView(view)
        val SETITNG_NAME = "SETITNG_NAME"
        // Every setting on this screen is read from and written to this same private file, and
        // context!! throws if the fragment is not attached.
        var sharedPreferences = context!!.getSharedPreferences(SETITNG_NAME, Context.MODE_PRIVATE)
        var isDoubleTap = sharedPreferences.getBoolean("KEY_DOUBLE_TAP", false)
        if (isDoubleTap) {
            textViewDoubleTap.setText("Enable")
        } else {
            textViewDoubleTap.setText("Disable")
        }
        // The lambda captures the local var isDoubleTap, so each click flips that in-memory copy
        // rather than re-reading the stored value, then saves the result.
        linearLayoutDoubleTap.setOnClickListener(View.OnClickListener {
            isDoubleTap = !isDoubleTap
            sharedPreferences.edit().putBoolean("KEY_DOUBLE_TAP", isDoubleTap).apply()
            if (isDoubleTap) {
                textViewDoubleTap.setText("Enable")
            } else {
                textViewDoubleTap.setText("Disable")
            }
        })


        var simChoice = sharedPreferences.getInt("KEY_SIM_CARD", 0)
        // 0 and 1 name the two SIM slots, while 2 and any other stored number display "Always
        // ask".
        when (simChoice) {
            0 -> {
                textViewDoubleTapSimCard.setText("Sim 1")
            }
            1 -> {
                textViewDoubleTapSimCard.setText("Sim 2")
            }
            2 -> {
                textViewDoubleTapSimCard.setText("Always ask")
            }
            else -> {
                textViewDoubleTapSimCard.setText("Always ask")
            }
        }
        // Each click moves to the next SIM choice, wrapping back to the first after the third
        linearLayoutDoubleTapSimCard.setOnClickListener(View.OnClickListener {
            simChoice++
            if (simChoice < 3) {
                sharedPreferences.edit().putInt("KEY_SIM_CARD", simChoice).apply()
            } else {
                simChoice = 0
                sharedPreferences.edit().putInt("KEY_SIM_CARD", simChoice).apply()
            }

            when (simChoice) {
                0 -> {
                    textViewDoubleTapSimCard.setText("Sim 1")
                }
                1 -> {
                    textViewDoubleTapSimCard.setText("Sim 2")
                }
                2 -> {
                    textViewDoubleTapSimCard.setText("Always ask")
                }
                else -> {
                    textViewDoubleTapSimCard.setText("Sim 1")
                }
            }
        })

        // Sound and big text follow one pattern: the whole row carries the click listener, and it
        // sets isChecked to the flipped value before saving it.
        var isSound = sharedPreferences.getBoolean("KEY_SOUND", false)
        switchSound.isChecked = isSound
        linearLayoutSound.setOnClickListener(View.OnClickListener {
            isSound = !isSound
            switchSound.isChecked = isSound
            sharedPreferences.edit().putBoolean("KEY_SOUND", isSound).apply()
        })

        var isBigText = sharedPreferences.getBoolean("KEY_BIG_TEXT", false)
        switchBigText.isChecked = isBigText
        linearLayoutBigText.setOnClickListener(View.OnClickListener {
            isBigText = !isBigText
            switchBigText.isChecked = isBigText
            sharedPreferences.edit().putBoolean("KEY_BIG_TEXT", isBigText).apply()
        })

        return view
    }

    /**
     * Looks up all eight views by id in the freshly inflated layout, and runs once per
     * onCreateView, so a recreated view gets new references.
     */
    private fun mappingView(view: View) {
        linearLayoutDoubleTap = view.findViewById(R.id.linearLayoutDoubleTap)
        textViewDoubleTap = view.findViewById(R.id.textViewDoubleTap)
        linearLayoutDoubleTapSimCard = view.findViewById(R.id.linearLayoutDoubleTapSimCard)
        textViewDoubleTapSimCard = view.findViewById(R.id.textViewDoubleTapSimCard)
        linearLayoutSound = view.findViewById(R.id.linearLayoutSound)
        switchSound = view.findViewById(R.id.switchSound)
        linearLayoutBigText = view.findViewById(R.id.linearLayoutBigText)
        switchBigText = view.findViewById(R.id.switchBigText)

    }
}
