/*
 * Lists the PDFs the media store reports on external storage and lets the user open one for
 * preview or editing. Once the view exists, a single-thread executor runs the AllPDFInDevice scan.
 * The scan queries each volume, renders a first-page PNG thumbnail per file on a second pool, and
 * formats sizes. A second task on the same executor waits for that result, builds the adapter and
 * hands it to the UI thread. The scanned list is kept in pdfInDevice, and a tap on a row passes
 * its position to onClickItem, which rebinds the bottom sheet's preview and edit actions to that
 * entry.
 */
package com.example.pdfscanner.view.fragment;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.adapter.FileCacheAdapter;
import com.example.pdfscanner.interfaces.OnLoadingView;
import com.example.pdfscanner.model.PDFObject;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.tool.ViewExtensions;
import com.example.pdfscanner.view.CustomProgressBar;
import com.example.pdfscanner.view.activity.PdfBrowserViaIntentActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.divider.MaterialDividerItemDecoration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Acts as its own OnLoadingView and OnClickItem. The scan toggles the progress bar through
 * onLoadingView, and the adapter callbacks route row positions back through onClickItem.
 */
public class PdfFileFragment extends Fragment implements OnLoadingView, OnClickItem {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "PdfFileFragment";

    private String mParam1;
    private String mParam2;
    private OnLoadingView onLoadingView;

    /**
     * Single-threaded, so the scan and the task that consumes its result run in the order they are
     * submitted. It is shut down right after both are queued.
     */
    ExecutorService executorService;
    /**
     * Used only for thumbnail rendering, and the scan thread waits on each render before moving to
     * the next row.
     */
    ExecutorService thumbnailExecutor;
    /**
     * Filled by the worker thread after the scan. onClickItem indexes it by adapter position, so
     * it holds the same list, in the same order, that the adapter shows.
     */
    private ArrayList<PDFObject> pdfInDevice;
    private OnClickItem onClickItem;
    private CustomProgressBar progressBar;
    BottomSheetDialog bottomSheetDialog;
    LinearLayout llEdit;

    LinearLayout llPreview;
    private RecyclerView rvPdfFile;
    private ConstraintLayout clBottomSheet;

    /**
     * Keys for the extras put on the intent that opens PdfBrowserViaIntentActivity: the file's
     * content Uri string, and this fragment's TAG as the source.
     */
    public static final String BUNDLE_URI_FILE = "bundle_uri_file";
    public static final String BUNDLE_COME_FROM = "bundle_come_from";

    public PdfFileFragment() {
    }

