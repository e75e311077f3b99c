/*
 * Swipe handling for the same three kinds of contact rows, in the rightward direction. Dragging a
 * row right reveals a green strip from the row's left edge and a phone icon inset from that edge;
 * once the row has moved far enough, a text label appears beside the icon. Movement flags, the 70%
 * threshold and the settled-row case work as in the left-swipe callback. The label's size, unit,
 * colour, typeface and text are public fields that can be changed before drawing. onChildDraw runs
 * the same drawing steps for each of the three holder types and draws nothing for any other
 * holder.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import static androidx.recyclerview.widget.ItemTouchHelper.RIGHT;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactFavouriteAdapter;
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactListAdapter;
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactLogAdapter;

public abstract class SwipeToRightCallCallback extends ItemTouchHelper.Callback {

    public Context mContext;
    public Paint mClearPaint;
    public ColorDrawable mBackground;
    public int backgroundColor;
    public Drawable callDrawable;
    public int intrinsicWidth, intrinsicHeight;

    /**
     * This is the label size in the unit held by mSwipeRightTextUnit; it is converted to pixels on
     * every frame, so changes take effect on the next draw.
     */
    public float mSwipeRightTextSize = 14;
    /**
     * This is the unit passed to TypedValue.applyDimension. In sp, the size scales with the user's
     * font setting.
     */
    public int mSwipeRightTextUnit = TypedValue.COMPLEX_UNIT_SP;
    public int mSwipeRightTextColor = Color.WHITE;
    public Typeface mSwipeRightTypeface = Typeface.SANS_SERIF;
    /**
     * Setting this to null or to an empty string hides the label, while the strip and icon are
     * still drawn.
     */
    public String mSwipeRightText = "Call";


    /**
     * The constructor loads the same green colour and phone icon as the left-swipe callback and
     * caches the icon's intrinsic size.
     */
    public SwipeToRightCallCallback(Context mContext) {
        this.mContext = mContext;
        mBackground = new ColorDrawable();
        backgroundColor = Color.parseColor("#66D15F");
        mClearPaint = new Paint();
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        callDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_phone);
        intrinsicWidth = callDrawable.getIntrinsicWidth();
        intrinsicHeight = callDrawable.getIntrinsicHeight();
    }

    /**
     * Draws the rectangle with the CLEAR paint, which makes those pixels transparent.
     */
    private void clearCanvas(Canvas c, Float left, Float top, Float right, Float bottom) {
        c.drawRect(left, top, right, bottom, mClearPaint);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The three supported holder types may swipe only to the right; any other type gets 0 and
        // cannot move.
        if (viewHolder instanceof ContactListAdapter.ItemViewHolder) {
            return makeMovementFlags(0, RIGHT);
        } else if (viewHolder instanceof ContactFavouriteAdapter.ViewHolder) {
            return makeMovementFlags(0, RIGHT);
        } else if (viewHolder instanceof ContactLogAdapter.ViewHolder) {
            return makeMovementFlags(0, RIGHT);
        } else {
            return 0;
        }
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // The row must travel past 70% of its width before release counts as a swipe.
        return 0.7f;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The list-row branch. The favourite and call-log branches below repeat it step for step,
        // so a change here must be copied to both.
        if (viewHolder instanceof ContactListAdapter.ItemViewHolder) {
            View itemCall = viewHolder.itemView;
            int itemHeight = itemCall.getHeight();

            // A settled row, with dX 0 and no finger down, gets no strip, icon or label.
            boolean isCanceled = dX == 0f && !isCurrentlyActive;

            if (isCanceled) {
                clearCanvas(c, itemCall.getRight() + dX, (float) itemCall.getTop(), (float) itemCall.getRight(), (float) itemCall.getBottom());
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            }
            mBackground.setColor(backgroundColor);
            // dX is positive on a right swipe, so the strip spans left to left+dX; for example,
            // left 0 and dX 300 give 0 to 300.
            mBackground.setBounds(itemCall.getLeft(), itemCall.getTop(), itemCall.getLeft() + (int) dX, itemCall.getBottom());
            mBackground.draw(c);

            // This is the same vertical centring as top + (height - intrinsicHeight) / 2. For
            // example, top 0, height 200 and icon 48 give 100 - 24 = 76, and the margin is also
            // 76, so the icon spans 76 to 124 on both axes.
            int callIconTop = ((itemCall.getBottom() - itemCall.getTop()) / 2) - (intrinsicHeight / 2) + itemCall.getTop();
            int callIconMargin = (itemHeight - intrinsicHeight) / 2;
            int callIconLeft = itemCall.getLeft() + callIconMargin;
            int callIconRight = itemCall.getLeft() + callIconMargin + intrinsicWidth;
            int callIconBottom = callIconTop + intrinsicHeight;

            callDrawable.setBounds(callIconLeft, callIconTop, callIconRight, callIconBottom);
            callDrawable.draw(c);

            if (mSwipeRightText != null && mSwipeRightText.length() > 0) {
                // The label appears only once dX exceeds the margin plus half the icon height,
                // using integer halving. With margin 76 and icon 48, dX must be above 100.
                if (dX > callIconMargin + intrinsicHeight / 2) {
                    // A new TextPaint is built on every frame, so changes to the label fields
                    // apply immediately.
                    TextPaint paint = new TextPaint();
                    paint.setAntiAlias(true);
                    // Converts the size to pixels using the display metrics; with the sp unit this
                    // includes the user's font scale. For example, at a scaled density of 3.0,
                    // 14sp becomes 42 px.
                    paint.setTextSize(TypedValue.applyDimension(mSwipeRightTextUnit, mSwipeRightTextSize, mContext.getResources().getDisplayMetrics()));
                    paint.setColor(mSwipeRightTextColor);
                    paint.setTypeface(mSwipeRightTypeface);
                    // The baseline sits at the row's vertical middle plus half the text size,
                    // which roughly centres the glyphs. For example, top 0, height 200 and size 42
                    // give 100 + 21 = 121.
                    int textY = (int) ((viewHolder.itemView.getTop() + (double) (viewHolder.itemView.getBottom() - viewHolder.itemView.getTop()) / 2) + (paint.getTextSize() / 2));
                    // The gap between icon and label is half the margin. It is 0 when
                    // intrinsicHeight / 2 is not positive, as with a drawable that reports -1 for
                    // no intrinsic size.
                    int offset = intrinsicHeight / 2 > 0 ? callIconMargin / 2 : 0;
                    // The label's x is left + margin + intrinsicHeight + offset; for example, 0 +
                    // 76 + 48 + 38 = 162.
                    c.drawText(mSwipeRightText, viewHolder.itemView.getLeft() + callIconMargin + intrinsicHeight + offset, textY, paint);
                }
            }
            // super translates the row by dX after the strip, icon and label have been drawn
            // beneath it.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        } else if (viewHolder instanceof ContactFavouriteAdapter.ViewHolder) {
            View itemCall = viewHolder.itemView;
            int itemHeight = itemCall.getHeight();

            boolean isCanceled = dX == 0f && !isCurrentlyActive;

            if (isCanceled) {
                clearCanvas(c, itemCall.getRight() + dX, (float) itemCall.getTop(), (float) itemCall.getRight(), (float) itemCall.getBottom());
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            }
            mBackground.setColor(backgroundColor);
            mBackground.setBounds(itemCall.getLeft(), itemCall.getTop(), itemCall.getLeft() + (int) dX, itemCall.getBottom());
            mBackground.draw(c);

            int callIconTop = ((itemCall.getBottom() - itemCall.getTop()) / 2) - (intrinsicHeight / 2) + itemCall.getTop();
            int callIconMargin = (itemHeight - intrinsicHeight) / 2;
            int callIconLeft = itemCall.getLeft() + callIconMargin;
            int callIconRight = itemCall.getLeft() + callIconMargin + intrinsicWidth;
            int callIconBottom = callIconTop + intrinsicHeight;

            callDrawable.setBounds(callIconLeft, callIconTop, callIconRight, callIconBottom);
            callDrawable.draw(c);

            if (mSwipeRightText != null && mSwipeRightText.length() > 0) {
                if (dX > callIconMargin + intrinsicHeight / 2) {
                    TextPaint paint = new TextPaint();
                    paint.setAntiAlias(true);
                    paint.setTextSize(TypedValue.applyDimension(mSwipeRightTextUnit, mSwipeRightTextSize, mContext.getResources().getDisplayMetrics()));
                    paint.setColor(mSwipeRightTextColor);
                    paint.setTypeface(mSwipeRightTypeface);
                    int textY = (int) ((viewHolder.itemView.getTop() + (double) (viewHolder.itemView.getBottom() - viewHolder.itemView.getTop()) / 2) + (paint.getTextSize() / 2));
                    int offset = intrinsicHeight / 2 > 0 ? callIconMargin / 2 : 0;
                    c.drawText(mSwipeRightText, viewHolder.itemView.getLeft() + callIconMargin + intrinsicHeight + offset, textY, paint);
                }
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        } else if (viewHolder instanceof ContactLogAdapter.ViewHolder) {
            View itemCall = viewHolder.itemView;
            int itemHeight = itemCall.getHeight();

            boolean isCanceled = dX == 0f && !isCurrentlyActive;

            if (isCanceled) {
                clearCanvas(c, itemCall.getRight() + dX, (float) itemCall.getTop(), (float) itemCall.getRight(), (float) itemCall.getBottom());
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            }
            mBackground.setColor(backgroundColor);
            mBackground.setBounds(itemCall.getLeft(), itemCall.getTop(), itemCall.getLeft() + (int) dX, itemCall.getBottom());
            mBackground.draw(c);

            int callIconTop = ((itemCall.getBottom() - itemCall.getTop()) / 2) - (intrinsicHeight / 2) + itemCall.getTop();
            int callIconMargin = (itemHeight - intrinsicHeight) / 2;
            int callIconLeft = itemCall.getLeft() + callIconMargin;
            int callIconRight = itemCall.getLeft() + callIconMargin + intrinsicWidth;
            int callIconBottom = callIconTop + intrinsicHeight;

            callDrawable.setBounds(callIconLeft, callIconTop, callIconRight, callIconBottom);
            callDrawable.draw(c);

            if (mSwipeRightText != null && mSwipeRightText.length() > 0) {
                if (dX > callIconMargin + intrinsicHeight / 2) {
                    TextPaint paint = new TextPaint();
                    paint.setAntiAlias(true);
                    paint.setTextSize(TypedValue.applyDimension(mSwipeRightTextUnit, mSwipeRightTextSize, mContext.getResources().getDisplayMetrics()));
                    paint.setColor(mSwipeRightTextColor);
                    paint.setTypeface(mSwipeRightTypeface);
                    int textY = (int) ((viewHolder.itemView.getTop() + (double) (viewHolder.itemView.getBottom() - viewHolder.itemView.getTop()) / 2) + (paint.getTextSize() / 2));
                    int offset = intrinsicHeight / 2 > 0 ? callIconMargin / 2 : 0;
                    c.drawText(mSwipeRightText, viewHolder.itemView.getLeft() + callIconMargin + intrinsicHeight + offset, textY, paint);
                }
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
