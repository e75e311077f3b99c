package app.calllog.model;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Locale;

import photo.ContactInfo;

/**
 * One row of the app's copy of the call log. lookupKey and contactId are null for a number that
 * belongs to no contact.
 */
public final class CallLogEntry {
    public final long id;
    public final String lookupKey;
    public final String name;
    public final ContactInfo contact;
    public final String number;
    public final int numberType;
    public final String numberLabel;
    public final int type;
    public final Long contactId;
    public final long date;
    public final long duration;
    public boolean starred;
    public boolean blocked;

    public CallLogEntry(long id, String lookupKey, String name, ContactInfo contact, String number, int numberType,
                        String numberLabel, int type, Long contactId, long date, long duration, boolean starred,
                        boolean blocked) {
        this.id = id;
        this.lookupKey = lookupKey;
        this.name = name;
        this.contact = contact;
        this.number = number == null ? "" : number;
        this.numberType = numberType;
        this.numberLabel = numberLabel;
        this.type = type;
        this.contactId = contactId;
        this.date = date;
        this.duration = duration;
        this.starred = starred;
        this.blocked = blocked;
    }

    /** The contact's name, or the number when the call log has none. */
    public String displayName() {
        return name == null || name.isEmpty() ? number : name;
    }

    public String sectionLetter() {
        String display = displayName();
        return display.isEmpty() ? "" : display.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    /** Empty for a number without a type (0) or label: the call of a number that is no contact's. */
    public String typeLabel(Context context) {
        if (numberType == 0 && (numberLabel == null || numberLabel.isEmpty())) return "";
        return String.valueOf(android.provider.ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                context.getResources(), numberType, numberLabel));
    }

    public String timeText() {
        return String.valueOf(DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS));
    }

    /** Flips the blocked flag and returns the label of the action the row offers now. */
    public CharSequence toggleBlock() {
        blocked = !blocked;
        return blocked ? "Unblock" : "Block";
    }
}
