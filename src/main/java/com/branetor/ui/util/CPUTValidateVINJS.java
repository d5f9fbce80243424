package com.branetor.ui.util;

//==============================================================================
// CPUTValidateVINJS
//==============================================================================
public class CPUTValidateVINJS extends CPUTBaseJS
  {
    // js function parameters:
    //
    //   o   e.label  - users label for ui control to be highlighted.
    //   o   e.field  - users text field to be validated.
    //   o   e.reqd   - true if required field.
    //
    //   Calls CPUTValidateVINJS passing user label, text field and indication of
    //   field required.  This function will enforce the following rules:
    //
    //   o Leading whitespace is discarded
    //   o Trailing whitespace is discarded
    //
    //   Sample javascript expression to call this function:  onChange="CPUTValidateVINJS(e)"
    
  public static String toString ( CPUTJSParms oJSParms)
    {
      // Builds the script text for CPUTValidateVINJS; oJSParms is not read. Empty input returns
      // early, with labelerror/fielderror when required and label/field otherwise, so the pattern
      // only sees non-empty text. The pattern accepts up to 20 characters drawn from uppercase
      // A-Z, digits and the hyphen: "AB-123" passes, while any 21-character value fails. On a field
      // styled uppercase the test sees the text uppercased, so lowercase letters pass there. Valid values get labelreqd/fieldreqd when required and label/field
      // otherwise.
      return new StringBuffer()
       .append ( "function CPUTValidateVINJS(e)").append( EOL )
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
       .append ( "  var re = /^([A-Z0-9\\-]{0,20})$/;").append( EOL )
       .append ( "  if (re.test(e.field != null && e.field.style.textTransform == 'uppercase' ? value.toUpperCase() : value))").append( EOL )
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
