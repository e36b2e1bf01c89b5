/*
 * Immutable pair of speed and pitch with a bundle form and value equality; DEFAULT holds 1.0 for
 * both.
 */
package player;

import android.os.Bundle;

import mediautil.ArgumentChecks;
import mediautil.SdkVersion;

public final class PlaybackParameters implements BundleConvertible {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);
    public final float pitch;
    /**
     * Speed times 1000, rounded: a speed of 1.5 gives 1500, and 0.0004 gives 0.
     */
    public final int scaledSpeed;
    public final float speed;

    public PlaybackParameters(float speed, float pitch) {
        // Both values must be above zero, and NaN also fails these comparisons, so equals can
        // compare the floats with != without NaN cases.
        ArgumentChecks.checkArgument(speed > 0.0f);
        ArgumentChecks.checkArgument(pitch > 0.0f);
        this.speed = speed;
        this.pitch = pitch;
        this.scaledSpeed = Math.round(speed * 1000.0f);
    }

    /**
     * The key is the field number in base 36, so 0 and 1 give "0" and "1"; toBundle uses these
     * keys for speed and pitch.
     */
    public static String keyFor(int field) {
        return Integer.toString(field, 36);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putFloat(keyFor(0), this.speed);
        bundle.putFloat(keyFor(1), this.pitch);
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PlaybackParameters.class == obj.getClass()) {
            PlaybackParameters playbackParameters = (PlaybackParameters) obj;
            if (this.speed != playbackParameters.speed || this.pitch != playbackParameters.pitch) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equals 31 * (527 + raw bits of speed) + raw bits of pitch, using the same two fields as
        // equals.
        return Float.floatToRawIntBits(this.pitch) + ((Float.floatToRawIntBits(this.speed) + 527) * 31);
    }

    @Override
    public String toString() {
        return SdkVersion.format("PlaybackParameters(speed=%.2f, pitch=%.2f)", Float.valueOf(this.speed), Float.valueOf(this.pitch));
    }
}
