/*
 * Returns value minus the Long input as a long, for example value 5 and input 8L give -3L.
 */
package image.glide;

import app.functional.Mapper;

public final class Subtractor implements Mapper {

    public final int value;

    public Subtractor(int value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object input) {
        // The int value is widened to long before subtracting, so the result is boxed as a Long.
        return value - (Long) input;
    }
}
