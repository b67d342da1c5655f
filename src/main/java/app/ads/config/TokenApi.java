package app.ads.config;

import com.sdk.admobMeditationSdk.token.Token;

import kk.b_2;
import mk.c_2;
import mk.e_2;
import mk.o_2;

/**
 * Sends the package name, install and API strings to "apiv118.php"; TokenCallback handles the
 * Token result.
 */
public interface TokenApi {
    @e_2
    @o_2("apiv118.php")
    b_2<Token> fetchToken(
            @c_2("packetname") String packageName,
            @c_2("INSTALL") String install,
            @c_2("API") String api);
}
