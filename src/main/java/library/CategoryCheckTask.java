/*
 * Fetches a response from the library activity's countDownloadUrl on a background thread and
 * passes the outcome to a CategoriesListener on the main thread. doInBackground sends a
 * form-encoded POST with the app id, a key and the item id, reads the body line by line and parses
 * its first JSON object. onPostExecute then forwards whatever list doInBackground returned. The
 * two steps share no state other than the list AsyncTask hands from one to the other.
 */
package library;

import android.os.AsyncTask;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import template.model.TemplateEntry;

/**
 * Posts app, key and id to countDownloadUrl. Nothing is ever added to the list, so the result is
 * either empty or null.
 */
public final class CategoryCheckTask extends AsyncTask<String, String, ArrayList<TemplateEntry>> {
    /**
     * Receives the task's result on the main thread; any failure during the request or parsing
     * arrives here as null.
     */
    public interface CategoriesListener {
        void onLoaded(ArrayList<TemplateEntry> entries);
    }

    public String appId;
    public String itemId;
    public CategoriesListener listener;

    /**
     * The listener is stored without a check, and onPostExecute calls it directly, so it must be
     * non-null.
     */
    public CategoryCheckTask(CategoriesListener listener, String appId, String itemId) {
        this.appId = appId;
        this.listener = listener;
        this.itemId = itemId;
    }

    @Override
    public final ArrayList<TemplateEntry> doInBackground(String... args) {
        // Stays null unless the whole try block completes, so a network error, a non-JSON body or
        // a missing "code" key makes the task report null.
        ArrayList<TemplateEntry> result = null;
        try {
            final ArrayList<TemplateEntry> entries = new ArrayList<>();
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(NV_LibraryActivity.countDownloadUrl);
            ArrayList postParams = new ArrayList(3);
            postParams.add(new BasicNameValuePair("app", appId));
            postParams.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
            postParams.add(new BasicNameValuePair("id", itemId));
            httpPost.setEntity(new UrlEncodedFormEntity(postParams));
            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse response = httpClient.execute(httpPost);
            // A non-200 status skips parsing but still reaches the assignment below, so the
            // listener gets an empty list.
            if (response.getStatusLine().getStatusCode() == 200) {
                InputStream content = response.getEntity().getContent();
                content.toString();
                String body;
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(content));
                    body = "";
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) break;
                        // Lines are joined with no separator, so line breaks in the response are
                        // dropped; JSON parsing does not need them.
                        body = body + readLine;
                    }
                    content.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null body makes requireNonNull throw, and the outer catch turns that into
                    // a null result.
                    body = null;
                }
                Objects.requireNonNull(body);
                JSONArray responseArray = new JSONArray(body);
                // The response must be a JSON array whose first element holds "code" as a string.
                // The parsed number is discarded, but a non-numeric code still throws and yields
                // null.
                JSONObject responseObject = responseArray.getJSONObject(0);
                Integer.parseInt(responseObject.getString("code"));
            }
            result = entries;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public final void onPostExecute(ArrayList<TemplateEntry> list) {
        super.onPostExecute(list);
        listener.onLoaded(list);
    }
}
