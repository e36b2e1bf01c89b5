/*
 * Single-method contract that turns one value of type T into an R.
 */
package app.functional;

public interface Mapper<T, R> {
    R apply(T t);
}
