/*
 * Shows every page Uri of a PDF as a thumbnail with its one-based page number, with no click
 * handling. Rows are inflated with the adapter's own context, and a null Uri in the list is drawn
 * as the error icon.
 */
package com.example.pdfscanner.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pdfscanner.R;

import java.util.ArrayList;

public class PdfBrowserAdapter extends RecyclerView.Adapter<PdfBrowserAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Uri> uriAllPages;

    public PdfBrowserAdapter(Context context, ArrayList<Uri> uriAllPages) {
        this.context = context;
        this.uriAllPages = uriAllPages;
    }

    //    create ViewHolder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PdfBrowserAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_browser_page_pdf, parent, false));
    }

    //    bind ViewHolder
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Null entries stay in the list and get the error drawable, so the numbering still counts
        // them.
        if (uriAllPages.get(position) != null) {
            Glide.with(context).load(uriAllPages.get(position)).into(holder.ivPdfBrowser);
        } else Glide.with(context).load(R.drawable.ic_pdf_error_24).into(holder.ivPdfBrowser);

        // One-based label: position 0 shows "1".
        holder.tvPageNumber.setText(String.valueOf(position + 1));
    }

    //    get item count
    @Override
    public int getItemCount() {
        // A null list shows no pages.
        if (uriAllPages != null) {
            return uriAllPages.size();
        }
        return 0;
    }

    //    create ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPdfBrowser;
        TextView tvPageNumber;

        ViewHolder(View view) {
            super(view);
            ivPdfBrowser = view.findViewById(R.id.iv_page_pdf);
            tvPageNumber = view.findViewById(R.id.tv_page_number);
        }
    }
}
