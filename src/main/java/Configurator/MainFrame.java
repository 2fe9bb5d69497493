/*
 * Shows the main window: three tabs and an Options menu, all built over one shared Config, whose
 * state is written to disk when the window is closed. main creates the Config on the calling
 * thread, which reads the saved file and language, before the frame is built on the event thread.
 */
package Configurator;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The main window: a tab for the general commands, one for the characters and one for the
 * generation, and an Options menu. The configuration is saved when the window closes.
 */
public class MainFrame extends JFrame {
	private Config m_config = null;

	public MainFrame(Config config) {
		m_config = config;
		initComponents();
	}

	private void initComponents() {
		setTitle(TLocalManager.getStaticBundle("Strings/Strings").getString("MainFrame_Title"));
		// Swing runs the windowClosing listener before applying EXIT_ON_CLOSE, so the save below
		// finishes before the JVM exits.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				CB_OnWindowClosing(event);
			}
		});

		jTabbedPane1 = new JTabbedPane();
		// All three panels get the same Config, so edits made in any tab are what save writes.
		jTabbedPane1.addTab(TLocalManager.getStaticBundle("Strings/Strings").getString("MainFrame_Tab_General"), new GeneralPanel(m_config));
		jTabbedPane1.addTab(TLocalManager.getStaticBundle("Strings/Strings").getString("MainFrame_Tab_Perso"), new PersoPanel(m_config));
		jTabbedPane1.addTab(TLocalManager.getStaticBundle("Strings/Strings").getString("MainFrame_Tab_Generation"), new GenerationPanel(m_config));
		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

		JMenuBar jMenuBar = new JMenuBar();
		JMenu jMenuOptions = new JMenu(TLocalManager.getStaticBundle("Strings/Strings").getString("MainFrame_Menu_Options"));
		JMenuItem jMenuItemOptions = new JMenuItem(TLocalManager.getStaticBundle("Strings/Strings").getString("MainFrame_MenuItem_Options"));
		jMenuItemOptions.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				CB_OnMenuOptions(evt);
			}
		});
		jMenuOptions.add(jMenuItemOptions);
		jMenuBar.add(jMenuOptions);
		setJMenuBar(jMenuBar);

		setSize(600, 450);
		setLocationRelativeTo(null);
	}

	private void CB_OnMenuOptions(java.awt.event.ActionEvent evt) {
		new OptionDialogBox(this, null, true).setVisible(true);
	}

	private void CB_OnWindowClosing(WindowEvent event) {
		try {
			m_config.save();
		} catch (java.io.IOException e) {
			// A failed save is only printed, and the window still closes.
			e.printStackTrace();
		}
	}

	/**
	 * The Config reads the saved configuration first, so every window is built in the saved
	 * language.
	 */
	public static void main(String args[]) {
		final Config config = new Config();
		// Swing components are created on the event thread, after the Config has loaded the saved
		// settings.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new MainFrame(config).setVisible(true);
			}
		});
	}

	private JTabbedPane jTabbedPane1;
}
