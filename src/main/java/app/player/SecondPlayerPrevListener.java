package app.player;

import android.view.View;

import app.video.VideoItem;

import com.ixdevex.orhoduovideo.DualPlayer;

import java.io.IOException;
import java.util.ArrayList;

public final class SecondPlayerPrevListener implements View.OnClickListener {
    public final DualPlayer player;

    public SecondPlayerPrevListener(DualPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        DualPlayer dualPlayer = this.player;
        try {
            ArrayList<VideoItem> arrayList = dualPlayer.playlist2;
            if (!(arrayList == null || dualPlayer.video2 == null)) {
                int i = dualPlayer.track2Index;
                if (i == 0) {
                    ArrayList<VideoItem> arrayList2 = dualPlayer.playlist2;
                    i = arrayList2.size() - 1;
                } else {
                    i--;
                }
                dualPlayer.track2Index = i;
                ArrayList<VideoItem> arrayList3 = dualPlayer.playlist2;
                VideoItem videoItem = arrayList3.get(dualPlayer.track2Index);
                dualPlayer.video2 = videoItem;
                dualPlayer.position2 = 0;
            }
            dualPlayer.mediaPlayer2.reset();
            dualPlayer.loadSecondVideo();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
