package app.network;

import android.os.AsyncTask;

import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the language to the quotes server (the base ConfigLoader keeps in ConfigValues.deviceId)
 * and hands the category names of the reply to the callback on the UI thread. Any failure gives
 * an empty list.
 */
public final class QuotesCategoryTask extends AsyncTask<String, String, ArrayList<String>> {

    public interface CategoryCallback {
        void onCategoriesLoaded(ArrayList<String> categories);
    }

    public final CategoryCallback callback;
    public final String language;

    public QuotesCategoryTask(CategoryCallback callback, String language) {
        this.callback = callback;
        this.language = language;
    }

    @Override
    public final ArrayList<String> doInBackground(String... args) {
        ArrayList<String> categories = new ArrayList<>();
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(ConfigValues.deviceId + "getallcategoryquotes.php");
            ArrayList postParams = new ArrayList(1);
            postParams.add(new BasicNameValuePair("lang", language));
            httpPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                // The reply is a JSON array whose first object holds "code" and "results", a
                // JSON array of {"category": name}.
                JSONObject responseObject = new JSONArray(readBody(response.getEntity().getContent())).getJSONObject(0);
                if (Integer.parseInt(responseObject.getString("code")) == 200) {
                    JSONArray results = new JSONArray(responseObject.getString("results"));
                    for (int i = 0; i < results.length(); i++) {
                        categories.add(results.getJSONObject(i).getString("category"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            categories.clear();
        }
        return categories;
    }

    @Override
    public final void onPostExecute(ArrayList<String> categories) {
        super.onPostExecute(categories);
        callback.onCategoriesLoaded(categories);
    }

    static String readBody(InputStream content) throws Exception {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(content, "UTF-8"));
        StringBuilder body = new StringBuilder();
        String readLine;
        while ((readLine = bufferedReader.readLine()) != null) {
            body.append(readLine);
        }
        content.close();
        return body.toString();
    }
}
