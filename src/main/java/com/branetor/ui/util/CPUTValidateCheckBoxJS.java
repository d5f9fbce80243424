package com.branetor.ui.util;

////////////////////////////////////////////////////////////////////////////
//
//Class  : CPUTValidateCheckBoxJS()
//Purpose: This class is implements CPUTBaseJS's toString() method to
//         return a specialized String containing color change code
//         that consists of JavaScript code that is used within
//         CPUTCheckBox.
//
////////////////////////////////////////////////////////////////////////////
public class CPUTValidateCheckBoxJS extends CPUTBaseJS {
// 
// public static String toString()
// toString() returns a specialized String containing color change
//            code (to be used in an onClick event)
//
public static String toString(CPUTJSParms cpParms) {
  // The onClick script flips a leading '!' on e.value and touches no CSS classes. For example, 'Y'
  // becomes '!Y' and then 'Y' again. An empty value has no first character, so it becomes '!'.
  return ("function CPUTValidateCheckBoxJS(e)" + EOL +
          "{" + EOL +
          "  if (e.value.charAt(0) == '!')" + EOL +
          "  {" + EOL +
          "    e.value = e.value.substring(1,e.value.length);" + EOL +
          "  }" + EOL +
          "  else" + EOL +
          "  {" + EOL +
          "    e.value = \"!\" + e.value;" + EOL +
          "  }" + EOL +
          "}" + EOL).toString();
}
}
