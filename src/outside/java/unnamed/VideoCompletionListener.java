/*
 * On playback completion, sets fields b and c of the TextureVideoView to 5, hides its
 * MediaController if present, then forwards the event to the view's completion listener, if set,
 * passing field e instead of mp.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.MediaController;

import com.sprylab.android.widget.TextureVideoView;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final TextureVideoView videoView;

    public VideoCompletionListener(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.b = 5;
        videoView.c = 5;
        MediaController controller = videoView.i;
        if (controller != null) {
            controller.hide();
        }
        MediaPlayer.OnCompletionListener listener = videoView.j;
        if (listener != null) {
            listener.onCompletion(videoView.e);
        }
    }
}
