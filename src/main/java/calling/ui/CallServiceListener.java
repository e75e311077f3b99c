/*
 * Contract for being handed a CallService instance.
 */
package calling.ui;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallService;

public interface CallServiceListener {
    void attachService(CallService service);
}
