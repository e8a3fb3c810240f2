package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store (authority "media") as on the Android versions the app was
 * written for: an insert may name the file (_data). Rows are kept in memory; a delete removes the row
 * of the given uri when the selection _data="path" matches it.
 */
public class MediaStoreStandIn extends ContentProvider {
	public static final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		rows.clear();
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put(MediaStore.MediaColumns._ID, rows.size() + 1);
		rows.add(row);
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int before = rows.size();
		rows.removeIf(r -> uri.getLastPathSegment().equals(r.getAsString(MediaStore.MediaColumns._ID))
				&& selection.equals(MediaStore.MediaColumns.DATA + "=\"" + r.getAsString(MediaStore.MediaColumns.DATA) + "\""));
		return before - rows.size();
	}

	@Override
	public String getType(Uri uri) {
		return "audio/mp3";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
