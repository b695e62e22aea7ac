/*
 * Wraps a click listener in a touch listener that shrinks the view to 90% while pressed and runs
 * the click on release, at most once per debounce interval. The down event records the view's
 * bounds; each later event first checks the pointer against them, restoring the scale and
 * declining the event once it strays outside.
 */
package com.example.pdfscanner.tool

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

class ViewExtensions(
    private val debounceTime: Long,
    private var onClickListener: View.OnClickListener
) : View.OnTouchListener {

    private var lastClickTime: Long = 0
    private var rect: Rect? = null

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Bounds are in parent coordinates, so the later check adds left and top to the
            // view-local event position.
            rect = Rect(
                view.left,
                view.top,
                view.right,
                view.bottom
            )
            setScale(view, 0.90f)
        } else {
            // Pointer left the pressed area: restore the scale and give up the touch
            if (
                rect != null &&
                !rect!!.contains(
                    view.left + event.x.toInt(),
                    view.top + event.y.toInt()
                )
            ) {
                setScale(view, 1f)
                return false
            }
            if (event.action == MotionEvent.ACTION_UP) {
                setScale(view, 1f)
                // With a debounce of 500 ms and the last click at 1000 ms, an up at 1300 ms
                // restores the scale but fires nothing.
                if (SystemClock.elapsedRealtime() - lastClickTime >= debounceTime) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    onClickListener.onClick(view)
                }
            }
            // A parent that takes over the gesture sends cancel, wherever the pointer is
            if (event.action == MotionEvent.ACTION_CANCEL) {
                setScale(view, 1f)
            }
        }
        // Returning true keeps move, up and cancel events coming after the down.
        return true
    }

    private fun setScale(v: View, s: Float) {
        v.scaleX = s
        v.scaleY = s
    }
}
