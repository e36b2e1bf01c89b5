/*
 * Extends Glide's RequestBuilder so that each chained setter returns an ImageRequestBuilder
 * instead of the base type. Almost every override calls the matching superclass method and casts
 * the result. Because the generic parameter is erased at runtime, each cast checks only that the
 * object is an ImageRequestBuilder. The exceptions are the load overloads for File, Object and
 * String, which go through loadGeneric, and i(), which sets a field directly.
 */
package image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import bitmap.DownsampleStrategy;
import engine.DiskCacheStrategy;
import load.Key;
import load.Option;
import request.BaseRequestOptions;
import request.RequestListener;

import java.io.File;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder {

    public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Registers the listener through the superclass's G. Only the return value is narrowed here.
     */
    @Override
    public RequestBuilder G(RequestListener listener) {
        return (ImageRequestBuilder<TranscodeType>) super.G(listener);
    }

    /**
     * Unlike the Integer overload, which calls super.load, the File, Object and String overloads
     * pass the model straight to loadGeneric.
     */
    @Override
    public RequestBuilder load(File file) {
        return (ImageRequestBuilder<TranscodeType>) loadGeneric(file);
    }

    @Override
    public RequestBuilder load(Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public RequestBuilder load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) loadGeneric(model);
    }

    @Override
    public RequestBuilder load(String model) {
        return (ImageRequestBuilder<TranscodeType>) loadGeneric(model);
    }


    @Override
    public RequestBuilder z_4(BaseRequestOptions requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.z_4(requestOptions);
    }

    /**
     * This delegates to super.z_4, not super.a, so options given through a() are applied by the
     * same path as z_4() and return this builder type.
     */
    @Override
    public BaseRequestOptions a(BaseRequestOptions requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.z_4(requestOptions);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> c_4() {
        return (ImageRequestBuilder<TranscodeType>) super.c_4();
    }

    /**
     * clone is routed through c_4, so either way of copying yields the same narrowed copy.
     */
    @Override
    public Object clone() {
        return c_4();
    }
    @Override
    public BaseRequestOptions m() {
        return (ImageRequestBuilder<TranscodeType>) super.m();
    }
    /**
     * Sets the inherited flag v to true without calling the superclass and returns this same
     * instance. Any chain after it therefore keeps changing this builder.
     */
    @Override
    public BaseRequestOptions i() {
        v = true;
        return this;
    }
    @Override
    public BaseRequestOptions j() {
        return (ImageRequestBuilder<TranscodeType>) super.j();
    }
    @Override
    public BaseRequestOptions k() {
        return (ImageRequestBuilder<TranscodeType>) super.k();
    }

    @Override
    public BaseRequestOptions d(Class transcodeClass) {
        return (ImageRequestBuilder<TranscodeType>) super.d(transcodeClass);
    }

    @Override
    public BaseRequestOptions e(DiskCacheStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.e(strategy);
    }
    @Override
    public BaseRequestOptions f(DownsampleStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.f(strategy);
    }
    @Override
    public BaseRequestOptions g(int i) {
        return (ImageRequestBuilder<TranscodeType>) super.g(i);
    }
    /**
     * The width and height go to the superclass unchanged, and only the returned builder is
     * narrowed.
     */
    @Override
    public BaseRequestOptions p(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.p(width, height);
    }
    @Override
    public BaseRequestOptions q(Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.q(priority);
    }
    @Override
    public BaseRequestOptions s(Option key, Object t) {
        return (ImageRequestBuilder<TranscodeType>) super.s(key, t);
    }
    @Override
    public BaseRequestOptions t(Key signature) {
        return (ImageRequestBuilder<TranscodeType>) super.t(signature);
    }
    @Override
    public BaseRequestOptions u(boolean skipMemoryCache) {
        return (ImageRequestBuilder<TranscodeType>) super.u(skipMemoryCache);
    }
    @Override
    public BaseRequestOptions x(boolean isTransformationRequired) {
        return (ImageRequestBuilder<TranscodeType>) super.x(isTransformationRequired);
    }

    /**
     * y, like G above, takes a RequestListener. Here the superclass y decides how the listener is
     * attached.
     */
    @Override
    public RequestBuilder y(RequestListener listener) {
        return (ImageRequestBuilder<TranscodeType>) super.y(listener);
    }
}
