/*
 * Runs one deferred delivery chosen by kind, using first and second as the two operands cast for
 * that case, so callers must pair each kind with matching types. Kinds 0 to 5 deliver a player
 * message, an audio error, a DRM session event, a failure through ThrowHelper, an observed state
 * and a video size; any other kind delivers a video error.
 */
package player;

import java.util.Objects;

import audioevent.AudioEventListener;
import drm.DrmEventListener;
import mediautil.Logger;
import mediautil.SdkVersion;
import mediautil.StateObserver;
import video.VideoEventListener;
import video.VideoSize;

public final class MessageDeliveryRunnable implements Runnable {
    /**
     * Selects the case in run; values outside 0 to 5 take the video error branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MessageDeliveryRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerInternal playerInternal = (PlayerInternal) this.first;
                PlayerMessage message = (PlayerMessage) this.second;
                Objects.requireNonNull(playerInternal);
                try {
                    // A PlayerException is logged and rethrown as an unchecked RuntimeException,
                    // because run cannot throw checked exceptions; it then propagates on whichever
                    // thread runs this.
                    playerInternal.deliverMessage(message);
                    return;
                } catch (PlayerException e) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 1:
                AudioEventListener.Dispatcher audioDispatcher = (AudioEventListener.Dispatcher) this.first;
                Exception audioError = (Exception) this.second;
                AudioEventListener audioListener = audioDispatcher.listener;
                int audioSdkInt = SdkVersion.SDK_INT;
                audioListener.onAudioError(audioError);
                return;
            case 2:
                DrmEventListener.Dispatcher drmDispatcher = (DrmEventListener.Dispatcher) this.first;
                ((DrmEventListener) this.second).onSessionEvent(drmDispatcher.windowIndex, drmDispatcher.mediaPeriodId);
                return;
            case 3:
                ThrowHelper.fail(this.first);
                throw null;
            case 4:
                StateObserver stateObserver = (StateObserver) this.first;
                StateObserver.Listener stateListener = (StateObserver.Listener) this.second;
                int state;
                // state is copied while the observer's lock is held, and the listener is called
                // only after the lock is released, so the callback never runs while holding it.
                synchronized (stateObserver.lock) {
                    state = stateObserver.state;
                }
                stateListener.onStateChanged(state);
                return;
            case 5:
                VideoEventListener.Dispatcher videoDispatcher = (VideoEventListener.Dispatcher) this.first;
                VideoSize videoSize = (VideoSize) this.second;
                VideoEventListener videoListener = videoDispatcher.listener;
                int videoSdkInt = SdkVersion.SDK_INT;
                videoListener.onVideoSizeChanged(videoSize);
                return;
            default:
                VideoEventListener.Dispatcher errorDispatcher = (VideoEventListener.Dispatcher) this.first;
                Exception videoError = (Exception) this.second;
                VideoEventListener errorListener = errorDispatcher.listener;
                int errorSdkInt = SdkVersion.SDK_INT;
                errorListener.onVideoError(videoError);
                return;
        }
    }
}
