/*
 * Records each key pressed in a GeneralPanel field. The event is consumed so the field ignores it.
 * The text from GeneralPanel.getKeyText is then shown in the field and stored in the owner's
 * m_general under that field's command name.
 */
package Configurator;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class KeyCaptureListener  extends KeyAdapter {

	private final GeneralPanel owner;

	KeyCaptureListener ( GeneralPanel owner )
	{
		this.owner = owner;
	}

	public void keyPressed ( KeyEvent keyEvent )
	{
		keyEvent.consume();
		JTextField textField = (JTextField)keyEvent.getSource();
		textField.setText( GeneralPanel.getKeyText( keyEvent.getKeyCode(), keyEvent.getModifiers() ) );
		String commandString = ( String )owner.m_textFieldMap.get( textField );
		owner.m_general.put( commandString, GeneralPanel.getKeyText( keyEvent.getKeyCode(), keyEvent.getModifiers() ) );
	}
}
