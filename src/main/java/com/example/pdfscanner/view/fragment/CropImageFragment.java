/*
 * Shows a picked image in a document-scanner view where the user adjusts the crop, turns the
 * picture in 90-degree steps and moves on to filtering. The arguments carry the image URI;
 * onViewCreated loads a thumbnail, hands it to the scanner view and wires the buttons. The crop
 * button passes the cropped bitmap to ImageCropPresenter, while sendImage writes a bitmap to a PNG
 * in the app cache on a worker thread and then stacks a FilterImageFragment with that file's URI.
 * The fragment is its own OnLoadingView, so every loading toggle goes through one
 * CustomProgressBar, and both back paths pop this fragment off the parent back stack.
 */
package com.example.pdfscanner.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.interfaces.ImageCropInterface;
import com.example.pdfscanner.interfaces.OnLoadingView;
import com.example.pdfscanner.presenter.ImageCropPresenter;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.tool.ViewExtensions;
import com.example.pdfscanner.view.CustomProgressBar;
import com.labters.documentscanner.DocumentScannerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageFragment extends Fragment implements ImageCropInterface, OnLoadingView {
    public static final String BUNDLE_BITMAP_TEMP_URI = "bundle_bitmap_temp_uri";
    private static final String BUNDLE_URI_BITMAP = "bundle_uri_bitmap";
    private static final String BUNDLE_SOURCE = "bundle_source";
    private static final String TAG = "CropImageFragment";
    /**
     * Image location as a string, read from the arguments in onCreate and parsed into a Uri in
     * onViewCreated.
     */
    private String uriBitmap;
    private String source;
    /**
     * The thumbnail as first loaded; both rotate buttons always rotate this bitmap, never the one
     * already shown, so the turn shown is the sum held in the shared matrix.
     */
    Bitmap bitmap;
    private DocumentScannerView documentScanner;
    private ImageView btnImageCrop;
    private LinearLayout llRotateRight, llRotateLeft;
    private ProgressBar progressBar;
    private FrameLayout customProgressBar;
    private ImageView resultImage;
    private ImageCropPresenter presenter;
    private CustomProgressBar progressDialog;
    /**
     * Set to this fragment in onCreate, so every loading call ends in onLoadingView below.
     */
    private OnLoadingView onLoadingView;

    public CropImageFragment() {

    }

    /**
     * Both values go into the arguments Bundle, so they are restored with the fragment and read
     * back in onCreate.
     */
    public static CropImageFragment newInstance(String uri, String source) {
        CropImageFragment fragment = new CropImageFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_URI_BITMAP, uri);
        args.putString(BUNDLE_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, uriBitmap and source stay null.
        if (getArguments() != null) {
            uriBitmap = getArguments().getString(BUNDLE_URI_BITMAP);
            source = getArguments().getString(BUNDLE_SOURCE);
        }
        onLoadingView = this;

        // Registered with this fragment as lifecycle owner, so the callback only takes back
        // presses while the fragment is started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getActivity() != null) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                    alertBuilder.setTitle(R.string.warning)
                            .setMessage(getString(R.string.are_you_sure_you_want_to_exit_your_data_will_be_lose))
                            .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    confirmExit(dialog, which);
                                                }
                                            }

                            )
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();

                }
            }

            // Pops this fragment at once, dropping the crop work the dialog warns about.
            void confirmExit(DialogInterface dialog, int which) {
                dialog.dismiss();
                getParentFragmentManager().popBackStackImmediate();
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_image, container, false);
        Tools.increaseMarginViewOnToNavigation(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapping(view);
        presenter = new ImageCropPresenter(getContext(), this);
        progressDialog = new CustomProgressBar(getActivity());

        // progressDialog was created just above; onLoadingView would fail on a null dialog if
        // called earlier.
        onLoadingView.onLoadingView(true);

        try {
            // On an IOException the loader is hidden and bitmap set to null, which then falls into
            // the failure branch below, so the loader is hidden a second time and the toast is
            // shown.
            bitmap = Tools.getThumbnail(Uri.parse(uriBitmap));
        } catch (IOException e) {
            onLoadingView.onLoadingView(false);
            bitmap = null;
        }
        // A bitmap with zero width or height is treated like a failed load.
        if (bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
            // post queues setImage on the UI thread's message queue, so it runs once the scanner
            // view is attached; the loader stays up until then.
            documentScanner.post(new Runnable() {
                @Override
                public void run() {
                    documentScanner.setImage(bitmap);
                    onLoadingView.onLoadingView(false);
                }
            });
        } else {
            Toast.makeText(getContext(), "Image load failed", Toast.LENGTH_SHORT).show();
            onLoadingView.onLoadingView(false);
        }
        // One matrix is shared by both rotate buttons, so turns add up: left, left gives -180 and
        // left, right gives 0, each applied afresh to the original bitmap.
        final Matrix matrix = new Matrix();
        llRotateLeft.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadingView.onLoadingView(true);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            matrix.postRotate(-90);
                            // Uses the full bounds of the original with the accumulated matrix;
                            // after an odd number of quarter turns, width and height swap, e.g.
                            // 800x600 becomes 600x800. The false argument turns off bilinear
                            // filtering.
                            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                            documentScanner.post(new Runnable() {
                                @Override
                                public void run() {
                                    documentScanner.setImage(createBitmap);
                                    onLoadingView.onLoadingView(false);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoadingView.onLoadingView(false);
                        }
                    }
                });
                // The UI thread goes on, so the loader is drawn while the bitmap turns.
                thread.start(); // Start the thread
            }
        }));


        llRotateRight.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadingView.onLoadingView(true);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Same steps as the left button with +90; the matrix is the same
                            // object, so the angle adds to any earlier left turns.
                            matrix.postRotate(90);
                            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                            documentScanner.post(new Runnable() {
                                @Override
                                public void run() {
                                    documentScanner.setImage(createBitmap);
                                    onLoadingView.onLoadingView(false);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoadingView.onLoadingView(false);
                        }
                    }
                });
                // The UI thread goes on, so the loader is drawn while the bitmap turns.
                thread.start(); // Start the thread
            }
        }));

        btnImageCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the region currently marked in the scanner view and sets its config to
                // ARGB_8888 before handing it to the presenter.
                Bitmap croppedImage = documentScanner.getCroppedImage();
                croppedImage.setConfig(Bitmap.Config.ARGB_8888);
                presenter.sendImage(croppedImage);
            }
        });


    }

    private void mapping(View view) {
        documentScanner = view.findViewById(R.id.document_scanner);
        btnImageCrop = view.findViewById(R.id.iv_next);
        resultImage = view.findViewById(R.id.iv_result_image);
        llRotateRight = view.findViewById(R.id.ll_rotate_right);
        llRotateLeft = view.findViewById(R.id.ll_rotate_left);
        ImageView btnBackImage = view.findViewById(R.id.iv_back);
        // Goes straight back with no confirm dialog, unlike the system back press.
        btnBackImage.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStackImmediate();
            }
        }));

    }

    @Override
    public void cropImage(Bitmap bitmap) {
        // Called through ImageCropInterface; shows the given bitmap in the result ImageView, which
        // is made visible here.
        bitmap.setConfig(Bitmap.Config.ARGB_8888);
        resultImage.setVisibility(View.VISIBLE);
        resultImage.setImageBitmap(bitmap);

    }

    @Override
    public void sendImage(Bitmap bitmap) {
        onLoadingView.onLoadingView(true);
        try {
            // Each call makes a new single-thread executor, so the PNG write runs off the calling
            // thread. It is shut down once this one task has run.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    onLoadingView.onLoadingView(true);
                    try {
                        //Background work here
                        File mediaStorageDir = new File(MyApplication.getContext().getCacheDir() + "/crop_img_temp");
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdirs();
                        }
                        // Create a media file name
                        long timeStamp = System.currentTimeMillis();
                        File mediaFile = null;
                        try {
                            // createTempFile puts extra characters between the prefix and the
                            // ".png" suffix, so two calls in the same millisecond still get
                            // separate files.
                            mediaFile = File.createTempFile("PNG_" + timeStamp, ".png", mediaStorageDir);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            FileOutputStream fos = new FileOutputStream(mediaFile);
                            // PNG is lossless, so the quality value 100 is ignored by the encoder.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            Uri tempUri = Uri.fromFile(mediaFile);
                            try {
                                fos.close();
                                onLoadingView.onLoadingView(false);
                                // The file URI is passed as a string; add is used rather than
                                // replace, so this fragment stays under the filter screen and is
                                // shown again when its back stack entry is popped.
                                FilterImageFragment filterImageFragment = FilterImageFragment.newInstance(tempUri.toString(), FilterImageFragment.class.getSimpleName());
                                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                                ft.add(R.id.fragment_container_view, filterImageFragment);
                                ft.addToBackStack(FilterImageFragment.class.getSimpleName());
                                ft.commit();
                                onLoadingView.onLoadingView(false);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }

                        } catch (FileNotFoundException e) {
                            // Stream errors are wrapped as RuntimeException and land in the catch
                            // (Exception) below, which logs them and hides the loader.
                            throw new RuntimeException(e);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoadingView.onLoadingView(false);
                    } catch (Throwable e) {
                        // Non-Exception throwables hide the loading dialog and are rethrown.
                        // Exceptions are logged and hide it too.
                        onLoadingView.onLoadingView(false);
                        throw e;
                    }
                }
            });
            // shutdown lets the one queued task finish but takes no new ones, so the worker thread
            // ends once the PNG write is done.
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadingView(boolean isLoading) {
        // true shows the shared progress dialog and false dismisses it; several calls in a row
        // just repeat show or dismiss on the same dialog.
        Log.d(TAG, "onLoadingView: " + isLoading);
        if (isLoading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }
}
