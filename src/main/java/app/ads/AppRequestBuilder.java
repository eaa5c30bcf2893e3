/*
 * Glide RequestBuilder subclass. Each override calls the matching superclass method and casts the
 * result back to AppRequestBuilder. The casts hold because the superclass returns either this
 * builder or a clone of it, and a clone keeps the runtime class. This keeps a chained request
 * typed as AppRequestBuilder from start to finish. AppRequestManager.as creates these builders, so
 * typed requests made through that manager start here. No override adds behaviour of its own;
 * every argument is passed on unchanged.
 */
package app.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/** Custom request builder for images. */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  public AppRequestBuilder(Glide imageLoader, RequestManager requestManager,
                           Class<TranscodeType> transcodeClass, Context context) {
    super(imageLoader, requestManager, transcodeClass, context);
  }

  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    // The copy made by the superclass keeps the runtime class AppRequestBuilder, which is what
    // makes this cast valid.
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> transitionOptions) {
    // addListener appends to the listeners already set, whereas listener below replaces them.
    return (AppRequestBuilder<TranscodeType>) super.addListener(transitionOptions);
  }

  @Override
  public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> transitionOptions) {
    // Replaces any listeners set earlier with this one.
    return (AppRequestBuilder<TranscodeType>) super.listener(transitionOptions);
  }

  @Override
  public RequestBuilder<TranscodeType> load(Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.load(drawable);
  }

  @Override
  public RequestBuilder<TranscodeType> load(Integer id) {
    return (AppRequestBuilder<TranscodeType>) super.load(id);
  }

  @Override
  public RequestBuilder<TranscodeType> load(Object model) {
    return (AppRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  public RequestBuilder<TranscodeType> load(String url) {
    return (AppRequestBuilder<TranscodeType>) super.load(url);
  }

  /**
   * Applies the given options onto this builder (RequestBuilder.apply).
   */
  @Override
  public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> other) {
    // Returns whatever the superclass yields after merging, either this builder or a copy, cast
    // back to this class.
    return (AppRequestBuilder<TranscodeType>) super.apply(other);
  }

  @Override
  public RequestBuilder<TranscodeType> decode(Class<?> clazz) {
    return (AppRequestBuilder<TranscodeType>) super.decode(clazz);
  }

  @Override
  public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy downsampleStrategy) {
    // The parameter named downsampleStrategy carries the DiskCacheStrategy passed to the
    // superclass.
    return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(downsampleStrategy);
  }

  @Override
  public RequestBuilder<TranscodeType> downsample(DownsampleStrategy transformation) {
    // The parameter named transformation carries the DownsampleStrategy passed to the superclass.
    return (AppRequestBuilder<TranscodeType>) super.downsample(transformation);
  }

  /**
   * Locks this builder's options and returns this, matching AppRequestOptions.lock.
   */
  @Override
  public RequestBuilder<TranscodeType> lock() {
    // Once locked, Glide's base class refuses further option changes on this builder unless they
    // are made on a clone.
    return (AppRequestBuilder<TranscodeType>) super.lock();
  }

  @Override
  public RequestBuilder<TranscodeType> optionalCenterCrop() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public RequestBuilder<TranscodeType> optionalCenterInside() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public RequestBuilder<TranscodeType> optionalFitCenter() {
    return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public RequestBuilder<TranscodeType> override(int width, int height) {
    return (AppRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @Override
  public RequestBuilder<TranscodeType> placeholder(int resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.placeholder(resourceId);
  }

  @Override
  public RequestBuilder<TranscodeType> priority(Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  public <Y> RequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
    // The generic Y ties the option's type to its value at compile time; the superclass stores the
    // pair.
    return (AppRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  public RequestBuilder<TranscodeType> signature(Key key) {
    return (AppRequestBuilder<TranscodeType>) super.signature(key);
  }

  @Override
  public RequestBuilder<TranscodeType> skipMemoryCache(boolean enabled) {
    return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(enabled);
  }

  @Override
  public RequestBuilder<TranscodeType> useAnimationPool(boolean skip) {
    // The flag named skip is forwarded unchanged as the use-animation-pool setting.
    return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(skip);
  }
}
