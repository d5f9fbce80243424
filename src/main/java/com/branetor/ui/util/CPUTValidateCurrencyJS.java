package com.branetor.ui.util;

////////////////////////////////////////////////////////////////////////////
//
//Class  : CPUTValidateCurrencyJS()
//Purpose: This class is implements CPUTBaseJS's toString() method to
//         return a specialized String containing currency amount
//         validation code that consists of JavaScript code
//         that is used in a CPUTPad (or compatible) input field.
//
////////////////////////////////////////////////////////////////////////////
public class CPUTValidateCurrencyJS extends CPUTBaseJS {
// 
// public static String toString()
// toString() returns a specialized String containing currency amount
//            validation (to be used in a onChange event)
//
public static String toString(CPUTJSParms cpParms) {
  // Whitespace is removed from a copy before matching. An amount needs a leading '$',
  // comma-separated groups of three digits and exactly two decimals, or the same form wrapped in
  // parentheses. '$1,234.56' and '($12.00)' pass. '$1234.56', '1,234.56' and '$5.5' fail. A
  // failure always gets the error classes, whether or not e.reqd is set. These branches skip
  // e.label when it is null.
  return ("function CPUTValidateCurrencyJS(e)" + EOL +
          "{" + EOL +
          "  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');" + EOL +
          "  if (value == \"\")" + EOL +
          "  {" + EOL +
          "    if (e.reqd)" + EOL +
          "    {" + EOL +
          "      if (e.label != null)" + EOL +
          "      {" +
          "        e.label.className=\"labelerror\";" + EOL +
          "      }" + EOL +
          "      e.field.className=\"fielderror\";" + EOL +
          "    }" + EOL +
          "    else" + EOL +
          "    {" + EOL +
          "      if (e.label != null)" + EOL +
          "      {" + EOL +
          "        e.label.className=\"label\";" + EOL +
          "      }" +
          "      e.field.className=\"field\";" + EOL +
          "    }" + EOL +
          "    return;" + EOL +
          "  }" + EOL +
          "  var re = /(^\\$\\d{1,3}(,\\d{3})*\\.\\d{2}$)|(^\\(\\$\\d{1,3}(,\\d{3})*\\.\\d{2}\\)$)/;" + EOL +
          "  if (re.test(value))" + EOL +
          "  {" + EOL +
          "    if (e.reqd)" + EOL +
          "    {" + EOL +
          "      if (e.label != null) e.label.className=\"labelreqd\";" + EOL +
          "      e.field.className=\"fieldreqd\";" + EOL +
          "    }" + EOL +
          "    else" + EOL +
          "    {" + EOL +
          "      if (e.label != null) e.label.className=\"label\";" + EOL +
          "      e.field.className=\"field\";" + EOL +
          "    }" + EOL +
          "  }" + EOL +
          "  else" + EOL +
          "  {" + EOL +
          "    if (e.label != null) e.label.className=\"labelerror\";" + EOL +
          "    e.field.className=\"fielderror\";" + EOL +
          "  }" + EOL +
          "}" + EOL).toString();
}
}
