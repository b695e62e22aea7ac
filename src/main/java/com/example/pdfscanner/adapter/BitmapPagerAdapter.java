/*
 * Feeds a ViewPager with one full-size image page per Uri of a PDFObject, loading each through
 * Glide into a freshly inflated view. Pages are the views themselves, so instantiateItem adds the
 * view to the container and destroyItem removes that same view. Returning POSITION_NONE makes
 * every page rebuild on notifyDataSetChanged.
 */
package com.example.pdfscanner.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.pdfscanner.R;
import com.example.pdfscanner.model.PDFObject;

import java.util.ArrayList;

public class BitmapPagerAdapter extends PagerAdapter{
    private PDFObject pdf;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Uri> uris;

    public BitmapPagerAdapter(Context context, ArrayList<Uri> uris){
        this.uris = uris;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BitmapPagerAdapter(Context context, PDFObject pdf){
        this.context = context;
        this.pdf = pdf;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With no PDFObject, as after the Uri-list constructor, the pager reports zero pages and
        // never instantiates any.
        return pdf == null ? 0 : pdf.getTotalPages();
    }

    @Override
    public int getItemPosition(Object object) {
      // Every page is treated as gone, so a data-set change destroys and re-creates all pages and
      // edited images are reloaded.
      return  POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Glide skips both its memory and disk caches, so each page reads the current content at
        // its Uri rather than a cached copy.
        View view = inflater.inflate(R.layout.item_bitmap_viewpager,container,false);
//       load Glide;
        Glide.with(context).load(pdf.getUriList().get(position)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into((ImageView) view.findViewById(R.id.imageView));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
