package list;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import search.QuickSearchPage;

// Kind 3, on the search results: dragging the list puts the keyboard away.
public class SearchScrollListener extends RecyclerView.OnScrollListener {

    public final QuickSearchPage page;
    public final int kind;

    public SearchScrollListener(QuickSearchPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The system keyboard closes by window token; the custom one closes when the field
            // loses focus.
            final InputMethodManager inputMethodManager = (InputMethodManager) recyclerView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(page.searchInput.getWindowToken(), 0);
            page.searchInput.clearFocus();
        }
    }
}
