/*
 * A Swing panel that lists each general key binding from Config as a label and a read-only text
 * field in a scrollable grid, with a button that restores the defaults. Users never type into the
 * fields. KeyCaptureListener turns each key press into text through getKeyText, shows it in the
 * field and stores it in m_general. m_textFieldMap links each field back to its command name, so
 * both that listener and the reset handler can find the entry to update.
 */
package Configurator;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class GeneralPanel extends JPanel {

    private GridBagConstraints gridBagConstraints = new GridBagConstraints();
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
	/**
	 * The next free row in jPanel1. addLine uses it for both cells of a row and then increments
	 * it.
	 */
	private int y = 0;
    /**
     * Package-visible so KeyCaptureListener can store captured keys in it.
     */
    Hashtable m_general = null;
	private Config m_config = null;
	/**
	 * Maps each key field to its command name. Fields are the keys, so lookups depend on
	 * JTextField identity.
	 */
	Hashtable m_textFieldMap = new Hashtable();

    /** Creates new form GeneralPanel */
    public GeneralPanel ( Config config ) {
        initComponents();
		m_config = config;
		m_general = m_config.getGeneral();

		Enumeration genEnumeration = m_general.keys();
		while ( genEnumeration.hasMoreElements() )
		{
			String key = ( String )genEnumeration.nextElement();
			// Checking hasMoreElements after reading the key tells whether this is the last row.
			// That row gets weighty 1.0, which absorbs spare height and keeps the rows packed at
			// the top.
			addLine( key, (String)m_general.get( key ), genEnumeration.hasMoreElements() == false );
		}

		JButton buttonReset = new JButton();
		buttonReset.setText(TLocalManager.getStaticBundle("Strings/Strings").getString("GeneralPanel_Button_Default"));
        buttonReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CB_OnButtonDefault(evt);
            }
        });
        // Puts the reset button in the outer grid below the scroll pane, anchored to the
        // bottom-right corner.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        add( buttonReset, gridBagConstraints1);

		// Runs after every row has been added.
		this.getActionMap().remove( KeyStroke.getKeyStroke( KeyEvent.VK_TAB , 0 ) );
	}

    /**
     * Builds a scroll pane that fills the panel, with jPanel1 as its view. This must run before
     * addLine, because jPanel1 is null until it is created here.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints1;

        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();

        setLayout(new java.awt.GridBagLayout());

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jScrollPane1.setViewportView(jPanel1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(jScrollPane1, gridBagConstraints1);
    }

	/**
	 * Resets the bindings through Config, then reads each field's command from m_general again and
	 * refreshes its text. A command with no value after the reset keeps its old text.
	 */
	private void CB_OnButtonDefault(java.awt.event.ActionEvent evt)
	{
		m_config.ResetGeneralToDefault();

		Enumeration mapEnumerator = m_textFieldMap.keys();
		while ( mapEnumerator.hasMoreElements() )
		{
			JTextField textField = ( JTextField )mapEnumerator.nextElement();
			String commandString = ( String )m_textFieldMap.get( textField );
			String newString = ( String )m_general.get( commandString );
			if ( newString != null )
			{
				textField.setText( newString );
			}
		}
	}

	/**
	 * One GridBagConstraints object is changed and reused for every cell. GridBagLayout copies the
	 * constraints on add, so later changes do not affect earlier cells. The text field inherits
	 * fill HORIZONTAL from the label.
	 */
	private void addLine ( String commandString, String keyStrokeString, boolean isLastLine )
	{
		JLabel labelCommand = new JLabel();
        labelCommand.setText(commandString);
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = y;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = isLastLine ? 1.0 : 0.0;
        jPanel1.add( labelCommand, gridBagConstraints);

		JTextField textFieldKey = new JTextField();
		textFieldKey.setText( keyStrokeString );
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = y;
		gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = isLastLine ? 1.0 : 0.0;
		y++;
		// The field is read-only, so typed characters never appear in it. Focus traversal keys are
		// turned off so that Tab reaches KeyCaptureListener and can be bound like any other key.
		textFieldKey.setEditable( false );
		textFieldKey.setBackground( Color.WHITE );
		textFieldKey.addFocusListener( new FocusHighlightListener( this ) );
		textFieldKey.setFocusTraversalKeysEnabled( false );
		textFieldKey.addKeyListener( new KeyCaptureListener( this ) );
		m_textFieldMap.put( textFieldKey, commandString );
        jPanel1.add( textFieldKey, gridBagConstraints);
	}

	/**
	 * Builds text such as Ctrl+Shift+A from the modifier text and a key name. Some keys get fixed
	 * English names, and numpad digits become plain digits. Under a French locale, the top-row
	 * digits take the characters of that layout. For example, VK_A with Ctrl and Shift on an
	 * English locale gives Ctrl+Shift+A, the form that translateShortCut expects.
	 */
	public static String getKeyText (int keyCode, int modifiers)
	{
		String keyModifiersText = java.awt.event.KeyEvent.getKeyModifiersText( modifiers );
		String keyText = java.awt.event.KeyEvent.getKeyText ( keyCode );

		if ( keyCode == KeyEvent.VK_ENTER )				keyText = "Return";
		else if ( keyCode == KeyEvent.VK_SPACE )		keyText = "Space";
		else if ( keyCode == KeyEvent.VK_BACK_SPACE )	keyText = "Backspace";
		else if ( keyCode == KeyEvent.VK_DELETE )		keyText = "Delete";
		else if ( keyCode == KeyEvent.VK_INSERT )		keyText = "Insert";
		else if ( keyCode == KeyEvent.VK_HOME )			keyText = "Home";
		else if ( keyCode == KeyEvent.VK_END )			keyText = "End";
		else if ( keyCode == KeyEvent.VK_PAGE_UP )		keyText = "PgUp";
		else if ( keyCode == KeyEvent.VK_PAGE_DOWN )	keyText = "PgDn";
		else if ( keyCode == KeyEvent.VK_UP )			keyText = "Up";
		else if ( keyCode == KeyEvent.VK_DOWN )			keyText = "Down";
		else if ( keyCode == KeyEvent.VK_LEFT )			keyText = "Left";
		else if ( keyCode == KeyEvent.VK_RIGHT )		keyText = "Right";
		else if ( keyCode == KeyEvent.VK_DIVIDE )		keyText = "NumpadDiv";
		else if ( keyCode == KeyEvent.VK_SUBTRACT )		keyText = "NumpadSub";
		else if ( keyCode == KeyEvent.VK_MINUS )		keyText = "-";
		else if ( keyCode == KeyEvent.VK_MULTIPLY )		keyText = "NumpadMult";
		else if ( keyCode == KeyEvent.VK_ADD )			keyText = "NumpadAdd";
		else if ( keyCode == KeyEvent.VK_ENTER )		keyText = "NumpadEnter";
		else if ( keyCode == KeyEvent.VK_NUMPAD0 )		keyText = "0";
		else if ( keyCode == KeyEvent.VK_NUMPAD1 )		keyText = "1";
		else if ( keyCode == KeyEvent.VK_NUMPAD2 )		keyText = "2";
		else if ( keyCode == KeyEvent.VK_NUMPAD3 )		keyText = "3";
		else if ( keyCode == KeyEvent.VK_NUMPAD4 )		keyText = "4";
		else if ( keyCode == KeyEvent.VK_NUMPAD5 )		keyText = "5";
		else if ( keyCode == KeyEvent.VK_NUMPAD6 )		keyText = "6";
		else if ( keyCode == KeyEvent.VK_NUMPAD7 )		keyText = "7";
		else if ( keyCode == KeyEvent.VK_NUMPAD8 )		keyText = "8";
		else if ( keyCode == KeyEvent.VK_NUMPAD9 )		keyText = "9";
		else if ( ( TLocalManager.getStaticLocale().getLanguage() ).compareToIgnoreCase( "fr" ) == 0 ) // On surcharge partiellement le clavier si clavier français
		{
			if ( keyCode == KeyEvent.VK_1 )				keyText = "&";
			else if ( keyCode == KeyEvent.VK_2 )		keyText = "é";
			else if ( keyCode == KeyEvent.VK_3 )		keyText = "\"";
			else if ( keyCode == KeyEvent.VK_4 )		keyText = "'";
			else if ( keyCode == KeyEvent.VK_5 )		keyText = "(";
			else if ( keyCode == KeyEvent.VK_6 )		keyText = "-";
			else if ( keyCode == KeyEvent.VK_7 )		keyText = "è";
			else if ( keyCode == KeyEvent.VK_8 )		keyText = "_";
			else if ( keyCode == KeyEvent.VK_9 )		keyText = "ç";
			else if ( keyCode == KeyEvent.VK_0 )		keyText = "à";
			else if ( keyCode == KeyEvent.VK_ASTERISK )	keyText = "*";
			else if ( keyCode == KeyEvent.VK_BRACERIGHT )	keyText = ")";
		}
                
		// With no modifier held, only the key name is returned.
		if ( "".equals( keyModifiersText ) )
		{
			return keyText;
		}
		else if (	( keyCode != KeyEvent.VK_ALT ) &&
					( keyCode != KeyEvent.VK_ALT_GRAPH ) &&
					( keyCode != KeyEvent.VK_CONTROL ) &&
					( keyCode != KeyEvent.VK_SHIFT ) )
		{
			return keyModifiersText + "+" + keyText;
		}
		else
		{
			// When the pressed key is itself a modifier, only the modifier text is kept, so Shift
			// alone gives Shift+ rather than Shift+Shift. translateShortCut then turns that into a
			// single +.
			return keyModifiersText + "+";
		}
	}
}
