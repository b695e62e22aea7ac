/*
 * Lists the recent files from the database so the user can choose one as a destination. The picked
 * file's pages are then shown in PreviewRecentFileFragment. The moved-file id, position and Uri
 * string arrive as arguments and are passed to that preview unchanged, together with the chosen
 * file's id. The preview is added on top of this fragment, so back returns here.
 */
package com.example.pdfscanner.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.adapter.FileCacheAdapter;
import com.example.pdfscanner.model.PDFObject;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.tool.ViewExtensions;

import java.util.ArrayList;

public class MoveFileFragment extends Fragment {
    /**
     * Key for the second string argument. The other arguments use literal keys that newInstance
     * and onCreate must keep in step.
     */
    private static final String ARG_PARAM2 = "param2";
    private String uriImage;
    private String mParam2;
    private RecyclerView rvRecent;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int idMovedFile = 0;
    private int positionMoved;

    public MoveFileFragment() {
        // Required empty public constructor
    }


    public static MoveFileFragment newInstance(int idFile, int position, String uri, String param2) {
        MoveFileFragment fragment = new MoveFileFragment();
        Bundle args = new Bundle();
        args.putInt("bundle_id_moved_file", idFile);
        args.putInt("bundle_position_moved", position);
        args.putString("bundle_string_uri", uri);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uriImage = getArguments().getString("bundle_string_uri");
            mParam2 = getArguments().getString(ARG_PARAM2);
            idMovedFile = getArguments().getInt("bundle_id_moved_file");
            positionMoved = getArguments().getInt("bundle_position_moved");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recent_file, container, false);
        Tools.increaseMarginViewOnToNavigation(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvRecent = view.findViewById(R.id.rv_recent_file2);
        ImageView iv_BackRecent = view.findViewById(R.id.iv_back);

        // The back tap goes through ViewExtensions with 300L, then pops this entry at once.
        iv_BackRecent.setOnTouchListener(new ViewExtensions(300L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStackImmediate();
            }
        }));


        // getListFileCache queries the database on each call, so the null check and the adapter
        // each run their own query.
        if (getListFileCache() != null) {
            FileCacheAdapter fileCacheAdapter = new FileCacheAdapter(getContext(), getListFileCache(), new RecentPdfFragment.onClickItem() {
                @Override
                public void onClickItem(PDFObject pdfObject, int position) {
                    // Loads the page Uris of the tapped file. A null or empty result ends in the
                    // "File not found" toast.
                    ArrayList<Uri> listUriPdf = MyApplication.dbHelper.getArrayUriOfFile(pdfObject.getIdFile());
                    if (listUriPdf != null) {
                        try {
                            if (listUriPdf.size() > 0) {
                                Fragment fragment = PreviewRecentFileFragment.newInstance(listUriPdf, idMovedFile, pdfObject.getIdFile(), positionMoved, uriImage, "RecentFileFragment");
                                // Makes sure the container is visible before the preview is added
                                // to it.
                                getActivity().findViewById(R.id.fragment_container_view).setVisibility(View.VISIBLE);
                                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                                // add, not replace, keeps this list under the preview.
                                fragmentTransaction.add(R.id.fragment_container_view, fragment, PreviewRecentFileFragment.class.getSimpleName());
                                fragmentTransaction.addToBackStack(PreviewRecentFileFragment.class.getSimpleName());
                                fragmentTransaction.commit();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception returns without the toast.
                            return;
                        }
                    }
                    Toast.makeText(getContext(), "File not found", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onClickMore(int idFile, int position) {


                }
            });
            rvRecent.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            rvRecent.setAdapter(fileCacheAdapter);
        }

    }


    /**
     * Reads every recent file from the database on each call.
     */
    public ArrayList<PDFObject> getListFileCache() {
        return MyApplication.dbHelper.getAllFileRecent();

    }

    public interface onClickItem {
        void onClickItem(PDFObject pdfObject);
    }
}
