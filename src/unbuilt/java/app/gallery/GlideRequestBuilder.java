/*
 * Subclasses the Glide request builder so chained option calls hand back GlideRequestBuilder.
 * Nearly every override calls a superclass method and casts its result, so a superclass result of
 * any other builder type throws ClassCastException at that cast. Instances come from
 * GlideRequestManager.i, which passes along the manager's own fields.
 */
package app.gallery;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import h2.l_2;

import j2.o;

public final class GlideRequestBuilder extends RequestBuilder {
    /**
     * Arguments go unchanged to the superclass constructor.
     */
    protected GlideRequestBuilder(com.bumptech.glide.c glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final RequestBuilder A_3() {
        return (GlideRequestBuilder) super.A_3();
    }

    @Override
    public final RequestBuilder C(Object obj) {
        // Routes through D rather than the superclass C.
        return (GlideRequestBuilder) D(obj);
    }

    @Override
    public final v2.a_2 a(v2.a_2 options) {
        // Calls the superclass y_4, not a, so a and y_4 end on the same superclass path.
        return (GlideRequestBuilder) super.y_4(options);
    }

    @Override
    public final v2.a_2 c_5() {
        // Delegates to the superclass A_3 rather than c_5.
        return (GlideRequestBuilder) super.A_3();
    }

    @Override
    public final Object clone() {
        // Takes the same path as c_5 and A_3, so all three return the superclass A_3 result.
        return (GlideRequestBuilder) super.A_3();
    }

    @Override
    public final v2.a_2 d(Class cls) {
        return (GlideRequestBuilder) super.d(cls);
    }

    @Override
    public final v2.a_2 e(o option) {
        return (GlideRequestBuilder) super.e(option);
    }

    @Override
    public final v2.a_2 f(q2.m_2 option) {
        return (GlideRequestBuilder) super.f(option);
    }

    @Override
    public final v2.a_2 i() {
        // Sets the inherited flag v directly and returns this without calling the superclass i.
        this.v = true;
        return this;
    }

    @Override
    public final v2.a_2 j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final v2.a_2 k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final v2.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final v2.a_2 n(int first, int second) {
        return (GlideRequestBuilder) super.n(first, second);
    }

    @Override
    public final v2.a_2 o(androidx.swiperefreshlayout.widget.d_2 option) {
        return (GlideRequestBuilder) super.o(option);
    }

    @Override
    public final v2.a_2 p() {
        return (GlideRequestBuilder) super.p();
    }

    @Override
    public final v2.a_2 r(l_2 option, q2.m_2 value) {
        return (GlideRequestBuilder) super.r(option, value);
    }

    @Override
    public final v2.a_2 s(y2.b_2 option) {
        return (GlideRequestBuilder) super.s(option);
    }

    @Override
    public final v2.a_2 t() {
        return (GlideRequestBuilder) super.t();
    }

    @Override
    public final v2.a_2 w() {
        return (GlideRequestBuilder) super.w();
    }

    @Override
    public final RequestBuilder x() {
        return (GlideRequestBuilder) super.x();
    }

    @Override
    public final RequestBuilder y_4(v2.a_2 options) {
        return (GlideRequestBuilder) super.y_4(options);
    }
}
