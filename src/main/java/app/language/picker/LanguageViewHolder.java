/*
 * Holds a style-0 language row and turns a tap on it into a language change. The constructor keeps
 * the panel's first child as the label and registers itself as the click listener. onClick reads
 * the index the adapter tagged on the row and saves the item's name and code, plus a changed flag,
 * in the adapter's preference store. It then applies the locale, shows a confirmation toast,
 * closes pages and has the Launcher instance apply and reset the language.
 */
package app.language.picker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogPanel;

import model.LanguageItem;

import core.DeviceStatus;
import core.PrefStore;

public final class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView label;
    public final LanguageAdapter adapter;

    public LanguageViewHolder(LanguageAdapter adapter, DialogPanel layout) {
        super(layout);
        this.adapter = adapter;
        this.label = (TextView) layout.getChildAt(0);
        layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        LanguageAdapter adapter = this.adapter;
        try {
            // A missing tag unboxes null and throws, and both catch blocks respond by finishing
            // the activity.
            int position = (Integer) view.getTag(R.string.TAG_POSITION);
            PrefStore store = adapter.settings;
            Context context = adapter.context;
            try {
                store.putBoolean(R.string.pref_key__is_language_changed, true);
                store.putString(R.string.pref_key__language_name, ((LanguageItem) adapter.languages.get(position)).name);
                store.putString(R.string.pref_key__language_code, ((LanguageItem) adapter.languages.get(position)).code);
                DeviceStatus.applyLocale();
                Toast.makeText(context, context.getResources().getString(R.string.languageset), Toast.LENGTH_SHORT).show();
                DeviceStatus.closeAllPages();
                Launcher.instance.applyLanguage();
                Launcher.instance.resetLanguage();
            } catch (Exception e) {
                adapter.activity.finish();
            }
        } catch (Exception e) {
            adapter.activity.finish();
        }
    }
}
