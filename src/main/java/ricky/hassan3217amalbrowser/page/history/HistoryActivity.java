/*
 * Lists the stored history in a two-line ListView and returns a picked url to whoever started it.
 * The adapter reads rows directly, so showHistory only appends maps and calls
 * notifyDataSetChanged. The load runs off the main thread. Its Disposable is kept so onDestroy can
 * dispose it, and it reports disposed once the load completes.
 */
package ricky.hassan3217amalbrowser.page.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.history.db.HistoryDao;
import app.history.db.HistoryEntry;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import ricky.hassan3217amalbrowser.EasyApplication;

/**
 * Lists the visited pages, newest first; picking one finishes with its url as the result.
 */
public class HistoryActivity extends Activity implements AdapterView.OnItemClickListener {

    public final List<Map<String, String>> rows = new ArrayList<>();
    public SimpleAdapter adapter;
    public Disposable loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // In each row map, "title" binds to text1 and "url" binds to text2.
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "url"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        HistoryDao historyDao = ((EasyApplication) getApplicationContext()).database.historyDao();
        // fromCallable runs all() on an io thread, which the DAO requires. observeOn then delivers
        // the list to showHistory on the main thread, where the adapter may be changed.
        loading = Observable.fromCallable(historyDao::all)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHistory);
    }

    public void showHistory(List<HistoryEntry> entries) {
        for (HistoryEntry entry : entries) {
            Map<String, String> row = new HashMap<>();
            row.put("title", entry.title);
            row.put("url", entry.url);
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes rows in the same order the adapter shows them. BrowserActivity
        // reads the "url" extra when the result comes back for REQUEST_HISTORY.
        setResult(RESULT_OK, new Intent().putExtra("url", rows.get(position).get("url")));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loading.dispose();
    }
}
