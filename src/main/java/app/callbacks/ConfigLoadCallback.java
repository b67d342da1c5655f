/*
 * Load callback for ConfigLoader that, once loading completes, sets the static
 * MainSplash.isLoading flag to true for other classes to read.
 */
package app.callbacks;

import com.jalvomex.photowithmusic.MainSplash;
import com.jalvomex.photowithmusic.v2.apidata.ConfigLoader;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

public final class ConfigLoadCallback implements ConfigLoader.LoadCallback
{
    @Override
    public final void onLoaded()
    {
        MainSplash.isLoading = true;
        ConfigValues.frames.size();
    }
}
