/*
 * Reads and edits a prebuilt SQLite file of scanned PDF documents. FileCacheEntity holds one row
 * per document and PageCacheEntity one row per page, linked by id_file, with page_index counting
 * from 1. onCreate and onUpgrade do nothing, so every table comes from the asset that copyDataBase
 * writes into the databases directory, and that copy has to exist before any query runs. The query
 * and update methods each open a read-write connection into the shared mDatabase field, run their
 * SQL and close it again, so no connection is held between calls.
 */
package com.example.pdfscanner.tool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.example.pdfscanner.model.PDFObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DbHelper extends SQLiteOpenHelper {

        // All Static variables
        // Database Version
        private static final int DATABASE_VERSION = 1;

        // Database Name
        public static final String DB_DATA = "app_db.db";
        private static final String TAG = "DbHelper";

        // create time
        private final String COLUMN_CREATE_TIME = "created_at";
        /**
         * Both tables use these two timestamp columns, and the values are stored as epoch
         * milliseconds.
         */
        public static final String COLUMN_CREATED_AT = "created_at";
        public static final String COLUMN_MODIFIED_AT = "modified_at";
        // Table column names
        public final String COLUMN_ID_FILE = "id_file";
        private final String COLUMN_ID_PAGE = "id_page";
        private final String COLUMN_LINK_IMG = "link_img";
        public  final String COLUMN_PAGE_INDEX = "page_index";
        private final String COLUMN_ROTATE = "rotate";

        /**
         * Application context from getInstance, used to resolve the database path and to open the
         * bundled asset.
         */
        private Context mContext;

        // Database path
        public String DB_PATH = "";

        public DbHelper(Context context) {
                super(context, DB_DATA, null, DATABASE_VERSION);
                this.mContext = context;
                DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }

        private static DbHelper mInstance = null;

        /**
         * Synchronized, so concurrent first calls still create a single instance, and it keeps the
         * application context rather than the caller's.
         */
        public static synchronized DbHelper getInstance(Context context) {

                if (mInstance == null) {
                        mInstance = new DbHelper(context.getApplicationContext());
                }
                return mInstance;
        }

        /**
         * Left empty on purpose, because the schema arrives with the copied asset file and not
         * from SQL here.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
        /**
         * Runs for connections that the helper itself opens, such as the one in copyDataBase, and
         * turns off write-ahead logging on them.
         */
        @Override
        public void onOpen(SQLiteDatabase db) {
                super.onOpen(db);
                db.disableWriteAheadLogging();
        }
        /**
         * The one connection shared by all query methods. closeDatabase closes it but does not
         * null it, so a closed connection can still be referenced here.
         */
        private SQLiteDatabase mDatabase;
        /**
         * Opens a fresh connection straight from the file path, bypassing the helper's own
         * getReadableDatabase, and stores it in mDatabase. Callers pair each call with
         * closeDatabase.
         */
        public void openDatabase() {
                mDatabase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_DATA).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }

        public void closeDatabase() {
                if (mDatabase != null) {
                        mDatabase.close();
                }
        }
        /**
         * Copies the asset of the same name into the databases directory, but only when no file
         * exists there yet, so the bundled data is written once per install. The parameter shadows
         * the DB_DATA constant.
         */
        public void copyDataBase(String DB_DATA) {
                try {
                        File file = mContext.getDatabasePath(DB_DATA);
                        if (file.exists()) {
                                return;
                        } else
                        {
                                // Going through the helper creates the databases directory and a
                                // file at that path, and its connection is closed before the asset
                                // bytes overwrite that file.
                                getInstance(mContext).getReadableDatabase().close();
                        }
                        // The asset must be stored under exactly the same name as the target
                        // database file.
                        InputStream myInput = mContext.getAssets().open(DB_DATA);

                        File outFile = mContext.getDatabasePath(DB_DATA);
                        FileOutputStream myOutput = new FileOutputStream(outFile);

                        byte[] buffer = new byte[1024];
                        int length;
                        // Copies in 1024-byte chunks until read reports no more bytes, for example
                        // a 2500-byte asset takes chunks of 1024, 1024 and 452.
                        while ((length = myInput.read(buffer)) > 0) {
                                myOutput.write(buffer, 0, length);
                        }

                        myOutput.flush();
                        myInput.close();
                        myOutput.close();
                        Log.d("DbHelper", "copyDataBase: " + DB_DATA + ", ok");
                        // Runs only after a complete copy, so the counters are reset in the
                        // freshly written file.
                        resetAutoIncrement();

                } catch (Exception e) {
                        // Failures are printed and not rethrown. A partly copied file is removed,
                        // so the next start copies again.
                        e.printStackTrace();
                        SQLiteDatabase.deleteDatabase(mContext.getDatabasePath(DB_DATA));
                }
        }
        // reset auto increment of table
        public void resetAutoIncrement() {
                try {
                        // Zeroes the stored AUTOINCREMENT counters of both tables, so ids issued
                        // after the copy do not carry on from counter values shipped in the asset.
                        // Failures are only printed.
                        openDatabase();
                        ContentValues values = new ContentValues();
                        values.put("seq", 0);
                        mDatabase.update("SQLITE_SEQUENCE", values, "name = ?", new String[]{"FileCacheEntity"});
                        mDatabase.update("SQLITE_SEQUENCE", values, "name = ?", new String[]{"PageCacheEntity"});
                        closeDatabase();
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
        // get id of file
        public int getIdFile(String name) {
                // Returns 0 when no row has the name or the query fails. With duplicate names, the
                // loop leaves the id of the last row returned.
                int idFile = 0;
                try {
                        openDatabase();
                        Cursor cursor = mDatabase.rawQuery("SELECT id_file FROM FileCacheEntity WHERE name = ?", new String[]{name});
                        while (cursor.moveToNext()) {
                                idFile = cursor.getInt(0);
                                Log.d(TAG, "getIdFile: " + idFile);
                        }
                        cursor.close();
                        closeDatabase();
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return idFile;
        }
// Get all link images of file PDF with id file
        public ArrayList<Uri> getArrayUriOfFile(int idFile) {
                // The query runs on a one-off single-thread executor, but future.get below blocks
                // the caller until it finishes, so the call stays synchronous.
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                Future<ArrayList<Uri>> future = executorService.submit(new Callable<ArrayList<Uri>>() {
                        @Override
                        public ArrayList<Uri> call() {
                                openDatabase();
                                ArrayList<Uri> arrayList = new ArrayList<>();
                                Cursor cursor = mDatabase.rawQuery("SELECT page." + COLUMN_PAGE_INDEX + ", page." + COLUMN_LINK_IMG + " FROM PageCacheEntity as page " +
                                        "WHERE id_file = " + idFile, null);
                                while (cursor.moveToNext()) {
                                        arrayList.add(Uri.parse(cursor.getString(1)));
                                }
                                cursor.close();
                                closeDatabase();
                                return arrayList;
                        }
                });

                // shutdown only stops new submissions, and the task already submitted still runs
                // to completion.
                if (!executorService.isShutdown()) {
                        executorService.shutdown();
                }

                try {
                        // Returns null instead of a list if the task throws or the waiting thread
                        // is interrupted, so callers must handle null as well as an empty list.
                        return future.get();
                } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                        return null;
                }
        }

        // get all file pdf from Database (pdf cache recent)
        public ArrayList<PDFObject> getAllFileRecent() {
                ArrayList<PDFObject> arrPdfObject = new ArrayList<>();
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy : HH:mm");
                openDatabase();
                // The inner join drops documents that have no pages. GROUP BY leaves one row per
                // document, with link_img taken from one of its pages to serve as the thumbnail.
                // Results are ordered from the highest id_file down, which lists the latest
                // inserted first.
                Cursor cursor = mDatabase.rawQuery("SELECT file." + COLUMN_ID_FILE + ", " +
                                "file.name, file.created_at, page.link_img " +
                                "FROM FileCacheEntity as file, PageCacheEntity as page " +
                                "WHERE file.id_file = page.id_file " +
                                "GROUP BY file.id_file " +
                                "ORDER BY file.id_file DESC ",
                        null);
                while (cursor.moveToNext()) {
                        int idFileNew = cursor.getInt(0);
                        String fileName = cursor.getString(1);
                        long date_create = cursor.getLong(2);
                        String path = cursor.getString(3);
                        // created_at holds epoch milliseconds, so for example 0 becomes the start
                        // of 1970 in UTC.
                        Timestamp timestamp = new Timestamp((date_create));
                        Date date = new Date(timestamp.getTime());
                        Log.d(TAG, "getAllFileRecent: date: " + date);
                        arrPdfObject.add(new PDFObject(idFileNew, fileName,(date), Uri.parse(path)));
                }
                cursor.close();
                closeDatabase();
                return arrPdfObject;
        }
        /**
         * Without GROUP BY, one row comes back per page, and the loop keeps the first one. Returns
         * null when the file does not exist or has no pages.
         */
        public PDFObject getFileRecentById(int idFile) {
                PDFObject pdfObject = null;
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy : HH:mm");
                openDatabase();
                Cursor cursor = mDatabase.rawQuery("SELECT file." + COLUMN_ID_FILE + ", " +
                                "file.name, file.created_at, page.link_img " +
                                "FROM FileCacheEntity as file, PageCacheEntity as page " +
                                "WHERE file.id_file = page.id_file " +
                                "AND file.id_file = " + idFile,
                        null);
                while (pdfObject == null && cursor.moveToNext()) {
                        int idFileNew = cursor.getInt(0);
                        String fileName = cursor.getString(1);
                        long date_create = cursor.getLong(2);
                        String path = cursor.getString(3);
                        Timestamp timestamp = new Timestamp((date_create));
                        Date date = new Date(timestamp.getTime());
                        Log.d(TAG, "getAllFileRecent: date: " + date);
                        pdfObject = new PDFObject(idFileNew, fileName,(date), Uri.parse(path));
                }
                cursor.close();
                closeDatabase();
                return pdfObject;
        }
// get time create image
        public long getTimeCreated(String path) {
                // Matches with LIKE, so a path without % or _ matches only itself, ignoring ASCII
                // case. If several rows match, the last one read wins, and the result is 0 when
                // none does.
                long dateCreated = 0;
                openDatabase();
                Cursor cursor = mDatabase.rawQuery("SELECT page." + COLUMN_CREATED_AT +
                                " FROM FileCacheEntity as file, PageCacheEntity as page " +
                                "WHERE file.id_file = page.id_file " +
                                "AND page.link_img like ?",
                        new String[]{path});
                while (cursor.moveToNext()) {
                        dateCreated = cursor.getLong(0);
                }
                cursor.close();
                closeDatabase();
                return dateCreated;
        }
// get time modified image
        public long getTimeModified(String path) {
                long dateModified = 0;
                openDatabase();
                Cursor cursor = mDatabase.rawQuery("SELECT page." + COLUMN_MODIFIED_AT +
                                " FROM FileCacheEntity as file, PageCacheEntity as page " +
                                "WHERE file.id_file = page.id_file " +
                                "AND page.link_img like ?",
                        new String[]{path});
                while (cursor.moveToNext()) {
                        dateModified = cursor.getLong(0);
                }
                cursor.close();
                closeDatabase();
                return dateModified;
        }
        /**
         *
         * @return count all file PDF from FileCacheEntity
         */
        public int countFile() {
                // count() always yields exactly one row, so the loop runs once, and an empty table
                // gives 0.
                int count = 0;
                openDatabase();
                Cursor cursor = mDatabase.rawQuery("SELECT count(" + COLUMN_ID_FILE + ") FROM FileCacheEntity", null);
                while (cursor.moveToNext()) {
                        count = cursor.getInt(0);
                }
                cursor.close();
                Log.d(TAG, "countFile: " + count);
                closeDatabase();
                return count;
        }

        /**
         *
         * @param nameString is name of file
         * @return count all file PDF from FileCacheEntity whose name contains nameString
         */
        public int countFileLikeName(String nameString) {
                int count = 0;
                openDatabase();
                // Wraps the name in % wildcards, so "scan" also counts "my scan 2". Any % or _
                // inside the name acts as a wildcard too.
                Cursor cursor = mDatabase.rawQuery("SELECT count(" + COLUMN_ID_FILE + ") FROM FileCacheEntity WHERE name like ?", new String[]{"%" + nameString + "%"});
                while (cursor.moveToNext()) {
                        count = cursor.getInt(0);
                }
                cursor.close();
                Log.d(TAG, "countFile: " + count);
                closeDatabase();
                return count;
        }

        /**
         *
         * @param idFile id of file in FileCacheEntity
         * @return count pages in PageCacheEntity of file have id is param idFile
         */
        public int countPage(int idFile) {
                int count = 0;
                openDatabase();
                // Counts the page rows of one document, and an unknown id gives 0.
                Cursor cursor = mDatabase.rawQuery("SELECT count("+COLUMN_PAGE_INDEX+") FROM PageCacheEntity " +
                        "WHERE " + COLUMN_ID_FILE + " = ?", new String[]{String.valueOf(idFile)});
                while (cursor.moveToNext()) {
                        count = cursor.getInt(0);
                }
                cursor.close();
                Log.d(TAG, "countFile: " + count);
                closeDatabase();
                return count;
        }

        /**
         * Add new file pdf to FileCacheEntity
         *
         * @param fileName    name of file PDF
         * @param currentTime create time of file PDF
         */
        public void createNewFile(String fileName, long currentTime) {
                // Inserts a document row and returns nothing. Its generated id is found afterwards
                // through getIdFile, by name.
                openDatabase();
                ContentValues values = new ContentValues();
                // Fixed defaults for a newly scanned PDF: no folder (-1), zero size, a password
                // flag of 0 and is_pdf set to 1.
                values.put("id_folder", -1);
                values.put("name", fileName);
                values.put("size", 0);
                values.put("password", 0);
                values.put("is_pdf", 1);
                values.put(COLUMN_MODIFIED_AT, currentTime);
                values.put(COLUMN_CREATED_AT, currentTime);
                // Log createdTime  Date format Date
                Log.d(TAG, "createNewFile: Date: " + new Date(currentTime));
                // insert returns -1 on failure, but the failure is only logged and nothing is
                // thrown to the caller.
                long result = mDatabase.insert("FileCacheEntity", null, values);
                if (result == -1) {
                        Log.d(TAG, "createNewFile: error");
                } else {
                        Log.d(TAG, "createNewFile: ok");
                }
                closeDatabase();
        }

        /**
         *
         * @param idFile    id of file pdf in FileCacheEntity
         * @param linkImg   link of thumb image corresponding to page in file
         * @param rotate    rotate of image
         * @param pageIndex index of page in PageCacheEntity (1, 2, 3, 4, ...)
         * @param createdAt create time of image thumb
         */
        public void addNewPage(int idFile, String linkImg, int rotate, int pageIndex, long createdAt) {
                // Inserts a single page row. The caller chooses pageIndex and must keep the
                // indexes of one document running from 1 with no gaps, because deletePage and
                // updateItemPositionInDatabase rely on that.
                openDatabase();
                ContentValues values = new ContentValues();
                values.put("name", "Name");
                values.put(COLUMN_ID_FILE, idFile);
                values.put(COLUMN_LINK_IMG, linkImg);
                values.put(COLUMN_ROTATE, rotate);
                values.put(COLUMN_PAGE_INDEX, pageIndex);
                values.put("link_img_origin", "null");
                values.put("rotate", rotate);
                values.put("point", "null");
                values.put("text", "null");
                values.put("size", 0);
                values.put("filter", 0);
                values.put("brightness", 0);
                values.put("contrast", 0);
                values.put("saturation", 0);
                values.put("exposure", 0);
                values.put("sharpness", 0);
                values.put("width_img", 0);
                values.put("height_img", 0);
                values.put(COLUMN_CREATED_AT, createdAt);
                // A modified time of 0 marks a page that has not been edited since it was added.
                values.put(COLUMN_MODIFIED_AT, 0);

                long result = mDatabase.insert("PageCacheEntity", null, values);
                if (result == -1) {
                        Log.d(TAG, "addNewPage: error");
                } else {
                        Log.d(TAG, "addNewPage: ok");
                }
                closeDatabase();
        }

        public void autoGetIdFile() {
                openDatabase();
                mDatabase.execSQL("CREATE TRIGGER add_file_id_to_b AFTER INSERT ON A BEGIN INSERT INTO B(id_file, other_columns) VALUES (NEW.id_file, other_column_values); END;");
                closeDatabase();
        }
        /**
         * Renames a document and stamps its modified time. It returns the number of rows changed,
         * which is 0 when the id does not exist.
         */
        public int updateNameFile(int idFile, String name, long modified) {
                openDatabase();
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put(COLUMN_MODIFIED_AT, modified);
                int result = mDatabase.update("FileCacheEntity", values, "id_file = " + idFile, null);
                closeDatabase();
                return result;
        }

        /**
         * update new position for each item in Database
         *
         * @param pdfObject is item in list image thumb, pdfObject.getUriList() is list of image
         */
        public void updateItemPositionInDatabase(PDFObject pdfObject) {
                // The work runs on a new thread, but join makes the caller wait for it, so the
                // method returns only after all updates are done.
                Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                                // Opens a connection only when none is open. This check is needed
                                // because closeDatabase leaves a closed connection in mDatabase.
                                if(mDatabase == null || !mDatabase.isOpen()){
                                        openDatabase();
                                }
                                Log.d(TAG, "Thread run: updateItemPositionInDatabase");
                                // Writes the i-th URI to page i+1. For a list [c, a, b], page 1
                                // gets c, page 2 gets a and page 3 gets b, so the list order
                                // becomes the stored page order.
                                for (int i = 0; i < pdfObject.getUriList().size(); i++) {
                                        ContentValues values = new ContentValues();
                                        values.put(COLUMN_LINK_IMG, pdfObject.getUriList().get(i).toString());
                                        values.put(COLUMN_MODIFIED_AT, System.currentTimeMillis());
                                        int result = mDatabase.update("PageCacheEntity", values, COLUMN_ID_FILE + " = " + pdfObject.getIdFile() + " AND " + COLUMN_PAGE_INDEX + " = '" + (i + 1) + "'", null);
                                        if (result == 0) {
                                                Log.d(TAG, "run: updateItemPositionInDatabase: error");
                                        } else {
                                                Log.d(TAG, "run: updateItemPositionInDatabase: ok");
                                        }
                                }
                                if(mDatabase != null && mDatabase.isOpen()){
                                        closeDatabase();
                                }
                        }
                });

                try {
                        thread.start();
                        // An interrupt while waiting is rethrown as an unchecked RuntimeException.
                        thread.join(); // Wait for the thread to complete
                } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                }
        }

        /**
         *
         * @param idFile id of file pdf in FileCacheEntity
         * @param index   index of page in PageCacheEntity (1, 2, 3, 4, ...)
         */
        public void deletePage(int idFile, int index){
                try {
                        openDatabase();
                        // Deletes one page, then shifts every later page of the same document down
                        // by one. For pages 1 to 4, deleting page 2 leaves 1, 3 and 4, which are
                        // renumbered to 1, 2 and 3.
                        int resultDeletePage = mDatabase.delete("PageCacheEntity", COLUMN_ID_FILE + " = " + idFile + " AND " + COLUMN_PAGE_INDEX + " = " + index, null);
                        // The shift runs even when nothing was deleted, and any SQL error is
                        // printed rather than thrown.
                        mDatabase.execSQL("UPDATE PageCacheEntity SET " + COLUMN_PAGE_INDEX + " = " + COLUMN_PAGE_INDEX + " - 1 WHERE " + COLUMN_PAGE_INDEX + " > " + index + " AND " + COLUMN_ID_FILE + " = " + idFile);
                        if (resultDeletePage == 0) {
                                Log.d(TAG, "deletePage: error");
                        } else {
                                Log.d(TAG, "deletePage: ok");
                        }
                        closeDatabase();
                }
                catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         *
         * @param idFile    id of file pdf in FileCacheEntity
         * @param pageIndex index of page in PageCacheEntity (1, 2, 3, 4, ...)
         * @param path      path of image thumb
         */
        public void updatePage(int idFile, int pageIndex, String path) {
                openDatabase();
                ContentValues values = new ContentValues();
                values.put(COLUMN_LINK_IMG, path);
                // Replaces only the image link of the page. Its modified time stays unchanged.
                mDatabase.update("PageCacheEntity", values, COLUMN_ID_FILE + " = " + idFile + " AND " + COLUMN_PAGE_INDEX + " = " + pageIndex, null);
                closeDatabase();
        }
        /**
         *
         * @param idFile    id of file pdf in FileCacheEntity
         */
        public int deleteFile(int idFile){
                openDatabase();
                // The document row is deleted first and its pages after, in separate statements
                // with no transaction around them.
                int resultDeletePdf = mDatabase.delete("FileCacheEntity", COLUMN_ID_FILE + " = " + idFile, null);
                int resultDeletePage = mDatabase.delete("PageCacheEntity", COLUMN_ID_FILE + " = " + idFile, null);
                if (resultDeletePdf == 0) {
                        Log.d(TAG, "deleteFile: error");
                } else {
                        Log.d(TAG, "deleteFile: ok");
                }
                if (resultDeletePage == 0) {
                        Log.d(TAG, "delete page: error");
                } else {
                        Log.d(TAG, "delete page: ok");
                }
                closeDatabase();
                // Returns the total of deleted rows, for example 1 document plus 3 pages gives 4,
                // and 0 means nothing matched.
                return resultDeletePdf + resultDeletePage;
        }
        /**
         * Returns an empty string when no document has this id.
         */
        public String getFileName(int idFile) {
                openDatabase();
                String fileName = "";
                Cursor cursor = mDatabase.rawQuery("SELECT name FROM FileCacheEntity WHERE "+ COLUMN_ID_FILE +" = ?", new String[]{String.valueOf(idFile)});
                while (cursor.moveToNext()) {
                        fileName = cursor.getString(0);
                }
                cursor.close();
                Log.d(TAG, "getFileName: " + fileName);
                closeDatabase();
                return fileName;
        }
}
