/*
 * A RecyclerView that drops its adapter each time it is detached from a window. It calls
 * swapAdapter with null and true, so the item views it holds are removed and recycled rather than
 * kept.
 */
package com.mivorio.dev518376.app501090;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Release the adapter once the view leaves the window.
        swapAdapter(null, true);
    }
}
