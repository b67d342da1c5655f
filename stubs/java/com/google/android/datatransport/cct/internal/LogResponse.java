// Stand-in for DataTransport's LogResponse: the server's answer to an upload.
package com.google.android.datatransport.cct.internal;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
    private final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    /** Reads {"nextRequestWaitMillis": n}; n may be a number or a string. */
    public static LogResponse fromJson(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                return new LogResponse(json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong());
            }
            json.skipValue();
        }
        throw new IOException("Response is missing nextRequestWaitMillis field.");
    }
}
