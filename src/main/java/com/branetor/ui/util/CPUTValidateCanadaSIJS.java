package com.branetor.ui.util;

////////////////////////////////////////////////////////////////////////////
//
//Class  : CPUTValidateCanadaSIJS()
//Purpose: This class is implements CPUTBaseJS's toString() method to
//         return a specialized String containing Canadian SI
//         number validation code that consists of JavaScript code
//         that is used in a CPUTPad (or compatible) input field.
//
////////////////////////////////////////////////////////////////////////////
public class CPUTValidateCanadaSIJS extends CPUTBaseJS {
// 
// public static String toString()
// toString() returns a specialized String containing Canadian SI
//            number validation (to be used in a onChange event)
//
public static String toString(CPUTJSParms cpParms) {
  // Builds the onChange script as one string. Whitespace is stripped from a copy before the test,
  // so '123 -456- 789' is checked as '123-456-789' and passes, while '123 456-789' becomes
  // '123456-789' and fails. e.value itself keeps what was typed. A blank entry is marked as an
  // error only when e.reqd is set. Some pieces end in '\n' or nothing instead of EOL, so any added
  // statement must still end in ';' or a brace to parse.
  return ("function CPUTValidateCanadaSIJS(e)" + EOL +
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
          "  var re = /^\\d{3}\\-\\d{3}\\-\\d{3}$/;" + EOL +
          "  if (re.test(value))" + EOL +
          "  {" + EOL +
          "    if (e.reqd)" + EOL +
          "    {" + EOL +
          "      if (e.label != null)\n" +
          "      {\n" +
          "        e.label.className=\"labelreqd\";" + EOL +
          "      }\n" +
          "      e.field.className=\"fieldreqd\";" + EOL +
          "    }" + EOL +
          "    else" + EOL +
          "    {" + EOL +
          "      if (e.label != null)\n" +
          "      {\n" +
          "        e.label.className=\"label\";" + EOL +
          "      }\n" +
          "      e.field.className=\"field\";" + EOL +
          "    }" + EOL +
          "  }" + EOL +
          "  else" + EOL +
          "  {" + EOL +
          "    if (e.label != null)\n" +
          "    {\n" +
          "      e.label.className=\"labelerror\";" + EOL +
          "    }\n" +
          "    e.field.className=\"fielderror\";" + EOL +
          "  }" + EOL +
          "}" + EOL).toString();
}
}
