package com.example.pdfscanner.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.Utils;
import com.example.pdfscanner.adapter.BitmapPagerAdapter;
import com.example.pdfscanner.databinding.FragmentPdfEditorBinding;
import com.example.pdfscanner.interfaces.PdfToolsInterface;
import com.example.pdfscanner.model.PDFObject;
import com.example.pdfscanner.presenter.PdfEditorPresenter;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.tool.ViewExtensions;

import java.util.ArrayList;

/**
 * Shows the pages of one document one at a time and acts on the page shown. images is the very
 * list that ViewPdfFragment's adapter shows: delete and duplicate change it in place, then send
 * DATA_SEND_BACK so ViewPdfFragment notifies its adapter and updates the database. Edit and move
 * open CropImageFragment and MoveFileFragment over this screen.
 */
public class EditorPdfFragment extends Fragment implements PdfToolsInterface {
    private static final String TAG = "EditorPdfFragment";
    private static final String BUNDLE_ID_FILE = "bundle_id_file";
    private static final String BUNDLE_POSITION = "bundle_position";
    private static final String BUNDLE_IMAGES = "bundle_images";
    // Read under these names by ViewPdfFragment's DATA_SEND_BACK listener.
    private static final String EXTRA_PAGE_DUPLICATE = "EXTRA_PAGE_DUPLICATE";
    private static final String EXTRA_PAGE_DELETE = "EXTRA_PAGE_DELETE";

    private FragmentPdfEditorBinding binding;
    private PdfEditorPresenter pdfEditorPresenter;
    private PDFObject pdfObject;
    private ArrayList<Uri> images;
    private int idFile = -1;
    private int position = 0;

    public EditorPdfFragment() {
    }

    /**
     * idFile is the document's database id, -1 when the pages have no row yet. The list is kept
     * as the same object, so the changes made here show in the caller's adapter.
     */
    public static EditorPdfFragment newInstance(int idFile, int position, ArrayList<Uri> images) {
        EditorPdfFragment fragment = new EditorPdfFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_ID_FILE, idFile);
        bundle.putInt(BUNDLE_POSITION, position);
        bundle.putParcelableArrayList(BUNDLE_IMAGES, images);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            idFile = getArguments().getInt(BUNDLE_ID_FILE, -1);
            position = getArguments().getInt(BUNDLE_POSITION);
            images = getArguments().getParcelableArrayList(BUNDLE_IMAGES);
        }
        if (images == null) {
            images = new ArrayList<>();
        }
        pdfObject = new PDFObject(images.size(), images);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPdfEditorBinding.inflate(inflater, container, false);
        Tools.increaseMarginViewOnToNavigation(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pdfEditorPresenter = new PdfEditorPresenter(requireActivity(), getContext(), this);

        if (idFile > 0) {
            binding.tvPdfFile.setText(MyApplication.dbHelper.getFileName(idFile));
        }

        binding.pdfViewPager.setAdapter(new BitmapPagerAdapter(getContext(), pdfObject));
        binding.pdfViewPager.setCurrentItem(position, false);
        showPageNumber(binding.pdfViewPager.getCurrentItem());
        binding.pdfViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNumber(position);
            }
        });

        binding.ivPreviousPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = binding.pdfViewPager.getCurrentItem();
                if (current > 0) {
                    binding.pdfViewPager.setCurrentItem(current - 1);
                }
            }
        });
        binding.ivNextPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = binding.pdfViewPager.getCurrentItem();
                if (current < images.size() - 1) {
                    binding.pdfViewPager.setCurrentItem(current + 1);
                }
            }
        });

        binding.ivBack.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
            }
        }));

        // Every action works on the page shown when the button is pressed.
        binding.btDelete.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfEditorPresenter.deletePdf(binding.pdfViewPager.getCurrentItem(), pdfObject);
            }
        }));
        binding.btDuplicate.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfEditorPresenter.duplicatePdf(binding.pdfViewPager.getCurrentItem(), pdfObject);
            }
        }));
        binding.btShare.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfEditorPresenter.sharePdf(binding.pdfViewPager.getCurrentItem(), pdfObject);
            }
        }));
        binding.btMove.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfEditorPresenter.movePdf(binding.pdfViewPager.getCurrentItem(), pdfObject);
            }
        }));
        binding.btEdit.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfEditorPresenter.editPdf(binding.pdfViewPager.getCurrentItem(), pdfObject);
            }
        }));
    }

    private void showPageNumber(int position) {
        binding.currentPageText.setText(String.valueOf(position + 1));
        binding.totalPageText.setText(String.valueOf(images.size()));
    }

    /**
     * ViewPdfFragment reads the page to copy and the page to delete from one bundle; -1 marks the
     * action that was not taken. The result reaches it at once, as it stays started under this
     * screen.
     */
    private void sendBack(int duplicatePosition, int deletePosition) {
        Bundle bundle = new Bundle();
        bundle.putString(Utils.EXTRA_STRING_SOURCE, "pdf_editor");
        bundle.putInt(EXTRA_PAGE_DUPLICATE, duplicatePosition);
        bundle.putInt(EXTRA_PAGE_DELETE, deletePosition);
        getParentFragmentManager().setFragmentResult(Utils.DATA_SEND_BACK, bundle);
        getParentFragmentManager().popBackStack();
    }

    /**
     * Records the page for the request_done listener of ViewPdfFragment, which replaces the page
     * at Utils.selectedItem once FilterImageFragment is done.
     */
    @Override
    public void editPdf(int position, PDFObject pdfObject) {
        Utils.selectedItem = position;
        CropImageFragment cropImageFragment = CropImageFragment.newInstance(pdfObject.getUriList().get(position).toString(), TAG);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container_view, cropImageFragment);
        transaction.addToBackStack("CropImageFragment");
        transaction.commit();
    }

    /**
     * ViewPdfFragment's adapter only notifies the removal, so the page leaves the list here.
     */
    @Override
    public void deletePdf(int position, PDFObject pdfObject) {
        pdfObject.getUriList().remove(position);
        sendBack(-1, position);
    }

    /**
     * The copy goes to the end of the list, where ViewPdfFragment's adapter and database expect
     * it.
     */
    @Override
    public void duplicatePdf(int position, PDFObject pdfObject) {
        pdfObject.getUriList().add(pdfObject.getUriList().get(position));
        sendBack(position, -1);
    }

    @Override
    public void sharePdf(String type, Uri uri) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        if (type.equals("PDF")) {
            sendIntent.setType("application/pdf");
            startActivity(Intent.createChooser(sendIntent, "Share pdf"));
        } else {
            sendIntent.setType("image/png");
            startActivity(Intent.createChooser(sendIntent, "Share image"));
        }
    }

    /**
     * The database page number starts at 1. PreviewRecentFileFragment pops this entry by the name
     * "RecentFileFragment" once the page is moved.
     */
    @Override
    public void movePdf(int position, PDFObject pdfObject) {
        MoveFileFragment moveFileFragment = MoveFileFragment.newInstance(idFile, position + 1, pdfObject.getUriList().get(position).toString(), TAG);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container_view, moveFileFragment);
        transaction.addToBackStack("RecentFileFragment");
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
