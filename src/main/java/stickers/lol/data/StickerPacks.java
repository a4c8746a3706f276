package stickers.lol.data;

import af.b_2;

import java.util.ArrayList;

public class StickerPacks {
    @b_2("identifier")
    public String identifier;
    @b_2("name")
    public String name;
    /**
     * Defaults apply when nothing else sets these fields. Publisher starts with a fixed name, and
     * the contact and link fields start as empty strings, not null.
     */
    @b_2("publisher")
    public String publisher = "Example Publisher";
    @b_2("animated_sticker_pack")
    public boolean animated_sticker_pack;
    @b_2("tray_image_file")
    public String tray_image_file;
    @b_2("image_data_version")
    public String image_data_version;
    @b_2("avoid_cache")
    public boolean avoid_cache;
    @b_2("publisher_email")
    public String publisher_email = "";
    @b_2("publisher_website")
    public String publisher_website = "";
    @b_2("publisher_owner")
    public String publisher_owner = "";
    @b_2("privacy_policy_website")
    public String privacy_policy_website = "";
    @b_2("license_agreement_website")
    public String license_agreement_website = "";
    @b_2("stickers")
    public ArrayList<Icon> stickers;
}
