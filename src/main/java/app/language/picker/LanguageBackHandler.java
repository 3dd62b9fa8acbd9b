package app.language.picker;

import handler.BaseHandler;

import util.BackPressListener;

public final class LanguageBackHandler extends BaseHandler implements BackPressListener {
    public LanguageBackHandler() {
        super(1);
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        return false;
    }
}
