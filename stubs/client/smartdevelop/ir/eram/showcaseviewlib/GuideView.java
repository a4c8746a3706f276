/* Stand-in for showcaseviewlib GuideView: show() lays a dimmed overlay with the title and text
 * over the activity's window; a tap removes it and tells the GuideListener. */
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {
    private final View target;
    private final GuideListener listener;

    private GuideView(Builder b) {
        super(b.context);
        target = b.target;
        listener = b.listener;
        // The whole window is dimmed with no cut-out around the target, unlike the library, which
        // highlights the target view.
        setBackgroundColor(0xB3000000);
        TextView text = new TextView(b.context);
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.BLACK);
        text.setPadding(32, 24, 32, 24);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize);
        text.setText(b.title == null ? b.content : b.content == null ? b.title : b.title + "\n" + b.content);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setOnClickListener(v -> dismiss());
    }

    public void show() {
        Activity activity = activity(getContext());
        if (activity == null || getParent() != null) return;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) listener.onDismiss(target);
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    public static class Builder {
        private final Context context;
        private View target;
        private String title;
        private String content;
        private int contentTextSize = 14;
        private GuideListener listener;

        public Builder(Context context) { this.context = context; }

        public Builder setTargetView(View view) { target = view; return this; }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setContentText(String content) { this.content = content; return this; }

        /**
         * Gravity, dismiss type, pointer type and title text size are ignored in this stub: any
         * tap dismisses, no pointer is drawn, and the title uses the content text size.
         */
        public Builder setGravity(Gravity gravity) { return this; }

        public Builder setDismissType(DismissType dismissType) { return this; }

        public Builder setPointerType(PointerType pointerType) { return this; }

        public Builder setContentTextSize(int size) { contentTextSize = size; return this; }

        public Builder setTitleTextSize(int size) { return this; }

        public Builder setGuideListener(GuideListener listener) { this.listener = listener; return this; }

        public GuideView build() { return new GuideView(this); }
    }
}
