package app.contacts;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity;
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity$a;

import contacts.Contact;
import app.di.CallActions;
import app.di.ViewContactAction;
import app.ui.BindingViewHolder;
import util.Tasks;

/**
 * One listener class for two targets, picked by type: 0 opens the contact in a row, and any other
 * value handles the onboarding offer button.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object receiver;
    public final Object argument;

    public ClickHandler(Object receiver, int type, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (i) {
            case 0:
                ContactAdapter contactAdapter = (ContactAdapter) receiver;
                RecyclerView.ViewHolder this_apply = (BindingViewHolder) argument;
                Intrinsics.checkNotNullParameter(contactAdapter, "this$0");
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                // The position is read at click time rather than bind time, so the item stays
                // right after the list shifts.
                Object item = contactAdapter.getItem(this_apply.getAdapterPosition());
                long contactId = ((Contact) item).id;
                CallActions callActions = contactAdapter.navigator;
                callActions.getClass();
                Tasks.run(new ViewContactAction(contactId, callActions));
                return;
            default:
                StartLikeProActivity startLikeProActivity = (StartLikeProActivity) receiver;
                re.j_2 premiumHelper = (re.j_2) argument;
                int activityFlag = StartLikeProActivity.d;
                Intrinsics.checkNotNullParameter(startLikeProActivity, "this$0");
                Intrinsics.checkNotNullParameter(premiumHelper, "$premiumHelper");
                re.f_2 offer = startLikeProActivity.c;
                // With no offer loaded, the click does nothing.
                if (offer != null) {
                    // An empty offer id with l() true goes straight to h() and skips the event and
                    // the launch.
                    if (premiumHelper.g.l() && offer.a.length() == 0) {
                        startLikeProActivity.h();
                        return;
                    }
                    // The offer id is recorded before StartLikeProActivity$a is started with the
                    // helper, activity and offer.
                    premiumHelper.h.m("onboarding", offer.a);
                    p7.a_2.x(p7.a_2.u(startLikeProActivity), null, new StartLikeProActivity$a(premiumHelper, startLikeProActivity, offer, null), 3);
                    return;
                }
                return;
        }
    }
}
