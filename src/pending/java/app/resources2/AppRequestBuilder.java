/*
 * Subclasses a Glide request builder so that chained calls keep returning AppRequestBuilder.
 * Nearly every override calls the superclass method and casts its result. That cast succeeds only
 * while the superclass hands back this builder or another instance of this type; any other type
 * throws ClassCastException at the call. w0 is the one override with its own body: it builds a new
 * File-typed builder from this one and applies the static options U. Instances come from the
 * package-private constructors, as AppRequestManager.d shows.
 */
package app.resources2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b3.f_2;

import com.bumptech.glide.h_2;

import d3.j_2;

import java.io.File;

import t3.g_2;

/**
 * Adds no fields, so copies made through clone or w0 carry only state held by the superclass.
 */
public class AppRequestBuilder extends com.bumptech.glide.k_2 implements Cloneable {

    @Override
    public AppRequestBuilder b(t3.a_2 other) {
        // Passes other to the superclass and returns the result typed as this class. w0 uses it to
        // apply the options U to a fresh builder.
        return (AppRequestBuilder) super.b(other);
    }

    @Override
    public AppRequestBuilder clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder Q() {
        return (AppRequestBuilder) super.Q();
    }

    @Override
    public AppRequestBuilder R() {
        return (AppRequestBuilder) super.R();
    }

    @Override
    public AppRequestBuilder S() {
        return (AppRequestBuilder) super.S();
    }

    @Override
    public AppRequestBuilder T() {
        return (AppRequestBuilder) super.T();
    }

    @Override
    public AppRequestBuilder X(int first, int second) {
        return (AppRequestBuilder) super.X(first, second);
    }

    @Override
    public AppRequestBuilder Y(int value) {
        return (AppRequestBuilder) super.Y(value);
    }

    @Override
    public AppRequestBuilder Z(Drawable drawable) {
        return (AppRequestBuilder) super.Z(drawable);
    }

    @Override
    public AppRequestBuilder i0(int value) {
        return (AppRequestBuilder) super.i0(value);
    }

    @Override
    public AppRequestBuilder a0(h_2 value) {
        return (AppRequestBuilder) super.a0(value);
    }

    @Override
    public AppRequestBuilder e0(b3.h_2 key, Object obj) {
        return (AppRequestBuilder) super.e0(key, obj);
    }

    @Override
    public AppRequestBuilder f0(f_2 value) {
        return (AppRequestBuilder) super.f0(value);
    }

    @Override
    public AppRequestBuilder g0(float value) {
        return (AppRequestBuilder) super.g0(value);
    }

    @Override
    public AppRequestBuilder h0(boolean flag) {
        return (AppRequestBuilder) super.h0(flag);
    }

    @Override
    public AppRequestBuilder G0(Bitmap bitmap) {
        return (AppRequestBuilder) super.G0(bitmap);
    }

    @Override
    public AppRequestBuilder F0(g_2 value) {
        return (AppRequestBuilder) super.F0(value);
    }

    @Override
    public AppRequestBuilder I0(File file) {
        return (AppRequestBuilder) super.I0(file);
    }

    @Override
    public AppRequestBuilder J0(Integer num) {
        return (AppRequestBuilder) super.J0(num);
    }

    @Override
    public AppRequestBuilder K0(Object obj) {
        return (AppRequestBuilder) super.K0(obj);
    }

    @Override
    public AppRequestBuilder L0(String str) {
        return (AppRequestBuilder) super.L0(str);
    }

    @Override
    protected AppRequestBuilder w0() {
        // Creates the builder for File.class from this builder, then applies U. The b override
        // above keeps the chained result typed as AppRequestBuilder.
        return new AppRequestBuilder(File.class, this).b(com.bumptech.glide.k_2.U);
    }

    @Override
    public AppRequestBuilder p0(g_2 value) {
        return (AppRequestBuilder) super.p0(value);
    }

    @Override
    public AppRequestBuilder n0(b3.m_2... values) {
        return (AppRequestBuilder) super.n0(values);
    }

    @Override
    public AppRequestBuilder o0(boolean flag) {
        return (AppRequestBuilder) super.o0(flag);
    }

    @Override
    public AppRequestBuilder j0(b3.m_2 value) {
        return (AppRequestBuilder) super.j0(value);
    }

    @Override
    public AppRequestBuilder f(Class cls) {
        return (AppRequestBuilder) super.f(cls);
    }

    @Override
    public AppRequestBuilder g(j_2 value) {
        return (AppRequestBuilder) super.g(value);
    }

    @Override
    public AppRequestBuilder i(k3.l_2 value) {
        return (AppRequestBuilder) super.i(value);
    }

    /**
     * Used by w0, with File.class and this builder as the source.
     */
    AppRequestBuilder(Class cls, com.bumptech.glide.k_2 other) {
        super(cls, other);
    }

    /**
     * Called by AppRequestManager.d with its inherited fields a and b, the manager itself and the
     * requested class.
     */
    AppRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.l_2 manager, Class cls, Context context) {
        super(glide, manager, cls, context);
    }
}
