// Stand-in for Firebase Analytics' internal flag value type: the flags are not read here.
package config;

public final class ConfigValue {
}
