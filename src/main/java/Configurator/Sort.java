package Configurator;

import java.io.IOException;

/**
 * Serialized through writeObject and readObject, not the default field layout.
 */
public class Sort implements java.io.Serializable {
	// Position of the sort on the playfield
	protected int X = 0;
	protected int Y = 0;
	// Name of the sort
	protected String name = "";
	// Shortcut key associated to the sort
	protected  String shortcut = null;
	// description of the sort in the playfield
	protected String description = null;
	// color of the sort in the playfield
	protected String color = null;

	public Sort() {
		super();
	}
	
	// Constructor
	public Sort(int ax, int ay, String aname, String ashortcut, String adescription, String acolor){
		X = ax;
		Y = ay;
		name = aname;
		shortcut = ashortcut;
		description = adescription;
		color = acolor;
	}
	/**
	 * Stream layout: X, Y, then name, shortcut, description and color as UTF strings. A null
	 * shortcut, description or color is written as an empty string, since writeUTF throws on null.
	 * writeUTF also throws on a string over 65535 encoded bytes.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		out.writeInt(X);
		out.writeInt(Y);
		out.writeUTF(name);
		out.writeUTF(shortcut == null ? "" : shortcut);
		out.writeUTF(description == null ? "" : description);
		out.writeUTF(color == null ? "" : color);
	}
	/**
	 * Must read in exactly the order writeObject writes; changing one side alone breaks every
	 * saved stream.
	 */
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		X = in.readInt();
		Y = in.readInt();
		name = in.readUTF();
		shortcut = in.readUTF();
		description = in.readUTF();
		color = in.readUTF();
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public int getX() {
		return X;
	}

	public void setX(int x) {
		X = x;
	}

	public int getY() {
		return Y;
	}

	public void setY(int y) {
		Y = y;
	}

	public String getShortcut() {
		return shortcut;
	}

	public void setShortcut(String shortcut) {
		this.shortcut = shortcut;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

}
