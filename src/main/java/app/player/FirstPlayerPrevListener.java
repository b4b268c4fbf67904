package app.player;

import android.view.View;

import app.video.VideoItem;

import com.ixdevex.orhoduovideo.DualPlayer;

import java.io.IOException;
import java.util.ArrayList;

public final class FirstPlayerPrevListener implements View.OnClickListener {
    public final DualPlayer player;

    public FirstPlayerPrevListener(DualPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        DualPlayer dualPlayer = this.player;
        try {
            ArrayList<VideoItem> arrayList = dualPlayer.playlist1;
            if (!(arrayList == null || dualPlayer.video1 == null)) {
                int i = dualPlayer.track1Index;
                if (i == 0) {
                    ArrayList<VideoItem> arrayList2 = dualPlayer.playlist1;
                    i = arrayList2.size() - 1;
                } else {
                    i--;
                }
                dualPlayer.track1Index = i;
                ArrayList<VideoItem> arrayList3 = dualPlayer.playlist1;
                VideoItem videoItem = arrayList3.get(dualPlayer.track1Index);
                dualPlayer.video1 = videoItem;
                dualPlayer.position1 = 0;
            }
            dualPlayer.mediaPlayer1.reset();
            dualPlayer.loadFirstVideo();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
