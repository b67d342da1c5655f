// Stand-in for a library callback type (renamed by R8 into app code): fills a request message builder.
package requests;

public interface RequestChain {
    interface Hook {
        void onBeforeUpload(RequestMessage.Builder builder);
    }
}
