package events;

/** EventBus event: the search filter badges changed. */
public class FilterBadgeWasChanged {
}
