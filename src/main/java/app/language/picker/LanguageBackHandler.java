package app.language.picker;

import core.SettingsPage;

public final class LanguageBackHandler extends SettingsPage {
    public LanguageBackHandler() {
        super();
    }

    @Override
    public boolean handleBack() {
        // Declines, so Launcher.onBackPressed pops the picker's name and rebuilds the page below.
        return false;
    }
}
