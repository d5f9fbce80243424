/*
 * Builds, as one Java string, the source of a browser JavaScript function that checks the object e
 * passed to it and marks its label and field with CSS class names. The emitted code strips
 * whitespace and returns early on an empty value, with the classes chosen by e.reqd, so no alert
 * appears for an empty value. Otherwise it sets required or plain classes when the value is all
 * digits and error classes when it is not. A range check of 500 to 12500 is applied last, so an
 * out-of-range value ends with error classes even when the digit test passed.
 */
package com.branetor.ui.util;

public class CPUTValidateOrderGallonsJS extends CPUTBaseJS
{
  /**
   * Fragments are joined by the inherited EOL. Where two fragments share one emitted line,
   * JavaScript still parses them, because each statement ends in a semicolon.
   */
  public static String toString(CPUTJSParms jsp)
  {
   // The range check compares the string with numbers, so JavaScript converts it: "400" alerts and
   // yields false, "600" yields true, and "12a" becomes NaN, fails both comparisons, yields true
   // and is caught only by the digit pattern. validateGallons is declared inside the outer
   // function, and hoisting lets it be called above its text.
   return new StringBuffer()
     .append("function CPUTValidateOrderGallonsJS(e)").append(EOL)
     .append("{").append(EOL)
     .append("  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');").append(EOL)
     .append("  if (value == \"\")").append(EOL)
     .append("  {").append(EOL)
     .append("    if (e.reqd)").append(EOL)

     .append("    {").append(EOL)
     .append("      if (e.label != null)").append(EOL)
     .append("      {").append("        e.label.className=\"labelerror\";").append(EOL)
     .append("      }").append(EOL)
     .append("      e.field.className=\"fielderror\";").append(EOL)
     .append("    }").append(EOL)
     .append("    else").append(EOL)
     .append("    {").append(EOL)
     .append("      if (e.label != null)").append(EOL)
     .append("      {").append(EOL)
     .append("        e.label.className=\"label\";").append(EOL)
     .append("      }").append("      e.field.className=\"field\";").append(EOL)
     .append("    }").append(EOL)
     .append("    return;").append(EOL)
     .append("  }").append(EOL)

     .append("  var boolval=false;").append(EOL)
     .append("  boolval=validateGallons(value); ").append(EOL)
     .append("  var re = /(^\\d\\d*$)/;").append(EOL)
     .append("  if (re.test(value))").append(EOL)
     .append("  {").append(EOL)
     .append("    if (e.reqd)").append(EOL)
     .append("    {").append(EOL)
     .append("      if (e.label != null)").append(EOL)
     .append("      {").append("          e.label.className=\"labelreqd\";").append(EOL)
     .append("      }").append("      e.field.className=\"fieldreqd\";").append(EOL)
     .append("    }").append(EOL)
     .append("    else").append(EOL)
     .append("    {").append(EOL)
     .append("      if (e.label != null)").append(EOL)
     .append("      {").append("          e.label.className=\"label\";").append(EOL)
     .append("      }").append("      e.field.className=\"field\";").append(EOL)
     .append("    }").append(EOL)
     .append("  }").append(EOL)
     .append("  else").append(EOL)
     .append("  {").append(EOL)
     .append("    if (e.label != null)").append(EOL)
     .append("    {").append("      e.label.className=\"labelerror\";").append(EOL)
     .append("    }").append("    e.field.className=\"fielderror\";").append(EOL)
     .append("  }").append(EOL)
     
     .append("    if (boolval)").append(EOL)
     .append("    {").append(EOL)
     .append("    }").append(EOL)
     .append("    else").append(EOL)
     .append("    {").append(EOL)
     .append("      if (e.label != null) e.label.className=\"labelerror\";").append(EOL)     
     .append("      e.field.className=\"fielderror\";").append(EOL)
     .append("    }").append(EOL)
     .append("function validateGallons(value) ").append(EOL)
     .append("{ ").append(EOL)
     .append("     if(value<500 || value>12500) ").append(EOL)
     .append("      { ").append(EOL)
     .append("        alert(\"Gallons Ordered must be between 500 and 12500. If you must order a quantity outside these limits, please contact the Acme Fuel Dept.\");").append(EOL)
     .append("        return false; ").append(EOL)
     .append("      } ").append(EOL)
     .append("return true; ").append(EOL)
     .append("} ").append(EOL)
     .append(" }  ").append(EOL)
     .toString();
  }
}
