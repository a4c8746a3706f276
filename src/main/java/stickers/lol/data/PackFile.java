/*
 * Gson root of a pack file: store links plus the list of sticker packs.
 */
package stickers.lol.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PackFile {
    @SerializedName("android_play_store_link")
    public String android_play_store_link;
    @SerializedName("ios_app_store_link")
    public String ios_app_store_link;
    @SerializedName("sticker_packs")
    public ArrayList<StickerPacks> sticker_packs;
}
