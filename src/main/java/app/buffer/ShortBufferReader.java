package app.buffer;

import java.nio.ByteBuffer;

public class ShortBufferReader {
    public ByteBuffer buffer2;
    public int offset;
    public int buffer;
    public int limit;


    public ShortBufferReader() {
        // Makes sure the shared default instance exists
        androidx.databinding.a_2 instance = androidx.databinding.a_2.d;
        if (instance == null) {
            instance = new androidx.databinding.a_2();
            androidx.databinding.a_2.d = instance;
        }
    }

    // Returns the short stored at offset + index, or 0 when index is outside the limit
    public final int readShort(int index) {

        // index is a byte position after offset; only the upper bound is checked against limit,
        // and every index from limit upward reads as 0.
        if (index < limit) {
            // Offset 8 and index 4 read bytes 12 and 13. The short is sign-extended, so the bytes
            // 0xFF 0xFF give -1.
            return this.buffer2.getShort(this.offset + index);
        } else {
            return 0;
        }
    }
}
