/*
 * Derives an instance identifier from an RSA public key stored in preferences, and resolves a
 * sender id at construction. The constructor prefers one configured value and otherwise parses the
 * sender out of a colon-separated id; computeAppId hashes the stored key and encodes part of the
 * hash.
 */
package app.identity;

import ab.d_2;

import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class AppInstanceId {
    public static final String[] SCOPES = {"*", "FCM", "GCM", ""};
    public final SharedPreferences prefs;
    public final String senderId;

    public AppInstanceId(d_2 configuration) {
        configuration.a();
        prefs = configuration.a.getSharedPreferences("com.google.android.gms.appid", 0);
        configuration.a();
        String senderIdStr = configuration.c.e;
        if (senderIdStr == null) {
            configuration.a();
            senderIdStr = configuration.c.b;
            // Application ids of the form "1:<sender>:..." or "2:<sender>:..." carry the sender id
            if (senderIdStr.startsWith("1:") || senderIdStr.startsWith("2:")) {
                // For example "1:42:x:y" yields sender "42"; "1::x:y" and "1:42:x" give null, and
                // ids starting with neither prefix are kept whole.
                String[] splitId = senderIdStr.split(":");
                if (splitId.length != 4) {
                    senderIdStr = null;
                } else {
                    String potentialSender = splitId[1];
                    if (potentialSender.isEmpty()) {
                        senderIdStr = null;
                    } else {
                        senderIdStr = potentialSender;
                    }
                }
            }
        }
        senderId = senderIdStr;
    }

    public final String computeAppId() {
        Key publicKey;
        byte[] keyBytes;
        byte[] digest2;
        // Holding the prefs lock keeps concurrent calls on this instance from interleaving their
        // reads.
        synchronized (prefs) {
            String encodedKey = prefs.getString("|S||P|", null);
            if (encodedKey == null) {
                return null;
            }
            try {
                // Flag 8 is URL_SAFE; a malformed string or key spec sends the catch to set
                // publicKey to null, so the method returns null.
                keyBytes = Base64.decode(encodedKey, 8);
                publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
                e.toString();
                publicKey = null;
            }
            if (publicKey == null) {
                return null;
            }
            byte[] publicKeyBytes = publicKey.getEncoded();
            try {
                digest2 = MessageDigest.getInstance("SHA1").digest(publicKeyBytes);
                // Forces the top four bits of the first byte to 0111: 0xAB becomes 0x0B + 112 =
                // 0x7B.
                digest2[0] = (byte) ((digest2[0] & 15) + 112 & 0xff);
                // Only the first 8 of SHA-1's 20 bytes are encoded; flags 11 are URL_SAFE, NO_WRAP
                // and NO_PADDING, giving an 11-character string.
                return Base64.encodeToString(digest2, 0, 8, 11);
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
    }
}
