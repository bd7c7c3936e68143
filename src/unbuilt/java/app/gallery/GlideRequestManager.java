/*
 * A Glide request manager whose factory i builds GlideRequestBuilder instances. The j, k and n
 * overrides cast superclass results and so expect builders of that type, and q ensures that stored
 * options go in as RequestOptionsImpl.
 */
package app.gallery;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.firebase.storage.StorageReference;

public final class GlideRequestManager extends RequestManager {

    protected GlideRequestManager() {
        super(null, null, null, null);
    }

    @Override
    public final RequestBuilder i(Class cls) {
        // Hands this manager and its inherited fields c and d to each new builder.
        return new GlideRequestBuilder(this.c, this, cls, d);
    }

    @Override
    public final RequestBuilder j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final RequestBuilder k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final RequestBuilder n(StorageReference storageReference) {
        return (GlideRequestBuilder) super.n(storageReference);
    }

    @Override
    public final void q(v2.e_2 options) {
        if (options instanceof RequestOptionsImpl) {
            // Options that already have the right type are stored as given.
            super.q(options);
        } else {
            // Wrap foreign options so the stored options are always RequestOptionsImpl
            super.q(new RequestOptionsImpl().a(options));
        }
    }
}
