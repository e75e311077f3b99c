/*
 * Holds the views of one search result row: a contact part and a call-log part, each with its own
 * avatar, letter, name and clickable area, plus a nested ItemOptionsBinding for the options panel.
 * @JvmField makes each property a plain public field, so Java code reads them as fields, the same
 * way it reads the hand-written Java bindings, rather than through getters.
 */
package binding

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.basic.common.widget.LsTextView
import de.hdodenhof.circleimageview.CircleImageView

/** The views of item_search: a contact part and a call-log part, one of which a row shows. */
class ItemSearchBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val avatar: CircleImageView,
    @JvmField val avatarCallLog: CircleImageView,
    @JvmField val imageType: AppCompatImageView,
    root: LinearLayout,
    @JvmField val textDisplay: LsTextView,
    @JvmField val textDisplayCallLog: LsTextView,
    @JvmField val textHeaderCallLog: LsTextView,
    @JvmField val textHeaderContact: LsTextView,
    @JvmField val textLetter: LsTextView,
    @JvmField val textLetterCallLog: LsTextView,
    @JvmField val textTime: LsTextView,
    @JvmField val textType: LsTextView,
    @JvmField val textTypeAndAddress: LsTextView,
    @JvmField val viewCallLog: LinearLayout,
    @JvmField val viewCallLogCall: RelativeLayout,
    @JvmField val viewCallLogClicks: ConstraintLayout,
    @JvmField val viewContact: LinearLayout,
    @JvmField val viewContactCall: RelativeLayout,
    @JvmField val viewContactClicks: ConstraintLayout,
    @JvmField val viewDriver: View,
    @JvmField val viewOption: ItemOptionsBinding,
) : ViewBinding {
    /**
     * Returns rootView; the views of the options panel are reached through the nested viewOption
     * binding instead.
     */
    override fun getRoot(): View = rootView
}
