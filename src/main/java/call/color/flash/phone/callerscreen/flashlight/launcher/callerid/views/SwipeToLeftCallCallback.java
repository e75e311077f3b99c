/*
 * Swipe handling for contact-list, favourite and call-log rows in a RecyclerView. These rows can
 * only be swiped left, can never be dragged to reorder, and must travel 70% of their width before
 * a release counts as a swipe. While a row moves, onChildDraw paints a green strip over the area
 * the row has uncovered on the right and draws a phone icon inset from the right edge, then lets
 * ItemTouchHelper translate the row itself. The class is abstract, so a subclass must still supply
 * onSwiped.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import static androidx.recyclerview.widget.ItemTouchHelper.LEFT;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactFavouriteAdapter;
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactListAdapter;
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactLogAdapter;

public abstract class SwipeToLeftCallCallback extends ItemTouchHelper.Callback {

    public Context mContext;
    public Paint mClearPaint;
    public ColorDrawable mBackground;
    public int backgroundColor;
    public Drawable callDrawable;
    public int intrinsicWidth, intrinsicHeight;


    public SwipeToLeftCallCallback(Context mContext) {
        this.mContext = mContext;
        mBackground = new ColorDrawable();
        // The colour is fixed here and set again on mBackground on every frame in onChildDraw.
        backgroundColor = Color.parseColor("#66D15F");
        mClearPaint = new Paint();
        // CLEAR mode turns every pixel the paint covers transparent instead of painting a colour.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        callDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_phone);
        // The icon size is read once here; onChildDraw uses it on every frame to centre and inset
        // the icon.
        intrinsicWidth = callDrawable.getIntrinsicWidth();
        intrinsicHeight = callDrawable.getIntrinsicHeight();
    }

    private void clearCanvas(Canvas c, Float left, Float top, Float right, Float bottom) {
        c.drawRect(left, top, right, bottom, mClearPaint);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only holders of these three adapters may swipe, and only to the left; any other holder
        // gets 0, which disables both swiping and dragging for it.
        if (viewHolder instanceof ContactListAdapter.ItemViewHolder) {
            return makeMovementFlags(0, LEFT);
        } else if (viewHolder instanceof ContactFavouriteAdapter.ViewHolder) {
            return makeMovementFlags(0, LEFT);
        } else if (viewHolder instanceof ContactLogAdapter.ViewHolder) {
            return makeMovementFlags(0, LEFT);
        } else {
            return 0;
        }
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // A value of 0.7 means the row must be dragged past 70% of its width before release counts
        // as a swipe.
        return 0.7f;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemCall = viewHolder.itemView;
        int itemHeight = itemCall.getHeight();

        // A dX of zero with no finger down means the row has settled back after a swipe that did
        // not complete.
        boolean isCanceled = dX == 0f && !isCurrentlyActive;

        if (isCanceled) {
            clearCanvas(c, itemCall.getRight() + dX, (float) itemCall.getTop(), (float) itemCall.getRight(), (float) itemCall.getBottom());
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        mBackground.setColor(backgroundColor);
        // dX is negative on a left swipe, so the strip runs from right+dX to right; for example,
        // right 1080 and dX -300 give a strip from 780 to 1080.
        mBackground.setBounds(itemCall.getRight() + (int) dX, itemCall.getTop(), itemCall.getRight(), itemCall.getBottom());
        mBackground.draw(c);

        // The icon is centred vertically and inset from the right edge by the same gap as above
        // and below it. For example, row height 200 and icon 48 give a margin of 76, so on a row
        // whose right edge is 1080 the icon spans 956 to 1004. It is drawn at this fixed spot, so
        // it shows only once the row has slid past it.
        int callIconTop = itemCall.getTop() + (itemHeight - intrinsicHeight) / 2;
        int callIconMargin = (itemHeight - intrinsicHeight) / 2;
        int callIconLeft = itemCall.getRight() - callIconMargin - intrinsicWidth;
        int callIconRight = itemCall.getRight() - callIconMargin;
        int callIconBottom = callIconTop + intrinsicHeight;

        callDrawable.setBounds(callIconLeft, callIconTop, callIconRight, callIconBottom);
        callDrawable.draw(c);

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
