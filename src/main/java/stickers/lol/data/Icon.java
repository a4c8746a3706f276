/*
 * Gson model for one sticker: its image file name and the emojis attached to it.
 */
package stickers.lol.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Icon {

    @SerializedName("image_file")
    public String image_file;


    @SerializedName("emojis")
    public ArrayList<String> emojis;


    public Icon() {
        // Gson keeps this empty list when the key is absent.
        emojis = new ArrayList<>();
    }
}
