/*
 * Shows the open tabs as a full-screen bottom dialog with a horizontal list and sends tab actions
 * back to the hosting TabHost. onCreate captures the host, and onCreateView builds the list, wires
 * the adapter to tabDialogListener and installs a static TabAdapter.listener. That listener
 * closes, opens or shows a tab through the host's TabManager and then dismisses the dialog.
 * onResume redraws the list and makes Back dismiss, and onDestroyView unwires everything.
 */
package app.tabs2

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tabs.model.TabItem
import app.tabs.TabHost
import app.tabs.TabManager
import com.ucom.browser.R

class TabDialogFragment : DialogFragment() {

    /**
     * Must be set before onCreateView, which dereferences it with !! to register the adapter as
     * its listener.
     */
    var tabDialogListener: TabSource? = null

    private var browser: TabHost? = null

    private lateinit var tabRecyclerView: RecyclerView

    private var tabAdapter: TabAdapter? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
        val ctx = context
        // When the context is not a TabHost, browser stays null and each tab action below only
        // dismisses the dialog.
        if (ctx is TabHost) {
            browser = ctx
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View? {
        // The changed attributes are assigned back to the window so the bottom gravity and slide
        // animation take effect.
        dialog?.window?.attributes?.apply {
            windowAnimations = R.style.BottomDialogAnimation
            gravity = Gravity.BOTTOM
            dialog?.window?.attributes = this
        }
        val dialogView = inflater.inflate(R.layout.layout_tab_dialog, container, false)
        dialogView.apply {
            findViewById<ImageView>(R.id.nav_fold).setOnClickListener {
                dismiss()
            }
            findViewById<ImageView>(R.id.add_tab_button).setOnClickListener(AddTabClickListener)
        }
        tabRecyclerView = dialogView.findViewById(R.id.tab_list_recyclerview)
        tabRecyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        tabAdapter = TabAdapter(context)
        tabAdapter?.apply {
            source = tabDialogListener
            tabDialogListener!!.addListener(this)
        }
        tabAdapter?.let {
            // This is a static field shared by every TabAdapter, and AddTabClickListener reaches
            // onAddTab only through it.
            TabAdapter.listener = object : TabAdapter.TabAdapterListener {
                override fun onTabClosed(tab: TabItem) {
                    browser?.apply {
                        (getTabView() as TabManager?)?.closeTab(tab)
                    }
                    dismiss()
                }

                override fun onAddTab() {
                    val newTab = TabItem().apply {
                        url = context?.resources?.getString(R.string.new_tab_welcome)
                        // The title is the current epoch time in milliseconds as text.
                        title = "${System.currentTimeMillis()}"
                    }
                    browser?.apply {
                        (getTabView() as TabManager?)?.openTab(newTab, false)
                    }
                    dismiss()
                }

                override fun onTabSelected(tab: TabItem) {
                    browser?.apply {
                        (getTabView() as TabManager?)?.showTab(tab)
                    }
                    dismiss()
                }
            }
        }
        tabRecyclerView.adapter = tabAdapter
        return dialogView
    }

    override fun onResume() {
        super.onResume()
        // Redrawn on each resume so tabs changed while the dialog was hidden show up.
        tabAdapter?.notifyDataSetChanged()
        // The key action is not checked, so Back dismisses and is consumed, while every other key
        // returns false and is handled normally.
        dialog!!.setOnKeyListener({ _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@setOnKeyListener true
            }
            false
        })
    }

    object AddTabClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Throws if clicked after onDestroyView has cleared the static listener.
            TabAdapter.listener!!.onAddTab()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabRecyclerView.adapter = null
        tabRecyclerView.layoutManager = null
        tabAdapter?.let {
            // Clearing the static listener keeps it from holding this fragment and its host after
            // the view is gone.
            TabAdapter.listener = null
        }
        tabAdapter?.let {
            // The source is refreshed before being detached so it can update once the dialog
            // closes.
            it.source?.refresh()
            it.source = null
            it.context = null
        }
        tabAdapter = null
        browser = null
        tabDialogListener = null
    }
}
