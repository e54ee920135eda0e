/*
 * The constructor builds one vertical column of pages inside a ScrollView, and each displayFile
 * call refills it. displayFile clears the column and rejects names without a .pdf ending. It then
 * renders each page to a bitmap and adds that bitmap as an ImageView. Each call ends in exactly
 * one listener callback, success or a failure code. onStopDisplay also drops partly rendered pages
 * after an error.
 */
package com.brarotra.dahe.MVP.PDF;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;

/**
 * Shows a downloaded attachment: a PDF is drawn page under page with Android's PdfRenderer; any
 * other type, or a file that cannot be read, is reported to the listener as a failure.
 */
public class SuperFileView extends FrameLayout {
    public static final int TYPE_NOT_SUPPORTED = 1;
    public static final int OPEN_FAILED = 2;
    private final LinearLayout mPages;

    public interface OnFileDisPlayListener {
        void onDisplaySucess(SuperFileView superFileView);

        void onDisPlayFail(int code, String msg);
    }

    public SuperFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scrollView = new ScrollView(context);
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mPages);
        addView(scrollView);
    }

    public void displayFile(File file, OnFileDisPlayListener listener) {
        onStopDisplay();
        // Only the name is checked, ignoring case: report.PDF passes, while a PDF saved as
        // report.bin is rejected.
        if (!file.getName().toLowerCase().endsWith(".pdf")) {
            listener.onDisPlayFail(TYPE_NOT_SUPPORTED, "暂不支持打开此类文件");
            return;
        }
        // PDF pages are measured in points, 72 to the inch, so this turns them into pixels; at 480
        // dpi a 612 by 792 point page becomes 4080 by 5280 pixels.
        float scale = getResources().getDisplayMetrics().densityDpi / 72f;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(Math.round(page.getWidth() * scale),
                            Math.round(page.getHeight() * scale), Bitmap.Config.ARGB_8888);
                    // A new bitmap is transparent, so it is filled with white first to keep parts
                    // the page does not paint from showing through.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView imageView = new ImageView(getContext());
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(bitmap);
                    mPages.addView(imageView);
                }
            }
        } catch (IOException | RuntimeException e) {
            onStopDisplay();
            listener.onDisPlayFail(OPEN_FAILED, "文件打开失败");
            return;
        }
        listener.onDisplaySucess(this);
    }

    /**
     * Drops the pages shown.
     */
    public void onStopDisplay() {
        mPages.removeAllViews();
    }
}
