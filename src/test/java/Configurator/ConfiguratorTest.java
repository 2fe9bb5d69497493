/*
 * Each test drives one job of the program through its real components while avoiding the real
 * focus system. Key and focus events are handed straight to the listeners, and windows are found
 * by polling Window.getWindows. Message dialogs are read and closed by messageShownBy. Because
 * Config's settings are static and a new Config reads any saved file, reset clears both around
 * every test.
 */
package Configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * One test a job of the program, run in target/ (the files they write land there). Modal dialogs
 * are opened on the event thread and closed from the test's thread.
 */
public class ConfiguratorTest {

	/**
	 * Run before and after each test: static settings outlive a test, and a leftover config file
	 * would be read by the next new Config.
	 */
	@Before
	@After
	public void reset() {
		Config.setLanguage("en");
		Config.setCountry("GB");
		Config.setSleep(0);
		Config.setLaunchSacred(false);
		new File(Config.CONFIG_FILE).delete();
	}

	@Test
	public void mainOpensTheWindowWhoseOptionsItemOpensTheDialogAndClosingSaves() throws Exception {
		// main returns once the frame is queued, so showing polls until it appears.
		MainFrame.main(new String[0]);
		final MainFrame frame = showing(MainFrame.class);
		JTabbedPane tabs = (JTabbedPane)frame.getContentPane().getComponent(0);
		assertEquals(3, tabs.getTabCount());
		assertTrue(tabs.getComponentAt(0) instanceof GeneralPanel);
		assertTrue(tabs.getComponentAt(2) instanceof GenerationPanel);
		// PersoPanel's first child is a tabbed pane with one tab per character, two for Warrior
		// and Mage.
		assertEquals(2, ((JTabbedPane)((PersoPanel)tabs.getComponentAt(1)).getComponent(0)).getTabCount());

		// invokeLater rather than invokeAndWait: the click opens a modal dialog, which would block
		// until it closed.
		SwingUtilities.invokeLater(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick());
		final OptionDialogBox dialog = showing(OptionDialogBox.class);
		// Button 4 is Cancel, which closes the dialog.
		SwingUtilities.invokeAndWait(() -> ((JButton)dialog.getContentPane().getComponent(4)).doClick());
		assertFalse(dialog.isShowing());

		// Closing ends the program; the test keeps its JVM by disposing instead.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Dispatching on the event thread runs the closing listener, which saves, then disposes
		// the frame.
		SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(frame.isDisplayable());
		assertTrue(new File(Config.CONFIG_FILE).exists());
	}

	@Test
	public void generalKeyIsCapturedThenResetToDefault() {
		Config config = new Config();
		GeneralPanel panel = new GeneralPanel(config);
		// m_textFieldMap maps each text field to its command name, so the search finds the field
		// of "Map".
		JTextField field = (JTextField)keyOf(panel.m_textFieldMap, "Map");
		focus(field, FocusHighlightListener.class);
		assertEquals(Color.CYAN, field.getBackground());

		// Ctrl+K is written both in the field and in the Config table that the panel shares.
		press(field, KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK);
		assertEquals("Ctrl+K", field.getText());
		assertEquals("Ctrl+K", config.getGeneral().get("Map"));
		// A modifier key pressed alone yields only its prefix.
		assertEquals("Ctrl+", GeneralPanel.getKeyText(KeyEvent.VK_CONTROL, InputEvent.CTRL_MASK));
		press(field, KeyEvent.VK_SUBTRACT, 0);
		assertEquals("NumpadSub", config.getGeneral().get("Map"));
		assertEquals("-", GeneralPanel.getKeyText(KeyEvent.VK_MINUS, 0));

		((JButton)panel.getComponent(1)).doClick();
		// The reset button restores the field text and makes the whole table equal to the
		// defaults.
		assertEquals("M", field.getText());
		assertEquals(config.getGeneralDefault(), config.getGeneral());
	}

	@Test
	public void spellTakesAKeyButNotOneOfAGeneralCommand() throws Exception {
		Config config = new Config();
		JTabbedPane persoTabs = (JTabbedPane)new PersoPanel(config).getComponent(0);
		// Tab 1 is Mage, following Config's character order.
		PersoShortcutPanel panel = (PersoShortcutPanel)persoTabs.getComponentAt(1);
		Sort fireball = (Sort)config.getPerso("Mage").get("Fireball");
		final JTextField field = (JTextField)keyOf(panel.m_textFieldMap, fireball);
		focus(field, ShortcutFocusListener.class);
		assertEquals(Color.CYAN, field.getBackground());

		// F5 belongs to no general command, so it is accepted and stored in the Sort.
		press(field, KeyEvent.VK_F5, 0);
		assertEquals("F5", fireball.getShortcut());
		assertEquals("F5", field.getText());

		// I opens the inventory.
		assertEquals(text("PersoShortcutPanel_DialogBox_Msg_conflit"), messageShownBy(() -> press(field, KeyEvent.VK_I, 0)));
		assertEquals("F5", fireball.getShortcut());
		assertEquals("F5", field.getText());
	}

