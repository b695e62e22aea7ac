/*
 * Shows the scanned PDF documents stored in the app database as a vertical list, and lets the user
 * open, rename, copy, share or delete one. Tapping a row opens ViewPdfFragment in a container with
 * that file's page URIs. The row's "more" action stores the file id and list position in fields
 * and opens a bottom dialog whose option rows lead to onClick. Those two fields, the list shared
 * with FileCacheAdapter and the bottom dialog are the state that every action reads. Fragment
 * results from other screens add a new file at the top or rename a row, and a PDF share streams
 * page bitmaps through RxJava into a PdfDocument written to the cache folder.
 */
package com.example.pdfscanner.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.adapter.FileCacheAdapter;
import com.example.pdfscanner.model.PDFObject;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.tool.ViewExtensions;
import com.example.pdfscanner.view.CustomProgressBar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.divider.MaterialDividerItemDecoration;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The fragment is passed to the ViewExtensions touch listener of each bottom-menu row, and onClick
 * picks the action by the tapped row's view id.
 */
public class RecentPdfFragment extends Fragment implements View.OnClickListener {

    /**
     * Callback given to FileCacheAdapter: onClickItem opens the tapped file, and onClickMore opens
     * the action menu with the file id and adapter position.
     */
    public interface onClickItem {
        void onClickItem(PDFObject pdfObject, int position);

        void onClickMore(int idFile, int position);
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "RecentPdfFragment";
    private String mParam1;
    private String mParam2;
    private RecyclerView rvRecent;
    private FileCacheAdapter fileCacheAdapter;
    /**
     * Loaded from the database in onViewCreated and handed to the adapter. Rows are edited in
     * place here and the adapter is then notified by index, so an index into this list must equal
     * the adapter position of the same row.
     */
    ArrayList<PDFObject> mListFileCache;
    ArrayList arrayList;
    /**
     * Both fields are -1 when no file is chosen. showBottomSheetMenu sets them, and every action
     * checks them before it uses the database or the list.
     */
    int idSelectedFile = -1;
    int positionSelectedFile = -1;
    /**
     * The bottom menu from showBottomSheetMenu. Delete, copy and the PDF share close it when they
     * finish, and a new one replaces it each time the menu opens.
     */
    private Dialog dialog;
    /**
     * Built once in onCreate and reused by every PDF share: it is shown in onSubscribe and closed
     * in onError or onComplete.
     */
    CustomProgressBar progressDialog;
    CustomProgressBar customProgressBar;
    TextInputLayout textInputLayout;
    /**
     * Holds the running PDF share's subscription so that onDestroy can end it; it stays null until
     * the first share starts.
     */
    Disposable disposable;
    /**
     * Key for the fragment result that reports a newly created file; the result carries its id as
     * an int under BUNDLE_KEY_ID_FILE.
     */
    public static final String REQUEST_KEY_ADD_NEW_FILE = "request_key_add_new_file";
    public static final String BUNDLE_KEY_ID_FILE = "bundle_key_id_file";
    public static final String BUNDLE_PDF_OBJECT = "bundle_pdf_object";

