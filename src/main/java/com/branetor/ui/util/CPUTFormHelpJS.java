package com.branetor.ui.util;

/**
 * This class builds the JavaScript function that shows form help.
 *
 */
public class CPUTFormHelpJS extends CPUTBaseJS {

    /** Build the CPUTFormHelpJS function; the parameters are not used. */
    public static String toString( CPUTJSParms oP ) {
        // Each line ends with EOL. The function only passes its URL to window.showHelp.
        return new StringBuffer("function CPUTFormHelpJS(helpURL)").append(EOL)
        .append("{").append(EOL)
        .append("  window.showHelp(helpURL);").append(EOL)
        .append("}").append(EOL).toString();
    }
}
