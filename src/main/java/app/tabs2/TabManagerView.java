package app.tabs2;

/**
 * A view of the tab list that a TabSource refreshes; TabAdapter is the one the tabs dialog shows.
 */
public interface TabManagerView {
}
