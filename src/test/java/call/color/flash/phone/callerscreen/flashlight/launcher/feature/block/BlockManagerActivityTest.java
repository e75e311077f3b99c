/*
 * Tests BlockManagerActivity under Robolectric, over the Injector graph that also feeds the
 * screen. A contact is starred in the contacts provider, and its number and an unknown number are
 * blocked through blockAddressManager. The contact repository is then refreshed, and the test
 * removes list entries one at a time. After the first removal, the block table keeps only the
 * other number, the contact's blocked flag is cleared, and the provider still marks the contact
 * starred. After the second removal, the empty view shows.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.injection.Injector;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import hostproviders.HostProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BlockManagerActivityTest {

    @Test
    public void listsTheBlockedNumbersAndRemoveUnblocksOneWithoutUnstarringItsContact() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        HostProviders.register();
        Uri alice = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, HostProviders.addContact("Alice", "5550101"));
        ContentValues starred = new ContentValues();
        starred.put(ContactsContract.Contacts.STARRED, 1);
        // Starring is done before blocking, so the later check shows that unblocking leaves this
        // column untouched.
        app.getContentResolver().update(alice, starred, null, null);
        Injector graph = Injector.get();
        graph.blockAddressManager.block("5550101", "5550199");
        // Refreshing brings the provider contact into contactDao, where its blocked flag is
        // checked later.
        graph.contactRepository.refresh();

        try (ActivityController<BlockManagerActivity> controller = Robolectric.buildActivity(BlockManagerActivity.class).setup()) {
            RecyclerView list = controller.get().findViewById(R.id.recyclerView);
            // Measuring and laying out at 720 by 1280 px creates the view holders that
            // findViewHolderForAdapterPosition needs.
            list.measure(0, 0);
            list.layout(0, 0, 720, 1280);
            assertEquals(2, list.getAdapter().getItemCount());
            // Row 0 holds 5550101, since after its removal only 5550199 is left in the block
            // table.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).performClick();
            // The item count is polled rather than read at once after the click.
            HostProviders.waitFor(() -> list.getAdapter().getItemCount() == 1);

            assertEquals("5550199", graph.blockAddressDao.getAll().get(0).address);
            assertFalse(graph.contactDao.getAll().get(0).blocked);
            try (Cursor c = app.getContentResolver().query(alice, new String[]{ContactsContract.Contacts.STARRED}, null, null, null)) {
                c.moveToFirst();
                assertEquals(1, c.getInt(0));
            }
            // Laying out again gives the remaining row a view holder at position 0.
            list.layout(0, 0, 720, 1280);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).performClick();
            HostProviders.waitFor(() -> controller.get().findViewById(R.id.viewEmpty).getVisibility() == View.VISIBLE);
        }
    }
}
