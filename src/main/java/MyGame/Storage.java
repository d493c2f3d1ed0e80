/*
 * Keeps one string per key, each in a record store of its own as record 1. read opens a store
 * without creating it, write creates it on first use, and both close the store after one access.
 */
package MyGame;

import javax.microedition.rms.RecordStore;

/**
 * One record store per key, holding the value in record 1.
 */
public final class Storage {

    /**
     * Returns "" when nothing is stored under the key.
     */
    public static String read(String key) {
        // Exceptions are swallowed, so a missing store or an unreadable record leaves this
        // default.
        String value = "";
        try {
            RecordStore store = RecordStore.openRecordStore(key, false);
            value = new String(store.getRecord(1));
            store.closeRecordStore();
        } catch (Exception e) {
        }
        return value;
    }

    public static void write(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            // The first write adds record 1, the first ID a new store gives out; later writes
            // overwrite it, so each store keeps one record.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
