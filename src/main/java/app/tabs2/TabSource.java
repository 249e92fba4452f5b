/*
 * Supplies the tab list a TabAdapter renders, with listener registration and refresh.
 */
package app.tabs2;

import app.tabs.model.TabItem;

import java.util.List;

public interface TabSource {

    List<TabItem> getTabs();

    void addListener(TabManagerView listener);

    void refresh();

}
