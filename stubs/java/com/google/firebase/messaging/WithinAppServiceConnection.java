// Stand-in for Firebase Cloud Messaging's WithinAppServiceConnection: a request to its bound service.
package com.google.firebase.messaging;

public final class WithinAppServiceConnection {
    public abstract static class BindRequest {
        public abstract void finish();
    }
}
