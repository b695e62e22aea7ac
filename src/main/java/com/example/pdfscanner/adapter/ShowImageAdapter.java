/*
 * Lists images with a numbered checkbox on each one, and records picks in a caller-supplied map
 * from URI string to selection order. Tapping the image flips the checkbox, and the checkbox
 * listener does all the bookkeeping. On check it appends the next order number. On uncheck it
 * removes the entry, shifts higher orders down by one and rebinds every row so the shown numbers
 * match. Each change is reported to the ShowImageListener. setHashMap must be called before the
 * first bind, because onBindViewHolder reads the map without a null check.
 */
package com.example.pdfscanner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pdfscanner.R;
import com.example.pdfscanner.interfaces.AdapterListener;
import com.example.pdfscanner.view.CheckboxCustom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowImageAdapter extends RecyclerView.Adapter<ShowImageAdapter.ViewHolder> {
    private static final String TAG = "ShowImageAdapter";
    /**
     * Keys are URI strings and values are 1-based selection orders. The uncheck path keeps the
     * values contiguous, from 1 up to the map's size.
     */
    HashMap<String, Integer> selectedItems;
    ArrayList<Uri> listImageUri;
    Context context;
    AdapterListener.ShowImageListener showImageListener;
    ArrayList<Uri> listChoseImg;
    int choosePosition;

    public int count = 0;

    public ShowImageAdapter(Context context, ArrayList<Uri> listImageUri, AdapterListener.ShowImageListener showImageListener) {
        this.context = context;
        this.listImageUri = listImageUri;
        this.showImageListener = showImageListener;
    }

    public void setListImageUri(ArrayList<Uri> listImageUri) {
        this.listImageUri = listImageUri;
    }

    public void setListChoseImg(ArrayList<Uri> listChoseImg) {
        this.listChoseImg = listChoseImg;
    }

    HashMap<Integer, String> hashMap = new HashMap<>();

    /**
     * Keeps the caller's map by reference, so the caller sees every add, remove and renumbering
     * the adapter makes.
     */
    public void setHashMap(HashMap<String, Integer> hashMap) {
        this.selectedItems = hashMap;
    }


    @NonNull
    @Override
    public ShowImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_custom_image, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ShowImageAdapter.ViewHolder holder, int position) {
        // The listener is detached just below, before the row's state is restored. Setting the
        // checked state here therefore cannot re-run the add or remove logic for a recycled row.
        String key = listImageUri.get(holder.getAdapterPosition()).toString();
        //Tra lai trang thai ban dau cua item
        holder.cbChooseImage.setOnCheckedChangeListener(null);
        holder.cbChooseImage.setChecked(false);
        holder.clItemCustomImage.setBackground(null);
        holder.cbChooseImage.setText("");

        //Tu dong check lai item neu da chon truoc do
        if (selectedItems.containsKey(key)) {
            holder.cbChooseImage.setChecked(true);
            // The shown number is the stored order; the third image picked shows "3".
            holder.cbChooseImage.setText(String.valueOf(selectedItems.get(key)));
            holder.clItemCustomImage.setBackgroundResource(R.drawable.bg_item_selected);
        }

        // The map key doubles as the load source: Glide loads from the URI's string form.
        Glide.with(context).load(key).into(holder.ivShowImage);
        // Tapping the image only toggles the checkbox; selectedItems is updated in the checkbox
        // listener. choosePosition records the tapped row.
        holder.ivShowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePosition = holder.getAdapterPosition();
                if (holder.cbChooseImage.isChecked()) {
                    holder.clItemCustomImage.setBackground(null);
                    holder.cbChooseImage.setChecked(false);
                } else {
                    holder.clItemCustomImage.setBackgroundResource(R.drawable.bg_item_selected);
                    holder.cbChooseImage.setChecked(true);
                }
            }
        });
        holder.cbChooseImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "onCheckedChanged: " + isChecked);
                // The key comes from this holder's own position, whether the image or the checkbox
                // itself was tapped.
                String key = listImageUri.get(holder.getAdapterPosition()).toString();
                if (isChecked) {
                    // Because orders stay contiguous, the next one is size plus one. With two
                    // images already picked, the new one gets 3.
                    int orderCheck = selectedItems.size() + 1;
                    selectedItems.put(key, orderCheck);
                    buttonView.setText(String.valueOf(orderCheck));
                    holder.clItemCustomImage.setBackgroundResource(R.drawable.bg_item_selected);
                    showImageListener.onCheckedItem(Uri.parse(key));
                } else {
                    //SubThread to decrease the oders after the item has removed selected.
                    try {

                        // Unboxing throws if the key is absent. The catch below then takes it, and
                        // neither the rebind nor onUnCheckItem runs.
                        int currentOrder = selectedItems.get(key);
                        selectedItems.remove(key);
                        buttonView.setText("");
                        holder.clItemCustomImage.setBackground(null);
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: with A=1, B=2 and C=3, unchecking B removes it with
                                // currentOrder 2. C's 3 is above 2, so it becomes 2, leaving A=1
                                // and C=2.
                                for (Map.Entry<String, Integer> item : selectedItems.entrySet()) {
                                    if (item.getValue() > currentOrder) {
                                        selectedItems.put(item.getKey(), item.getValue() - 1);
                                    }
                                }
                            }
                        });
                        thread.start();
                        // join blocks until the renumbering loop ends, so the rebind and the
                        // listener call after it see the updated orders.
                        thread.join();
                        // Rebinds every row, because any image picked after the removed one now
                        // has a lower number.
                        notifyDataSetChanged();
                        showImageListener.onUnCheckItem(Uri.parse(key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no bind reads it.
        if (listImageUri != null) {
            return listImageUri.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivShowImage;
        private CheckboxCustom cbChooseImage;
        private ConstraintLayout clItemCustomImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivShowImage = itemView.findViewById(R.id.iv_image);
            cbChooseImage = itemView.findViewById(R.id.checkbox);
            clItemCustomImage = itemView.findViewById(R.id.cl_item_custom_image);
            // Starts unchecked; onBindViewHolder resets and restores the real state on every bind
            // anyway.
            cbChooseImage.setChecked(false);
        }
    }
}
