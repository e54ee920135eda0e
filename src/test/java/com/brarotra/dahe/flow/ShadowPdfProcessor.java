/*
 * Stands in for the platform's PDF engine under Robolectric. create reads the whole descriptor as
 * ISO-8859-1 text, so each byte becomes one char the regexes can scan, then takes the first
 * MediaBox's size and counts page objects. The getters answer from those three fields for any page
 * index. Rendering and page retain/release do nothing, so a bitmap stays as the caller left it.
 */
package com.brarotra.dahe.flow;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PdfRenderer's engine (native pdfium) is not in the test runtime: this one reads a PDF's page
 * count and page size and draws nothing; a file that is no PDF fails as the engine does.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {
    private int pages;
    private int width;
    private int height;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        // Only a box whose origin is "0 0" and whose sides are whole numbers matches: "0 0 595
        // 842" gives width 595 and height 842.
        Matcher size = Pattern.compile("/MediaBox\\s*\\[\\s*0 0 (\\d+) (\\d+)").matcher(pdf);
        if (!pdf.startsWith("%PDF") || !size.find()) throw new IOException("not a PDF");
        width = Integer.parseInt(size.group(1));
        height = Integer.parseInt(size.group(2));
        // The negative lookahead skips the "/Type /Pages" tree node, so a file with one /Pages and
        // three /Page objects counts 3.
        Matcher page = Pattern.compile("/Type\\s*/Page(?!s)").matcher(pdf);
        while (page.find()) pages++;
    }

    @Implementation
    protected int getNumPages() {
        return pages;
    }

    @Implementation
    protected int getPageWidth(int page) {
        return width;
    }

    @Implementation
    protected int getPageHeight(int page) {
        return height;
    }

    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean forPrinting) {
    }

    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
    }
}
