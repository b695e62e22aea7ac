/*
 * Shows the pages of a PDF as a draggable list of images and lets the user add, edit, delete,
 * save, rename, preview and share them. Pages arrive either as a PDF URI, which PagePDFLoader
 * renders to PNG files in the cache after creating a database record, or as a ready list of image
 * URIs. Both paths build the same adapter, which then owns the page list and is read back through
 * onPagePDFAdapterListener. Results from the editor, filter and gallery screens change the adapter
 * and, when idFile is above 0, the database page rows. Saving streams page bitmaps through RxJava
 * into an iText document written to Downloads or the cache.
 */
package com.example.pdfscanner.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.Utils;
import com.example.pdfscanner.adapter.PagePDFAdapterVer3;
import com.example.pdfscanner.interfaces.OnPagePDFAdapterListener;
import com.example.pdfscanner.interfaces.PdfViewerInterface;
import com.example.pdfscanner.interfaces.StartAdapterForResult;
import com.example.pdfscanner.interfaces.draganddrop.OnStartDragListener;
import com.example.pdfscanner.interfaces.draganddrop.SimpleItemTouchHelperCallback;
import com.example.pdfscanner.interfaces.viewpdf.ViewPDFListener;
import com.example.pdfscanner.model.PDFObject;
import com.example.pdfscanner.presenter.PdfViewerPresenter;
import com.example.pdfscanner.tool.DbHelper;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.tool.ViewExtensions;
import com.example.pdfscanner.view.CustomProgressBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * The PdfViewerInterface methods (savePdf, savePdf2Cache, renameFile, previewFile, shareFile) are
 * the callbacks of the interface that is passed as this to PdfViewerPresenter.
 * startAdapterForResult opens the add-page menu, and onStartDrag hands a row to the
 * ItemTouchHelper.
 */
public class ViewPdfFragment extends Fragment implements StartAdapterForResult, OnStartDragListener, PdfViewerInterface {
    private static final String TAG = "ViewPdfFragment";
    /**
     * Argument key whose value type depends on the source: a PDF path string for "MainActivity"
     * and "PdfFileFragment", and a list of image URIs for any other source.
     */
    public static final String FILE_DIR = "FileDir";
    public static final String BUNDLE_SOURCE = "source";
    public static final String BUNDLE_ID_FILE = "idFile";
    /**
     * Request key used by renameFile to post the new name and positionSelected to the parent
     * FragmentManager.
     */
    public static final String REQUEST_KEY_RENAME_FILE = "request_key_rename_file";
    public static final String BUNDLE_NEW_NAME = "bundle_new_name";
    public static final String BUNDLE_POSITION_SELECTED = "bundle_position_selected";
    /**
     * Points at the adapter once one is built in init or onPostExecute, and stays null until then.
     * Save, share and preview read the current pages through it.
     */
    private OnPagePDFAdapterListener onPagePDFAdapterListener;
    /**
     * Request code for openPDF's chooser, matched again in onActivityResult.
     */
    private static final int REQUEST_PICK_PDF_FILE = 6868;

    /**
     * A value above 0 gates every database write in this class except the filter update, and it
     * also gates the share, preview and rename buttons. PagePDFLoader.onPreExecute overwrites it
     * with the id of the record it creates.
     */
    public int idFile = -1; //id of pdf file in database
    /**
     * Sent back with a rename so the caller can update the matching row. It stays -1 only when no
     * valid id was passed in.
     */
    private int positionSelected = -1;

