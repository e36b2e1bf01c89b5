/*
 * Receives two boolean notifications: one for active state, passed as isPlaying, and one for
 * enabled state.
 */
package player;

public interface FlagListener {
    void onActiveChanged(boolean isPlaying);
    void onEnabledChanged(boolean enabled);
}
