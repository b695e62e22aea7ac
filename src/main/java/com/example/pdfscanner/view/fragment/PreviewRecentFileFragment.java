/*
 * Previews the pages of a target file and, on Done, moves one page into it. The new page Uri is
 * appended to the target file in DbHelper, the page at positionMoved is deleted from the source
 * file, and the screen is replaced by ViewPdfFragment showing the updated page list. onCreate
 * reads every input from the newInstance arguments. onViewCreated shows the page list and the
 * target file's name, and wires Back, Cancel and Done.
 */
package com.example.pdfscanner.view.fragment;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.adapter.PreviewRecentFileAdapter;
import com.example.pdfscanner.model.PDFObject;
import com.example.pdfscanner.tool.DbHelper;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.tool.ViewExtensions;

import java.util.ArrayList;

public class PreviewRecentFileFragment extends Fragment {

    private static final String TAG = "PreviewRecentFileFragment";
    public static final String BUNDLE_SOURCE = "source";
    private static final String BUNDLE_URI_CURRENT_FILE = "bundle_uri_current_file";
    public static final String BUNDLE_ID_MOVED_FILE = "bundle_id_moved_file";
    public static final String BUNDLE_ID_SELECTED_FILE = "bundle_id_selected_file";
    public static final String BUNDLE_NEW_URI = "bundle_new_uri";
    public static final String BUNDLE_POSITION_MOVED = "bundle_position_moved";
    /**
     * Pages of the target file. The Done handler appends the moved page here so the next screen
     * shows it without reloading.
     */
    private ArrayList<Uri> urisCurrentFile;
    private RecyclerView recyclerView;
    /**
     * Id of the file the page is taken from; 0 unless a positive id was passed.
     */
    public int idMovedFile = 0;
    /**
     * Id of the file that receives the page and whose name the title shows; 0 unless a positive id
     * was passed.
     */
    public int idSelectedFile = 0;
    /**
     * Position of the page in the source file, used to delete it there after it is added to the
     * target.
     */
    private int positionMoved = 0;
    /**
     * Uri string of the page being moved; stays null unless the argument was given.
     */
    private String newUri;
    private TextView tvFileName;
    private TextView btCancel, btDone;
    private ImageView ivBack;
    private String source;

    private DbHelper dbHelper;

    /**
     * newInstance always stores a Uri list, and onCreate reads it as one whatever the source.
     */
    public static PreviewRecentFileFragment newInstance(ArrayList<Uri> uri, int idMovedFile, int idSelectedFile, int positionMoved, String newUri, String source) {
        PreviewRecentFileFragment fragment = new PreviewRecentFileFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_URI_CURRENT_FILE, uri);
        args.putInt(BUNDLE_ID_MOVED_FILE, idMovedFile);
        args.putInt(BUNDLE_ID_SELECTED_FILE, idSelectedFile);
        args.putInt(BUNDLE_POSITION_MOVED, positionMoved);
        args.putString(BUNDLE_NEW_URI, newUri);
        args.putString(BUNDLE_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    public PreviewRecentFileFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = MyApplication.dbHelper;
        urisCurrentFile = new ArrayList<>();
        if (getArguments() != null) {
            source = getArguments().getString(BUNDLE_SOURCE);
            // Null if the key is absent from the arguments, which onViewCreated checks before
            // building the adapter.
            urisCurrentFile = getArguments().getParcelableArrayList(BUNDLE_URI_CURRENT_FILE);
            // Only positive values replace the field defaults of 0, so a 0 or missing argument
            // reads as not given.
            if (getArguments().getInt(BUNDLE_ID_SELECTED_FILE) > 0) idSelectedFile = getArguments().getInt(BUNDLE_ID_SELECTED_FILE);
            if (getArguments().getInt(BUNDLE_POSITION_MOVED) > 0) positionMoved = getArguments().getInt(BUNDLE_POSITION_MOVED);
            if (getArguments().getString(BUNDLE_NEW_URI) != null ) newUri = getArguments().getString(BUNDLE_NEW_URI);
            if (getArguments().getInt(BUNDLE_ID_MOVED_FILE) > 0) idMovedFile = getArguments().getInt(BUNDLE_ID_MOVED_FILE);
        } else Log.d(TAG, "onCreate: bundle null");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_recent_file, container, false);
        Tools.increaseMarginViewOnToNavigation(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_preview_recent_file);
        // A null or empty list leaves the recycler without an adapter.
        if (urisCurrentFile != null && urisCurrentFile.size() > 0){
            recyclerView.setAdapter(new PreviewRecentFileAdapter(getContext(), new PDFObject(urisCurrentFile.size(),urisCurrentFile)));
        }
        btCancel = view.findViewById(R.id.bt_cancel);
        btDone = view.findViewById(R.id.iv_done);
        ivBack = view.findViewById(R.id.iv_back);
        tvFileName = view.findViewById(R.id.tv_pdf_file);
        tvFileName.setText(MyApplication.dbHelper.getFileName(idSelectedFile));
        ivBack.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and Cancel both hand off to the activity's back handling, leaving the
                // database unchanged.
                getActivity().onBackPressed();
            }
        }));
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends the page last, at countPage plus one: a target whose countPage is 3 gets
                // the page at 4. The timestamp is the current time in milliseconds. The add runs
                // before the delete below.
                MyApplication.dbHelper.addNewPage(idSelectedFile, newUri, 0, MyApplication.dbHelper.countPage(idSelectedFile) + 1, System.currentTimeMillis());
                // Removes the page from its source file at the position it held there.
                MyApplication.dbHelper.deletePage(idMovedFile, positionMoved);
                urisCurrentFile.add(Uri.parse(newUri));
                // Each named pop removes that entry and everything above it, and the final unnamed
                // pop removes the current top. All are queued and run in this order before the
                // transaction committed below.
                getParentFragmentManager().popBackStack("RecentFileFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getParentFragmentManager().popBackStack("ViewPdfFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getParentFragmentManager().popBackStack("EditorPdfFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getParentFragmentManager().popBackStack();
                // The pages go as a list, so the source named is this screen: ViewPdfFragment reads
                // "MainActivity" and "PdfFileFragment" as a PDF path.
                Fragment fragment = ViewPdfFragment.newInstance(urisCurrentFile, idSelectedFile, TAG);
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The tag and the back-stack name are both "ViewPdfFragment", so a later named pop
                // of "ViewPdfFragment" finds this entry.
                fragmentTransaction.replace(R.id.fragment_container_view, fragment, "ViewPdfFragment");
                fragmentTransaction.addToBackStack("ViewPdfFragment");
                fragmentTransaction.commit();
                Log.d(TAG, "onClick: on stack have: " + getParentFragmentManager().getBackStackEntryCount());
            }
        });
        Log.d(TAG, "onViewCreated: \nidSelectedFile: " + idSelectedFile + " \nidMovedFile: " + idMovedFile + " \npositionMoved: " + positionMoved + " \nnewUri: " + newUri);
    }
}
