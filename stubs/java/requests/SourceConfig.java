// Stand-in for a library config type (renamed by R8 into app code): a holder's config carries one value.
package requests;

public abstract class SourceConfig {
    public Object value;

    public static class Holder {
        public SourceConfig config;
    }
}
