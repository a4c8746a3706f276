package stickers.lol.data;

import af.b_2;

import java.util.List;

import stickers.lol.maker.models.StickersCollection2;

/**
 * A version number plus the list of collections. items stays null until assigned.
 */
public class StickersCollectionFile {
    public int version;
    @b_2("items")
    public List<StickersCollection2> items;
}
