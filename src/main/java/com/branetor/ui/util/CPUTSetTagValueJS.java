package com.branetor.ui.util;

/**
 * CPUTSetTagValueJS returns Javascript for setting the value of the tag.
 *
 */
public class CPUTSetTagValueJS extends CPUTBaseJS
{
  /**
   * Constructor
   */
  public CPUTSetTagValueJS()
  {

  } // end constructor

  /**
   * Returns Javascript statements for Set Tag Value Function
   *
   * @return String containing Javascript statements that could be added
   * to the body of an HTML page
   */
  public static String toString(CPUTJSParms parms)
  {
    StringBuffer script = new StringBuffer();

    script.append("function CPUTSetTagValueJS(target, id, text)").append(EOL);
    script.append("{").append(EOL);
    script.append("  if (!target) return;").append(EOL);
    // Unlike the visibility functions, target.document is used without checking it first. Only a
    // missing target or item returns early.
    script.append("  var item = target.document.all(id);").append(EOL);
    script.append("  if (!item) {return;}").append(EOL);
    // innerText inserts the text as plain text, so any markup in it is not parsed.
    script.append("  item.innerText = text;").append(EOL);
    script.append("}").append(EOL);

    return(script.toString());
  } // end toString()
} // end CPUTSetTagValueJS
