/*
 * Markwon plugin that wraps the span factory for commonmark Image nodes. Each image keeps its
 * usual spans and also gets an ImageClickSpan carrying the image destination and the row position
 * this plugin was built with.
 */
package com.alranix.drivepro.pages.aiChat;

import android.text.style.ClickableSpan;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

import io.noties.markwon.image.ImageProps;

import org.commonmark.node.Image;

// Adds a clickable span to every rendered markdown image
class MarkdownImageRenderer extends AbstractMarkwonPlugin {
    final AIChatAdapter adapter;
    final int position;

    MarkdownImageRenderer(AIChatAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    private Object renderImage(SpanFactory original, int position, MarkwonConfiguration visitor, RenderProps renderProps) {
        Object originalSpan = original.getSpans(visitor, renderProps);

        String imageUrl = ImageProps.DESTINATION.require(renderProps);

        ClickableSpan clickableSpan = new ImageClickSpan(this, position, imageUrl);
        // Markwon applies every span in a returned array, so the image still draws and also
        // becomes clickable.
        return new Object[]{originalSpan, clickableSpan};
    }

    @Override
    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        SpanFactory originalRenderer = builder.getFactory(Image.class);

        // When no factory is registered for Image there is nothing to wrap, and images get no
        // click span.
        if (originalRenderer != null) {
            builder.setFactory(Image.class, (visitor, renderProps) -> {
                return renderImage(originalRenderer, position, visitor, renderProps);
            });
        }
    }
}
