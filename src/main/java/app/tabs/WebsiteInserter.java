/*
 * Writes one history entry when subscribed. It reaches the database through the recording
 * activity's host, whose application must be an EasyApplication. It inserts the entry, logs its
 * id, title and url, then emits the long returned by the insert. The work runs on whichever thread
 * the subscription happens on. Given to Observable.create, a thrown exception reaches onError.
 */
package app.tabs;

import android.util.Log;

import app.history.db.HistoryEntry;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import ricky.hassan3217amalbrowser.EasyApplication;
import ricky.hassan3217amalbrowser.entity.dao.AppDatabase;
import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;

public class WebsiteInserter implements ObservableOnSubscribe<Long> {

    public final BrowserActivity.HistoryRecorder activity;
    public final HistoryEntry website;

    public WebsiteInserter(BrowserActivity.HistoryRecorder context, HistoryEntry website) {
        this.activity = context;
        this.website = website;
    }

    @Override
    public void subscribe(ObservableEmitter<Long> s) {
        AppDatabase database = ((EasyApplication) activity.host.getApplicationContext()).database;
        long insertedEntry = database.historyDao().insert(website);
        Log.i("BrowserActivity", "inserted id    is : " + insertedEntry);
        Log.i("BrowserActivity", "inserted title is : " + website.title);
        Log.i("BrowserActivity", "inserted url   is : " + website.url);
        s.onNext(insertedEntry);
    }
}
