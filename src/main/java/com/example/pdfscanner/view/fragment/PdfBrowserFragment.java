/*
 * Shows a list of page images in a RecyclerView, with a grey divider between the pages and a title
 * above them. Both come from the arguments: the Uri list under "FileDir" and the title under
 * "source". The back button restores the light status and navigation bars that onCreateView
 * darkened, then hands back handling to MainActivity.
 */
package com.example.pdfscanner.view.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.R;
import com.example.pdfscanner.adapter.PdfBrowserAdapter;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.view.activity.MainActivity;
import com.google.android.material.divider.MaterialDividerItemDecoration;

import java.util.ArrayList;

public class PdfBrowserFragment extends Fragment {

    private static final String TAG = "PdfBrowserFragment";

    private String fileName;
    private RecyclerView rvPdfBrowser;
    private TextView tvFileName;
    private ArrayList<Uri> uriAllPages;
    private ImageView ivBack, ivOpen;
    private String fileDir;
    private String source;

    public PdfBrowserFragment() {
        // Required empty public constructor
    }

    /**
     * listUri is saved under "FileDir", and source is saved under "source", which onCreate reads
     * as the title.
     */
    public static PdfBrowserFragment newInstance(ArrayList<Uri> listUri, String source) {
        PdfBrowserFragment fragment = new PdfBrowserFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("FileDir", listUri);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The title is read from the "source" key that newInstance fills.
            fileName = getArguments().getString("source");
            // When there are no arguments, this stays null and the adapter gets a null list.
            uriAllPages = getArguments().getParcelableArrayList("FileDir");

        } else {
            Log.d(TAG, "onCreate: null");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pdf_browser, container, false);
        Tools.increaseMarginViewOnToNavigation(view);
        Tools.darkStatusBarAndNavigationBar(requireActivity().getWindow());
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvPdfBrowser = view.findViewById(R.id.pdfView);
        tvFileName = view.findViewById(R.id.tv_pdf_file);
        ivBack = view.findViewById(R.id.iv_back);
        if (fileName != null) {
            tvFileName.setText(fileName);
        } else tvFileName.setText("Failed to open file");
        ivBack.setOnClickListener(this::handleBackClick);

        MaterialDividerItemDecoration divider = new MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL);
        // setDividerThickness takes pixels, so the gap is 16 px whatever the screen density.
        divider.setDividerThickness(16);
        divider.setDividerColor(Color.LTGRAY);

        rvPdfBrowser.addItemDecoration(divider);
        // PdfBrowserAdapter builds one row per Uri in uriAllPages.
        rvPdfBrowser.setAdapter(new PdfBrowserAdapter(getContext(), uriAllPages));


    }

    /**
     * The light bars are set before MainActivity handles back, so the screen below shows with
     * them.
     */
    void handleBackClick(View v) {
        Tools.lightStatusBarAndNavigationBar(requireActivity().getWindow());
        ((MainActivity) requireActivity()).onBackPressed();
    }
}
