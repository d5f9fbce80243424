package com.branetor.ui.util;

/**
 * CPUTRunSubmitJS does form validation and submit processing.
 *
 */
public class CPUTRunSubmitJS extends CPUTBaseJS
{
  /**
   * The output does not depend on parms, so the script is built on the first call and reused for
   * every later call.
   */
  private static StringBuffer m_bufScript = null;

  /**
   * Constructor
   */
  public CPUTRunSubmitJS()
  {

  } // end constructor

  /**
   * Returns Javascript statements for the Run Submit function
   *
   * @return String containing Javascript statements that could be added
   * to the body of an HTML page
   */
  public static synchronized String toString(CPUTJSParms parms)
  {
    if (m_bufScript == null)
    {
      m_bufScript = new StringBuffer();
      m_bufScript.append(STRWAIT).append(EOL);
      m_bufScript.append("function CPUTRunSubmitJS(bConfirm, bSingle, " +
                         "f, target, url, e, val)").append(EOL);
      m_bufScript.append("{").append(EOL);
      // An optional element e is given val before submitting, typically to record which action was
      // chosen.
      m_bufScript.append("  if (e != null)").append(EOL);
      m_bufScript.append("  {").append(EOL);
      m_bufScript.append("    e.value = val;").append(EOL);
      m_bufScript.append("  }").append(EOL);
      m_bufScript.append("  var strURL = new String(url);").append(EOL);
      m_bufScript.append("  var strMessage = 'Are you sure';").append(EOL);
      m_bufScript.append("  if (bConfirm)").append(EOL);
      m_bufScript.append("  {").append(EOL);
      // Same __MESSAGE__ parsing as CPUTRunServletJS. The parameter text, with the '&' that
      // follows it, is removed from the action URL.
      m_bufScript.append("    var idx = strURL.indexOf(" + 
                         "'__MESSAGE__=');").append(EOL);
      m_bufScript.append("    if (idx != -1)").append(EOL);
      m_bufScript.append("    {").append(EOL);
      m_bufScript.append("      var idx2 = strURL.indexOf('&',idx);").append(EOL);
      m_bufScript.append("      if (idx2 != -1)").append(EOL);
      m_bufScript.append("      {").append(EOL);
      m_bufScript.append("        strMessage = strURL.substring(idx+12, idx2);").append(EOL);
      m_bufScript.append("        strURL = strURL.substring(0, idx) + " + 
                         "strURL.substr(idx2+1);").append(EOL);
      m_bufScript.append("      }").append(EOL);
      m_bufScript.append("      else").append(EOL);
      m_bufScript.append("      {").append(EOL);
      m_bufScript.append("        strMessage = strURL.substr(idx+12);").append(EOL);
      m_bufScript.append("        strURL = strURL.substr(0, idx-1);").append(EOL);
      m_bufScript.append("      }").append(EOL);
      m_bufScript.append("    }").append(EOL);
      m_bufScript.append("  }").append(EOL);
      // The action and target are set before validation runs, so the form is aimed correctly once
      // it passes.
      m_bufScript.append("  if (f != null)").append(EOL);
      m_bufScript.append("  {").append(EOL);
      m_bufScript.append("    f.action = strURL;").append(EOL);
      m_bufScript.append("    f.target = target;").append(EOL);
      m_bufScript.append("  }").append(EOL);
      // The confirm prompt appears only after CPUTFormSubmitJS accepts the form. Declining the
      // prompt returns false and nothing is submitted.
      m_bufScript.append("  if (CPUTFormSubmitJS(false, false, f, false))").append(EOL);
      m_bufScript.append("  {").append(EOL);
      m_bufScript.append("    if (bConfirm)").append(EOL);
      m_bufScript.append("    {").append(EOL);
      m_bufScript.append("      if (!confirm(strMessage + '?'))").append(EOL);
      m_bufScript.append("      {").append(EOL);
      m_bufScript.append("        return false;").append(EOL);
      m_bufScript.append("      }").append(EOL);
      m_bufScript.append("    }").append(EOL);
      m_bufScript.append(STRSINGLE).append(EOL);
      m_bufScript.append("    CPUTWaitJS();").append(EOL);
      m_bufScript.append("    f.submit();").append(EOL);
      m_bufScript.append("  }").append(EOL);
      m_bufScript.append("}").append(EOL);

      // The wait and form submit functions are appended here because the submit path calls them.
      m_bufScript.append(CPUTWaitJS.toString(null));
      m_bufScript.append(CPUTFormSubmitJS.toString(null));
    } // end if

    return(m_bufScript.toString());
  } // end toString()
} // end CPUTRunSubmitJS
