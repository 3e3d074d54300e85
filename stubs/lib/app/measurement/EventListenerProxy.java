// Stand-in for measurement-sdk-api's event listener proxy (only its type is named).
package app.measurement;

public final class EventListenerProxy {}
