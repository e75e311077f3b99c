/*
 * Forwards the contactId, contactName and contactFavourite extras from its launching intent to
 * DetailsContactService, then finishes straight away, so it never sets any content.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services.DetailsContactService

class ServiceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getStringExtra("contactId")
        val name = intent.getStringExtra("contactName")
        val favourite = intent.getBooleanExtra("contactFavourite", false)
        // This local intent shadows the activity's intent property, so from here on every put goes
        // to the service intent.
        val intent= Intent(this, DetailsContactService::class.java)
        intent.putExtra("contactId", id)
        intent.putExtra("contactFavourite", favourite)
        intent.putExtra("contactName", name)
        startService(intent)
        finish()
    }
}
