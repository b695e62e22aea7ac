/*
 * Lets the user preview an image under one of six filter presets and saves the chosen result as a
 * PNG whose file URI is passed back as a fragment result. onCreate reads the arguments and guards
 * the back press; onViewCreated builds the bitmaps, binds the views and posts the thumbnail build.
 * Tapping a card checks its radio button, and the group listener then shows the loader and queues
 * the filter on the single executor. Saving goes through the same executor, so it writes the
 * bitmapFiltered left by the last queued pick.
 */
package com.example.pdfscanner.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.filters.ThumbnailCallback;
import com.example.pdfscanner.filters.ThumbnailItem;
import com.example.pdfscanner.filters.ThumbnailsManager;
import com.example.pdfscanner.interfaces.OnLoadingView;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.tool.ViewExtensions;
import com.example.pdfscanner.view.CustomProgressBar;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import worker8.com.github.radiogroupplus.RadioGroupPlus;

/**
 * Acts as its own thumbnail callback, card click listener and loading view, so the onLoadingView
 * field and all six card listeners point back at this instance.
 */
public class FilterImageFragment extends Fragment implements ThumbnailCallback, View.OnClickListener, OnLoadingView {
    private static final String BUNDLE_STRING_URI_BITMAP = "bundle_string_uri_bitmap";
    private static final String BUNDLE_SOURCE = "bundle_source";
    /**
     * Result contract: the result is posted under REQUEST_DONE with BUNDLE_STRING_DONE set to
     * "done" and BUNDLE_STRING_URI holding the file URI string; the two private keys above are
     * only the argument keys read in onCreate.
     */
    public static final String REQUEST_DONE = "request_done";
    public static final String BUNDLE_STRING_DONE = "bundle_string_done";
    public static final String BUNDLE_STRING_URI = "bundle_string_uri";
    static {
        System.loadLibrary("NativeImageProcessor");
    }
    private static final String TAG = "FilterImageFragment";
    private String uriBitmap;
    private String source;
    private Activity activity;
    /**
     * bitmapFiltered is what saveFilteredImage writes and starts as an unfiltered mutable copy;
     * bitmapCopy is the fresh copy each pick filters; bitmapOriginal is only read after
     * onViewCreated, so every pick starts from the same pixels. After onViewCreated, all writes to
     * the first two and the save's read happen on the executor thread, one after another.
     */
    private Bitmap bitmapFiltered;
    private Bitmap bitmapCopy;
    private Bitmap bitmapOriginal;
    private RecyclerView rvThumbnails;
    private ImageView thumbnail1;
    private ImageView thumbnail2;
    private ImageView thumbnail3;
    private ImageView thumbnail4;
    private ImageView thumbnail5;
    private ImageView thumbnail6;
    private ImageView placeHolderImageView;
    /**
     * Null until the runnable posted by bindDataToAdapter runs; holds the six processed items in
     * the order they were added, index 0 being the unfiltered one.
     */
    private List<ThumbnailItem> thumbs;
    private RadioGroupPlus radioGroupPlus;
    private TextView tvFilterName1;
    private TextView tvFilterName2;
    private TextView tvFilterName3;
    private TextView tvFilterName4;
    private TextView tvFilterName5;
    private TextView tvFilterName6;
    private CardView cvThumb1;
    private CardView cvThumb2;
    private CardView cvThumb3;
    private CardView cvThumb4;
    private CardView cvThumb5;
    private CardView cvThumb6;
    /**
     * Driven only through onLoadingView: shown when a pick or save starts and dismissed on the UI
     * thread when it finishes.
     */
    private CustomProgressBar progressDialog;
    /**
     * Set to this fragment in onCreate, before any view or pick can use it.
     */
    private OnLoadingView onLoadingView;
    /**
     * One thread for every pick and save, so they run one after another in the order the user made
     * them; shut down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The strings go into the arguments Bundle so they survive the fragment being recreated;
     * either may be null, and a null uriBitmap later yields a blank 100 by 100 bitmap instead of
     * an error.
     */
    public static FilterImageFragment newInstance(String uriBitmap, String source) {
        FilterImageFragment fragment = new FilterImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_STRING_URI_BITMAP, uriBitmap);
        bundle.putString(BUNDLE_SOURCE, source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, which leads to the blank bitmap in
        // getImageFromUri.
        if (getArguments() != null) {
            uriBitmap = getArguments().getString(BUNDLE_STRING_URI_BITMAP);
            source = getArguments().getString(BUNDLE_SOURCE);
        }
        onLoadingView = this;
        // Registered with this fragment as lifecycle owner, so it only intercepts back while the
        // fragment is started and is removed when it is destroyed; instead of leaving, it asks for
        // confirmation.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.warning))
                        .setMessage(getString(R.string.are_you_sure_you_want_to_exit_your_data_will_be_lose))
                        .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                            // Yes pops just the top back stack entry at once; no other button is
                            // set, so dismissing the dialog any other way keeps the user here.
                            getParentFragmentManager().popBackStackImmediate();
                        });
                builder.create().show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_image, container, false);
        Tools.increaseMarginViewOnToNavigation(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bitmaps must exist before initUIWidgets shows the original and bindDataToAdapter
        // captures it; setting bitmapFiltered here means pressing done before any pick saves an
        // unfiltered copy.
        bitmapOriginal = getImageFromUri(uriBitmap);
        // Separate mutable ARGB_8888 copies, so no filter ever writes into bitmapOriginal.
        bitmapFiltered = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCopy = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);
        initUIWidgets(view, bitmapOriginal);
        onClickDone(view);

        ImageView back = view.findViewById(R.id.iv_back);
        // The back arrow pops straight away, without the confirmation dialog that the system back
        // press shows.
        back.setOnTouchListener(new ViewExtensions(300L, new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                getParentFragmentManager().popBackStackImmediate();
            }
        }));

        // Must be created before the listener below is attached, because each checked change calls
        // onLoadingView, which uses it.
        progressDialog = new CustomProgressBar(getActivity());
        // Every branch ends by hiding the loader in onThumbnailClick. checkboxN maps to
        // thumbs.get(N - 1), which relies on the add order in bindDataToAdapter.
        radioGroupPlus.setOnCheckedChangeListener(new RadioGroupPlus.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupPlus radioGroup, int i) {
                onLoadingView.onLoadingView(true);
                switch (i) {
                    case R.id.checkbox1:
                        // thumbs.get(0) has no filter: onThumbnailClick then takes bitmapOriginal
                        // itself, after any pick still being applied.
                        onThumbnailClick(thumbs.get(0).filter);
                        break;
                    case R.id.checkbox2:
                        onThumbnailClick(thumbs.get(1).filter);
                        break;
                    case R.id.checkbox3:
                        onThumbnailClick(thumbs.get(2).filter);
                        break;
                    case R.id.checkbox4:
                        onThumbnailClick(thumbs.get(3).filter);
                        break;
                    case R.id.checkbox5:
                        onThumbnailClick(thumbs.get(4).filter);
                        break;
                    case R.id.checkbox6:
                        onThumbnailClick(thumbs.get(5).filter);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(@NonNull View view) {
        // Each case looks for its radio button inside the tapped card, so the layout must keep
        // that button as a child of its card; checking it fires the radio group listener, which
        // applies the filter.
        switch (view.getId()) {
            case R.id.cv_thumb1:
                RadioButton radioButton1 = view.findViewById(R.id.checkbox1);
                radioButton1.setChecked(true);
                break;
            case R.id.cv_thumb2:
                RadioButton radioButton2 = view.findViewById(R.id.checkbox2);
                radioButton2.setChecked(true);
                break;
            case R.id.cv_thumb3:
                RadioButton radioButton3 = view.findViewById(R.id.checkbox3);
                radioButton3.setChecked(true);
                break;
            case R.id.cv_thumb4:
                RadioButton radioButton4 = view.findViewById(R.id.checkbox4);
                radioButton4.setChecked(true);
                break;
            case R.id.cv_thumb5:
                RadioButton radioButton5 = view.findViewById(R.id.checkbox5);
                radioButton5.setChecked(true);
                break;
            case R.id.cv_thumb6:
                RadioButton radioButton6 = view.findViewById(R.id.checkbox6);
                radioButton6.setChecked(true);
                break;

        }
    }


    private void onClickDone(@NonNull View view) {
        // The done button saves whatever bitmapFiltered holds once all queued picks have run.
        ImageView doneBtn = view.findViewById(R.id.iv_done);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFilteredImage(view);
            }
        });
    }

    /**
     * Writes a PNG into cache/cache_filter on the executor, after any pick still being applied,
     * then on the UI thread pops the editor and crop back stack entries and posts the URI as a
     * fragment result. Any I/O failure is rethrown unchecked.
     */
    void saveFilteredImage(View view) {
        // The loader is shown before the job is queued; only the success path dismisses it, on the
        // UI thread.
        onLoadingView.onLoadingView(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                                    // createTempFile adds random characters after this prefix, so
                                    // two saves in the same millisecond still get different names.
                                    String filename_origin = "PNG_filter_" + System.currentTimeMillis();
                                    File file_cache = new File(MyApplication.getContext().getCacheDir(), "cache_filter");
                                    // The cache subfolder is created on the first save and reused
                                    // afterwards.
                                    if (!file_cache.exists()) {
                                        file_cache.mkdirs();
                                    }
                                    try {
                                        File f = File.createTempFile(filename_origin, ".png", file_cache);
                                        try {
                                            FileOutputStream outStream = new FileOutputStream(f);
                                            // PNG is lossless, so the quality value 100 is ignored
                                            // and the full pixels of the last pick are written.
                                            bitmapFiltered.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                                            try {
                                                // The stream is closed before the URI is built, so
                                                // the receiver never gets a partly written file.
                                                outStream.close();
                                                Uri fileUri = Uri.fromFile(f);
                                                Bundle bundlePDF = new Bundle();
                                                bundlePDF.putString(BUNDLE_STRING_DONE, "done");
                                                bundlePDF.putString(BUNDLE_STRING_URI, fileUri.toString());
                                                // Fragment manager calls must happen on the main
                                                // thread, so the pops and the result are posted back
                                                // to it.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        onLoadingView.onLoadingView(false);
                                                        // Both pops are queued, not run now, each removing
                                                        // its named entry and everything above it; the
                                                        // result set next is held by the parent manager
                                                        // until a listener for REQUEST_DONE is started.
                                                        getParentFragmentManager().popBackStack("EditorPdfFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                                        getParentFragmentManager().popBackStack("CropImageFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                                        getParentFragmentManager().setFragmentResult(REQUEST_DONE, bundlePDF);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                throw new RuntimeException(e);
                                            }
                                        } catch (FileNotFoundException e) {
                                            throw new RuntimeException(e);
                                        }


                                    } catch (IOException e) {
                                        throw new RuntimeException(e);
                                    }

            }
        });

    }

    /**
     * Returns the bitmap from Tools.assetToBitmap for a non-null string; null gives a blank
     * transparent 100 by 100 ARGB_8888 bitmap, so the later copy calls still have a bitmap to work
     * on.
     */
    private Bitmap getImageFromUri(String uriBitmap) {

        if (uriBitmap != null) {
            return Tools.assetToBitmap(uriBitmap);
        }
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }

    private void initUIWidgets(@NonNull View view, Bitmap bitmap) {
        mapping(view);
        // A failure showing the image is only logged, so the thumbnails are still set up.
        try {
            placeHolderImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            Log.e(TAG, "initUIWidgets: error: " + e.getCause());
        }

        initHorizontalList();
    }

    /**
     * Binds the views and wires the cards; card N, label N, thumbnailN and checkboxN all stand for
     * thumbs index N - 1, so the six hard-coded labels follow the add order in bindDataToAdapter.
     */
    private void mapping(@NonNull View view) {
        rvThumbnails = view.findViewById(R.id.thumbnails);
        thumbnail1 = view.findViewById(R.id.thumbnail1);
        thumbnail2 = view.findViewById(R.id.thumbnail2);
        thumbnail3 = view.findViewById(R.id.thumbnail3);
        thumbnail4 = view.findViewById(R.id.thumbnail4);
        thumbnail5 = view.findViewById(R.id.thumbnail5);
        thumbnail6 = view.findViewById(R.id.thumbnail6);
        placeHolderImageView = view.findViewById(R.id.place_holder_imageview);
        radioGroupPlus = view.findViewById(R.id.radio_group);

        tvFilterName1 = view.findViewById(R.id.tv_filter_name1);
        tvFilterName2 = view.findViewById(R.id.tv_filter_name2);
        tvFilterName3 = view.findViewById(R.id.tv_filter_name3);
        tvFilterName4 = view.findViewById(R.id.tv_filter_name4);
        tvFilterName5 = view.findViewById(R.id.tv_filter_name5);
        tvFilterName6 = view.findViewById(R.id.tv_filter_name6);

        tvFilterName1.setText("Original");
        tvFilterName2.setText("More Contrast");
        tvFilterName3.setText("Magic Color 1");
        tvFilterName4.setText("Magic Color 2");
        tvFilterName5.setText("Magic Color 3");
        tvFilterName6.setText("Magic Color 4");


        cvThumb1 = view.findViewById(R.id.cv_thumb1);
        cvThumb2 = view.findViewById(R.id.cv_thumb2);
        cvThumb3 = view.findViewById(R.id.cv_thumb3);
        cvThumb4 = view.findViewById(R.id.cv_thumb4);
        cvThumb5 = view.findViewById(R.id.cv_thumb5);
        cvThumb6 = view.findViewById(R.id.cv_thumb6);

        // All six cards go to this fragment's onClick, which tells them apart by view id.
        cvThumb1.setOnClickListener(this);
        cvThumb2.setOnClickListener(this);
        cvThumb3.setOnClickListener(this);
        cvThumb4.setOnClickListener(this);
        cvThumb5.setOnClickListener(this);
        cvThumb6.setOnClickListener(this);

    }

    /**
     * Only sets a horizontal layout manager on rvThumbnails; the previews themselves are drawn
     * into the six fixed ImageViews by bindDataToAdapter.
     */
    private void initHorizontalList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        rvThumbnails.setLayoutManager(layoutManager);
        rvThumbnails.setHasFixedSize(true);
        bindDataToAdapter(bitmapOriginal);
    }

    /**
     * The Handler is built on the calling thread's looper; called from onViewCreated on the main
     * thread, the runnable runs there after onViewCreated returns, so thumbs stays null until
     * then. Every item is given the same lastOne bitmap.
     */
    private void bindDataToAdapter(Bitmap lastOne) {
        final Context context = MyApplication.getContext();
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ThumbnailItem t1 = new ThumbnailItem();
                ThumbnailItem t2 = new ThumbnailItem();
                ThumbnailItem t3 = new ThumbnailItem();
                ThumbnailItem t4 = new ThumbnailItem();
                ThumbnailItem t5 = new ThumbnailItem();
                ThumbnailItem t6 = new ThumbnailItem();

                t1.image = lastOne;
                t2.image = lastOne;
                t3.image = lastOne;
                t4.image = lastOne;
                t5.image = lastOne;
                t6.image = lastOne;

                // ThumbnailsManager keeps its list statically, so clearing first stops a recreated
                // view from appending six more items and shifting the indices the radio listener
                // relies on.
                ThumbnailsManager.clearThumbs();
                ThumbnailsManager.addThumb(t1); // Original Image

                t2.filter = SampleFilters.getStarLitFilter();
                ThumbnailsManager.addThumb(t2);

                t3.filter = SampleFilters.getBlueMessFilter();
                ThumbnailsManager.addThumb(t3);

                t4.filter = SampleFilters.getAweStruckVibeFilter();
                ThumbnailsManager.addThumb(t4);

                t5.filter = SampleFilters.getLimeStutterFilter();
                ThumbnailsManager.addThumb(t5);

                t6.filter = SampleFilters.getNightWhisperFilter();
                ThumbnailsManager.addThumb(t6);


                // The items are used by index 0 to 5 below and in the radio listener, which
                // assumes processThumbs returns them in the order they were added.
                thumbs = ThumbnailsManager.processThumbs(context);
                Glide.with(getActivity())
                        .load(thumbs.get(0).image)
                        .into(thumbnail1);

                Glide.with(getActivity())
                        .load(thumbs.get(1).image)
                        .into(thumbnail2);

                Glide.with(getActivity())
                        .load(thumbs.get(2).image)
                        .into(thumbnail3);
                Glide.with(getActivity())
                        .load(thumbs.get(3).image)
                        .into(thumbnail4);
                Glide.with(getActivity())
                        .load(thumbs.get(4).image)
                        .into(thumbnail5);
                Glide.with(getActivity())
                        .load(thumbs.get(5).image)
                        .into(thumbnail6);

            }
        });
    }

    /**
     * Each run filters a fresh copy of the original, so filters never stack. For example, picking
     * preset 2 and then preset 3 gives preset 3 on the original. A null filter (the first choice)
     * shares bitmapOriginal with no copy, so saving after it writes the original pixels. Runs go
     * through the one executor, so quick successive picks apply in order and the last one sets
     * bitmapFiltered; the preview and the loader are changed on the UI thread.
     */
    @Override
    public void onThumbnailClick(Filter filter) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                bitmapCopy = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);
                bitmapFiltered = filter != null ? filter.processFilter(bitmapCopy) : bitmapOriginal;
                // Kept in a local so the UI runnable shows this run's result even if a later run
                // has replaced bitmapFiltered before it executes.
                Bitmap shown = bitmapFiltered;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        placeHolderImageView.setImageBitmap(shown);
                        // The loader is hidden after every pick, including the unfiltered one.
                        onLoadingView(false);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets picks and saves already queued finish but refuses new ones.
        executor.shutdown();
    }

    @Override
    public void onLoadingView(boolean show) {
        // Both calls come from the UI thread: directly from the radio listener and the save, and
        // through runOnUiThread from the executor jobs.
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }

    }
}
