package photoeditor;

import stickers.lol.maker.models.EditorTextStyle;

/**
 * Canvas and panel events of the editor. Every method has an empty default, so a listener
 * implements only the ones it uses.
 */
public interface CanvasChangeListener {
    default void onViewAdded() {}

    default void onViewRemoved() {}

    default void onImageChanged() {}

    default void onControlsHidden() {}

    default void onTextStickerSelected(EditorTextStyle style) {}

    default void onStart() {}

    default void onDone() {}

    default void onSkip() {}

    default void onBack() {}

    default void onEnabled() {}

    default void onReset() {}

    default void openTextStyle(EditorTextStyle style) {}

    default void selectStyle(EditorTextStyle style) {}
}
