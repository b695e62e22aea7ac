package com.example.pdfscanner.interfaces.draganddrop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows can be moved or removed by SimpleItemTouchHelperCallback.
 */
public interface ItemTouchHelperAdapter {
    /**
     * Moves the row at fromPosition to toPosition; returns true when it was moved.
     */
    boolean onItemMove(RecyclerView.ViewHolder holder, int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
