/*
 * Backs the PDF viewer screen: checks file names before saving or renaming, runs the rename dialog
 * that writes the new name to the database, and builds a shareable PDF from a list of page image
 * URIs. getBitmapObservable loads one thumbnail per URI on an RxJava io thread. getBitmapObserver,
 * on a new thread, appends each thumbnail as a page of one PdfDocument, writes the document on
 * completion and passes a FileProvider URI to the PdfViewerInterface. A CustomProgressBar built
 * from the Activity shows while pages are collected.
 */
package com.example.pdfscanner.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.interfaces.PdfViewerInterface;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.view.CustomProgressBar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PdfViewerPresenter {
    private static final String TAG = "PdfViewerPresenter";
    private Context context;
    private PdfViewerInterface pdfViewerInterface;
    private CustomProgressBar customProgressBar;
    Disposable disposable;
    ArrayList arrayList;

    /**
     * The progress bar is built from the activity, while toasts and dialogs use context.
     */
    public PdfViewerPresenter( Activity activity, Context context, PdfViewerInterface pdfViewerInterface ) {
        this.context = context;
        this.pdfViewerInterface = pdfViewerInterface;
        customProgressBar = new CustomProgressBar(activity);
    }
    /**
     * Rejects an empty name, or one that fails Tools.isValidFileName, with a toast. Otherwise it
     * adds a .pdf ending: "scan" becomes "scan.pdf" and "scan.pdf" is kept. The check is
     * case-sensitive, so "scan.PDF" becomes "scan.PDF.pdf".
     */
    public void savePdf( String fileName ){
        if( fileName.isEmpty() ){
            Toast.makeText(context, context.getString(R.string.file_name_is_empty), Toast.LENGTH_SHORT).show();
            return;
        } else if( !Tools.isValidFileName( fileName ) ){
            Toast.makeText(context, context.getString(R.string.file_name_can_t_contains) + " :,\\,/,*,?,<,>,| " + context.getString(R.string.please_change_another_name), Toast.LENGTH_SHORT).show();
            return;
        } else{
            if( !fileName.endsWith(".pdf") ){
                fileName = fileName + ".pdf";
            }
            pdfViewerInterface.savePdf( fileName );
        }
    }
    /**
     * Opens a dialog prefilled with oldName. On Save, the name is checked, given a .pdf ending and
     * written to database row id along with the current time in milliseconds.
     */
    public void renameFile( int id, String oldName ){
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_file, null, false);
        dialogBuilder.setView(view);
        TextInputLayout textInputLayout = view.findViewById(R.id.text_input_layout);
        TextInputEditText fileName = view.findViewById(R.id.et_file_name);
        fileName.setText(oldName);
        // A one-element array lets the anonymous watcher and the click listener share a flag both
        // can change, since captured locals must be effectively final.
        boolean[] error = {false};
        fileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The 50-character limit and the characters are shown as an inline error, and the
                // Save handler reads the flag again.
                if( s.length() > 50 ){
                    textInputLayout.setError("File name is too long");
                    error[0] = true;
                } else if ( !Tools.isValidFileName( s.toString() ) ){
                    textInputLayout.setError( context.getString(R.string.file_name_can_t_contains) + " :,\\,/,*,?,<,>,| ");
                    error[0] = true;
                } else{
                    textInputLayout.setError(null);
                    error[0] = false;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // This runs while the dialog is built, before any text change, so the flag is still false
        // and the Save button is always added. Save reads the flag again: a name with an error is
        // not saved.
        if( !error[0] ){
            dialogBuilder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The toast repeats the field's inline error text.
                if( error[0] ){
                    Toast.makeText(context, textInputLayout.getError(), Toast.LENGTH_SHORT).show();
                    return;
                }
                String newName = fileName.getText().toString();
                // The name is checked again here because the watcher runs only on edits, so an
                // untouched prefilled name never went through it.
                if( newName.isEmpty() ){
                    Toast.makeText(context, R.string.file_name_is_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else if( !Tools.isValidFileName( newName ) ){
                    Toast.makeText(context, context.getString(R.string.file_name_can_t_contains) + " :,\\,/,*,?,<,>,| " + context.getString(R.string.please_change_another_name), Toast.LENGTH_SHORT).show();
                    return;
                } else{
                    if( !newName.endsWith(".pdf") ){
                        newName = newName + ".pdf";
                    }
                }
                // A result of zero rows counts as a failed rename, and the interface is not told
                // of the new name.
                int rowsUpdated = MyApplication.dbHelper.updateNameFile( id, newName, System.currentTimeMillis() );
                if ( rowsUpdated > 0 ) {
                    pdfViewerInterface.renameFile(newName);
                    Toast.makeText(context, R.string.rename_successful, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.rename_failed, Toast.LENGTH_SHORT).show();
                }
            }
            });
        }
        // The null listener makes Cancel just close the dialog.
        dialogBuilder.setNegativeButton(context.getString(R.string.cancel), null);
        dialogBuilder.show();
    }
    /**
     * A null list is ignored; an empty one is still passed on.
     */
    public void previewFile( ArrayList<Uri> uriList ){
        if( uriList != null ){
            pdfViewerInterface.previewFile(uriList);
        }
    }

    /**
     * Offers a single "PDF" button, which leads to convertAndShareFile with path as the temporary
     * PDF's name. A null or empty list shows a toast instead, and exceptions while building the
     * dialog are printed and swallowed.
     */
    public void shareFile(ArrayList<Uri> arrayList, String path) {
        try{
            if (arrayList!=null && arrayList.size()>0) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle(context.getString(R.string.share));
                alertDialogBuilder.setMessage(R.string.do_you_want_to_share_with_image_or_pdf);
                alertDialogBuilder.setNegativeButton("PDF", (dialog , which) -> {
                    convertAndShareFile(arrayList, path, dialog,which);
                });
                alertDialogBuilder.show();
            } else {
                Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show();
            }
        }catch ( Exception ignore ){
            ignore.printStackTrace();
        }
    }
    /**
     * Maps each page URI to a FileProvider URI through Tools.getFilePathFromUri on a single-thread
     * executor. It then passes that list to shareFile with a null single URI. shutdown right after
     * submit still lets the submitted task finish, and get() blocks the calling thread until it
     * does.
     */
    void shareFileUris(ArrayList<Uri> arrayList, DialogInterface dialog, int which){
        dialog.dismiss();
        customProgressBar.show();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<ArrayList<Uri>> futureShareWithImage = executorService.submit(new Callable<ArrayList<Uri>>() {
            @Override
            public ArrayList<Uri> call() throws Exception {
                ArrayList<Uri> imageUris = new ArrayList<>();
                for( Uri uri : arrayList ){
                    File file = null;
                    try {
                        file = Tools.getFilePathFromUri(uri);
                    } catch ( IOException e ) {
                        customProgressBar.dismiss();
                    }
                    imageUris.add(FileProvider.getUriForFile(MyApplication.getContext(), "com.example.pdfscanner.fileprovider", file));
                }
                return imageUris;
            }
        });
        executorService.shutdown();
        try {
            if( futureShareWithImage.get() != null ){
                customProgressBar.dismiss();
                // The second get() returns the stored result at once without running the task
                // again.
                pdfViewerInterface.shareFile(futureShareWithImage.get(), null);
            }
        } catch (InterruptedException | ExecutionException e) {
            customProgressBar.dismiss();
            Toast.makeText(context, "Can't share this images.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Thumbnails load on Schedulers.io(), and the observer's page, error and completion callbacks
     * run on a Schedulers.newThread() thread. shouldShare true writes to the cache folder and then
     * calls shareFile.
     */
    void convertAndShareFile(ArrayList<Uri> arrayList, String fileName, DialogInterface dialog, int which) {
        dialog.dismiss();
        Observable<Bitmap> observer = getBitmapObservable(arrayList);
        observer.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe( getBitmapObserver( fileName, true ) );
    }

    /**
     * Emits one thumbnail per URI in list order, then completes; the isDisposed checks stop
     * emitting once the subscription is cancelled. An IOException from Tools.getThumbnail leaves
     * subscribe, and Observable.create turns it into onError without completion.
     */
    private Observable<Bitmap> getBitmapObservable(ArrayList<Uri> arrayList){
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Throwable {
                Log.d(TAG, "subscribe: " + Thread.currentThread().getName());
                if (arrayList == null || arrayList.isEmpty()) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("No pages found"));
                        emitter.onError(new NullPointerException("Bitmap list is null"));
                        Toast.makeText(context, "No pages found or empty.", Toast.LENGTH_SHORT).show();
                    }
                }
                for ( Uri uri : arrayList) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(Tools.getThumbnail(uri));
                    }
                }
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Each call makes a fresh observer with its own PdfDocument, so pages from separate shares
     * never mix. onSubscribe runs on the thread that calls subscribe.
     */
    private Observer<Bitmap> getBitmapObserver(String fileName, boolean shouldShare) {
        return new Observer<Bitmap>() {
            PdfDocument build = new PdfDocument();
            Random random = new Random();
            @Override
            public void onSubscribe( Disposable d) {
                disposable = d;
                customProgressBar.show();
            }

            @Override
            public void onNext( Bitmap bitmap) {
                try {
                    // Every page is numbered 1 and sized to its own bitmap, so a 1200x1600
                    // thumbnail makes a 1200x1600 page and pages in one document can differ in
                    // size.
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
                    PdfDocument.Page page = build.startPage(pageInfo);
                    page.getCanvas().drawBitmap(bitmap, 0, 0, null);
                    build.finishPage(page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError( Throwable e) {
                if( customProgressBar != null && customProgressBar.isShowing() ){
                    customProgressBar.dismiss();
                }
                Log.e(TAG, "onError: save error: \nMessage: " + e.getMessage() + " \nCause: " + e.getCause());
                // No file is written on error; closing releases the pages collected so far.
                build.close();
            }
            @Override
            public void onComplete() {
            File file = null;
                // With shouldShare, the file goes to cacheDir/temp under fileName exactly as
                // given, so no .pdf is added here; mkdir creates only the temp level.
                if(shouldShare){
                    File parent = new File(MyApplication.getContext().getCacheDir(), "temp");
                    if( !parent.exists() ){
                        parent.mkdir();
                    }
                    file = new File(parent, fileName);
                } else{
                    // A save without sharing goes to the public Documents folder as fileName plus
                    // ".pdf", or as documentN.pdf with N from 0 to 99 when no name is given; N = 3
                    // gives document3.pdf.
                    if( fileName != null ){
                        File parent = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                        file = new File(parent, fileName + ".pdf");
                    } else{
                        File parent = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                        file = new File(parent, "document" + random.nextInt(100) + ".pdf");
                    }
                }
                // A file that could not be written whole is not shared.
                try (FileOutputStream bufferedOutputStream = new FileOutputStream(file)) {
                    build.writeTo(bufferedOutputStream);
                } catch (Exception e) {
                    Log.e(TAG, "run: error: " + e.getMessage() );
                    customProgressBar.dismiss();
                    return;
                } finally {
                    // finally closes the document once, whether writeTo succeeds or fails.
                    build.close();
                }

                if( customProgressBar != null && customProgressBar.isShowing() ){
                    customProgressBar.dismiss();
                }
                // Only the share path hands out a URI; a save to Documents ends with the file on
                // disk.
                if(shouldShare){
                    pdfViewerInterface.shareFile( null, FileProvider.getUriForFile(MyApplication.getContext(), "com.example.pdfscanner.fileprovider", file));
                }
            }
        };
    }
}
