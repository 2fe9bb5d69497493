/*
 * Lists one row per Sort in a table: a name label and a read-only shortcut field, placed inside a
 * scroll pane. The user rebinds a shortcut by pressing keys while its field has focus.
 * m_textFieldMap links each field to its Sort. ShortcutKeyListener uses the map to write the new
 * shortcut back and calls shortCutConflict to refuse shortcuts already used in the general table.
 * ShortcutFocusListener highlights the focused field.
 */
package Configurator;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class PersoShortcutPanel extends JPanel {
	/**
	 * One constraints object is reused for every cell. addLine resets gridx, gridy and the weights
	 * each time, and the HORIZONTAL fill set for the label also applies to the text field.
	 */
	private GridBagConstraints gridBagConstraints = new GridBagConstraints();
	/**
	 * Grid row for the next addLine call, increased once per row.
	 */
	private int y = 0;
	private Hashtable m_persoTable = null;
	private Hashtable m_generalTable = null;
	/**
	 * Maps each text field to its Sort. It has package access so that ShortcutKeyListener can look
	 * up the Sort behind the field that got the key.
	 */
	Hashtable m_textFieldMap = new Hashtable();

	public PersoShortcutPanel(Hashtable persoTable, Hashtable general) {
		m_persoTable = persoTable;
		m_generalTable = general;
		initComponents();

		// Rows follow the Hashtable's enumeration order, not name order. isLast is true only for
		// the final element, so that row gets weighty 1.0, takes the spare height and pushes the
		// rows to the top. An empty table adds no rows.
		for(Enumeration e = m_persoTable.keys(); e.hasMoreElements();){
			String strKey = (String)e.nextElement();
			addLine((Sort)m_persoTable.get(strKey),!e.hasMoreElements());
		}
		getActionMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0));
	}


	private void initComponents() {

		jScrollPane1 = new JScrollPane();
		jPanel1 = new JPanel();

		setLayout(new GridBagLayout());

		jPanel1.setLayout(new GridBagLayout());

		jScrollPane1.setViewportView(jPanel1);

		GridBagConstraints gridBagConstraints3;

		gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		add(jScrollPane1, gridBagConstraints3);

	}


	/**
	 * The field is not editable, so only the key listener changes its text. Focus traversal keys
	 * are turned off so that Tab reaches the key listener as a possible shortcut instead of moving
	 * focus.
	 */
	private void addLine(Sort sort,boolean isLast) {
		JLabel jLabel = new JLabel();
		jLabel.setText(sort.getName());
		jLabel.setToolTipText(sort.getDescription());
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = y;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = (isLast?1.0:0.0);
		jPanel1.add(jLabel, gridBagConstraints);

		JTextField jTextField = new JTextField();
		jTextField.setText(sort.getShortcut());
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = y;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = (isLast?1.0:0.0);
		y++;
		jTextField.setEditable(false);
		jTextField.setToolTipText(sort.getDescription());
		jTextField.setBackground(Color.WHITE);
		jTextField.addFocusListener(new ShortcutFocusListener(this));
		jTextField.setFocusTraversalKeysEnabled(false);
		jTextField.addKeyListener(new ShortcutKeyListener(this));

		m_textFieldMap.put(jTextField,sort);
		jPanel1.add(jTextField, gridBagConstraints);
	}

	/**
	 * Returns true as soon as any value in the general table equals the shortcut, ignoring case.
	 * The values are cast to String, so the table must hold only strings.
	 */
	final boolean shortCutConflict(String strShortcut){
		for(Enumeration e = m_generalTable.keys();e.hasMoreElements();){
			String strKey = (String)e.nextElement();
			if(strShortcut.equalsIgnoreCase((String)m_generalTable.get(strKey))){
				return true;
			}
		}
		return false;
	}

	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
}
