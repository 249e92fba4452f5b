/*
 * Routes taps on the browser's bottom navigation bar to the hosting activity or to the page in the
 * active tab. The listener first checks that its context is a TabHost, then treats the host's tab
 * menu as the browser activity bridge and dispatches by the tapped view's id. Back goes to the
 * activity, home and forward go to the current page fragment, and tabs and settings go to the
 * bridge.
 */
package app.nav

import android.content.Context
import android.view.View
import app.tabs.TabHost
import app.tabs.TabManager
import app.webpage.BrowserPageFragment
import ricky.hassan3217amalbrowser.page.browser.BrowserActivity
import ricky.hassan3217amalbrowser.widget.BrowserNavBar
import com.ucom.browser.R

class NavBarClickListener(var context: Context?) : BrowserNavBar.NavListener {

    override fun onNavClick(itemView: View) {
        val browserUI = context
        // A null context or one that is not a TabHost drops the tap silently, and ids not listed
        // below are ignored too.
        if (browserUI !is TabHost) {
            return
        }
        when (itemView.id) {
            R.id.nav_back -> {
                (browserUI.getTabMenu() as BrowserActivity.BrowserActivityBridge).activity.onBackPressed()
            }
            // The casts to the bridge and to TabManager are unchecked and throw if the host
            // returns other types, while the safe cast makes home do nothing when the active
            // fragment is not a BrowserPageFragment.
            R.id.nav_home -> {
                (((browserUI.getTabMenu() as BrowserActivity.BrowserActivityBridge).activity.getTabView()
                        as TabManager).findActiveFragment() as? BrowserPageFragment)?.goHome()
            }
            R.id.nav_forward -> {
                (((browserUI.getTabMenu() as BrowserActivity.BrowserActivityBridge).activity.getTabView()
                        as TabManager).findActiveFragment() as? BrowserPageFragment)?.goForward()
            }
            R.id.nav_show_tabs -> {
                (browserUI.getTabMenu() as BrowserActivity.BrowserActivityBridge).showTabs()
            }
            R.id.nav_setting -> {
                (browserUI.getTabMenu() as BrowserActivity.BrowserActivityBridge).openSettings()
            }
        }
    }
}
