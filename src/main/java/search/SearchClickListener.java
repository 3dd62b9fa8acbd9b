package search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lw.eyecatching.launcher.Launcher;

// Kind 0 is the search bar's back arrow, kind 1 the clear icon.
public class SearchClickListener implements View.OnClickListener {

    public final QuickSearchPage page;
    public final int kind;

    public SearchClickListener(QuickSearchPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            page.isOpen = false;
            // The system keyboard may have been forced open, so it is closed before leaving.
            final InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(page.searchInput.getWindowToken(), 0);
            Launcher.instance.onBackPressed();
        } else {
            // The text watcher then hides the clear icon and restores the full list.
            page.searchInput.setText("");
        }
    }
}
