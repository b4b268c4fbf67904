/*
 * Adds a rendered native ad view to a folder ad holder's container with the given layout
 * parameters. FolderAdapter's ad listener posts it to a Handler, so the add runs on a later pass
 * of that handler's looper.
 */
package app.folder;

import android.view.View;
import android.view.ViewGroup;

public final class AddViewRunnable implements Runnable {
    public final FolderAdapter.NativeAdHolder holder;
    public final View view;
    public final ViewGroup.LayoutParams params;

    public AddViewRunnable(FolderAdapter.NativeAdHolder nativeAdHolder, View view, ViewGroup.LayoutParams layoutParams) {
        this.holder = nativeAdHolder;
        this.view = view;
        this.params = layoutParams;
    }

    @Override
    public final void run() {
        this.holder.adContainer.addView(this.view, this.params);
    }
}
