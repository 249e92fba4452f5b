/*
 * Describes one tab and can travel in a Parcel. Identity rests on the title alone: equals and
 * hashCode ignore url and uri. Two items with the same title count as one tab in lookups such as
 * the fragment cache that TabAdapter reads. An item whose title is null equals nothing, not even
 * itself.
 */
package app.tabs.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class TabItem implements Parcelable {
    public String title;
    public String url;
    public Uri uri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, which reads title, then url, then
        // uri.
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeParcelable(this.uri, flags);
    }

    public TabItem() {
    }

    public TabItem(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public boolean equals(Object obj) {
        if (title == null || obj == null || !(obj instanceof TabItem)) return false;
        TabItem tabItem = (TabItem) obj;
        return title.equals(tabItem.title);

    }

    @Override
    public int hashCode() {
        // A null title hashes to 0, which stays consistent with equals, since such an item is
        // equal to no other.
        return title == null ? 0 : title.hashCode();
    }

    public static TabItem create(String title, String url) {
        TabItem tabItem = new TabItem();
        tabItem.title = title;
        tabItem.url = url;
        return tabItem;
    }

    public static TabItem createWithUri(String title, String url, Uri uri) {
        TabItem tabItem = new TabItem();
        tabItem.title = title;
        tabItem.url = url;
        tabItem.uri = uri;
        return tabItem;
    }

    public static final Parcelable.Creator<TabItem> CREATOR = new Parcelable.Creator<TabItem>() {
        @Override
        public TabItem createFromParcel(Parcel source) {
            return new TabItem(source);
        }

        @Override
        public TabItem[] newArray(int size) {
            return new TabItem[size];
        }
    };
}
