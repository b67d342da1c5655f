// Stand-in for DataTransport's synchronization guard (renamed by R8 into app code): runs a critical section.
package guard;

public interface SyncGuard {
    <T> T run(Section<T> section);

    interface Section<T> {
        T execute();
    }
}
