/*
 * Builds a bottom-anchored settings sheet with a no-picture toggle, a history entry and an exit
 * entry. The toggle is stored under "no_pic_mode" in the default shared preferences, and onResume
 * sets the checkbox from that value each time the dialog resumes, which relies on onCreateView
 * having already assigned the checkbox. History is started through the host's tab menu bridge, and
 * exit ends the process.
 */
package app.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.tabs.TabHost
import com.ucom.browser.R
import android.preference.PreferenceManager
import androidx.fragment.app.DialogFragment
import ricky.hassan3217amalbrowser.page.browser.BrowserActivity
import ricky.hassan3217amalbrowser.page.history.HistoryActivity

class SettingsDialog: DialogFragment() {



    private lateinit var noPictureMode: CheckBox

    private lateinit var historyButton: TextView

    private lateinit var exitButton: TextView

    override fun onCreateView(inflater: LayoutInflater,
                   container: ViewGroup?,
                   savedInstanceState: Bundle?): View? {

        // Bottom gravity and the animation style take effect once the edited attributes are
        // written back to the window.
        dialog?.window?.attributes?.apply {
            windowAnimations = R.style.BottomDialogAnimation
            gravity = Gravity.BOTTOM
            dialog?.window?.attributes = this
        }

        val viewLayout = inflater.inflate(R.layout.layout_setting_dialog,container,false)

        // The fold icon only closes the sheet.
        viewLayout.findViewById<ImageView>(R.id.nav_fold).let {
            it.setOnClickListener {
                dismiss()
            }
        }

        // Every change is written to "no_pic_mode" at once; onResume() reads it back with a default of
        // false.
        noPictureMode = viewLayout.findViewById<CheckBox>(R.id.no_picture_mode).also {
            // When onResume changes isChecked to the stored value, this listener fires and writes
            // that same value back.
            it.setOnCheckedChangeListener { _, isChecked ->
                PreferenceManager.getDefaultSharedPreferences(context)?.let { prefs ->
                    prefs.edit().apply{
                        putBoolean("no_pic_mode", isChecked)
                        apply()
                    }
                }
            }
        }

        historyButton = viewLayout.findViewById<TextView>(R.id.history).also {
            it.setOnClickListener {
                // History opens only when the host is a TabHost, with request code REQUEST_HISTORY; the dismiss
                // call below runs either way.
                if(context is TabHost){
                    // The bridge's activity starts HistoryActivity, so the result comes back to
                    // that activity's onActivityResult, not to this dialog.
                    with(( context as TabHost).getTabMenu() as BrowserActivity.BrowserActivityBridge){
                        Intent().apply {
                            setClass(activity, HistoryActivity::class.java)
                            activity.startActivityForResult(this, BrowserActivity.REQUEST_HISTORY)
                        }
                    }
                }
                dismiss()
            }
        }

        exitButton = viewLayout.findViewById<TextView>(R.id.exit_app).also {
            // The shared listener kills the process at once, so no dismiss or cleanup runs after
            // it.
            it.setOnClickListener(ExitClickListener)
        }

        return viewLayout
    }

    override fun onResume() {
        super.onResume()
        PreferenceManager.getDefaultSharedPreferences(context)?.apply {
            noPictureMode.isChecked = this.getBoolean("no_pic_mode", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a dialog without a title bar
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    /**
     * Only calls super; the view listeners are not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
