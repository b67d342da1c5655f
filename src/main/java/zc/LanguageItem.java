/*
 * A plain mutable record; the code is compared case-insensitively against the device language when
 * the list opens.
 */
package zc;

/**
 * One language of the SDK language screen: its name, its code as Locale.getLanguage() gives it,
 * and its flag.
 */
public final class LanguageItem {
    public String name;
    public String code;
    public int flagRes;

    public LanguageItem(String name, String code, int flagRes) {
        this.name = name;
        this.code = code;
        this.flagRes = flagRes;
    }
}
