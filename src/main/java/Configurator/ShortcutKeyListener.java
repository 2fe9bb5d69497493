/*
 * Turns each key press in a shortcut field into shortcut text and applies it to both the field and
 * its Sort, unless the general table already uses it.
 */
package Configurator;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

class ShortcutKeyListener extends KeyAdapter {
	ShortcutKeyListener(PersoShortcutPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void keyPressed(KeyEvent event) {
		// The event is consumed so that other listeners and the field itself do not also handle
		// the key.
		event.consume();
		JTextField jTextField = ((JTextField)event.getSource());
		// The text is built by GeneralPanel.getKeyText from the key code and the modifier mask.
		String strShortcut = GeneralPanel.getKeyText(event.getKeyCode(), event.getModifiers());
		// If there is a conflict, an error dialog is shown and both the field and the Sort stay
		// unchanged.
		if(adaptee.shortCutConflict(strShortcut)) {
			JOptionPane.showMessageDialog(null, TLocalManager.getStaticBundle("Strings/Strings").getString("PersoShortcutPanel_DialogBox_Msg_conflit"), TLocalManager.getStaticBundle("Strings/Strings").getString("PersoShortcutPanel_DialogBox_Title_conflit"), JOptionPane.ERROR_MESSAGE);
		}else{
			jTextField.setText(strShortcut);
			((Sort)adaptee.m_textFieldMap.get(jTextField)).setShortcut(strShortcut);
		}
	}

private final PersoShortcutPanel adaptee;
}
