package stickers.lol.data;

import af.b_2;

import java.util.ArrayList;

/**
 * Root of a pack file. Each sticker_packs entry describes one pack.
 */
public class PackFile {
    @b_2("android_play_store_link")
    public String android_play_store_link;
    @b_2("ios_app_store_link")
    public String ios_app_store_link;
    @b_2("sticker_packs")
    public ArrayList<StickerPacks> sticker_packs;
}
