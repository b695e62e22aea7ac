/*
 * Renders Bucket items in a Spinner by their names, using one layout for the closed selection and
 * another for the drop-down rows. Both overrides reuse the recycled convertView when one is given
 * and look up R.id.text1 in either layout.
 */
package com.example.pdfscanner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.pdfscanner.R;
import com.example.pdfscanner.model.Bucket;

import java.util.ArrayList;

public class DirectorySpinnerAdapter extends ArrayAdapter<Bucket> {

    private LayoutInflater mInflater;

    public DirectorySpinnerAdapter(Context context, int textViewResourceId, ArrayList<Bucket> objects) {
        // The textViewResourceId is handed to ArrayAdapter, but the overrides below inflate their
        // own layouts instead.
        super(context, textViewResourceId, objects);
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; otherwise the recycled view's text is
        // overwritten.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_custom_spinner_selected, parent, false);
        }

        // Hiển thị nội dung cho mục gốc (Label 1) ở đây
        TextView text1 = convertView.findViewById(R.id.text1);
        text1.setText(getItem(position).getName());



        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The drop-down layout must also contain a TextView with id text1, since the same
            // lookup follows.
            convertView = mInflater.inflate(R.layout.item_custom_spinner_dropdown, parent, false);
        }

        // Hiển thị nội dung cho mục dropdown (Label 2) ở đây
        TextView text2 = convertView.findViewById(R.id.text1);

        text2.setText(getItem(position).getName());

        return convertView;
    }
}
