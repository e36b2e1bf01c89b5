package holder;

/**
 * One-field holder through which listeners reach a dialog or view created after them.
 */
public final class BoxTipHolder<T> {
    public T value;
}
