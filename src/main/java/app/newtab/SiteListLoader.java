/*
 * Runs when the site-list observable is subscribed. It resolves the weakly held context, gets the
 * application database and default preferences, seeds six fixed sites once, then reads every
 * stored site and emits the list. The application must be an EasyApplication. Any exception from
 * the seeding insert is printed and swallowed. One thrown by the final read is caught by RxJava's
 * Observable.create and routed to onError.
 */
package app.newtab;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ucom.browser.R;

import java.util.List;

import app.history.db.WebSite;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import ricky.hassan3217amalbrowser.EasyApplication;
import ricky.hassan3217amalbrowser.entity.dao.AppDatabase;

public class SiteListLoader implements ObservableOnSubscribe<List<WebSite>> {

    public final NewTabPresenter presenter;

    public SiteListLoader(NewTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(final ObservableEmitter<List<WebSite>> s) {
        // The context is weakly held. If it is gone, a NullPointerException is passed to s.onError and
        // nothing is read.
        final Context context = presenter.contextRef.get();
        if (context == null) {
            s.onError(new NullPointerException());
            return;
        }
        final AppDatabase database = ((EasyApplication) context.getApplicationContext()).database;
        final SharedPreferences appPref = PreferenceManager.getDefaultSharedPreferences(context);

        if (appPref == null) {
            s.onError(new NullPointerException());
            return;
        }
        // The defaults mean a fresh install counts as first boot with no list, and that is the
        // only combination that seeds.
        boolean site_list_created = appPref.getBoolean("site_list_created", false);
        boolean first_boot = appPref.getBoolean("first_boot", true);

if(first_boot && !site_list_created) {

    try {
        WebSite google = new WebSite(null, "Google", "https://www.Google.com", R.drawable.google_480px_1);
        WebSite twitter = new WebSite(null, "Twitter", "https://twitter.com", R.drawable.twitter_480px);
        WebSite facebook = new WebSite(null, "Facebook", "https://www.facebook.com", R.drawable.facebook_480px1);
        WebSite flipkart = new WebSite(null, "Flipkart", "https://www.flipkart.com", R.drawable.flipkart);
        WebSite amazon = new WebSite(null, "Amazon", "https://amzn.to/3pzje12", R.drawable.amazon_500px);
        WebSite youtube = new WebSite(null, "Youtube", "https://www.youtube.com", R.drawable.youtube_480px);
        database.webSiteDao().insert(google, amazon,facebook,twitter,flipkart,youtube);
    } catch (Exception e) {
        e.printStackTrace();
    }

    // The flag is written after the try, so it is set even when the insert threw, and later
    // subscriptions skip seeding either way.
    appPref.edit().putBoolean("site_list_created", true).apply();
}

        // Runs on every subscription, seeded or not, so the view gets whatever rows the table
        // holds now.
        final List<WebSite> websites = database.webSiteDao().all();
        s.onNext(websites);
    }

}
