/*
 * Glide RequestManager subclass that makes its builders AppRequestBuilder instances and its stored
 * options AppRequestOptions. Glide's asBitmap and asDrawable build through as(), so overriding
 * as() makes the casts in those methods and in the load overloads hold. setRequestOptions turns
 * any other options into an AppRequestOptions before handing them to the superclass.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/** Custom request manager for image loading. */
public class AppRequestManager extends RequestManager {

  @Override
  public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    // glide and context are fields inherited from RequestManager; every typed builder this manager
    // makes is created here.
    return new AppRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public RequestBuilder<Bitmap> asBitmap() {
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  public RequestBuilder<Drawable> load(Drawable model) {
    // Goes through asDrawable, so the request gets this manager's drawable defaults before the
    // model is set.
    return (AppRequestBuilder<Drawable>) asDrawable().load(model);
  }

  @Override
  public RequestBuilder<Drawable> load(Integer model) {
    return (AppRequestBuilder<Drawable>) asDrawable().load(model);
  }

  @Override
  public RequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  public RequestBuilder<Drawable> load(String model) {
    return (AppRequestBuilder<Drawable>) asDrawable().load(model);
  }

  @Override
  protected synchronized void setRequestOptions(RequestOptions origin) {
    RequestOptions o;
    // Options already of this subtype are used as they are; any others are copied onto a fresh
    // AppRequestOptions.
    if (origin instanceof AppRequestOptions) {
      o = origin;
    } else {
      o = new AppRequestOptions().applyOptions(origin);
    }
    super.setRequestOptions(o);
  }

  public AppRequestManager(Glide glide, Lifecycle lifecycle,
                           RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }
}
