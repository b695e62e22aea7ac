/*
 * Lists saved PDF files as rows showing the name, an optional size, the formatted creation time
 * and a preview of the first page image. Row taps and the more button report back through the
 * RecentPdfFragment.onClickItem callback with the item's current adapter position. The list passed
 * in is kept as the field and mutated by addNewFile, which puts new files at the top.
 */
package com.example.pdfscanner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pdfscanner.R;
import com.example.pdfscanner.model.PDFObject;
import com.example.pdfscanner.presenter.MainPresenter;
import com.example.pdfscanner.view.fragment.RecentPdfFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FileCacheAdapter extends RecyclerView.Adapter<FileCacheAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<PDFObject> fileCacheList;
    private SimpleDateFormat simpleDateFormat;
    private RecentPdfFragment.onClickItem onClickItem;
    private MainPresenter presenter;


//    constructor

    public FileCacheAdapter(Context context,ArrayList<PDFObject> fileCacheList){
        this.context = context;
        this.fileCacheList = fileCacheList;
        // Day/month/year then hour:minute, with no spaces around the dash; the three-argument
        // constructor adds them.
        this.simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy-HH:mm");
    }

    public FileCacheAdapter(Context context,ArrayList<PDFObject> fileCacheList,RecentPdfFragment.onClickItem onClickItem){
        this.context = context;
        this.fileCacheList = fileCacheList;
        this.simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
        this.onClickItem = onClickItem;
    }
    public void setPresenter(MainPresenter presenter){
        this.presenter = presenter;
    }

    //    create ViewHolder
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_cache,parent,false));
    }

    //    bind ViewHolder
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {
//            get pdf object
            final PDFObject pdfObject = fileCacheList.get(holder.getAdapterPosition());
            String time = simpleDateFormat.format(pdfObject.getDateCreated());
            holder.tvFileName.setText(pdfObject.getFileName());

            // A null size drops the "size | " prefix, so the line shows just the time.
            if (pdfObject.getSize() != null) {
                holder.tvDateCreated.setText(pdfObject.getSize() + " | " + time);
            } else {
                holder.tvDateCreated.setText(time);
            }
            // A file with no first image Uri gets the error drawable as its preview.
            if (pdfObject.getFirstImageUri() == null) {
                Glide.with(context).load(R.drawable.ic_pdf_error_24).into(holder.ivPreview);
            } else {
                Glide.with(context).load(pdfObject.getFirstImageUri()).into(holder.ivPreview);
            }

            // The whole row and the info block both open the file; the position is read at tap
            // time, so it reflects moves made since binding.
            holder.clItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem.onClickItem(pdfObject, holder.getAdapterPosition());
                }
            });

            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem.onClickItem(pdfObject, holder.getAdapterPosition());
                }
            });

            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the id from the list at tap time rather than from the bound pdfObject,
                    // so it follows the row's current content.
                    onClickItem.onClickMore(fileCacheList.get(holder.getAdapterPosition()).getIdFile(), holder.getAdapterPosition());
                }
            });
        }catch (Exception e){
            // Any exception while binding is printed, and the rest of the binding for that row is
            // skipped.
            e.printStackTrace();
        }
    }

    //    get item count
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (fileCacheList != null) {
            return fileCacheList.size();
        }
        return 0;
    }
    //    add new file
    public void addNewFile(PDFObject pdfObject){
        // New files go to the top at index 0, and only that insertion is notified; the list must
        // be non-null.
        fileCacheList.add(0,pdfObject);
        notifyItemInserted(0);
    }

    //    create ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPreview;
        private TextView tvFileName;
        private TextView tvDateCreated;
        private ImageView ivMore;
        private LinearLayout llItem;
        private ConstraintLayout clItem;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view with id card_view serves as the preview image and must be an ImageView.
            ivPreview = itemView.findViewById(R.id.card_view);
            tvFileName = itemView.findViewById(R.id.tv_pdf_file);
            tvDateCreated = itemView.findViewById(R.id.tv_date_created);
            ivMore = itemView.findViewById(R.id.iv_open);
            llItem = itemView.findViewById(R.id.ll_info_item);
            clItem = itemView.findViewById(R.id.cl_item_file_cache);
        }

    }
}
