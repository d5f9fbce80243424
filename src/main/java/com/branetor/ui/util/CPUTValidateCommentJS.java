package com.branetor.ui.util;

////////////////////////////////////////////////////////////////////////////
//
//Class  : CPUTValidateCommentJS()
//Purpose: This class is implements CPUTBaseJS's toString() method to
//         return a specialized String containing comments
//         validation code that consists of JavaScript code
//         that is used in a CPUTPad (or compatible) input field.
//
////////////////////////////////////////////////////////////////////////////
public class CPUTValidateCommentJS extends CPUTBaseJS {
// 
// public static String toString()
// toString() returns a specialized String containing comment field
//            validation (to be used in a onChange event)
//
public static String toString(CPUTJSParms cpParms) {
  // Only the first character decides whether the comment counts as blank, and only a single
  // leading space does. So ' abc' is treated as blank. An empty value has no first character, so
  // it takes the filled branch and gets the required or plain classes. When the field is styled
  // with textTransform 'uppercase', the stored value is uppercased to match what the user sees.
  return ("function CPUTValidateCommentJS(e)" + EOL +
          "{" + EOL +
          "  var  strValue = new String(e.value);" + EOL +
          "  if (strValue!=null)" + EOL +
          "  {" + EOL +
          "   strValue = strValue.substring(0,1);" + EOL +
          "  }" + EOL +
          "  if(strValue == \" \")" + EOL +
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
          "  else " + EOL +
          "  { " + EOL +
          "      if (e.field != null && e.field.style.textTransform == 'uppercase')" + EOL +
          "      {" + EOL +
          "        e.value = e.value.toUpperCase();" + EOL +
          "      }" + EOL +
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
          "}" + EOL).toString();
}
}
