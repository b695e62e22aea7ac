/*
 * Home screen that routes button taps to a MainPresenter and implements the MainInterface
 * callbacks that open each feature. Camera, gallery, PDF viewer and cached file open as fragments
 * in an overlay container, while the system PDF picker and settings open as other activities.
 * Setup waits on permissions: onCreate binds views in mapping and builds the presenter, then
 * askPermission decides when setView may attach the button listeners and the recent-files list. On
 * Android 13 and later that happens at once, and READ_MEDIA_IMAGES is asked only when the gallery
 * is opened. A launch from PdfBrowserViaIntentActivity opens its URI directly in a viewer
 * fragment.
 */
package com.example.pdfscanner.view.activity;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner._AdAdmob;
import com.example.pdfscanner.adapter.FileCacheAdapter;
import com.example.pdfscanner.interfaces.MainInterface;
import com.example.pdfscanner.model.PDFObject;
import com.example.pdfscanner.presenter.MainPresenter;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.tool.ViewExtensions;
import com.example.pdfscanner.view.fragment.CameraXFragment;
import com.example.pdfscanner.view.fragment.DismissDialogListener;
import com.example.pdfscanner.view.fragment.GalleryImageFragment;
import com.example.pdfscanner.view.fragment.RecentPdfFragment;
import com.example.pdfscanner.view.fragment.ViewPdfFragment;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements MainInterface, View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Request code for the storage permissions asked in askPermission and checkSelfPermission().
     * In onRequestPermissionsResult, a grant of the first one, WRITE_EXTERNAL_STORAGE, triggers
     * setView.
     */
    public static final int REQUEST_CODE_PERMISSION = 1001;

    private LinearLayout btPickCamera, btPickPdf, btPickGallery, clSettings;
    private FloatingActionButton clAdd;
    /**
     * Passed to EasyPermissions when the camera or add button is tapped without permission.
     * onRequestPermissionsResult then opens the camera on a grant and shows a toast otherwise.
     */
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 6868;
    public static final int REQUEST_CODE_PERMISSION_IMAGE = 8888;
    private BottomAppBar bottomAppBar;
    /**
     * Static, so it holds the bar of the most recently created MainActivity, which mapping
     * reassigns. Other classes can reach it without an activity reference.
     */
    public static BottomNavigationView bottomNavigationView;

    private MainPresenter presenter;
    /**
     * Not assigned in this class; addNewFileCache drops new files while it is null.
     */
    public FileCacheAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v3);
        _AdAdmob.FullscreenAd(this);
        Tools.lightStatusBarAndNavigationBar(getWindow());
        // Must run before askPermission, because setView, which askPermission may call at once,
        // uses the button fields assigned here.
        mapping();
        presenter = new MainPresenter(getApplicationContext(), this);
        askPermission();

        // if open in other app, we need to open view pdf fragment (once: a recreated activity
        // gets it back from its saved state)
        if (getIntent() != null && savedInstanceState == null) {
            Log.d(TAG, "onCreate: open in pdf file");
            // get uri from intent
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String bundle_come_from = bundle.getString(PdfBrowserViaIntentActivity.BUNDLE_COME_FROM);
                // The come-from tag and URI keys are the ones
                // PdfBrowserViaIntentActivity.openInViewer puts in its bundle. The tag compared
                // here must stay equal to the literal written there, or the file is not opened.
                if (bundle_come_from != null && bundle_come_from.equals("ViewPdfViaIntentActivity")) {
                    String uri = bundle.getString(PdfBrowserViaIntentActivity.BUNDLE_URI_FILE);
                    if (uri != null) {
                        openViewerPdfFragment(uri, TAG);
                    }
                }
            }
        } else {
            Log.d(TAG, "onCreate: Open in launcher");

        }

    }


    @Override
    public void onClick(View v) {
        // Below Android 13, setView, which attaches these listeners, only runs once storage access
        // is granted, so the gallery opens directly. From 13 on, READ_MEDIA_IMAGES is checked
        // first. The camera and add buttons share one path.
        switch (v.getId()) {
            case R.id.cl_gallery:
                // get permission for 33 + image from gallery
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestRuntimePermission();
                } else {
                    presenter.openGallery();
                }
                break;
            case R.id.cl_camera:
            case R.id.cl_add:
                // If permission is missing, the answer arrives in onRequestPermissionsResult under
                // REQUEST_CODE_PERMISSION_CAMERA, which opens the camera on a grant.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    presenter.openCamera();
                } else {
                    EasyPermissions.requestPermissions(this, "Permission", REQUEST_CODE_PERMISSION_CAMERA, Manifest.permission.CAMERA);
                }
                break;
            case R.id.cl_choose_pdf:
                presenter.openPdf();
                break;
            case R.id.cl_settings:
                presenter.openSettings();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // Only grantResults[0] is checked, so for the storage request (WRITE, then READ)
                // the WRITE result alone decides whether setView runs. An empty array, as after an
                // interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setView();
                }
                break;
            case REQUEST_CODE_PERMISSION_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.openCamera();
                } else {
                    Toast.makeText(this, "Permission denied camera", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_PERMISSION_IMAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.openGallery();
                } else {
                    Toast.makeText(this, "Permission denied image", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the PDF chooser started in openPdf(). Only one PDF is opened:
        // data.getData(), or the first of several picked together.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // When several files are picked, getData() is null and the first ClipData item is
            // used. For example, three PDFs picked together open only the first one.
            openViewerPdfFragment((data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri()).toString(), TAG);
            MyApplication.shouldOpenAds = false;
        }

    }


    @Override
    public void addNewFileCache(PDFObject file) {
        if (adapter != null) {
            adapter.addNewFile(file);
        }
    }

    @Override
    public void openPdf() {
        MyApplication.shouldOpenAds = false;
        Intent pdf_file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            pdf_file = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            pdf_file = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        }
        // setType clears the data URI set above, and setAction replaces ACTION_PICK. The chooser
        // therefore matches apps by ACTION_GET_CONTENT and the PDF MIME type, whichever storage
        // branch ran.
        pdf_file.setType("application/pdf");
        pdf_file.setAction(Intent.ACTION_GET_CONTENT);
        pdf_file.putExtra("return-data", true);
        // Lets pickers return several files in ClipData; onActivityResult opens only the first.
        pdf_file.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        pdf_file.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            // Request code 1 is the one onActivityResult matches. If no app can handle the intent,
            // the error is only logged.
            startActivityForResult(Intent.createChooser(pdf_file, "Select PDF file"), 1);
        } catch (ActivityNotFoundException activityNotFoundException) {
            Log.e(TAG, "openPdf: error" + activityNotFoundException.getMessage());

        }


    }

    @Override
    public void openGallery() {
        // replace fragment
        GalleryImageFragment galleryImageFragment = GalleryImageFragment.newInstance("a", TAG);
        findViewById(R.id.fragment_container_view).setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes the fragment currently in the container, whereas the camera and viewer
        // fragments are added on top of it. The back stack entry lets Back undo either kind.
        fragmentTransaction.replace(R.id.fragment_container_view, galleryImageFragment, "GalleryImageFragment");
        fragmentTransaction.addToBackStack("GalleryImageFragment");
        fragmentTransaction.commit();


    }

    @Override
    public void openCamera() {
        // add fragment
        CameraXFragment cameraXFragment = CameraXFragment.newInstance("a", TAG);
        findViewById(R.id.fragment_container_view).setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // add keeps the current fragment underneath, so Back pops this entry and shows that
        // fragment again.
        fragmentTransaction.add(R.id.fragment_container_view, cameraXFragment, "CameraXFragment");
        fragmentTransaction.addToBackStack("CameraXFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void openFileCache(PDFObject file) {
        ArrayList<Uri> uriList;

        // The database returns the stored page URIs for this file id. A null or empty list falls
        // through to the "File not found" toast. An exception while building the fragment is only
        // printed, and returns without a toast.
        uriList = MyApplication.dbHelper.getArrayUriOfFile(file.getIdFile());
        if (uriList != null) {
            try {
                if (uriList.size() > 0) {
                    ViewPdfFragment viewPdfFragment = ViewPdfFragment.newInstance(uriList, file.getIdFile(), "OpenFileCache");
                    findViewById(R.id.fragment_container_view).setVisibility(View.VISIBLE);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.fragment_container_view, viewPdfFragment, "ViewPdfFragment");
                    fragmentTransaction.addToBackStack("ViewPdfFragment");
                    fragmentTransaction.commit();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
        Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();


    }

    @Override
    public void openSettings() {
        Log.d(TAG, "openSettings: ");
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());

    }

    private void mapping() {
        btPickCamera = findViewById(R.id.cl_camera);
        btPickPdf = findViewById(R.id.cl_choose_pdf);
        btPickGallery = findViewById(R.id.cl_gallery);
        bottomAppBar = findViewById(R.id.bottom_app_bar);
        clSettings = findViewById(R.id.cl_settings);
        clAdd = findViewById(R.id.cl_add);
        bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setBackground(null);
        // The menu item at index 1 is disabled so it cannot be selected.
        bottomNavigationView.getMenu().getItem(1).setEnabled(false);
        Tools.increaseMarginViewOnToNavigation(bottomAppBar);
        Tools.increaseMarginViewOnToNavigation(bottomNavigationView);

        // set item selected listener
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Only the settings item acts: it moves the check to item 0 and opens the settings
                // screen. Other items do nothing here.
                if (item.getItemId() == R.id.settings) {
                    bottomNavigationView.getMenu().getItem(0).setChecked(true);
                    openSettings();
                }
                return true;
            }
        });


    }



    private void askPermission() {
        // From Android 13 (TIRAMISU) on, storage permissions are not requested and the screen is set
        // up at once. READ_MEDIA_IMAGES is asked later, when the gallery is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setView();
        } else {
            // When WRITE_EXTERNAL_STORAGE is missing, checkSelfPermission() and the
            // EasyPermissions call below both ask for storage with REQUEST_CODE_PERMISSION.
            // setView then runs from onRequestPermissionsResult once WRITE is granted.
            if (checkSelfPermission()) {
                setView();
            } else {
                EasyPermissions.requestPermissions(this, "Permission", REQUEST_CODE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }


    }


    /**
     * Attaches the touch listeners, with this activity as the click handler, and loads the
     * recent-files list. Until this runs, the buttons have no listeners set by this class.
     */
    private void setView() {
        btPickCamera.setOnTouchListener(new ViewExtensions(300L, this));
        btPickPdf.setOnTouchListener(new ViewExtensions(300L, this));
        btPickGallery.setOnTouchListener(new ViewExtensions(300L, this));
        clAdd.setOnTouchListener(new ViewExtensions(300L, this));

        showFileRecent();


    }

    private void showFileRecent() {
        RecentPdfFragment recentPdfFragment = RecentPdfFragment.newInstance("a", "b");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Committed without a back stack entry, so Back never removes the recent-files list.
        fragmentTransaction.replace(R.id.rv_recent_file, recentPdfFragment, "RecentFragment");
        fragmentTransaction.commit();

    }

    //==============================runtime permission==============================

    final private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MainActivityPermissionCallback(this));

    /**
     * Handles the answer to a READ_MEDIA_IMAGES request: a grant opens the gallery. After a
     * denial, a false rationale flag means the system will not show the prompt again, so the user
     * is offered the app's settings page instead. A true flag goes back through
     * requestRuntimePermission, which shows the explanation dialog.
     */
    void handleActivityResult(Boolean isGranted) {
        if (isGranted) {
            presenter.openGallery();

        } else {
            // check again
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                new AlertDialog.Builder(this)
                        .setTitle("Permission needed")
                        .setMessage("This permission is needed to get image in gallery")
                        .setCancelable(false)
                        .setNegativeButton("cancel", new DismissDialogListener())
                        .setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A package URI with this app's id opens the details page of this
                                // app in system settings.
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                requestRuntimePermission();
            }

        }
    }

    /**
     * If READ_MEDIA_IMAGES is already granted, the gallery opens. Otherwise a user who denied once
     * sees an explanation dialog, whose ok button goes through RequestImagePermissionListener to
     * requestImagePermission, and anyone else gets the system prompt directly. Both callers reach
     * this only on Android 13 and later.
     */
    private void requestRuntimePermission() {
        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            presenter.openGallery();
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                new AlertDialog.Builder(this)
                        .setTitle("Permission needed")
                        .setMessage("This permission is needed because of the feature must be get image from gallery.")
                        .setPositiveButton("ok", new RequestImagePermissionListener(this))
                        .setNegativeButton("cancel", (dialog, which) -> {
                        })
                        .create().show();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The launcher is registered in a field initializer, before the activity starts,
                // as registerForActivityResult requires. Its answer goes to
                // MainActivityPermissionCallback.
                requestPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
            }
        }

    }

    // asks for the image permission once the rationale dialog is accepted
    void requestImagePermission(DialogInterface dialog, int which) {
        requestPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Returns whether WRITE_EXTERNAL_STORAGE is granted. When it is not, it also starts a system
     * request for both storage permissions, answered in onRequestPermissionsResult. This overloads
     * Activity.checkSelfPermission(String), which requestRuntimePermission still calls with an
     * argument.
     */
    private boolean checkSelfPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;


        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
        }
        return false;
    }


    //open fragment view pdf
    private void openViewerPdfFragment(String uriString, String comeFrom) {
        ViewPdfFragment viewPdfFragment = ViewPdfFragment.newInstance(uriString, comeFrom);
        findViewById(R.id.fragment_container_view).setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added over the container's current content under the tag
        // "fragment_view_pdf", and the back stack entry of the same name lets Back close it.
        fragmentTransaction.add(R.id.fragment_container_view, viewPdfFragment, "fragment_view_pdf");
        fragmentTransaction.addToBackStack("fragment_view_pdf");
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.commit();
        // isAddToBackStackAllowed stays true unless disallowAddToBackStack was called, so this
        // logs true.
        Log.d(TAG, "openNewFragment: is add to back stack " + fragmentTransaction.isAddToBackStackAllowed());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
