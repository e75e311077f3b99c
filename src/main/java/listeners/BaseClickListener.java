package listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that reports a finished tap (the finger lifted) as a click.
 */
public abstract class BaseClickListener implements View.OnTouchListener {
    public abstract void onClick(View view);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onClick(view);
        }
        return true;
    }
}
