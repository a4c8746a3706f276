/* Written by hand in place of the GlideOptions Glide's annotation processor generates for the app's
 * AppGlideModule: the RequestOptions type GlideRequests keeps as its defaults. */
package stickers.lol.data;

import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
}
