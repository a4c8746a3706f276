package stickers.lol.data;

import af.b_2;

import java.io.Serializable;

/**
 * Serializable, so every field added here must be serializable too.
 */
public class ListTitle implements Serializable {
    @b_2("lang")
    public String lang;
    @b_2("title")
    public String title;
}
