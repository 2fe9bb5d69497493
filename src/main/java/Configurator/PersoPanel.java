/*
 * Builds a tabbed panel with one tab per name in config.m_nomsPerso, in array order. Each tab
 * holds a PersoShortcutPanel for that name's table from getPerso, plus the shared getGeneral table
 * that it checks for conflicts.
 */
package Configurator;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PersoPanel extends JPanel {
	private Config m_config = null;

	public PersoPanel(Config config) {
		initComponents();
		m_config = config;
		for (int iCpt = 0; iCpt < m_config.m_nomsPerso.length; iCpt++) {
			PersoShortcutPanel persoShortcutPanel =
				new PersoShortcutPanel(
					m_config.getPerso(m_config.m_nomsPerso[iCpt]),
					m_config.getGeneral());
			jTabbedPane1.addTab(m_config.m_nomsPerso[iCpt], persoShortcutPanel);
		}
	}

	private void initComponents() {

		jTabbedPane1 = new JTabbedPane();

		setLayout(new BorderLayout());

		add(jTabbedPane1, BorderLayout.CENTER);
	}

	private JTabbedPane jTabbedPane1;
}
