// Stand-in for a library message type (renamed by R8 into app code): its builder takes one value.
package requests;

public abstract class RequestMessage {
    public interface Builder {
        void setValue(Object value);
    }
}
