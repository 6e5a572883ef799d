/*
 * Holds the running score and the saved top score with its player's name as static fields, and
 * stores that top pair as one record holding an int followed by a UTF string. init reads the
 * record into topScore and playerName; save writes it, replacing record 1 or adding it when the
 * store is empty. Any failure is printed and otherwise ignored.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class Score {
	private static final String STORE_NAME = "SpaceFighter";
	
	public static int score;
	public static int topScore;
	public static String playerName = "";
	
	/**
	 * Loads the saved top score and its player's name; with nothing saved they stay 0 and "".
	 */
	public static void init() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			// A store with records is taken to hold the one record save writes, read as ID 1.
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				topScore = in.readInt();
				playerName = in.readUTF();
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the top score and its player's name as the store's one record.
	 */
	public static void save(int score, String name) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(score);
			out.writeUTF(name);
			byte[] data = bytes.toByteArray();
			
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			// Overwriting record 1 keeps the store at one record rather than adding a new one on
			// each save.
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
