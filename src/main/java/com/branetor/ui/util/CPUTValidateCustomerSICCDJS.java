package com.branetor.ui.util;

////////////////////////////////////////////////////////////////////////////
//
//Class  : CPUTValidateCustomerSICCDJS()
//Purpose: This class is implements CPUTBaseJS's toString() method
//         to return a specialized String containing customer's
//         standardized industry code that consists of JavaScript
//         code that is used in a CPUTPad (or compatible) input field.
//
////////////////////////////////////////////////////////////////////////////
public class CPUTValidateCustomerSICCDJS extends CPUTBaseJS {
// 
// public static String toString()
// toString() returns a specialized String containing 
//            CPUTValidateCustomerSICCDJS() (to be used in a 
//            onChange event)
//
public static String toString(CPUTJSParms cpParms) {
  // At most four characters are allowed, each an uppercase letter, digit or hyphen, checked after
  // whitespace is removed. On a field styled uppercase the test sees the text uppercased, so 'ab12'
  // passes there and gets the error classes elsewhere, while 'AB12' and '12-3' pass. On a match, e.value is
  // uppercased only when textTransform is 'uppercase'. A mismatch gets the error classes
  // regardless of e.reqd.
  return ("function CPUTValidateCustomerSICCDJS(e)" + EOL +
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
          "  var re = /^([A-Z0-9\\-]{0,4})$/;" + EOL +
          "  if (re.test(e.field != null && e.field.style.textTransform == 'uppercase' ? value.toUpperCase() : value))" + EOL +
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
