/*
 * The search text comes from the keyboard's search action, the search button or a history row. All
 * three end in doSearch, which rejects unusable text, hides the keyboard, records the text and
 * opens the results screen. History is kept in one preference as a JSON list of maps; saveHistory
 * rewrites it in full, and showHistory rereads it as SearchItem objects into the list the adapter
 * holds. Because onResume rereads it, a search made here appears on return from the results.
 * Clearing stores an empty string and redraws the list.
 */
package com.ixdalix.dianzhuan.ui.searchui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.SearchItem;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.SearchAdapter;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Article search box. The text goes to SearchResultActivity (extra "articlesearchtext"); the last
 * searches are kept (pref SEARCH_HISTORY, newest first, at most MAX_HISTORY) and shown below
 * through SearchAdapter, a tap searching again.
 */
public class SearchActivity extends BaseActivity implements SearchAdapter.MOnClickLisner {

    private static final String SEARCH_HISTORY = "SEARCH_HISTORY";
    /**
     * E.g. an eleventh distinct search pushes out the oldest entry.
     */
    private static final int MAX_HISTORY = 10;

    @ViewInject(R.id.et_search)
    public EditText et_search;
    @ViewInject(R.id.lv_history)
    public ListView lv_history;
    @ViewInject(R.id.lt_history)
    public LinearLayout lt_history;

    /**
     * Held by madapter, so showHistory clears and refills it in place.
     */
    private List<SearchItem> historyList = new ArrayList<>();
    private SearchAdapter madapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        madapter = new SearchAdapter(mcontext, this, historyList);
        lv_history.setAdapter(madapter);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search; other editor actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch(et_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showHistory();
    }

    @Event(value = R.id.iv_search_back, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        hideSoft();
        finish();
    }

    @Event(value = R.id.tv_search, type = View.OnClickListener.class)
    private void onSearchClick(View view) {
        doSearch(et_search.getText().toString().trim());
    }

    @Event(value = R.id.tv_clear_history, type = View.OnClickListener.class)
    private void onClearClick(View view) {
        SharePreferenceUtil.setSharedStringData(mcontext, SEARCH_HISTORY, "");
        showHistory();
    }

    @Override
    public void itemClick(int pos) {
        // pos indexes historyList as showHistory last filled it.
        doSearch(historyList.get(pos).getName());
    }

    private void doSearch(String text) {
        // Text that Utils.isStrCanUse rejects only shows a toast: nothing is saved or opened.
        if (!Utils.isStrCanUse(text)) {
            WinToast.toast(mcontext, "请输入搜索内容");
            return;
        }
        hideSoft();
        // Saved before the results open, so onResume finds it when the user comes back.
        saveHistory(text);
        Intent intent = new Intent(mcontext, SearchResultActivity.class);
        intent.putExtra("articlesearchtext", text);
        startActivity(intent);
    }

    /**
     * History is kept as a JSON array of {name, time}, the fields SearchItem is read with.
     */
    private List<Map<String, String>> readHistory() {
        String json = SharePreferenceUtil.getSharedStringData(mcontext, SEARCH_HISTORY);
        List<Map<String, String>> list = null;
        if (Utils.isStrCanUse(json)) {
            try {
                list = Tools.getInstance().getGson().fromJson(json, new TypeToken<List<Map<String, String>>>() {
                }.getType());
            } catch (Exception e) {
                // A malformed value is caught and read as no history, so the next save overwrites
                // it.
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<Map<String, String>>() : list;
    }

    private void saveHistory(String text) {
        List<Map<String, String>> list = readHistory();
        // Walks backwards so a removal does not shift the entries still to check; every older copy
        // of the text goes, leaving it once, at the top.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (text.equals(list.get(i).get("name"))) {
                list.remove(i);
            }
        }
        Map<String, String> item = new HashMap<>();
        item.put("name", text);
        // Month-day hour:minute, with no year; the fixed locale keeps the digit format the same on
        // every device.
        item.put("time", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
        // Newest at index 0, e.g. [b, a] plus a search for a gives [a, b].
        list.add(0, item);
        // Trims from the end, dropping the oldest entries until MAX_HISTORY remain.
        while (list.size() > MAX_HISTORY) {
            list.remove(list.size() - 1);
        }
        SharePreferenceUtil.setSharedStringData(mcontext, SEARCH_HISTORY, Tools.getInstance().getGson().toJson(list));
    }

    private void showHistory() {
        historyList.clear();
        String json = SharePreferenceUtil.getSharedStringData(mcontext, SEARCH_HISTORY);
        if (Utils.isStrCanUse(json)) {
            try {
                List<SearchItem> saved = Tools.getInstance().getGson().fromJson(json, new TypeToken<List<SearchItem>>() {
                }.getType());
                if (saved != null) {
                    historyList.addAll(saved);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A parse failure leaves historyList empty, which hides the history block.
        lt_history.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
        madapter.notifyDataSetChanged();
    }

    private void hideSoft() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
