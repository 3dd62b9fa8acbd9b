package search;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AppGridAdapter;

import core.SettingsPage;

import ui.SearchTextWatcher;

// State of the quick search page. Launcher.openShortcut("QUICK_SEARCH") builds its views.
public class QuickSearchPage extends SettingsPage {

    public RelativeLayout searchRoot;
    public ImageView searchIcon;
    public EditText searchInput;
    public ImageView clearIcon;
    public boolean isOpen;
    public SearchTextWatcher textWatcher;
    public RelativeLayout resultsLayout;
    public RecyclerView resultList;
    public AppGridAdapter adapter;
}
