package app.calllog;

import app.util.ResourceCompat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListLoadedHandler extends Lambda implements Function1 {
    public final RecentFragment this$0;

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // Each loaded list is wrapped in an UpdateAdapterTask and handed to ResourceCompat.run
        // instead of being applied directly.
        ResourceCompat.runOnMainThread(new UpdateAdapterTask(this.this$0, list));
        return Unit.INSTANCE;
    }

    public ListLoadedHandler(RecentFragment recentFragment) {
        super(1);
        this.this$0 = recentFragment;
    }
}
