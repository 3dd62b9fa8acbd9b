package iconpack;

import com.google.android.material.tabs.TabLayout;

// Kind 3, on the icon pack tabs: restyles the tabs when the selection changes.
public class TabListener implements TabLayout.OnTabSelectedListener {

    public final IconPackPage page;
    public final TabLayout tabs;
    public final int kind;

    public TabListener(IconPackPage page, TabLayout tabs, int kind) {
        this.page = page;
        this.tabs = tabs;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        page.styleTabs(tabs);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        page.styleTabs(tabs);
    }

    // The selection is unchanged, so the styles are too.
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
