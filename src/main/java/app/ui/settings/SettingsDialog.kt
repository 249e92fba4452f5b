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
import d.k.b.c_2
import d.q.f_2
import ricky.hassan3217amalbrowser.page.browser.BrowserActivity
import ricky.hassan3217amalbrowser.page.history.HistoryActivity

class SettingsDialog: c_2() {



    private lateinit var noPictureMode: CheckBox

    private lateinit var historyButton: TextView

    private lateinit var exitButton: TextView

    override fun J(inflater: LayoutInflater,
                   container: ViewGroup?,
                   savedInstanceState: Bundle?): View? {

        // Attributes are assigned back to the window because changing the returned params alone
        // does not make the window re-apply them.
        e0?.window?.attributes?.apply {
            windowAnimations = R.style.BottomDialogAnimation
            gravity = Gravity.BOTTOM
            e0?.window?.attributes = this
        }

        val viewLayout = inflater.inflate(R.layout.layout_setting_dialog,container,false)

        viewLayout.findViewById<ImageView>(R.id.nav_fold).let {
            it.setOnClickListener {
                i0(false,false)
            }
        }

        // Every change is written to "no_pic_mode" at once; R() reads it back with a default of
        // false.
        noPictureMode = viewLayout.findViewById<CheckBox>(R.id.no_picture_mode).also {
            it.setOnCheckedChangeListener { _, ischecked ->
                f_2.b(r())?.let { prefs ->
                    prefs.edit().apply{
                        putBoolean("no_pic_mode", ischecked)
                        apply()
                    }
                }
            }
        }

        historyButton = viewLayout.findViewById<TextView>(R.id.history).also {
            it.setOnClickListener {
                // History opens only when the host is a TabHost, with request code 1000; the i0
                // call below runs either way.
                if(r() is TabHost){
                    with(( r() as TabHost).getTabMenu() as BrowserActivity.BrowserActivityBridge){
                        Intent().apply {
                            setClass(activity, HistoryActivity::class.java)
                            activity.startActivityForResult(this, 1000)
                        }
                    }
                }
                i0(false,false)
            }
        }

        exitButton = viewLayout.findViewById<TextView>(R.id.exit_app).also {
            it.setOnClickListener(ExitClickListener)
        }

        return viewLayout
    }

    override fun R() {
        super.R()
        f_2.b(r())?.apply {
            // Setting isChecked here fires the listener above, which writes the same stored value
            // back.
            noPictureMode.isChecked = this.getBoolean("no_pic_mode", false)
        }
    }

    override fun I(savedInstanceState: Bundle?) {
        super.I(savedInstanceState)
        // 1: dialog without a title bar
        j0(1 , R.style.FullScreenDialog)
    }

    override fun L() {
        super.L()
    }
}
