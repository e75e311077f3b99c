/*
 * Bundles a list of image header parsers, a parser pool, a buffer pool and a content resolver into
 * one holder whose public final fields are set once, in the constructor.
 */
package app.image.data;

import android.content.ContentResolver;

import app.core.DefaultService;
import app.image.pool.BufferPool;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

public final class ImageTypeRegistry {
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;
    public final BufferPool arrayPool;
    public final ParserPool parserPool;

    static {
        // The instance is discarded; only its construction runs on class load.
        new DefaultService();
    }

    /**
     * Each argument is stored as given, with no null check and no copy, so the parsers list is the
     * caller's own list.
     */
    public ImageTypeRegistry(List<ImageHeaderParser> parsers, ParserPool parserPool, BufferPool arrayPool, ContentResolver contentResolver) {
        this.parserPool = parserPool;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }
}
