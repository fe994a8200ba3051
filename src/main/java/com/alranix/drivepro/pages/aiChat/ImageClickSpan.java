/*
 * Click span placed on a rendered markdown image. A tap sends action 2, the image URL and the
 * message position to the adapter's listener, which AIChatPage turns into opening the picture
 * preview; with no listener set, the tap does nothing.
 */
package com.alranix.drivepro.pages.aiChat;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class ImageClickSpan extends ClickableSpan {
    final MarkdownImageRenderer renderer;
    final int position;
    final String text;

    ImageClickSpan(MarkdownImageRenderer renderer, int position, String text) {
        this.renderer = renderer;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (renderer.adapter.itemClickListener != null) {
            renderer.adapter.itemClickListener.onViewAction(
                    widget,
                    position,
                    2,
                    text
            );
        }
    }
}
