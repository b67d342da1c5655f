/*
 * Handles the Retrofit reply to a token request: it decodes the token into a JSON object, randomly
 * picks one of two ad id sets from it, stores that set through AdPreferences and refreshes
 * AdManager through AdConfigLoader.loadAdIds. A null body or a failed call installs the built-in
 * ids through AdConfigLoader.applyDefaultAdIds instead. After a parsed response it clears the
 * first-open and first-install flags, and when parsing fails it sets the first-open flag back to
 * true.
 */
package app.ads.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

import com.sdk.admobMeditationSdk.token.Token;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TokenCallback implements Callback<Token> {

    public final Context context;
    public final AdConfigLoader loader;

    public TokenCallback(AdConfigLoader adConfigLoader, Context context) {
        this.loader = adConfigLoader;
        this.context = context;
    }

    @Override
    public final void onResponse(Call<Token> call, Response<Token> response) {
        String decodedToken;
        // Retrofit gives a null body for unsuccessful HTTP responses, which sends control to the
        // default-ids branch.
        Token tokenData = response.body();
        if (tokenData != null) {
            tokenData.getToken();
            String strToken = tokenData.getToken();
            this.loader.getClass();
            // The token is a reversed Base64 string of a JSON array.
            try {
                StringBuilder strToken1 = new StringBuilder();
                strToken1.append(strToken);
                strToken1.reverse();
                // Flag 0 is Base64.DEFAULT; any decode error leaves decodedToken null, which makes
                // the JSON parse below fail into the second catch.
                decodedToken = new String(Base64.decode(strToken1.toString().getBytes("UTF-8"), 0), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                decodedToken = null;
            }
            try {
                JSONObject jsonObject = new JSONArray(decodedToken).getJSONObject(0);
                // These reads keep no values but still throw JSONException if has_div, has_show or
                // show_rate is missing, which aborts before any id is written.
                jsonObject.getString("has_div");
                jsonObject.getString("has_div");
                jsonObject.getString("has_show");
                jsonObject.getString("show_rate");
                String meDiv = jsonObject.getString("me_div");
                String maDiv = jsonObject.getString("ma_div");
                String meIs = jsonObject.getString("me_is");
                String meIt = jsonObject.getString("me_it");
                String meB = jsonObject.getString("me_b");
                String meI = jsonObject.getString("me_i");
                String meO = jsonObject.getString("me_o");
                String meN = jsonObject.getString("me_n");
                String meR = jsonObject.getString("me_r");
                String maIs = jsonObject.getString("ma_is");
                String maIt = jsonObject.getString("ma_it");
                String maB = jsonObject.getString("ma_b");
                String maI = jsonObject.getString("ma_i");
                String maO = jsonObject.getString("ma_o");
                String maN = jsonObject.getString("ma_n");
                String maR = jsonObject.getString("ma_r");
                // A non-numeric me_div or ma_div throws NumberFormatException into the catch.
                int rand_high = Integer.parseInt(maDiv);
                int rand_low = Integer.parseInt(meDiv);
                Random r = new Random();
                // Draws uniformly from me_div to ma_div inclusive: with me_div = -1 and ma_div =
                // 1, nextInt(3) yields 0 to 2, shifted to -1 to 1, so result > 0 only for 1, one
                // draw in three. If ma_div is below me_div the bound is not positive and nextInt
                // throws IllegalArgumentException into the catch.
                int result = r.nextInt(rand_high - rand_low + 1) + rand_low;

                this.loader.getClass();
                Random r_null = new Random();
                for (int i = 0; i < 100; i++) {
                    r_null.nextInt(rand_high - rand_low + 1);
                }

                // A positive draw selects the ma_* ids, otherwise the me_* ids.
                if (result > 0) {
                    AdPreferences.setInterIntentIds(context, maIt);
                    AdPreferences.setInterSplashIds(context, maIs);
                    AdPreferences.setBannerIds(context, maB);
                    AdPreferences.setInterIds(context, maI);
                    AdPreferences.setOpenIds(context, maO);
                    AdPreferences.setNativeIds(context, maN);
                    AdPreferences.setRewardIds(context, maR);
                } else {
                    AdPreferences.setInterIntentIds(context, meIt);
                    AdPreferences.setInterSplashIds(context, meIs);
                    AdPreferences.setBannerIds(context, meB);
                    AdPreferences.setInterIds(context, meI);
                    AdPreferences.setOpenIds(context, meO);
                    AdPreferences.setNativeIds(context, meN);
                    AdPreferences.setRewardIds(context, meR);
                }

                // The flag defaults to true, so the toast shows on the first parsed response and
                // again after any parse failure has reset it.
                if (context.getSharedPreferences("AppPreferences", 0).getBoolean("FistOpen", true)) {
                    Toast.makeText(context, "Hi!", Toast.LENGTH_SHORT).show();
                }

                SharedPreferences.Editor editor = context.getSharedPreferences("AppPreferences", 0).edit();
                editor.putBoolean("FistOpen", false);
                editor.apply();
                SharedPreferences.Editor editor2 = context.getSharedPreferences("AppPreferences", 0).edit();
                editor2.putBoolean("FistInstall", false);
                editor2.apply();

                // Copies the ids just stored into AdManager; the catch path skips this, so
                // AdManager keeps its previous arrays.
                this.loader.loadAdIds(context);
            } catch (Exception e) {
                e.toString();
                SharedPreferences.Editor editor3 = context.getSharedPreferences("AppPreferences", 0).edit();
                editor3.putBoolean("FistOpen", true);
                editor3.apply();
            }
        } else {
            AdConfigLoader.applyDefaultAdIds(this.loader, context, "callAPI Api call error data return Null");
        }
    }

    @Override
    public final void onFailure(Call<Token> call, Throwable throwable) {
        StringBuilder message = new StringBuilder("callAPI Api call error");
        message.append(throwable.getMessage());
        // Network or conversion failures install the built-in ids and refresh AdManager.
        AdConfigLoader.applyDefaultAdIds(this.loader, this.context, message.toString());
    }
}
