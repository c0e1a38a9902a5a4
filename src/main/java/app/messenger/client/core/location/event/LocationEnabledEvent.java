package app.messenger.client.core.location.event;

/**
 * Posted on the EventBus once the device's location can be used (permission granted and location
 * switched on); DiscoverListFragment then shows its nearby content.
 */
public final class LocationEnabledEvent {
}
