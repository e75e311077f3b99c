/*
 * Reads, adds and removes blocked addresses in block_addresses, calling changed after each write
 * so live queries reload.
 */
package app.db;

import android.content.ContentValues;

import java.util.ArrayList;

import app.blocks.BlockAddress;

public final class BlockAddressDao {
    private final AppDatabase db;

    public BlockAddressDao(AppDatabase db) {
        this.db = db;
    }

    public ArrayList<BlockAddress> getAll() {
        return new ArrayList<>(db.query(BlockAddress.class, "SELECT data FROM block_addresses ORDER BY id"));
    }

    public void insert(BlockAddress blockAddress) {
        ContentValues values = new ContentValues();
        values.put("address", blockAddress.address);
        // A placeholder row lets SQLite assign the autoincrement id before the JSON, which must
        // carry that id, can be written.
        values.put("data", "");
        long id = db.getWritableDatabase().insert("block_addresses", null, values);
        // Rewrites the same row by id with a new BlockAddress holding the assigned id, so the JSON
        // and the key agree.
        db.replace("block_addresses", idValues(id), new BlockAddress(id, blockAddress.address));
        db.changed();
    }

    public void delete(BlockAddress blockAddress) {
        db.getWritableDatabase().delete("block_addresses", "id = ?", new String[]{String.valueOf(blockAddress.id)});
        db.changed();
    }

    private static ContentValues idValues(long id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        return values;
    }
}