    /**
     * Null until pages are loaded, and every fragment-result listener dereferences it. A result
     * that arrives earlier throws inside the handler.
     */
    private PagePDFAdapterVer3 adapterVer3;
    LinearLayout llOpenFile, llClose;
    TextView tvFileUri;
    FrameLayout flAds;
    private DbHelper dbHelper;
    private RecyclerView recyclerView;
    private String fileName;
    private CustomProgressBar progressDialog;
    private PdfViewerPresenter pdfViewerPresenter;
    private Disposable disposable;
    TextInputLayout textInputLayout;
    private static final String EXTRA_PAGE_DUPLICATE = "EXTRA_PAGE_DUPLICATE";
    private static final String EXTRA_PAGE_DELETE = "EXTRA_PAGE_DELETE";
    private LinearLayout llSave, llRename, llShare;
    private ImageView btBack;
    private TextView tvFileName;
    /**
     * Kept so that onDestroy can cancel a load that is still running.
     */
    private PagePDFLoader pagePDFLoader;

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches the created state. When permission is granted, it adds the camera
     * screen on top with the same transaction as openCamera.
     */
    private final ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                    // A denied camera permission ends here silently, with no message and no retry.
                    if (result) { // nếu quyền được cấp
                        CameraXFragment cameraXFragment = CameraXFragment.newInstance("a", TAG);
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.add(R.id.fragment_container_view, cameraXFragment, "CameraXFragment");
                        transaction.addToBackStack("CameraXFragment");
                        transaction.commit();
                    }
                }
            });

    /**
     * Gallery permission results go to onPermissionResult, which opens the gallery or explains the
     * denial.
     */
    private final ActivityResultLauncher<String> imagePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), this::onPermissionResult);


    /**
     * Filled from the arguments only in the image-list case. In the PDF case, PagePDFLoader
     * replaces it with the rendered pages. The duplicate handler reads page URIs from it by
     * adapter position.
     */
    private ArrayList<Uri> uriAllPages = new ArrayList<>(); // array chứa uri các trang ảnh
    private String source;
    private String fileDir; // uri của file pdf cần mở
    private LinearLayout llPreview;
    private BottomSheetDialog bottomSheetDialog;
    private ItemTouchHelper touchHelper;
    /**
     * Target of the current save. getBitmapObserver sets it, and the returned observer reads it in
     * onComplete to report the path.
     */
    File file;

    /**
     * Used for the two PDF-opening sources. No id is stored, so onCreate picks a default name and
     * PagePDFLoader later creates the database record.
     */
    public static ViewPdfFragment newInstance(String filePath, String source) {
        ViewPdfFragment fragment = new ViewPdfFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FILE_DIR, filePath);
        bundle.putString(BUNDLE_SOURCE, source);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The source must differ from "MainActivity" and "PdfFileFragment". For those two sources
     * onCreate reads FILE_DIR as a string, and Bundle.getString returns null for a list value.
     */
    public static ViewPdfFragment newInstance(ArrayList<Uri> uriAllPages, int idFile, String source) {
        ViewPdfFragment fragment = new ViewPdfFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FILE_DIR, uriAllPages);
        bundle.putInt(BUNDLE_ID_FILE, idFile);
        bundle.putString(BUNDLE_SOURCE, source);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Like the three-argument newInstance, plus the position of the file in the caller's list, which is sent back
     * with a rename.
     */
    public static ViewPdfFragment newInstance(ArrayList<Uri> uriAllPages, int idFile, int positionSelected, String source) {
        ViewPdfFragment fragment = new ViewPdfFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FILE_DIR, uriAllPages);
        bundle.putInt(BUNDLE_ID_FILE, idFile);
        bundle.putInt(BUNDLE_POSITION_SELECTED, positionSelected);
        bundle.putString(BUNDLE_SOURCE, source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared database helper held by the application class. It is used here and inside
        // PagePDFLoader.
        dbHelper = MyApplication.dbHelper;
        // nhan arguments
        if (getArguments() != null) {

            /// Tạo biến tham chiếu đến source gửi đến
            source = getArguments().getString(BUNDLE_SOURCE);
            // nếu mà là view pdf file -> là file trong pdfFile

            if (source.equals("MainActivity") || source.equals("PdfFileFragment")) {
                // A path string means init will render the PDF. Any other source already carries
                // image URIs and shows them without rendering.
                fileDir = getArguments().getString(FILE_DIR);
            } else {
                uriAllPages = getArguments().getParcelableArrayList(FILE_DIR);
            }
            // getInt returns 0 for a missing key. Arguments from newInstance(filePath, source), which
            // carry no id, therefore fall into the default-name branch, as does any id of 0 or below.
            if (getArguments().getInt(BUNDLE_ID_FILE) > 0) { // nếu mở từ màn hình pdf file, là dạng có mã id file hợp lệ
                this.idFile = getArguments().getInt(BUNDLE_ID_FILE);
                // The title shows the name stored for this record, not a generated one.
                fileName = dbHelper.getFileRecentById(idFile).getFileName();
                Log.d(TAG, "onCreate: fileName " + fileName + " idFile " + idFile);
                // Only the four-argument newInstance puts this key; with three it reads 0 rather
                // than the field default of -1.
                this.positionSelected = getArguments().getInt(BUNDLE_POSITION_SELECTED);
            } else { // gán tên mặc định cho file pdf mới
                // The timestamp uses hyphens and spaces only, so the default name avoids the
                // colons that the save dialog rejects.
                fileName = "PDF Scanner " + new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(new Date()) + ".pdf";
            }
        } else {
            Log.d(TAG, "onCreate: null");
        }
        // Handles editor results whose source is "pdf_editor". Duplicate and delete are checked
        // independently, so one bundle can trigger both. A missing key reads 0 and passes the > -1
        // test, so only a negative value skips an action.
        getParentFragmentManager().setFragmentResultListener(Utils.DATA_SEND_BACK, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (requestKey.equals(Utils.DATA_SEND_BACK)) {
                    Log.i(TAG, "onFragmentResult: ok ");
                    if (result == null) {
                        Log.i(TAG, "onActivityResult: intent null");
                    } else if (result.getString(Utils.EXTRA_STRING_SOURCE).equals("pdf_editor")) {
                        if (result.getInt(EXTRA_PAGE_DUPLICATE) > -1) {
                            int position = result.getInt(
                                    EXTRA_PAGE_DUPLICATE);
                            Log.d(TAG, "onFragmentResult: duplicate page: " + position);
                            Log.d(TAG, "onFragmentResult: count: " + adapterVer3.getItemCount());
                            // The adapter changes first, so the database is touched only after the
                            // visible list has accepted the change.
                            adapterVer3.duplicatePages(position);
                            // update database sau khi đã update thành công adapter
                            if (idFile > 0) { //update file trong dtb
                                try {
                                    // The new row is numbered after the current count; for
                                    // example, a file with 3 page rows gets the copy as page 4.
                                    int count = dbHelper.countPage(idFile);
                                    // uriAllPages is the list the adapter shows (PagePDFLoader sets
                                    // it too). If it holds no entry at this position, the get throws and
                                    // the catch leaves the database unchanged.
                                    dbHelper.addNewPage(idFile, uriAllPages.get(position).toString(), 0, count + 1, System.currentTimeMillis());
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Log.i(TAG, "onFragmentResult: result.getInt(EXTRA_PAGE_DUPLICATE) null");
                        }
                        if (result.getInt(EXTRA_PAGE_DELETE) > -1) {
                            try {
                                int position = result.getInt(EXTRA_PAGE_DELETE);
                                Log.d(TAG, "onFragmentResult: delete page: " + position);
                                // If deletePages throws for a bad position, the catch also skips
                                // the database delete below.
                                adapterVer3.deletePages(position);
                                // update database sau khi adapter đã hoàn thành
                                if (idFile > 0) { // update vào dtb
                                    // Adapter positions start at 0 and database page numbers at 1,
                                    // so deleting position 2 removes page 3.
                                    dbHelper.deletePage(idFile, position + 1);
                                }
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.i(TAG, "onFragmentResult: result.getInt(EXTRA_PAGE_DELETE) null");
                        }
                    }
                }
            }
        });

        // Handles a filtered image coming back from FilterImageFragment and swaps it into the page
        // at Utils.selectedItem, a static index shared with the screens that set it.
        getParentFragmentManager().setFragmentResultListener(FilterImageFragment.REQUEST_DONE, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                try {
                    if (!requestKey.equals(FilterImageFragment.REQUEST_DONE)) {
                        return;
                    }
                    if (result == null) {
                        Log.i(TAG, "onFragmentResult: result null");
                    } else {
                        if (result.getString(FilterImageFragment.BUNDLE_STRING_DONE).equals("done")) {
                            // lấy vị trí người dùng muốn và thay thế pdf file đã đc chỉnh sửa vào adapter
                            Uri temp = null;
                            // When the URI string is absent, temp stays null. The toString call
                            // below then throws, the catch ends the handler, and no database row
                            // changes.
                            if (result.getString(FilterImageFragment.BUNDLE_STRING_URI) != null) {
                                temp = Uri.parse(result.getString(FilterImageFragment.BUNDLE_STRING_URI));
                            }

                            // Utils.selectedItem is 0-based while database page numbers are
                            // 1-based, so item 0 updates page 1.
                            adapterVer3.setPages(Utils.selectedItem, temp);
                            // update database
                            dbHelper.updatePage(idFile, Utils.selectedItem + 1, temp.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Appends images picked in GalleryImageFragment to the end of the adapter and, for a saved
        // file, to the database.
        getParentFragmentManager().setFragmentResultListener(GalleryImageFragment.REQUEST_KEY_ADD_IMAGE, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                try {
                    if (!requestKey.equals(GalleryImageFragment.REQUEST_KEY_ADD_IMAGE)) {
                        return;
                    }
                    if (result == null) {
                        Log.i(TAG, "onFragmentResult: result null");
                    } else {
                        // A bundle without the URI list is ignored, and the adapter stays
                        // unchanged.
                        if (result.getParcelableArrayList(GalleryImageFragment.BUNDLE_ARRAY_URI_IMAGES) == null) {
                            return;
                        }
                        ArrayList<Uri> temp_array = result.getParcelableArrayList(GalleryImageFragment.BUNDLE_ARRAY_URI_IMAGES);
                        // đưa vào adapter
                        adapterVer3.addPages(temp_array);
                        // lưu xuống database
                        if (idFile > 0) { //update file trong dtb
                            // Numbering continues from the stored count, and all rows share one
                            // timestamp. For example, with 4 stored pages, two new images become
                            // pages 5 and 6.
                            int count = MyApplication.dbHelper.countPage(idFile);
                            long temp_date = System.currentTimeMillis();
                            for (Uri uri :
                                    temp_array) {
                                count++;
                                dbHelper.addNewPage(idFile, uri.toString(), 0, count, temp_date);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_view_pdf, container, false);
        // Adjusts the root view's margins before the view is returned to the framework.
        Tools.increaseMarginViewOnToNavigation(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be found before the presenter and init run, because init attaches listeners
        // to them. fileName from onCreate is already set when the title is filled.
        mapping(view);

        // The presenter receives this fragment as its PdfViewerInterface, and the button handlers
        // in init call into it.
        pdfViewerPresenter = new PdfViewerPresenter(requireActivity(), getContext(), this);
        init();
    }

    /**
     * Finds the screen's views and builds the saved-file bottom sheet once. showBottomSheetDialog
     * reuses that sheet for each save.
     */
    private void mapping(View view) {
        recyclerView = view.findViewById(R.id.rv_all_file);
        llSave = view.findViewById(R.id.bt_save);
        llRename = view.findViewById(R.id.bt_rename);
        llPreview = view.findViewById(R.id.bt_preview);
        llShare = view.findViewById(R.id.bt_share);
        btBack = view.findViewById(R.id.iv_back);
        tvFileName = view.findViewById(R.id.tv_pdf_file);
        btBack = view.findViewById(R.id.iv_back);
        tvFileName.setText(fileName);

        // bottom sheet dialog show after save
        bottomSheetDialog = new BottomSheetDialog(requireActivity());
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottomsheet_saved, null, false);
        bottomSheetDialog.setContentView(view1);
        // Not cancelable, so the sheet closes only through its own open and close buttons.
        bottomSheetDialog.setCancelable(false);
        llOpenFile = view1.findViewById(R.id.ll_open_file);
        llClose = view1.findViewById(R.id.ll_close);
        tvFileUri = view1.findViewById(R.id.tv_file_uri);
        flAds = view1.findViewById(R.id.fl_ads_bottom_sheet_saved);
        // The ad container is shown only when MyApplication reports a network, and hidden
        // otherwise.
        if (MyApplication.hasNetwork()) {
            flAds.setVisibility(View.VISIBLE);
        } else {
            flAds.findViewById(R.id.fl_ads_bottom_sheet_saved).setVisibility(View.GONE);
        }

        // One progress dialog serves both PagePDFLoader and the save observers, which show and
        // dismiss it.
        progressDialog = new CustomProgressBar(getActivity());
    }

    /**
     * Wires the buttons, then loads the pages: asynchronously through PagePDFLoader for a PDF
     * path, or at once from the URI list. The adapter setup here is repeated in
     * PagePDFLoader.onPostExecute.
     */
    private void init() {
        onClickSaveFile();
        onClickRenameFile();
        onClickPreviewFile();
        onClickShareFile();
        onBackPress();

        if (source.equals("MainActivity") || source.equals("PdfFileFragment")) {
            if (fileDir != null) {
                // The stored string is parsed back into a URI and passed to PagePDFLoader, whose
                // doInBackground opens it through the content resolver.
                Uri importUri = Uri.parse(fileDir);
                pagePDFLoader = new PagePDFLoader();
                pagePDFLoader.execute(importUri);
            } else {
                Toast.makeText(getContext(), "File not found", Toast.LENGTH_SHORT).show();
            }
        } else { // nếu mở từ pdfViewer
            if (uriAllPages != null) {
                // An empty list builds no adapter, so onPagePDFAdapterListener stays null and the
                // later save, share and preview calls find nothing.
                if (uriAllPages.size() > 0) {
                    // The listener passed to the adapter routes a tapped page to openNewFragment,
                    // which opens the editor at that position.
                    adapterVer3 = new PagePDFAdapterVer3(this, new PDFObject(uriAllPages.size(), uriAllPages), this, new ViewPDFListener() {
                        @Override
                        public void openPage(int position, ArrayList<Uri> pdfFile) {
                            openNewFragment(position, pdfFile);
                        }
                    });
                    // The adapter gets the same presenter as the buttons, so actions taken from a
                    // row use the same callbacks.
                    adapterVer3.setPdfViewerPresenter(pdfViewerPresenter);
                    if (idFile > 0) { // nếu mở từ màn hình pdf vs file dtb đc lưu sẵn
                        adapterVer3.setIdFile(idFile);
                    } else { // nếu là 1 file tạm mới đc check từ camera hoặc gallery -> chưa đc lưu
                        // -1 marks a file that has no database record yet, for example pages that
                        // came straight from the camera or the gallery.
                        adapterVer3.setIdFile(-1);
                    }

                    recyclerView.setAdapter(adapterVer3);
                    progressDialog.dismiss(); // tắt loadingDialog
                    onPagePDFAdapterListener = adapterVer3;
                    // The callback wraps the adapter, so drag and swipe gestures reach it.
                    // touchHelper must exist before onStartDrag is called.
                    ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapterVer3);
                    touchHelper = new ItemTouchHelper(callback);
                    touchHelper.attachToRecyclerView(recyclerView);
                }
            }
        }
    }

    /**
     * Share works only for a file with a database record. It hands the adapter's current page list
     * and the file name to the presenter.
     */
    private void onClickShareFile() {
        // Each button wraps its click listener in ViewExtensions with the value 300 and installs
        // it as a touch listener rather than a click listener.
        llShare.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (idFile > 0) {
                    pdfViewerPresenter.shareFile(onPagePDFAdapterListener.getAllPagesInAdapterCallback(), fileName);
                }
            }
        }));
    }

    private void onClickPreviewFile() {
        /*
         * hàm onClick preview file, lấy ra array các trang ảnh để đưa vào adapter của bottom sheet
         * đưa fragment Pdf Browser vào màn hình
         *
         */
        llPreview.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (idFile > 0) {
                    // Like share, preview needs a saved file and passes the pages in their current
                    // adapter order.
                    pdfViewerPresenter.previewFile(onPagePDFAdapterListener.getAllPagesInAdapterCallback());
                }
            }
        }));
    }

    /**
     * Rename needs a database id. The presenter receives the id and current name, and renameFile
     * below applies the result on screen.
     */
    private void onClickRenameFile() {
        llRename.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (idFile > 0) {
                    pdfViewerPresenter.renameFile(idFile, fileName);
                }
            }
        }));
    }


    /*
     * Khi nào người dùng nhấn vào nút Save file thì mới bắt đầu write ra bitmap đến file .pdf
     * */
    private void onClickSaveFile() {
        // Opens a name dialog prefilled with fileName, checks the text on each edit, and passes an
        // accepted name to the presenter's savePdf.
        llSave.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_file, null, false);
                builder.setView(view1);
                TextInputLayout textInputLayout = view1.findViewById(R.id.text_input_layout);
                TextInputEditText textInputEditText = view1.findViewById(R.id.et_file_name);
                textInputEditText.setText(fileName);
                // A one-element array, because the anonymous watcher and button listener can only
                // capture effectively final locals yet must share a changing flag.
                final boolean[] errorEnabled = {false};
                textInputEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Length is checked first. A 51-character name shows the too-long error
                        // even if it also contains forbidden characters.
                        if (s.length() > 50) {
                            textInputLayout.setError(getString(R.string.file_name_is_too_long));
                            errorEnabled[0] = true;
                        } else if (!Tools.isValidFileName(s.toString())) {
                            textInputLayout.setError(getString(R.string.file_name_can_t_contains) + " :,\\,/,*,?,<,>,| ");
                            errorEnabled[0] = true;
                        } else {
                            textInputLayout.setError(null);
                            errorEnabled[0] = false;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // setText ran before the watcher was attached, so no check has run yet and the
                // flag is still false. Save is therefore added, and the real check happens in its
                // click handler.
                if (!errorEnabled[0]) {
                    builder.setPositiveButton(getText(R.string.save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag follows the typed text, so it is read again when Save is
                            // pressed: a name with an error is not saved.
                            if (errorEnabled[0]) {
                                Toast.makeText(getContext(), textInputLayout.getError(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The typed name may lack ".pdf"; getBitmapObserver appends it. The
                            // fileName field and the title keep their old value.
                            pdfViewerPresenter.savePdf(textInputEditText.getText().toString());
                        }
                    });
                }
                // A null listener on Cancel only closes the dialog.
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.show();
            }
        }));
    }

    private void onBackPress() {
        btBack.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the newest entry from the parent's back stack.
                getParentFragmentManager().popBackStack();
            }
        }));

    }

    @Override
    public void savePdf(String newFileName) {
        try {
            ArrayList<Uri> temp_array = onPagePDFAdapterListener.getAllPagesInAdapterCallback();
            if (temp_array.size() > 0) {
                savePdf(newFileName, temp_array);
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }
    }

    @Override
    public void savePdf2Cache() {
        try {
            ArrayList<Uri> temp_array = onPagePDFAdapterListener.getAllPagesInAdapterCallback();
            if (temp_array.size() > 0) {
                savePdf2Cache(temp_array);
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }
    }

    @Override
    public void renameFile(String newName) {
        fileName = newName;
        tvFileName.setText(newName);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_NEW_NAME, newName);
        bundle.putInt(BUNDLE_POSITION_SELECTED, positionSelected);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY_RENAME_FILE, bundle);
    }

    @Override
    public void previewFile(ArrayList<Uri> allImages) {
        PdfBrowserFragment pdfBrowserFragment = PdfBrowserFragment.newInstance(allImages, fileName);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container_view, pdfBrowserFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void shareFile(ArrayList<Uri> allImages, Uri previewFile) {
        if (allImages != null) { // nếu đây là muốn chia sẻ bằng ảnh -> cho dù chưa có file pdf thì cũng chia đc
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            //the image should be saved in the phone
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, allImages);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "Share image"));
        } else if (previewFile != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putExtra(Intent.EXTRA_STREAM, previewFile); // đưa dữ liệu cần đc chia sẻ
            sendIntent.setType("application/pdf"); // giá trị truyền tệp pdf file
            startActivity(Intent.createChooser(sendIntent, "Share pdf"));
        }
    }

    @Override
    public void startAdapterForResult() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.choose_an_option);

        CharSequence[] items = {getString(R.string.open_gallery), getString(R.string.open_pdf), getString(R.string.open_camera)};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // On Android 13 (TIRAMISU) and later, the gallery needs the
                        // READ_MEDIA_IMAGES runtime permission first. Earlier versions open the
                        // gallery directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requestRuntimePermission();
                        } else {
                            openImage();
                        }
                        break;
                    case 1:
                        openPDF();
                        break;
                    case 2:
                        openCamera();
                        break;
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        try {
            if (CameraXFragment.intance != null) {
                CameraXFragment.intance.turnOnCamera();
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    /**
     * Without CAMERA permission, the request goes through cameraPermissionLauncher, whose
     * callback performs the same transaction on grant.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // gọi đến launch để yêu cầu cấp quyền
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            // khởi tạo cameraX lên
            CameraXFragment cameraXFragment = CameraXFragment.newInstance("a", TAG); // mở màn hình CameraX lên
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container_view, cameraXFragment, "CameraXFragment");
            transaction.addToBackStack("CameraXFragment");
            transaction.commit();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagePDFLoader != null) {
            pagePDFLoader.cancel(true);
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }


    /**
     * Imports a PDF in three steps. It first creates the database record on the main thread, then
     * renders each page to a cached PNG and stores a page row in the background, and finally
     * builds the adapter on the main thread.
     */
    class PagePDFLoader extends AsyncTask<Uri, PDFObject, PDFObject> {
        /**
         * Copy of idFile taken in onPreExecute, so the background loop uses the id of the record
         * just created.
         */
        int id_file = 0;
        int count = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // tạo file dtb -> lấy id file về
            long temp_date = System.currentTimeMillis();
            // The record is looked up again by the name just inserted, so the id comes from
            // getIdFile rather than from createNewFile.
            String name = "PDF Scanner " + new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(new Date()) + ".pdf";
            count = dbHelper.countFile();
            if (count == 0) {
                count = 1;
            }
            dbHelper.createNewFile(name, temp_date);
            idFile = dbHelper.getIdFile(name); // lưu lại mã id file hiện tại
            this.id_file = idFile;
        }

        @Override
        public PDFObject doInBackground(Uri... uris) {
            // If the descriptor or renderer cannot be opened, pageCount stays 0 and an empty
            // PDFObject is returned.
            int pageCount = 0;
            ArrayList<Uri> temp_uriBitmap = new ArrayList<>();
            Bitmap bitmap;
            PdfRenderer renderer = null; // do dùng MIME TYPE là pdf vs các loại tài liệu # -> ko thể đọc đc vào đây -> chỉ đọc đc các file pdf mà thôi.
            Log.d(TAG, "doInBackground: " + uris[0].toString());
            try {
                renderer = new PdfRenderer(MyApplication.getContext().getContentResolver().openFileDescriptor(uris[0], "r"));
            } catch (IOException e) {
                Log.d(TAG, "doInBackground: " + e.getMessage());
            }
            if (renderer != null) {
                pageCount = renderer.getPageCount();
            }

            for (int i = 0; i < pageCount; i++) { // vong for này sẽ lặp trên số lượng trang của image
                // PdfRenderer allows one open page at a time, which is why each page is closed
                // before the loop opens the next.
                PdfRenderer.Page page = renderer.openPage(i);
                // Page sizes are in points, so doubling them gives about 144 dpi. An A4 page of
                // 595 by 842 gives 1190 by 1684 pixels, and at 2 bytes per pixel in ARGB_4444 that
                // is about 4 MB.
                bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_4444);
                // phương thức render cho phép thiết lập chất lượng của hình ảnh, bằng cách thay đổi định dạng của nó trong tham số renderMode.

                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY); // FOR_DISPLAY: Bitmap chứa page, is ready for use in a standard
                page.close();

                // Rendered pages go to cache/image_temp, which is created on first use.
                File file = new File(MyApplication.getContext().getCacheDir() + "/image_temp");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File image = null;
                try {
                    // createTempFile adds a unique suffix to the prefix, so two pages rendered in
                    // the same millisecond still get different files.
                    image = File.createTempFile("PNG_" + System.currentTimeMillis(), ".png", file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(image);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    Uri uri = Uri.fromFile(image);
                    try {
                        outputStream.close();

                        try {

                            // Page rows are numbered i + 1, so the first rendered page is page 1.
                            // A failed insert is only logged, and the URI is still added to the
                            // list.
                            dbHelper.addNewPage(this.id_file, uri.toString(), 0, i + 1, System.currentTimeMillis());

                        } catch (Exception e) {
                            Log.e(TAG, "doInBackground: database: " + e.getMessage());
                        }
                        temp_uriBitmap.add(uri);

                    } catch (IOException e) {
                        // A failed write or close is rethrown unchecked, which ends the task
                        // before onPostExecute.
                        throw new RuntimeException(e);
                    }

                } catch (FileNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
            // Closing the renderer also closes the file descriptor it was given.
            if (renderer != null) {
                renderer.close();
            }
            return new PDFObject(pageCount, temp_uriBitmap);
        }

        @Override
        public void onPostExecute(PDFObject result) {
            super.onPostExecute(result);
            // đưa idfile trở về màn hình trước
            Bundle bundle = new Bundle();
            bundle.putInt(RecentPdfFragment.BUNDLE_KEY_ID_FILE, idFile);
            getParentFragmentManager().setFragmentResult(RecentPdfFragment.REQUEST_KEY_ADD_NEW_FILE, bundle);
            // Taken from the result so that the duplicate handler finds page URIs at the same
            // positions as the adapter.
            uriAllPages = result.getUriList(); // the editor's copy is saved from this list
            adapterVer3 = new PagePDFAdapterVer3(ViewPdfFragment.this, result, ViewPdfFragment.this, new ViewPDFListener() {
                @Override
                public void openPage(int position, ArrayList<Uri> pdfFile) {
                    openNewFragment(position, pdfFile);
                }
            });
            adapterVer3.setPdfViewerPresenter(pdfViewerPresenter);
            // idFile was set in onPreExecute, so this takes the first branch whenever the lookup
            // returned a positive id.
            if (idFile > 0) { // nếu mở từ màn hình pdf vs file dtb đc lưu sẵn
                adapterVer3.setIdFile(idFile);
            } else { // nếu là 1 file tạm mới đc check từ camera hoặc gallery -> chưa đc lưu
                adapterVer3.setIdFile(-1);
            }
            recyclerView.setAdapter(adapterVer3);
            progressDialog.dismiss();
            onPagePDFAdapterListener = adapterVer3;
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapterVer3);
            touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(recyclerView);
        }
    }

    /**
     * setType clears the MediaStore URI given to the constructor, and setAction replaces PICK. The
     * chooser therefore receives an ACTION_GET_CONTENT request for application/pdf that allows
     * several files.
     */
    public void openPDF() {
        Intent intent;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        }
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("return-data", true);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The pick comes back through onActivityResult under REQUEST_PICK_PDF_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select PDF file"), REQUEST_PICK_PDF_FILE);
    }

    public void openImage() {
        // The chosen images come back through the GalleryImageFragment.REQUEST_KEY_ADD_IMAGE
        // listener registered in onCreate.
        GalleryImageFragment galleryImageFragment = GalleryImageFragment.newInstance("a", "openImage");
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container_view, galleryImageFragment, "GalleryImageFragment");
        transaction.addToBackStack("GalleryImageFragment");
        transaction.commit();
    }

    /**
     * Opens the gallery if READ_MEDIA_IMAGES is already granted. After an earlier denial it
     * explains first; otherwise it asks directly.
     */
    public void requestRuntimePermission() {
        // kiểm tra trước nếu đã được cấp quyền đọc ảnh rồi, thì ko cần phải xin nữa
        if (getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            openImage();
        } else {
            // shouldShowRequestPermissionRationale: trả về true nếu người dùng đã từ chối quyền. Đây là lúc để hiển thị thông báo giải thích và hỏi lại.
            // trả về false nếu người dùng đã chọn "không hỏi lại".
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.permission_needed)
                        .setMessage(getString(R.string.project_id))
                        .setPositiveButton("ok", this::requestPermissionAgain)
                        .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                        .create().show();
            } else {
                // READ_MEDIA_IMAGES exists only from Android 13, so the request is made only
                // there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    imagePermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                }
            }
        }
    }

    /**
     * The rationale dialog's OK button invokes this method through a method reference, so the
     * signature matches DialogInterface.OnClickListener.
     */
    void requestPermissionAgain(DialogInterface dialogInterface, int i) {
        imagePermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * A grant opens the gallery. A denial with no rationale to show leads to the app's settings
     * page. A denial that still allows a rationale calls requestRuntimePermission again, which
     * then shows the explanation dialog.
     */
    void onPermissionResult(Boolean aBoolean) {
        if (aBoolean) {
            openImage();
        } else { // nếu người dùng chọn không cấp quyền
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                new AlertDialog.Builder(getContext())
                        .setTitle("Permission needed")
                        .setMessage("This permission is needed to get image in gallery")
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                        .setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The "package" URI with this app's package name selects this
                                // app's details screen.
                                Uri uri = Uri.fromParts("package", MyApplication.getContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialogInterface.dismiss();
                            }
                        }).show();
            } else {
                Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                requestRuntimePermission();
            }
        }
    }

    /* -----------------------start rx java-----------------------------*/

    private void savePdf(String newFileName, ArrayList<Uri> allUriPages) {
        // Bitmaps are decoded on an io thread and observed on the main thread, because the
        // observer dismisses the dialog and shows the bottom sheet.
        getBitmapObservable(allUriPages).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getBitmapObserver(newFileName, false));
    }

    private void savePdf2Cache(ArrayList<Uri> allUriPages) {
        // Observed on a new thread instead of the main thread. The name "no-name" is ignored in
        // the cache branch, which builds its own timestamped name.
        getBitmapObservable(allUriPages).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(getBitmapObserver("no-name", true));
    }

    /**
     * Emits one PDFObject holding the pages of a picked PDF, rendered to cached PNGs. For a saved
     * file it also adds page rows after the existing ones. A null URI ends the stream with an
     * error.
     */
    public Observable<PDFObject> getObservablePDFObject(Uri uri) {
        ArrayList<Uri> uriArrayList = new ArrayList<>();
        return Observable.create(new ObservableOnSubscribe<PDFObject>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PDFObject> emitter) throws Throwable {
                if (uri == null) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("Uri is null"));
                    }
                    return;
                }
                Bitmap bitmap;
                PdfRenderer renderer = null;
                try {
                    renderer = new PdfRenderer(MyApplication.getContext().getContentResolver().openFileDescriptor(uri, "r"));
                } catch (IOException e) {
                    Log.d(TAG, "doInBackground: " + e.getMessage());
                }

                // If the renderer could not be opened it is null here. The exception thrown by
                // this call is caught by Observable.create and delivered as onError.
                int pageCount = renderer.getPageCount();
                int pageNumber = 0;
                // Numbering starts from the stored count; for example, 5 stored pages and a 2-page
                // PDF give rows 6 and 7.
                if (idFile > 0) {
                    pageNumber = MyApplication.dbHelper.countPage(idFile);
                }
                for (int i = 0; i < pageCount; i++) { // Loop through the number of pages in the document
                    PdfRenderer.Page page = renderer.openPage(i);
                    bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_4444);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    File file = new File(MyApplication.getContext().getCacheDir() + "/image_temp");

                    if (!file.exists()) {

                        file.mkdirs();
                    }

                    File image = null;

                    try {

                        image = File.createTempFile("PNG_" + System.currentTimeMillis(), ".png", file);

                    } catch (IOException e) {

                        e.printStackTrace();
                    }


                    // Errors from writing or closing the stream are thrown out of subscribe and
                    // reach the observer as onError.
                    FileOutputStream outputStream = new FileOutputStream(image);

                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                    Uri imageUri = Uri.fromFile(image);

                    outputStream.close();
                    uriArrayList.add(imageUri);

                    // đưa ảnh chụp vào mục database
                    if (idFile > 0) {
                        pageNumber++;
                        dbHelper.addNewPage(idFile, imageUri.toString(), 0, pageNumber, System.currentTimeMillis());
                    }

                }
                renderer.close();
                if (!emitter.isDisposed()) {
                    emitter.onNext(new PDFObject(pageCount, uriArrayList));
                    emitter.onComplete();
                }
            }

        });
    }

    /**
     * Keeps the emitted PDFObject and, on completion, hands it to the adapter's
     * onAdapterResultCallback. On error nothing reaches the adapter.
     */
    public Observer<PDFObject> getObserverPDFObject() {
        return new Observer<PDFObject>() {
            private PDFObject mPDFObject;

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Stores the subscription so that onDestroy can dispose it.
                disposable = d;
                Log.d(TAG, "onSubscribe: " + Thread.currentThread().getName());
            }

            @Override
            public void onNext(@NonNull PDFObject pdfObject) {
                mPDFObject = pdfObject;
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e(TAG, "onError: ", e.getCause());
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "onComplete: complete add pdf");
                try {
                    onPagePDFAdapterListener.onAdapterResultCallback(mPDFObject);
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e.getMessage());
                }
                Log.d(TAG, "onComplete: " + Thread.currentThread().getName());
            }
        };
    }

    /**
     * Turns each page URI into a bitmap with Tools.getThumbnail and emits them in list order. A
     * null bitmap is skipped, so the saved file can have fewer pages than the list.
     */
    private Observable<Bitmap> getBitmapObservable(ArrayList<Uri> allUriPages) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Throwable {
                Log.d(TAG, "subscribe: " + Thread.currentThread().getName());
                // A null or empty list is reported through onError before any bitmap is emitted.
                if (allUriPages == null || allUriPages.isEmpty()) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("No pages found"));
                        emitter.onError(new NullPointerException("Bitmap list is null"));
                        Toast.makeText(getActivity(), "No pages found or empty.", Toast.LENGTH_SHORT).show();
                    }
                }
                assert allUriPages != null; // kiểm tra lại 1 lần nữa
                for (Uri uri : allUriPages) { // lặp trong danh sách uri để convert thành list bitmap
                    // Checking disposal before each decode stops the work once the observer is
                    // disposed, for example from onDestroy.
                    if (!emitter.isDisposed()) {
                        Bitmap bitmap = Tools.getThumbnail(uri);
                        if (bitmap != null) {
                            emitter.onNext(bitmap);
                        } else {
                            Log.d(TAG, "subscribe: bitmap is null");
                        }
                    }
                }
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        });
    }

    private Observer<Bitmap> getBitmapObserver(String newFileName, boolean isCacheFile) {
        // A4 page with left and right margins of 0 and top and bottom margins of 16 points. The
        // same document object is shared by whichever observer is returned.
        Document document = new Document(PageSize.A4, 0, 0, 16, 16);
        if (isCacheFile) {
            // Cache saves go to cache/temp under a timestamped name. Downloads saves, further
            // below, use the name the user typed.
            File pdfFilePath = new File(MyApplication.getContext().getCacheDir(), "temp");
            if (!pdfFilePath.exists()) {
                pdfFilePath.mkdir();
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
            String nameStamp = simpleDateFormat.format(new Date());
            String pdfFileName = "PDF Scanner " + nameStamp + ".pdf";
            // khởi tạo 1 đối tượng file
            file = new File(pdfFilePath, pdfFileName);

            try {
                // Binds the writer to the file before the observer exists. The document is opened
                // in onSubscribe and finishes writing when it is closed.
                PdfWriter.getInstance(document, new FileOutputStream(file));
            } catch (IOException e) {
                // The message text is checked for EEXIST and EACCES so that a name clash or a
                // forbidden name shows a matching toast.
                if (e.getMessage().contains("EEXIST")) {
                    Toast.makeText(MyApplication.getContext(), R.string.file_name_already_exists_please_change_another_name, Toast.LENGTH_LONG).show();
                }
                if (e.getMessage().contains("EACCES")) {
                    Toast.makeText(MyApplication.getContext(), getString(R.string.file_name_can_t_contains) + " :,\\,/,*,?,<,>,| " + getString(R.string.please_change_another_name), Toast.LENGTH_LONG).show();
                }
                Log.e(TAG, "run: error: " + e.getMessage());
                e.printStackTrace();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            // The total page count is used only for the progress percentage in the log.
            int pdfFilesSize = onPagePDFAdapterListener.getAllPagesInAdapterCallback().size();
            return new Observer<Bitmap>() {
                // Starts at 1 and is incremented after each add. With 4 pages, the first add logs
                // 2 / 4 * 100 = 50.
                int pdfFilePageNumber = 1;

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    disposable = d;
                    progressDialog.show();
                    // onSubscribe runs on the thread that subscribes, before any onNext. The
                    // document must be open before the first add.
                    document.open();
                }

                @Override
                public void onNext(@NonNull Bitmap bitmap) { // mỗi lần emitter đẩy xong bitmap về, nó sẽ đi về onNext trong observer
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, bytes);
                        Image image = Image.getInstance(bytes.toByteArray());
                        // Scales the image to fit within A4's 595 by 842 points while keeping its
                        // aspect ratio. A 1190 by 1684 bitmap is scaled by 0.5.
                        image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                        boolean added = document.add(image);
                        Log.d(TAG, "onNext: " + added);
                        pdfFilePageNumber++;
                        Log.d(TAG, "onNext: percentage: " + (int) ((float) pdfFilePageNumber / pdfFilesSize * 100));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    if (document.isOpen()) {
                        // Closing the document finishes writing the PDF and releases the writer.
                        document.close();
                    }
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    if (isCacheFile) {
                        // return the file path
                        onPagePDFAdapterListener.saveFilePath(file);
                        Log.d(TAG, "onComplete: save to cache completed!");
                    } else {
                        showBottomSheetDialog(file);
                        Log.d(TAG, "onComplete: save completed!");
                    }
                    if (document.isOpen()) {
                        document.close();
                    }
                }
            };
        }
        /*
         * Chuyển lưu file vào mục Download
         * */
        File externalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The extension is added only when ".pdf" occurs nowhere in the name, so "scan" becomes
        // "scan.pdf" and "scan.pdf" stays as it is.
        if (newFileName != null) {
            if (newFileName.contains(".pdf")) {
                file = new File(externalPath, newFileName);
            } else {
                file = new File(externalPath, newFileName + ".pdf");
            }
        } else {
            file = null;
        }
        try {
            // An open or writer failure is rethrown unchecked from getBitmapObserver, so the
            // subscription never starts.
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }

        int pdfFilesSize = onPagePDFAdapterListener.getAllPagesInAdapterCallback().size();
        // The Downloads observer behaves like the cache one, and after a save outside the cache
        // its onComplete shows the bottom sheet with the file's path.
        return new Observer<Bitmap>() {
            int pdfFilePageNumber = 1;

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
                progressDialog.show();
                document.open();
            }

            @Override
            public void onNext(@NonNull Bitmap bitmap) { // mỗi lần emitter đẩy xong bitmap về, nó sẽ đi về onNext trong observer
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, bytes);
                    Image image = Image.getInstance(bytes.toByteArray());
                    image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                    boolean added = document.add(image);
                    Log.d(TAG, "onNext: " + added);
                    pdfFilePageNumber++;
                    // Same progress log as above: the counter is one ahead of the pages added so
                    // far.
                    Log.d(TAG, "onNext: percentage: " + (int) ((float) pdfFilePageNumber / pdfFilesSize * 100));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                if (document.isOpen()) {
                    document.close();
                }
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                if (isCacheFile) {
                    // return the file path
                    onPagePDFAdapterListener.saveFilePath(file);
                    Log.d(TAG, "onComplete: save to cache completed!");
                } else {
                    // Reports the saved file's absolute path in the bottom sheet, which also
                    // offers to open the Downloads folder.
                    showBottomSheetDialog(file);
                    Log.d(TAG, "onComplete: save completed!");
                }
                if (document.isOpen()) {
                    document.close();
                }
            }
        };
    }

    /**
     * Alternative save path built on the platform PdfDocument. Each bitmap becomes a page of
     * exactly its own pixel size, and the file is written only in onComplete.
     */
    private Observer<Bitmap> getBitmapObserverBackup(String newFileName, boolean isCacheFile) {
        PdfDocument document = new PdfDocument();
        Random random = new Random();
        return new Observer<Bitmap>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
                progressDialog.show();
            }

            @Override
            public void onNext(@NonNull Bitmap bitmap) {
                // Page size equals the bitmap's width and height in points, and the page number
                // passed is 1 for every page.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
                PdfDocument.Page page = document.startPage(pageInfo);

                Canvas canvas = page.getCanvas();
                canvas.drawBitmap(bitmap, 0, 0, null);
                document.finishPage(page);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                Log.e(TAG, "onError: save error: \nMessage: " + e.getMessage() + " \nCause: " + e.getCause());
            }

            @Override
            public void onComplete() {
                File file = null;
                /*
                 * Neu vi tri file se dc luu vao bo nho trong ban sao tep
                 * */
                if (isCacheFile) {
                    File home = new File(MyApplication.getContext().getCacheDir(), "temp");
                    if (!home.exists()) {
                        home.mkdir();
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
                    String nameStamp = simpleDateFormat.format(new Date());
                    String file_name = "PDF Scanner " + nameStamp + ".pdf";
                    // khởi tạo 1 đối tượng file
                    file = new File(home, file_name);
                } else {
                    /*
                     * Chuyển lưu file vào mục Download
                     * */
                    File pdfFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    if (newFileName != null) {
                        if (newFileName.contains(".pdf")) {
                            file = new File(pdfFilePath, newFileName);
                        } else {
                            file = new File(pdfFilePath, newFileName + ".pdf");
                        }
                    } else {
                        // Without a name the file is called "document" followed by a number from 0
                        // to 99.
                        file = new File(pdfFilePath, "document" + random.nextInt(100) + ".pdf");
                    }
                }

                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    // Writes all finished pages at once, then closes the stream.
                    document.writeTo(stream); //lưu file vào đường dẫn đã mô tả bên trên
                    stream.close();
                } catch (IOException e) {
                    if (e.getMessage().contains("EEXIST")) {
                        Toast.makeText(MyApplication.getContext(), R.string.file_name_already_exists_please_change_another_name, Toast.LENGTH_LONG).show();
                    }
                    if (e.getMessage().contains("EACCES")) {
                        Toast.makeText(MyApplication.getContext(), getString(R.string.file_name_can_t_contains) + " :,\\,/,*,?,<,>,| " + getString(R.string.please_change_another_name), Toast.LENGTH_LONG).show();
                    }
                    Log.e(TAG, "run: error: " + e.getMessage());
                    // Đóng tài liệu
                    document.close();
                }

                try {
                    // Closing after writeTo releases the document's pages.
                    document.close();
                    // tài liệu sẽ đóng

                } catch (Exception e) {
                    Log.e(TAG, "onComplete: " + e.getMessage());
                }
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                if (isCacheFile) {
                    // return the file path
                    onPagePDFAdapterListener.saveFilePath(file);
                    Log.d(TAG, "onComplete: save to cache completed!");
                } else {
                    showBottomSheetDialog(file);
                    Log.d(TAG, "onComplete: save completed!");
                }
            }
        };
    }

    /* -----------------------end rx java-----------------------------*/
    public void showBottomSheetDialog(File file) {

        tvFileUri.setText(file.getAbsolutePath());
        bottomSheetDialog.show();

        llOpenFile.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Downloads folder, where saves outside the cache are written, as a
                // directory: the document Uri of the primary storage's Download folder, through a
                // chooser, which also tells the user when no app opens folders.
                Uri pathUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + Environment.DIRECTORY_DOWNLOADS);
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setDataAndType(pathUri, "vnd.android.document/directory");

                Intent chooserIntent = Intent.createChooser(intent, "Open folder");
                startActivity(chooserIntent);
                bottomSheetDialog.dismiss();
            }
        }));


        llClose.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the sheet; the file stays where it was saved.
                bottomSheetDialog.dismiss();
            }
        }));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PDF_FILE) {
            if (resultCode == Activity.RESULT_OK) { // khi người dùng ấn ok
                try {
                    // The picked PDF, or the first of several picked together.
                    Uri uri = data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri();
                    // A null intent or empty ClipData throws here, and the catch below only logs
                    // it.
                    Observable<PDFObject> pdfObjectObservable = getObservablePDFObject(uri);
                    pdfObjectObservable
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(getObserverPDFObject());
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Adds the editor on top for the tapped page with the current idFile. Duplicate and delete
     * results tagged "pdf_editor" are handled by the DATA_SEND_BACK listener registered in
     * onCreate.
     */
    public void openNewFragment(int position, ArrayList<Uri> images) {
        if (images != null) {
            EditorPdfFragment editPdfFrag = EditorPdfFragment.newInstance(idFile, position, images);
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container_view, editPdfFrag);
            transaction.addToBackStack("EditorPdfFragment");
            // Reordering lets the FragmentManager optimise the add together with other pending
            // operations in this transaction.
            transaction.setReorderingAllowed(true);
            transaction.commit();
            Log.d(TAG, "openNewFragment: is add to back stack " + transaction.isAddToBackStackAllowed());
        } else {
            Log.e(TAG, "openNewFragment: pdfFile is null");
        }
    }

}
