/*
 * Answers MediaStore queries from an in-memory SQLite table: query turns the Uri into a media-type
 * and optional id filter, adds the caller's selection, rescans the pdfscanner.media.dir folder and
 * runs the query; getType and openFile go through query and need exactly one row.
 */
package com.example.pdfscanner.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the phone's media library (the MediaStore provider, authority "media"), which
 * Robolectric lacks. It lists the images and PDF files under the folder named by the system
 * property pdfscanner.media.dir (an image's bucket is the name of the folder holding it), keeps
 * them in an in-memory SQLite table with MediaStore's column names, runs each query on it with the
 * caller's projection, selection, arguments and sort order, and opens the files by content Uri.
 * Served Uris: content://media/VOLUME/images/media[/ID] and content://media/VOLUME/file[/ID].
 */
public class MediaLibraryProvider extends ContentProvider {
    public static final String DIR_PROPERTY = "pdfscanner.media.dir";
    private SQLiteDatabase db;

    /**
     * Registers the provider for the "media" authority and mounts the folder as the phone's primary
     * shared storage, so that MediaStore.getExternalVolumeNames finds the volume.
     */
    public static void register() {
        Robolectric.buildContentProvider(MediaLibraryProvider.class).create(MediaStore.AUTHORITY);
        String dir = System.getProperty(DIR_PROPERTY);
        File root = dir != null ? new File(dir) : Environment.getExternalStorageDirectory();
        ShadowStorageManager storage = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class));
        storage.resetStorageVolumeList();
        storage.addStorageVolume(new StorageVolumeBuilder("emulated", root, "Shared storage",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, title TEXT, mime_type TEXT, media_type INTEGER,"
                + " bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER, _size INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        List<String> path = uri.getPathSegments();
        String where;
        int idSegment;
        List<String> args = new ArrayList<>();
        if (path.size() >= 3 && path.get(1).equals("images") && path.get(2).equals("media")) {
            where = "media_type = ?";
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            idSegment = 3;
        } else if (path.size() >= 2 && path.get(1).equals("file")) {
            where = "1";
            idSegment = 2;
        } else {
            return null;
        }
        if (path.size() > idSegment) {
            where += " AND _id = ?";
            args.add(path.get(idSegment));
        }
        if (selection != null) {
            where += " AND (" + selection + ")";
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        // Unlike the phone's media library, which indexes files through its scanner, each query
        // here rescans the folder first, so a file copied in shows up at the next query.
        scan();
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    /** Brings the table in line with the folder: new files get the next ids, gone files leave. */
    private void scan() {
        List<File> found = new ArrayList<>();
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir != null) {
            collect(new File(dir), found);
        }
        List<String> paths = new ArrayList<>();
        for (File file : found) {
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime == null || !(mime.startsWith("image/") || mime.equals("application/pdf"))) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("_display_name", name);
            values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            values.put("mime_type", mime);
            values.put("media_type", mime.startsWith("image/")
                    ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT);
            values.put("bucket_display_name", file.getParentFile().getName());
            values.put("date_modified", file.lastModified() / 1000);
            values.put("_size", file.length());
            if (db.update("files", values, "_data = ?", new String[]{file.getPath()}) == 0) {
                values.put("_data", file.getPath());
                // date_added takes the file's modified time here, while on the phone it is the
                // time the item entered the library.
                values.put("date_added", file.lastModified() / 1000);
                db.insert("files", null, values);
            }
            paths.add(file.getPath());
        }
        try (Cursor rows = db.query("files", new String[]{"_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!paths.contains(rows.getString(0))) {
                    db.delete("files", "_data = ?", new String[]{rows.getString(0)});
                }
            }
        }
    }

    private static void collect(File folder, List<File> found) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, found);
            } else {
                found.add(child.getAbsoluteFile());
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return row != null && row.getCount() == 1 && row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /** Opens the file behind an item Uri (its _data path) in the asked mode. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
            if (row == null || row.getCount() != 1 || !row.moveToFirst()) {
                throw new FileNotFoundException("No media item for " + uri);
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * The phone's media library accepts inserts, updates and deletes from apps within its
     * permission rules; this stub rejects all three.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the stand-in media library is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the stand-in media library is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the stand-in media library is read-only");
    }
}
