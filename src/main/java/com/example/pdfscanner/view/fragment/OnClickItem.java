/*
 * Callback carrying the position of a clicked item.
 */
package com.example.pdfscanner.view.fragment;

interface OnClickItem {
    void onClickItem(int position);
}
