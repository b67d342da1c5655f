// Stand-in for DataTransport's EncodedPayload (renamed by R8 into app code): an event's bytes and their encoding.
package transport;

import encoding.PayloadEncoding;

public final class PayloadData {
    public final PayloadEncoding encoding;
    public final byte[] bytes;

    public PayloadData(PayloadEncoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
