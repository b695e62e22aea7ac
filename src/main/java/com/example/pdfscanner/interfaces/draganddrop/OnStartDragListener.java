package com.example.pdfscanner.interfaces.draganddrop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked by an adapter to start dragging one of its rows.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
