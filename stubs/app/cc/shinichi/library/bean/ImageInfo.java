/* Stand-in for the image-preview library's image entry; see cc.shinichi.library.ImagePreview. */
package cc.shinichi.library.bean;

public final class ImageInfo {
    /** Thumbnail address. */
    public String thumbnailUrl;
    /** Full-size address. */
    public String originUrl;
}
