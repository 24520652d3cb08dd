package ir.obverio.events;

/** Posted when the user's visit history was deleted. */
public class HistoryClearedEvent {
}
