/*
 * Routes several unrelated callback interfaces through one class. The constructor stores a target
 * p and a selector f, and each callback casts p to the type it needs, so an instance works only
 * for the callback whose type matches p; any other throws ClassCastException. Only apply(Object)
 * reads f: 0 posts a gzipped JSON log batch over HTTP and turns the reply into a status, a
 * redirect URL and a wait time, while any other value groups cursor rows into a map. The remaining
 * callbacks pass billing, render, waveform, permission and task completion events to their target.
 */
package e6;

import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import app.billing.PurchaseHelper;
import app.callbacks.MusicEditPermissionClickListener;
import app.listeners4.ProgressUpdateTask;

import com.android.billingclient.api.Purchase;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.libs.inappbilling.Subscriptions;
import com.jalvomex.photowithmusic.v1.mp3cutter.SoundFile;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoMegerActivity;
import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.callbacks2.EventStore;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

public final class b_2 implements EventStore.SqliteFunction, PurchasesResponseListener, PurchasesUpdatedListener, OnCompleteListener, StatisticsCallback, SoundFile.ProgressListener, PermissionRequestErrorListener {

    /**
     * Selects the branch in apply(Object) only; every other callback ignores it.
     */
    public final int f;
    /**
     * The callback target, whose required runtime type depends on which callback method is
     * invoked.
     */
    public final Object p;

