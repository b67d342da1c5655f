// Stand-in for DataTransport's client metrics store (renamed by R8 into app code): loads or resets the stored metrics.
package store;

public interface CallbackBridge {
    Object load();

    void reset();
}
