package app.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Custom request builder for images. */
public class AppRequestBuilder<TranscodeType> extends h4.i_2 implements Cloneable {

  public AppRequestBuilder(h4.c_2 imageLoader, h4.j_2 requestManager,
                           Class<TranscodeType> transcodeClass, Context context) {
    super(imageLoader, requestManager, transcodeClass, context);
  }

  @Override
  public AppRequestBuilder<TranscodeType> c_5() {
    return (AppRequestBuilder<TranscodeType>) super.c_5();
  }

  /**
   * Goes through c_5 so the copy comes back as an AppRequestBuilder.
   */
  @Override
  public Object clone() {
    return this.c_5();
  }

  @Override
  public h4.i_2 w(d5.f_2 transitionOptions) {
    return (AppRequestBuilder<TranscodeType>) super.w(transitionOptions);
  }

  @Override
  public h4.i_2 D(d5.f_2 transitionOptions) {
    return (AppRequestBuilder<TranscodeType>) super.D(transitionOptions);
  }

  @Override
  public h4.i_2 E(Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) I(drawable).x_4(d5.g_2.w(n4.k_2.b));
  }

  @Override
  public h4.i_2 F(Integer id) {
    return (AppRequestBuilder<TranscodeType>) super.F(id);
  }

  @Override
  public h4.i_2 G(Object model) {
    return (AppRequestBuilder<TranscodeType>) I(model);
  }

  @Override
  public h4.i_2 H(String url) {
    return (AppRequestBuilder<TranscodeType>) I(url);
  }

  /**
   * Routed to super.x_4, not super.a, so applying options through a or x_4 behaves the same here.
   */
  @Override
  public d5.a a(d5.a other) {
    return (AppRequestBuilder<TranscodeType>) super.x_4(other);
  }

  @Override
  public d5.a d(Class<?> clazz) {
    return (AppRequestBuilder<TranscodeType>) super.d(clazz);
  }

  @Override
  public d5.a e(n4.k_2 downsampleStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.e(downsampleStrategy);
  }

  @Override
  public d5.a f(u4.l_2 transformation) {
    return (AppRequestBuilder<TranscodeType>) super.f(transformation);
  }

  /**
   * Sets C directly and returns this, matching AppRequestOptions.h.
   */
  @Override
  public d5.a h() {
    C = true;
    return this;
  }

  @Override
  public d5.a i() {
    return (AppRequestBuilder<TranscodeType>) super.i();
  }

  @Override
  public d5.a j() {
    return (AppRequestBuilder<TranscodeType>) super.j();
  }

  @Override
  public d5.a k() {
    return (AppRequestBuilder<TranscodeType>) super.k();
  }

  @Override
  public d5.a m(int width, int height) {
    return (AppRequestBuilder<TranscodeType>) super.m(width, height);
  }

  @Override
  public d5.a n(int resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.n(resourceId);
  }

  @Override
  public d5.a o(h4.g_2 priority) {
    return (AppRequestBuilder<TranscodeType>) super.o(priority);
  }

  @Override
  public d5.a q(k4.l_2 option, Object value) {
    return (AppRequestBuilder<TranscodeType>) super.q(option, value);
  }

  @Override
  public d5.a r(k4.k_2 key) {
    return (AppRequestBuilder<TranscodeType>) super.r(key);
  }

  @Override
  public d5.a s(boolean enabled) {
    return (AppRequestBuilder<TranscodeType>) super.s(enabled);
  }

  @Override
  public d5.a v(boolean skip) {
    return (AppRequestBuilder<TranscodeType>) super.v(skip);
  }

  @Override
  public h4.i_2 x_4(d5.a other) {
    return (AppRequestBuilder<TranscodeType>) super.x_4(other);
  }
}
