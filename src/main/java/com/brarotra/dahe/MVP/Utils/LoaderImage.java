package com.brarotra.dahe.MVP.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.brarotra.dahe.MVP.Utils.NXGlideUtils.GlideCircleTransform;
import com.brarotra.dahe.R;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.nx.commonlibrary.BaseToken.BaseToken;

/**
 * Loads pictures by URL into image views (Glide), with the placeholder, error picture and shape
 * of one of the option sets below, optionally at a fixed size.
 */
public class LoaderImage {

    public static final class Options {
        private final int placeholder;
        private final int error;
        private final boolean circle;

        private Options(int placeholder, int error, boolean circle) {
            this.placeholder = placeholder;
            this.error = error;
            this.circle = circle;
        }
    }

    /** The signed-in user's avatar: round. */
    public static final Options userHeadImageOptions = new Options(R.drawable.icon_user, R.drawable.icon_user, true);
    /** Other people's avatars in lists. */
    public static final Options NHeadImageOptions = new Options(R.drawable.icon_user, R.drawable.icon_user, false);
    /** Pictures. */
    public static final Options NImageOptions =
            new Options(R.drawable.default_image_loading, R.drawable.default_image_onfail, false);

    private final Context context;
    private final int width;
    private final int height;
    private final Options options;

    public LoaderImage(Context context) {
        this(context, NImageOptions);
    }

    public LoaderImage(Context context, Options options) {
        this(context, 0, 0, options);
    }

    /** Pictures are decoded at width x height. */
    public LoaderImage(Context context, int width, int height, Options options) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.options = options;
    }

    public void load(ImageView view, String url) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url)
                .placeholder(options.placeholder)
                .error(options.error);
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (options.circle) {
            request = request.transform(new GlideCircleTransform(context));
        }
        request.into(view);
    }

    /** Drops the pictures kept in memory now and those on disk in the background. */
    public static void clearCache() {
        final Context context = BaseToken.getContext();
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
