package ir.obverio.events;

/** Posted when the shown products' data changed; the lists redraw. */
public class DataChangedEvent {
}
