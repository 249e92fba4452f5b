/*
 * Shows an address field pinned to the top of the screen and turns what the user submits into a
 * URL for the host's current tab. The host is captured in onCreate only if it is a TabHost, and
 * url must be assigned before the view is built to pre-fill the field. Both the keyboard Go action
 * and the go button classify the text the same way, pass the result to the tab view's updateQuery,
 * and then close the dialog.
 */
package app.ui.addressbar

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import app.tabs.TabHost
import app.tabs.TabManager
import com.ucom.browser.R
import androidx.fragment.app.DialogFragment

class AddressBarDialog: DialogFragment(){

    /**
     * Set only when the host context is a TabHost; while null, submitted text loads nothing.
     */
    private var browser: TabHost? = null

    /**
     * Text pre-filled into the field; it is read only in onCreateView, so later changes do not
     * reach a view already built.
     */
    var url: String? = null

    private var addressField: EditText? = null

    /**
     * Kept so onDestroyView can clear its click listener.
     */
    private var goButton: ImageView? = null


    override fun onCreateView(inflater: LayoutInflater,
                   container: ViewGroup?,
                   savedInstanceState: Bundle?): View? {
        var view  = inflater.inflate(R.layout.layout_address_bar_dialog, container, false)
        // Writing the edited attributes back to the window is what applies the top gravity.
        dialog?.window?.attributes?.apply {
            gravity = Gravity.TOP
            dialog?.window?.attributes = this
        }
        addressField = view.findViewById<EditText>(R.id.address_url)


        // A null or empty url leaves the field blank.
        if(!TextUtils.isEmpty(url)){
            addressField?.setText(url)
        }

        addressField?.setImeOptions(EditorInfo.IME_ACTION_GO)
        // Returns true only for the Go action, consuming it; any other action returns false and is
        // left to default handling.
        addressField?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                val text = addressField?.editableText?.toString()
                if (text != null) {
                    if(text.contains("://")){
                        browser?.getTabView()?.let{(it as TabManager).updateQuery(text)}
                    }else if(text.contains("www")){
                        ("https://"+addressField?.editableText?.toString())
                            .also{ query ->
                                browser?.getTabView()?.let{(it as TabManager).updateQuery(query)}
                            }
                    }else if(text.contains(".com")){
                        ((if(text.substringBefore(".com").contains(".")) "https://" else "https://www.")+addressField?.editableText?.toString())
                            .also{ query ->
                                browser?.getTabView()?.let{(it as TabManager).updateQuery(query)}
                            }
                    }else{
                        ("https://www.google.com/search?q="+Uri.encode(text))
                            .also{ query ->
                                browser?.getTabView()?.let{(it as TabManager).updateQuery(query)}
                            }
                    }
                }
                // Closes the dialog even when nothing was loaded.
                dismiss()
                true
            }else{
                false
            }
        }

        // Uses the same classification as the Go action, so both paths load the same URL.
        goButton = view.findViewById<ImageView>(R.id.goto_button).also {
            it?.setOnClickListener {
                val text = addressField?.editableText?.toString()
                if (text != null) {
                    if(text.contains("://")){
                        browser?.getTabView()?.let{(it as TabManager).updateQuery(text)}
                    }else if(text.contains("www")){
                        ("https://"+addressField?.editableText?.toString())
                            .also{ query ->
                                browser?.getTabView()?.let{(it as TabManager).updateQuery(query)}
                            }
                    }else if(text.contains(".com")){
                        ((if(text.substringBefore(".com").contains(".")) "https://" else "https://www.")+addressField?.editableText?.toString())
                            .also{ query ->
                                browser?.getTabView()?.let{(it as TabManager).updateQuery(query)}
                            }
                    }else{
                        ("https://www.google.com/search?q="+Uri.encode(text))
                            .also{ query ->
                                browser?.getTabView()?.let{(it as TabManager).updateQuery(query)}
                            }
                    }
                }
                dismiss()
            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a dialog without a title bar
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
        if(context is TabHost){
            browser = context as TabHost
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the click listener and the host reference; browser is set again only in onCreate().
        goButton?.setOnClickListener(null)
        browser = null
    }
}
