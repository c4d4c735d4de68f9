/*
 * Connects both surface kinds to one VideoPlayerView. SurfaceHolder events change the video output
 * only when surfaceHolderIsVideoOutput is set, while TextureView events always do. Every size
 * change goes through onSurfaceSizeChanged.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

// Forwards surface and texture lifecycle callbacks to the player.
public final class PlayerSurfaceCallback implements SurfaceChangeListener, SurfaceHolderListener, SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

    public final VideoPlayerView player;

    public PlayerSurfaceCallback(VideoPlayerView player) {
        this.player = player;
    }

    /**
     * Ignores the pixel format i and forwards width i2 and height i3.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int i, int i2, int i3) {
        player.onSurfaceSizeChanged(i2, i3);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        VideoPlayerView videoPlayerView = this.player;
        if (videoPlayerView.surfaceHolderIsVideoOutput) {
            videoPlayerView.setVideoOutput(holder.getSurface());
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        VideoPlayerView videoPlayerView = this.player;
        if (videoPlayerView.surfaceHolderIsVideoOutput) {
            videoPlayerView.setVideoOutput(null);
        }
        // Size is reset to 0x0 even when the holder was not the video output.
        videoPlayerView.onSurfaceSizeChanged(0, 0);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture st, int i, int i2) {
        // Wraps the texture in a new Surface, which is stored as ownedSurface after it becomes the
        // output.
        Surface surface = new Surface(st);
        VideoPlayerView videoPlayerView = this.player;
        videoPlayerView.setVideoOutput(surface);
        videoPlayerView.ownedSurface = surface;
        videoPlayerView.onSurfaceSizeChanged(i, i2);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        VideoPlayerView videoPlayerView = this.player;
        videoPlayerView.setVideoOutput(null);
        videoPlayerView.onSurfaceSizeChanged(0, 0);
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int i, int i2) {
        this.player.onSurfaceSizeChanged(i, i2);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
