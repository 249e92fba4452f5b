/*
 * WebSite table row, built from a cursor in WebSiteDao_Impl.all, with img stored as the fourth
 * column.
 */
package app.history.db;

public class WebSite {
    public Long id;
    public String siteName;
    public String siteUrl;
    public int img;

    public WebSite(Long id, String siteName, String siteUrl,int img) {
        this.id = id;
        this.siteName = siteName;
        this.siteUrl = siteUrl;
        this.img = img;
    }
}