	@Test
	public void languageChosenWithOkGivesItsLocaleEvenOnAFrenchMachine() {
		// The machine's locale is set to France to show that an English choice still gets the
		// English base bundle rather than falling back to French.
		Locale machine = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE);
		try {
			chooseLanguage(1, 3);
			assertEquals(Locale.FRANCE, TLocalManager.getStaticLocale());
			assertEquals("Annuler", text("DialogBoxOption_ButtonCancel"));
			// Key texts follow the chosen locale too: VK_1 reads "&" in French and "1" in English.
			assertEquals("&", GeneralPanel.getKeyText(KeyEvent.VK_1, 0));

			// Cancel keeps the French locale chosen before.
			chooseLanguage(0, 4);
			assertEquals(Locale.FRANCE, TLocalManager.getStaticLocale());

			chooseLanguage(0, 3);
			assertEquals(Locale.UK, TLocalManager.getStaticLocale());
			assertEquals("Cancel", text("DialogBoxOption_ButtonCancel"));
			assertEquals("1", GeneralPanel.getKeyText(KeyEvent.VK_1, 0));
		} finally {
			Locale.setDefault(machine);
		}
	}

	@Test
	public void scriptHasChangedCommandsSpellsScaledAndOptionalPauseAndLaunch() throws Exception {
		Config config = new Config();
		config.getGeneral().put("Map", "Ctrl+K");
		((Sort)config.getPerso("Mage").get("Fireball")).setShortcut("Shift+F5");

		String script = writeMageScript(config);
		// Only changed commands are written; Inventory still has its default key, so it is absent.
		assertTrue(script.contains("; Map\n^K ::\n\tSend, {M}\n"));
		assertFalse(script.contains("Send, {I}"));
		// Fireball stands at 380, 650 on 1024x768.
		assertTrue(script.contains(";\tFireball\n+F5 ::\n"));
		// 380 × 1280 / 1024 = 475 and 650 × 1024 / 768 ≈ 866.7, written as 866.
		assertTrue(script.contains("\tMouseClick, RIGHT,475, 866, 1, 0\n"));
		// Ice shard has an empty shortcut, so it is left out.
		assertFalse(script.contains("Ice shard"));
		// With pause 0 and launch off, neither a pause line nor the launch block is written.
		assertFalse(script.contains("sleep,"));
		assertFalse(script.contains("RegRead"));

		Config.setSleep(50);
		Config.setLaunchSacred(true);
		script = writeMageScript(config);
		assertTrue(script.contains("\tsleep, 50\n\tSend, {f}\n"));
		assertTrue(script.contains("MsgBox , 32, " + text("ScriptWriter_DialogBox_Title_LaunchError") + "," + text("ScriptWriter_DialogBox_Msg_LaunchError")));
	}

	@Test
	public void generateWritesTheScriptAndCompilesItOrSaysWhatFailed() throws Exception {
		// The Generate button is added last, so it is the panel's last component.
		GenerationPanel panel = new GenerationPanel(new Config());
		final JButton generate = (JButton)panel.getComponent(panel.getComponentCount() - 1);
		new File("Warrior.ahk").delete();
		// With no compiler under compiler/, the script is still written, but the compile step
		// reports that no compiler was found.
		assertEquals(text("GenerationPanel_DialogBox_Msg_compilerNotFound"), messageShownBy(generate::doClick));
		assertTrue(new File("Warrior.ahk").exists());

		File compiler = new File("compiler/Ahk2Exe.exe");
		compiler.getParentFile().mkdir();
		// The stub compiler is copied from a folder beside target/, where the tests run.
		Files.copy(Paths.get("../stubs/compiler/Ahk2Exe.exe"), compiler.toPath());
		compiler.setExecutable(true);
		try {
			new File("Warrior.exe").delete();
			assertTrue(messageShownBy(generate::doClick).contains("Warrior.exe"));
			assertTrue(new File("Warrior.exe").exists());
			// A script that does not exist gives the compile-error message.
			assertEquals(text("GenerationPanel_DialogBox_Msg_compilerError"), AhkFileWriter.writeExeFile("missing.ahk", "missing.exe"));
		} finally {
			// Removed so the next run starts with no compiler.
			compiler.delete();
			compiler.getParentFile().delete();
		}
	}

	@Test
	public void savedConfigurationIsReadBackByTheNextConfig() throws Exception {
		Config config = new Config();
		config.getGeneral().put("Map", "Ctrl+K");
		((Sort)config.getPerso("Mage").get("Fireball")).setShortcut("F5");
		// A blank Sort has to survive the round trip with an empty shortcut.
		config.getPerso("Mage").put("Blank", new Sort());
		Config.setLanguage("fr");
		Config.setCountry("FR");
		Config.setSleep(50);
		Config.setLaunchSacred(true);
		config.save();
		// Statics are reset so the checks below can only pass through values read from the file.
		Config.setLanguage("en");
		Config.setCountry("GB");
		Config.setSleep(0);
		Config.setLaunchSacred(false);

		Config read = new Config();
		assertEquals("Ctrl+K", read.getGeneral().get("Map"));
		// Defaults are rebuilt by the constructor, not overwritten by load.
		assertEquals("M", read.getGeneralDefault().get("Map"));
		assertEquals("F5", ((Sort)read.getPerso("Mage").get("Fireball")).getShortcut());
		assertEquals("", ((Sort)read.getPerso("Mage").get("Blank")).getShortcut());
		assertEquals(Locale.FRANCE, TLocalManager.getStaticLocale());
		assertEquals(50, Config.getSleep());
		assertTrue(Config.isLaunchSacred());
	}

	private static String text(String key) {
		return TLocalManager.getStaticBundle("Strings/Strings").getString(key);
	}

	/**
	 * Linear search for the first key whose value equals the given one; throws AssertionError when
	 * none matches.
	 */
	private static Object keyOf(Hashtable table, Object value) {
		for (Enumeration e = table.keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			if (table.get(key).equals(value)) {
				return key;
			}
		}
		throw new AssertionError("no field for " + value);
	}

	/**
	 * Calls focusGained only on listeners of the given class, so no real focus is needed.
	 */
	private static void focus(JTextField field, Class listenerClass) {
		for (FocusListener listener : field.getFocusListeners()) {
			if (listenerClass.isInstance(listener)) {
				listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
			}
		}
	}

	/**
	 * A KEY_PRESSED event with CHAR_UNDEFINED, given straight to every key listener on the calling
	 * thread.
	 */
	private static void press(JTextField field, int keyCode, int modifiers) {
		KeyEvent event = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener listener : field.getKeyListeners()) {
			listener.keyPressed(event);
		}
	}

	/**
	 * Picks the language at index in a dialog, then presses its OK (3) or Cancel (4) button.
	 */
	private static void chooseLanguage(int index, int button) {
		// Not modal, so doClick returns and the dialog state can be checked at once.
		OptionDialogBox dialog = new OptionDialogBox(new JFrame(), null, false);
		((JComboBox)dialog.getContentPane().getComponent(2)).setSelectedIndex(index);
		((JButton)dialog.getContentPane().getComponent(button)).doClick();
		// Both OK and Cancel dispose the dialog.
		assertFalse(dialog.isDisplayable());
	}

	private static String writeMageScript(Config config) throws Exception {
		// Writes at 1280x1024 and reads the script back as UTF-8.
		AhkFileWriter.writeAhkFile("Mage.ahk", config, "Mage", 1280, 1024);
		return new String(Files.readAllBytes(Paths.get("Mage.ahk")), "UTF-8");
	}

	private static <T extends Window> T showing(Class<T> type) throws InterruptedException {
		// Polls every 100 ms up to 100 times, about 10 seconds, for a showing window of the type.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/**
	 * Runs action on the event thread, closes the message dialog that it shows and returns its text.
	 */
	private static String messageShownBy(Runnable action) throws Exception {
		SwingUtilities.invokeLater(action);
		final JDialog dialog = showing(JDialog.class);
		// The first child of a JOptionPane dialog's content pane is the option pane holding the
		// message.
		String message = String.valueOf(((JOptionPane)dialog.getContentPane().getComponent(0)).getMessage());
		SwingUtilities.invokeAndWait(dialog::dispose);
		// An empty task queued behind the action waits until the rest of the action's handler has
		// run after its dialog closed.
		SwingUtilities.invokeAndWait(() -> { });
		return message;
	}
}
