/*
 * A LinearLayoutManager subclass that adds no behaviour of its own and forwards only the context,
 * so it lays out as a default vertical list.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.recent;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class RecentLayoutManager extends LinearLayoutManager {
    public RecentLayoutManager(Context context) {
        super(context);
    }
}
