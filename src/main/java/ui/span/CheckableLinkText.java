/*
 * Turns a TextView's text into spanned text where each 《…》 pair is a link reported by index, with
 * an optional leading check icon that flips on view clicks. Configure it with the setters, then
 * call build. build reads the initial checked state from the view's selected flag, and toggleCheck
 * writes it back there. SpanListener receives both link clicks and check changes.
 */
package ui.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pingplusplus.android.R;

import util.DensityUtils;

public class CheckableLinkText {
    private Context context;
    private TextView textView;
    private boolean checkable;
    private boolean checked;
    private int linkColor;
    private SpanListener listener;
    private String text;
    /**
     * Length of the "[check_box]" placeholder that build prefixes, so the icon span covers exactly
     * that token and not the space after it.
     */
    private static final int LINK_TOKEN_LENGTH = 11;
    // Set when a link span was clicked, so the following view click does not toggle the check state
    private boolean suppressClick = false;


    public static CheckableLinkText create(Context context, TextView textView) {
        return new CheckableLinkText(context, textView);
    }

    private CheckableLinkText(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    /**
     * Runs on every view click and does nothing unless checkable. A pending link click is consumed
     * instead of toggling. Otherwise the state flips, and the current spanned text is copied and
     * gets a new icon span before being set back.
     */
    private void toggleCheck(View v) {
        if (!checkable) return;
        if (suppressClick) {
            suppressClick = false;
            return;
        }
        checked = !checked;
        textView.setSelected(checked);
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        addCheckIcon(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
        if (listener != null)
            listener.onCheckedChanged(checked);
    }

    /**
     * The icon is 20dp square; if the drawable is missing, the builder gets no icon span.
     */
    private void addCheckIcon(SpannableStringBuilder builder) {
        if (builder == null) return;
        int size = DensityUtils.dpToPx(context, 20.0F);
        Drawable drawable = ContextCompat.getDrawable(context, checked ?
                R.drawable.check_link_checked : R.drawable.check_link_unchecked);
        if (drawable == null) return;
        drawable.setBounds(0, 0, size, size);
        builder.setSpan(new CenteredImageSpan(drawable), 0, LINK_TOKEN_LENGTH, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Needs both context and textView. Text from setText takes priority, otherwise the view's
     * current text is used; empty text leaves the view unchanged. The click listener is installed
     * even when not checkable, in which case toggleCheck just returns.
     */
    public CheckableLinkText build() {
        if (context == null || textView == null) return this;
        if (text == null || text.isEmpty())
            text = textView.getText().toString();
        if (text.isEmpty()) return this;

        checked = textView.isSelected();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        textView.setOnClickListener(v -> toggleCheck(v));
        if (checkable) {
            // Placeholder text that the check icon span is drawn over
            text = "[check_box] " + text;
            // text is replaced by the prefixed version so that link positions found below match
            // positions in builder.
            builder.append(text);
            addCheckIcon(builder);
        } else {
            builder.append(text);
        }
        int startPos = 0;
        int endPos = 0;
        int linkIndex = 0;
        while (true) {
            // Example: "Agree 《Terms》 and 《Policy》" gives link 0 over 《Terms》 and link 1 over
            // 《Policy》, brackets included; a 《 with no later 》 ends the scan.
            startPos = text.indexOf("《", startPos);
            if (startPos <= -1) break;
            endPos = text.indexOf("》", startPos);
            if (endPos <= startPos) break;
            final int currentIndex = linkIndex;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    suppressClick = true;
                    if (listener != null)
                        listener.onSpanClick(currentIndex);
                }

                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    // linkColor is used as a color resource id; 0 or a negative value falls back
                    // to blue_link.
                    ds.setColor(context.getResources().getColor(linkColor > 0 ? linkColor :
                            R.color.blue_link));
                    ds.bgColor = context.getResources().getColor(R.color.transparent);
                }
            }, startPos, endPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkIndex += 1;
            // The search resumes at the closing bracket, just after the start of the span added.
            startPos = endPos;
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
        return this;
    }

    public CheckableLinkText setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    public CheckableLinkText setLinkColor(int linkColor) {
        this.linkColor = linkColor;
        return this;
    }

    public CheckableLinkText setListener(SpanListener listener) {
        this.listener = listener;
        return this;
    }

    public CheckableLinkText setText(String text) {
        this.text = text;
        return this;
    }
}
