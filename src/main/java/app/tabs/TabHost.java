/*
 * Host contract exposing a tab page, a menu and a store; callers cast the empty menu interface to
 * reach concrete actions.
 */
package app.tabs;

import app.tabs2.TabSource;

public interface TabHost {

    interface TabPage extends TabSource {
    }

    interface TabMenu {
    }

    interface TabHostListener {
    }

    TabPage getTabView();

    TabMenu getTabMenu();

    TabHostListener getTabStore();

}
