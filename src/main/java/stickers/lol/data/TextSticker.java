/*
 * A plain bean of a text-sticker template: a public no-argument constructor plus a getter and
 * setter per field, the shape reflective mappers such as Firestore's need to fill it. Being
 * Serializable lets it travel as an argument; serializing it serializes each field, so the
 * ShadowStyle value must be serializable as well. The diff callback compares ID, demoUri and
 * locked only, so a change in another field alone does not redraw a row.
 */
package stickers.lol.data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import styles.ShadowStyle;

/**
 * A text-sticker template of the Firestore collection TextStickers (document id in ID, "0" is the
 * list's add entry); handed to the editor as its textSticker argument.
 */
public class TextSticker implements Serializable {
    /**
     * ID is public as well as having getID and setID, so it can be read or written directly.
     */
    public String ID;
    private String imageUri;
    private String demoUri;
    private List<String> textList;
    private Date createDate;
    private String fontName;
    private List<String> fontColors;
    /**
     * The numeric fields are boxed Long, so a template lacking one leaves it null, and unboxing
     * that null throws.
     */
    private Long fontSize;
    private Long fontColorType;
    private String bgColor;
    private String borderColor;
    private Long borderSize;
    private ShadowStyle textType;
    private Long shadowX;
    private Long shadowY;
    private String shadowColor;
    /**
     * A primitive, so it reads false when the source omits it.
     */
    private boolean locked;

    /**
     * Lets reflective mappers create an instance before calling the setters.
     */
    public TextSticker() {
    }

    public String getID() { return ID; }
    public void setID(String id) { this.ID = id; }
    public String getImageUri() { return imageUri; }
    public void setImageUri(String imageUri) { this.imageUri = imageUri; }
    public String getDemoUri() { return demoUri; }
    public void setDemoUri(String demoUri) { this.demoUri = demoUri; }
    public List<String> getTextList() { return textList; }
    public void setTextList(List<String> textList) { this.textList = textList; }
    public Date getCreateDate() { return createDate; }
    public void setCreateDate(Date createDate) { this.createDate = createDate; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public List<String> getFontColors() { return fontColors; }
    public void setFontColors(List<String> fontColors) { this.fontColors = fontColors; }
    public Long getFontSize() { return fontSize; }
    public void setFontSize(Long fontSize) { this.fontSize = fontSize; }
    public Long getFontColorType() { return fontColorType; }
    public void setFontColorType(Long fontColorType) { this.fontColorType = fontColorType; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public String getBorderColor() { return borderColor; }
    public void setBorderColor(String borderColor) { this.borderColor = borderColor; }
    public Long getBorderSize() { return borderSize; }
    public void setBorderSize(Long borderSize) { this.borderSize = borderSize; }
    public ShadowStyle getTextType() { return textType; }
    public void setTextType(ShadowStyle textType) { this.textType = textType; }
    public Long getShadowX() { return shadowX; }
    public void setShadowX(Long shadowX) { this.shadowX = shadowX; }
    public Long getShadowY() { return shadowY; }
    public void setShadowY(Long shadowY) { this.shadowY = shadowY; }
    public String getShadowColor() { return shadowColor; }
    public void setShadowColor(String shadowColor) { this.shadowColor = shadowColor; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
}
