package gallery;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lw.eyecatching.launcher.Launcher;

import java.util.ArrayList;

// The images on the device, newest first, offered as wallpapers.
public class WallpaperRepository {

    public static WallpaperRepository instance;

    public final ArrayList<Uri> images = new ArrayList<>();
    public boolean loaded;

    public static WallpaperRepository getInstance() {
        if (instance == null) {
            instance = new WallpaperRepository();
        }
        return instance;
    }

    // Reads the images once per process.
    public void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final Cursor cursor;
        try {
            cursor = Launcher.instance.getContentResolver().query(imagesUri,
                    new String[]{MediaStore.Images.Media._ID}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            // Before Android 10 reading images needs the storage permission, which is never asked
            // for; the list then stays empty and the gallery pick remains.
            return;
        }
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            images.add(ContentUris.withAppendedId(imagesUri, cursor.getLong(0)));
        }
        cursor.close();
    }
}