    public static PdfFileFragment newInstance(String param1, String param2) {
        PdfFileFragment fragment = new PdfFileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        onLoadingView = this;
        onClickItem = this;
        // Registered with this fragment as lifecycle owner, so it only takes back presses while
        // the fragment is started. Like the back icon, it restores light system bars before
        // popping.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Tools.lightStatusBarAndNavigationBar(requireActivity().getWindow());
                getParentFragmentManager().popBackStackImmediate();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_file, container, false);
        Tools.increaseMarginViewOnToNavigation(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs first because the adapter callbacks built below show bottomSheetDialog, which
        // mapping creates.
        mapping (view);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.lightStatusBarAndNavigationBar(requireActivity().getWindow());
                getParentFragmentManager().popBackStackImmediate();
            }
        }));
        // Created before the scan is submitted, because the scan's call() shows and dismisses this
        // bar through onLoadingView.
        progressBar = new CustomProgressBar(requireActivity());
        executorService = Executors.newSingleThreadExecutor();
        thumbnailExecutor = Executors.newCachedThreadPool();
        // Queued first. The runnable below is queued second on the same single thread, so by the
        // time it runs the scan has finished, and every future.get() in it returns without
        // waiting.
        Future<ArrayList<PDFObject>> future = executorService.submit(new AllPDFInDevice());

         executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "onViewCreated: " + future.get().size());
                    pdfInDevice = future.get();
                    // Built off the main thread. Both a row tap and its more button show the same
                    // sheet and bind it to that row's position.
                    FileCacheAdapter adapter = new FileCacheAdapter(getContext(), future.get(), new RecentPdfFragment.onClickItem() {
                        @Override
                        public void onClickItem(PDFObject pdfObject, int position) {
                            PdfFileFragment.this.bottomSheetDialog.show();
                            onClickItem.onClickItem(position);

                        }

                        @Override
                        public void onClickMore(int idFile, int position) {
                            PdfFileFragment.this.bottomSheetDialog.show();
                            onClickItem.onClickItem(position);
                        }
                    });
                    // Views are touched only on the UI thread. An empty result gets a toast and no
                    // adapter, so no divider is added in that case.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onLoadingView.onLoadingView(false);
                                if (future.get().size() == 0){
                                    Toast.makeText(getContext(), "No file found", Toast.LENGTH_SHORT).show();
                                } else {
                                    rvPdfFile.setAdapter(adapter);

                                    rvPdfFile.addItemDecoration(new MaterialDividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
                                }

                            } catch (InterruptedException | ExecutionException e) {
                                onLoadingView.onLoadingView(false);
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    // The scan failed: the loading view goes, as after an empty scan.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLoadingView.onLoadingView(false);
                            Toast.makeText(getContext(), "No file found", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        // shutdown only refuses new submissions. The two tasks already queued still run to the
        // end, so the scan is not cut short.
        if (!executorService.isShutdown()) {
            Log.d(TAG, "onViewCreated: shutdown thread");
            executorService.shutdown();
        }
    }

    /**
     * Inflates the bottom sheet once per view. Its preview and edit rows keep whatever listeners
     * the most recent onClickItem call set.
     */
    private void mapping(View view) {
        rvPdfFile = view.findViewById(R.id.rv_all_file);
        clBottomSheet = view.findViewById(R.id.cl_bottom_sheet);
        bottomSheetDialog = new BottomSheetDialog(requireActivity());
        View inflate = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_bottomsheet_view_or_edit, null);
        bottomSheetDialog.setContentView(inflate);

        llPreview = inflate.findViewById(R.id.ll_preview);
        llEdit = inflate.findViewById(R.id.ll_edit);
    }


    /**
     * Runs on executorService and returns the PDFs found. Within each volume they are newest-added
     * first, since every query sorts by DATE_ADDED descending and results are appended volume
     * after volume.
     */
    class AllPDFInDevice implements Callable<ArrayList<PDFObject>>{
        public AllPDFInDevice() {
        }

        @Override
        public ArrayList<PDFObject> call() throws Exception {
            Log.d(TAG, "call: starting");
            onLoadingView.onLoadingView(true);
            ArrayList<PDFObject> pdfs = new ArrayList<>();

            String[] projection = {MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.TITLE,
                    MediaStore.Files.FileColumns.SIZE};

            // Matches rows whose MIME type equals the type MimeTypeMap gives for the "pdf"
            // extension, passed as a bound argument.
            String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
            String[] selectionArgs = new String[] {mimeType};
            String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
            // From API 30 each external volume name is queried on its own and the results are
            // appended to one list. Older releases query the single "external" collection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                for (String volumeName : MediaStore.getExternalVolumeNames(MyApplication.getContext())) {
                    Uri queryUri = MediaStore.Files.getContentUri(volumeName);

                    // Try-with-resources closes the cursor even if queryAllFiles throws partway
                    // through the rows.
                    try (Cursor cursor = MyApplication.getContext().getContentResolver().query(
                            queryUri, projection, selection, selectionArgs, sortOrder)) {
                        queryAllFiles(pdfs, cursor, queryUri);
                    }
                }
                Log.d(TAG, "call: android >= 11");
            } else {
                Uri collection = MediaStore.Files.getContentUri("external");
                Cursor cursor = MyApplication.getContext().getContentResolver().query(
                        collection, projection, selection, selectionArgs, sortOrder
                );
                queryAllFiles(pdfs, cursor, MediaStore.Files.getContentUri("external"));
                Log.d(TAG, "call: android =< 10");
            }
            // Dismisses the bar only after every volume has been queried and every thumbnail
            // rendered.
            onLoadingView.onLoadingView(false);
            return pdfs;
        }

        /**
         * Turns each cursor row into a PDFObject whose Uri is the collection Uri with the row _ID
         * appended; for example, id 42 becomes the collection path ending in /42. That Uri is what
         * the content resolver opens later. A null cursor adds nothing to the list.
         */
        private void queryAllFiles(ArrayList<PDFObject> pdfs, Cursor cursor, Uri collection) {
            if (cursor != null) {
                int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                int titleColumn = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE);
                int dateAddedColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
                int dateModifiedColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
                int mimeTypeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

                while (cursor.moveToNext()) {
                    Uri uriFilePath = ContentUris.withAppendedId(collection, cursor.getLong(idColumn));
                    String title = cursor.getString(titleColumn);
                    long dateAdd = cursor.getLong(dateAddedColumn);
                    long dateModifier = cursor.getLong(dateModifiedColumn);
                    String mimeType = cursor.getString(mimeTypeColumn);
                    long fileSize = cursor.getLong(sizeColumn);

                    // A second check on the row's own MIME type. Any row the selection let through
                    // that isn't exactly "application/pdf" is logged and skipped.
                    if (mimeType.equals("application/pdf")) {
                        // The media store keeps these columns in seconds since the epoch and Date
                        // takes milliseconds, so 1700000000 becomes 1700000000000.
                        Date dateAdded = new Date(dateAdd * 1000L);
                        Date dateModified = new Date(dateModifier * 1000L);
                        String sizeFile = convertSize(fileSize);

                        // Blocks this scan thread until the thumbnail task finishes. A null Uri
                        // means no preview was written for this file.
                        Uri imageUri = generatePreviewImageFromPdf(title, uriFilePath);
                        pdfs.add(new PDFObject(uriFilePath, title, dateAdded, dateModified, sizeFile, imageUri));
                        Log.d(TAG, "queryAllFiles: uriFilePath: " + uriFilePath.toString());
                        Log.d(TAG, "call: " + pdfs.size() +" uriImagePreview: " + imageUri);
                    } else {
                        Log.d(TAG, "getAllPdfFromDevice: Not a pdf file");
                    }
                }
                cursor.close();
                onLoadingView.onLoadingView(false);
            } else {
                onLoadingView.onLoadingView(false);
                Log.d(TAG, "getAllPdfFromDevice: Cursor is null");
            }
        }

        /**
         * Renders the first page into a bitmap and writes it as PNG to
         * cache/preview/preview_<title>.png, returning a file Uri. PDFs that share a title write
         * to the same file, so the later one replaces the earlier.
         */
        private Uri generatePreviewImageFromPdf(String title, Uri uri) {
            Uri previewUri = null;
            Callable<Uri> task = new Callable<Uri>(){
                @Override
                public Uri call() throws Exception {
                    File dir = new File(MyApplication.getContext().getCacheDir(), "preview");
                    // mkdir creates only the "preview" level, which is enough since the cache
                    // directory itself already exists.
                    if (!dir.exists()) dir.mkdir();
                    File file = new File(dir, "/preview_" + title + ".png");

                        try {
                            ParcelFileDescriptor fileDescriptor = MyApplication.getContext().getContentResolver().openFileDescriptor(uri, "r");
                            PdfRenderer pdfRenderer;
                            try {
                                pdfRenderer = new PdfRenderer(fileDescriptor);
                            } catch (IOException | SecurityException e) {
                                // SecurityException: a password-protected PDF. No preview is written.
                                e.printStackTrace();
                                if (fileDescriptor != null) {
                                    try {
                                        fileDescriptor.close();
                                    } catch (IOException closeException) {
                                        closeException.printStackTrace();
                                    }
                                    return null;
                                }
                                pdfRenderer = null;
                            }

                            // Index 0 is the first page, the only one used for the thumbnail.
                            PdfRenderer.Page page = pdfRenderer.openPage(0);
                            try {
                                // The size is fixed whatever the page's aspect. ARGB_4444 uses two
                                // bytes a pixel, so each bitmap takes 200 × 200 × 2 = 80000 bytes.
                                Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_4444);
                                // With a null clip and null transform, PdfRenderer scales the
                                // whole page to the bitmap's bounds.
                                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                                // Try-with-resources closes the stream before the finally block
                                // closes the page and renderer.
                                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 85, outputStream);
                                }
                            } finally {
                                // The page first: a renderer with an open page can't be closed.
                                page.close();
                                pdfRenderer.close();
                            }
                            return Uri.fromFile(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return null;
                        }
                }
            };
            // Waits on the submitted render. On interruption or a failed task, previewUri stays
            // null.
            Future<Uri> future = thumbnailExecutor.submit(task);

            try {
                previewUri = future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return previewUri;
        }

        /**
         * "#.##" keeps at most two decimals and drops trailing zeros, so 1.50 prints as "1.5".
         */
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        /**
         * Picks the first unit the size falls below, dividing by 1024 per step. For example, 1023
         * gives "1023 bytes", 1536 gives "1.5 KB", and 5000000 gives "4.77 MB".
         */
        public String convertSize(long size){
            StringBuffer sb = new StringBuffer();
            if (size < 1024L) {
                sb.append(decimalFormat.format(size));
                sb.append(" bytes");
            } else if (size < 1048576L) {
                sb.append(decimalFormat.format((double) size / 1024));
                sb.append(" KB");
            } else if(size < 1073741824L) {
                sb.append(decimalFormat.format((double) size / 1048576));
                sb.append(" MB");
            } else {
                // Anything of 1073741824 bytes or more is shown in GB, since no larger unit is
                // used.
                sb.append(decimalFormat.format((double) size / 1073741824));
                sb.append(" GB");
            }

            return sb.toString();
        }

    }

    @Override
    public void onLoadingView(boolean value) {
        if (value) progressBar.show();
        else progressBar.dismiss();
    }

    @Override
    public void onDestroyView() {
        // onViewCreated normally shuts this executor down already. shutdown here doesn't interrupt
        // a scan still running.
        super.onDestroyView();
        if (!executorService.isShutdown()){
            Log.d(TAG, "onDestroyView: shutdown thread");
            executorService.shutdown();
        }
    }

    @Override
    public void onClickItem(int id) {
        Log.d(TAG, "onClickItem: " + pdfInDevice.get(id).getUriPath().toString());
        llPreview.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                try {
                    // The PDF is passed as its content Uri string, with TAG as the origin under
                    // BUNDLE_COME_FROM.
                    Intent intent = new Intent(requireActivity(), PdfBrowserViaIntentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(BUNDLE_URI_FILE, pdfInDevice.get(id).getUriPath().toString());
                    bundle.putString(BUNDLE_COME_FROM, TAG);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        llEdit.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                try {
                    Fragment fragment = ViewPdfFragment.newInstance(pdfInDevice.get(id).getUriPath().toString(), TAG);
                    FragmentManager fragmentManager = getParentFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container_view, fragment);
                    // popBackStack is queued ahead of this commit, so the current top entry is
                    // removed first and the viewer's entry, named TAG, takes its place.
                    fragmentManager.popBackStack();
                    fragmentTransaction.addToBackStack(TAG);
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }
}
