/*
 * Subclasses a Glide options class so every chained option call returns AppRequestOptions instead
 * of the base type. Each override delegates to the superclass and casts the result. That works
 * only while the superclass returns this object or another AppRequestOptions; otherwise the cast
 * throws ClassCastException. AppRequestManager.A relies on b to build this type from any other
 * options object.
 */
package app.resources2;

import android.graphics.drawable.Drawable;

import b3.f_2;

import d3.j_2;

import t3.h_2;

/**
 * Final and without fields of its own, so all option state lives in the superclass and no subclass
 * can break the casts below.
 */
public final class AppRequestOptions extends h_2 implements Cloneable {

    @Override
    public AppRequestOptions Q() {
        return (AppRequestOptions) super.Q();
    }

    @Override
    public AppRequestOptions R() {
        return (AppRequestOptions) super.R();
    }

    @Override
    public AppRequestOptions S() {
        return (AppRequestOptions) super.S();
    }

    @Override
    public AppRequestOptions T() {
        return (AppRequestOptions) super.T();
    }

    @Override
    public AppRequestOptions X(int first, int second) {
        return (AppRequestOptions) super.X(first, second);
    }

    @Override
    public AppRequestOptions Y(int value) {
        return (AppRequestOptions) super.Y(value);
    }

    @Override
    public AppRequestOptions Z(Drawable drawable) {
        return (AppRequestOptions) super.Z(drawable);
    }

    @Override
    public AppRequestOptions a0(com.bumptech.glide.h_2 value) {
        return (AppRequestOptions) super.a0(value);
    }

    @Override
    public AppRequestOptions e0(b3.h_2 key, Object obj) {
        return (AppRequestOptions) super.e0(key, obj);
    }

    @Override
    public AppRequestOptions f0(f_2 value) {
        return (AppRequestOptions) super.f0(value);
    }

    @Override
    public AppRequestOptions g0(float value) {
        return (AppRequestOptions) super.g0(value);
    }

    @Override
    public AppRequestOptions h0(boolean flag) {
        return (AppRequestOptions) super.h0(flag);
    }

    @Override
    public AppRequestOptions j0(b3.m_2 value) {
        return (AppRequestOptions) super.j0(value);
    }

    @Override
    public AppRequestOptions o0(boolean flag) {
        return (AppRequestOptions) super.o0(flag);
    }

    @Override
    public AppRequestOptions b(t3.a_2 other) {
        // AppRequestManager.A calls this on a fresh instance, passing a foreign options object,
        // and then hands the returned value to its superclass.
        return (AppRequestOptions) super.b(other);
    }

    @Override
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions f(Class cls) {
        return (AppRequestOptions) super.f(cls);
    }

    @Override
    public AppRequestOptions g(j_2 value) {
        return (AppRequestOptions) super.g(value);
    }

    @Override
    public AppRequestOptions i(k3.l_2 value) {
        return (AppRequestOptions) super.i(value);
    }
}
