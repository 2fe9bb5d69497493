package Configurator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

/**
 * The configuration: the general commands with their keys, each character's spells, and the
 * settings shared by the whole program. It is saved to CONFIG_FILE in the working directory and
 * read back from it when it is there.
 */
public class Config {
	public static final String CONFIG_FILE = "Configurator.cfg";

	private static String m_language = "en";
	private static String m_country = "GB";
	/**
	 * Pause in ms between the click on a spell and the closing of the panel; 0 writes no pause.
	 */
	private static int m_sleep = 0;
	private static boolean m_launchSacred = false;

	/**
	 * The characters, in the order of PersoPanel's tabs.
	 */
	public String[] m_nomsPerso = { "Warrior", "Mage" };

	/**
	 * Command name to key text, in the form that GeneralPanel.getKeyText produces.
	 */
	private Hashtable m_general = new Hashtable();
	private Hashtable m_generalDefault = new Hashtable();
	/**
	 * Character name to its table of spell name to Sort.
	 */
	private Hashtable m_persos = new Hashtable();

	/**
	 * Builds the default data, then reads the saved configuration when there is one.
	 */
	public Config() {
		m_generalDefault.put("Inventory", "I");
		m_generalDefault.put("Character", "C");
		m_generalDefault.put("Map", "M");
		m_generalDefault.put("Quest log", "Q");
		m_generalDefault.put("Pause", "P");
		m_generalDefault.put("Drink potion", "Space");
		m_general.putAll(m_generalDefault);

		Hashtable warrior = new Hashtable();
		addSort(warrior, new Sort(380, 610, "Sword strike", "", "A heavy blow with the sword", "red"));
		addSort(warrior, new Sort(420, 610, "Whirlwind", "", "Hits every enemy around", "red"));
		addSort(warrior, new Sort(460, 610, "War cry", "", "Raises the attack of the group", "yellow"));
		m_persos.put(m_nomsPerso[0], warrior);

		Hashtable mage = new Hashtable();
		addSort(mage, new Sort(380, 650, "Fireball", "", "Throws a ball of fire", "red"));
		addSort(mage, new Sort(420, 650, "Ice shard", "", "Slows the enemy it hits", "blue"));
		addSort(mage, new Sort(460, 650, "Heal", "", "Gives back life", "green"));
		m_persos.put(m_nomsPerso[1], mage);

		if (new File(CONFIG_FILE).exists()) {
			try {
				load();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void addSort(Hashtable perso, Sort sort) {
		perso.put(sort.getName(), sort);
	}

	/**
	 * Reads everything before it changes anything, so a file that cannot be read leaves the
	 * default data.
	 */
	private void load() throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(CONFIG_FILE));
		try {
			String language = (String)in.readObject();
			String country = (String)in.readObject();
			int sleep = in.readInt();
			boolean launchSacred = in.readBoolean();
			Hashtable general = (Hashtable)in.readObject();
			Hashtable persos = (Hashtable)in.readObject();
			m_language = language;
			m_country = country;
			m_sleep = sleep;
			m_launchSacred = launchSacred;
			m_general.putAll(general);
			m_persos.putAll(persos);
		} finally {
			in.close();
		}
	}

	/**
	 * Writes the settings and the tables; each Sort goes through its own writeObject.
	 */
	public void save() throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(CONFIG_FILE));
		try {
			out.writeObject(m_language);
			out.writeObject(m_country);
			out.writeInt(m_sleep);
			out.writeBoolean(m_launchSacred);
			out.writeObject(m_general);
			out.writeObject(m_persos);
		} finally {
			out.close();
		}
	}

	public Hashtable getGeneral() {
		return m_general;
	}

	public Hashtable getGeneralDefault() {
		return m_generalDefault;
	}

	public Hashtable getPerso(String nomPerso) {
		return (Hashtable)m_persos.get(nomPerso);
	}

	/**
	 * Copies the defaults back into the table that getGeneral returns, which GeneralPanel keeps.
	 */
	public void ResetGeneralToDefault() {
		m_general.clear();
		m_general.putAll(m_generalDefault);
	}

	public static String getLanguage() {
		return m_language;
	}

	public static void setLanguage(String language) {
		m_language = language;
	}

	public static String getCountry() {
		return m_country;
	}

	public static void setCountry(String country) {
		m_country = country;
	}

	public static int getSleep() {
		return m_sleep;
	}

	public static void setSleep(int sleep) {
		m_sleep = sleep;
	}

	public static boolean isLaunchSacred() {
		return m_launchSacred;
	}

	public static void setLaunchSacred(boolean launchSacred) {
		m_launchSacred = launchSacred;
	}
}
