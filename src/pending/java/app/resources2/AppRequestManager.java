/*
 * Subclasses a Glide request manager so its builder methods return AppRequestBuilder and each
 * options object it stores is an AppRequestOptions. d constructs builders directly, while the
 * other overrides cast what the superclass returns. A converts foreign options before passing them
 * on.
 */
package app.resources2;

import android.content.Context;
import android.graphics.Bitmap;

import q3.h_2;

public class AppRequestManager extends com.bumptech.glide.l_2 {

    public AppRequestManager(com.bumptech.glide.c_2 glide, q3.e_2 lifecycle, h_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public synchronized AppRequestManager z(t3.h_2 options) {
        return (AppRequestManager) super.z(options);
    }

    @Override
    public AppRequestBuilder t(Bitmap bitmap) {
        return (AppRequestBuilder) super.t(bitmap);
    }

    @Override
    public AppRequestBuilder u(String string) {
        return (AppRequestBuilder) super.u(string);
    }

    // Wraps foreign options so that only AppRequestOptions are passed on
    @Override
    protected void A(t3.h_2 options) {
        // Options that already have the right type pass through untouched; otherwise a fresh
        // AppRequestOptions takes over their settings through b.
        if (options instanceof AppRequestOptions) {
            super.A(options);
        } else {
            super.A(new AppRequestOptions().b(options));
        }
    }

    @Override
    public AppRequestBuilder e() {
        return (AppRequestBuilder) super.e();
    }

    @Override
    public AppRequestBuilder f() {
        return (AppRequestBuilder) super.f();
    }

    @Override
    public AppRequestBuilder d(Class cls) {
        return new AppRequestBuilder(a, this, cls, b);
    }

    @Override
    public AppRequestBuilder p() {
        return (AppRequestBuilder) super.p();
    }
}
