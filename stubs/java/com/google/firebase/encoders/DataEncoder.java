// Stand-in for Firebase encoders' DataEncoder: writes an object in its encoding.
package com.google.firebase.encoders;

import java.io.IOException;
import java.io.Writer;

public interface DataEncoder {
    void encode(Object object, Writer writer) throws IOException;
}
