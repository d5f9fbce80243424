package com.branetor.ui.util;

/**
 * CPUTSetRequiredJS returns Javascript that sets the field as required or not.
 *
 */
public class CPUTSetRequiredJS extends CPUTBaseJS
{
  /**
   * Constructor
   */
  public CPUTSetRequiredJS()
  {

  } // end constructor

  /**
   * Returns Javascript statements for the Required Field function
   *
   * @return String containing Javascript statements that could be added
   * to the body of an HTML page
   */
  public static String toString(CPUTJSParms parms)
  {
    StringBuffer script = new StringBuffer();

    script.append("function CPUTSetRequiredJS( field, bReq )").append(EOL);
    script.append("{").append(EOL);
    // reqd is a property kept on the element. The classes change only when the required state
    // actually changes.
    script.append("   if ( document.all( field ).reqd != bReq ) ").append(EOL);
    script.append("   {").append(EOL);
    script.append("\tdocument.all( field ).reqd = bReq;").append(EOL);
    script.append("\tif ( bReq )").append(EOL);
    script.append("\t{\t\t").append(EOL);
    // These class names match those the Java components assign: labelreqd/label and
    // fieldreqd/field. The element must carry label and field properties pointing at those two
    // elements.
    script.append("\t\tdocument.all( field ).label.className=\"labelreqd\";").append(EOL);
    script.append("\t\tdocument.all( field ).field.className=\"fieldreqd\";").append(EOL);
    script.append("\t}\t// end if").append(EOL);
    script.append("\telse").append(EOL);
    script.append("\t{\t").append(EOL);
    script.append("\t\tdocument.all( field ).label.className=\"label\";").append(EOL);
    script.append("\t\tdocument.all( field ).field.className=\"field\";").append(EOL);
    script.append("\t}\t// end else   ").append(EOL);
    script.append("   }").append(EOL);
    script.append("}\t// end CPUTSetRequiredJS").append(EOL);

    return(script.toString());
  } // end toString()
} // end CPUTSetRequiredJS
