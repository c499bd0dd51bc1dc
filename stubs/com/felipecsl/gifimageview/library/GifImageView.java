package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the GIF view library's GifImageView: decodes the GIF with Android's own decoder.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        try {
            setImageDrawable(ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes))));
        } catch (IOException e) {
            // Unreadable bytes throw here, while the library's GifImageView logs the failure and
            // returns without changing the view.
            throw new IllegalArgumentException("not a readable GIF", e);
        }
    }

    /** Starts the animation, where the decoded image has one. */
    public void a() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }
}
