/*
 * Gson model for one sticker pack: identity, publisher details, tray image, animation and cache
 * flags, and its stickers. The field initializers act as fallbacks, because Gson leaves them in
 * place when a key is missing from the JSON.
 */
package stickers.lol.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerPacks {
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("name")
    public String name;
    /**
     * Fallback publisher used when the JSON gives none.
     */
    @SerializedName("publisher")
    public String publisher = "Example Publisher";
    @SerializedName("animated_sticker_pack")
    public boolean animated_sticker_pack;
    @SerializedName("tray_image_file")
    public String tray_image_file;
    @SerializedName("image_data_version")
    public String image_data_version;
    @SerializedName("avoid_cache")
    public boolean avoid_cache;
    /**
     * These contact and legal fields default to empty strings rather than null, so a pack without
     * them still has non-null values.
     */
    @SerializedName("publisher_email")
    public String publisher_email = "";
    @SerializedName("publisher_website")
    public String publisher_website = "";
    @SerializedName("publisher_owner")
    public String publisher_owner = "";
    @SerializedName("privacy_policy_website")
    public String privacy_policy_website = "";
    @SerializedName("license_agreement_website")
    public String license_agreement_website = "";
    @SerializedName("stickers")
    public ArrayList<Icon> stickers;
}
