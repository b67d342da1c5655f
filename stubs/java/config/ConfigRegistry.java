// Stand-in for Firebase Analytics' internal flag registry: holds the one flag value suppliers read.
package config;

public final class ConfigRegistry {
    public static ConfigValue value = new ConfigValue();
}
