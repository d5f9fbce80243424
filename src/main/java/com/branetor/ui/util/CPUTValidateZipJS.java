/*
 * Builds the text of a JavaScript function, CPUTValidateZipJS, that checks a field's value and
 * sets the CSS class names of the field and its optional label. The method does not read oJSParms,
 * so every call returns the same script.
 */
package com.branetor.ui.util;

//==============================================================================
// CPUTValidateZipJS
//==============================================================================
public class CPUTValidateZipJS extends CPUTBaseJS
  {
    // js function parameters:
    //
    //   o   e.label  - users label for ui control to be highlighted.
    //   o   e.field  - users text field to be validated.
    //   o   e.reqd   - true if required field.
    //
    //   Sample javascript expression to call this function:  onChange="CPUTValidateZipJS(e)"
    
  public static String toString ( CPUTJSParms oJSParms)
    {
      // The script first runs the value through the replace shown, then handles an empty result on
      // its own and returns early, so the pattern only sees non-empty text. The pattern accepts
      // exactly five digits, exactly nine digits, or five digits, a hyphen and four digits. For
      // example, "12345", "123456789" and "12345-6789" pass, while "1234-56789" and "12345-678"
      // fail. A valid value gets labelreqd/fieldreqd when e.reqd is true and label/field
      // otherwise. An invalid value always gets labelerror/fielderror, whether or not the field is
      // required. Unlike the other validators, this one never uppercases the value.
      return new StringBuffer()
       .append ( "function CPUTValidateZipJS(e)").append( EOL )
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
       .append ( "  var re = /(^\\d{5}$)|(^\\d{9}$)|(^\\d{5}-\\d{4}$)/;").append( EOL )
       .append ( "  if (re.test(value))").append( EOL )
       .append ( "  {").append( EOL )
       .append ( "    if (e.reqd)").append( EOL )
       .append ( "    {").append( EOL )
       .append ( "      if (e.label != null)\n" )
       .append ( "      {\n" )
       .append ( "        e.label.className=\"labelreqd\";").append( EOL )
       .append ( "      }\n" )
       .append ( "      e.field.className=\"fieldreqd\";").append( EOL )
       .append ( "    }").append( EOL )
       .append ( "    else").append( EOL )
       .append ( "    {").append( EOL )
       .append ( "      if (e.label != null)\n" )
       .append ( "      {\n" )
       .append ( "        e.label.className=\"label\";").append( EOL )
       .append ( "      }\n" )
       .append ( "      e.field.className=\"field\";").append( EOL )
       .append ( "    }").append( EOL )
       .append ( "  }").append( EOL )
       .append ( "  else").append( EOL )
       .append ( "  {").append( EOL )
       .append ( "    if (e.label != null)\n" )
       .append ( "    {\n" )
       .append ( "      e.label.className=\"labelerror\";").append( EOL )
       .append ( "    }\n" )
       .append ( "    e.field.className=\"fielderror\";").append( EOL )
       .append ( "  }").append( EOL )
       .append ( "}").append( EOL )

       .toString();
    }
  }
