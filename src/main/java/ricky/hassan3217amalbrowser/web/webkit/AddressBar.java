/*
 * Empty RelativeLayout subclass that layouts can inflate by name; it adds no behaviour of its own.
 */
package ricky.hassan3217amalbrowser.web.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AddressBar extends RelativeLayout
{
    public AddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
