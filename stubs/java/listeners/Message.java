// Stand-in for a library message type (renamed by R8 into app code): its builder takes one value.
package listeners;

public abstract class Message {
    public interface Builder {
        void setValue(Object value);
    }
}
