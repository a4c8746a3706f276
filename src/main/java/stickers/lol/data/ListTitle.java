/*
 * Gson model pairing a language code with a title in that language.
 */
package stickers.lol.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListTitle implements Serializable {
    @SerializedName("lang")
    public String lang;
    @SerializedName("title")
    public String title;
}
