// Stand-in for DataTransport's TransportContext (renamed by R8 into app code): one backend destination.
package transport;

public abstract class DeliveryContext {
}
