/*
 * A WebView that forwards its vertical touch drags to an enclosing nested-scrolling parent through
 * a NestedScrollingChildHelper before scrolling the page itself. The constructor turns on
 * JavaScript, zoom, wide viewport and DOM storage, then creates the helper and enables nested
 * scrolling. onTouchEvent starts a nested scroll on ACTION_DOWN. On each ACTION_MOVE it offers the
 * drag to the parent first, then offers the rest after. It ends the nested scroll on ACTION_UP or
 * ACTION_CANCEL. The state shared across one gesture is lastMotionY, nestedOffsetY and two arrays
 * that the helper fills.
 */
package ricky.hassan3217amalbrowser.web.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class EasyNestedWebView extends WebView implements NestedScrollingChild {

    /**
     * Every NestedScrollingChild method delegates here; it is created only once the constructor
     * gets past its edit-mode check.
     */
    public NestedScrollingChildHelper nestedScrollHelper;

    public int lastMotionY;

    /** The offset in pixels since the beginning of this nested scroll event */
    public int nestedOffsetY;
    /**
     * Reused output arrays that the helper fills on each dispatch; index 1 holds the vertical
     * value.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] scrollConsumed = new int[2];

    @Override
    public boolean isNestedScrollingEnabled(){
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(final int axes) {
        // Type 0 is ViewCompat.TYPE_TOUCH, so the scroll is reported as coming from a finger
        // rather than a fling.
        return nestedScrollHelper.startNestedScroll(axes, 0);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll(0);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent(){
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public EasyNestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In a layout preview the constructor returns here, so settings and the helper are not set
        // up.
        if (isInEditMode()) {
            return;
        }

        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Together with overview mode, pages open zoomed out so their full width fits.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        // The helper has to exist before the next call, because setNestedScrollingEnabled
        // delegates to it.
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        // No edge glow is drawn when the page reaches its top or bottom.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // A copy is taken so that the offset shifts below never change the caller's event; it is
        // recycled once super has handled it.
        final MotionEvent vtev = MotionEvent.obtain(ev);

        final int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // Each gesture starts from zero, because the offset only covers how far the parent has
            // moved this view during the current gesture.
            nestedOffsetY = 0;
        }

        // y is read before the offset is applied, so lastMotionY follows view-local finger
        // positions.
        int y = (int) vtev.getY();
        // Shifting by the accumulated offset gives the WebView coordinates that stay consistent
        // even though the view itself has moved.
        vtev.offsetLocation(0, nestedOffsetY);

        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                lastMotionY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // The delta is positive when the finger moves up. For example, moving from y=500
                // to y=470 gives 30; if the parent consumes 10 of it, 20 remain.
                int deltaY = lastMotionY - y;

                // Let the nested parent consume part of the scroll first.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    // Shift the event by the distance the parent moved this view.
                    vtev.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                // Subtracting the parent's shift means the next delta is measured against where
                // the view now sits, not where it was.
                lastMotionY = y - scrollOffset[1];

                // Hand the remaining scroll to the nested parent.
                if (dispatchNestedScroll(0, scrollOffset[1], 0, deltaY, scrollOffset)) {
                    lastMotionY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                stopNestedScroll();
                break;
            }

            // A cancelled gesture also ends the nested scroll, so the parent is not left in the
            // middle of one.
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
        }

        // The WebView scrolls using the shifted copy, not the original event.
        boolean ret = super.onTouchEvent(vtev);
        vtev.recycle();
        return ret;
    }

    @Override
    public void setNestedScrollingEnabled(boolean useNestScroll)
    {
        nestedScrollHelper.setNestedScrollingEnabled(useNestScroll);
    }

}
