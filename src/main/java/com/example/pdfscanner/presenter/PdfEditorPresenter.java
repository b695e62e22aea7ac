/*
 * Acts on one page of a PDFObject chosen by position. Edit, delete, duplicate and move go straight
 * to the PdfToolsInterface, while sharing is handled here. sharePdf asks whether to share the page
 * as an image or as a PDF, and the chosen button runs convertToImageUri or convertToPdfUri on a
 * single-thread executor. The caller waits for the resulting FileProvider URI and hands it, with a
 * type label, back to PdfToolsInterface.sharePdf. Both converters write into my_documents under
 * the app's files directory.
 */
package com.example.pdfscanner.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.interfaces.PdfToolsInterface;
import com.example.pdfscanner.model.PDFObject;
import com.example.pdfscanner.tool.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PdfEditorPresenter {
    private static final String TAG = "PdfEditorPresenter";
    PdfToolsInterface pdfToolsInterface;
    Context context;

    /**
     * The Activity argument is not stored; the Context kept here also builds the share dialog.
     */
    public PdfEditorPresenter( Activity activity, Context context, PdfToolsInterface pdfToolsInterface) {
        this.context = context;
        this.pdfToolsInterface = pdfToolsInterface;
    }

    public void editPdf( int position, PDFObject pdfObject ){
        pdfToolsInterface.editPdf(position, pdfObject);
    }
    public void deletePdf( int position, PDFObject pdfObject ){
        pdfToolsInterface.deletePdf(position, pdfObject);
    }
    public void duplicatePdf( int position, PDFObject pdfObject ){
        pdfToolsInterface.duplicatePdf(position, pdfObject);
    }

    /**
     * Both tasks are created up front, but only the one behind the pressed button is submitted, so
     * one executor serves either choice. The positive button shares an image and the negative one
     * a PDF. The log line calls getTotalPages, so pdfObject must not be null.
     */
    public void sharePdf( int position, PDFObject pdfObject ){
        Log.d(TAG, "sharePdf: position ---> " + position + " pdfObject ---> " + pdfObject.getTotalPages() );
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Callable<Uri> taskPDF = new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                return convertToPdfUri(position, pdfObject);
            }
        };
        Callable<Uri> taskImage = new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                return convertToImageUri(position, pdfObject);
            }
        };
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getString(R.string.share));
        alertDialogBuilder.setMessage(context.getString(R.string.do_you_want_to_share_with_image_or_pdf));
        alertDialogBuilder.setPositiveButton(R.string.image, (dialog, which) -> {
            this.shareImageUri( executor, taskImage, dialog, which );
        });
        alertDialogBuilder.setNegativeButton("PDF", (dialog, which) -> {
            this.sharePdfUri( executor, taskPDF, dialog, which );
        });
        alertDialogBuilder.show();
    }

    /**
     * Runs from the dialog click. futureImage.get() blocks that thread until the page has been
     * written, and the dialog is dismissed before the wait. An error inside the task comes back as
     * ExecutionException and is rethrown unchecked.
     */
    void shareImageUri(ExecutorService executor, Callable<Uri> taskImage, DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            Future<Uri> futureImage = executor.submit(taskImage);
            Uri imageUri = futureImage.get();
            // The first argument labels the content type the user chose in the dialog. A page
            // that could not be written gives no Uri, and nothing is shared.
            if (imageUri != null) {
                pdfToolsInterface.sharePdf("image", imageUri);
            }
            // The executor serves a single share, so it is shut down once the URI is in hand; the
            // isShutdown check makes a repeat call harmless.
            if(!executor.isShutdown()) {
                executor.shutdown();
            }
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same flow as shareImageUri, with the PDF task and the label "PDF"; get() blocks the click
     * thread until the file exists.
     */
    void sharePdfUri(ExecutorService executor, Callable<Uri> taskPDF, DialogInterface dialog, int which) {
        dialog.dismiss();
        Future<Uri> futurePDF = executor.submit(taskPDF);
        try {
            Uri pdfUri = futurePDF.get();
            if (pdfUri != null) {
                pdfToolsInterface.sharePdf("PDF", pdfUri);
            }
            // get() returns only after the task has finished, so this logs the done branch.
            if( futurePDF.isDone() ){
                Log.d(TAG, "sharePdf: futurePDF is done");
            } else{
                Log.d(TAG, "sharePdf: futurePDF is not done");
            }
            if(!executor.isShutdown()){
                executor.shutdown();
            }
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    public void movePdf( int position, PDFObject pdfObject ){
        pdfToolsInterface.movePdf(position, pdfObject);
    }

    /**
     * Writes the page at position as a single-page PDF in files/my_documents and returns a
     * FileProvider URI to it, or null when the page can't be read or written. The name is
     * new_document_N.pdf with N from 0 to 99, so a later call that draws the same N overwrites the
     * earlier file.
     */
    public Uri convertToPdfUri( int position, PDFObject pdfObject ){
        // N comes from random.nextInt(100); for example 42 gives my_documents/new_document_42.pdf.
        Random random = new Random();
        File file = null;
        try {
           file = new File(MyApplication.getContext().getFilesDir(), "my_documents/" +"new_document_" + random.nextInt(100) + ".pdf");
            // Without the folder, FileOutputStream would throw FileNotFoundException and the
            // method would return null.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            PdfDocument pdfDocument = new PdfDocument();
            // A position outside getUriList() throws and lands in the generic catch, which returns
            // null.
            Bitmap bitmap = Tools.getThumbnail( pdfObject.getUriList().get(position) );
            // Page size in points equals the bitmap size in pixels, so a 1080x1920 bitmap gives a
            // 1080x1920 page that the bitmap drawn at 0,0 fills exactly; the page is numbered 1.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            page.getCanvas().drawBitmap(bitmap, 0, 0, null);
            pdfDocument.finishPage(page);
            // writeTo has to come before close, which releases the document's pages.
            pdfDocument.writeTo(outputStream);
            pdfDocument.close();
            outputStream.close();
        } catch ( IOException ignore) {
            ignore.printStackTrace();
            return null;
        }catch (Exception ignore) {
            ignore.printStackTrace();
            return null;
        }
        // The authority must match the app's FileProvider declaration.
        return FileProvider.getUriForFile(MyApplication.getContext(), "com.example.pdfscanner.fileprovider", file);
    }

    /**
     * Writes the page at position as files/my_documents/new_image_N.png (N from 0 to 99) and
     * returns its FileProvider URI. A failed thumbnail load shows a toast on the main thread and
     * gives null, as does a failed write.
     */
    public Uri convertToImageUri( int position, PDFObject pdfObject ){
        Bitmap bitmap = null;
        try {
            // This runs on the executor thread, so the failure is shown by posting a toast to the
            // main looper.
            bitmap = Tools.getThumbnail( pdfObject.getUriList().get(position) );
        } catch (IOException e) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show());
        }
        if (bitmap == null) {
            return null;
        }
        Random random = new Random();
        // Uses the same naming scheme as the PDF; for example N = 7 gives new_image_7.png.
        File file = new File(MyApplication.getContext().getFilesDir(), "my_documents/" +"new_image_" + random.nextInt(100) + ".png");
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch ( IOException ignore) {
            ignore.printStackTrace();
            return null;
        }
        return FileProvider.getUriForFile(MyApplication.getContext(), "com.example.pdfscanner.fileprovider", file);
    }
}
