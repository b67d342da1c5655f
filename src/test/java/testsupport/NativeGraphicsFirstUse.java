/*
 * A Robolectric lifecycle plugin whose setup hook loads the native runtime and makes one throwaway
 * bitmap decode on the test thread.
 */
package testsupport;

import android.graphics.BitmapFactory;
import java.io.FileDescriptor;
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric's native graphics set up their Java class constants on first use, and two threads
 * doing that first use at once (Glide decodes on several) abort the JVM ("Using JNIEnv in the wrong
 * thread"). Each test's setup makes that first use on the test's own thread, before any app code.
 */
public class NativeGraphicsFirstUse implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Loading comes first, because the decode below needs the native library in place.
        DefaultNativeRuntimeLoader.injectAndLoad();
        // The descriptor is unopened and the result is ignored; the call is made only for its
        // first-use side effect.
        BitmapFactory.decodeFileDescriptor(new FileDescriptor());
    }
}
