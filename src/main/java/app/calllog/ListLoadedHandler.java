/*
 * Receives each call-log list from the LiveData observer. It wraps the list in an
 * UpdateAdapterTask and hands that task to ResourceCompat.runOnMainThread to run.
 */
package app.calllog;

import app.util.ResourceCompat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListLoadedHandler extends Lambda implements Function1 {
    public final RecentFragment fragment;

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        ResourceCompat.runOnMainThread(new UpdateAdapterTask(this.fragment, list));
        return Unit.INSTANCE;
    }

    public ListLoadedHandler(RecentFragment recentFragment) {
        super(1);
        this.fragment = recentFragment;
    }
}
