/*
 * Holds shared string keys, two intent action strings, and a helper that turns an
 * android.telecom.Call state number into a label for display. The keys are plain names with no
 * behaviour; any code that reads or writes a value must use the same constant.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.endCallService;

import android.telecom.Call;

public final class Constants {
    public static final String IS_RECORD = "IS_RECORD";
    public static final String VALUE_AUDIO_FORMAT = "VALUE_AUDIO_FORMAT";
    public static final String VALUE_AUDIO_SOURCE = "VALUE_AUDIO_SOURCE";
    public static final String VALUE_QUALITY = "VALUE_QUALITY";

    public static final String IS_RECORD_FROM_APP = "IS_RECORD_FROM_APP";
    public static final String IS_CALLER_ID = "IS_CALLER_ID";
    public static final String IS_BLOCK_ALL = "IS_BLOCK_ALL";
    public static final String IS_BLOCK_NOT_CONTACT = "IS_BLOCK_NOT_CONTACT";
    public static final String IS_POPUP_UNKNOWN_INCOMING = "IS_POPUP_UNKNOWN_INCOMING";
    public static final String IS_POPUP_CONTACT_INCOMING = "IS_POPUP_CONTACT_INCOMING";
    public static final String IS_POPUP_UNKNOWN_AFTER = "IS_POPUP_UNKNOWN_AFTER";
    public static final String IS_POPUP_CONTACT_AFTER = "IS_POPUP_CONTACT_AFTER";
    /**
     * Fully qualified action names. A receiver or PendingIntent must match these exact strings.
     */
    public static final String ACTION_ANSWER = "com.bravo.automaticCallRecorderRecorder.callx.dialer.ACTION_ANSWER";
    public static final String ACTION_DECLINE = "com.bravo.automaticCallRecorderRecorder.callx.dialer.ACTION_DECLINE";

    public static final String PHONE_NUMBER = "PHONE_NUMBER";

    public static final String IS_OPTION1 = "IS_OPTION1";
    public static final String IS_OPTION2 = "IS_OPTION2";
    public static final String IS_CALL_VOLUME = "IS_CALL_VOLUME";

    public static final String IS_FX = "IS_FX";
    public static final String VALUE_CALL_VOLUME = "VALUE_CALL_VOLUME";

    public static final String RECORD = "RECORD";
    public static final String FAVORITE = "FAVORITE";
    public static final String FILTER = "FILTER";

    /**
     * Each check is independent, and the Call state constants are distinct, so at most one branch
     * sets the label. For example, Call.STATE_RINGING gives "Is Calling", and any number not
     * listed, such as -1, keeps "Unknown".
     */
    public static String asString(int state) {
        String label = "Unknown";
        if (state == Call.STATE_NEW) {
            label = "New";
        }
        if (state == Call.STATE_DIALING) {
            label = "Dialing...";
        }
        if (state == Call.STATE_RINGING) {
            label = "Is Calling";
        }
        if (state == Call.STATE_HOLDING) {
            label = "Holding";
        }
        if (state == Call.STATE_ACTIVE) {
            label = "Active";
        }
        if (state == Call.STATE_DISCONNECTED) {
            label = "Phone Call Ended";
        }
        if (state == Call.STATE_SELECT_PHONE_ACCOUNT) {
            label = "SELECT_PHONE_ACCOUNT";
        }
        if (state == Call.STATE_CONNECTING) {
            label = "Connecting";
        }
        // STATE_DISCONNECTING is handled in the return expression instead of its own if, with the
        // same effect as the other checks.
        return state == Call.STATE_DISCONNECTING ? "Disconnecting" : label;
    }
}
