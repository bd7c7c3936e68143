/*
 * Exposes a host's container ViewGroup and its list of views.
 */
package app.banner;

import android.view.ViewGroup;

import java.util.List;

public interface BannerHost {

    ViewGroup getContainer();

    List getViews();
}
