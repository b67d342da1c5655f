// Stand-in for DataTransport's EventInternal (renamed by R8 into app code): one event and its builder.
package transport;

public abstract class EventRecord {
    public static Builder builder() {
        return new EventRecordValue.Builder();
    }

    public abstract static class Builder {
        public abstract Builder setTransportName(String transportName);

        public abstract Builder setEventMillis(long eventMillis);

        public abstract Builder setUptimeMillis(long uptimeMillis);

        public abstract EventRecord build();
    }
}
