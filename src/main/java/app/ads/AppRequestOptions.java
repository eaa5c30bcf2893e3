package app.ads;

/** Custom request options for images. */
public final class AppRequestOptions extends d5.g_2 implements Cloneable {

  @Override
  public d5.a a(d5.a other) {
    return (AppRequestOptions) super.a(other);
  }

  @Override
  public d5.a b() {
    return (AppRequestOptions) super.b();
  }

  @Override
  public d5.a c_5() {
    return (AppRequestOptions) super.c_5();
  }

  /**
   * Delegates to c_5, the same call the c_5 override makes, so both give an AppRequestOptions.
   */
  @Override
  public Object clone() {
    return (AppRequestOptions) super.c_5();
  }

  @Override
  public d5.a d(Class<?> type) {
    return (AppRequestOptions) super.d(type);
  }

  @Override
  public d5.a e(n4.k_2 strategy) {
    return (AppRequestOptions) super.e(strategy);
  }

  @Override
  public d5.a f(u4.l_2 transformation) {
    return (AppRequestOptions) super.f(transformation);
  }

  /**
   * Sets C directly on this instance and returns it without calling the superclass.
   */
  @Override
  public d5.a h() {
    C = true;
    return this;
  }

  @Override
  public d5.a i() {
    return (AppRequestOptions) super.i();
  }

  @Override
  public d5.a j() {
    return (AppRequestOptions) super.j();
  }

  @Override
  public d5.a k() {
    return (AppRequestOptions) super.k();
  }

  @Override
  public d5.a m(int width, int height) {
    return (AppRequestOptions) super.m(width, height);
  }

  @Override
  public d5.a n(int placeholderResId) {
    return (AppRequestOptions) super.n(placeholderResId);
  }

  @Override
  public d5.a o(h4.g_2 priority) {
    return (AppRequestOptions) super.o(priority);
  }

  @Override
  public d5.a q(k4.l_2 option, Object value) {
    return (AppRequestOptions) super.q(option, value);
  }

  @Override
  public d5.a r(k4.k_2 key) {
    return (AppRequestOptions) super.r(key);
  }

  @Override
  public d5.a s(boolean prevent) {
    return (AppRequestOptions) super.s(prevent);
  }

  @Override
  public d5.a v(boolean theme) {
    return (AppRequestOptions) super.v(theme);
  }

  /**
   * Typed entry point used by AppRequestManager.r to turn other options into this subtype.
   */
  public AppRequestOptions applyOptions(d5.a<?> other) {
    return (AppRequestOptions) super.a(other);
  }
}
