package stickers.lol.data;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

import k4.f_2;
import k4.g_2;

/**
 * Sets cache sizes for Glide before its first use.
 */
public class StickersAppGlideModule2 extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 30 MB
        int memorySet = 30;
        // 30 MB here is 30 * 1024 * 1024 = 31,457,280 bytes.
        builder.i = new f_2(context, memorySet * 1024 * 1024);
        builder.f = new g_2(memorySet * 1024 * 1024);
        MemorySizeCalculator.Builder calculatorBuilder = new MemorySizeCalculator.Builder(context);
        calculatorBuilder.d = 4.0F;
        MemorySizeCalculator calculator = new MemorySizeCalculator(calculatorBuilder);
        int bitmapPoolSize = calculator.b;
        builder.f = new g_2(bitmapPoolSize);
    }

}
