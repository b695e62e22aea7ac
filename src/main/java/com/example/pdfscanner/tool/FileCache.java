/*
 * Returns a file's bytes through a copy kept under the app cache directory. getCachedFileData
 * derives the entry name from the source path, has cacheFileData copy the source in on the first
 * request, then reads the copy. Later requests read only the copy, and each failure is logged and
 * yields null.
 */
package com.example.pdfscanner.tool;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCache {
    private static final String TAG = "FileCache";
    private static final String CACHE_DIR_NAME = "file_cache";
    /**
     * Supplies getCacheDir, which roots the cache subdirectory.
     */
    private final Context mContext;

    public FileCache(Context context) {
        this.mContext = context;
    }

    public byte[] getCachedFileData(String filePath) {
        // The subdirectory is checked on every call, so it is recreated if removed between calls.
        File cacheDir = new File(mContext.getCacheDir(), CACHE_DIR_NAME);
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                Log.e(TAG, "Failed to create cache directory: " + cacheDir.getAbsolutePath());
                return null;
            }
        }

        File cacheFile = new File(cacheDir, getCacheFileName(filePath));
        if (!cacheFile.exists()) {
            // If copying fails, no entry exists; length() then gives 0 and opening the stream
            // throws FileNotFoundException, so null is returned.
            cacheFileData(cacheDir, cacheFile, filePath);
        }

        byte[] data = new byte[(int) cacheFile.length()];
        try (FileInputStream fis = new FileInputStream(cacheFile)) {
            // A single read must fill the array, and a shorter read counts as failure. An empty
            // file reads 0 of 0 bytes and returns an empty array.
            if (fis.read(data) < data.length) {
                Log.e(TAG, "Failed to read cached file data: " + filePath);
                return null;
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to read cached file data: " + filePath, e);
            return null;
        }
        return data;
    }

    private void cacheFileData(File cacheDir, File cacheFile, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            Log.e(TAG, "File not found: " + filePath);
            return;
        }

        byte[] data = new byte[(int) file.length()];
        try (FileInputStream fis = new FileInputStream(file)) {
            if (fis.read(data) < data.length) {
                Log.e(TAG, "Failed to read file data: " + filePath);
                return;
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to read file data: " + filePath, e);
            return;
        }

        // Reached only after the whole source was read, so a short read writes nothing.
        try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
            fos.write(data);
            Log.d(TAG, "File cached successfully: " + cacheFile.getAbsolutePath());
        } catch (IOException e) {
            Log.e(TAG, "Failed to cache file data: " + filePath, e);
        }
    }

    // The cache entry is named after the last path segment of the source file
    private String getCacheFileName(String filePath) {
        // For example "/sdcard/docs/a.pdf" gives "a.pdf"; a path with no separator is used
        // unchanged.
        int index = filePath.lastIndexOf(File.separator);
        if (index >= 0) {
            filePath = filePath.substring(index + 1);
        }
        return filePath;
    }
}
