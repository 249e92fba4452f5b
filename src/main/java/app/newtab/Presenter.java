package app.newtab;

/**
 * What drives a NewTabView.
 */
public interface Presenter {
}
