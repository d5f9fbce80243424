package com.branetor.ui.util;

////////////////////////////////////////////////////////////////////////////
//
//Class  : CPUTValidateCustomerDOTJS()
//Purpose: This class is implements CPUTBaseJS's toString() method
//         to return a specialized String containing customer
//         DOT number validation code that
//         consists of JavaScript code that is used in a CPUTPad (or
//         compatible) input field.
//
////////////////////////////////////////////////////////////////////////////
public class CPUTValidateCustomerDOTJS extends CPUTBaseJS {
// 
// public static String toString()
// toString() returns a specialized String containing 
//            CPUTValidateCustomerDOTJS() (to be used in a
//            onChange event)
//
public static String toString(CPUTJSParms cpParms) {
  // Letters of either case, digits and hyphens are accepted, up to ten characters after whitespace
  // is removed. For example, 'ab-123' passes and 'ab_123' fails. Uppercasing happens only after a
  // match and only when the field's style is textTransform 'uppercase'. It applies to e.value,
  // which still holds any typed whitespace. A non-matching value gets the error classes whatever
  // e.reqd says. These branches skip e.label when it is null.
  return ("function CPUTValidateCustomerDOTJS(e)" + EOL +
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
          "  var re = /^([A-Za-z0-9\\-]{0,10})$/;" + EOL +
          "  if (re.test(value))" + EOL +
          "  {" + EOL +
          "      if (e.field != null && e.field.style.textTransform == 'uppercase')" + EOL +
          "      {" + EOL +
          "        e.value = e.value.toUpperCase();" + EOL +
          "      }" + EOL +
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
