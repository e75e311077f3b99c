package com.applovin.exoplayer2.d;

import android.os.Looper;

import com.applovin.exoplayer2.Format;

/**
 * Manages DRM sessions.
 */
public interface DrmSessionManager {

  /** A DRM session manager that does not support any DRM schemes. */
  DrmSessionManager DUMMY =
      new DrmSessionManager() {

        @Override
        public int getCryptoType(Format format) {
          // 1 for DRM protected formats, which are unsupported here; 0 for clear formats.
          return format.drmInitData != null ? 1 : 0;
        }

        @Override
        public DrmSession acquireSession(
            Looper playbackLooper, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
          // A clear format gets no session, which matches the null return promised by
          // acquireSession.
          if (format.drmInitData == null) {
            return null;
          }
          // A protected format gets a session that is already in an error state, so the failure
          // reaches the caller through the session rather than as a thrown exception.
          return new ErrorStateDrmSession(
              new DrmSession.DrmSessionException(
                  new UnsupportedDrmException(1), 6001));
        }
      };

  /** @deprecated Use {@link #DUMMY} instead. */
  @Deprecated
  DrmSessionManager DEFAULT = DUMMY;

  /**
   * Returns the crypto type for the given format.
   */
  int getCryptoType(Format format);

  /**
   * Returns a {@link DrmSession} for the given {@link Looper} and {@link Format}, or null if the
   * format is not DRM protected.
   *
   * @param playbackLooper The looper associated with the media playback thread.
   * @param eventDispatcher The {@link DrmSessionEventListener.EventDispatcher} used to distribute session
   *     events.
   * @param format The {@link Format} for which a {@link DrmSession} is required.
   */
  DrmSession acquireSession(
      Looper playbackLooper, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format);

  /**
   * Returns a {@link DrmSessionReference} for the given format. By default this is
   * {@link DrmSessionReference#EMPTY}.
   */
  default DrmSessionReference preacquireSession(
      Looper playbackLooper, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
    // The default hands back a reference whose release does nothing, so callers can always release
    // what they got.
    return DrmSessionReference.EMPTY;
  }

  /**
   * Called before the manager will be used.
   */
  default void prepare() {}

  /**
   * Called after the manager will no longer be used.
   */
  default void release() {}

  /** A reference that can be released. */
  interface DrmSessionReference {

    /**
     * A reference that does nothing when released.
     */
    DrmSessionReference EMPTY = () -> {};

    /**
     * Releases the reference.
     */
    void release();
  }
}
