/*
 * Backs the new-tab site grid. onCreateViewHolder inflates one grid cell per holder.
 * onBindViewHolder fills the cell's title, icon and letter logo from the WebSite at that position
 * and attaches a fresh SiteClickListener. The context field serves both inflation and the app
 * launch done in SiteClickListener, and listener receives ordinary site taps.
 */
package app.newtab;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ucom.browser.R;

import java.util.ArrayList;
import java.util.List;

import app.history.db.WebSite;

import ricky.hassan3217amalbrowser.widget.WebSiteLogo;

/**
 * Grid adapter over sites.
 */
public class SiteGridAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * NewTabView.onSitesLoaded appends to this list, and getItemCount reports its size.
     */
    public final List<WebSite> sites = new ArrayList<>();
    public SiteSelectListener listener;
    public Context context;

    public SiteGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SiteViewHolder siteViewHolder = ((SiteViewHolder) holder);
        // Guards against a position past the list; such a holder keeps whatever it showed before.
        if (getItemCount() > position) {
            final WebSite site = sites.get(position);
            siteViewHolder.title.setText(site.siteName);
            siteViewHolder.icon.setImageResource(site.img);
            // The logo shows the first character of the name, so Youtube gives Y; a null or empty
            // name gives E.
            if (!TextUtils.isEmpty(site.siteName) && site.siteName.length() > 0) {
                String code = String.valueOf(site.siteName.charAt(0));
                siteViewHolder.logo.setName(code);
            } else {
                siteViewHolder.logo.setName("E");
            }
            // A new listener is attached on every bind, so a recycled cell always carries the site
            // it now shows.
            siteViewHolder.itemView.setOnClickListener(new SiteClickListener(this, site));
        }
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_grid_item, parent, false);
        return new SiteViewHolder(view);
    }

    public interface SiteSelectListener {
        void onSiteSelected(WebSite site);
    }

    /**
     * Caches the three cell views, looked up once per inflated cell.
     */
    public static class SiteViewHolder extends RecyclerView.ViewHolder {

        public WebSiteLogo logo;
        public TextView title;
        public ImageView icon;

        public SiteViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.item_image);
            title = itemView.findViewById(R.id.item_title);
            icon = itemView.findViewById(R.id.imageViewv);
        }
    }
}
