package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.injection.Injector;

/**
 * A receiver whose @Inject fields the dialer's object graph fills when a broadcast arrives;
 * subclasses call super.onReceive first.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Injector.get().inject(this);
    }
}
