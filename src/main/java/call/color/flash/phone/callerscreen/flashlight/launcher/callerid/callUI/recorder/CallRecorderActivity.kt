/*
 * Lists the recordings from DatabaseHandler, newest first, as lines of number and date, and plays
 * the tapped one through a single MediaPlayer. play and stop share the mediaPlayer field. play
 * releases the current player first and starts a new one only when none was playing, so a tap
 * during playback just stops it. onDestroy releases the player.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder

import android.media.MediaPlayer
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import java.text.SimpleDateFormat
import java.util.Date

/** The recorded calls (of the "phone" extra's number when given); a tap plays one, a second tap stops it. */
class CallRecorderActivity : AppCompatActivity() {
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_recorder)
        val records = DatabaseHandler(this).getRecordFiles(intent.getStringExtra("phone"))
        // Month and day with no year, e.g. "03 14, 09:05", in the default locale.
        val format = SimpleDateFormat("MM dd, HH:mm")
        val listView = findViewById<ListView>(R.id.listViewRecord)
        listView.emptyView = findViewById(R.id.textViewNoRecord)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            records.map { it.phone + "  " + format.format(Date(it.time)) })
        // The list rows and records share indexes, so position picks the matching path.
        listView.setOnItemClickListener { _, _, position, _ -> play(records[position].path) }
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener { finish() }
    }

    private fun play(path: String) {
        val playing = mediaPlayer
        stop()
        // A tap during playback, even on another row, only stops it.
        if (playing != null) return
        try {
            mediaPlayer = MediaPlayer().apply {
                setDataSource(path)
                // Releasing the player at the end of the file lets the next tap start playback
                // instead of stopping it.
                setOnCompletionListener { stop() }
                prepare()
                start()
            }
        } catch (e: Exception) {
            // If setDataSource, prepare or start throws, no player is kept, so a later tap tries
            // again.
            mediaPlayer = null
            Toast.makeText(this, "Can't play this recording", Toast.LENGTH_SHORT).show()
        }
    }

    private fun stop() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onDestroy() {
        stop()
        super.onDestroy()
    }
}
