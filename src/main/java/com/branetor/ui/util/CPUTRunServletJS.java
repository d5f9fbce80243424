package com.branetor.ui.util;

/**
 * CPUTRunServletJS runs the specified servlet.
 *
 */
public class CPUTRunServletJS extends CPUTBaseJS
{
  /**
   * Constructor
   */
  public CPUTRunServletJS()
  {

  } // end constructor

  /**
   * Returns Javascript statements for the Run Servlet function
   *
   * @return String containing Javascript statements that could be added
   * to the body of an HTML page
   */
  public static String toString(CPUTJSParms parms)
  {
    StringBuffer script = new StringBuffer();

    // The generated script confirms if asked, applies the single-submit guard, and then opens the
    // URL in a window, a dialog or a frame.
    script.append(STRWAIT).append(EOL);
    script.append("function CPUTRunServletJS(bConfirm, bSingle, frame, url, cookie)").append(EOL);
    script.append("{").append(EOL);
    script.append("  var strFrame = new String(frame);").append(EOL);
    script.append("  var strURL = new String(url);").append(EOL);
    script.append("  if (bConfirm)").append(EOL);
    script.append("  {").append(EOL);
    script.append("    var strMessage = 'Are you sure';").append(EOL);
    // A __MESSAGE__= parameter supplies the confirm text and is removed from the URL. idx+12 skips
    // "__MESSAGE__=", and idx2+1 drops the '&' that follows it. For example,
    // "run?a=1&__MESSAGE__=Delete&b=2" gives the message "Delete" and the URL "run?a=1&b=2".
    script.append("    var idx = strURL.indexOf('__MESSAGE__=');").append(EOL);
    script.append("    if (idx != -1)").append(EOL);
    script.append("    {").append(EOL);
    script.append("      var idx2 = strURL.indexOf('&',idx);").append(EOL);
    script.append("      if (idx2 != -1)").append(EOL);
    script.append("      {").append(EOL);
    script.append("        strMessage = strURL.substring(idx+12, idx2);").append(EOL);
    script.append("        strURL = strURL.substring(0, idx) + strURL.substr(idx2+1);").append(EOL);
    script.append("      }").append(EOL);
    script.append("      else").append(EOL);
    script.append("      {").append(EOL);
    script.append("        strMessage = strURL.substr(idx+12);").append(EOL);
    script.append("        strURL = strURL.substr(0, idx-1);").append(EOL);
    script.append("      }").append(EOL);
    script.append("    }").append(EOL);
    script.append("    if (!confirm(strMessage + '?'))").append(EOL);
    script.append("    {").append(EOL);
    script.append("      return false;").append(EOL);
    script.append("    }").append(EOL);
    script.append("  }").append(EOL);
    script.append(STRSINGLE).append(EOL);
    // A frame string starting with '_' opens a new window, with the rest used as window.open
    // features. If it contains ';', a modal dialog opens instead: the text before the first comma
    // is the dialog argument and the rest is its features. Any other frame is a window whose
    // location is set.
    script.append("  if (strFrame.charAt(0) == '_')").append(EOL);
    script.append("  {").append(EOL);
    script.append("    if (strFrame.indexOf(';') == -1)").append(EOL);
    script.append("    {").append(EOL);
    script.append("      window.open(strURL, '_blank', " + 
                  "strFrame.substring(1, strFrame.length));").append(EOL);
    script.append("    }").append(EOL);
    script.append("    else").append(EOL);
    script.append("    {").append(EOL);
    script.append("      var idx = strFrame.indexOf(',');").append(EOL);
    script.append("      window.showModalDialog(strURL, " + 
                  "strFrame.substring(1, idx), strFrame.substring(idx+1));").append(EOL);
    script.append("    }").append(EOL);
    script.append("  }").append(EOL);
    script.append("  else").append(EOL);
    script.append("  {").append(EOL);
    script.append("    frame.location = strURL;").append(EOL);
    script.append("  }").append(EOL);
    script.append("}").append(EOL);

    return(script.toString());
  } // end toString()
} // end CPUTRunServletJS
