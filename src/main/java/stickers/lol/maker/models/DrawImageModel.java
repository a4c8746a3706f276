/*
 * Brush setting for drawing with images. The images come either as built-in resource ids or as
 * files stored under brush/<packId>/items in the app's files folder. Either source is handed out
 * one image at a time in a repeating cycle, with stroke settings such as spacing, thickness, size
 * and random rotation or scale. For file-based packs, call updateImagesUrls before getNextImageUri
 * to fill the file list.
 */
package stickers.lol.maker.models;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import stickers.lol.data.RecyclerItem;

public class DrawImageModel implements RecyclerItem, ItemSelection  {
    /**
     * One cursor is shared by getNextImage and getNextImageUri, so switching between them carries
     * on from the same index.
     */
    int nextImage = 0;
    public int[] images;
    public String icon;
    public List<String> imagesUri;
    /**
     * The pack id forms part of the folder path that updateImagesUrls scans.
     */
    public String packId = "0";
    public boolean showInTab = false;
    public int orderInTab = -1;
    private boolean downloaded = false;
    private boolean downloading = false;
    private boolean selected = false;
    private boolean isResource = true;
    private boolean randomRotation = false;
    private boolean fingerRotation = false;
    private boolean randomScale;
    /**
     * The stroke settings start at spacing 0.9, thickness 1.6 and size 50 unless the constructors
     * or setters change them.
     */
    private float spacing = .9f;
    private float thickness = 1.6f;
    private int iconRes;
    private String iconUri;
    private int size = 50;
    private int order = 0;
    private int count = 0;

    public DrawImageModel(int resId, int... images) {
        this.images = images;
        setIconRes(resId);
    }

    /**
     * File-based packs start with an empty path list, which updateImagesUrls fills.
     */
    public DrawImageModel(String packId, Context context) {
        this.setPackId(packId);
        this.imagesUri = new ArrayList<>();
    }

    public DrawImageModel(boolean randomRotation, int resId, int... images) {
        this.images = images;
        setIconRes(resId);
        this.randomRotation = randomRotation;
    }

    public DrawImageModel(boolean randomScale, boolean randomRotation, int resId, int... images) {
        this.images = images;
        setIconRes(resId);
        this.randomScale = randomScale;
        this.randomRotation = randomRotation;
    }

    public DrawImageModel(boolean randomScale, boolean randomRotation, float spacing, int resId, int... images) {
        this.images = images;
        setIconRes(resId);
        this.randomScale = randomScale;
        this.randomRotation = randomRotation;
        setSpacing(spacing);
    }

    public DrawImageModel() {

    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public int getNextImage() {
        // Images are handed out in a repeating cycle. For example, with {a, b, c} the calls return
        // a, b, c, a, b… An empty array throws ArrayIndexOutOfBoundsException.
        if (this.nextImage < this.images.length) {
            return this.images[this.nextImage++];
        }
        this.nextImage = 0;
        return this.images[this.nextImage++];
    }

    public String getNextImageUri() {
        // The cursor resets to 0 once it reaches the list size. An empty list throws
        // IndexOutOfBoundsException, and a null list, which the no-argument and resource
        // constructors leave in place, throws NullPointerException.
        if (this.nextImage < this.imagesUri.size()) {
            return this.imagesUri.get(this.nextImage++);
        }
        this.nextImage = 0;
        return this.imagesUri.get(this.nextImage++);
    }

    public void updateImagesUrls(Context context) {
        try {
            // Pack files are read from <files dir>/brush/<packId>/items.
            File file = new File(context.getFilesDir().getAbsolutePath(), "brush/" + this.packId + "/items");
            file.getAbsolutePath();
            List<String> list = this.imagesUri;
            if (list != null) {
                // The old list is cleared before being replaced, so any other holder of that list
                // sees it empty.
                list.clear();
            }
            this.imagesUri = new ArrayList();
            // listFiles returns null when the folder is missing or unreadable. requireNonNull then
            // throws, the catch below absorbs it, and imagesUri is left empty.
            for (File itemFile : Objects.requireNonNull(file.listFiles(DrawImageModel::isImageFile))) {
                if (itemFile.isFile()) {
                    itemFile.getAbsolutePath();
                    // Paths are stored relative to the files folder. For example, pack "7" with
                    // a.png yields "brush/7/items/a.png".
                    this.imagesUri.add("brush/" + this.packId + "/items/" + itemFile.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the FilenameFilter shape so it can be passed as a method reference to listFiles.
     */
    public static boolean isImageFile(File file, String name) {
        return hasImageExtension(file, name);
    }

    private static boolean hasImageExtension(File file, String name) {
        // The check is case-sensitive, so "a.png" and "b.webp" pass but "A.PNG" does not.
        return name.endsWith(".png") || name.endsWith(".webp");
    }

    @Override
    public List<Integer> getGenreIds() {
        return null;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDownloading() {
        return this.downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isDownloaded() {
        return this.downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getPackId() {
        return this.packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getIconUri() {
        return this.iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    /**
     * Replaces the resource array but does not reset the shared cursor. If the cursor is already
     * past the new length, the next getNextImage call restarts from 0.
     */
    public void setImage(int... images) {
        this.images = images;
    }

    public boolean isResource() {
        return this.isResource;
    }

    public void setResource(boolean resource) {
        this.isResource = resource;
    }

    public boolean isRandomRotation() {
        return this.randomRotation;
    }

    public void setRandomRotation(boolean randomRotation) {
        this.randomRotation = randomRotation;
    }

    public boolean isFingerRotation() {
        return this.fingerRotation;
    }

    public boolean isRandomScale() {
        return this.randomScale;
    }

    public void setRandomScale(boolean randomScale) {
        this.randomScale = randomScale;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public float getSpacing() {
        return this.spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public float getThickness() {
        return this.thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public boolean getRandomRotation() {
        return randomRotation;
    }

    public boolean getRandomScale() {
        return randomScale;
    }

    public boolean getFingerRotation() {
        return fingerRotation;
    }

    public void setFingerRotation(boolean fingerRotation) {
        this.fingerRotation = fingerRotation;
    }
}
