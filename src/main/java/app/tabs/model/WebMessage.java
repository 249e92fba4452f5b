/*
 * Carries a long-press hit type in what and the url it pointed at.
 */
package app.tabs.model;

public class WebMessage {

    public String url;
	public int what;
}
