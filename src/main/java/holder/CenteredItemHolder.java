package holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.language.picker.LanguageAdapter;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

import core.DeviceStatus;
import core.PrefStore;

import model.LanguageItem;

import shape.RoundedLinearLayout;

/**
 * Row holder for the centred picker style. A click does the same as LanguageViewHolder's: it
 * stores the language of the bound entry and restarts the activity.
 */
public final class CenteredItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView label;
    public final LanguageAdapter adapter;

    public CenteredItemHolder(LanguageAdapter adapter, RoundedLinearLayout layout) {
        super(layout);
        this.adapter = adapter;
        // The adapter adds the label as the layout's only child.
        this.label = (TextView) layout.getChildAt(0);
        layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        LanguageAdapter adapter = this.adapter;
        try {
            // The index comes from the tag written at bind time.
            int position = (Integer) view.getTag(R.string.TAG_POSITION);
            PrefStore store = adapter.settings;
            Context context = adapter.context;
            LanguageItem item = (LanguageItem) adapter.languages.get(position);
            store.putBoolean(R.string.pref_key__is_language_changed, true);
            store.putString(R.string.pref_key__language_name, item.name);
            store.putString(R.string.pref_key__language_code, item.code);
            DeviceStatus.applyLocale();
            Toast.makeText(context, context.getResources().getString(R.string.languageset), Toast.LENGTH_SHORT).show();
            DeviceStatus.closeAllPages();
            Launcher.instance.applyLanguage();
            Launcher.instance.resetLanguage();
        } catch (Exception e) {
            adapter.activity.finish();
        }
    }
}
