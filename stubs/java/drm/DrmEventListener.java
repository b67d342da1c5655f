// Stand-in for ExoPlayer 2.11's DefaultDrmSessionEventListener (renamed by R8 into app code; 2.14 changed its methods): told of a DRM error.
package drm;

/**
 * ExoPlayer's listener also declares onDrmKeysLoaded, onDrmKeysRestored and onDrmKeysRemoved.
 */
public interface DrmEventListener {
    void onDrmSessionManagerError(Exception error);
}
