/*
 * Loads the category list for an app and turns it into one ViewPager tab per category.
 * doInBackground POSTs the app id to allCategoryUrl and builds a TemplateEntry from each item in
 * the "results" array. onPostExecute runs on the main thread and treats the host as an
 * ActivityPathHolder. It hides the loading view and may prepend a History tab when the favorites
 * database has liked videos for the holder's path. It then fills a TemplatePagerAdapter with one
 * TemplatesFragment per entry and links the tab layout to the pager.
 */
package library;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import database.FavoriteDbHelper;
import app.listeners4.ActivityPathHolder;
import app.templates.TemplatesFragment;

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
import template.model.VideoViewModel;

public final class LibraryCategoryTask extends AsyncTask<String, String, ArrayList<TemplateEntry>> {

    /**
     * Declares no methods; onPostExecute casts the host to ActivityPathHolder, so any other
     * implementation causes a ClassCastException there.
     */
    public interface CategoryHost {
    }

    public String appId;
    public CategoryHost host;

    @Override
    public final ArrayList<TemplateEntry> doInBackground(String... args) {
        // Stays null unless the try block finishes; the outer catch leaves it null on any failure.
        ArrayList<TemplateEntry> categories = null;
        try {
            ArrayList<TemplateEntry> found = new ArrayList<>();
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(NV_LibraryActivity.allCategoryUrl);
            String url = NV_LibraryActivity.categoryUrl;
            ArrayList postParams = new ArrayList(1);
            postParams.add(new BasicNameValuePair("app", appId));
            httpPost.setEntity(new UrlEncodedFormEntity(postParams));
            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse response = httpClient.execute(httpPost);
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
                Objects.requireNonNull(body);
                JSONArray responseArray = new JSONArray(body);
                JSONObject responseObject = responseArray.getJSONObject(0);
                // The JSON "code" field is checked separately from the HTTP status. Both must be
                // 200 before "results" is read, and "results" holds an array encoded as a string,
                // so it is parsed a second time.
                if (Integer.parseInt(responseObject.getString("code")) == 200) {
                    JSONArray results = new JSONArray(responseObject.getString("results"));
                    if (results.length() > 0) {
                        TemplateEntry entry;
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject item = results.getJSONObject(i);
                            entry = new TemplateEntry();
                            // The "id" and "image_url" values are not kept, but the keys must
                            // exist; a missing one throws, and the outer catch returns null for
                            // the whole list.
                            item.getString("id");
                            entry.label = item.getString("category");
                            try {
                                // If "name" is missing, the tab title falls back to the category.
                                // For example, {"id":"3","category":"Love","image_url":"x"} gives
                                // label "Love" and folder "Love".
                                entry.folder = item.getString("name");
                            } catch (Exception e) {
                                entry.folder = item.getString("category");
                                e.printStackTrace();
                            }
                            item.getString("image_url");
                            found.add(entry);
                        }
                    }
                }
            }
            // A non-200 HTTP status or JSON code gives an empty list rather than null, so the
            // pager is still rebuilt, with no tabs.
            categories = found;
        } catch (Exception e) {
        }
        return categories;
    }

    public LibraryCategoryTask(final CategoryHost host, String appId) {
        this.appId = appId;
        this.host = host;
    }

    @Override
    public final void onPostExecute(ArrayList<TemplateEntry> list) {
        super.onPostExecute(list);
        final ActivityPathHolder holder = (ActivityPathHolder) host;
        // The loading view is hidden whether or not the request succeeded.
        holder.activity.loadingLayout.setVisibility(View.GONE);
        // A null list, meaning the request failed, leaves the existing pager and tabs untouched.
        if (list != null) {
            list.size();
            ArrayList<TemplateEntry> entries = new ArrayList<>();
            entries.clear();
            for (int i = 0; i < list.size(); i++) {
                // The History check runs only before the first server entry, so History becomes
                // tab 0. An empty list never enters the loop, so no History tab appears even when
                // favorites exist.
                if (i == 0) {
                    // Prepend a History tab when the user has liked videos
                    final Activity activity = holder.activity;
                    String path = holder.path;
                    Objects.requireNonNull(activity);
                    ArrayList<VideoViewModel> likedVideos = new ArrayList<>();
                    likedVideos.clear();
                    final FavoriteDbHelper dbHelper = new FavoriteDbHelper(activity.getApplication());
                    try {
                        dbHelper.open();
                        // The path is compared case-insensitively: "V1" and "v1" both query
                        // "video_v1", and any other path queries "2". A null path throws here, the
                        // catch below handles it, and the list stays empty.
                        if (path.equalsIgnoreCase("v1")) {
                            likedVideos = dbHelper.getVideosByCategory("video_v1");
                        } else {
                            likedVideos = dbHelper.getVideosByCategory("2");
                        }
                    } catch (Exception e) {
                        // If opening or querying the database throws, likedVideos keeps the empty
                        // list created above, so no History tab is added.
                        e.printStackTrace();
                    }
                    likedVideos.size();
                    if (likedVideos.size() > 0) {
                        TemplateEntry historyEntry = new TemplateEntry();
                        // The History entry's fileName repeats the category key queried above, so
                        // it selects the same favorites that caused the tab to appear.
                        historyEntry.label = "category_user_like";
                        historyEntry.folder = "History";
                        if (holder.path.equalsIgnoreCase("v1")) {
                            historyEntry.fileName = "video_v1";
                        } else {
                            historyEntry.fileName = "2";
                        }
                        entries.add(historyEntry);
                    }
                }
                entries.add(list.get(i));
            }
            ViewPager viewPager = holder.activity.viewPager;
            // The fragments and titles lists are filled in parallel; index i of each describes the
            // same tab, with the title taken from the entry's folder.
            NV_LibraryActivity.TemplatePagerAdapter pagerAdapter = new NV_LibraryActivity.TemplatePagerAdapter(holder.activity.getSupportFragmentManager());
            for (int i2 = 0; i2 < entries.size(); i2++) {
                TemplatesFragment fragment = new TemplatesFragment(entries.get(i2));
                String title = entries.get(i2).folder;
                pagerAdapter.fragments.add(fragment);
                pagerAdapter.titles.add(title);
            }
            viewPager.setAdapter(pagerAdapter);
            // This must follow setAdapter, because setupWithViewPager builds the tabs from the
            // adapter's page titles.
            holder.activity.tabLayout.setupWithViewPager(holder.activity.viewPager);
            Objects.requireNonNull(holder.activity);
            for (int index = 0; index < entries.size(); index++) {

            }
        }
    }
}