    @Override
    public final Object apply(Object object) {
        // 0 selects the HTTP upload; every other value, not just 1, falls to the cursor branch.
        switch (f) {
            case 0: {
                CctTransportBackend backend = (CctTransportBackend) p;
                CctTransportBackend.HttpRequest cctRequest = (CctTransportBackend.HttpRequest) object;
                // Fails fast with NullPointerException if p is null, before any connection is
                // opened.
                Objects.requireNonNull(backend);
                Log.i("CctTransportBackend", String.format("Making request to: %s", cctRequest.url));
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) cctRequest.url.openConnection();
                    // Connect timeout is fixed at 30 seconds, while the read timeout comes from
                    // the backend instance.
                    connection.setConnectTimeout(30 * 1000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed here; a 3xx reply is returned below with its
                    // Location so the caller decides whether to retry.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // Declares the gzip encoding that the body gets below, and that the server
                    // must undo.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = cctRequest.apiKey;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }

                    // Only failures while sending the body are mapped to 500 / 400 responses
                    try {
                        // The nested try blocks close the gzip stream, then the connection stream,
                        // on both paths, attaching any close failure to the original error as
                        // suppressed.
                        OutputStream outputStream = connection.getOutputStream();
                        try {
                            GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
                            try {
                                DataEncoder encoderConfig = backend.dataEncoder;
                                BatchedLogRequest logRequest = cctRequest.requestBody;
                                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
                                // The writer is never closed, so the flush is what moves its
                                // buffered characters into the gzip stream; without it the body
                                // could be empty or truncated.
                                encoderConfig.encode(logRequest, writer);
                                writer.flush();
                            } catch (Throwable th) {
                                try {
                                    gzipStream.close();
                                } catch (Throwable th1) {
                                    th.addSuppressed(th1);
                                }
                                throw th;
                            }
                            // Closing the gzip stream writes the gzip trailer, which the server
                            // needs to decompress the body.
                            gzipStream.close();
                        } catch (Throwable th) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        Log.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Log.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }
                    // getResponseCode is outside the inner try, so its IOException skips the
                    // 500/400 mapping and reaches the outer catch.
                    int response = connection.getResponseCode();
                    Log.i("CctTransportBackend", String.format("Status Code: %d", response));
                    Log.d("CctTransportBackend", String.format("Content-Type: %s", connection.getHeaderField("Content-Type")));
                    Log.d("CctTransportBackend", String.format("Content-Encoding: %s", connection.getHeaderField("Content-Encoding")));
                    // Only 301, 302 and 307 are treated as redirects; for example a 307 carrying a
                    // Location header becomes HttpResponse(307, thatUrl, 0).
                    if (response == 302 || response == 301 || response == 307) {
                        String redirect = connection.getHeaderField("Location");
                        return new CctTransportBackend.HttpResponse(response, new URL(redirect), 0L);
                    } else if (response != 200) {
                        return new CctTransportBackend.HttpResponse(response, null, 0L);
                    } else {
                        InputStream inputStream = connection.getInputStream();
                        CctTransportBackend.HttpResponse responseCode;
                        try {
                            // The body is decompressed only when the server reports gzip
                            // Content-Encoding; otherwise the raw stream is parsed.
                            InputStream gzipStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                            try {
                                LogResponse timeResponse = LogResponse.fromJson((new BufferedReader(new InputStreamReader((gzipStream)))));
                                // The server's next-request wait, in milliseconds, is the only
                                // value taken from the parsed body.
                                responseCode = new CctTransportBackend.HttpResponse(response, null, timeResponse.getNextRequestWaitMillis());
                            } catch (Throwable th) {
                                if (gzipStream != null) {
                                    try {
                                        gzipStream.close();
                                    } catch (Throwable th1) {
                                        th.addSuppressed(th1);
                                    }
                                }
                                throw th;
                            }
                            if (gzipStream != null) {
                                gzipStream.close();
                            }
                        } catch (Throwable th) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable th1) {
                                    th.addSuppressed(th1);
                                }
                            }
                            throw th;
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        return responseCode;
                    }
                } catch (Throwable th) {
                    // Rethrows the original exception unchanged, checked or not; the throw keyword
                    // only satisfies the compiler, because sneakyRethrow never returns.
                    throw sneakyRethrow(th);
                }
            }
            default: {
                // p must be a map from the long in column 0 to a set of metadata built from
                // columns 1 and 2.
                Map<Long, Set<EventStore.Metadata>> resultMap = (Map<Long, Set<EventStore.Metadata>>) p;
                Cursor cursor = (Cursor) object;
                // Rows with the same id share one set, so rows (5,"a","1") and (5,"b","2") produce
                // {5: {Metadata(a,1), Metadata(b,2)}}.
                while (cursor.moveToNext()) {
                    long targetId = cursor.getLong(0);
                    Set<EventStore.Metadata> records = resultMap.get(targetId);
                    if (records == null) {
                        records = new HashSet<>();
                        resultMap.put(targetId, records);
                    }
                    records.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
                }

                // The result is delivered only through the map in p; the return value is always
                // null.
                return null;
            }
        }
    }

    @Override
    public final boolean onProgress(double playbackPercentage) {
        VideoChangeMusicActivity activity = (VideoChangeMusicActivity) p;
        int MIN_VOLUME = VideoChangeMusicActivity.DEFAULT_STATE;
        Objects.requireNonNull(activity);
        long currentTime = System.currentTimeMillis();
        // mStartTime moves only after more than 100 ms: with mStartTime 1000, a call at 1050
        // changes nothing, while a call at 1150 sets it to 1150.
        if (currentTime - activity.mStartTime > 100) {
            activity.mStartTime = currentTime;
        }
        // The activity's mWaveReady flag is returned to the caller unchanged.
        return activity.mWaveReady;
    }

    @Override
    public final void apply(Statistics renderProgress) {
        VideoMegerActivity activity = (VideoMegerActivity) p;
        RenderingProgressBar progressBar = VideoMegerActivity.progressBar;
        Objects.requireNonNull(activity);
        activity.calculateProgress(renderProgress.getTime());
        // The UI update is posted only when the static progress bar exists; calculateProgress has
        // already run either way.
        if (VideoMegerActivity.progressBar != null) {
            activity.runOnUiThread(new ProgressUpdateTask(activity, renderProgress));
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        PurchaseHelper purchaseHelper = (PurchaseHelper) p;
        Objects.requireNonNull(purchaseHelper);
        // This loop only reads each purchase's order id and state and discards the values.
        for (Purchase purchase : list) {
            purchase.getOrderId();
            purchase.getPurchaseState();
        }
        // 0 is the Play Billing OK response code.
        if (billingResult.getResponseCode() == 0) {
            for (Purchase purchase : list) {
                purchase.getOrderId();
                purchase.getPurchaseState();
                // Only when the response code is 0, and only purchased (state 1), unacknowledged ones, are
                // passed to verification.
                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged())
                    purchaseHelper.verifyPurchase(purchase);
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Subscriptions subscriptions = (Subscriptions) p;
        int SUBSCRIPTIONS = Subscriptions.CODE;
        Objects.requireNonNull(subscriptions);
        // A null list or a nonzero response code acknowledges nothing.
        if (billingResult.getResponseCode() == 0 && list != null) {
            // Each purchase in the list is acknowledged without checking its purchase state.
            for (Purchase purchase : list) {
                subscriptions.acknowledgePurchase(purchase);
            }
        }
    }

    @Override
    public final void onError(DexterError dexterError) {
        Toast.makeText(((MusicEditPermissionClickListener) p).application.context, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Pairs a target with a selector; the selector matters only to apply(Object).
     */
    public b_2(Object target, int index) {
        this.f = index;
        this.p = target;
    }

    @Override
    public final void onComplete(Task cancellable) {
        ((ScheduledFuture) p).cancel(false);
    }

    /**
     * The cast to the generic T is erased at runtime, so any Throwable leaves this method without
     * being declared or wrapped; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
        throw (T) t;
    }
}
