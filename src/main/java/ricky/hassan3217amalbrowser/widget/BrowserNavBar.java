/*
 * A bottom navigation bar that inflates its own layout and wires five image buttons to one shared
 * click handler. The handler passes the clicked view to the current NavListener, if there is one.
 * The caller tells the buttons apart by comparing that view with the public fields or by checking
 * its id.
 */
package ricky.hassan3217amalbrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucom.browser.R;

public class BrowserNavBar extends FrameLayout
{
    public ImageView backButton;
    public ImageView forwardButton;
    public ImageView homeButton;
    public ImageView showTabsButton;
    public ImageView settingsButton;
    public NavListener navListener;

    public BrowserNavBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Passing this as the root attaches the inflated children directly to this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_navbar,this);
        OnClickListener navClickListner = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after construction still
                // receives clicks. While it is null, clicks are ignored.
                NavListener listener = BrowserNavBar.this.navListener;
                if(listener != null)
                    listener.onNavClick(v);
            }
        };
        // The inflated layout must contain each of these ids; otherwise findViewById returns null
        // and the following setOnClickListener call throws.
        this.backButton = findViewById(R.id.nav_back);
        this.backButton.setOnClickListener(navClickListner);
        this.forwardButton = findViewById(R.id.nav_forward);
        this.forwardButton.setOnClickListener(navClickListner);
        this.homeButton = findViewById(R.id.nav_home);
        this.homeButton.setOnClickListener(navClickListner);
        this.showTabsButton = findViewById(R.id.nav_show_tabs);
        this.showTabsButton.setOnClickListener(navClickListner);
        this.settingsButton = findViewById(R.id.nav_setting);
        this.settingsButton.setOnClickListener(navClickListner);
    }
    /**
     * Receives the tapped button's view, one of the five fields above.
     */
    public interface NavListener{
        public void onNavClick(View view);
    }
    public void setNavListener(NavListener navListner)
    {
        this.navListener = navListner;
    }
    public NavListener getNavListener()
    {
        return  this.navListener;
    }

}
