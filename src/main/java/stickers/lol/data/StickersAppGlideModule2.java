/*
 * Configures Glide at startup with an internal-storage disk cache and a memory cache whose final
 * size is derived from the device screen.
 */
package stickers.lol.data;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

public class StickersAppGlideModule2 extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 30 MB
        int memorySet = 30;
        // The disk cache holds 30 × 1024 × 1024 = 31,457,280 bytes and lives in the app's internal
        // cache folder.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, memorySet * 1024 * 1024));
        builder.setMemoryCache(new LruResourceCache(memorySet * 1024 * 1024));
        MemorySizeCalculator.Builder calculatorBuilder = new MemorySizeCalculator.Builder(context);
        // Tells the calculator to size the memory cache for about four screens' worth of pixels.
        calculatorBuilder.setMemoryCacheScreens(4.0F);
        MemorySizeCalculator calculator = calculatorBuilder.build();
        int bitmapPoolSize = calculator.getMemoryCacheSize();
        // This second setMemoryCache call takes the place of the fixed 30 MB cache set above, so
        // the memory cache size that applies is the one computed from the screen.
        builder.setMemoryCache(new LruResourceCache(bitmapPoolSize));
    }

}
