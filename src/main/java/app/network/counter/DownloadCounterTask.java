/*
 * Posts a form with a key and the given id to a counter endpoint on a background thread and turns
 * the reply into an integer code. doInBackground stores the code in responseCode, which starts at
 * 403 and stays there when a 200 reply has no body. onPostExecute then receives that same code as
 * an Integer. Any failure along the way, including a non-200 status, yields 500.
 */
package app.network.counter;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

import app.network.ServerUrls;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public final class DownloadCounterTask extends AsyncTask {
    public String id;
    public CounterCallback callback;
    public int responseCode = 403;

    public DownloadCounterTask(final String id, final CounterCallback counterCallback) {
        this.callback = counterCallback;
        this.id = id;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        try {
            HttpClient httpClientCreateDefaultHttpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(ServerUrls.of("https://counter.example/api/count.php"));
            ArrayList arrayList = new ArrayList(1);
            arrayList.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
            // The id is the only value that differs between instances; UrlEncodedFormEntity
            // encodes both pairs into the request body.
            arrayList.add(new BasicNameValuePair("id", this.id));
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList));
            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse httpResponseExecute = httpClientCreateDefaultHttpClient.execute(httpPost);
            // Only a 200 status reads the body; any other status becomes 500.
            if (httpResponseExecute.getStatusLine().getStatusCode() == 200) {
                InputStream content = httpResponseExecute.getEntity().getContent();
                if (content != null) {
                    String response = null;
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                        String response2 = "";
                        // Lines are joined with no separator, so a reply spread over several lines
                        // is parsed as one JSON text.
                        while (true) {
                            String temp = reader.readLine();
                            if (temp == null) {
                                break;
                            } else {
                                response2 = response2 + temp;
                            }
                        }
                        response = response2;
                        content.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Expects a JSON array whose first object has a string field named code; for
                    // example, [{"code":"200"}] gives 200. If reading failed, response is still
                    // null and the parse throws, so the outer catch records 500. A non-numeric
                    // code also ends in that catch.
                    this.responseCode = Integer.parseInt(new JSONArray(response).getJSONObject(0).getString("code"));
                }
            } else {
                this.responseCode = 500;
            }
        } catch (Exception e2) {
            this.responseCode = 500;
            e2.getLocalizedMessage();
        }
        return Integer.valueOf(this.responseCode);
    }

    @Override
    public final void onPostExecute(Object obj) {
        Integer result = (Integer) obj;
        super.onPostExecute(result);
        result.intValue();
        Objects.requireNonNull(this.callback);
    }

    public interface CounterCallback {

    }
}
