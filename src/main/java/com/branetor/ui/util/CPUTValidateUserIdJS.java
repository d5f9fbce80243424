package com.branetor.ui.util;

//==============================================================================
// CPUTValidateUserIdJS
//==============================================================================
public class CPUTValidateUserIdJS extends CPUTBaseJS
  {
    // js function parameters:
    //
    //   o   e.label - users label for ui control to be highlighted.
    //   o   e.field - users text field to be validated.
    //   o   e.reqd  - true if required field.
    //
    //
    //   Calls CPUTValidateUserIdJS passing user label, text field and indication of
    //   field required.  This function will enforce the following rules:
    //
    //   o Leading whitespace is discarded
    //   o Trailing whitespace is discarded
    //
    //   Sample javascript expression to call this function:  onChange="CPUTValidateUserIdJS(e)"
    
  public static String toString ( CPUTJSParms oJSParms)
    {
      // Builds the script text for CPUTValidateUserIdJS; oJSParms is not read. Empty input returns
      // early, so the pattern only ever sees non-empty text: required fields then get
      // labelerror/fielderror, optional ones label/field. A valid id is 1 to 8 characters,
      // starting with a letter or digit, then letters, digits, _, -, ., $ or *. "AB_12" passes;
      // "_AB" and the 9-character "ABCDEFGH1" fail. The test ignores letter case, so uppercasing
      // e.value afterwards, done only when the field is styled uppercase, never changes the
      // result. Valid required fields get labelreqd/fieldreqd.
      return new StringBuffer()
       .append ( "function CPUTValidateUserIdJS(e)").append( EOL )
       .append ( "{").append( EOL )
       .append ( "  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');").append( EOL ) // rtrim & ltrim blanks 
       .append ( "  if (value == \"\")").append( EOL )
       .append ( "  {").append( EOL )
       .append ( "    if (e.reqd)").append( EOL )
       .append ( "    {").append( EOL )
       .append ( "      if (e.label != null)").append( EOL )
       .append ( "      {")
       .append ( "        e.label.className=\"labelerror\";").append( EOL )
       .append ( "      }").append( EOL )
       .append ( "      e.field.className=\"fielderror\";").append( EOL )
       .append ( "    }").append( EOL )
       .append ( "    else").append( EOL )
       .append ( "    {").append( EOL )
       .append ( "      if (e.label != null)").append( EOL )
       .append ( "      {").append( EOL )
       .append ( "        e.label.className=\"label\";").append( EOL )
       .append ( "      }")
       .append ( "      e.field.className=\"field\";").append( EOL )
       .append ( "    }").append( EOL )
       .append ( "    return;").append( EOL )
       .append ( "  }").append( EOL )
       .append ( "  var re = /^[A-Za-z0-9]([A-Za-z0-9_\\-\\.\\$\\*]{0,7})$/;").append( EOL )
       .append ( "  if (re.test(value))").append( EOL )
       .append ( "  {").append( EOL )
       .append ( "      if (e.field != null && e.field.style.textTransform == 'uppercase')").append( EOL )
       .append ( "      {").append( EOL )
       .append ( "        e.value = e.value.toUpperCase();").append( EOL )
       .append ( "      }").append( EOL )
       .append ( "    if (e.reqd)").append( EOL )
       .append ( "    {").append( EOL )
       .append ( "      if (e.label != null) e.label.className=\"labelreqd\";").append( EOL )
       .append ( "      e.field.className=\"fieldreqd\";").append( EOL )
       .append ( "    }").append( EOL )
       .append ( "    else").append( EOL )
       .append ( "    {").append( EOL )
       .append ( "      if (e.label != null) e.label.className=\"label\";").append( EOL )
       .append ( "      e.field.className=\"field\";").append( EOL )
       .append ( "    }").append( EOL )
       .append ( "  }").append( EOL )
       .append ( "  else").append( EOL )
       .append ( "  {").append( EOL )
       .append ( "    if (e.label != null) e.label.className=\"labelerror\";").append( EOL )
       .append ( "    e.field.className=\"fielderror\";").append( EOL )
       .append ( "  }").append( EOL )
       .append ( "}").append( EOL )

       .toString();
    }
  }
