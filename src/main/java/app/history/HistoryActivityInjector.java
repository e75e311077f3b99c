/*
 * Contract of the object graph that fills in a HistoryActivity's dependencies.
 */
package app.history;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.history.HistoryActivity;

public interface HistoryActivityInjector {
    void injectActivity(HistoryActivity historyActivity);
}
