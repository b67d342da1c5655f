package app.media.files;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {
    @Test
    public void notifyIntervalDefaultsTo200() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(200, PreferenceHelper.getNotifyInterval(context));
    }
}
