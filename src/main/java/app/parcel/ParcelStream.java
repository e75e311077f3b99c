/*
 * Reads and writes values on an Android Parcel in a field-tagged layout, where each field is a
 * header of two ints (its total size and its id) followed by the value. Writers call beginField
 * before each value, which also closes the previous field, and endField after the last one so its
 * size gets filled in. Readers call hasField with ascending ids to skip whole fields by size, then
 * read the value. Nested objects get a sub-stream over the same parcel that shares the caches.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.activity.e_2;

import java.lang.reflect.Method;

import p.b_2;

public final class ParcelStream extends ParcelBase {
    public final int dataSize;
    public int nextFieldId;
    /**
     * Id of the field opened by beginField and not yet sized. It is -1 until a field is opened,
     * and endField treats -1 as nothing to close.
     */
    public int pendingFieldId;
    public final Parcel parcel;
    /**
     * Maps each written field id to the parcel position of its header, which tells endField where
     * to write the size.
     */
    public final SparseIntArray positions;
    public final int startPosition;
    public int currentPosition;
    public final String indent;

    @Override
    public final ParcelStream createSubParcel() {
        // The sub-stream starts at the parcel's current position. It ends at dataSize if no header
        // has been read yet, and otherwise at the end of the current field.
        return new ParcelStream(this.parcel, this.parcel.dataPosition(), this.currentPosition == this.startPosition ? this.dataSize : this.currentPosition, e_2.b(new StringBuilder(), this.indent, "  "), this.readMethodCache, this.writeMethodCache, this.classCache);
    }
    public ParcelStream(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new b_2<String, Method>(), new b_2<String, Method>(), new b_2<String, Class>());
    }
    public ParcelStream(Parcel parcel, int startPosition, int dataSize, String indent, b_2<String, Method> readMethodCache, b_2<String, Method> writeMethodCache, b_2<String, Class> classCache) {
        super(readMethodCache, writeMethodCache, classCache);
        this.positions = new SparseIntArray();
        this.pendingFieldId = -1;
        this.nextFieldId = -1;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.dataSize = dataSize;
        this.currentPosition = startPosition;
        this.indent = indent;
    }
    @Override
    public final boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }
    @Override
    public final byte[] byteArray() {
        Parcel parcel = this.parcel;
        int length = parcel.readInt();
        // A negative length means null, matching the -1 that writeByteArray writes.
        if (length < 0) {
            return null;
        } else {
            byte[] bytes = new byte[length];
            parcel.readByteArray(bytes);
            return bytes;
        }
    }
    @Override
    public final CharSequence charSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }
    // Skips forward through the field headers (size, id) until the requested field is reached.
    @Override
    public final boolean hasField(int fieldId) {
        // The stored size includes the 8-byte header, so adding it to currentPosition lands on the
        // next header. The parcel itself is left just past the header it read, at that field's
        // value. Ids must be requested in ascending order, because once a larger id has been seen,
        // a smaller one returns false.
        while(this.currentPosition < this.dataSize) {
            if (this.nextFieldId == fieldId) {
                return true;
            }
            if (this.nextFieldId > fieldId) {
                return false;
            }
            Parcel parcel = this.parcel;
            parcel.setDataPosition(this.currentPosition);
            int fieldSize = parcel.readInt();
            this.nextFieldId = parcel.readInt();
            this.currentPosition += fieldSize;
        }
        return this.nextFieldId == fieldId;
    }
    @Override
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T parcelable() {
        // Uses this class's loader to resolve the Parcelable's class.
        return this.parcel.readParcelable(ParcelStream.class.getClassLoader());

    }

    @Override
    public final String string() {
        return this.parcel.readString();
    }

    @Override
    public final void beginField(int fieldId) {
        this.endField();
        this.pendingFieldId = fieldId;
        this.positions.put(fieldId, this.parcel.dataPosition());
        this.writeInt(0);
        this.writeInt(fieldId);
    }

    @Override
    public final void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] bytes) {
        Parcel parcel = this.parcel;
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        } else {
            parcel.writeInt(-1);
        }

    }

    @Override
    public final void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public final void writeString(String value) {
        this.parcel.writeString(value);
    }

    @Override
    public final void writeParcelable(Parcelable value) {
        this.parcel.writeParcelable(value, 0);
    }

    @Override
    public final void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, this.parcel, 0);
    }

    // Writes the size of the field currently being written into its header placeholder.
    public final void endField() {
        if (this.pendingFieldId >= 0) {
            int fieldStart = this.positions.get(this.pendingFieldId);
            Parcel parcel = this.parcel;
            int currentEnd = parcel.dataPosition();
            // Example: a field begun at 100 whose value ends at 112 gets size 12, which counts the
            // 8-byte header. The position then returns to 112 so that writing continues after the
            // field.
            int fieldSize = currentEnd - fieldStart;
            parcel.setDataPosition(fieldStart);
            parcel.writeInt(fieldSize);
            parcel.setDataPosition(currentEnd);
        }

    }


}
