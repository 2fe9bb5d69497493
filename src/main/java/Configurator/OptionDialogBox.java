/*
 * Shows a modal dialog where the user picks the interface language, and stores the chosen language
 * and country codes in Config when OK is pressed. All visible text comes from the
 * "Strings/Strings" bundle through TLocalManager. Display names and codes sit in two static arrays
 * that share the same index. The constructor fills the combo box from the names, and the OK
 * handler maps the selected name back to its codes by that index. OK, Cancel and the window's
 * close button all end in closeDialog.
 */
package Configurator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class OptionDialogBox extends JDialog {
	/**
	 * Display names are read from the bundle once, when the class is initialised, so they stay in
	 * whatever locale was active then. Entry i pairs with languagesCodes[i].
	 */
	protected static String[] languages = {
		TLocalManager.getStaticBundle("Strings/Strings").getString("DialogBoxOption_Langue_enGB"),
		TLocalManager.getStaticBundle("Strings/Strings").getString("DialogBoxOption_Langue_frFR")
	};
	/**
	 * Each entry is a {language, country} pair, and the order must match languages. For example,
	 * index 1 gives language "fr" and country "FR".
	 */
	protected static String[][] languagesCodes = {{"en","GB"},{"fr","FR"}};
	
	/**
	 * Components are built first so that the combo box exists before it is filled. The dialog
	 * always opens on the first entry, not on the current Config setting. It is then centred on
	 * the parent, using the size that pack() set in initComponents.
	 */
	public OptionDialogBox(java.awt.Frame parent, String strTitle, boolean modal) {
		super(parent, modal);
		initComponents();
		for(int iCpt = 0; iCpt < languages.length;iCpt++){
			jComboBoxLangue.addItem(languages[iCpt]);
		}
		jComboBoxLangue.setSelectedIndex(0);
		setLocationRelativeTo(this.getParent());
	}


	/**
	 * Lays out three grid rows: the title in row 0, the language label and combo box in row 1, and
	 * the OK and Cancel buttons in row 2.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jLabelTitle = new JLabel();
		jLabelLangue = new JLabel();
		jComboBoxLangue = new JComboBox();
		jButtonOK = new JButton();
		jButtonCancel = new JButton();

		getContentPane().setLayout(new GridBagLayout());

		// Sends the title-bar close through the adapter to closeDialog, so closing the window acts
		// like Cancel.
		addWindowListener(new OptionDialogWindowAdapter(this));
		GridBagConstraints gridBagConstraints;

		jLabelTitle.setText(TLocalManager.getStaticBundle("Strings/Strings").getString("DialogBoxOption_Title"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 10, 5);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		getContentPane().add(jLabelTitle, gridBagConstraints);

		jLabelLangue.setText(TLocalManager.getStaticBundle("Strings/Strings").getString("DialogBoxOption_LabelLangue"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Both cells in row 1 get weight 1.0, so they share any extra width and height when the
		// dialog is resized.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(jLabelLangue, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(jComboBoxLangue, gridBagConstraints);

		jButtonOK.setText(TLocalManager.getStaticBundle("Strings/Strings").getString("DialogBoxOption_ButtonOK"));
		jButtonOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				CB_OnButtonOK(evt);
			}
		}
		);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(5, 5, 5, 10);
		gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
		getContentPane().add(jButtonOK, gridBagConstraints);

		jButtonCancel.setText(TLocalManager.getStaticBundle("Strings/Strings").getString("DialogBoxOption_ButtonCancel"));
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				CB_OnButtonCancel(evt);
			}
		}
		);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
		getContentPane().add(jButtonCancel, gridBagConstraints);

		// Sizes the dialog to its components' preferred sizes, which the constructor's centring
		// relies on.
		pack();
	}//GEN-END:initComponents

	/**
	 * Leaves Config untouched and just closes the dialog.
	 */
	private void CB_OnButtonCancel(java.awt.event.ActionEvent evt) {
		closeDialog(null);
	}

	/**
	 * Compares the selected text with each display name, ignoring case. On the first match it
	 * writes that entry's language and country codes through Config's static setters. If no name
	 * matches, Config keeps its values, and the dialog closes in either case.
	 */
	private void CB_OnButtonOK(java.awt.event.ActionEvent evt) {
		String strSelectedLangage = (String)jComboBoxLangue.getSelectedItem();
		for(int iCpt = 0; iCpt < languages.length;iCpt++){
			if(strSelectedLangage.equalsIgnoreCase(languages[iCpt])){
				Config.setLanguage(languagesCodes[iCpt][0]);
				Config.setCountry(languagesCodes[iCpt][1]);
				break;
			}
		}
		closeDialog(null);
	}

	//***************************************************************************
	/** Hides and disposes the dialog. */
	//***************************************************************************
	final void closeDialog(WindowEvent event) {
		setVisible(false);
		dispose();
	}

	/**
	 * Stand-alone launch on a throwaway frame. show() blocks until closed because the dialog is
	 * modal; the throwaway frame would then keep the program running, so it ends here.
	 */
	public static void main(String args[]) {
		(new OptionDialogBox(new javax.swing.JFrame(), "test", true)).show();
		System.exit(0);
	}

	private JComboBox jComboBoxLangue;
	private JLabel jLabelLangue;
	private JButton jButtonCancel;

	private JButton jButtonOK;

	private JLabel jLabelTitle;

}
