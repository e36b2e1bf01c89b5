/*
 * Subclasses RequestOptions so that each option setter returns the ImageRequestOptions type for
 * chaining. Nearly every override calls the superclass method of the same name and casts its
 * result. The exceptions are applyOptions, which is a typed entry point to a(), clone, which goes
 * through c_4, and i(), which sets the inherited field v itself. ImageRequestManager uses
 * applyOptions to convert any other options object into this type before storing it.
 */
package image.glide;

import bitmap.DownsampleStrategy;
import com.bumptech.glide.Priority;
import engine.DiskCacheStrategy;
import load.Key;
import load.Option;
import request.BaseRequestOptions;
import request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions {
    /**
     * Merges the given options into this instance through the superclass a() and returns this
     * class's type. ImageRequestManager calls it on a fresh instance to copy foreign options.
     */
    public ImageRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public BaseRequestOptions a(BaseRequestOptions o) {
        return (ImageRequestOptions) super.a(o);
    }

    @Override
    public BaseRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public BaseRequestOptions c_4() {
        return (ImageRequestOptions)super.c_4();
    }

    /**
     * Copies through c_4 rather than the superclass clone, so the copy is built the same way as
     * c_4() builds it.
     */
    @Override
    public Object clone() {
        return (ImageRequestOptions)super.c_4();
    }

    @Override
    public BaseRequestOptions d(Class transcodeClass) {
        return (ImageRequestOptions) super.d(transcodeClass);
    }

    @Override
    public BaseRequestOptions e(DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.e(strategy);
    }

    @Override
    public BaseRequestOptions f(DownsampleStrategy strategy) {
        return (ImageRequestOptions)super.f(strategy);
    }

    @Override
    public BaseRequestOptions g(int i) {
        return (ImageRequestOptions) super.g(i);
    }

    /**
     * Sets the inherited field v to true and returns this same instance without calling the
     * superclass.
     */
    @Override
    public BaseRequestOptions i() {
        v = true;
        return this;
    }

    @Override
    public BaseRequestOptions j() {
        return (ImageRequestOptions) super.j();
    }

    @Override
    public BaseRequestOptions k() {
        return (ImageRequestOptions) super.k();
    }

    @Override
    public BaseRequestOptions m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    public BaseRequestOptions p(int width, int height) {
        // The size values go to the superclass unchanged, and only the return type is narrowed.
        return (ImageRequestOptions) super.p(width, height);
    }

    @Override
    public BaseRequestOptions q(Priority priority) {
        return (ImageRequestOptions) super.q(priority);
    }

    @Override
    public BaseRequestOptions s(Option option, Object t) {
        // The option key and its value are passed through as a pair. The value's type is not
        // checked here.
        return (ImageRequestOptions) super.s(option, t);
    }

    @Override
    public BaseRequestOptions t(Key key) {
        return (ImageRequestOptions) super.t(key);
    }

    @Override
    public BaseRequestOptions u(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.u(skipMemoryCache);
    }

    @Override
    public BaseRequestOptions x(boolean isTransformationRequired) {
        return (ImageRequestOptions) super.x(isTransformationRequired);
    }
}
