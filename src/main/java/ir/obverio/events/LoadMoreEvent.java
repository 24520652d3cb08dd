package ir.obverio.events;

/** EventBus event: the product pager reached its last page and asks the list for the next page. */
public class LoadMoreEvent {
}
