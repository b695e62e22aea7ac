/*
 * Shows the device's images in a three-column grid, lets the user pick them across folders chosen
 * from a spinner, and hands the picks on when Next is tapped. BucketAsyncTask fills the spinner
 * with folders, and ImageAsyncTask loads every image and builds the grid's adapter. The fragment
 * then acts as the adapter's ShowImageListener and records each pick in choseImageUri and
 * selectedItems, both shared with the adapter. The select-all button's state is recomputed on each
 * check or uncheck. Next either returns the picks as a fragment result or stores them as pages of
 * a new file and opens ViewPdfFragment.
 */
package com.example.pdfscanner.view.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.Utils;
import com.example.pdfscanner.adapter.DirectorySpinnerAdapter;
import com.example.pdfscanner.adapter.ShowImageAdapter;
import com.example.pdfscanner.interfaces.AdapterListener;
import com.example.pdfscanner.model.Bucket;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.view.CustomProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Grid of device images with a folder spinner. The user picks images, which are then either
 * returned to the caller as a fragment result or saved as a new file record that opens in
 * ViewPdfFragment. Picks are kept in choseImageUri in the order they were chosen.
 */
public class GalleryImageFragment extends Fragment implements AdapterListener.ShowImageListener {
    /**
     * Key for the Uri list in the result bundle sent under REQUEST_KEY_ADD_IMAGE.
     */
    public static final String BUNDLE_ARRAY_URI_IMAGES = "bundle_array_uri_images";
    /**
     * Fragment result key the caller listens on when source is "openImage" or "CameraXFragment".
     */
    public static final String REQUEST_KEY_ADD_IMAGE = "request_key_add_image";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_SOURCE = "param2";
    private static final String TAG = "GalleryImageFragment";
    /**
     * Picked images in pick order. The adapter holds this same list, so a change here shows in the
     * grid after a notify call.
     */
    ArrayList<Uri> choseImageUri = new ArrayList<>();
    private RecyclerView rvShowAllImage;
    private ShowImageAdapter showImageAdapter;
    Spinner spinner;
    /**
     * Only written to the log in onCheckedItem.
     */
    int currentId = 0;
    /**
     * Images of the folder now shown. It starts as every image and is replaced whenever the
     * spinner selection changes.
     */
    private ArrayList<Uri> listImageUri;
    private String source;
    /**
     * Maps each picked Uri string to its 1-based pick number. The adapter receives this same map
     * through setHashMap.
     */
    private HashMap<String, Integer> selectedItems = new HashMap<>();
    private TextView tvSelectAll;


    public GalleryImageFragment() {
        // Required empty public constructor
    }


    /**
     * param1 is stored but never read back. source decides in the Next handler whether picks go
     * back to the caller or become a new file.
     */
    public static GalleryImageFragment newInstance(String param1, String source) {
        GalleryImageFragment fragment = new GalleryImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            source = getArguments().getString(ARG_SOURCE);
            Log.d(TAG, "onCreate: source: " + source);
        }

