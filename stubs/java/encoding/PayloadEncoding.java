// Stand-in for DataTransport's Encoding (renamed by R8 into app code): the name of a payload's encoding.
package encoding;

public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
