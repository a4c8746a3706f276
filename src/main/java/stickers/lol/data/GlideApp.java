/* Written by hand in place of the GlideApp Glide's annotation processor generates for the app's
 * AppGlideModule: Glide.with, typed as the app's GlideRequests (GeneratedRequestManagerFactory makes
 * every request manager one). */
package stickers.lol.data;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
