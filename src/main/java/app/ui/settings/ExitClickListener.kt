/*
 * Ends the app by killing its own process on any click.
 */
package app.ui.settings

import android.os.Process
import android.view.View

internal object ExitClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        Process.killProcess(Process.myPid())
    }
}
