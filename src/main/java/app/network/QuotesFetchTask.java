package app.network;

import android.os.AsyncTask;

import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import com.jalvomex.photowithmusic.v2.entity.QuotesObject;

import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page (from 1) of the quotes of a category in a language from the quotes server and
 * hands them to the callback on the UI thread. Each quote gets one of the server's
 * ConfigValues.defaultLimit backgrounds, numbered from 1. Any failure, or a page past the last,
 * gives an empty list.
 */
public final class QuotesFetchTask extends AsyncTask<String, String, ArrayList<QuotesObject>> {

    public interface QuotesCallback {
        void onQuotesLoaded(ArrayList quotes);
    }

    public final QuotesCallback callback;
    public final int page;
    public final String category;
    public final String language;

    public QuotesFetchTask(QuotesCallback callback, int page, String category, String language) {
        this.callback = callback;
        this.page = page;
        this.category = category;
        this.language = language;
    }

    @Override
    public final ArrayList<QuotesObject> doInBackground(String... args) {
        ArrayList<QuotesObject> quotes = new ArrayList<>();
        try {
            String base = ConfigValues.deviceId;
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(base + "getquotescategorywise.php");
            ArrayList postParams = new ArrayList(3);
            postParams.add(new BasicNameValuePair("lang", language));
            postParams.add(new BasicNameValuePair("cat", category));
            postParams.add(new BasicNameValuePair("page", String.valueOf(page)));
            httpPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                // Same reply shape as the categories: "results" is a JSON array of
                // {"content", "author"}.
                JSONObject responseObject = new JSONArray(QuotesCategoryTask.readBody(response.getEntity().getContent())).getJSONObject(0);
                if (Integer.parseInt(responseObject.getString("code")) == 200) {
                    JSONArray results = new JSONArray(responseObject.getString("results"));
                    Random random = new Random();
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject item = results.getJSONObject(i);
                        String background = ConfigValues.defaultLimit > 0
                                ? base + "background/" + (random.nextInt(ConfigValues.defaultLimit) + 1) + ".jpg" : null;
                        quotes.add(new QuotesObject(item.getString("content"), item.optString("author", ""), background));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            quotes.clear();
        }
        return quotes;
    }

    @Override
    public final void onPostExecute(ArrayList<QuotesObject> quotes) {
        super.onPostExecute(quotes);
        callback.onQuotesLoaded(quotes);
    }
}
