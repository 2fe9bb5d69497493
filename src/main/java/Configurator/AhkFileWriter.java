/*
 * Generates an AHK hotkey script from a Config and can compile that script into an executable.
 * writeAhkFile may first emit a launcher block that reads an install directory from the registry.
 * It then writes one remapping hotkey for each general entry whose value differs from its default,
 * and one mouse-click macro for each Sort entry of the named perso that has a non-empty shortcut.
 * Both kinds of hotkey pass their key text through translateShortCut, which uses replaceString to
 * turn descriptions like Ctrl+Shift+A into AHK modifier symbols. writeExeFile runs the Ahk2Exe
 * compiler on a written script and returns a localized error message, or null on success.
 */
package Configurator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class AhkFileWriter
{
    public static void writeAhkFile( String outFile, Config config, String persoName, int width, int height ) throws Exception
    {
        // Any existing file at outFile is overwritten from the start.
        PrintStream out = new PrintStream( new FileOutputStream ( new File( outFile ) ) );

        out.println("\n;  Definition de la configuration clavier \n");

        // The launcher block is written only when the static Config flag is set. If the registry
        // read fails, the generated script shows a localized message box instead of running the
        // executable from the read directory.
        if ( Config.isLaunchSacred() )
        {
            out.println("\n; --- Lancement de Sacred ---\n");
            out.println("; RegRead, OutputVar, RootKey, SubKey [, ValueName]\n");
            out.println("\nRegRead, sacredDir, HKEY_CURRENT_USER, SOFTWARE\\Ascaron Entertainment\\Sacred, InstallLocation\n");
            out.println( "if ErrorLevel <> 0\n{" +
                    "\n\tMsgBox , " +
                    "32, " +
                    TLocalManager.getStaticBundle("Strings/Strings").getString("ScriptWriter_DialogBox_Title_LaunchError") + "," +
                    TLocalManager.getStaticBundle("Strings/Strings").getString("ScriptWriter_DialogBox_Msg_LaunchError") +
                    "\n}\n");
            out.println("else\n{");
            out.println("; Run, Target [, WorkingDir, Max|Min|Hide]\n");
            out.println("\tRun, %sacredDir%\\sacred.exe, %sacredDir%\n");
            out.println("}\n");
        }

        out.println("\n; --- Section generale --- \n");

        // Hashtable key order is unspecified, so the order of hotkeys in the script can change
        // between runs.
        Hashtable generalHashtable = config.getGeneral();
        Hashtable generalDefaultHashtable = config.getGeneralDefault();
        Enumeration genEnumeration = generalHashtable.keys();
        while ( genEnumeration.hasMoreElements() )
        {
            String key = ( String )genEnumeration.nextElement();
            String line = ( String )generalHashtable.get( key );
            String lineDefault = ( String )generalDefaultHashtable.get( key );
            // An entry equal to its default, ignoring case, is skipped, so only changed bindings
            // produce a hotkey.
            if ( ( line != null ) && ( !line.equalsIgnoreCase( lineDefault ) ) )
            {
                writeShortcut( out, key, line, lineDefault );
            }
        }

        out.println("\n; --- Section perso --- " + persoName + "\n");

        Hashtable charHashtable = config.getPerso(persoName);
        Enumeration charEnumeration = charHashtable.keys();
        while ( charEnumeration.hasMoreElements() )
        {
            String key = ( String )charEnumeration.nextElement();
            Sort s = ( Sort )charHashtable.get( key );
            // Sort entries with a null or empty shortcut get no hotkey.
            if ( ( s != null ) && ( s.getShortcut() != null ) && ( !s.getShortcut().equalsIgnoreCase("") ) )
            {
                writeSort( out, s, width, height );
            }
        }

        out.close();
    }

    /**
     * The order of the replacements matters. For Ctrl+Shift+A, removing "+" gives CtrlShiftA, then
     * ^ShiftA, then ^+A. The separators must be stripped before Shift becomes "+", or the new
     * symbols would be removed too. Spaces and the name Espace both become Space.
     */
    protected static String translateShortCut( String iKeyStrokeDescription )
    {
        String outKeyStrokeDescription = iKeyStrokeDescription;

        outKeyStrokeDescription = replaceString( outKeyStrokeDescription, "+", "" );
        outKeyStrokeDescription = replaceString( outKeyStrokeDescription, "Ctrl", "^" );
        outKeyStrokeDescription = replaceString( outKeyStrokeDescription, "Shift", "+" );
        outKeyStrokeDescription = replaceString( outKeyStrokeDescription, "Alt", "!" );
        outKeyStrokeDescription = replaceString( outKeyStrokeDescription, " ", "Space" );
        outKeyStrokeDescription = replaceString( outKeyStrokeDescription, "Espace", "Space" );

        return outKeyStrokeDescription;
    }

    /**
     * The trigger is the new shortcut and the action sends the default key, so the user's key acts
     * as the default one. For example, shortcut Ctrl+J with default Space gives ^J :: followed by
     * Send, {Space}.
     */
    protected static void writeShortcut(PrintStream out, String description, String shortcut, String defaultShort ) throws Exception
    {
        out.println("");
        out.println("; " + description);
        out.println( translateShortCut( shortcut ) + " ::" );
        out.println( "\tSend, {" +  translateShortCut( defaultShort ) + "}" );
        out.println("return");
        out.println("");
    }

    /**
     * Coordinates are stored for a 1024x768 reference and scaled with integer arithmetic. For
     * example, x=512 at width 1280 gives 512*1280/1024=640. The macro presses f, right-clicks at
     * that point, may pause, presses f again and returns the mouse to the position saved by
     * MouseGetPos.
     */
    protected static void writeSort(PrintStream out, Sort s, int resWidth, int resHeight ) throws Exception
    {
        int x = s.getX();
        int y = s.getY();

        if ( resWidth != 1024 )
        {
            // Multiplying before dividing keeps precision that dividing first would lose to
            // integer truncation.
            x = x * resWidth / 1024;
        }
        if ( resHeight != 768 )
        {
            y = y * resHeight / 768;
        }

        out.println("");
        out.println(";\t" + s.getName());
        out.println( translateShortCut( s.getShortcut() ) + " ::" );
        out.println(";ouvre l'inventaire");
        out.println("\tSend, {f}");
        out.println("; recupere la position");
        out.println("\tMouseGetPos, xpos, ypos");
        out.println("; deplace pour selection de la tech de combat et click pour l'activer");
        out.println("\tMouseClick, RIGHT," + x + ", " + y + ", 1, 0");
        out.println("; ferme l'inventaire");
        // The sleep line is written only when the configured delay is positive; zero or less omits
        // it.
        if ( Config.getSleep() > 0 )
        {
            out.println("; tempo necessaire sur certaine machine afin de ne pas fermer le panneau avant le click de souris");
            out.println("\tsleep, " + Config.getSleep());
        }
        out.println("\tSend, {f}");
        out.println("; retour a la position de la souris");
        out.println("\tMouseMove, %xpos%, %ypos%, 0");
        out.println("return");
        out.println("");
    }

    /**
     * Replaces each occurrence from left to right. The search resumes after the inserted text, so
     * a newString that contains oldString is not scanned again. For example, " " to Space on "a b"
     * gives aSpaceb. The i <= maxEndIndex test ends the loop once fewer characters than oldString
     * remain.
     */
    public static String replaceString (String baseText, String oldString, String newString)
    {
        String newbaseText = baseText;
        int i = newbaseText.indexOf (oldString, 0);
        int maxEndIndex = newbaseText.length() - oldString.length();
        while(i >= 0 && i <= maxEndIndex)
        {
            int endIndex = i + oldString.length();
            StringBuffer oldbuf = new StringBuffer(newbaseText);
            oldbuf.replace(i, endIndex, newString);
            newbaseText = new String(oldbuf);
            i = newbaseText.indexOf(oldString, i + newString.length());
            maxEndIndex = newbaseText.length() - oldString.length();
        }
        return newbaseText;
    }

    /**
     * Replaces only inside the range from fromIndex up to toIndex and splices the unchanged prefix
     * and suffix back around it. Indices outside the string make substring throw.
     */
    public static String replaceString(String basetext, String oldString, String newString, int fromIndex, int toIndex)
    {
        String newSubText = replaceString (basetext.substring(fromIndex, toIndex), oldString, newString);
        return basetext.substring(0, fromIndex) + newSubText + basetext.substring(toIndex, basetext.length());
    }

    public static String writeExeFile ( String ahkFile, String exeFile ) throws Exception
    {
        // The path is relative to the JVM working directory. When the compiler is missing, a
        // message is returned and no process starts.
        File compilerFile = new File("compiler/Ahk2Exe.exe");
        if ( compilerFile.exists() == false )
        {
            return TLocalManager.getStaticBundle("Strings/Strings").getString("GenerationPanel_DialogBox_Msg_compilerNotFound");
        }
        File inFile = new File( ahkFile );
        File outFile = new File( exeFile );
        // Passed as separate arguments so that paths containing spaces stay intact
        String[] argumentList = { compilerFile.getCanonicalPath(), "/in", inFile.getCanonicalPath(), "/out", outFile.getCanonicalPath(), "/icon", "icon.ico" };
        // The compiler's own directory is the working directory, so the relative icon.ico is
        // looked up there. waitFor blocks until the process ends, and any non-zero exit code is
        // reported as a compiler error.
        Process p = Runtime.getRuntime().exec( argumentList , null, compilerFile.getParentFile().getCanonicalFile() );
        p.waitFor();
        if ( p.exitValue() != 0 )
        {
            return TLocalManager.getStaticBundle("Strings/Strings").getString("GenerationPanel_DialogBox_Msg_compilerError");
        }
        return null;
    }
}
