/*
 * Gson model for a collection file: a version number and its StickersCollection items.
 */
package stickers.lol.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import stickers.lol.maker.models.StickersCollection;

public class StickersCollectionFile {
    /**
     * This field has no SerializedName, so Gson reads it from the JSON key "version".
     */
    public int version;
    @SerializedName("items")
    public List<StickersCollection> items;
}
