/*
 * Retrofit interface that posts the package name and two more form fields to apiv118.php, relative
 * to the base URL, and parses the reply as a Token.
 */
package app.ads.config;

import com.sdk.admobMeditationSdk.token.Token;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TokenApi {
    @FormUrlEncoded
    @POST("apiv118.php")
    Call<Token> fetchToken(
            @Field("packetname") String packageName,
            @Field("INSTALL") String install,
            @Field("API") String api);
}
