/*
 * Opens the folder screen when a folder row is tapped, passing the Folder as the "folder" extra.
 * The listener must be a FolderFragment, since its host activity supplies the context and starts
 * the next screen. If the host activity was itself started with a "resultActivity" extra, the
 * folder screen is started for a result with request code 101 and DualPlayer's simple name as its
 * own "resultActivity". Otherwise it is started normally.
 */
package app.folder;

import android.content.Intent;
import android.view.View;

import com.ixdevex.orhoduovideo.DualPlayer;
import com.ixdevex.orhoduovideo.VideoFolderActivity;

import java.util.Objects;

public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter.FolderListener listener;
    public final Folder folder;
    public final int position;

    public FolderClickListener(FolderAdapter.FolderListener folderListener, Folder folder, int position) {
        this.listener = folderListener;
        this.folder = folder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FolderAdapter.FolderListener folderListener = this.listener;
        Folder folder = this.folder;
        // The cast throws ClassCastException for any other FolderListener, and requireNonNull
        // throws for a null one.
        FolderFragment folderFragment = (FolderFragment) folderListener;
        Objects.requireNonNull(folderFragment);
        Intent intent = new Intent(folderFragment.getActivity(), VideoFolderActivity.class);
        intent.putExtra("folder", folder);
        if (folderFragment.getActivity() != null && folderFragment.getActivity().getIntent() != null && folderFragment.getActivity().getIntent().getStringExtra("resultActivity") != null) {
            intent.putExtra("resultActivity", DualPlayer.class.getSimpleName());
            // The result for request code 101 comes back to the host activity, not to this
            // fragment.
            folderFragment.getActivity().startActivityForResult(intent, 101);
            return;
        }
        folderFragment.getActivity().startActivity(intent);
    }
}
