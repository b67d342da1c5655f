// Stand-in for Firebase Analytics' internal flag supplier interface (merged by R8 into app classes).
package config;

public interface ConfigSupplier {
    Object get();
}
