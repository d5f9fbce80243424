package com.branetor.ui.util;

////////////////////////////////////////////////////////////////////////////
//
//Class  : CPUTValidateCustInsRecNoJS()
//Purpose: This class is implements CPUTBaseJS's toString() method to
//         return a specialized String containing customer
//         insurance record number validation code that consists
//         of JavaScript code that is used in a CPUTPad
//         (or compatible) input field.
//
////////////////////////////////////////////////////////////////////////////
public class CPUTValidateCustInsRecNoJS extends CPUTBaseJS {
// 
// public static String toString()
// toString() returns a specialized String containing customer
//            insurance record number validation (to be used in a 
//            onChange event)
//
public static String toString(CPUTJSParms cpParms) {
  // The record number must be at most five digits once whitespace is removed. '00123' and '12 34'
  // (checked as '1234') pass. '123456' and '12a' fail. Because the pattern also accepts zero
  // digits, the blank case is settled first by the e.reqd check. A non-matching value gets the
  // error classes even when the field is optional. The match branches skip e.label when it is
  // null.
  return ("function CPUTValidateCustInsRecNoJS(e)" + EOL +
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
          "  var re = /^\\d{0,5}$/;" + EOL +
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
