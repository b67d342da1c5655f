/*
 * Gathers unrelated static helpers behind one shared INSTANCE, which also implements the ad,
 * cookie, config and paid-event interfaces, mostly with empty bodies. The largest part turns a
 * host string into canonical form. canonicalizeHost sends anything containing ':' through
 * parseIpv6 and reprints the 16 bytes in shortest hex form, while other hosts go through IDN
 * conversion, lowercasing and a character check. The rest are byte-range checks, float geometry,
 * hex formatting, fatal-error rethrowing and lookups that pass the paired analytics name arrays to
 * DensityUtils.filterParams.
 */
package app.callbacks;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import java.net.IDN;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.ads.AdEventListener;
import okio.Buffer;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.Util;
import common.DensityUtils;
import app.util2.HexDigits;
import config.ConfigRegistry;
import config.ConfigSupplier;
import config.ConfigValue;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public class HostUtils implements AdEventListener, CookieJar, ConfigSupplier, OnPaidEventListener {
    /**
     * The class has no instance fields, so this one object can fill every listener slot it
     * implements.
     */
    public static final HostUtils INSTANCE = new HostUtils();
    // Event names; EXCLUDED_PARAMS holds the short form at the same index
    public static final String[] RESERVED_EVENTS = {"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward",
            "adunit_exposure", "app_background", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
            "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew",
            "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase",
            "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update",
            "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view",
            "ga_extra_parameter", "firebase_campaign"};
    public static final String[] AD_IMPRESSION_EVENTS = {"ad_impression"};
    /**
     * Matches RESERVED_EVENTS index for index; for example '_ai' sits where 'ad_impression' does.
     * '_cmp' appears twice, paired with 'ga_campaign' and with 'firebase_campaign'.
     */
    public static final String[] EXCLUDED_PARAMS = {"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_ab", "_cd", "_ae", "_ui",
            "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert",
            "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no",
            "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_cmp"};
    public static final String[] ECOMMERCE_EVENTS = {"purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart",
            "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart",
            "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund",
            "set_checkout_option", "checkout_progress", "select_content", "view_search_results"};

    /**
     * Compares byteCount bytes from each offset and returns false at the first difference; a
     * byteCount of 0 returns true. Both ranges must lie inside their arrays, or an
     * ArrayIndexOutOfBoundsException escapes.
     */
    public static final boolean regionMatches(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        int i = 0;
        while (i < byteCount) {
            int next = i + 1;
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
            i = next;
        }
        return true;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values sets the sign bit if either is negative, so one test rejects both.
        // Writing size - offset < byteCount avoids the overflow offset + byteCount could hit. For
        // example, size 10, offset 4, byteCount 7 throws because only 6 bytes remain.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Euclidean distance; Math.hypot avoids overflow in the squared terms.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.hypot(dx, dy);
    }

    /**
     * Fraction 0 gives start and 1 gives end; start 10, end 20, fraction 0.25 gives 12.5.
     * Fractions outside 0..1 extrapolate past the ends.
     */
    public static float lerp(float start, float end, float fraction) {
        return fraction * end + (1.0f - fraction) * start;
    }

    /**
     * Passes the short name with the arrays in short-then-long order.
     */
    public static String getAiParamName() {
        return DensityUtils.filterParams("_ai", EXCLUDED_PARAMS, RESERVED_EVENTS);
    }

    /**
     * Null-tolerant equality: two nulls are equal, and a null first argument never reaches equals.
     */
    public static boolean equalNullable(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Passes the arrays in long-then-short order, the reverse of getAiParamName.
     */
    public static String filterEventName(String name) {
        return DensityUtils.filterParams(name, RESERVED_EVENTS, EXCLUDED_PARAMS);
    }

    // Largest distance from (x, y) to a corner of the rectangle (0, 0, width, height)
    public static float maxDistance(float x, float y, float width, float height) {
        // For the point (0, 0) in a 3 by 4 rectangle the four distances are 0, 3, 5 and 4, so 5
        // (bottom-right) is returned.
        float toTopLeft = distance(x, y, 0.0f, 0.0f);
        float toTopRight = distance(x, y, width, 0.0f);
        float toBottomRight = distance(x, y, width, height);
        float toBottomLeft = distance(x, y, 0.0f, height);

        // The comparisons are strict, so on a tie a later corner is returned; its distance is the
        // same value.
        if (toTopLeft > toTopRight && toTopLeft > toBottomRight && toTopLeft > toBottomLeft) {
            return toTopLeft;
        }
        if (toTopRight > toBottomRight && toTopRight > toBottomLeft) {
            return toTopRight;
        }
        return toBottomRight > toBottomLeft ? toBottomRight : toBottomLeft;
    }

    /**
     * Rethrows throwables that should not be swallowed: virtual-machine errors such as
     * OutOfMemoryError, ThreadDeath and linkage errors. Any other throwable returns normally so
     * the caller can handle it.
     */
    public static void rethrowIfFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw ((VirtualMachineError) throwable);
        } else if (throwable instanceof ThreadDeath) {
            throw ((ThreadDeath) throwable);
        } else if (throwable instanceof LinkageError) {
            throw ((LinkageError) throwable);
        }
    }

    /**
     * Any host containing ':' is treated as IPv6. The result is null for an unparseable literal,
     * an empty ASCII form or a forbidden character.
     */
    public static final String canonicalizeHost(String host) {
        if (StringsKt.contains(host, ":", false)) {
            // IPv6 literal, optionally in brackets
            InetAddress inetAddress = (StringsKt.startsWith(host, "[", false) && host.endsWith("]"))
                    ? parseIpv6(host, 1, host.length() - 1)
                    : parseIpv6(host, 0, host.length());
            if (inetAddress == null) {
                return null;
            }
            byte[] address = inetAddress.getAddress();
            if (address.length == 16) {
                // Find the longest run of zero groups (at least two) to shorten as "::"
                int longestRunOffset = -1;
                int longestRunLength = 0;
                int i = 0;
                while (i < address.length) {
                    int runEnd = i;
                    // Steps one two-byte group at a time. runEnd stays even and below 16, so
                    // runEnd + 1 stays in range.
                    while (runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0) {
                        runEnd += 2;
                    }
                    int runLength = runEnd - i;
                    // Strict > keeps the first of several equally long runs.
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunLength = runLength;
                        longestRunOffset = i;
                    }
                    // Skips the nonzero group that ended the run, or the current group when no run
                    // started here.
                    i = runEnd + 2;
                }
                // For 2001:db8:0:0:0:0:0:1 the zero run covers bytes 4..13. The loop prints 2001,
                // then :db8, then :: and 1, giving 2001:db8::1.
                Buffer hostBuffer = new Buffer();
                int pos = 0;
                while (pos < address.length) {
                    if (pos == longestRunOffset) {
                        // 58 is ':'. This writes the first colon of '::'. A run that reaches byte
                        // 16 needs the second colon here, so all zeros print as '::' and
                        // 1:0:0:0:0:0:0:0 prints as '1::'.
                        hostBuffer.writeByte(58);
                        pos += longestRunLength;
                        if (pos == 16) {
                            hostBuffer.writeByte(58);
                        }
                    } else {
                        if (pos > 0) {
                            hostBuffer.writeByte(58);
                        }
                        // Joins two bytes into one 16-bit group. okio writes it in lowercase hex
                        // without leading zeros, so 0x0db8 prints as db8.
                        hostBuffer.writeHexadecimalUnsignedLong(((address[pos] & 255) << 8) | (address[pos + 1] & 255));
                        pos += 2;
                    }
                }
                return hostBuffer.readUtf8();
            } else if (address.length == 4) {
                return inetAddress.getHostAddress();
            } else {
                throw new AssertionError("Invalid IPv6 address: '" + host + '\'');
            }
        } else {
            try {
                // IDN.toASCII converts internationalized labels to ASCII and throws
                // IllegalArgumentException for invalid ones, which the catch below turns into
                // null.
                String ascii = IDN.toASCII(host);
                Intrinsics.checkNotNullExpressionValue(ascii, "IDN.toASCII(host)");
                // Locale.US keeps lowercasing independent of the device locale.
                Locale locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
                String lowerCase = ascii.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
                if (lowerCase.length() == 0) {
                    return null;
                }
                int length = lowerCase.length();
                for (int i = 0; i < length; i++) {
                    char c = lowerCase.charAt(i);
                    // Control characters, non-ASCII and characters not allowed in a host name
                    if (c <= 31 || c >= 127 || StringsKt.indexOf(" #%/:?@[\\]", c, 0, false) != -1) {
                        return null;
                    }
                }
                return lowerCase;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    /**
     * Parses input[pos, limit) into 16 address bytes, or returns null for malformed text. offset
     * is the next byte to write, compressionStart the byte offset just past the '::', and
     * groupOffset where the current group's digits begin.
     */
    public static final InetAddress parseIpv6(String input, int pos, int limit) {
        try {
            byte[] address = new byte[16];
            int offset = 0;
            int compressionStart = -1;
            int groupOffset = -1;
            while (pos < limit) {
                // Input left over after eight groups is rejected.
                if (offset == 16) {
                    return null;
                }
                if (pos + 2 <= limit && StringsKt.startsWith(input, "::", pos, false)) {
                    // "::" stands for a run of zero groups and may appear only once
                    if (compressionStart != -1) {
                        return null;
                    }
                    // The two bytes skipped here stay zero and end up inside the compressed run.
                    offset += 2;
                    compressionStart = offset;
                    // A trailing '::' ends parsing with no group after it.
                    if (pos + 2 == limit) {
                        break;
                    }
                    groupOffset = pos + 2;
                } else if (offset != 0) {
                    // After the first group, each group must be preceded by ':' or '.'; any other
                    // character returns null.
                    if (StringsKt.startsWith(input, ":", pos, false)) {
                        groupOffset = pos + 1;
                    } else if (StringsKt.startsWith(input, ".", pos, false)) {
                        // Dotted IPv4 tail, written over the group just read
                        int ipv4Start = offset - 2;
                        int ipv4Offset = ipv4Start;
                        int ipv4Pos = groupOffset;
                        boolean ipv4Valid = false;
                        while (true) {
                            if (ipv4Pos >= limit) {
                                // The tail is valid only if exactly four octets were read when the
                                // input ends.
                                ipv4Valid = ipv4Offset == ipv4Start + 4;
                                break;
                            }
                            if (ipv4Offset == 16) {
                                break;
                            }
                            if (ipv4Offset != ipv4Start) {
                                if (input.charAt(ipv4Pos) != '.') {
                                    break;
                                }
                                ipv4Pos++;
                            }
                            int digitPos = ipv4Pos;
                            int octet = 0;
                            boolean octetValid = true;
                            while (digitPos < limit) {
                                char c = input.charAt(digitPos);
                                if (c < '0' || c > '9') {
                                    break;
                                }
                                // No leading zeros
                                if (octet == 0 && ipv4Pos != digitPos) {
                                    // octet is still 0 after a digit only if that digit was 0, so
                                    // '01' fails while a lone '0' is accepted.
                                    octetValid = false;
                                    break;
                                }
                                // Decimal accumulation: '255' gives 255, while '256' fails the
                                // check below.
                                octet = octet * 10 + c - '0';
                                if (octet > 255) {
                                    octetValid = false;
                                    break;
                                }
                                digitPos++;
                            }
                            // An empty octet, as in 1..2.3, ends the loop with ipv4Valid still
                            // false.
                            if (!octetValid || digitPos - ipv4Pos == 0) {
                                break;
                            }
                            address[ipv4Offset++] = (byte) octet;
                            ipv4Pos = digitPos;
                        }
                        if (!ipv4Valid) {
                            return null;
                        }
                        // offset was two past ipv4Start, so adding two leaves it just past the
                        // fourth octet. The IPv4 part must end the input.
                        offset += 2;
                        break;
                    } else {
                        return null;
                    }
                } else {
                    // The first group has no delimiter in front of it.
                    groupOffset = pos;
                }
                // Read a group of one to four hex digits
                pos = groupOffset;
                int value = 0;
                for (; pos < limit; pos++) {
                    // decodeHexDigit returns -1 for a non-hex character, which ends the group.
                    int digit = Util.decodeHexDigit(input.charAt(pos));
                    if (digit == -1) {
                        break;
                    }
                    value = (value << 4) + digit;
                }
                int groupLength = pos - groupOffset;
                // A group needs one to four hex digits; '12345' returns null.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                address[offset++] = (byte) (value >>> 8 & 0xff);
                address[offset++] = (byte) (value & 0xff);
            }
            if (offset != 16) {
                // Fewer than eight groups are allowed only when a '::' was seen.
                if (compressionStart == -1) {
                    return null;
                }
                // Moves the groups after '::' to the end and zero-fills the gap. For 1::2, offset
                // is 6 and compressionStart 4, so bytes 4..5 move to 14..15 and bytes 4..13 are
                // cleared, giving 1:0:0:0:0:0:0:2.
                int tailLength = offset - compressionStart;
                System.arraycopy(address, compressionStart, address, 16 - tailLength, tailLength);
                Arrays.fill(address, compressionStart, 16 - offset + compressionStart, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable e) {
            // Rethrows whatever was caught unchanged, without wrapping it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Masking with 255 undoes sign extension. The high and low nibble then index
     * HexDigits.HEX_DIGITS; (byte) 0xAB gives indices 10 and 11.
     */
    public static final String toHex(byte b) {
        char[] digits = HexDigits.HEX_DIGITS;
        int unsigned = b & 255;
        char[] chars = {digits[unsigned >> 4], digits[unsigned & 15]};
        return new String(chars);
    }

    @Override
    public Object get() {
        ConfigValue configValue = ConfigRegistry.value;
        return com.google.android.gms.internal.measurement.i_2.p.zza().zzo();
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void saveFromResponse(HttpUrl url, List list) {
        // Only the URL is null-checked; the cookies are discarded, so nothing is stored.
        Intrinsics.checkNotNullParameter(url, "url");
    }

    @Override
    public List loadForRequest(HttpUrl url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Always returns an empty list, so no cookies are attached to requests.
        return EmptyList.INSTANCE;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onPaidEvent(AdValue value) {
        value.getValueMicros();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter T is unchecked, so a checked exception leaves without
        // being declared. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
