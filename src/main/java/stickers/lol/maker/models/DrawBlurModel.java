/*
 * List item holding an icon resource id and a selection flag for the drawing blur options.
 */
package stickers.lol.maker.models;

import java.util.List;

import stickers.lol.data.RecyclerItem;

public class DrawBlurModel implements ItemSelection, RecyclerItem {

    /**
     * Items start out selected until setSelected clears the flag.
     */
    private boolean selected = true;
    private int icon;

    public DrawBlurModel(int icon) {
        // Stores the icon through the setter rather than writing the field directly.
        setIcon(icon);
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    @Override
    public List<Integer> getGenreIds() {
        return null;
    }

    public int getIcon() {
        return this.icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

}
