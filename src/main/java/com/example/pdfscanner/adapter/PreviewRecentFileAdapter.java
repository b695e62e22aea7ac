/*
 * Shows each page image of one PDFObject as a RecyclerView row, with its page number and a
 * timestamp. The constructor takes the page URI list from the object once. Each bind then looks up
 * that page's creation time through MyApplication.dbHelper and loads the image with Glide straight
 * from its URI.
 */
package com.example.pdfscanner.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner.model.PDFObject;
import com.example.pdfscanner.tool.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PreviewRecentFileAdapter extends RecyclerView.Adapter<PreviewRecentFileAdapter.PreviewRecentFileHolder> {
    private static final String TAG = "PreviewRecentFileAdapter";
    private PDFObject pdfObject;
    private ArrayList<Uri> pagesUri;
    private Context context;

    /**
     * The pattern gives day/month/year, then 24-hour time after a hyphen. One instance is shared
     * by every bind.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy-HH:mm");

    public PreviewRecentFileAdapter(@NonNull Context context, PDFObject pdfObject) {
        this.context = context;
        this.pdfObject = pdfObject;
        // Only the URI list is read from pdfObject here; every later lookup by position goes
        // through this list.
        this.pagesUri = pdfObject.getUriList();
    }

    @NonNull
    @Override
    public PreviewRecentFileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_pdf, parent, false);
        Tools.increaseMarginViewOnToNavigation(view);
        return new PreviewRecentFileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewRecentFileHolder holder, int position) {
        // getAdapterPosition is zero-based like position, so the log shows the same 1-based number
        // as the row.
        Log.d(TAG, "onBindViewHolder: pageNumber: " + (holder.getAdapterPosition() + 1));
        // Position is zero-based, so the first row reads "1" and the fifth reads "5".
        holder.tvPageNumber.setText((position + 1) + "");

        long time = MyApplication.dbHelper.getTimeCreated(pagesUri.get(position).toString());
        // A negative value from getTimeCreated falls back to the current time below, so the date
        // field is never left empty.
        if (time >= 0) {
            holder.tvDatePdf.setText(simpleDateFormat.format(time));
        } else {
            holder.tvDatePdf.setText(simpleDateFormat.format(System.currentTimeMillis()));
        }

        // Both the memory and disk caches are skipped, so every bind decodes the page again from
        // its URI instead of reusing a stored copy.
        Glide.with(context).load(pagesUri.get(position))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.ivPagePdf);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called and never indexes it.
        if (pagesUri != null) {
            return pagesUri.size();
        }
        return 0;
    }

    /**
     * Finds the row's views once per inflated row; RecyclerView then reuses the holder for other
     * positions.
     */
    class PreviewRecentFileHolder extends RecyclerView.ViewHolder {
        ImageView ivPagePdf;
        TextView tvPageNumber;
        TextView tvDatePdf;
        ConstraintLayout constraintLayout;

        public PreviewRecentFileHolder(@NonNull View itemView) {
            super(itemView);
            ivPagePdf = itemView.findViewById(R.id.iv_page_pdf);
            tvPageNumber = itemView.findViewById(R.id.tv_page_number);
            tvDatePdf = itemView.findViewById(R.id.tv_date_pdf);
            constraintLayout = itemView.findViewById(R.id.constraint_layout);
        }
    }
}
