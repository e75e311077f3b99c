package app.search;

import android.view.View;

import app.calllog.model.CallLogEntry;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for a call-log row. It places a call to that entry's number through the adapter's
 * callActions.
 */
public final class CallLogClickListener implements View.OnClickListener {
    public final CallLogEntry callLog;
    public final SearchAdapter owner;

    public CallLogClickListener(SearchAdapter searchAdapter, CallLogEntry callLog) {
        this.owner = searchAdapter;
        this.callLog = callLog;
    }

    @Override
    public final void onClick(View view) {
        SearchAdapter owner = this.owner;
        // These checks throw at once if the owner or the captured entry is null.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        CallLogEntry callLog = this.callLog;
        Intrinsics.checkNotNullParameter(callLog, "$callLog");
        owner.callActions.placeCall(callLog.number);
    }
}
