package com.applovin.exoplayer2.d;

import android.os.Handler;

import com.applovin.exoplayer2.h.MediaSource.MediaPeriodId;
import com.applovin.exoplayer2.l.Assertions;
import com.applovin.exoplayer2.l.Util;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener of {@link DrmSessionManager} events.
 */
public interface DrmSessionEventListener {
  /**
   * Called each time keys are loaded.
   *
   * @param windowIndex    The window index reported with the event.
   * @param mediaPeriodId The {@link MediaPeriodId} reported with the event.
   */
  default void onKeysLoaded(int windowIndex, MediaPeriodId mediaPeriodId)  {}

  /**
   * Called each time a drm session is acquired.
   *
   * @param windowIndex    The window index reported with the event.
   * @param mediaPeriodId The {@link MediaPeriodId} reported with the event.
   * @param state Drm session state after event.
   */
  default void onSessionAcquired(int windowIndex, MediaPeriodId mediaPeriodId, int state) {}

  /**
   * Called each time drm keys are restored.
   *
   * @param windowIndex    The window index reported with the event.
   * @param mediaPeriodId The {@link MediaPeriodId} reported with the event.
   */
  default void onKeysRestored(int windowIndex, MediaPeriodId mediaPeriodId) {}

  /**
   * Called each time an error occurs.
   *
   * @param windowIndex    The window index reported with the event.
   * @param mediaPeriodId The {@link MediaPeriodId} reported with the event.
   * @param error The error.
   */
  default void onSessionError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error) {}

  /**
   * Called each time keys are removed.
   *
   * @param windowIndex    The window index reported with the event.
   * @param mediaPeriodId The {@link MediaPeriodId} reported with the event.
   */
  default void onKeysRemoved(int windowIndex, MediaPeriodId mediaPeriodId) {}

  /**
   * Called each time an acquired DRM session is released.
   *
   * @param windowIndex    The window index reported with the event.
   * @param mediaPeriodId The {@link MediaPeriodId} reported with the event.
   */
  default void onSessionReleased(int windowIndex, MediaPeriodId mediaPeriodId) {}

  /**
   * Called each time a drm session is acquired.
   *
   * @param windowIndex The window index reported with the event.
   * @param mediaPeriodId The {@link MediaPeriodId} reported with the event.
   * @deprecated Use {@link #onSessionAcquired(int, MediaPeriodId, int)}.
   */
  @Deprecated
  default void onSessionAcquiredLegacy(int windowIndex, MediaPeriodId mediaPeriodId) {}

  /**
   * Dispatcher for {@link DrmSessionEventListener} events.
   */
  class EventDispatcher {

    /**
     * A listener and its corresponding event handler.
     */
    public static final class ListenerHolder {

      /**
       * The handler for the listener's events.
       */
      public Handler handler;
      /**
       * The listener.
       */
      public DrmSessionEventListener listener;

      public ListenerHolder(Handler handler, DrmSessionEventListener listener) {
        this.handler = handler;
        this.listener = listener;
      }

    }

    public final MediaPeriodId mediaPeriodId;

    private final CopyOnWriteArrayList<ListenerHolder> listeners;
    public final int windowIndex;

    /**
     * Stores the given list without copying it, so dispatchers made from one another share one set
     * of listeners.
     */
    private EventDispatcher(CopyOnWriteArrayList<ListenerHolder> listeners, int windowIndex,
        MediaPeriodId mediaPeriodId) {
      this.listeners = listeners;
      this.windowIndex = windowIndex;
      this.mediaPeriodId = mediaPeriodId;
    }

    /**
     * A fresh dispatcher reports window index 0 and a null media period until withParameters gives
     * others.
     */
    public EventDispatcher() {
      this(new CopyOnWriteArrayList<>(), 0, null);
    }

    /**
     * Creates a view of the event dispatcher that shares its listeners.
     *
     * @param windowIndex The window index reported with the events.
     * @param mediaPeriodId The {@link MediaPeriodId} reported with the events.
     * @return The created event dispatcher.
     */
    public EventDispatcher withParameters(int windowIndex, MediaPeriodId mediaPeriodId) {
      // The new view shares this list, so a listener added or removed through any view is seen by
      // all of them.
      return new EventDispatcher(listeners, windowIndex, mediaPeriodId);
    }

    /**
     * Adds a listener to the event dispatcher.
     *
     * @param handler A handler for the listener's events.
     * @param eventListener The listener.
     */
    public void addListener(Handler handler, DrmSessionEventListener eventListener) {
      Assertions.checkNotNull(handler);
      Assertions.checkNotNull(eventListener);
      // Nothing stops the same listener being added twice; each holder then receives every event
      // separately.
      listeners.add(new ListenerHolder(handler, eventListener));
    }

    /**
     * Removes a listener from the event dispatcher.
     *
     * @param eventListener The listener to be removed.
     */
    public void removeListener(DrmSessionEventListener eventListener) {
      // The copy-on-write iterator walks a snapshot, so removing inside the loop does not throw.
      // Matching is by identity, and every holder with this listener is removed, duplicates
      // included.
      for (ListenerHolder listenerHolder : listeners) {
        if (listenerHolder.listener == eventListener) {
          listeners.remove(listenerHolder);
        }
      }
    }

    public void dispatchKeysLoaded() {
      for (ListenerHolder listenerHolder : listeners) {
        // The listener is read from the holder before delivery, so each event goes to the listener
        // the holder had when dispatch ran.
        DrmSessionEventListener listener = listenerHolder.listener;
        // Each listener gets the event through its own handler, so callbacks may run on another
        // thread and after this method returns.
        Util.postOrRun(listenerHolder.handler, () -> notifyKeysLoaded(listener));
      }
    }

    public void dispatchKeysRestored() {
      for (ListenerHolder listenerHolder : this.listeners) {
        DrmSessionEventListener listener = listenerHolder.listener;
        Util.postOrRun(listenerHolder.handler, () -> notifyKeysRestored(listener));
      }
    }

    public void dispatchKeysRemoved() {
      for (ListenerHolder listenerHolder : listeners) {
        DrmSessionEventListener listener = listenerHolder.listener;
        Util.postOrRun(listenerHolder.handler, () -> notifyKeysRemoved(listener));
      }
    }

    public void dispatchSessionReleased() {
      for (ListenerHolder listenerHolder : listeners) {
        DrmSessionEventListener listener = listenerHolder.listener;
        Util.postOrRun(listenerHolder.handler, () -> notifySessionReleased(listener));
      }
    }

    public void dispatchSessionAcquired(int state) {
      for (ListenerHolder listenerHolder : listeners) {
        DrmSessionEventListener listener = listenerHolder.listener;

        Util.postOrRun(
            listenerHolder.handler,
            () -> notifySessionAcquired(listener, state));
      }
    }

    public void dispatchSessionError(Exception error) {
      for (ListenerHolder listenerHolder : listeners) {
        DrmSessionEventListener listener = listenerHolder.listener;

        Util.postOrRun(
            listenerHolder.handler,
            () -> notifySessionError(listener, error));
      }
    }

    /**
     * Window index and media period are final, so every event reports the values this dispatcher
     * was built with.
     */
    private void notifySessionAcquired(DrmSessionEventListener eventListener, int state) {
      // The deprecated callback fires first, then the new one, so a listener that overrides only
      // one of them is still told. A listener overriding both gets two calls per acquisition.
      eventListener.onSessionAcquiredLegacy(windowIndex, mediaPeriodId);
      eventListener.onSessionAcquired(windowIndex, mediaPeriodId, state);
    }

    private void notifySessionError(DrmSessionEventListener eventListener, Exception error) {
      eventListener.onSessionError(windowIndex, mediaPeriodId, error);
    }

    private void notifyKeysLoaded(DrmSessionEventListener eventListener) {
      eventListener.onKeysLoaded(windowIndex, mediaPeriodId);
    }

    private void notifyKeysRestored(DrmSessionEventListener eventListener) {
      eventListener.onKeysRestored(windowIndex, mediaPeriodId);
    }

    private void notifyKeysRemoved(DrmSessionEventListener eventListener) {
      eventListener.onKeysRemoved(windowIndex, mediaPeriodId);
    }

    private void notifySessionReleased(DrmSessionEventListener eventListener) {
      eventListener.onSessionReleased(windowIndex, mediaPeriodId);
    }
  }
}
