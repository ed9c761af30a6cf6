/*
 * Keeps small values in device record stores, one record per named store, and saves the quick-slot
 * bar under the player's name. Writes open the store with create enabled, then replace record 1 or
 * add it. Reads take record 1 and turn any failure into null or -1. The quick-slot save and load
 * must walk GameCharacter.quickSlots in the same order, because the record is a flat byte sequence
 * with no counts.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage {
	/**
	 * The quick-slot page shown on the action bar.
	 */
	public static int quickSlotPage;

	/**
	 * Any failure silently stops the deletion, leaving the remaining stores in place.
	 */
	public static void deleteAllRecords() {
		try {
			String[] recordStores;
			if ((recordStores = RecordStore.listRecordStores()) == null) {
				return;
			}
			int i;
			for (i = 0; i < recordStores.length; i = i + 1) {
				RecordStore.deleteRecordStore(recordStores[i]);
			}
		} catch (Exception ex) {
		}
	}

	public static byte[] readBytes(String storeName) {
		try {
			RecordStore store;
			// Opening without create throws for a missing store, and the catch turns that into
			// null.
			byte[] data = (store = RecordStore.openRecordStore(storeName, false))
					.getRecord(1);
			store.closeRecordStore();
			return data;
		} catch (Exception ex) {
			return null;
		}
	}

	public static void writeString(String storeName, String text) {
		try {
			writeBytes(storeName, text.getBytes("UTF-8"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void writeBytes(String storeName, byte[] data) {
		try {
			RecordStore store;
			// If any record exists, record 1 is overwritten; an empty store gets its first record
			// added.
			if ((store = RecordStore.openRecordStore(storeName, true))
					.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}

	public static String readString(String storeName) {
		byte[] data;
		if ((data = readBytes(storeName)) == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (Exception ex) {
			// Falls back to the platform default encoding if UTF-8 decoding throws.
			return new String(data);
		}
	}

	public static int readFirstByte(String storeName) {
		byte[] data;
		// The byte is signed, so a stored 200 reads back as -56; a missing store gives -1.
		return (data = readBytes(storeName)) == null ? -1 : data[0];
	}

	public static void writeByte(String storeName, int value) {
		try {
			byte[] bs = new byte[1];
			bs[0] = (byte) value;
			writeBytes(storeName, bs);
		} catch (Exception ex) {
		}
	}

	public static void saveQuickSlots() {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buffer);
		try {
			out.writeUTF(GameCanvas.world.player.name);
			int i = 0;
			// Each slot takes four fields: state, id, the locked flag and the current page, so the
			// page is repeated in every slot.
			while (i < GameCharacter.quickSlots.length) {
				int j = 0;
				while (j < GameCharacter.quickSlots[i].length) {
					QuickSlot slot = GameCharacter.quickSlots[i][j];
					out.writeByte(slot.state);
					// State 1 slots hold items; all other states hold skills.
					if (slot.state == 1) {
						// Item slots store their slot index and every other state stores a skill
						// id, each written as one byte.
						out.writeByte(slot.getSlot());
					} else {
						out.writeByte(slot.getSkillId());
					}
					out.writeBoolean(slot.locked);
					out.writeByte(RecordStorage.quickSlotPage);
					j = j + 1;
				}
				i = i + 1;
			}
			byte[] data = buffer.toByteArray();
			writeBytes("nqshQuickSlot", data);
			out.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reads back what saveQuickSlots wrote, when it was written for the player now playing; any
	 * other player starts with empty slots.
	 */
	public static void loadQuickSlots() {
		// Clearing first means that a missing record, another player's name or a read error leaves
		// the slots empty or only partly filled.
		for (int i = 0; i < GameCharacter.quickSlots.length; ++i) {
			for (int j = 0; j < GameCharacter.quickSlots[i].length; ++j) {
				GameCharacter.quickSlots[i][j].clear();
			}
		}
		byte[] data = readBytes("nqshQuickSlot");
		if (data == null) {
			return;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			if (!in.readUTF().equals(GameCanvas.world.player.name)) {
				return;
			}
			for (int i = 0; i < GameCharacter.quickSlots.length; ++i) {
				for (int j = 0; j < GameCharacter.quickSlots[i].length; ++j) {
					QuickSlot slot = GameCharacter.quickSlots[i][j];
					int state = in.readByte();
					int id = in.readByte();
					boolean locked = in.readBoolean();
					// Every slot carries the page, so the value from the last slot read is the one
					// that remains.
					RecordStorage.quickSlotPage = in.readByte();
					// State 1 restores an item and state 2 a skill; any other state clears the
					// slot.
					if (state == 1) {
						slot.setItem(id, locked);
					} else if (state == 2) {
						slot.setSkill(id);
					} else {
						slot.clear();
					}
				}
			}
		} catch (Exception ex) {
		}
	}
}
