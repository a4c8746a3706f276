/* Written by hand in place of what Glide's annotation processor generates from the app's
 * AppGlideModule (stickers.lol.data.StickersAppGlideModule2): Glide looks this class up by name at
 * its first use and applies the app's cache settings through it, and makes its request managers
 * GlideRequests. */
package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import stickers.lol.data.StickersAppGlideModule2;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final StickersAppGlideModule2 appGlideModule = new StickersAppGlideModule2();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
