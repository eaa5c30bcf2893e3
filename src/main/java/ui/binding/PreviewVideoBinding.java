/*
 * Binds the video preview screen's toolbar, player and unhide button, found once by bind.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Video preview views: the toolbar, the player and the unhide button.
 */
public final class PreviewVideoBinding {
    public final VaultToolbarBinding toolbar;
    public final VideoView videoView;
    public final TextView unhideButton;

    public PreviewVideoBinding(VaultToolbarBinding toolbar, VideoView videoView, TextView unhideButton) {
        this.toolbar = toolbar;
        this.videoView = videoView;
        this.unhideButton = unhideButton;
    }

    /**
     * The videoView id must hold a VideoView, or the cast in this call throws ClassCastException.
     * The toolbar and tvUnhide ids match those in PreviewImageBinding.
     */
    public static PreviewVideoBinding bind(View rootView) {
        return new PreviewVideoBinding(VaultToolbarBinding.bind(rootView.findViewById(R.id.Cmtfal22072207toolbar)),
                rootView.findViewById(R.id.Cmtfal22072207videoView),
                rootView.findViewById(R.id.Cmtfal22072207tvUnhide));
    }
}
