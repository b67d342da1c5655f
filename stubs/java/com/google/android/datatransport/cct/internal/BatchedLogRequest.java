// Stand-in for DataTransport's BatchedLogRequest: the body of one upload.
package com.google.android.datatransport.cct.internal;

public abstract class BatchedLogRequest {
}
