/*
 * Shows the pages of one PDFObject as a reorderable list of thumbnails followed by a trailing
 * add-page tile. Page rows bind from pagesUri, while reordering, dismissing and appending edit
 * pdfObject.getUriList(); rebinding after each change keeps the one-based page labels in step with
 * positions. deletePages and duplicatePages only notify, so the list must already be changed when
 * they are called. Drag starts from a long press through OnStartDragListener, and each move is
 * written back through MyApplication.dbHelper. The add tile hands control to the owning
 * ViewPdfFragment, whose result comes back through onAdapterResultCallback or addPages.
 */
package com.example.pdfscanner.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.interfaces.OnPagePDFAdapterListener;
import com.example.pdfscanner.interfaces.StartAdapterForResult;
import com.example.pdfscanner.interfaces.draganddrop.ItemTouchHelperAdapter;
import com.example.pdfscanner.interfaces.draganddrop.OnStartDragListener;
import com.example.pdfscanner.interfaces.viewpdf.ViewPDFListener;
import com.example.pdfscanner.model.PDFObject;
import com.example.pdfscanner.presenter.PdfViewerPresenter;
import com.example.pdfscanner.view.fragment.ViewPdfFragment;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class PagePDFAdapterVer3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPagePDFAdapterListener, ItemTouchHelperAdapter, Serializable {
    private static final String TAG = "PagePDFAdapterVer3";
    private SimpleDateFormat simpleDateFormat;
    /**
     * The two view-type values only need to differ; onCreateViewHolder tests for TYPE_PAGE_PDF and
     * treats anything else as the add tile.
     */
    private static final int TYPE_ADD_PAGE_PDF = 6;
    private static final int TYPE_PAGE_PDF = 8;
    private Context context;
    private ArrayList<Uri> pagesUri;
    private ViewPDFListener pdfListener;
    private OnStartDragListener onStartDragListener;
    private ViewPdfFragment viewPdfFragment;
    private StartAdapterForResult onStartAdapterForResult;
    private PDFObject pdfObject;
    private PdfViewerPresenter pdfViewerPresenter;

    //    Constructor
    public PagePDFAdapterVer3(ViewPdfFragment viewPdfFragment, PDFObject pdfObject, OnStartDragListener onStartDragListener, ViewPDFListener pdfListener) {
        this.simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
        // The owning fragment's activity serves as the Glide context, so the fragment must be
        // attached when this adapter is built.
        this.context = viewPdfFragment.getActivity();
        this.viewPdfFragment = viewPdfFragment;
        this.onStartDragListener = onStartDragListener;
        this.pdfListener = pdfListener;
        // pagesUri keeps the list returned at construction; row binding and getItemCount both read
        // it.
        this.pagesUri = pdfObject.getUriList();
        this.pdfObject = pdfObject;
    }

    public void setPdfViewerPresenter(PdfViewerPresenter pdfViewerPresenter) {
        this.pdfViewerPresenter = pdfViewerPresenter;
    }

    /**
     * Replaces one page Uri in place and rebinds only that row, so the position must be an
     * existing page, not the add tile.
     */
    public void setPages(final int position, Uri newUri) {
        pagesUri.set(position, newUri);
        notifyItemChanged(position);
    }

    public void setIdFile(int idFile) {
        pdfObject.setIdFile(idFile);
    }

    /**
     * Only notifies, and rebinds the pages from index on so their numbers follow. The caller must
     * already have removed the Uri from the list.
     */
    public void deletePages(final int index) {
        try {
            notifyItemRemoved(index);
            // Rebinds every page from index to the end so the labels shift down; with 5 pages and
            // index 2 removed, size is 4, so positions 2 and 3 rebind to show 3 and 4, and the add
            // tile at 4 is left alone.
            notifyItemRangeChanged(index, pagesUri.size() - index);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "deletePages: error: " + e.getMessage());
        }
    }

    public void duplicatePages(int newItemIndex) {
        try {
            // Reports the insertion at the last page slot, just before the add tile, so the
            // duplicate must already be appended to the list.
            notifyItemInserted(pagesUri.size() - 1);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "duplicatePages: error: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "duplicatePages: error: " + e.getMessage());
        }
    }

    /* -
    RecyclerView.ViewHolder.onCreateViewHolder(ViewGroup parent, int position)
    is called when a new ViewHolder should be created.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        // Page rows and the single add tile use different layouts and holders.
        if (viewType == TYPE_PAGE_PDF) {
            holder = new PagePDFViewHolder(inflater.inflate(R.layout.item_page_pdf, parent, false));
        } else {
            holder = new AddPagePDFViewHolder(inflater.inflate(R.layout.item_add_page_pdf, parent, false));
        }
        return holder;
    }

    /* -
    RecyclerView.ViewHolder{RecyclerView.ViewHolder.onBindViewHolder(ViewHolder, int position)
    is called when a ViewHolder's properties must be updated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PagePDFViewHolder) {
//            set the views
            PagePDFViewHolder pagePDFViewHolder = (PagePDFViewHolder) holder;
            Log.d(TAG, "onBindViewHolder: pageNumber: " + (holder.getAdapterPosition() + 1));
            // Page labels are one-based: position 0 shows 1.
            pagePDFViewHolder.tvPageNumber.setText(position + 1 + "");

//            get time modified to show on item view
            long timeModified = 0;
            // timeState becomes 1 when the modified time is positive and 0 when it is zero, and
            // stays -1 when the lookup is negative.
            int timeState = -1;

            timeModified = MyApplication.dbHelper.getTimeModified(pagesUri.get(position).toString());

            if (timeModified > 0) {
                timeState = 1;
            } else if (timeModified == 0) {
                timeState = 0;
            }

            // Without a positive modified time, the creation time is used; if that is also
            // negative, the current time is shown instead, so modified 0 with created -1 ends on
            // System.currentTimeMillis().
            if (timeState == 0 || timeState < 0) {
                timeModified = MyApplication.dbHelper.getTimeCreated(pagesUri.get(position).toString());
            }
            if (timeModified >= 0) {
                pagePDFViewHolder.tvDatePdf.setText(simpleDateFormat.format(timeModified));
            } else {
                pagePDFViewHolder.tvDatePdf.setText(simpleDateFormat.format(System.currentTimeMillis()));
            }

//            load Glide
            Glide.with(context).load(pagesUri.get(position)).into(pagePDFViewHolder.ivPagePdf);

//            item click
            pagePDFViewHolder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                // The position is read at click time, so a page moved after binding opens at its
                // current index, and the whole page list goes along with it.
                @Override
                public void onClick(View view) {
                    if (pdfObject != null) {
                        pdfListener.openPage(pagePDFViewHolder.getAdapterPosition(), pagesUri);
                    } else {
                        Log.d(TAG, "onClick: pdfObject is null");
                    }

                }
            });

//            long item click
            pagePDFViewHolder.constraintLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press hands this holder to the drag helper; returning false leaves
                    // the long click unconsumed.
                    onStartDragListener.onStartDrag(pagePDFViewHolder);
                    return false;
                }
            });
        } else {
            // add PDF
            final AddPagePDFViewHolder addPagePDFViewHolder = (AddPagePDFViewHolder) holder;
            addPagePDFViewHolder.clAddPagePdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

                    try {
                        // The click is delegated to the owning fragment as StartAdapterForResult;
                        // a NullPointerException from that call is logged and swallowed.
                        onStartAdapterForResult = viewPdfFragment;
                        onStartAdapterForResult.startAdapterForResult();
                    } catch (NullPointerException e) {
                        Log.e(TAG, "openPdf: error: " + e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row holds the add tile: with 3 pages there are 4 rows, positions 0 to 2 are
        // pages and 3 is the tile; a null list shows nothing, not even the tile.
        return pagesUri == null ? 0 : pagesUri.size() + 1;
    }

    //    the last item is the "add page" item
    @Override
    public int getItemViewType(int position) {
        // Only the final position is the add tile, so it stays last as pages are added or removed.
        return (position == getItemCount() - 1) ? TYPE_ADD_PAGE_PDF : TYPE_PAGE_PDF;
    }

    /*
     * Appends the pages of the given pdf to the current pdf
     * */
    @Override
    public void onAdapterResultCallback(PDFObject pdfObject) {
        // Appends the other PDF's pages after the existing ones and notifies the range just before
        // the add tile; with 3 pages plus 2 new ones and pagesUri reflecting the append, the count
        // is 6, so positions 3 and 4 are reported inserted.
        ArrayList<Uri> paths = new ArrayList<>();
//        add pdfObject to pdfViewerAdapter
        this.pdfObject.getUriList().addAll(pdfObject.getUriList());
//        update the view: the new pages are inserted before the add row
        notifyItemRangeInserted(getItemCount() - 1 - pdfObject.getUriList().size(), pdfObject.getUriList().size());
    }

    @Override
    public ArrayList<Uri> getAllPagesInAdapterCallback() {
        // Returns the adapter's own list, so changes made through it affect the rows shown.
        return pagesUri;
    }

    @Override
    public void saveFilePath(File pdfFile) {
        pdfObject.setFilePath(pdfFile);
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder holder, int fromPosition, int toPosition) {
        // Moves the item by adjacent swaps, so the pages in between shift by one and keep their
        // order; moving 1 to 4 swaps (1,2), then (2,3), then (3,4).
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(pdfObject.getUriList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(pdfObject.getUriList(), i, i - 1);
            }
        }
        Log.d(TAG, "onItemMove: fromPosition: " + fromPosition + " toPosition: " + toPosition);
        // After the list is reordered, the move is notified, the spanned rows rebind to refresh
        // their page numbers, and the new order is written to the database.
        notifyItemMoved(fromPosition, toPosition);
        updateTextViews(fromPosition, toPosition);
        MyApplication.dbHelper.updateItemPositionInDatabase(pdfObject);
        // Returning true tells the touch helper that the move was accepted.
        return true;
    }

    /**
     * Rebinds every row in the inclusive range between the two positions; a move from 4 to 1
     * rebinds rows 1 through 4 so their labels match their new places.
     */
    private void updateTextViews(int fromPosition, int toPosition) {
        int startPosition = Math.min(fromPosition, toPosition);
        int endPosition = Math.max(fromPosition, toPosition);

//        Update the text views for the items between the old and new positions
        for (int i = startPosition; i <= endPosition; i++) {
            notifyItemChanged(i);
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the swiped page from the PDF's list and notifies only that removal.
        pdfObject.getUriList().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Same append as onAdapterResultCallback, but from a bare Uri list; the range start is
     * computed after adding, so it lands right before the add tile.
     */
    public void addPages(ArrayList<Uri> pdfObjects) {
//        add pdfObject to pdfViewerAdapter
        this.pdfObject.getUriList().addAll(pdfObjects);
//        update the view: the new pages are inserted before the add row
        notifyItemRangeInserted(getItemCount() - 1 - pdfObjects.size(), pdfObjects.size());
    }

    /*
    PagePDFViewHolder - view holder for item
    - hold the view of item
     */
    class PagePDFViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout constraintLayout;
        ImageView ivPagePdf;
        TextView tvPageNumber, tvDatePdf;

        public PagePDFViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPagePdf = itemView.findViewById(R.id.iv_page_pdf);
            tvPageNumber = itemView.findViewById(R.id.tv_page_number);
            tvDatePdf = itemView.findViewById(R.id.tv_date_pdf);
            constraintLayout = itemView.findViewById(R.id.constraint_layout);
        }
    }

    //    viewHolder add PDF item
    class AddPagePDFViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clAddPagePdf;

        public AddPagePDFViewHolder(@NonNull View itemView) {
            super(itemView);
            clAddPagePdf = itemView.findViewById(R.id.cl_add_page_pdf);
        }
    }

}
