/*
 * RequestOptions subclass whose overrides each call the superclass and cast the result to
 * AppRequestOptions. The casts hold because the superclass returns this instance or a clone, and a
 * clone keeps the runtime class. applyOptions is a typed form of apply. AppRequestManager uses it
 * to copy another option set onto a new instance of this class.
 */
package app.ads;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/** Custom request options for images. */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

  @Override
  public RequestOptions apply(BaseRequestOptions<?> other) {
    return (AppRequestOptions) super.apply(other);
  }

  @Override
  public RequestOptions autoClone() {
    // autoClone locks these options so that later changes are made on copies rather than on this
    // instance; those copies are still this class, so the casts hold.
    return (AppRequestOptions) super.autoClone();
  }

  @Override
  public RequestOptions clone() {
    // The copy keeps the runtime class AppRequestOptions, so this cast does not fail.
    return (AppRequestOptions) super.clone();
  }

  @Override
  public RequestOptions decode(Class<?> type) {
    return (AppRequestOptions) super.decode(type);
  }

  @Override
  public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public RequestOptions downsample(DownsampleStrategy transformation) {
    return (AppRequestOptions) super.downsample(transformation);
  }

  /**
   * Locks these options against further change and returns this instance.
   */
  @Override
  public RequestOptions lock() {
    return (AppRequestOptions) super.lock();
  }

  @Override
  public RequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public RequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @Override
  public RequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @Override
  public RequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  @Override
  public RequestOptions placeholder(int placeholderResId) {
    return (AppRequestOptions) super.placeholder(placeholderResId);
  }

  @Override
  public RequestOptions priority(Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @Override
  public <Y> RequestOptions set(Option<Y> option, Y value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @Override
  public RequestOptions signature(Key key) {
    return (AppRequestOptions) super.signature(key);
  }

  @Override
  public RequestOptions skipMemoryCache(boolean prevent) {
    // With prevent set to true, Glide skips the memory cache for requests that use these options.
    return (AppRequestOptions) super.skipMemoryCache(prevent);
  }

  @Override
  public RequestOptions useAnimationPool(boolean theme) {
    // The argument named theme is forwarded as the use-animation-pool flag.
    return (AppRequestOptions) super.useAnimationPool(theme);
  }

  /**
   * Typed entry point used by AppRequestManager.setRequestOptions to turn other options into this subtype.
   */
  public AppRequestOptions applyOptions(BaseRequestOptions<?> other) {
    // Calls super.apply directly rather than this class's apply override; when called on a fresh
    // instance, the result carries other's settings as this subtype.
    return (AppRequestOptions) super.apply(other);
  }
}
