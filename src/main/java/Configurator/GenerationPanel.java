/*
 * Builds a form that picks a character, a resolution, a pause and whether to launch the game, then
 * turns that choice into an executable. Rows are laid out one by one with GridBagLayout through
 * the shared counter y. On Generate, the handler first copies the spinner and checkbox into
 * Config's static settings, then asks AhkFileWriter to write <character>.ahk scaled to the chosen
 * resolution and to compile it into <character>.exe. The compile step returns null on success or a
 * message to show; any exception's message is shown in the same error dialog.
 */
package Configurator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Generates the script of one character at one resolution, then compiles it to an executable.
 */
public class GenerationPanel extends JPanel {
	/**
	 * Width and height of each entry of the resolution choice.
	 */
	protected static int[][] resolutions = {{800, 600}, {1024, 768}, {1280, 1024}};

	private Config m_config = null;
	/**
	 * Next free grid row. The three addLine calls take rows 0 to 2 and leave y at 3, the checkbox
	 * takes row 3 and moves y to 4, and the button reuses row 4 without advancing.
	 */
	private int y = 0;

	public GenerationPanel(Config config) {
		m_config = config;
		initComponents();
	}

	private void initComponents() {
		setLayout(new GridBagLayout());

		jComboBoxPerso = new JComboBox();
		// Names are added in Config's order, so the selected item is the exact key that getPerso
		// and the file names use.
		for (int iCpt = 0; iCpt < m_config.m_nomsPerso.length; iCpt++) {
			jComboBoxPerso.addItem(m_config.m_nomsPerso[iCpt]);
		}
		addLine("GenerationPanel_Label_Perso", jComboBoxPerso);

		jComboBoxResolution = new JComboBox();
		for (int iCpt = 0; iCpt < resolutions.length; iCpt++) {
			jComboBoxResolution.addItem(resolutions[iCpt][0] + "x" + resolutions[iCpt][1]);
		}
		// Index 1 selects 1024x768 as the starting choice.
		jComboBoxResolution.setSelectedIndex(1);
		addLine("GenerationPanel_Label_Resolution", jComboBoxResolution);

		// Starts at the saved pause and allows 0 to 10000 in steps of 10; all arguments are int,
		// so the model holds Integer values, which the cast in the handler relies on.
		jSpinnerSleep = new JSpinner(new SpinnerNumberModel(Config.getSleep(), 0, 10000, 10));
		addLine("GenerationPanel_Label_Sleep", jSpinnerSleep);

		jCheckBoxLaunch = new JCheckBox(TLocalManager.getStaticBundle("Strings/Strings").getString("GenerationPanel_CheckBox_Launch"));
		jCheckBoxLaunch.setSelected(Config.isLaunchSacred());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = y++;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		add(jCheckBoxLaunch, gridBagConstraints);

		jButtonGenerate = new JButton(TLocalManager.getStaticBundle("Strings/Strings").getString("GenerationPanel_Button_Generate"));
		jButtonGenerate.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				CB_OnButtonGenerate(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = y;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
		// weighty 1.0 gives this last row all spare height, so the SOUTHEAST anchor pushes the
		// button to the bottom-right corner.
		gridBagConstraints.weighty = 1.0;
		add(jButtonGenerate, gridBagConstraints);
	}

	/**
	 * Puts the localized label in column 0 and the component in column 1 of row y, then advances
	 * y; weightx 1.0 with horizontal fill lets column 1 take the extra width.
	 */
	private void addLine(String labelKey, java.awt.Component component) {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = y;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		add(new JLabel(TLocalManager.getStaticBundle("Strings/Strings").getString(labelKey)), gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = y++;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		add(component, gridBagConstraints);
	}

	/**
	 * Writes <character>.ahk in the working directory, then compiles it to <character>.exe.
	 */
	private void CB_OnButtonGenerate(java.awt.event.ActionEvent evt) {
		// The settings are stored before writing because the script writer reads them from Config,
		// not from this panel.
		Config.setSleep(((Integer)jSpinnerSleep.getValue()).intValue());
		Config.setLaunchSacred(jCheckBoxLaunch.isSelected());
		String persoName = (String)jComboBoxPerso.getSelectedItem();
		// Combo items were added in the same order as resolutions, so index 1 gives {1024, 768}.
		int[] resolution = resolutions[jComboBoxResolution.getSelectedIndex()];
		String errorTitle = TLocalManager.getStaticBundle("Strings/Strings").getString("GenerationPanel_DialogBox_Title_Error");
		try {
			AhkFileWriter.writeAhkFile(persoName + ".ahk", m_config, persoName, resolution[0], resolution[1]);
			// A null message means the compile succeeded.
			String msg = AhkFileWriter.writeExeFile(persoName + ".ahk", persoName + ".exe");
			if (msg != null) {
				JOptionPane.showMessageDialog(this, msg, errorTitle, JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this,
					MessageFormat.format(TLocalManager.getStaticBundle("Strings/Strings").getString("GenerationPanel_DialogBox_Msg_Done"), persoName + ".exe"),
					TLocalManager.getStaticBundle("Strings/Strings").getString("GenerationPanel_DialogBox_Title_Done"),
					JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), errorTitle, JOptionPane.ERROR_MESSAGE);
		}
	}

	private JComboBox jComboBoxPerso;
	private JComboBox jComboBoxResolution;
	private JSpinner jSpinnerSleep;
	private JCheckBox jCheckBoxLaunch;
	private JButton jButtonGenerate;
}
