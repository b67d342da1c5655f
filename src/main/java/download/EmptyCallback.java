/*
 * Counter callback with no members of its own, passed by DownloadDialog.
 */
package download;

import app.network.counter.DownloadCounterTask;

public final class EmptyCallback implements DownloadCounterTask.CounterCallback {}
