/*
 * Gson fills the private field by reflection; getToken returns null when the answer has no token
 * key.
 */
package com.sdk.admobMeditationSdk.token;

/**
 * Body of the "apiv118.php" answer, read by Gson from {"token": "..."}. The token is a reversed
 * Base64 string that TokenCallback decodes.
 */
public class Token {
    private String token;

    public String getToken() {
        return token;
    }
}
