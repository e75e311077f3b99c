/*
 * Shows a two-column grid of twelve fixed themes, each a name and an image address, and opens a
 * preview screen for the one tapped. onCreateView inflates the layout, binds the RecyclerView and
 * calls setUpRecyclerView, which builds the ThemeAdapter from addTheme. The adapter's click
 * callback passes the theme's address to PreviewThemeActivity under the "url" extra and starts it
 * for a result tagged REQUEST_THEME. When that screen returns RESULT_OK, onActivityResult hands
 * the adapter a new list from addTheme through changeTheme.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.PreviewThemeActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ThemeAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Theme

class ThemeFragment : Fragment() {
    /**
     * Builds a new mutable list on each call, so the first setup and every later refresh each get
     * their own instance, with entries in the same fixed order.
     */
    private fun addTheme(): MutableList<Theme> {
        val listTheme = mutableListOf<Theme>()
        listTheme.add(Theme(
            "Theme 1",
            "https://l2pbomb.com/wp-content/uploads/2019/06/dauntless-Mobile-Wallpaper-arid_biome.jpeg"
        ))
        listTheme.add(Theme(
            "Theme 2",
            "https://www.ecopetit.cat/wpic/mpic/0-2641_1080x1920-beautiful-red-roses-phone-wallpaper-lockscreen-beautiful.jpg"

        ))
        listTheme.add(Theme(
            "Theme 3",
            "https://i.imgur.com/MoKiFNf.png"
        ))
        listTheme.add(Theme(
            "Theme 4",
            "https://pm1.narvii.com/6347/82dc2c3e469fda37c2680ad61ffc1e469b8f2b41_hq.jpg"
        ))
        listTheme.add(Theme(
            "Theme 5",
            "https://i.redd.it/7h2oes6h5e031.jpg"

        ))
        listTheme.add(Theme(
            "Theme 6",
            "https://www.elsetge.cat/myimg/f/132-1327934_space-wallpapers-phone-2k-nebula-stock.jpg"
        ))
        listTheme.add(Theme(
            "Theme 7",
            "https://avante.biz/wp-content/uploads/Phone-Wallpapers/Phone-Wallpapers-038.jpg"
        ))
        listTheme.add(Theme(
            "Theme 8",
            "https://www.jakpost.travel/wimages/large/238-2380940_ultra-hd-space-wallpaper-phone.jpg"

        ))
        listTheme.add(Theme(
            "Theme 9",
            "https://i.pinimg.com/originals/8f/cc/10/8fcc105b069d6e621e93cc3092d58fc5.jpg"
        ))
        listTheme.add(Theme(
            "Theme 10",
            "https://wallpaperaccess.com/full/797185.png"

        ))
        listTheme.add(Theme(
            "Theme 11",
            "https://i.pinimg.com/564x/f7/6f/a6/f76fa62bc9332c6d688e2f5bc635f1fe.jpg"
        ))
        listTheme.add(Theme(
            "Theme 12",
            "https://i.pinimg.com/564x/49/cb/12/49cb12ba73bfd92fdf2ca31274681c1a.jpg"

        ))
        return listTheme
    }

    lateinit var recyclerViewTheme: RecyclerView
    lateinit var themeAdapter: ThemeAdapter
    /**
     * Request code checked in onActivityResult to tell the preview screen's result apart from any
     * other result delivered to this fragment.
     */
    val REQUEST_THEME = 555
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_theme, container, false)!!
        mappingView(view)
        setUpRecyclerView()
        return view
    }

    private fun mappingView(view: View) {
        recyclerViewTheme = view.findViewById(R.id.recyclerViewTheme)
    }

    private fun setUpRecyclerView() {
        // Two columns per row; the host activity serves as the layout manager's context.
        recyclerViewTheme.layoutManager = GridLayoutManager(activity, 2)

        themeAdapter = ThemeAdapter(addTheme(), activity)

        recyclerViewTheme.adapter = themeAdapter

        // Tapping a theme hands back only its address string, and that address is all the preview
        // screen receives.
        themeAdapter.setOnItemListener(object : ThemeAdapter.OnItemListener {
            override fun onClickTheme(url: String) {
                val intent = Intent(activity, PreviewThemeActivity::class.java)
                intent.putExtra("url", url)
                // Started from the fragment rather than the activity, so the result is delivered
                // to this fragment's onActivityResult.
                startActivityForResult(intent, REQUEST_THEME)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a preview that returns without RESULT_OK, leaves the grid as
        // it is.
        if (requestCode == REQUEST_THEME && resultCode == AppCompatActivity.RESULT_OK) {
            // Passes the adapter a freshly built copy of the same twelve themes.
            themeAdapter.changeTheme(addTheme())
        }

    }
}
