/*
 * Produces the text of a JavaScript function, CPUTDisableAddressJS(e), meant to run when a
 * checkbox changes. When the box is checked, the function disables and greys the address,
 * address2, address3, city, state, zip and country fields, switches label and field classes to the
 * plain ones and clears reqd on all of them except address2 and address3. When the box is
 * unchecked, it reverses each of these steps. It then toggles a leading '!' on the checkbox's
 * value. The generated text is the same on every call, and each line ends with the EOL inherited
 * from CPUTBaseJS.
 */
package com.branetor.ui.util;

public class  CPUTDisableAddressJS  extends CPUTBaseJS
{
  public static String toString( CPUTJSParms oJSParms )
  {
    StringBuffer     oSBuff = new StringBuffer();

    oSBuff.append("function CPUTDisableAddressJS(e)" + EOL );
    oSBuff.append("{" + EOL );
    // e.checked already holds the state after the click, so the branch follows it, and the
    // assignment inside each branch sets the value it already has.
    oSBuff.append("  if (e.checked)" + EOL );
    oSBuff.append("  {" + EOL );
    oSBuff.append("	 e.checked = true;" + EOL );
    // document.all finds each element by id or name; the page must contain every one of these
    // fields, or the first missing one stops the function with an error.
    oSBuff.append("	 document.all('address').disabled = true;" + EOL );
    oSBuff.append("	 document.all('address').style.backgroundColor='#CCCCCC';" + EOL );
    oSBuff.append("	 document.all('address2').disabled = true;" + EOL );
    oSBuff.append("	 document.all('address2').style.backgroundColor='#CCCCCC';" + EOL );
    oSBuff.append("	 document.all('address3').disabled = true;" + EOL );
    oSBuff.append("	 document.all('address3').style.backgroundColor='#CCCCCC';" + EOL );
    oSBuff.append("	 document.all('city').disabled = true;" + EOL );
    oSBuff.append("	 document.all('city').style.backgroundColor='#CCCCCC';" + EOL );
    oSBuff.append("	 document.all('state').disabled = true;" + EOL );
    oSBuff.append("	 document.all('state').style.backgroundColor='#CCCCCC';" + EOL );
    oSBuff.append("	 document.all('zip').disabled = true;" + EOL );
    oSBuff.append("	 document.all('zip').style.backgroundColor='#CCCCCC';" + EOL );
    oSBuff.append("	 document.all('country').disabled = true;" + EOL );
    oSBuff.append("	 document.all('country').style.backgroundColor='#CCCCCC';" + EOL );
    // label and field are properties the page itself must attach to these inputs, each pointing to
    // an element whose className is switched; without them this line throws.
    oSBuff.append("	 document.all('address').label.className=\"label\";" + EOL );
    oSBuff.append("	 document.all('address').field.className=\"field\";" + EOL );
    // reqd is a property set directly on the element; false here marks the field as not required.
    oSBuff.append("	 document.all('address').reqd = false;" + EOL );
    oSBuff.append("	 document.all('city').label.className=\"label\";" + EOL );
    oSBuff.append("	 document.all('city').field.className=\"field\";" + EOL );
    oSBuff.append("	 document.all('city').reqd = false;" + EOL );
    oSBuff.append("	 document.all('state').label.className=\"label\";" + EOL );
    oSBuff.append("	 document.all('state').field.className=\"field\";" + EOL );
    oSBuff.append("	 document.all('state').reqd = false;" + EOL );
    oSBuff.append("	 document.all('zip').label.className=\"label\";" + EOL );
    oSBuff.append("	 document.all('zip').field.className=\"field\";" + EOL );
    oSBuff.append("	 document.all('zip').reqd = false;" + EOL );
    oSBuff.append("	 document.all('country').label.className=\"label\";" + EOL );
    oSBuff.append("	 document.all('country').field.className=\"field\";" + EOL );
    oSBuff.append("	 document.all('country').reqd = false;" + EOL );
    oSBuff.append("  }" + EOL );
    oSBuff.append("  else" + EOL );
    oSBuff.append("  {" + EOL );
    oSBuff.append("	 e.checked = false;" + EOL );
    // Unchecked path: the fields are re-enabled with a white background, and their classes switch
    // to labelreqd and fieldreqd.
    oSBuff.append("	 document.all('address').disabled = false;" + EOL );
    oSBuff.append("	 document.all('address').style.backgroundColor='#ffffff';" + EOL );
    oSBuff.append("	 document.all('address2').disabled = false;" + EOL );
    oSBuff.append("	 document.all('address2').style.backgroundColor='#ffffff';" + EOL );
    oSBuff.append("	 document.all('address3').disabled = false;" + EOL );
    oSBuff.append("	 document.all('address3').style.backgroundColor='#ffffff';" + EOL );
    oSBuff.append("	 document.all('city').disabled = false;" + EOL );
    oSBuff.append("	 document.all('city').style.backgroundColor='#ffffff';" + EOL );
    oSBuff.append("	 document.all('state').disabled = false;" + EOL );
    oSBuff.append("	 document.all('state').style.backgroundColor='#ffffff';" + EOL );
    oSBuff.append("	 document.all('zip').disabled = false;" + EOL );
    oSBuff.append("	 document.all('zip').style.backgroundColor='#ffffff';" + EOL );
    oSBuff.append("	 document.all('country').disabled = false;" + EOL );
    oSBuff.append("	 document.all('country').style.backgroundColor='#ffffff';" + EOL );
    oSBuff.append("	 document.all('address').label.className=\"labelreqd\";" + EOL );
    oSBuff.append("	 document.all('address').field.className=\"fieldreqd\";" + EOL );
    oSBuff.append("	 document.all('address').reqd = true;" + EOL );
    oSBuff.append("	 document.all('city').label.className=\"labelreqd\";" + EOL );
    oSBuff.append("	 document.all('city').field.className=\"fieldreqd\";" + EOL );
    oSBuff.append("	 document.all('city').reqd = true;" + EOL );
    oSBuff.append("	 document.all('state').label.className=\"labelreqd\";" + EOL );
    oSBuff.append("	 document.all('state').field.className=\"fieldreqd\";" + EOL );
    oSBuff.append("	 document.all('state').reqd = true;" + EOL );
    oSBuff.append("	 document.all('zip').label.className=\"labelreqd\";" + EOL );
    oSBuff.append("	 document.all('zip').field.className=\"fieldreqd\";" + EOL );
    oSBuff.append("	 document.all('zip').reqd = true;" + EOL );
    oSBuff.append("	 document.all('country').label.className=\"labelreqd\";" + EOL );
    oSBuff.append("	 document.all('country').field.className=\"fieldreqd\";" + EOL );
    oSBuff.append("	 document.all('country').reqd = true;" + EOL );
    oSBuff.append("  }" + EOL );
    // The '!' prefix flips on each call: "yes" becomes "!yes" and then "yes" again, and an empty
    // value becomes "!".
    oSBuff.append("  if (e.value.charAt(0) == '!')" + EOL );
    oSBuff.append("  {" + EOL );
    oSBuff.append("    e.value = e.value.substring(1,e.value.length);" + EOL );
    oSBuff.append("  }" + EOL );
    oSBuff.append("  else" + EOL );
    oSBuff.append("  {" + EOL );
    oSBuff.append("    e.value = \"!\" + e.value;" + EOL );
    oSBuff.append("  }" + EOL );
    oSBuff.append("}" + EOL );

    return oSBuff.toString();
  }
}
