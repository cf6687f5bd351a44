package ralbeFen;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one string per key, each in a record store of that name.
 */
final class ScoreStorage {

	/**
	 * Returns the string stored under key, or "" when there is none.
	 */
	static String read(String key) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			try {
				if (store.getNumRecords() == 0) {
					return "";
				}
				return new String(store.getRecord(1));
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			System.out.println("Exception reading " + key + " " + e);
			return "";
		}
	}

	static void write(String key, String value) {
		byte[] data = value.getBytes();
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			try {
				if (store.getNumRecords() == 0) {
					store.addRecord(data, 0, data.length);
				} else {
					store.setRecord(1, data, 0, data.length);
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			System.out.println("Exception writing " + key + " " + e);
		}
	}
}
