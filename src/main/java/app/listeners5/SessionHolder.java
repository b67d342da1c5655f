/*
 * Pairs a DRM session with its format and a ready flag; reset returns all three to their defaults
 * so the holder can be reused.
 */
package app.listeners5;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSession;

/**
 * Holds a {@link DrmSession} reference and a corresponding {@link Format}.
 */
public final class SessionHolder {

  public DrmSession<?> drmSession;
  public Format format;
  public boolean ready;

  public final void reset() {
    this.ready  = false;

    this.drmSession = null;

    this.format = null;
  }

}
