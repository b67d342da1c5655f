/*
 * Callback contract that receives one com.downloader Progress value per call.
 */
package e5;

import com.downloader.Progress;

public interface c_2 {
    void a(Progress progress);
}
