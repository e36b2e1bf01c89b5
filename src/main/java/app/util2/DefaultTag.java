/*
 * Empty implementation of the Cache.Tag marker interface.
 */
package app.util2;

public class DefaultTag implements Cache.Tag{}
