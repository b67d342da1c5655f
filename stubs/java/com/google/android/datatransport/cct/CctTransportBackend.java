// Stand-in for DataTransport's CctTransportBackend: the members its upload request lambda (e6.b_2) uses.
package com.google.android.datatransport.cct;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

public abstract class CctTransportBackend {
    public DataEncoder dataEncoder;
    public int readTimeout;

    public static final class HttpRequest {
        public URL url;
        public BatchedLogRequest requestBody;
        public String apiKey;
    }

    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