    public RecentPdfFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle, and onCreate reads them back under the same
     * keys.
     */
    public static RecentPdfFragment newInstance(String param1, String param2) {
        RecentPdfFragment fragment = new RecentPdfFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Nhận dữ liệu để cập nhật lại danh sách file
        getParentFragmentManager().setFragmentResultListener(REQUEST_KEY_ADD_NEW_FILE, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                // Both listeners are registered on the parent fragment manager with this fragment
                // as lifecycle owner, so results are delivered only while the fragment is at least
                // started.
                if (requestKey.equals(REQUEST_KEY_ADD_NEW_FILE)) {
                    // Bundle.getInt returns 0 when the key is absent, so the idFile > 0 check
                    // below ignores a result without an id.
                    int idFile = result.getInt(BUNDLE_KEY_ID_FILE);
                    // thêm file mới vào đầu danh sách
                    if (idFile > 0) {
                        PDFObject pdfObject = MyApplication.dbHelper.getFileRecentById(idFile);
                        fileCacheAdapter.addNewFile(pdfObject);
                        rvRecent.getLayoutManager().scrollToPosition(0);
                    }
                }
            }

        });
        // nhận tên mới sau khi đổi tên thành công, cập nhật lại giao diện
        getParentFragmentManager().setFragmentResultListener(ViewPdfFragment.REQUEST_KEY_RENAME_FILE, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (requestKey.equals(ViewPdfFragment.REQUEST_KEY_RENAME_FILE)) {
                    String newName = result.getString(ViewPdfFragment.BUNDLE_NEW_NAME);
                    // A missing position also reads as 0. Any value above 0 renames that row
                    // (position 3 updates mListFileCache.get(3) and redraws row 3), while 0 or a
                    // missing value goes to the first row.
                    int position = result.getInt(ViewPdfFragment.BUNDLE_POSITION_SELECTED);
                    if (position > 0) {
                        mListFileCache.get(position).setFileName(newName);
                        fileCacheAdapter.notifyItemChanged(position);
                    } else {
                        // cập nhật lại phần tử đầu tiên
                        mListFileCache.get(0).setFileName(newName);
                        fileCacheAdapter.notifyItemChanged(0);
                    }
                }
            }
        });
        // Built with the activity, which onCreate already has, so the dialog exists before any
        // share can be started from the list.
        progressDialog = new CustomProgressBar(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recent, container, false);
        // phần này nhằm tránh bị che bởi dẫn hướng chuyển trang phía dưới màn hình
        Tools.increaseMarginViewOnToNavigation(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvRecent = view.findViewById(R.id.rv_recent_file);
        // The list and the adapter are built only when the database returns a list; otherwise the
        // RecyclerView has no adapter and shows nothing.
        if (getListFileCache() != null) {
            mListFileCache = getListFileCache();
            fileCacheAdapter = new FileCacheAdapter(getContext(), mListFileCache, new onClickItem() {
                @Override
                public void onClickItem(PDFObject pdfObject, int position) {
                    // The page URIs are read from the database on the calling thread, before the
                    // block below runs.
                    ArrayList images = MyApplication.dbHelper.getArrayUriOfFile(pdfObject.getIdFile());


                    // Activity.runOnUiThread runs the block at once when it is called on the main
                    // thread; otherwise it posts the block to that thread.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (images != null && images.size() > 0) {
                                    ViewPdfFragment dialogFragment = ViewPdfFragment.newInstance(images, pdfObject.getIdFile(), position, "OpenFileCache");
                                    // hiển thị khung , mặc dù nó đang ẩn
                                    getActivity().findViewById(R.id.fragment_container_view).setVisibility(View.VISIBLE);
                                    // khởi tạo FragmentTransaction
                                    FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

                                    // thêm dialogFragment vào khung vùng chứa để hiển thị như dialog
                                    fragmentTransaction.add(R.id.fragment_container_view, dialogFragment, "ViewPdfFragment");
                                    // The viewer is added on top of this fragment, not put in its
                                    // place, and the back-stack entry lets Back remove it and show
                                    // the list again.
                                    fragmentTransaction.addToBackStack("ViewPdfFragment");
                                    fragmentTransaction.commit();
                                } else {
                                    Toast.makeText(getContext(), "File not found", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                public void onClickMore(int idFile, int position) {
                    // The menu actions later act on the id and position given here, not on
                    // whichever row is tapped next.
                    showBottomSheetMenu(idFile, position);
                }
            });
            rvRecent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rvRecent.setItemAnimator(new DefaultItemAnimator());
            rvRecent.addItemDecoration(new MaterialDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
            // The layout manager keeps this scroll position until its next layout, so the list
            // opens at its first row once the adapter is set.
            rvRecent.getLayoutManager().scrollToPosition(0);
            rvRecent.setAdapter(fileCacheAdapter);
        }
    }

    @Override
    public void onDestroy() {
        // A PDF share still being built ends here, before its completion needs the context.
        super.onDestroy();
        // Stays null when no PDF share has started, so the check avoids calling dispose on
        // nothing.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch acts only when a file is chosen and the list has rows; otherwise the tap
        // does nothing.
        switch (v.getId()) {
            case R.id.ll_rename:
                if (idSelectedFile > -1 && positionSelectedFile > -1 && mListFileCache != null && mListFileCache.size() > 0) {
                    Log.d(TAG, "onClick rename: idFile: " + idSelectedFile + "position: " + positionSelectedFile);
                    onClickRenameFile();
                }
                break;
            case R.id.ll_delete:
                if (idSelectedFile > -1 && positionSelectedFile > -1 && mListFileCache != null && mListFileCache.size() > 0) {
                    Log.d(TAG, "onClick delete: idFile: " + idSelectedFile + "position: " + positionSelectedFile);
                    // Delete asks for confirmation first. The lambda's dialog parameter shadows
                    // the field, so dismiss here closes only the confirmation, and
                    // onClickDeleteFile closes the bottom menu.
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.delete))
                            .setMessage(getString(R.string.delete_file_confirm))
                            .setPositiveButton(getString(R.string.delete), (dialog, which) -> {
                                dialog.dismiss();
                                onClickDeleteFile();
                            })
                            .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                                dialog.dismiss();
                            }).create().show();
                }
                break;
            case R.id.ll_copy:
                if (idSelectedFile > -1 && positionSelectedFile > -1 && mListFileCache != null && mListFileCache.size() > 0) {
                    Log.d(TAG, "onClick copy: idFile: " + idSelectedFile + "position: " + positionSelectedFile);
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.copy))
                            .setMessage(getString(R.string.confirm_copy_file))
                            .setPositiveButton(getString(R.string.create), new CopyConfirmedListener(this))
                            .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                                dialog.dismiss();
                            }).create().show();
                }
                break;
            case R.id.ll_share:
                if (idSelectedFile > -1 && positionSelectedFile > -1 && mListFileCache != null && mListFileCache.size() > 0) {
                    Log.d(TAG, "onClick share: idFile: " + idSelectedFile + "position: " + positionSelectedFile);
                    onClickShareFile();
                }
                break;
        }
    }

    /**
     * Asks whether to send the chosen file's pages as images or as one PDF. The Runnable runs
     * straight away on the calling thread, and its catch block only logs any exception thrown
     * while the choice dialog is being built.
     */
    private void onClickShareFile() {
        Runnable share = new Runnable() {
            @Override
            public void run() {
                try {
                    if (idSelectedFile > -1 && positionSelectedFile > -1 && mListFileCache != null && mListFileCache.size() > 0) {
                        ArrayList<Uri> images = MyApplication.dbHelper.getArrayUriOfFile(idSelectedFile);
                        if (images != null && images.size() > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(getString(R.string.share));
                            builder.setMessage(R.string.do_you_want_to_share_with_image_or_pdf);
                            builder.setPositiveButton(getString(R.string.image), new DialogInterface.OnClickListener() {
                                // Turns each stored page URI into a file through
                                // Tools.getFilePathFromUri, then into a content URI from
                                // FileProvider, keeping the page order. The share starts only
                                // after every page has been converted.
                                void shareImages(ArrayList<Uri> images, DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ArrayList<Uri> uris = new ArrayList<>();
                                    for (Uri uri : images) {
                                        try {
                                            // This runs later, when the Image button is pressed,
                                            // after the enclosing try has returned, so a page that
                                            // can't be read ends the share here, with a message.
                                            // The authority string must match the FileProvider
                                            // declared in the manifest.
                                            uris.add(FileProvider.getUriForFile(getContext(), "com.example.pdfscanner.fileprovider", Tools.getFilePathFromUri(uri)));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Toast.makeText(getContext(), "File not found", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                    // ACTION_SEND_MULTIPLE with a list in EXTRA_STREAM hands all
                                    // pages to the chosen app in one intent.
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                    intent.setType("image/*");
                                    startActivity(Intent.createChooser(intent, "Share image"));
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    shareImages(images, dialog, which);
                                }
                            });
                            builder.setNegativeButton("PDF", new DialogInterface.OnClickListener() {
                                // RecentPdfFragment.this.dialog names the bottom-menu field,
                                // because the parameter dialog is the choice dialog. Both are
                                // closed before the PDF is built. The stored file name becomes the
                                // cache file name as it is, since the share path adds no
                                // extension.
                                void sharePdf(ArrayList images, DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    RecentPdfFragment.this.dialog.dismiss();
                                    savePdf2Cache(images, mListFileCache.get(positionSelectedFile).getFileName());
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sharePdf(images, dialog, which);
                                }
                            });
                            builder.show();
                        } else {
                            Toast.makeText(getContext(), "File not found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "File not found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Runs on the calling thread, so the choice dialog is built and shown synchronously.
        share.run();
    }

    /**
     * Pages are decoded on an RxJava io thread and the observer's page and file work runs on a new
     * thread. onSubscribe runs on the calling thread during subscribe, which is where the progress
     * dialog is shown.
     */
    public void savePdf2Cache(ArrayList<Uri> pageUris, String title) {
        getBitmapObservable(pageUris)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(getBitmapObserver(title, true, progressDialog));
    }

    /**
     * Emits one bitmap per URI from Tools.getThumbnail in list order, so the PDF pages follow the
     * stored page order. It stops emitting once the subscription is disposed and then completes.
     */
    private Observable<Bitmap> getBitmapObservable(ArrayList<Uri> arrayList) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Throwable {
                Log.d(TAG, "subscribe: " + Thread.currentThread().getName());
                if (arrayList == null || arrayList.isEmpty()) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("No pages found"));
                        emitter.onError(new NullPointerException("Bitmap list is null"));
                        Toast.makeText(getActivity(), "No pages found or empty.", Toast.LENGTH_SHORT).show();
                    }
                }
                for (Uri page : arrayList) {
                    if (!emitter.isDisposed()) {
                        Bitmap bitmap = Tools.getThumbnail(page);
                        emitter.onNext(bitmap);
                    }
                }
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        });
    }

    private Observer<Bitmap> getBitmapObserver(String title, boolean isShared, CustomProgressBar progressDialog) {
        // Each observer owns its own PdfDocument and Random, so two shares never write into the
        // same document. The document is closed in onError or onComplete.
        PdfDocument pdfDocument = new PdfDocument();
        Random random = new Random();
        return new Observer<Bitmap>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Only the latest subscription is kept, for onDestroy; a new PDF share replaces
                // the stored Disposable.
                disposable = d;
                progressDialog.show();
            }

            @Override
            public void onNext(@NonNull Bitmap bitmap) {
                try {
                    // Each page takes the bitmap's pixel width and height as its size in PDF
                    // points, so a 1240x1754 bitmap gives a 1240x1754 page. Drawing at 0,0 with no
                    // Paint covers the whole page.
                    PdfDocument.PageInfo pageInfo =
                            new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
                    PdfDocument.Page newPage = pdfDocument.startPage(pageInfo);

                    Canvas canvas = newPage.getCanvas();
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    pdfDocument.finishPage(newPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                Log.e(TAG, "onError: save error: \nMessage: " + e.getMessage() + " \nCause: " + e.getCause());
                pdfDocument.close();
            }

            @Override
            public void onComplete() {
                // Shared files go to cacheDir/temp under the title unchanged. Otherwise the file
                // goes to the public Documents folder as title plus ".pdf", or, with no title, as
                // "document" plus 0 to 99 plus ".pdf", so a draw of 42 gives document42.pdf. mkdir
                // creates only the temp folder, because getCacheDir already exists.
                File file;
                if (isShared) {
                    File folderToSave = new File(MyApplication.getContext().getCacheDir(), "temp");
                    if (!folderToSave.exists()) {
                        folderToSave.mkdir();
                    }
                    file = new File(folderToSave, title);
                } else {
                    if (title != null) {
                        File folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                        file = new File(folderToSave, title + ".pdf");
                    } else {
                        File folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                        file = new File(folderToSave, "document" + random.nextInt(100) + ".pdf");
                    }
                }
                // try-with-resources closes the stream, and the finally block closes the document
                // on both paths, so this observer cannot write it a second time.
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    pdfDocument.writeTo(outputStream);
                } catch (IOException e) {
                    Log.e(TAG, "run: error: " + e.getMessage());
                    // Nothing is shared when the file could not be written.
                    file = null;
                } finally {
                    pdfDocument.close();
                }
                // The progress dialog is closed even when writing failed.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // The content URI and FLAG_GRANT_READ_URI_PERMISSION let the receiving app read a
                // file in this app's private cache.
                if (isShared && file != null) {
                    Uri uri = FileProvider.getUriForFile(getContext(), "com.example.pdfscanner.fileprovider", file);
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.putExtra(Intent.EXTRA_STREAM, uri);
                    i.setType("application/pdf");
                    startActivity(Intent.createChooser(i, "Share pdf"));
                    Log.d(TAG, "onComplete: save to cache completed!");
                }
            }
        };
    }

    /**
     * Deletes the chosen file's database row, removes its list entry, updates the adapter and
     * closes the bottom menu. The Runnable runs at once on the calling thread.
     */
    private void onClickDeleteFile() {
        Runnable delete = new Runnable() {
            @Override
            public void run() {
                try {
                    if (idSelectedFile <= -1 || positionSelectedFile <= -1 || mListFileCache == null || mListFileCache.size() <= 0) {
                        Toast.makeText(getContext(), getString(R.string.delete_file_fail), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                    // The list row is removed whatever this count is, and the count only decides
                    // which message is shown.
                    int rowDeleted = MyApplication.dbHelper.deleteFile(idSelectedFile);
                    mListFileCache.remove(positionSelectedFile);
                    fileCacheAdapter.notifyItemRemoved(positionSelectedFile);
                    // Rebinds the rows from the removed index on, so rows that moved up get their
                    // new positions for later clicks. Deleting index 2 of 5 leaves 4 rows and
                    // rebinds from index 2.
                    fileCacheAdapter.notifyItemRangeChanged(positionSelectedFile, mListFileCache.size());
                    if (rowDeleted > 0) {
                        Toast.makeText(getContext(), getString(R.string.delete_file_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.delete_file_fail), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.delete_file_fail), Toast.LENGTH_SHORT).show();
                }
            }
        };

        delete.run();

    }

    /**
     * The dialog passed in is the confirmation, not the bottom menu; the menu stays open until the
     * copy finishes on the main thread.
     */
    void onCopyConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        onClickCopyFile();
    }

    /**
     * Builds a new name from the chosen file's name, then on a single background thread creates
     * the file row and copies the page rows. Back on the main thread it puts the new file at the
     * top of the list.
     */
    private void onClickCopyFile() {
        // copy 1 file pdf trong cơ sở dữ liệu
        StringBuilder newFileName = new StringBuilder(mListFileCache.get(positionSelectedFile).getFileName());
        // Cuts from the last ".pdf" to the end, so "Scan.pdf" becomes "Scan"; a name without
        // ".pdf" stays whole.
        int position = newFileName.lastIndexOf(".pdf");
        if (position > -1) {
            newFileName.delete(position, newFileName.length());
        }
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // nhận tên mới cho file
                    int rowsCount = MyApplication.dbHelper.countFileLikeName(newFileName.toString());
                    // The count of database names like the base decides the suffix: with "Scan"
                    // and a count of 2 the new name is "Scan(2).pdf".
                    newFileName.append("(").append(rowsCount).append(")").append(".pdf");

                    // tạo một file mới tương ứng với tên mới
                    long time = System.currentTimeMillis();
                    MyApplication.dbHelper.createNewFile(newFileName.toString(), time);
                    // lấy idFile mới được tạo lưu vào db
                    int idFile = MyApplication.dbHelper.getIdFile(newFileName.toString());
                    // tạo ds anh tương ứng với file được copy
                    ArrayList<Uri> arrayList = MyApplication.dbHelper.getArrayUriOfFile(idSelectedFile);
                    // Page order numbers start at 1 and rise by one for each source page, and
                    // every page gets the same time as the new file. No image files are copied
                    // here, because each new page row stores the source page's URI string.
                    int stt = 0;
                    for (Uri uri : arrayList) {
                        stt++;
                        MyApplication.dbHelper.addNewPage(idFile, uri.toString(), 0, stt, time);
                    }
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // cập nhật lại ds file mới
                            PDFObject pdfObject = MyApplication.dbHelper.getFileRecentById(idFile);
                            fileCacheAdapter.addNewFile(pdfObject);
                            rvRecent.getLayoutManager().scrollToPosition(0);
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!executorService.isShutdown()) {
            executorService.shutdown();
        }
    }

    /**
     * Opens an edit dialog filled with the chosen file's current name, checks the text as it
     * changes, and on Save writes the new name to the database before updating the row.
     */
    private void onClickRenameFile() {
        // tiến hành đổi tên file hiện tại được chọn
        // đổi tên trong csdl
        // 1. hiển thị đối thoại
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_file, null, false);
        builder.setView(rootView);
        TextInputLayout textInputLayout = rootView.findViewById(R.id.text_input_layout);
        TextInputEditText editText = rootView.findViewById(R.id.et_file_name);
        editText.setText(mListFileCache.get(positionSelectedFile).getFileName());

        // A one-element array lets both anonymous listeners read and change the flag, because
        // locals used inside them must be effectively final.
        boolean[] hasError = new boolean[1];
        hasError[0] = false;
        // giám sát độ dài và ký tự không hợp lệ của tên để báo lỗi
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A name of 51 characters shows the too-long error, while 50 goes on to the
                // character check. The text set above is not checked until the user first edits
                // it.
                if (s.length() > 50) {
                    textInputLayout.setError("File name is too long");
                    hasError[0] = true;
                } else {
                    if (Tools.isValidFileName(s.toString())) {
                        textInputLayout.setError(null);
                        hasError[0] = false;
                    } else {
                        textInputLayout.setError(getString(R.string.file_name_can_t_contains) + " :,\\,/,*,?,<,>,| ");
                        hasError[0] = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (!hasError[0]) {
            builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag follows the typed text, so it is read again when Save is pressed:
                    // a name with an error is not saved.
                    if (hasError[0]) {
                        Toast.makeText(getContext(), textInputLayout.getError(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // kiểm tra nội dung tên nhập đã phù hợp chưa
                    String newName = editText.getText().toString();
                    // An empty name is refused before the character check. ".pdf" is added only
                    // when it is missing, so "Report" is saved as "Report.pdf" and "Report.pdf"
                    // stays the same.
                    if (!newName.isEmpty()) {
                        if (Tools.isValidFileName(newName)) {
                            if (!newName.endsWith(".pdf")) {
                                newName = newName + ".pdf";
                            }
                            int rowsEffect = MyApplication.dbHelper.updateNameFile(idSelectedFile, newName, System.currentTimeMillis());
                            if (rowsEffect > 0) {
                                Toast.makeText(getContext(), R.string.rename_successful, Toast.LENGTH_SHORT).show();
                                // cập nhật lại phần tử đã đổi tên
                                mListFileCache.get(positionSelectedFile).setFileName(newName);
                                fileCacheAdapter.notifyItemChanged(positionSelectedFile);
                            } else
                                Toast.makeText(getContext(), R.string.rename_failed, Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getContext(), getString(R.string.file_name_can_t_contains) + " :,\\,/,*,?,<,>,| " + getString(R.string.please_change_another_name), Toast.LENGTH_SHORT).show();
                        }
                    } else Toast.makeText(getContext(), R.string.file_name_is_empty, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // A null listener means Cancel only closes the dialog.
        builder.setNegativeButton(getActivity().getString(R.string.cancel), null);
        builder.show();

    }

    /**
     * Records the chosen file for the menu actions and builds a new dialog each time, laid out
     * full width at the bottom of the screen over a transparent background.
     */
    public void showBottomSheetMenu(int idSelectedFile, int positionSelectedFile) {
        this.idSelectedFile = idSelectedFile;
        this.positionSelectedFile = positionSelectedFile;
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_more, null);
        dialog = new Dialog(getContext());
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        LinearLayout rename = view.findViewById(R.id.ll_rename);
        LinearLayout copy = view.findViewById(R.id.ll_copy);
        LinearLayout share = view.findViewById(R.id.ll_share);
        LinearLayout delete = view.findViewById(R.id.ll_delete);
        // Each of the four rows gets its own ViewExtensions instance built with this fragment.
        rename.setOnTouchListener(new ViewExtensions(300, this));
        copy.setOnTouchListener(new ViewExtensions(300, this));
        share.setOnTouchListener(new ViewExtensions(300, this));
        delete.setOnTouchListener(new ViewExtensions(300, this));
    }

    /**
     * Queries the database on every call; nothing is cached here.
     */
    public ArrayList<PDFObject> getListFileCache() {
        return MyApplication.dbHelper.getAllFileRecent();
    }
}
