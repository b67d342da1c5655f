/*
 * Downloads one page of videos in a category and delivers them as VideoViewModel objects to an
 * ItemsListener on the main thread. doInBackground POSTs the app id, category id and page number
 * to categoryUrl, then parses the first JSON object of the response. When both the HTTP status and
 * the JSON code are 200, it maps each item in "results" to a model and passes the thumbnail, video
 * and zip links through ServerUrls.of. onPostExecute forwards the resulting list, which is null on
 * any failure.
 */
package library;

import android.os.AsyncTask;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivity;

import app.network.ServerUrls;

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

import template.model.VideoViewModel;

public final class PagedVideoTask extends AsyncTask<String, String, ArrayList<VideoViewModel>> {
    /**
     * The category and page values are sent as the "cat" and "page" form fields, exactly as given.
     */
    public String categoryId;

    public String appId;
    public ItemsListener listener;
    public String page;

    public interface ItemsListener {
        void onLoaded(ArrayList<VideoViewModel> videos);
    }

    public PagedVideoTask(ItemsListener listener, String categoryId, String page, String appId) {
        this.categoryId = categoryId;
        this.page = page;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public final ArrayList<VideoViewModel> doInBackground(String... args) {
        // Only set once the try block completes; the catch below returns null instead.
        ArrayList<VideoViewModel> result = null;
        try {
            final ArrayList<VideoViewModel> videos = new ArrayList<>();
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(NV_LibraryActivity.categoryUrl);
            ArrayList postParams = new ArrayList(3);
            postParams.add(new BasicNameValuePair("app", appId));
            postParams.add(new BasicNameValuePair("cat", categoryId));
            postParams.add(new BasicNameValuePair("page", page));
            httpPost.setEntity(new UrlEncodedFormEntity(postParams));
            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse response = httpClient.execute(httpPost);
            // A non-200 status leaves the list empty, so the listener gets an empty page rather
            // than null.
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
                        body = body + readLine;
                    }
                    content.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    body = null;
                }
                // A read failure sets body to null, so this throws and the catch below returns
                // null.
                Objects.requireNonNull(body);
                JSONArray responseArray = new JSONArray(body);
                JSONObject responseObject = responseArray.getJSONObject(0);
                // "results" is a JSON array stored as a string, so it is parsed again before the
                // items are read.
                if (Integer.parseInt(responseObject.getString("code")) == 200) {
                    JSONArray results = new JSONArray(responseObject.getString("results"));
                    if (results.length() > 0) {
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject item = results.getJSONObject(i);
                            VideoViewModel video = new VideoViewModel();
                            // The keys id, title, video_thumb, video_link, video_zip, downloads
                            // and type_source are required. If any item lacks one, getString
                            // throws and the whole page becomes null, not just that item.
                            video.videoId = item.getString("id");
                            video.name = item.getString("title");
                            video.thumbnailUrl = ServerUrls.of(item.getString("video_thumb"));
                            video.videoUrl = ServerUrls.of(item.getString("video_link"));
                            video.url = ServerUrls.of(item.getString("video_zip"));
                            video.viewCount = item.getString("downloads");
                            video.categoryName = item.getString("type_source");
                            try {
                                // "name_project" is read only to check that it exists; when it is
                                // missing, the stack trace is logged and parsing continues.
                                item.getString("name_project");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // When "number_image" or "duration_time" is missing, this code
                                // leaves the field unset and only logs the error.
                                video.image_Count = item.getString("number_image");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                video.duration = item.getString("duration_time");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // The server key is read as "verison". When it is absent,
                                // minAndroidVersion defaults to "189" instead of staying unset.
                                video.minAndroidVersion = item.getString("verison");
                            } catch (Exception e) {
                                e.printStackTrace();
                                video.minAndroidVersion = "189";
                            }
                            videos.add(video);
                        }
                    }
                }
            }
            result = videos;
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            // Any exception, including one from a single malformed item, discards the videos
            // already parsed.
            return null;
        }
        return result;
    }

    @Override
    public final void onPostExecute(ArrayList<VideoViewModel> list) {
        super.onPostExecute(list);
        // The listener must handle a null list, because doInBackground returns null on any
        // failure.
        listener.onLoaded(list);
    }
}
