// Stand-in for DataTransport's client metrics store (renamed by R8 into app code): loads the stored metrics.
package store;

public interface CallbackBridge {
    Object load();
}
