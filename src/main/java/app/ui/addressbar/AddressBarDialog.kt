package app.ui.addressbar

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import app.tabs.TabHost
import app.tabs.TabManager
import com.ucom.browser.R
import d.k.b.c_2

class AddressBarDialog: c_2(){

    /**
     * Set only when r() is a TabHost; while null, submitted text loads nothing.
     */
    private var browser: TabHost? = null

    var url: String? = null

    private var addressField: EditText? = null

    private var goButton: ImageView? = null


    override fun J(inflater: LayoutInflater,
                   container: ViewGroup?,
                   savedInstanceState: Bundle?): View? {
        var view  = inflater.inflate(R.layout.layout_address_bar_dialog, container, false)
        // Reassigning the attributes makes the window apply the new gravity.
        e0?.window?.attributes?.apply {
            gravity = Gravity.TOP
            e0?.window?.attributes = this
        }
        addressField = view.findViewById<EditText>(R.id.address_url)


        if(!f.a.l.a.j(url)){
            addressField?.setText(url)
        }

        // 2: "go" IME action
        addressField?.setImeOptions(2)
        // Returning true consumes the Go action; any other action returns false and gets default
        // handling.
        addressField?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == 2) {
                val text = addressField?.editableText?.toString()
                // The host's tab view must be a TabManager, or the cast below throws.
                if (text != null) {
                    if(text.contains("www")){
                        ("https://"+addressField?.editableText?.toString())
                            .also{ query ->
                                browser?.getTabView()?.let{(it as TabManager).updateQuery(query)}
                            }
                    }else if(text.contains(".com")){
                        ("https://www."+addressField?.editableText?.toString())
                            .also{ query ->
                                browser?.getTabView()?.let{(it as TabManager).updateQuery(query)}
                            }
                    }else{
                        ("https://www.google.com/search?q="+addressField?.editableText?.toString())
                            .also{ query ->
                                browser?.getTabView()?.let{(it as TabManager).updateQuery(query)}
                            }
                    }
                }
                i0(false,false)
                true
            }else{
                false
            }
        }

        // Uses the same URL rules as the Go action above; keep both branches in step.
        goButton = view.findViewById<ImageView>(R.id.goto_button).also {
            it?.setOnClickListener {
                val text = addressField?.editableText?.toString()
                if (text != null) {
                    if(text.contains("www")){
                        ("https://"+addressField?.editableText?.toString())
                            .also{ query ->
                                browser?.getTabView()?.let{(it as TabManager).updateQuery(query)}
                            }
                    }else if(text.contains(".com")){
                        ("https://www."+addressField?.editableText?.toString())
                            .also{ query ->
                                browser?.getTabView()?.let{(it as TabManager).updateQuery(query)}
                            }
                    }else{
                        ("https://www.google.com/search?q="+addressField?.editableText?.toString())
                            .also{ query ->
                                browser?.getTabView()?.let{(it as TabManager).updateQuery(query)}
                            }
                    }
                }
                i0(false,false)
            }
        }

        return view
    }

    override fun R() {
        super.R()
    }

    override fun I(savedInstanceState: Bundle?) {
        super.I(savedInstanceState)
        // 1: dialog without a title bar
        j0(1 , R.style.FullScreenDialog)
        if(r() is TabHost){
            browser = r() as TabHost
        }
    }

    override fun L() {
        super.L()
        // Drops the click listener and the host reference; browser is set again only in I().
        goButton?.setOnClickListener(null)
        browser = null
    }
}