        // The callback is tied to this fragment's lifecycle, so it only handles back while the
        // fragment exists. It restores the light bars that onCreateView darkened before popping
        // this entry.
        getActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Tools.lightStatusBarAndNavigationBar(getActivity().getWindow());
                getParentFragmentManager().popBackStack();
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gallery_image, container, false);
        Tools.increaseMarginViewOnToNavigation(view);
        // Dark bars stay on until back, Back or Next switches them to light again.
        Tools.darkStatusBarAndNavigationBar(getActivity().getWindow());
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bottom ad container is always hidden on this screen.
        view.findViewById(R.id.fl_ads_bottom_gallery).setVisibility(View.GONE);
        mapping(view);
        // Both tasks use execute(), which runs on the default serial executor, so the bucket query
        // finishes before the image query starts. initSpinner attaches its listener before the
        // bucket adapter arrives, and the spinner's first selection can come before the image
        // query has built the grid's adapter.
        new BucketAsyncTask().execute();
        initSpinner();
        new ImageAsyncTask().execute();
        onClickNext(view);
        onClickBack(view);

        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored until ImageAsyncTask has loaded the image list.
                if (listImageUri == null) return;
                // With nothing picked, the tap selects the first images. With any pick present, it
                // clears every pick instead.
                if (choseImageUri.size() == 0) {
                    int count = 0;
                    // Walks indexes 0 up to Utils.MAX_SELECT_ALL - 1. Past the end of a shorter
                    // list, get throws, and the catch logs it and moves on. So a folder of 5
                    // images gets picks numbered 1 to 5.
                    for (int i = 0; i < Utils.MAX_SELECT_ALL; i++) {
                        try {
                            // A null entry stops the loop with a toast, and the picks made so far
                            // are kept.
                            if (listImageUri.get(i) != null) {
                                ++count;
                                // count is the pick number shown on the cell, so the first three
                                // images map to 1, 2 and 3.
                                selectedItems.put(listImageUri.get(i).toString(), count);
                                choseImageUri.add(listImageUri.get(i));
                                showImageAdapter.notifyItemChanged(i);
                            } else {
                                Toast.makeText(getContext(), "You can add only 30 images.", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    tvSelectAll.setText(getString(R.string.un_select_all_file));
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked_all_24, 0, 0, 0);
                } else {
                    try {
                        choseImageUri.clear();
                        selectedItems.clear();
                        showImageAdapter.notifyDataSetChanged();
                        tvSelectAll.setText(getString(R.string.select_all_file));
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_select_all_24, 0, 0, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getContext(), "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }


    @Override
    public void onCheckedItem(Uri uri) {
        Log.d(TAG, "onCheckedItem: id = " + currentId + " uri = " + uri);
        try {
            choseImageUri.add(uri);
            if (choseImageUri.size() != Utils.MAX_SELECT_ALL && choseImageUri.size() != listImageUri.size()) {
                tvSelectAll.setEnabled(false);
                tvSelectAll.setBackgroundResource(R.drawable.bg_disable_text_view);

            } else {
                tvSelectAll.setEnabled(true);
                tvSelectAll.setBackgroundResource(R.drawable.bg_tv_select_all);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public void onUnCheckItem(Uri uri) {
        try {
            // remove(Object) drops the first equal Uri only. The pick numbers in selectedItems are
            // not changed here.
            choseImageUri.remove(uri);
            // With nothing picked any more, select-all is offered again.
            if (choseImageUri.size() == 0) {
                tvSelectAll.setEnabled(true);
                tvSelectAll.setBackgroundResource(R.drawable.bg_tv_select_all);
                tvSelectAll.setText(getString(R.string.select_all_file));
                tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_select_all_24, 0, 0, 0);
            } else if (choseImageUri.size() != Utils.MAX_SELECT_ALL && choseImageUri.size() != listImageUri.size()) {
                tvSelectAll.setEnabled(false);
                tvSelectAll.setBackgroundResource(R.drawable.bg_disable_text_view);
                // Fewer picks than shown images leaves the button disabled. More picks than shown
                // images can happen when picks came from another folder. In that case the button
                // turns into "unselect all".
                if (choseImageUri.size() < listImageUri.size()) {
                    return;
                }
                tvSelectAll.setEnabled(true);
                tvSelectAll.setBackgroundResource(R.drawable.bg_tv_select_all);
                tvSelectAll.setText(getString(R.string.un_select_all_file));
                tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked_all_24, 0, 0, 0);
            } else {
                tvSelectAll.setEnabled(true);
                tvSelectAll.setBackgroundResource(R.drawable.bg_tv_select_all);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initSpinner() {
        // Position 0 is the all-images entry. Any other position is the Bucket the spinner adapter
        // returns for it.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Until ImageAsyncTask has built the adapter there is no grid to change; that task
                // then shows all images, as position 0 does.
                if (showImageAdapter == null) return;

                if (position == 0) {
                    try {
                        // A NullPointerException from the full-image query leaves the grid
                        // unchanged.
                        listImageUri = Tools.getAllUriImage();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    Bucket selected_Bucket = (Bucket) parent.getItemAtPosition(position);
                    listImageUri = Bucket.getImageUrisInDirectory(MyApplication.getContext(), selected_Bucket.getBucketPath());
                }
                showImageAdapter.setListImageUri(listImageUri);
                // Picks are kept across folder changes, so cells in the new folder that were
                // already picked show as picked.
                showImageAdapter.setListChoseImg(choseImageUri);
                // Reset before the full redraw that follows.
                showImageAdapter.count = 0;
                showImageAdapter.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void onClickBack(View view) {
        ImageView iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.lightStatusBarAndNavigationBar(requireActivity().getWindow());
                // The pop runs at once, and the light bars are set first for the screen below.
                getParentFragmentManager().popBackStackImmediate();

            }
        });

    }

    private void onClickNext(View view) {
        TextView bt_next = view.findViewById(R.id.bt_next);
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens beyond a toast unless at least one image is picked. More than
                // Utils.MAX_SELECTION picks are refused with a toast and the screen stays open.
                if (choseImageUri != null && choseImageUri.size() > 0) {
                    if (choseImageUri.size() > Utils.MAX_SELECTION) {
                        Toast.makeText(getContext(), getString(R.string.max_200_images), Toast.LENGTH_SHORT).show();
                    } else {
                        // Callers that added images to an existing document get the list back as a
                        // fragment result, and this screen closes.
                        if (source.equals("openImage") || source.equals("CameraXFragment")) {
                            Bundle bundleImage = new Bundle();
                            bundleImage.putParcelableArrayList(BUNDLE_ARRAY_URI_IMAGES, choseImageUri);
                            getParentFragmentManager().setFragmentResult(REQUEST_KEY_ADD_IMAGE, bundleImage);
                            Tools.lightStatusBarAndNavigationBar(requireActivity().getWindow());
                            getParentFragmentManager().popBackStackImmediate();
                        } else {
                            // The new file name is built from the current time with the pattern
                            // day-month-year hour-minute-second.
                            String fileName = "PDF Scanner " + new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(new Date()) + ".pdf";

                            MyApplication.dbHelper.createNewFile(fileName, System.currentTimeMillis());
                            // The id is looked up by the name just written, so the pages below
                            // attach to that record.
                            int idFile = MyApplication.dbHelper.getIdFile(fileName);
                            // run() is called directly, so this body runs on the UI thread before
                            // the transaction below is built.
                            new Runnable() {
                                @Override
                                public void run() {
                                    long time = System.currentTimeMillis();
                                    for (int i = 0; i < choseImageUri.size(); i++) {
                                        // Pages are numbered from 1 in pick order, and every page
                                        // gets the same timestamp.
                                        MyApplication.dbHelper.addNewPage(idFile, choseImageUri.get(i).toString(), 0, i + 1, time);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(RecentPdfFragment.BUNDLE_KEY_ID_FILE, idFile);
                                    // Tells RecentPdfFragment which file id was created.
                                    getParentFragmentManager().setFragmentResult(RecentPdfFragment.REQUEST_KEY_ADD_NEW_FILE, bundle);
                                }
                            }.run();


                            Fragment fragment = ViewPdfFragment.newInstance(choseImageUri, idFile, GalleryImageFragment.class.getSimpleName());
                            FragmentManager fragmentManager = getParentFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.fragment_container_view, fragment);
                            Tools.lightStatusBarAndNavigationBar(requireActivity().getWindow());
                            // popBackStack is queued before commit, so this gallery entry is
                            // removed and ViewPdfFragment is pushed under its own back-stack name
                            // in its place.
                            fragmentManager.popBackStack();
                            fragmentTransaction.addToBackStack(ViewPdfFragment.class.getSimpleName());
                            fragmentTransaction.commit();
                            Log.d(TAG, "onClick: " + getParentFragmentManager().getBackStackEntryCount());

                        }

                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.please_choose_image), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    private void mapping(View view) {
        rvShowAllImage = view.findViewById(R.id.rv_show_all_image);
        // The views looked up here are read by the tasks and listeners set up after mapping runs.
        spinner = view.findViewById(R.id.spinner);
        tvSelectAll = view.findViewById(R.id.tv_select_all);

    }


    /**
     * Loads every image off the UI thread and builds the grid adapter on its result. A progress
     * bar is shown until the result arrives.
     */
    class ImageAsyncTask extends AsyncTask<Void, ArrayList<Uri>, ArrayList<Uri>> {

        CustomProgressBar progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new CustomProgressBar(getActivity());
            progressDialog.show();
        }

        @Override
        public ArrayList<Uri> doInBackground(Void... voids) {
            // Sets the shared field from the worker thread as well as returning the list to
            // onPostExecute.
            listImageUri = Tools.getAllUriImage();
            return listImageUri;
        }

        @Override
        public void onPostExecute(ArrayList<Uri> listImage) {
            super.onPostExecute(listImage);
            progressDialog.dismiss();
            // The adapter reports checks and unchecks back to this fragment.
            showImageAdapter = new ShowImageAdapter(getContext(), listImage, GalleryImageFragment.this);
            rvShowAllImage.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
            rvShowAllImage.setAdapter(showImageAdapter);
            // The cache size equals the number of images, so every cell's view is kept once bound
            // rather than rebound on scroll.
            rvShowAllImage.setItemViewCacheSize(showImageAdapter.getItemCount());
            // Handing over the fragment's own list and map lets picks made before this point
            // appear in the grid.
            showImageAdapter.setListChoseImg(choseImageUri);
            showImageAdapter.setHashMap(selectedItems);

        }
    }

    /**
     * Queries the image folders in the background and hands them to the spinner.
     */
    class BucketAsyncTask extends AsyncTask<Void, ArrayList<Bucket>, ArrayList<Bucket>> {
        @Override
        public ArrayList<Bucket> doInBackground(Void... voids) {
            return Bucket.getImageBuckets(MyApplication.getContext());
        }

        @Override
        public void onPostExecute(ArrayList<Bucket> bucketList) {
            super.onPostExecute(bucketList);
            // A failure is logged, and the spinner is left without an adapter.
            try {
                spinner.setAdapter(new DirectorySpinnerAdapter(MyApplication.getContext(), R.layout.item_custom_spinner_selected, bucketList));
            } catch (Exception e) {
                Log.d(TAG, "onPostExecute: " + e.getMessage());
                e.printStackTrace();
            }

        }
    }
}
