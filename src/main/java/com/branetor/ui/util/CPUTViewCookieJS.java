/*
 * Builds the script text for a function that asks the user for a cookie name and shows the
 * matching cookie object in the top.nav.work frame. The method does not read oJSParms.
 */
package com.branetor.ui.util;

//==============================================================================
// CPUTViewCookieJS
//==============================================================================
public class CPUTViewCookieJS extends CPUTBaseJS
  {
    // js function parameters:
    //
    //   o none required.
    //
    //   Prompts for a cookie name and, for the known names (loc, master,
    //   contract, reservation), shows that cookie in the top.nav.work frame.

  static public String toString ( CPUTJSParms oJSParms)
    {
      // The script does nothing when window.prompt returns null, which happens when the user
      // cancels. The names are compared exactly, so "Loc", an empty string or any other name also
      // does nothing. Each matching branch expects top.nav to hold an object under that name with
      // a view method that takes the target frame.
      return new StringBuffer()
       .append ( "function CPUTViewCookieJS()").append( EOL )
       .append ( "{").append( EOL )
       .append ( "  var strCook = window.prompt(\"Cookie name\", \"\");").append( EOL )
       .append ( "  if (strCook != null)").append( EOL )
       .append ( "  {").append( EOL )
       .append ( "    if (strCook == \"loc\")").append( EOL )
       .append ( "    {").append( EOL )
       .append ( "      top.nav.loc.view(top.nav.work);").append( EOL )
       .append ( "    }").append( EOL )
       .append ( "    else if (strCook == \"master\")").append( EOL )
       .append ( "    {").append( EOL )
       .append ( "      top.nav.master.view(top.nav.work);").append( EOL )
       .append ( "    }").append( EOL )
       .append ( "    else if (strCook == \"contract\")").append( EOL )
       .append ( "    {").append( EOL )
       .append ( "      top.nav.contract.view(top.nav.work);").append( EOL )
       .append ( "    }").append( EOL )
       .append ( "    else if (strCook == \"reservation\")").append( EOL )
       .append ( "    {").append( EOL )
       .append ( "      top.nav.reservation.view(top.nav.work);").append( EOL )
       .append ( "    }").append( EOL )
       .append ( "  }").append( EOL )
       .append ( "}").append( EOL )

       .toString();
    }
  }
