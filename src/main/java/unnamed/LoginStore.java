/*
 * Stores login settings in two MIDP record stores as string slots at fixed record IDs: five in the
 * first store and four in the one used by loadYahooLogin. Each public method opens its store
 * through openStore, reads or writes the slots, and closes it again. All of them share the single
 * static handle and currentName, so only one store is open at a time. Strings are written with
 * writeUTF and read with readUTF, except the fourth record of the second store, which holds raw
 * bytes. Failures are printed and swallowed, leaving defaults or empty strings in place.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class LoginStore {

	/**
	 * Shared handle that all methods use; it is not cleared when the store is closed.
	 */
	private static RecordStore store = null;
	/**
	 * Name of the store currently open; an empty string means none is open.
	 */
	private static String currentName = "";

	/**
	 * Returns nick, password and two flags, and as a side effect applies the saved theme through
	 * MainCanvas. Stored values are used only when exactly five records exist; otherwise the
	 * defaults are "", "", "0", "0".
	 */
	public static String[] loadLoginInfo() {
		openStore("ola2logininfo");
		String logininfo[];
		if (countRecords(store) == 5) {
			String temp[] = {
				readRecordString(store, 1), readRecordString(store, 2), readRecordString(store, 3), readRecordString(store, 4)
			};
			logininfo = temp;
			// The fifth record holds the theme index into MainCanvas.palette.
			MainCanvas.themeIndex = Integer.parseInt(readRecordString(store, 5));
			MainCanvas.setTheme(MainCanvas.palette[MainCanvas.themeIndex]);
		} else {
			String temp[] = {
				"", "", "0", "0"
			};
			logininfo = temp;
		}
		closeStore();
		return logininfo;
	}

	/**
	 * Record IDs start at 1 and are not reused after deletion, so a store with a wrong record
	 * count is deleted and recreated to get slots 1 to 5 again.
	 */
	public static void saveThemeIndex(int themeIndex) {
		openStore("ola2logininfo");
		if (countRecords(store) == 5) {
			writeRecordString(store, 5, String.valueOf(themeIndex));
		} else {
			if (countRecords(store) > 0) {
				// deleteRecordStore fails while the store is open, so it is closed first.
				closeStore();
				try {
					RecordStore.deleteRecordStore("ola2logininfo");
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				openStore("ola2logininfo");
			}
			// Writes default login slots ahead of the theme so that the fifth record keeps the
			// theme index.
			addRecordString(store, "");
			addRecordString(store, "");
			addRecordString(store, "0");
			addRecordString(store, "0");
			addRecordString(store, String.valueOf(themeIndex));
		}
		closeStore();
	}

	/**
	 * An existing store has slots 1 to 4 overwritten and keeps its theme record; a new store also
	 * gets a theme record of "0".
	 */
	public static void saveLoginInfo(String nick, String pass, String savepss, String invisibleLogin) {
		openStore("ola2logininfo");
		if (countRecords(store) > 0) {
			writeRecordString(store, 1, nick);
			writeRecordString(store, 2, pass);
			writeRecordString(store, 3, savepss);
			writeRecordString(store, 4, invisibleLogin);
		} else {
			addRecordString(store, nick);
			addRecordString(store, pass);
			addRecordString(store, savepss);
			addRecordString(store, invisibleLogin);
			addRecordString(store, "0");
		}
		closeStore();
	}

	/**
	 * Stored credentials are returned only when record 3 matches registeredNick; otherwise the
	 * result is "", "", "0". The array order is nick, password, invisible flag.
	 */
	public static String[] loadYahooLogin(String registeredNick) {
		openStore("ola2yahoologininfo");
		if (countRecords(store) > 0 && registeredNick.equals(readRecordString(store, 3))) {
			String flag = "0";
			// The invisible-login flag is kept as raw bytes, not as a UTF record
			try {
				flag = new String(store.getRecord(4));
			}
			catch (Exception _ex) {
			}
			String temp[] = {
				readRecordString(store, 1), readRecordString(store, 2), flag
			};
			String logininfo[] = temp;
			closeStore();
			return logininfo;
		} else {
			String temp[] = {
				"", "", "0"
			};
			String logininfo[] = temp;
			closeStore();
			return logininfo;
		}
	}

	/**
	 * Stores the flag as "1" or "0" in record 4, and the registered nick in record 3 so that
	 * loadYahooLogin can match it.
	 */
	public static void saveYahooLogin(String yahooNick, String password, boolean invisibleLogin, String registeredNick) {
		openStore("ola2yahoologininfo");
		String s = "0";
		if (invisibleLogin) {
			s = "1";
		}
		if (countRecords(store) > 0) {
			writeRecordString(store, 1, yahooNick);
			writeRecordString(store, 2, password);
			writeRecordString(store, 3, registeredNick);
			// setRecord throws if record 4 does not exist, in which case the flag is appended
			// instead.
			try {
				store.setRecord(4, s.getBytes(), 0, s.getBytes().length);
			}
			catch (Exception e) {
				// Added as raw bytes, as loadYahooLogin reads it
				try {
					store.addRecord(s.getBytes(), 0, s.getBytes().length);
				}
				catch (Exception e2) {
				}
				e.printStackTrace();
			}
		} else {
			addRecordString(store, yahooNick);
			addRecordString(store, password);
			addRecordString(store, registeredNick);
			try {
				store.addRecord(s.getBytes(), 0, s.getBytes().length);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		closeStore();
	}

	/**
	 * Opening a different store closes the current one first; asking for the store already open
	 * does nothing. The store is created if it is missing.
	 */
	private static void openStore(String storeName) {
		try {
			if (!currentName.equals(storeName) && !currentName.equals("")) {
				closeStore();
			}
			if (!currentName.equals(storeName)) {
				store = RecordStore.openRecordStore(storeName, true);
				currentName = storeName;
			}
		}
		catch (Exception e) {
			// Marks no store as open, so that the next call tries to open again.
			currentName = "";
			e.printStackTrace();
		}
	}

	/**
	 * Appends a record holding the string with writeUTF's two-byte length prefix.
	 */
	private static void addRecordString(RecordStore store, String text) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(baos);
			out.writeUTF(new String(text));
			out.close();
			byte b[] = baos.toByteArray();
			store.addRecord(b, 0, b.length);
		}
		catch (Exception e) {
			System.out.println("addRecord Error");
			e.printStackTrace();
		}
	}

	/**
	 * currentName is cleared only when closing succeeds.
	 */
	private static void closeStore() {
		if (store != null) {
			try {
				store.closeRecordStore();
				currentName = "";
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns 0 on any error, including a null handle after a failed open, so callers take their
	 * default or first-time paths.
	 */
	private static int countRecords(RecordStore store) {
		int num = 0;
		try {
			System.out.println((new StringBuffer()).append("getNumRecords ").append(store
					.getNumRecords()).toString());
			num = store.getNumRecords();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * Returns an empty string if the record is missing or unreadable.
	 */
	private static String readRecordString(RecordStore store, int index) {
		String temp = "";
		try {
			byte b[] = store.getRecord(index);
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			DataInputStream in = new DataInputStream(bais);
			temp = in.readUTF();
			in.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * Replaces an existing record; a missing ID is printed and ignored.
	 */
	private static void writeRecordString(RecordStore store, int index, String text) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(baos);
			out.writeUTF(new String(text));
			out.close();
			byte b[] = baos.toByteArray();
			store.setRecord(index, b, 0, b.length);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All members are static.
	 */
	protected LoginStore() {
	}
}
