// Stand-in for DataTransport's AutoValue_EventInternal (renamed by R8 into app code): the event's values.
package transport;

public final class EventRecordValue extends EventRecord {
    public final String transportName;
    public final long eventMillis;
    public final long uptimeMillis;
    public final PayloadData payload;
    public final Integer code;

    EventRecordValue(Builder builder) {
        this.transportName = builder.transportName;
        this.eventMillis = builder.eventMillis;
        this.uptimeMillis = builder.uptimeMillis;
        this.payload = builder.payload;
        this.code = builder.code;
    }

    public static final class Builder extends EventRecord.Builder {
        public String transportName;
        public long eventMillis;
        public long uptimeMillis;
        public PayloadData payload;
        public Integer code;

        @Override
        public Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        @Override
        public Builder setEventMillis(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        @Override
        public Builder setUptimeMillis(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        @Override
        public EventRecord build() {
            return new EventRecordValue(this);
        }
    }
}
