package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Custom request manager for image loading. */
public class AppRequestManager extends h4.j_2 {

  /**
   * Every builder made here is an AppRequestBuilder, which the casts in the other overrides rely
   * on.
   */
  @Override
  public h4.i_2 i(Class resourceClass) {
    return new AppRequestBuilder<>(k, this, resourceClass, l);
  }

  @Override
  public h4.i_2 j() {
    return (AppRequestBuilder<Bitmap>) i(Bitmap.class).x_4(h4.j_2.j);
  }

  @Override
  public h4.i_2 m(Drawable model) {
    return (AppRequestBuilder<Drawable>) k().E(model);
  }

  @Override
  public h4.i_2 n(Integer model) {
    return (AppRequestBuilder<Drawable>) k().F(model);
  }

  @Override
  public h4.i_2 k() {
    return (AppRequestBuilder<Drawable>) super.k();
  }

  @Override
  public h4.i_2 o(String model) {
    return (AppRequestBuilder<Drawable>) k().H(model);
  }

  /**
   * Options passed to the superclass are always AppRequestOptions. Any other instance is applied
   * onto a new AppRequestOptions first.
   */
  @Override
  public void r(d5.g_2 origin) {
    d5.g_2 o;
    if (origin instanceof AppRequestOptions) {
      o = origin;
    } else {
      o = new AppRequestOptions().applyOptions(origin);
    }
    super.r(o);
  }

  public AppRequestManager(h4.c_2 glide, a5.l_2 lifecycle,
                           a5.q_2 treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }
}
