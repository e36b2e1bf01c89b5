/*
 * Forwards renderer events to a PlayerInternal: a buffering start sends message 2 to its handler,
 * and a position of 2000 or more sets sleepRequested.
 */
package player;

public class PlayerEventListener implements RendererControl.Listener {
    public final PlayerInternal player;

    public PlayerEventListener(PlayerInternal player) {
        this.player = player;
    }

    @Override
    public void onBufferingStarted() {
        this.player.handler.sendEmptyMessage(2);
    }

    @Override
    public void onPositionAdvanced(long position) {
        if (position >= 2000) {
            this.player.sleepRequested = true;
        }
    }
}
