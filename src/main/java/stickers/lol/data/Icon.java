package stickers.lol.data;

import af.b_2;

import java.util.ArrayList;

public class Icon {

    @b_2("image_file")
    public String image_file;


    @b_2("emojis")
    public ArrayList<String> emojis;


    /**
     * Starts empty so emojis is never null for an Icon built here.
     */
    public Icon() {
        emojis = new ArrayList<>();
    }
}
