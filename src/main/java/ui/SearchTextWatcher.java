/*
 * Filters the search page's app grid as the user types: every text change reloads the full app
 * list, keeps the matching apps in the adapter's items and notifies the adapter, while the clear
 * icon tracks whether any text is present.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import adapter.AppGridAdapter;

import applist.AppListLoader;

import core.PrefsHolder;

import model.AppItem;
import search.QuickSearchPage;

// Kind 2, on the search field: shows the clear icon while there is text, and keeps only the apps
// whose label contains the text, ignoring case.
public class SearchTextWatcher implements TextWatcher {

    public final QuickSearchPage page;
    public final int kind;

    public SearchTextWatcher(QuickSearchPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs before the null check, so the icon is right even before the adapter exists.
        page.clearIcon.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        final AppGridAdapter adapter = page.adapter;
        // The first setText("") runs before Launcher has made the adapter.
        if (adapter == null) {
            return;
        }
        final String query = text.toString().toLowerCase();
        adapter.items.clear();
        for (Object app : AppListLoader.load(PrefsHolder.getInstance().prefs)) {
            // An empty query matches every app, since every string contains the empty string;
            // String.valueOf keeps a null label from throwing.
            if (String.valueOf(((AppItem) app).label).toLowerCase().contains(query)) {
                adapter.items.add(app);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
