/*
 * Lists the folders that hold images on shared storage, and the images inside one folder, through
 * MediaStore queries on the external images table. getImageBuckets builds the folder list with a
 * catch-all entry first. Each Bucket keeps a display name, the path of one image to use as its
 * cover, and its folder path. getImageUrisInDirectory takes such a folder path and turns the
 * matching rows into content URIs, newest first.
 */
package com.example.pdfscanner.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.example.pdfscanner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class Bucket {
    private static final String TAG = "Bucket";
    private String name;
    private String firstImageContainedPath;
    private String bucketPath;

    /**
     * Used for the catch-all entry, whose bucketPath stays null.
     */
    public Bucket( String name, String firstImageContainedPath ) {
        this.name = name;
        this.firstImageContainedPath = firstImageContainedPath;
    }

    public Bucket( String name, String firstImageContainedPath, String bucketPath ) {
        this.name = name;
        this.firstImageContainedPath = firstImageContainedPath;
        this.bucketPath = bucketPath;
    }

    public String getName() {
        return name;
    }

    public String getFirstImageContainedPath() {
        return firstImageContainedPath;
    }

    public String getBucketPath() {
        return bucketPath;
    }

    /**
     * Returns the catch-all entry followed by one Bucket per distinct display name. The first row
     * whose file still exists sets the cover image, and its parent directory sets the folder path.
     * Later rows with that name are skipped, so two folders that share a display name appear once.
     * A null cursor leaves just the catch-all entry.
     */
    public static ArrayList<Bucket> getImageBuckets(Context context) {
        ArrayList<Bucket> imageBuckets = new ArrayList<>();

        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        imageBuckets.add(new Bucket(context.getString(R.string.all), null));
        HashSet<String> uniqueBuckets = new HashSet<>();

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                int bucketNameIndex = cursor.getColumnIndex(projection[0]);
                int bucketImageIndex = cursor.getColumnIndex(projection[1]);

                String name = cursor.getString(bucketNameIndex);
                String imagePath = cursor.getString(bucketImageIndex);

                File file = new File(imagePath);
                // A row whose file is gone is skipped without recording its name, so a later
                // existing image from that folder can still become the cover.
                if (file.exists() && !uniqueBuckets.contains(name)) {
                    Bucket bucket = new Bucket(name, imagePath, file.getParent());
                    imageBuckets.add(bucket);
                    uniqueBuckets.add(name);
                }
            }
            cursor.close();

            Log.d(TAG, "getImageBuckets: " + imageBuckets.size());
        }

        return imageBuckets;
    }
    public static ArrayList<Uri> getImageUrisInDirectory(Context context, String parent ) {
        ArrayList<Uri> imageUris = new ArrayList<>();
        String selection = MediaStore.Images.Media.DATA + " like ?";
        // The LIKE pattern wraps parent in wildcards, so any image whose path contains parent
        // anywhere matches, including images in its subfolders.
        String[] selectionArgs = new String[]{"%" + parent + "%"};
        String[] projection = {MediaStore.Images.Media._ID};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                imageUris.add(imageUri);
            }
            cursor.close();
        }

        return imageUris;
    }
}
