/* Stand-in for the image-preview library's image entry (called h1.a_2 in the app); see g1.a_2. */
package h1;

public final class a_2 {
    /** Thumbnail address. */
    public String c;
    /** Full-size address. */
    public String d;
}
