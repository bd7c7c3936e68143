/*
 * Subclass of the Glide options type v2.e_2 whose overrides call the superclass and cast the
 * result to RequestOptionsImpl, so chained calls keep this type. A superclass result of another
 * type throws ClassCastException. GlideRequestManager.q passes foreign options to a on a fresh
 * instance of this class.
 */
package app.gallery;

import h2.l_2;

import j2.o;

import q2.m_2;

public final class RequestOptionsImpl extends v2.e_2 {
    @Override
    public final v2.a_2 b() {
        return (RequestOptionsImpl) super.b();
    }

    @Override
    public final v2.a_2 c_5() {
        return (RequestOptionsImpl) super.c_5();
    }

    @Override
    public final Object clone() {
        // Uses c_5 like the override above, so clone and c_5 give the same result.
        return (RequestOptionsImpl) super.c_5();
    }

    @Override
    public final v2.a_2 d(Class cls) {
        return (RequestOptionsImpl) super.d(cls);
    }

    @Override
    public final v2.a_2 e(o option) {
        return (RequestOptionsImpl) super.e(option);
    }

    @Override
    public final v2.a_2 f(m_2 option) {
        return (RequestOptionsImpl) super.f(option);
    }

    @Override
    public final v2.a_2 i() {
        // Sets the inherited flag v and returns this itself, skipping the superclass i.
        this.v = true;
        return this;
    }

    @Override
    public final v2.a_2 j() {
        return (RequestOptionsImpl) super.j();
    }

    @Override
    public final v2.a_2 k() {
        return (RequestOptionsImpl) super.k();
    }

    @Override
    public final v2.a_2 l() {
        return (RequestOptionsImpl) super.l();
    }

    @Override
    public final v2.a_2 n(int first, int second) {
        return (RequestOptionsImpl) super.n(first, second);
    }

    @Override
    public final v2.a_2 o(androidx.swiperefreshlayout.widget.d_2 option) {
        return (RequestOptionsImpl) super.o(option);
    }

    @Override
    public final v2.a_2 p() {
        return (RequestOptionsImpl) super.p();
    }

    @Override
    public final v2.a_2 r(l_2 option, m_2 value) {
        return (RequestOptionsImpl) super.r(option, value);
    }

    @Override
    public final v2.a_2 s(y2.b_2 option) {
        return (RequestOptionsImpl) super.s(option);
    }

    @Override
    public final v2.a_2 t() {
        return (RequestOptionsImpl) super.t();
    }

    @Override
    public final v2.a_2 w() {
        return (RequestOptionsImpl) super.w();
    }

    @Override
    public final RequestOptionsImpl a(v2.a_2 options) {
        // The return type is narrowed to RequestOptionsImpl, so GlideRequestManager.q gets this
        // type without a cast.
        return (RequestOptionsImpl) super.a(options);
    }
}
