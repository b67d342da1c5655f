/*
 * Immutable holder that carries one Firebase MessagingClientEvent in a public final field.
 */
package messaging;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class MessagingEventHolder {
  public final MessagingClientEvent event;

  public MessagingEventHolder( MessagingClientEvent event) {
    this.event = event;
  }
}
