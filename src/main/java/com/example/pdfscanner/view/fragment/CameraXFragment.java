/*
 * Runs the camera screen: binds a CameraX back-camera preview and still-capture use case to this
 * fragment's lifecycle, saves each shot as a JPEG in the app cache, and collects the file URIs in
 * order. Button and toggle actions go to a CameraXPresenter built with this fragment as its
 * CameraInterface, and the interface methods here carry out capture, torch, grid, sound and
 * vibration settings, and the final hand-off. That hand-off either returns the URIs to the opener
 * as a fragment result or records a new PDF file with one page per photo and opens
 * ViewPdfFragment. The sound and vibration flags are read from DataStoreManager and written back
 * when the settings menu changes them.
 */
package com.example.pdfscanner.view.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.interfaces.CameraInterface;
import com.example.pdfscanner.presenter.CameraXPresenter;
import com.example.pdfscanner.tool.DataStoreManager;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.view.GridView;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class CameraXFragment extends Fragment implements View.OnClickListener, CameraInterface {
    private static final String TAG = "CameraXFragment";
    private static final String ARG_STRING_SOURCE = "source";
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    /**
     * Caller tag from the arguments. The value "ViewPdfFragment" hides the gallery entry in
     * mapping and makes openViewPdf return the photos as a fragment result instead of creating a
     * new file.
     */
    private String mSource;

    private PreviewView previewView;
    private ImageView btTakePicture;
    private TextView tvGallery, tvTotalImage;

    /**
     * Replaced on every startCameraX call, so captures always use the use case that was bound most
     * recently.
     */
    private ImageCapture imageCapture;
    /**
     * Created when the fragment object is constructed, with the application context, so the player
     * does not depend on the fragment being attached. The shutter rewind in capturePhoto relies on
     * this single instance being reused; onDestroy releases it.
     */
    final MediaPlayer shutterSoundPlayer = MediaPlayer.create(MyApplication.getContext(), R.raw.sound_camera);

    /**
     * Holds the temp file of the latest capture only; each new capture overwrites it.
     */
    File outputFile = null;
    private ImageView btGallery, ivPreview, ivPreview2, ivNext;
    private CameraXPresenter mCameraXPresenter;
    private FrameLayout frameLayout;
    /**
     * File URIs of the photos taken on this screen, in capture order. openViewPdf turns this order
     * into page numbers starting at 1.
     */
    private ArrayList<Uri> imageUri = new ArrayList<>();
    /**
     * Result of bindToLifecycle; the torch is switched through its CameraControl.
     */
    Camera camera;
    /**
     * Remembers the flash toggle so turnOnCamera can switch the torch on again on a freshly bound
     * camera.
     */
    private boolean isOpenFlash;
    /**
     * Preference keys used both to read the flags in onViewCreated and the settings popup, and to
     * save them in settings.
     */
    public static final String OPEN_SOUND_CAPTURE = "openSoundCapture";
    public static final String OPEN_VIBRATION = "openVibration";
    private boolean isOpenSoundCapture;
    boolean isEnableVibration;
    ToggleButton btSettings;

    GridView gridView;
    /**
     * Static handle to the latest instance built by newInstance; onDestroy clears it only if it
     * still points at the instance being destroyed.
     */
    public static CameraXFragment intance;
    /**
     * Result keys: the URI list goes to the opener under REQUEST_KEY_ADD_IMAGE when the source is
     * "ViewPdfFragment".
     */
    public static final String BUNDLE_ARRAY_IMG_URI = "bundle_array_uri_images";
    public static final String REQUEST_KEY_ADD_IMAGE = "request_key_add_image";

    /**
     * Proveider future
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    public CameraXFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings as arguments so onCreate can read them back after the fragment is
     * recreated.
     */
    public static CameraXFragment newInstance(String param1, String source) {
        CameraXFragment fragment = new CameraXFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_STRING_SOURCE, source);
        fragment.setArguments(args);
        // Each call overwrites the static reference, so it always points at the most recently
        // created instance, until that instance is destroyed.
        intance = fragment;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mSource = getArguments().getString(ARG_STRING_SOURCE);
        }
        // The callback is registered with this fragment as lifecycle owner, so it handles back
        // only while the fragment is active. It restores the white navigation bar set black in
        // onViewCreated, then pops the parent back stack at once.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                requireActivity().getWindow().setNavigationBarColor(Color.WHITE);
                getParentFragmentManager().popBackStackImmediate();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this,onBackPressedCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_camera_x, container, false);
        Tools.increaseMarginViewOnToNavigation(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If no insets controller is available the method returns here, before mapping and init,
        // so the camera is never started and no listener is attached.
        WindowInsetsControllerCompat windowInsetController = WindowCompat.getInsetsController(requireActivity().getWindow(), view);
        /**
         * Thiết lập behavior sẽ tự động ẩn lại sau này khi user swipe vào vùng crường bên dưới
         */
        if (windowInsetController == null) return;
        windowInsetController
                .setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        /**
         * set navigation bar color to black
         */
        requireActivity().getWindow().setNavigationBarColor(Color.BLACK);

        // Both flags arrive through callbacks into the setters below; until a callback runs they
        // keep their default value of false.
        DataStoreManager.ourInstance.getBooleanValue(OPEN_VIBRATION,this::setEnableVibration);
        DataStoreManager.ourInstance.getBooleanValue(OPEN_SOUND_CAPTURE,this::setOpenSoundCapture);

        // mapping must run first because init and the helpers it calls attach listeners to the
        // views that mapping stores in fields.
        mapping(view);
        init(view);
    }

     /**
      * Used as method references for the stored preference values.
      */
     void setEnableVibration(Boolean aBoolean){
        isEnableVibration = aBoolean;
    }

    void setOpenSoundCapture(Boolean aBoolean){
        isOpenSoundCapture = aBoolean;
    }

    /**
     * The presenter is created before any listener can fire. The camera starts when the provider
     * future completes; its listener runs on the main executor, so startCameraFromFuture's get()
     * returns the finished result without waiting.
     */
    private void init(View view) {
        mCameraXPresenter = new CameraXPresenter(getContext(), this);
        btTakePicture.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        cameraProviderFuture = ProcessCameraProvider.getInstance(MyApplication.getContext());
        cameraProviderFuture.addListener(()->{
            startCameraFromFuture();
        }, getExecutor());
        openFlash(view);
        enableGridView(view);
        openGallery(view);
        openMenuSettings(view);
    }

    /**
     * On failure the stack trace is printed and a short toast is shown; no camera is bound, so
     * camera stays null and torch requests do nothing.
     */
    void startCameraFromFuture(){
        try {
            startCameraX(cameraProviderFuture.get());
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.noti_open_camera_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The ToggleButton drives the popup: checking it shows the menu and reloads both stored flags
     * into item 0 (sound) and item 1 (vibration); unchecking it dismisses the menu. settings
     * unchecks the toggle after each change, which closes the popup through this same listener.
     */
    private void openMenuSettings(View view) {
        btSettings = view.findViewById(R.id.bt_settings);
        PopupMenu popupMenu = new PopupMenu(getContext() ,btSettings);
        popupMenu.getMenuInflater().inflate(R.menu.menu_settings,popupMenu.getMenu());
        btSettings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(btSettings.isChecked()){
                    popupMenu.show();
                    DataStoreManager.ourInstance.getBooleanValue(OPEN_VIBRATION, new DataStoreManager.BooleanValueDelegate() {
                        @Override
                        public void onValue(Boolean aBoolean) {
                            isEnableVibration = aBoolean;
                            popupMenu.getMenu().getItem(1).setChecked(aBoolean);
                        }
                    });
                    DataStoreManager.ourInstance.getBooleanValue(OPEN_SOUND_CAPTURE, new DataStoreManager.BooleanValueDelegate() {
                        @Override
                        public void onValue(Boolean aBoolean) {
                            isOpenSoundCapture = aBoolean;
                            popupMenu.getMenu().getItem(0).setChecked(aBoolean);
                        }
                    });

                } else popupMenu.dismiss();
            }
        });

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every menu click goes to the presenter, which passes the item on to settings in
                // this fragment.
                mCameraXPresenter.settings(item);
                return false;
            }
        });
    }

    /**
     * Shows the container frame and adds GalleryImageFragment on top of this screen, with a
     * back-stack entry so back returns to the camera.
     */
    private void openGallery(View view) {
        btGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * Thiết lập màu cho navigation bar là màu trắng
                 */
                requireActivity().getWindow().setNavigationBarColor(Color.WHITE);

                GalleryImageFragment galleryImageFragment = GalleryImageFragment.newInstance("a","GalleryInCameraXFragment");
                View mContainer = v.findViewById(R.id.fragment_container_view);
                frameLayout.setVisibility(View.VISIBLE);
                FragmentManager parentFm = getParentFragmentManager();
                FragmentTransaction transaction = parentFm.beginTransaction();
                transaction.add(R.id.fragment_container_view,galleryImageFragment,"GalleryImageFragment");
                transaction.addToBackStack("GalleryImageFragment");
                transaction.commit();
            }
        });
    }

    /**
     * The checked state of the grid toggle maps straight to the visibility of the overlay.
     */
    private void enableGridView(View view) {
        ToggleButton toggleButton = view.findViewById(R.id.bt_grid);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCameraXPresenter.openGrid(isChecked);
            }
        });
    }

    /**
     * The state is stored before the torch request so that a later rebind in turnOnCamera can
     * apply it again.
     */
    private void openFlash(View view) {
        ToggleButton toggleButton = view.findViewById(R.id.bt_flash);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOpenFlash = isChecked;
                mCameraXPresenter.turnOnFlash(isChecked);
            }
        });
    }

    //ánh xạ
    private void mapping(View view) {
        btTakePicture = view.findViewById(R.id.bt_capture);
        btGallery = view.findViewById(R.id.iv_gallery);
        previewView = view.findViewById(R.id.previewView);
        ivPreview = view.findViewById(R.id.iv_preview);
        tvTotalImage = view.findViewById(R.id.tv_total_img);
        ivPreview2 = view.findViewById(R.id.iv_preview2);
        ivNext = view.findViewById(R.id.iv_back);
        gridView = view.findViewById(R.id.grid_view);
        frameLayout = view.findViewById(R.id.fragment_container_view);
        tvGallery = view.findViewById(R.id.tv_gallery);
        // When opened from ViewPdfFragment, the gallery button and label are hidden but keep their
        // space in the layout (INVISIBLE, not GONE).
        if(mSource!=null && mSource.equals("ViewPdfFragment")){
            tvGallery.setVisibility(View.INVISIBLE);
            btGallery.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Capture and the iv_back button (held in ivNext) both go through the presenter rather
        // than acting directly.
        if (v.getId() == R.id.bt_capture) {
            mCameraXPresenter.captureImage();
        }

        // The container is shown before the hand-off, because both outcomes add or pop fragments
        // in it.
        if (v.getId() == R.id.iv_back) {
            frameLayout.setVisibility(View.VISIBLE);
            mCameraXPresenter.openViewPdf();
        }
    }

    @Override
    public void captureImage() {
        capturePhoto();
    }

    /**
     * Each branch inverts the item's check mark, mirrors it into the flag, saves it and closes the
     * popup. Example: sound is checked, so the flag reads true, the item is set to false, false is
     * saved, and the toast reads "Sound capture is: false". A NullPointerException anywhere in a
     * branch is only printed.
     */
    @Override
    public void settings(MenuItem item) {
            if(item.getItemId()== R.id.sound){
                try {
                    isOpenSoundCapture = item.isChecked();
                    if(isOpenSoundCapture == false) item.setChecked(true);
                    else item.setChecked(false);
                    isOpenSoundCapture = item.isChecked();
                    DataStoreManager.ourInstance.saveValue(OPEN_SOUND_CAPTURE, item.isChecked());
                    btSettings.setChecked(false);
                    Toast.makeText(getContext(), "Sound capture is: "+item.isChecked(), Toast.LENGTH_SHORT).show();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
            if(item.getItemId()== R.id.vibration){
                try {
                    isEnableVibration = item.isChecked();
                    if(isEnableVibration == false) item.setChecked(true);
                    else item.setChecked(false);
                    isEnableVibration = item.isChecked();
                    DataStoreManager.ourInstance.saveValue(OPEN_VIBRATION, item.isChecked());
                    btSettings.setChecked(false);
                    Toast.makeText(getContext(), "Vibration capture is: "+item.isChecked(), Toast.LENGTH_SHORT).show();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
    }

    @Override
    public void turnOnFlash(boolean turnOn) {
        // Exceptions from the camera control are printed and ignored, so a torch failure leaves
        // the toggle state and isOpenFlash unchanged.
        try {
            // camera stays null until startCameraX has bound a camera. Until then, torch
            // requests do nothing.
            if (camera != null) {
                camera.getCameraControl().enableTorch(turnOn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openGrid(boolean enableGrid) {
        // GONE removes the grid from layout entirely instead of only hiding it.
        gridView.setVisibility(enableGrid ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openViewPdf() {
        // Does nothing if no photo has been taken yet.
        if(imageUri == null || imageUri.size() <= 0) return;
        // Returns the URI list to whichever fragment listens for REQUEST_KEY_ADD_IMAGE, then pops
        // this screen at once.
        if(mSource.equals("ViewPdfFragment")) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_ARRAY_IMG_URI, imageUri);
            getParentFragmentManager().setFragmentResult(REQUEST_KEY_ADD_IMAGE, bundle);
            getParentFragmentManager().popBackStackImmediate();
        } else{
            // The file name carries the time to the second with the pattern "dd-MM-yyyy HH-mm-ss",
            // so two files finished in the same second get the same name.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
            String fileName = "PDF Scanner " + simpleDateFormat.format(new Date())+".pdf";
            // The new row's id is found again by name right after it is created, and that id links
            // the pages below.
            MyApplication.dbHelper.createNewFile(fileName,System.currentTimeMillis());
            int idFile = MyApplication.dbHelper.getIdFile(fileName);
            // run() is called directly, so the pages are written and the result is set on this
            // thread before the navigation below starts. Pages get numbers 1, 2, 3… in imageUri
            // order and share one timestamp; for three photos the last one is page 3.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    long time = System.currentTimeMillis();
                    for (int i = 0 ; i< imageUri.size(); i++){
                        MyApplication.dbHelper.addNewPage(idFile,imageUri.get(i).toString(),0,i+1, time);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt(RecentPdfFragment.BUNDLE_KEY_ID_FILE, idFile);
                    getParentFragmentManager().setFragmentResult(RecentPdfFragment.REQUEST_KEY_ADD_NEW_FILE, bundle);
                }
            };
            r.run();
            /**
             * Thiết lập màu cho navigation bar là màu trắng
             */
            requireActivity().getWindow().setNavigationBarColor(Color.WHITE);
            // ViewPdfFragment receives the same URI list and the new file id, and is added over
            // the container with its own back-stack entry after the current top entry is popped.
            ViewPdfFragment viewPdfFragment = ViewPdfFragment.newInstance(imageUri,idFile,"CameraXFragment");
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container_view,viewPdfFragment);
            getParentFragmentManager().popBackStack();
            transaction.addToBackStack("ViewPdfFragment");
            transaction.commit();
        }
        // Runs after either branch and unbinds every camera use case, so the camera is released
        // once the photos have been handed off.
        try {
            cameraProviderFuture.get().unbindAll();
        } catch (ExecutionException | InterruptedException e) {
            Toast.makeText(getContext(), R.string.noti_open_camera_failed, Toast.LENGTH_SHORT).show();
        }
    }

    //bật camera
    @Override
    public void turnOnCamera() {
        try {
            startCameraX(cameraProviderFuture.get());
            //nếu đang bật flash thì bật lại đèn flash khi mở camera
            if (isOpenFlash) {
                mCameraXPresenter.turnOnFlash(isOpenFlash);
            }
        } catch (InterruptedException | ExecutionException e) {
            Toast.makeText(getContext(), R.string.noti_open_camera_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Trả về luồng chính để thực thi camera
     */
    private Executor getExecutor() {
        // Main-thread executor, so camera provider and capture callbacks can touch views directly.
        return ContextCompat.getMainExecutor(getActivity());
    }

    /**
     * Unbinds everything first, so each call leaves only the new preview and capture use cases
     * bound. Binding to this fragment's lifecycle makes CameraX start and stop the camera with the
     * fragment. The capture mode favours speed over image quality.
     */
    private void startCameraX(ProcessCameraProvider cameraProvider) {
        //clear camera
        cameraProvider.unbindAll();
        //bind camera to lifecycle
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();
        //preview
        Preview preview = new Preview.Builder()
                .build();

        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        imageCapture = new ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build();
        camera = cameraProvider.bindToLifecycle(this,
                cameraSelector, preview, imageCapture);
    }

    //capture photó
    private void capturePhoto() {
        // A tap while the shutter sound is still playing rewinds it to the start, so the next
        // check below finds it stopped and plays it again from the beginning.
        if (shutterSoundPlayer.isPlaying()) {
            // rewind instead of stop so the player can be started again without prepare()
            shutterSoundPlayer.pause();
            shutterSoundPlayer.seekTo(0);
        }
        if (isOpenSoundCapture == true && !shutterSoundPlayer.isPlaying()) {
            shutterSoundPlayer.start();
        }

        // The timestamp in milliseconds is used in the temp file's prefix.
        long timeStamp = System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, timeStamp);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

        try {
            // An IOException while creating the file is rethrown unchecked, so the capture is not
            // started.
            outputFile = File.createTempFile("IMG_" + timeStamp + ".jpg", ".jpg", MyApplication.getContext().getCacheDir());
            // The callback keeps this capture's own file: a quick second capture replaces the field.
            File photoFile = outputFile;
            ImageCapture.OutputFileOptions outputFileOptions =
                    new ImageCapture.OutputFileOptions.Builder(outputFile).build();
            // Callbacks run on the main executor, which lets onImageSaved update views and show
            // toasts.
            imageCapture.takePicture(outputFileOptions, getExecutor(), new ImageCapture.OnImageSavedCallback() {
                @Override
                public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                    Toast.makeText(getContext(), "Saving...", Toast.LENGTH_SHORT).show();
                    Uri uri = outputFileResults.getSavedUri();
                    Log.d(TAG, "onImageSaved: uri: " + uri);
                    Log.d(TAG, "onImageSaved: cacheFile uri: " + Uri.fromFile(photoFile));
                    Vibrator vibrator = (Vibrator) MyApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 200 ms, only if the device has a vibrator and the stored
                    // vibration flag is on.
                    if (vibrator.hasVibrator() && isEnableVibration) {
                        vibrator.vibrate(200);
                    }
                    // After the first successful shot the gallery button and label are hidden for
                    // the rest of this screen.
                    btGallery.setVisibility(View.INVISIBLE);
                    tvGallery.setVisibility(View.INVISIBLE);
                    // This capture's file, which has been written by the time the callback runs.
                    showTotalImageSaved(Uri.fromFile(photoFile));
                    photoFile.deleteOnExit();
                }

                @Override
                public void onError(@NonNull ImageCaptureException exception) {
                    Toast.makeText(getContext(), "Capture failed", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shutterSoundPlayer != null) {
            shutterSoundPlayer.release();
        }
        // Clears the static handle only when it still refers to this object, so a newer instance
        // keeps its reference.
        if (intance == this) {
            intance = null;
        }
    }

    //add the image and show its preview
    public void showTotalImageSaved(Uri uriImg) {
        imageUri.add(uriImg);
        Glide.with(this).load(uriImg).into(ivPreview2);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.move_animation);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivPreview2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivPreview2.setVisibility(View.GONE);
                Glide.with(getContext()).load(uriImg).into(ivPreview);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivPreview2.startAnimation(anim);
        // mark Glide's photo cache dir for deletion on exit
        Glide.getPhotoCacheDir(getContext()).deleteOnExit();
        tvTotalImage.setText(imageUri.size()+"");

    }


}
