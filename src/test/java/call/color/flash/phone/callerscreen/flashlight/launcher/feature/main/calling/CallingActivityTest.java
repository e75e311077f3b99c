package call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CallLog;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import hostproviders.HostProviders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.injection.Injector;

@RunWith(RobolectricTestRunner.class)
public class CallingActivityTest {
    /** What the call asked of telecom: "answerCall", "rejectCall", "disconnectCall", "playDtmfTone 5", ... */
    private final List<String> telecom = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG);
        HostProviders.register();
        HostProviders.addContact("Alice", "5550101");
    }

    @Test
    public void aRingingCallOpensTheScreenWithTheContactIsAnsweredByTouchAndItsDurationRuns() throws Exception {
        Call call = call("5550101", Call.STATE_RINGING);
        CallService service = Robolectric.setupService(CallService.class);
        service.onCallAdded(call);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CallingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(call, Injector.get().callHolder.call);

        try (ActivityController<CallingActivity> controller = Robolectric.buildActivity(CallingActivity.class, opened).setup()) {
            CallingActivity activity = controller.get();
            assertEquals("Alice", text(activity, R.id.textDisplay));
            assertEquals("a", text(activity, R.id.textLetter));

            tap(activity.findViewById(R.id.viewAnswerClicks));
            tap(activity.findViewById(R.id.viewAnswerClicks));
            assertEquals(List.of("answerCall"), telecom);

            shadowOf(call).setState(Call.STATE_ACTIVE);
            shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE);
            assertEquals("00:00:00", text(activity, R.id.textStatus));
            waitFor(() -> text(activity, R.id.textStatus).equals("00:00:01"));
        }
    }

    @Test
    public void muteSpeakerAndTheDialpadWithItsTonesThenBackHidesTheDialpadFirstAndEndCallHangsUp() throws Exception {
        Call call = call("5550199", Call.STATE_ACTIVE);
        CallService service = Robolectric.setupService(CallService.class);
        service.onCallAdded(call);
        try (ActivityController<CallingActivity> controller = Robolectric.buildActivity(CallingActivity.class).setup()) {
            CallingActivity activity = controller.get();
            assertEquals("5550199", text(activity, R.id.textDisplay));
            assertEquals("#", text(activity, R.id.textLetter));

            activity.findViewById(R.id.actionMute).findViewById(R.id.viewClicks).performClick();
            assertTrue(service.getCallAudioState().isMuted());
            activity.findViewById(R.id.actionSpeaker).findViewById(R.id.viewClicks).performClick();
            assertEquals(CallAudioState.ROUTE_SPEAKER, service.getCallAudioState().getRoute());

            activity.findViewById(R.id.actionDialpad).findViewById(R.id.viewClicks).performClick();
            assertTrue(activity.dialpadVisible);
            activity.findViewById(R.id.key5).findViewById(R.id.viewClicks).performClick();
            activity.findViewById(R.id.keyHash).findViewById(R.id.viewClicks).performClick();
            assertEquals("5#", text(activity, R.id.editAddress));
            assertEquals(List.of("playDtmfTone 5", "stopDtmfTone", "playDtmfTone #", "stopDtmfTone"), telecom);
            activity.findViewById(R.id.backspace).performClick();
            assertEquals("5", text(activity, R.id.editAddress));
            activity.findViewById(R.id.backspace).performLongClick();
            assertEquals("", text(activity, R.id.editAddress));

            activity.onBackPressed();
            assertFalse(activity.dialpadVisible);
            assertFalse(activity.isFinishing());

            telecom.clear();
            tap(activity.findViewById(R.id.viewEndCall));
            tap(activity.findViewById(R.id.viewCall));
            assertEquals(List.of("disconnectCall"), telecom);
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void declineRejectsARingingCallAndLeavingTheScreenHangsUpAndSyncsTheCallLog() throws Exception {
        Call ringing = call("5550101", Call.STATE_RINGING);
        Robolectric.setupService(CallService.class).onCallAdded(ringing);
        try (ActivityController<CallingActivity> controller = Robolectric.buildActivity(CallingActivity.class).setup()) {
            tap(controller.get().findViewById(R.id.viewRejectClicks));
            assertEquals(List.of("rejectCall"), telecom);
        }

        telecom.clear();
        HostProviders.addCall("5550101", CallLog.Calls.OUTGOING_TYPE, 42, System.currentTimeMillis());
        Robolectric.setupService(CallService.class).onCallAdded(call("5550101", Call.STATE_ACTIVE));
        Robolectric.buildActivity(CallingActivity.class).setup().destroy();
        assertEquals(List.of("disconnectCall"), telecom);
        waitFor(() -> Injector.get().callLogDao.getAll().size() == 1);
    }

    /** A call to or from number in the given state, whose requests to telecom land in the telecom list. */
    private Call call(String number, int state) {
        IInCallAdapter recorder = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    telecom.add(method.getName().equals("playDtmfTone") ? "playDtmfTone " + args[1] : method.getName());
                    return null;
                });
        InCallAdapter adapter = ReflectionHelpers.callConstructor(InCallAdapter.class,
                ClassParameter.from(IInCallAdapter.class, recorder));
        Call call = ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, "call-1"), ClassParameter.from(InCallAdapter.class, adapter),
                ClassParameter.from(String.class, app.getPackageName()), ClassParameter.from(int.class, 34));
        Call.Details details = Shadow.newInstanceOf(Call.Details.class);
        ReflectionHelpers.setField(details, "mHandle", Uri.parse("tel:" + number));
        shadowOf(call).setDetails(details);
        shadowOf(call).setState(state);
        return call;
    }

    private static String text(CallingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger put down on view and lifted. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Lets the background work and the main looper run until done holds (at most 10 s). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
