// Stand-in for a library message source (renamed by R8 into app code): fills a message builder.
package listeners;

public interface MessageSource {
    interface BuilderCallback {
        void bindTo(Message.Builder binder);
    }
}
