/*
 * Exercises CallingActivity together with CallService under Robolectric. A TelecomHost builds
 * calls in a chosen state and records each request the app makes of telecom as a string, and tests
 * compare these records with expected lists. Each test hands a call to a CallService through
 * onCallAdded, then builds the activity and drives it with clicks and touch pairs. It checks the
 * views, the service's audio state and the recorded commands. Alice is the only contact, so
 * 5550101 shows her name and 5550199 shows as a bare number.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.provider.CallLog;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.TelecomHost;

import hostproviders.HostProviders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.injection.Injector;

@RunWith(RobolectricTestRunner.class)
public class CallingActivityTest {
    /** Makes the calls; what a call asks of telecom lands in its commands. */
    private final TelecomHost telecom = new TelecomHost();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Contacts and call-log access are granted up front so the screen can look up the caller
        // and the call log can be synced.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG);
        HostProviders.register();
        HostProviders.addContact("Alice", "5550101");
    }

    @Test
    public void aRingingCallOpensTheScreenWithTheContactIsAnsweredByTouchAndItsDurationRuns() throws Exception {
        Call call = telecom.newCall("5550101", Call.STATE_RINGING);
        CallService service = Robolectric.setupService(CallService.class);
        // Adding a ringing call must start CallingActivity and store the call in the shared
        // callHolder. The test then builds the activity from exactly that intent.
        service.onCallAdded(call);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CallingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(call, Injector.get().callHolder.call);

        try (ActivityController<CallingActivity> controller = Robolectric.buildActivity(CallingActivity.class, opened).setup()) {
            CallingActivity activity = controller.get();
            assertEquals("Alice", text(activity, R.id.textDisplay));
            assertEquals("a", text(activity, R.id.textLetter));

            // Answer is tapped twice, yet only one answerCall may be recorded.
            tap(activity.findViewById(R.id.viewAnswerClicks));
            tap(activity.findViewById(R.id.viewAnswerClicks));
            assertEquals(List.of("answerCall(0)"), telecom.getCommands());
            // telecom makes the answered call active, and the screen shows its duration
            assertEquals("00:00:00", text(activity, R.id.textStatus));
            // Polls until the shown duration ticks from 00:00:00 to one second.
            HostProviders.waitFor(() -> text(activity, R.id.textStatus).equals("00:00:01"));
        }
    }

    @Test
    public void muteSpeakerAndTheDialpadWithItsTonesThenBackHidesTheDialpadFirstAndEndCallHangsUp() throws Exception {
        Call call = telecom.newCall("5550199", Call.STATE_ACTIVE);
        CallService service = Robolectric.setupService(CallService.class);
        service.onCallAdded(call);
        // Built without an intent; the screen still finds the active call added to the service
        // just before.
        try (ActivityController<CallingActivity> controller = Robolectric.buildActivity(CallingActivity.class).setup()) {
            CallingActivity activity = controller.get();
            assertEquals("5550199", text(activity, R.id.textDisplay));
            assertEquals("#", text(activity, R.id.textLetter));

            // Each action button is pressed through its inner viewClicks view.
            activity.findViewById(R.id.actionMute).findViewById(R.id.viewClicks).performClick();
            assertTrue(service.getCallAudioState().isMuted());
            activity.findViewById(R.id.actionSpeaker).findViewById(R.id.viewClicks).performClick();
            assertEquals(CallAudioState.ROUTE_SPEAKER, service.getCallAudioState().getRoute());

            activity.findViewById(R.id.actionDialpad).findViewById(R.id.viewClicks).performClick();
            assertTrue(activity.dialpadVisible);
            activity.findViewById(R.id.key5).findViewById(R.id.viewClicks).performClick();
            activity.findViewById(R.id.keyHash).findViewById(R.id.viewClicks).performClick();
            assertEquals("5#", text(activity, R.id.editAddress));
            // Each key press plays its tone and then stops it, in press order.
            assertEquals(List.of("playDtmfTone(5)", "stopDtmfTone", "playDtmfTone(#)", "stopDtmfTone"), telecom.getCommands());
            activity.findViewById(R.id.backspace).performClick();
            assertEquals("5", text(activity, R.id.editAddress));
            // A long press clears the whole field, whereas a single press removes one character.
            activity.findViewById(R.id.backspace).performLongClick();
            assertEquals("", text(activity, R.id.editAddress));

            // With the dialpad open, back only hides it and the activity keeps running.
            activity.onBackPressed();
            assertFalse(activity.dialpadVisible);
            assertFalse(activity.isFinishing());

            // Cleared so that only the end-call commands are compared.
            telecom.getCommands().clear();
            // Both the end-call view and viewCall get a touch pair, yet exactly one disconnectCall
            // is expected.
            tap(activity.findViewById(R.id.viewEndCall));
            tap(activity.findViewById(R.id.viewCall));
            assertEquals(List.of("disconnectCall"), telecom.getCommands());
            // the disconnected call closes the screen
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void declineRejectsARingingCallAndLeavingTheScreenHangsUpAndSyncsTheCallLog() throws Exception {
        Call ringing = telecom.newCall("5550101", Call.STATE_RINGING);
        Robolectric.setupService(CallService.class).onCallAdded(ringing);
        try (ActivityController<CallingActivity> controller = Robolectric.buildActivity(CallingActivity.class).setup()) {
            // Rejecting passes false and null, so the call is declined with no text message.
            tap(controller.get().findViewById(R.id.viewRejectClicks));
            assertEquals(List.of("rejectCall(false,null)"), telecom.getCommands());
        }

        telecom.getCommands().clear();
        // A call-log row added to the provider, which must reach the local call-log table once the
        // screen goes away.
        HostProviders.addCall("5550101", CallLog.Calls.OUTGOING_TYPE, 42, System.currentTimeMillis());
        Robolectric.setupService(CallService.class).onCallAdded(telecom.newCall("5550101", Call.STATE_ACTIVE));
        // Destroying the screen with no user action must hang up the active call and sync the call
        // log.
        Robolectric.buildActivity(CallingActivity.class).setup().destroy();
        assertEquals(List.of("disconnectCall"), telecom.getCommands());
        HostProviders.waitFor(() -> Injector.get().callLogDao.getAll().size() == 1);
    }

    @Test
    public void turningThePhoneRebuildsTheScreenAndKeepsTheCall() throws Exception {
        Robolectric.setupService(CallService.class).onCallAdded(telecom.newCall("5550101", Call.STATE_ACTIVE));
        try (ActivityController<CallingActivity> controller = Robolectric.buildActivity(CallingActivity.class).setup()) {
            Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            // After the change, controller.get() returns the rebuilt activity. No telecom command
            // may be sent, and the caller's name must be shown again.
            controller.configurationChange(turned);
            assertTrue(telecom.getCommands().isEmpty());
            assertEquals("Alice", text(controller.get(), R.id.textDisplay));
        }
    }

    private static String text(CallingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger put down on view and lifted. */
    private static void tap(View view) {
        // Both events share one timestamp and point (0, 0). No looper idling follows, unlike the
        // tap in the tabs test.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

}
